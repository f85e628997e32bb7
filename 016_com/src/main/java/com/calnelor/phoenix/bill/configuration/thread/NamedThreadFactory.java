/*
 * Creates threads for an executor, naming each with the shared prefix and a counter; the daemon
 * status is fixed for the whole factory.
 */
package com.calnelor.phoenix.bill.configuration.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names its threads "prefix-N", numbered from 1.
 */
public class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger number = new AtomicInteger(1);

    private final String prefix;

    private final boolean daemon;

    public NamedThreadFactory(String prefix, boolean daemon) {
        this.prefix = prefix;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // getAndIncrement is atomic, so concurrent calls still get distinct numbers, such as
        // "bill-1" and then "bill-2".
        Thread thread = new Thread(runnable, prefix + "-" + number.getAndIncrement());
        thread.setDaemon(daemon);
        return thread;
    }
}
