/*
 * Configures asynchronous execution when spring.async.enable is true or unset. It exposes a
 * ThreadPoolExecutor bean named asyncExecutor, whose sizes default from the CPU count, and an
 * AsyncThreadPoolChecker bean. As the AsyncConfigurer defaults for @Async, it supplies a
 * TTL-wrapped SimpleAsyncTaskExecutor and a handler for uncaught exceptions. The asyncExecutor
 * pool is separate from that default and is used only where it is named.
 */
package com.calnelor.phoenix.recog.config;

import com.alibaba.ttl.threadpool.TtlExecutors;
import com.calnelor.phoenix.recog.common.thread.AbortPolicyWithReport;
import com.calnelor.phoenix.recog.common.thread.AsyncThreadPoolChecker;
import com.calnelor.phoenix.recog.common.thread.NamedThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.interceptor.AsyncUncaughtExceptionHandler;
import org.springframework.aop.interceptor.SimpleAsyncUncaughtExceptionHandler;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.task.SimpleAsyncTaskExecutor;
import org.springframework.scheduling.annotation.AsyncConfigurer;

/**
 * 异步任务配置
 *
 */
@ConditionalOnExpression("${spring.async.enable:true}")
@Configuration
public class AsyncThreadPoolConfiguration implements AsyncConfigurer {

    private static final Logger log = LoggerFactory.getLogger(AsyncThreadPoolConfiguration.class);

    private static final int PROCESSORS_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * A value of 0 means the size is derived from the processor count in asyncExecutor.
     */
    @Value("${spring.async.corePoolSize:0}")
    private int corePoolSize;

    @Value("${spring.async.maxPoolSize:0}")
    private int maxPoolSize;

    /**
     * A capacity of 0 selects a SynchronousQueue, a negative value an unbounded
     * LinkedBlockingQueue, and a positive value a queue of that size.
     */
    @Value("${spring.async.blockQueueSize:1000}")
    private int blockQueueSize;

    @Bean(value = "asyncExecutor")
    public Executor asyncExecutor() {
        // With 4 processors and both sizes unset, core becomes 8 and max becomes 18. The fields
        // are overwritten, so the derived values stay.
        if (corePoolSize == 0) {
            corePoolSize = PROCESSORS_COUNT * 2;
        }
        if (maxPoolSize == 0) {
            maxPoolSize = PROCESSORS_COUNT * 2 + 10;
        }
        final String prefix = "asyncExecutor-";
        // Threads above core size stop after one idle minute. The pool adds threads past core only
        // once the queue is full, so with the default 1000 slots it grows only after 1000 tasks
        // are waiting. Rejected tasks go to AbortPolicyWithReport.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                1,
                TimeUnit.MINUTES,
                blockQueueSize == 0
                        ? new SynchronousQueue<>()
                        : blockQueueSize < 0 ? new LinkedBlockingQueue<>()
                        : new LinkedBlockingQueue<>(blockQueueSize),
                new NamedThreadFactory(prefix, false),
                new AbortPolicyWithReport(prefix)) {};

        return executor;
    }

    @Bean
    public AsyncThreadPoolChecker asyncThreadPoolChecker() {
        return new AsyncThreadPoolChecker();
    }

    @Override
    public Executor getAsyncExecutor() {
        // Each call returns a fresh SimpleAsyncTaskExecutor, which starts a new thread per task.
        // The TTL wrapper carries TransmittableThreadLocal values from the submitting thread into
        // the task.
        return TtlExecutors.getTtlExecutor(new SimpleAsyncTaskExecutor());
    }

    @Override
    public AsyncUncaughtExceptionHandler getAsyncUncaughtExceptionHandler() {
        return new SimpleAsyncUncaughtExceptionHandler();
    }
}
