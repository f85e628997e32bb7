// Stand-in for the maker's tenant-security library (not served): kinds of caller, written from its callers.
package com.calnelor.tenant.security.token.domain;

public enum UserType {

    USER("userinfo");

    private final String userinfoKey;

    UserType(String userinfoKey) {
        this.userinfoKey = userinfoKey;
    }

    /**
     * Name of the request header, and of the token claim, that carries this caller's compressed
     * user info.
     */
    public String userinfoKey() {
        return userinfoKey;
    }
}
