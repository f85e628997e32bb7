/*
 * Binds a listener method to its bean and invokes it reflectively with one message.
 */
package com.calnelor.phoenix.messagebus.model;

import com.calnelor.janus.message.sdk.ResponseMessage;

import java.lang.reflect.Method;

import lombok.SneakyThrows;

public class MessageConsumerExecution {

    private final Method method;

    private final Object target;

    public MessageConsumerExecution(Method method, Object target) {
        this.method = method;
        this.target = target;
    }

    /**
     * Checked reflection exceptions, including InvocationTargetException wrapping the listener's
     * own exception, are rethrown undeclared for the calling loop to catch.
     */
    @SneakyThrows
    public Object execute(ResponseMessage responseMessage){
        return method.invoke(target, responseMessage);
    }
}
