/*
 * Posts a result notification to the callback system at callback.domainName and treats any reply
 * without the success code as an error. The body passed in is serialized to JSON as the content
 * field, and the rule name and the configured appKey go in properties.
 */
package com.calnelor.phoenix.split.service;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class CallbackService {

    private Logger logger = LoggerFactory.getLogger(getClass());

    @Value("${callback.domainName}")
    private String domian;

    @Value("${server.tenantId}")
    private String tenantId;

    @Value("${server.appKey}")
    private String appKey;

    private static final String PATH = "/{tenantId}/message/v1/callbacks";

    @Autowired
    private RestTemplate restTemplate;

    /**
     * Declares the RestTemplate bean that the restTemplate field is autowired with.
     */
    @Bean
    public RestTemplate createRestTemplate() {
        return new RestTemplate();
    }

    /**
     * 发送结果给回调系统
     * @param body
     * @param ruleName
     */
    public void sendCallbackRequest(Object body, String ruleName) {
        // A capacity of 4 with load factor 1 holds the two entries without a resize.
        Map<String, Object> request = new HashMap<>(4, 1);
        request.put("content", JSON.toJSONString(body));
        request.put("properties", ImmutableMap.of("rule", ruleName, "appKey", appKey));
        logger.info("send callback params = {}, rule = {}", request.get("content"), ruleName);
        // The tenant id in the URL comes from the server.tenantId setting, not from the request
        // being reported on; RestTemplate's default error handler raises non-2xx replies before
        // the body check.
        ResponseEntity<CallbackResponse> responseEntity = restTemplate.postForEntity(domian + PATH, request, CallbackResponse.class, ImmutableMap.of("tenantId", tenantId));
        logger.info("send callback response = {}", responseEntity);
        // A missing body or a failing code throws, so the caller's callback step fails.
        if (responseEntity.getBody() == null || responseEntity.getBody().isFail()) {
            throw new RuntimeException(String.format("invoke callback system fail, res = [%s]", responseEntity.getBody()));
        }
    }


    static class CallbackResponse {
        private String code;
        private String message;
        private Map<String, Object> result;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public Map<String, Object> getResult() {
            return result;
        }

        public void setResult(Map<String, Object> result) {
            this.result = result;
        }

        /**
         * Only the exact code CPTNCB0001 counts as success; a null code counts as failure.
         */
        public boolean isFail() {
            return !"CPTNCB0001".equals(code);
        }

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }
}
