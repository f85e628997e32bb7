// Stand-in for the maker's tenant-security library (not served): per-thread holder of the signed-in user, written from its callers.
package com.calnelor.tenant.security.core.context;

import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

public final class UserInfoHolder {

    private static final ThreadLocal<IAuthorizedUser> CONTEXT = new ThreadLocal<>();

    private UserInfoHolder() {
    }

    /**
     * The user of the request this thread is serving, or null when none was set.
     */
    public static IAuthorizedUser get() {
        return CONTEXT.get();
    }

    public static void put(IAuthorizedUser user) {
        CONTEXT.set(user);
    }

    public static void clearContext() {
        CONTEXT.remove();
    }
}
