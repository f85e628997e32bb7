/*
 * Given to a ThreadPoolExecutor as its rejection handler. On rejection it gathers the executor's
 * counters into one message, logs it at warn level and throws, so execute or submit fails in the
 * caller's thread.
 */
package com.calnelor.phoenix.bill.configuration.thread;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Rejects a task as AbortPolicy does, after logging the pool's state under its name.
 */
public class AbortPolicyWithReport extends ThreadPoolExecutor.AbortPolicy {

    private static final Logger logger = LoggerFactory.getLogger(AbortPolicyWithReport.class);

    private final String threadName;

    public AbortPolicyWithReport(String threadName) {
        this.threadName = threadName;
    }

    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        // The counters are read one after another while the pool keeps running, so they can come
        // from slightly different moments.
        String message = String.format("Thread pool %s is exhausted: pool size %d (active %d, core %d, max %d, largest %d),"
                        + " tasks %d (completed %d), queued %d",
                threadName, executor.getPoolSize(), executor.getActiveCount(), executor.getCorePoolSize(),
                executor.getMaximumPoolSize(), executor.getLargestPoolSize(), executor.getTaskCount(),
                executor.getCompletedTaskCount(), executor.getQueue().size());
        logger.warn(message);
        // The same message goes into the exception, so the caller also sees the pool state.
        throw new RejectedExecutionException(message);
    }
}
