/*
 * Carries the user's id, name and group id, with a single org id rather than a list.
 */
package com.calnelor.phoenix.risk.client.model;

import lombok.Data;

/**
 * 调用方用户信息
 */
@Data
public class MsUserInfo {

    private Long userId;

    private String userName;

    private Long userGroupId;

    private Long userOrgId;
}
