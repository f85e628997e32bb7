/*
 * Hook around listener invocation; the default just runs the listener, and implementations can add
 * work before or after execution.execute.
 */
package com.calnelor.phoenix.messagebus.model;

import com.calnelor.janus.message.sdk.ResponseMessage;

public interface MessageBusConsumerInterceptor {

    default Object intercept(ResponseMessage responseMessage, MessageConsumerExecution execution){
        return execution.execute(responseMessage);
    }
}
