/*
 * Reply to a batch operation: a code, a message and an untyped result.
 */
package com.calnelor.phoenix.casm.model;

import lombok.Data;

/**
 * 批量操作的返回
 */
@Data
public class MsBatchResult {

    private Integer code;

    private String message;

    private Object result;
}
