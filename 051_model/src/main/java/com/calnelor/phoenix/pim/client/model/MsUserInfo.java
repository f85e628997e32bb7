/*
 * Identifies the calling user by group id, system user id and user name.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 调用方用户信息
 */
@Data
public class MsUserInfo {

    private Long groupId;

    private Long sysUserId;

    private String sysUserName;

}
