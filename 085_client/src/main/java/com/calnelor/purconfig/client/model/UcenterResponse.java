package com.calnelor.purconfig.client.model;

import lombok.Data;

/**
 * 用户中心统一返回: code 1 is success
 */
@Data
public class UcenterResponse<T> {

    public static final Integer SUCCESS_CODE = 1;

    private Integer code;

    private String message;

    private T result;

    /**
     * A null response is no success.
     */
    public static boolean isSuccess(UcenterResponse<?> response) {
        return response != null && SUCCESS_CODE.equals(response.getCode());
    }
}
