/*
 * Pairs an Integer code with a message and a typed result.
 */
package com.calnelor.phoenix.sourcebill.common.client.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 数字返回码的通用返回（客商）：code 为 1 时成功。
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class IntegerResponse<T> implements Serializable {

    public static final Integer SUCCESS_CODE = 1;

    private Integer code;

    private String message;

    private T result;

    /**
     * Calling equals on the constant means a null code gives false, and any code other than 1
     * counts as failure.
     */
    public boolean isSuccess() {
        return SUCCESS_CODE.equals(code);
    }
}
