package com.calnelor.xplatsecurity.domain;

import lombok.Data;

@Data
public class UserSessionInfo {
    /**
     * Primitive ids read as 0 when never set.
     */
    private long groupId;
    private long accountId;
    private long sysUserId;
    private String sysUserName;
    private String mobile;
    private String email;
    private String groupName;
    private String groupCode;
    /**
     * Lombok generates isAdmin() and setAdmin() here, not isIsAdmin().
     */
    private boolean isAdmin; //是否是管理员
    private String modules;
}
