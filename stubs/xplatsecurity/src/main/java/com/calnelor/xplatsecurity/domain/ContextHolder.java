// Stand-in for the maker's xplatsecurity library (not served): per-thread holder of the user context, written from its callers.
package com.calnelor.xplatsecurity.domain;

import org.springframework.stereotype.Component;

@Component
public class ContextHolder<T extends UserContext> {

    private final ThreadLocal<T> context = new ThreadLocal<>();

    /**
     * The context of the request this thread is serving, or null when none was put.
     */
    public T get() {
        return context.get();
    }

    public void put(T userContext) {
        context.set(userContext);
    }

    public void clearContext() {
        context.remove();
    }
}
