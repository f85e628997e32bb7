/*
 * Rejection handler for a thread pool. When the pool cannot take a task, it logs the pool's sizes
 * and task counts under the name given at construction, then throws, just as the plain abort
 * policy would.
 */
package com.calnelor.phoenix.recog.common.thread;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Refuses a task the full pool cannot take, after logging the pool's state.
 */
public class AbortPolicyWithReport extends ThreadPoolExecutor.AbortPolicy {

    private static final Logger log = LoggerFactory.getLogger(AbortPolicyWithReport.class);

    /**
     * Label used only in the message, to tell which pool was full.
     */
    private final String threadName;

    public AbortPolicyWithReport(String threadName) {
        this.threadName = threadName;
    }

    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        // Reads every figure from the executor at the moment of rejection, so the numbers are a
        // snapshot that can change at once.
        String msg = String.format("线程池已满! 名称: %s, 池大小: %d (活动: %d, 核心: %d, 最大: %d), 任务: %d (完成: %d), 排队: %d",
                threadName, executor.getPoolSize(), executor.getActiveCount(), executor.getCorePoolSize(),
                executor.getMaximumPoolSize(), executor.getTaskCount(), executor.getCompletedTaskCount(),
                executor.getQueue().size());
        log.warn(msg);
        // The message is both logged and carried by the exception, so the submitter sees the same
        // details.
        throw new RejectedExecutionException(msg);
    }
}
