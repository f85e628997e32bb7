/*
 * Holds one listener per pubCode and dispatches messages to it, optionally through an interceptor.
 * Listeners are added during bean post-processing and read by consumer threads, hence the
 * concurrent map.
 */
package com.calnelor.phoenix.messagebus.model;

import com.calnelor.janus.message.sdk.ResponseMessage;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageListenerManager {

    private final static Logger log = LoggerFactory.getLogger(MessageListenerManager.class);

    private final Map<String, MethodData> listenerCache = new ConcurrentHashMap<>();

    private MessageBusConsumerInterceptor interceptor;

    @SneakyThrows
    public void addListener(String pubCode, Method method, Object target) {
        Class<?>[] parameterTypes = method.getParameterTypes();
        // Accepts only m(ResponseMessage): m(String) or m(ResponseMessage, String) raise
        // NoSuchMethodException, thrown undeclared.
        if(parameterTypes.length != 1 || !ResponseMessage.class.equals(parameterTypes[0])){
            throw new NoSuchMethodException(String.format("方法 %s 必须有且仅有一个类型为 ResponseMessage 的参数", method));
        }
        MethodData methodData = new MethodData();
        methodData.setTarget(target);
        methodData.setMethod(method);
        methodData.setParameterTypes(parameterTypes);
        // A second listener with the same pubCode replaces the first.
        listenerCache.put(pubCode, methodData);
    }

    public void setInterceptor(MessageBusConsumerInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Expects a registered pubCode, which the consumer loop checks first; when an interceptor is
     * set, it decides whether and how execute runs.
     */
    public void call(ResponseMessage responseMessage){
        String pubCode = responseMessage.getPubCode();
        MethodData methodData = listenerCache.get(pubCode);
        MessageConsumerExecution execution = new MessageConsumerExecution(methodData.getMethod(), methodData.getTarget());
        if(interceptor != null){
            interceptor.intercept(responseMessage, execution);
        }else{
            execution.execute(responseMessage);
        }
    }

    public boolean containsPubCode(String pubCode){
        return listenerCache.containsKey(pubCode);
    }

    /**
     * The engine's start uses a count of zero to skip launching any threads.
     */
    public int getListenerCount(){
        return listenerCache.size();
    }

}
