/*
 * Posts a callback message to a remote message service and treats any reply without the success
 * code as an error. CallbackService registers its own RestTemplate bean, and Spring injects that
 * bean back into the restTemplate field. sendCallbackRequest wraps the caller's body with the rule
 * name and the configured appKey. It fills the tenant id into the URL template and checks the
 * parsed CallbackResponse. A failure is reported by throwing, so callers see no return value.
 */
package com.calnelor.phoenix.split.service.impl;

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

    /**
     * Concatenated directly with PATH, whose leading slash supplies the separator.
     */
    @Value("${callback.domainName}")
    private String domian;

    @Value("${server.tenantId}")
    private String tenantId;

    @Value("${server.appKey}")
    private String appKey;

    /**
     * {tenantId} is a URI template variable expanded from the map passed to postForEntity.
     */
    private final static String PATH = "/{tenantId}/message/v1/callbacks";

    @Autowired
    private RestTemplate restTemplate;

    /**
     * 返回restTemplate
     *
     * @return RestTemplate
     */
    @Bean
    public RestTemplate createRestTemplate() {
        return new RestTemplate();
    }

    /**
     * 请求回调
     *
     * @param body     回调内容
     * @param ruleName 回调规则
     */
    public void sendCallbackRequest(Object body, String ruleName) {
        // Capacity 4 with load factor 1.0 holds the two entries without a resize.
        Map<String, Object> request = new HashMap<>(4, 1.0f);
        request.put("content", body);
        // ImmutableMap.of rejects null values, so a null ruleName or appKey throws before any
        // request is sent.
        request.put("properties", ImmutableMap.of("rule", ruleName, "appKey", appKey));

        logger.info("send callback params = {}", request);
        ResponseEntity<CallbackResponse> responseEntity = restTemplate.postForEntity(domian + PATH, request, CallbackResponse.class, ImmutableMap.of("tenantId", tenantId));
        logger.info("send callback response = {}", responseEntity);

        // RestTemplate's default error handler already throws on 4xx/5xx, so only 2xx replies
        // reach this check.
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
         * Any other code, including null, counts as a failure.
         */
        public boolean isFail() {
            return !"CPTNCB0001".equals(code);
        }

        @Override
        public String toString() {
            return "CallbackResponse{" +
                    "code='" + code + '\'' +
                    ", message='" + message + '\'' +
                    ", result=" + result +
                    '}';
        }
    }
}
