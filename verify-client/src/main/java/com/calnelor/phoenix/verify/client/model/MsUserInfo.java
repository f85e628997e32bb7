/*
 * Caller user info with Lombok accessors plus fluent setters that return this, so values chain,
 * e.g. new MsUserInfo().sysUserId(1L).groupId(2L) sets two fields in one expression.
 */
package com.calnelor.phoenix.verify.client.model;

import lombok.Data;

/**
 * 调用方用户信息.
 */
@Data
public class MsUserInfo {

    private Long sysUserId;

    private String sysUserName;

    private Long groupId;

    public MsUserInfo sysUserId(Long sysUserId) {
        this.sysUserId = sysUserId;
        return this;
    }

    public MsUserInfo sysUserName(String sysUserName) {
        this.sysUserName = sysUserName;
        return this;
    }

    public MsUserInfo groupId(Long groupId) {
        this.groupId = groupId;
        return this;
    }
}
