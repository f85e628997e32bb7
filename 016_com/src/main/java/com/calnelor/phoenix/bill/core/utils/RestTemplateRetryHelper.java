/*
 * A Spring component that wraps RestTemplate calls to remote HTTP services, each annotated to
 * retry on any exception with a 500 ms delay between attempts. Several calls build their headers
 * through getHeader or getPageHeader, which fetch an access token by posting the configured client
 * id and secret to the login URL. The token is fetched through the lazily injected proxy of this
 * same bean, so its caching and retry annotations apply. The cached token is then reused for the
 * same client id and login URL. The remaining methods take headers from the caller and return the
 * response body, except postForGoods, which returns the whole response entity.
 */
package com.calnelor.phoenix.bill.core.utils;

import com.calnelor.phoenix.bill.client.model.LoginRequest;
import com.calnelor.phoenix.bill.client.model.LoginResponse;
import com.calnelor.phoenix.bill.models.CommonResponse;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.retry.annotation.Backoff;
import org.springframework.retry.annotation.Retryable;
import org.springframework.stereotype.Component;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Component
public class RestTemplateRetryHelper {

    private static final Logger log = LoggerFactory.getLogger(RestTemplateRetryHelper.class);

    //用户名
    @Value("${client.clientId}")
    private String clientId;
    //密码
    @Value("${client.secret}")
    private String secret;
    //paas token 获取地址
    @Value("${login.url}")
    private String loginUrl;

    /**
     * Both token methods share this cache name; the method name at the start of each cache key
     * keeps their entries apart.
     */
    public static final String GET_ACCESS_TOKEN_KEY = "GET_ACCESS_TOKEN_KEY";
    public static final String HUA_RUN_GET_ACCESS_TOKEN_KEY = "GET_ACCESS_TOKEN_KEY";

    private final RestTemplate restTemplate;

    private final RestTemplateRetryHelper restTemplateRetryHelper;

    public RestTemplateRetryHelper(RestTemplate restTemplate,
                                   @Lazy RestTemplateRetryHelper restTemplateRetryHelper) {
        this.restTemplate = restTemplate;
        this.restTemplateRetryHelper = restTemplateRetryHelper;
    }


    /**
     * On any exception, including a failure to get the token while the headers are built, the
     * whole call is retried after 500 ms. Spring Retry's default allows three attempts, after
     * which the last exception propagates.
     */
    @Retryable(value = Exception.class, backoff = @Backoff(delay = 500L))
    public <T, R> R postEntityWithOutCommon(
            T request, String url, Class<R> responseClass) {

        HttpEntity<T> requestEntity = new HttpEntity<>(request, getHeader());
        ResponseEntity<R> responseEntity = restTemplate.postForEntity(url, requestEntity, responseClass);
        return responseEntity.getBody();
    }


    @Retryable(value = Exception.class, backoff = @Backoff(delay = 500L))
    public <T, R extends CommonResponse> R postForPaasToken(String url, T request, Class<R> responseClass,String methodName) {
        log.info("{}的post请求url:{}, request:{}", methodName, url, JsonUtils.writeObjectToFastJson(request));
        HttpEntity<T> requestEntity = new HttpEntity<>(request, getHeader());
        ResponseEntity<R> responseEntity = restTemplate.postForEntity(url, requestEntity, responseClass);
        R body = responseEntity.getBody();
        // The code in the body is overwritten with "1" whatever the server sent. A null body makes
        // this line throw, and that exception is retried like any other.
        body.setCode("1");
        log.info("traceId:{}", body.getTraceId());
        return body;
    }

    @Retryable(value = Exception.class, backoff = @Backoff(delay = 500L))
    public <T, R> R postEntitySimple(
            String url, T request, Class<R> responseClass,String methodName) {
        log.info("{}的post请求url:{}, request:{}", methodName, url, JsonUtils.writeObjectToFastJson(request));
        // Uses the second token header from getPageHeader rather than the x-app-token header.
        HttpEntity<T> requestEntity = new HttpEntity<>(request,getPageHeader());
        ResponseEntity<R> responseEntity = restTemplate.postForEntity(url, requestEntity, responseClass);
        return responseEntity.getBody();
    }

