// Stand-in for the maker's xplatsecurity library (not served): the caller of the current request, written from its callers.
package com.calnelor.xplatsecurity.domain;

public class UserContext {

    private String accessToken;
    private UserSessionInfo userSessionInfo;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public UserSessionInfo getUserSessionInfo() {
        return userSessionInfo;
    }

    public void setUserSessionInfo(UserSessionInfo userSessionInfo) {
        this.userSessionInfo = userSessionInfo;
    }
}
