/*
 * Registers a thread pool bean under the name EsSyncConstant.SYNC_EXECUTOR, whose threads are
 * named with the es-sync-pool- prefix.
 */
package com.calnelor.phoenix.essync.config;

import com.calnelor.phoenix.essync.constant.EsSyncConstant;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * 同步es使用的异步线程池
 */
@Configuration
public class SyncPoolConfig {

    @Bean(EsSyncConstant.SYNC_EXECUTOR)
    public Executor syncExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(20);
        executor.setMaxPoolSize(40);
        // Threads beyond the 20 core ones start only once the 10000-slot queue is full, up to 40
        // in all.
        executor.setQueueCapacity(10000);
        executor.setKeepAliveSeconds(60);
        executor.setThreadNamePrefix(EsSyncConstant.SYNC_THREAD_NAME_PREFIX);
        // On shutdown the pool waits up to 60 seconds for queued and running tasks before
        // stopping.
        executor.setWaitForTasksToCompleteOnShutdown(true);
        executor.setAwaitTerminationSeconds(60);
        // With 40 threads busy and the queue full, the submitting thread runs the task itself, so
        // nothing is dropped but the caller slows down.
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
        return executor;
    }
}
