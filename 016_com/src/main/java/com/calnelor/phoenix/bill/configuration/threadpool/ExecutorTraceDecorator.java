/*
 * Delegates to a wrapped Executor after passing each task through SkyWalking's RunnableWrapper, so
 * the tracing context follows the task onto the worker thread.
 */
package com.calnelor.phoenix.bill.configuration.threadpool;

import java.util.concurrent.Executor;

import org.apache.skywalking.apm.toolkit.trace.RunnableWrapper;

public class ExecutorTraceDecorator implements Executor {
    Executor executor;
    public ExecutorTraceDecorator(Executor executor){
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(RunnableWrapper.of(command));
    }
}
