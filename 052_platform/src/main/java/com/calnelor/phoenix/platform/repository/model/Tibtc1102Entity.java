/*
 * Mutable holder for one row's fields with plain getters and setters, and no validation or
 * defaults.
 */
package com.calnelor.phoenix.platform.repository.model;

public class Tibtc1102Entity {
    /**
     * Boxed, like status, so an unset value is null rather than 0.
     */
    private Integer id;

    private String authAppId;

    private String userId;

    /**
     * Both tokens are stored as given; nothing here checks or refreshes them.
     */
    private String appAuthToken;

    private String appRefreshToken;

    /**
     * Kept as text rather than a boolean; any string is accepted.
     */
    private String groupFlag;

    /**
     * No allowed values are enforced; any Integer, including null, is accepted.
     */
    private Integer status;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAuthAppId() {
        return authAppId;
    }

    public void setAuthAppId(String authAppId) {
        this.authAppId = authAppId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppAuthToken() {
        return appAuthToken;
    }

    public void setAppAuthToken(String appAuthToken) {
        this.appAuthToken = appAuthToken;
    }

    public String getAppRefreshToken() {
        return appRefreshToken;
    }

    public void setAppRefreshToken(String appRefreshToken) {
        this.appRefreshToken = appRefreshToken;
    }

    public String getGroupFlag() {
        return groupFlag;
    }

    public void setGroupFlag(String groupFlag) {
        this.groupFlag = groupFlag;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
