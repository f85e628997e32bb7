/*
 * Builds the uniform envelope: ok and failed each create a new Response with code OK or FAIL and
 * the given message, and leave result null for the caller to set.
 */
package com.calnelor.phoenix.recog.api.common;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Response envelope of the recognition service: a code (OK is 1, FAIL is -1), a message and a
 * typed result.
 */
@Data
@ApiModel(description = "统一返回")
public class Response<T> {

    public static final Integer OK = 1;

    public static final Integer FAIL = -1;

    @ApiModelProperty(value = "返回码：1-成功，-1-失败")
    private Integer code;

    @ApiModelProperty(value = "返回信息")
    private String message;

    @ApiModelProperty(value = "返回结果")
    private T result;

    /**
     * The type parameter comes from the assignment target, so Response<List<String>> r =
     * Response.ok("done") compiles without a cast.
     */
    public static <T> Response<T> ok(String message) {
        Response<T> response = new Response<>();
        response.setCode(OK);
        response.setMessage(message);
        return response;
    }

    public static <T> Response<T> failed(String message) {
        Response<T> response = new Response<>();
        response.setCode(FAIL);
        response.setMessage(message);
        return response;
    }
}
