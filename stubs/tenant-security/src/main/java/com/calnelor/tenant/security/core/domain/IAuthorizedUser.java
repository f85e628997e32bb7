// Stand-in for the maker's tenant-security library (not served): the signed-in user, written from its callers.
package com.calnelor.tenant.security.core.domain;

public interface IAuthorizedUser {

    Long getId();

    Long getTenantId();

    String getTenantCode();

    String getTenantName();

    Long getAccountId();

    String getLoginId();

    String getUserName();

    /**
     * The same name as getUserName; some callers read it under this spelling.
     */
    default String getUsername() {
        return getUserName();
    }

    String getMobile();

    String getEmail();

    String getModules();

    boolean isAdmin();
}
