/*
 * Carries a code, a message and an untyped result; @Data generates the accessors.
 */
package com.calnelor.phoenix.blacklist.client.model;

import lombok.Data;

/**
 * 黑名单操作的统一返回
 */
@Data
public class MsBlackListResponse {

    private Integer code;

    private String message;

    private Object result;
}
