/*
 * Pairs a String code with a message and a typed result.
 */
package com.calnelor.phoenix.sourcebill.common.client.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 字符串返回码的通用返回（用户中心）：code 为 "1" 时成功。
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class StringResponse<T> implements Serializable {

    public static final String SUCCESS_CODE = "1";

    private String code;

    private String message;

    private T result;

    /**
     * Calling equals on the constant means a null code gives false. The match is exact, so " 1" or
     * "01" fail.
     */
    public boolean isSuccess() {
        return SUCCESS_CODE.equals(code);
    }
}
