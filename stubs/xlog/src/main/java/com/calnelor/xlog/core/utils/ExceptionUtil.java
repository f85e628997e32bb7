// Stand-in for the maker's xlog library (not served): short exception descriptions, written from its callers.
package com.calnelor.xlog.core.utils;

public final class ExceptionUtil {

    private ExceptionUtil() {
    }

    /**
     * One line: the exception's class and message, then those of its root cause when it differs,
     * e.g. "IllegalStateException: busy <- SocketTimeoutException: Read timed out".
     */
    public static String toDesc(Throwable e) {
        if (e == null) {
            return "";
        }
        Throwable root = e;
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        String desc = describe(e);
        return root == e ? desc : desc + " <- " + describe(root);
    }

    private static String describe(Throwable e) {
        return e.getClass().getSimpleName() + ": " + e.getMessage();
    }
}
