/*
 * One static per-thread slot holding any object, set, exposed and cleared through static methods.
 */
package com.calnelor.phoenix.split.util;

public class ThreadLocalFactory {

    private static ThreadLocal<Object> threadLocal = new ThreadLocal<>();

    private ThreadLocalFactory() {

    }

    //放入threadLocal
    public static void initThreadLocal(Object object) {
        threadLocal.set(object);
    }
    //获取threadLocal

    public static ThreadLocal<Object> fetchThreadLocal() {
        // Returns the ThreadLocal itself, so callers read with get and may also set or remove it
        // directly.
        return threadLocal;
    }
    //清除threadLocal

    public static void clearContext() {
        threadLocal.remove();
    }
}
