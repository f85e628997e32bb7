/*
 * Carries the user's id, name and group id, plus a list of organisation ids.
 */
package com.calnelor.phoenix.blacklist.client.model;

import java.util.List;
import lombok.Data;

/**
 * 调用方用户信息
 */
@Data
public class MsUserInfo {

    private Long userId;

    private String userName;

    private Long userGroupId;

    private List<Long> userOrgIds;
}