    @Retryable(value = Exception.class, backoff = @Backoff(delay = 500L))
    public <R extends CommonResponse> R getEntity(String url, Class<R> responseClass,String methodName, Object... uriVariables) {
        log.info("{}的get请求url:{}", methodName, url);
        HttpEntity<String> requestEntity = new HttpEntity<>(getPageHeader());
        ResponseEntity<R> responseEntity =
                restTemplate.exchange(url, HttpMethod.GET, requestEntity, responseClass, uriVariables);
        return responseEntity.getBody();
    }


    public HttpHeaders getHeader() {
        String token = getAccessToken();

        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.add("Content-Type", "application/json");
        requestHeaders.add("Accept", "application/json");
        // The same token string is sent under a different header name than in getPageHeader;
        // callers choose a header style by choosing a method.
        requestHeaders.add("x-app-token", token);
        return requestHeaders;
    }

    public HttpHeaders getPageHeader() {
        String token = getAccessToken();

        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.add("Content-Type", "application/json");
        requestHeaders.add("Accept", "application/json");
        requestHeaders.add("xforce-saas-token", token);
        return requestHeaders;
    }


    public String getAccessToken() {
        // Goes through the proxy so that repeated calls with the same clientId and loginUrl are
        // served from the cache instead of a new login request.
        return restTemplateRetryHelper.getAccessToken(clientId, secret, loginUrl);
    }

    /**
     * The key is the method name followed by clientId and loginUrl: clientId "c1" and loginUrl "u"
     * give "getAccessTokenc1u". The secret is not part of the key, so changing only the secret
     * still returns the cached token.
     */
    @Cacheable(cacheNames = GET_ACCESS_TOKEN_KEY, key = "#root.methodName+#root.args[0]+#root.args[2]")
    @Retryable(value = Exception.class, backoff = @Backoff(delay = 500L))
    public String getAccessToken(String clientId, String secret, String loginUrl) {
        LoginRequest loginRequest = new LoginRequest(clientId, secret);

        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.add("Content-Type", "application/json");

        HttpEntity<LoginRequest> requestEntity = new HttpEntity<>(loginRequest, requestHeaders);
        ResponseEntity<LoginResponse> response = restTemplate.postForEntity(loginUrl, requestEntity, LoginResponse.class);

        log.info("获取token结果  {}", null != response ? response.getStatusCode() : null);
        if (null != response && null != response.getBody()) {
            LoginResponse body = response.getBody();
            // Code 1 means success, and data carries the token. Any other code, or a missing
            // response or body, throws, which triggers a retry. Because the method throws,
            // @Cacheable stores nothing.
            if (body.getCode() == 1) {
                return body.getData();
            } else {
                throw new RuntimeException("获取token出现异常");
            }
        }
        throw new RuntimeException("当前获取token出现异常");
    }


    /**
     * Does the same as getAccessToken, but its keys start with "getHuaRunAccessToken", so the two
     * never share a cached token.
     */
    @Cacheable(cacheNames = GET_ACCESS_TOKEN_KEY, key = "#root.methodName+#root.args[0]+#root.args[2]")
    @Retryable(value = Exception.class, backoff = @Backoff(delay = 500L))
    public String getHuaRunAccessToken(String clientId, String secret, String loginUrl) {
        LoginRequest loginRequest = new LoginRequest(clientId, secret);

        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.add("Content-Type", "application/json");

        HttpEntity<LoginRequest> requestEntity = new HttpEntity<>(loginRequest, requestHeaders);
        ResponseEntity<LoginResponse> response = restTemplate.postForEntity(loginUrl, requestEntity, LoginResponse.class);

        log.info("获取token结果  {}", null != response ? response.getStatusCode() : null);
        if (null != response && null != response.getBody()) {
            LoginResponse body = response.getBody();
            if (body.getCode() == 1) {
                return body.getData();
            } else {
                throw new RuntimeException("获取token出现异常");
            }
        }
        throw new RuntimeException("当前获取token出现异常");
    }

    @Retryable(value = Exception.class, backoff = @Backoff(delay = 500L))
    public <T, R> R postMessageEntity(
            String url, HttpHeaders headers, T request, Class<R> responseClass) {

        // The caller's headers are used as given, with no token added and no logging.
        HttpEntity<T> requestEntity = new HttpEntity<>(request, headers);
        ResponseEntity<R> responseEntity = restTemplate.postForEntity(url, requestEntity, responseClass);
        return responseEntity.getBody();
    }

