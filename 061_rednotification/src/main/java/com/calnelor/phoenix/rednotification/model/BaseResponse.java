package com.calnelor.phoenix.rednotification.model;

import com.calnelor.phoenix.rednotification.enums.ResponseCode;

import lombok.Data;

/**
 * 红字信息表服务的统一返回. code is a ResponseCode value as text ("1" success) or an error code.
 */
@Data
public class BaseResponse<T> {

    private String code;

    private String message;

    private T result;

    /**
     * A success response carrying result.
     */
    public static <T> BaseResponse<T> ok(T result) {
        BaseResponse<T> response = new BaseResponse<>();
        response.setCode(ResponseCode.SUCCESS.getValue());
        response.setResult(result);
        return response;
    }
}
