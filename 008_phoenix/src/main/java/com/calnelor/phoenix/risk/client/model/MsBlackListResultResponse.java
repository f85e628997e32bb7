/*
 * Unlike the blacklist package's version, result here is an untyped Object.
 */
package com.calnelor.phoenix.risk.client.model;

import lombok.Data;

/**
 * 黑名单明细查询的统一返回
 */
@Data
public class MsBlackListResultResponse {

    private Integer code;

    private String message;

    private Object result;
}
