/*
 * Caches a login token for the user center in a static field, filled by posting the configured
 * client id and secret as JSON to the login path under the configured base URL. A Spring schedule
 * refreshes it one hour after each run ends. getToken logs in on demand when the cached value is
 * blank, and clearToken empties it so the next getToken logs in again. The field is static, so
 * every instance shares one token.
 */
package com.calnelor.phoenix.seller.openapi.job;

import com.calnelor.phoenix.bill.client.model.LoginRequest;
import com.calnelor.phoenix.bill.client.model.LoginResponse;
import com.calnelor.phoenix.seller.openapi.config.OpenApiProperties;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
public class UserCenterTokenTask {

    private static final Logger log = LoggerFactory.getLogger(UserCenterTokenTask.class);

    /**
     * An empty string stands for no token, and getToken treats any blank value as missing.
     */
    private static String localUserCenterToken = "";

    private final OpenApiProperties openApiProperties;

    private final RestTemplate restTemplate;

    public UserCenterTokenTask(final OpenApiProperties openApiProperties,
                               final RestTemplate restTemplate) {
        this.openApiProperties = openApiProperties;
        this.restTemplate = restTemplate;
    }

    public String getToken() {
        // Blank covers empty and whitespace-only values; the login then runs on the caller's
        // thread, so the caller gets the new token or the exception the login throws.
        if(StringUtils.isBlank(localUserCenterToken)){
            scheduledGetLocalUserCenterToken();
        }
        return localUserCenterToken;
    }
    /**
     * 清除token
     */
    public void clearToken(){
        // Emptying the token makes the next getToken call log in again instead of returning the
        // old value.
        localUserCenterToken = "";
    }


    /**
     * 3600000 ms is one hour, counted from the end of the previous run rather than its start.
     */
    @Scheduled(fixedDelay = 3600000)
    public void scheduledGetLocalUserCenterToken() {
        log.info("begin scheduledGetLocalUserCenterToken");
        final LoginRequest loginRequest = new LoginRequest(openApiProperties.getClientId(), openApiProperties.getSecret());
        final HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.add(HttpHeaders.CONTENT_TYPE, "application/json");
        final HttpEntity<LoginRequest> requestEntity = new HttpEntity<LoginRequest>(loginRequest, requestHeaders);
        final ResponseEntity<LoginResponse> response = restTemplate.postForEntity(openApiProperties.getBaseUrl() + "/api/client/login",
                requestEntity, LoginResponse.class);
        log.info("获取token结果  {}", response.getStatusCode());
        // A missing body throws before the code check, so the cached token stays as it was.
        if (null==response.getBody()){
            throw new RuntimeException("当前获取token出现异常");
        }
        final LoginResponse body = response.getBody();
        // Only code 1 counts as success; any other code throws and leaves the previous token in
        // place.
        if (body.getCode()==1){
            localUserCenterToken = body.getData();
        }else {
            throw new RuntimeException("获取token出现异常");
        }
    }


}
