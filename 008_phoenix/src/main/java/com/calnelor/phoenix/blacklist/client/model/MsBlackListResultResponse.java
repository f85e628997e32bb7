/*
 * Like the plain response, except that result is typed as MsBlackListResult.
 */
package com.calnelor.phoenix.blacklist.client.model;

import lombok.Data;

/**
 * 黑名单明细查询的统一返回
 */
@Data
public class MsBlackListResultResponse {

    private Integer code;

    private String message;

    private MsBlackListResult result;
}
