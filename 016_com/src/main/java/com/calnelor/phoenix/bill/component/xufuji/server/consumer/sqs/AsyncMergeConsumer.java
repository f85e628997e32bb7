/*
 * Holds the queue name and message key names for asynchronous merge, plus the callback payload
 * types; the class itself has no methods.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.consumer.sqs;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

@Slf4j
public class AsyncMergeConsumer {

    public static final String QUEUE = "tower-receipt-merge";
    public static final String TASK_ID = "taskId";
    public static final String GROUP_ID = "groupId";
    public static final String CONTEXT_USER = "context_user";
    public static final String CALLBACK_APP_KEY = "receipt_merge";

    /**
     * Callback payload: properties, a content string and a header map. Lombok supplies the
     * getters, setters and both constructors.
     */
    @Getter
    @Setter
    @AllArgsConstructor
    @NoArgsConstructor
    public static class CallbackParam {
        private CallbackProperties properties;
        private String content;
        private Map<String, Object> headers;
    }

    /**
     * Callback properties: a rule string and an app key.
     */
    @Getter
    @Setter
    @AllArgsConstructor
    @NoArgsConstructor
    public static class CallbackProperties {
        private String rule;
        private String appKey;
    }

}
