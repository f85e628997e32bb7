// Stand-in for the maker's xplatframework library (not served): per-thread holder of the current user, written from its callers.
package com.calnelor.xplatframework.spring.domain;

/**
 * Holds the current user for the running thread. The user context filter fills it for each
 * request and clears it afterwards; code outside a request puts and clears it itself.
 */
public class UserInfoHolder<T> {

    private final ThreadLocal<T> context = new ThreadLocal<>();

    public T get() {
        return context.get();
    }

    public void put(T userInfo) {
        context.set(userInfo);
    }

    public boolean available() {
        return context.get() != null;
    }

    public void clearContext() {
        context.remove();
    }
}
