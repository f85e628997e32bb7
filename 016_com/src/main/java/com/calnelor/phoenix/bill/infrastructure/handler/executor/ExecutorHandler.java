/*
 * Base handler for an entity type: execute runs handler asynchronously on the DefaultAsync
 * executor. Subclasses override handler with the actual work and may call sendMessage to publish
 * through MessageBusService.
 */
package com.calnelor.phoenix.bill.infrastructure.handler.executor;

import com.calnelor.phoenix.bill.infrastructure.handler.MessageBusService;
import com.calnelor.phoenix.bill.infrastructure.handler.executor.entity.BaseHandlerEntity;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;

public class ExecutorHandler<T extends BaseHandlerEntity> {

    @Autowired
    private MessageBusService messageBusService;

    @Async(value = "DefaultAsync")
    public void execute(final T t) {
        handler(t);
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void handler(final T t) {
        return;
    }

    public void sendMessage(String businessNo, Map<String, String> keys, String content) {
        messageBusService.sendMessage(businessNo, keys, content);
    }
}
