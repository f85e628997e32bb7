/*
 * Builds the executors for asynchronous work: the pool returned to Spring for @Async, three named
 * ThreadPoolExecutor beans for abandon, default and split tasks, and the health checker bean. The
 * named pools share the corePoolSize and maxPoolSize fields. When a property value is zero, the
 * pools compute these sizes from the CPU count. Uncaught exceptions from void @Async methods go to
 * a logging handler.
 */
package com.calnelor.phoenix.bill.configuration.threadpool;

import com.calnelor.phoenix.bill.configuration.thread.AbortPolicyWithReport;
import com.calnelor.phoenix.bill.configuration.thread.AsyncThreadPoolChecker;
import com.calnelor.phoenix.bill.configuration.thread.NamedThreadFactory;
import com.calnelor.phoenix.bill.configuration.thread.ThreadNameConstant;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.interceptor.AsyncUncaughtExceptionHandler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.AsyncConfigurer;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

@EnableAsync
@Configuration
public class TaskExecutePool implements AsyncConfigurer {
    private final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * cpu核心数
     */
    private static final int PROCESSORS_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * 核心线程大小
     */
    @Value("${spring.async.corePoolSize:0}")
    private int corePoolSize;
    /**
     * 最大的线程数
     */
    @Value("${spring.async.maxPoolSize:0}")
    private int maxPoolSize;
    /**
     * 最大的排队任务数
     */
    @Value("${spring.async.blockQueueSize:200}")
    private int blockQueueSize;
    @Autowired
    private TaskThreadPoolConfig config;
    @Override
    public ThreadPoolTaskExecutor getAsyncExecutor() {
        ThreadPoolTaskExecutor taskExecutor = new ThreadPoolTaskExecutor();
        taskExecutor.setCorePoolSize(config.getCorePoolSize());
        taskExecutor.setMaxPoolSize(config.getMaxPoolSize());
        taskExecutor.setQueueCapacity(config.getQueueCapacity());
        taskExecutor.setKeepAliveSeconds(config.getKeepAliveSeconds());
        taskExecutor.setThreadNamePrefix("Bill-Executor");
        // When the threads and the queue are full, the submitting thread runs the task itself
        // instead of dropping it.
        taskExecutor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
        // 线程池初始化
        taskExecutor.initialize();
        return taskExecutor;
    }

    @Bean(ThreadNameConstant.BILL_ABANDON)
    public ExecutorService AbandonExecutor() {
        // The fallback is written back into the shared field, so the first pool bean created
        // decides the values the other two then see.
        if (corePoolSize == 0) {
            corePoolSize = PROCESSORS_COUNT * 2;
        }
        if (maxPoolSize == 0) {
            maxPoolSize = PROCESSORS_COUNT * 2 + 10;
        }
        final String prefix = "AbandonExecutor-";
        ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize,
                maxPoolSize,
                1L,
                TimeUnit.MINUTES,
                new LinkedBlockingQueue<Runnable>(6000),
                new NamedThreadFactory(prefix, false),
                new AbortPolicyWithReport(prefix)) {
        };

        return executor;
    }

    @Bean(ThreadNameConstant.Default)
    public ExecutorService defaultExecutor() {
        if (corePoolSize == 0) {
            corePoolSize = PROCESSORS_COUNT * 2;
        }
        if (maxPoolSize == 0) {
            maxPoolSize = PROCESSORS_COUNT * 2 + 50;
        }
        final String prefix = "DefaultExecutor-";
        /*默认池*/
        ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize,
                maxPoolSize,
                1L,
                TimeUnit.MINUTES,
                blockQueueSize == 0 ? new SynchronousQueue()
                        : (blockQueueSize < 0 ? new LinkedBlockingQueue() : new LinkedBlockingQueue(blockQueueSize)),
                new NamedThreadFactory(prefix, false),
                new AbortPolicyWithReport(prefix)) {
        };
        return executor;
    }

    /**
     * AsyncThreadPoolChecker casts and monitors this pool, since its qualifier matches
     * BILL_ITEM_SPLIT.
     */
    @Bean(ThreadNameConstant.BILL_ITEM_SPLIT)
    public Executor splitExecutor() {
        if (corePoolSize == 0) {
            corePoolSize = PROCESSORS_COUNT * 2;
        }
        if (maxPoolSize == 0) {
            maxPoolSize = PROCESSORS_COUNT * 2 + 10;
        }


        final String prefix = "asyncExecutor-";
        /*票据拆分池*/
        ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize,
                maxPoolSize,
                1L,
                TimeUnit.MINUTES,
                blockQueueSize == 0 ? new SynchronousQueue()
                        : (blockQueueSize < 0 ? new LinkedBlockingQueue() : new LinkedBlockingQueue(blockQueueSize)),
                new NamedThreadFactory(prefix, false),
                new AbortPolicyWithReport(prefix)) {
        };
        return executor;
    }

    /**
     * Registered here because the class carries no component annotation.
     */
    @Bean
    public AsyncThreadPoolChecker asyncThreadPoolChecker() {
        return new AsyncThreadPoolChecker();
    }

    @Override
    public AsyncUncaughtExceptionHandler getAsyncUncaughtExceptionHandler() {
        return new AsyncUncaughtExceptionHandler() {
            @Override
            public void handleUncaughtException(Throwable ex, Method method, Object... params) {
                // Logs the message and stack trace, then the failing method's name; the call's
                // params are not logged.
                logger.error("==========================" + ex.getMessage() + "=======================", ex);
                logger.error("exception method:" + method.getName());
            }
        };
    }
}