    @Retryable(value = Exception.class, backoff = @Backoff(delay = 500L))
    public String queryLogistics(String url, HashMap<String, Object> paramMap){
        log.info("requestURL: url={}", url);
        HttpEntity<String> httpEntity = new HttpEntity<>(null, getHeader());
        // Sends no body. Each {key} placeholder in url is replaced by the paramMap value with the
        // same name.
        ResponseEntity<String> responseEntity = restTemplate.exchange(url, HttpMethod.GET, httpEntity, String.class, paramMap);
        return responseEntity.getBody();
    }

    @Retryable(value = Exception.class, backoff = @Backoff(delay = 500L))
    public <T, R> R post(
            String url, T request, HttpHeaders headers, Class<R> responseClass, String methodName) {
        log.info("{}的post请求url:{}, request:{}", methodName, url, JsonUtils.writeObjectToFastJson(request));
        HttpEntity<T> httpEntity = new HttpEntity<>(request, headers);
        ResponseEntity<R> responseEntity =
                restTemplate.exchange(url, HttpMethod.POST, httpEntity, responseClass);
        return responseEntity.getBody();
    }

    @Retryable(value = Exception.class, backoff = @Backoff(delay = 500L))
    public <T, R> R postWithParameterizedTypeReference(
            String url, T request, ParameterizedTypeReference<R> responseType, String methodName) {
        log.info("{}的post请求url:{}, request:{}", methodName, url, JsonUtils.writeObjectToFastJson(request));
        HttpEntity<T> httpEntity = new HttpEntity<>(request, getHeader());
        ResponseEntity<R> responseEntity =
                restTemplate.exchange(url, HttpMethod.POST, httpEntity, responseType, new Object[]{});
        return responseEntity.getBody();
    }

    @Retryable(value = Exception.class, backoff = @Backoff(delay = 500L))
    public <T, R> R post(
            String url, T request, HttpHeaders headers, Class<R> responseClass, String methodName,
            HashMap<String, Object> paramMap) {
        log.info("{}的post请求url:{}, request:{}", methodName, url, JsonUtils.writeObjectToFastJson(request));
        HttpEntity<T> httpEntity = new HttpEntity<>(request, headers);
        ResponseEntity<R> responseEntity =
                restTemplate.exchange(url, HttpMethod.POST, httpEntity, responseClass, paramMap);
        return responseEntity.getBody();
    }

    @Retryable(value = Exception.class, backoff = @Backoff(delay = 500L))
    public <R> R get(
            String url, HashMap<String, Object> paramMap, HttpHeaders headers, Class<R> responseClass, String methodName) {
        log.info("{}的get请求url:{}, paramMap:{}", methodName, url, paramMap);
        HttpEntity<Object> httpEntity = new HttpEntity<>(null, headers);
        ResponseEntity<R> responseEntity =
                restTemplate.exchange(url, HttpMethod.GET, httpEntity, responseClass, paramMap);
        // The whole ResponseEntity, including status and headers, is logged as JSON after the
        // call.
        log.info("{}的get请求response:{}", methodName, JsonUtils.writeObjectToJson(responseEntity));
        return responseEntity.getBody();
    }

    /**
     * 带 REST 接口参数的 Post 请求.
     * @param url 请求url
     * @param headers 请求header
     * @param request 请求的body
     * @param responseClass 返回的body类型
     * @param methodName 调用方的方法名，方便区分日志
     * @param params REST 接口参数
     * @return response entity
     */
    @Retryable(value = Exception.class, backoff = @Backoff(delay = 500L))
    public <T, R> ResponseEntity<R> postForGoods(
            String url, HttpHeaders headers, T request, ParameterizedTypeReference<R> responseClass, String methodName, Object... params) {
        log.info("{}的请求url:{}, request:{}, params:{}",
                methodName, url, JsonUtils.writeObjectToFastJson(request), JsonUtils.writeObjectToFastJson(params));
        HttpEntity<T> httpEntity = new HttpEntity<>(request, headers);
        // Returns the whole ResponseEntity, so callers can read the status and headers. The params
        // fill the url placeholders by position.
        return restTemplate.exchange(url, HttpMethod.POST, httpEntity, responseClass, params);
    }
}
