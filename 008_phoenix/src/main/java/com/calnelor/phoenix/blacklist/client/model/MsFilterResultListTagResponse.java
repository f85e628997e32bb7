/*
 * Carries a code, a message and a result of any type, with accessors generated by @Data.
 */
package com.calnelor.phoenix.blacklist.client.model;

import lombok.Data;

/**
 * 按销方税号过滤名单的统一返回
 */
@Data
public class MsFilterResultListTagResponse {

    private Integer code;

    private String message;

    private Object result;
}
