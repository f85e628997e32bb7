/*
 * Fixed-size executor for consumer loops: core and max sizes are equal and a queue capacity of 0
 * leaves no task queue, so each submitted loop needs a free thread of its own.
 */
package com.calnelor.phoenix.messagebus.model;

import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

public class MessageBusThreadPool extends ThreadPoolTaskExecutor {

    public MessageBusThreadPool(int corePoolSize){
        setCorePoolSize(corePoolSize);
        setMaxPoolSize(corePoolSize);
        setQueueCapacity(0);
        setThreadNamePrefix("MessageBusThreadPool");
    }

}
