/*
 * Defines a hook placed around the consumption of a response message.
 */
package com.calnelor.phoenix.messagebus.model;

import com.calnelor.janus.message.sdk.ResponseMessage;

public interface MessageBusConsumeInterceptor {
    /**
     * By default adds no behaviour, just runs the execution and returns its result.
     */
    default Object intercept(ResponseMessage message, MessageConsumeExecution execution) {
        return execution.execute(message);
    }
}
