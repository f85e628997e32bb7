/*
 * Binds a seller tax number to the current thread until close, for use in try-with-resources.
 */
package com.calnelor.phoenix.split.util;

public class SellerTaxNoContext implements AutoCloseable {
    final static ThreadLocal<String> ctx = new ThreadLocal<>();

    public SellerTaxNoContext(String user) {
        ctx.set(user);
    }

    public static String currentSellerTaxNo() {
        return ctx.get();
    }

    @Override
    public void close() {
        // Removing the value stops a pooled thread from keeping it for later work.
        ctx.remove();
    }
}
