/*
 * Common read-request header holding the caller's group id.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.Data;

/**
 * 读请求公共头：用户所在集团
 */
@Data
public class MsGetBase {

    private Long userGroupId;
}
