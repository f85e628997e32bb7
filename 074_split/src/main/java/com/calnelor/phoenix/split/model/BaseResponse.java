/*
 * Generic response envelope holding a code, a message and a typed result. Ok() sets only the
 * success code and "success", leaving result null until it is set.
 */
package com.calnelor.phoenix.split.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 接口返回
 */
@ApiModel
@Data
public class BaseResponse<T> {

    /**
     * The success code that Ok() puts on every response it builds.
     */
    public static final String OK_CODE = "BSCTZZ0001";

    @ApiModelProperty(value = "返回码")
    private String code;

    @ApiModelProperty(value = "返回信息")
    private String message;

    @ApiModelProperty(value = "返回数据")
    private T result;

    public static <T> BaseResponse<T> Ok() {
        BaseResponse<T> baseResponse = new BaseResponse<>();
        baseResponse.setCode(OK_CODE);
        baseResponse.setMessage("success");
        return baseResponse;
    }
}
