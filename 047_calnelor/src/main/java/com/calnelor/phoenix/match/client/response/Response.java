/*
 * Generic envelope that carries any result with a code and a message, serialized to JSON under the
 * names code, message and result. The static success and fail factories build raw, untyped
 * instances through the no-args constructor and the setters. They set code 1 for success and 0 for
 * failure, unless fail is given its own code. The three-argument constructor sets all fields
 * directly instead.
 */
package com.calnelor.phoenix.match.client.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Builder;
import lombok.NoArgsConstructor;

@ApiModel("请求返回数据")
@NoArgsConstructor
@Builder
public class Response<T> implements Serializable {

    /**
     * Success code; by the code field's description, any other value counts as failure.
     */
    public static Integer RESULT_SUCESS = 1;

    public static Integer RESULT_FAIL = 0;

    /**
     * No factory here uses these codes, so callers supply them through fail(Integer, String,
     * Object).
     */
    public static Integer RESULT_FAIL_FORCE = 2;

    public static Integer RESULT_FAIL_INVOICE_LIST_CODE = 201;

    public static Integer RESULT_FAIL_PARAM = 400;

    private static final long serialVersionUID = 1L;

    public Response(
            Integer code,
            String message,
            T result) {
        this.code = code;
        this.message = message;
        this.result = result;
    }

    @ApiModelProperty("错误码 return code 非1:失败   1：成功")
    @JsonProperty("code")
    public Integer code;

    @ApiModelProperty("错误信息")
    @JsonProperty("message")
    public String message;

    @ApiModelProperty("业务数据")
    public T    result;

    public Integer getCode() {
        return code;
    }

    /**
     * Takes a primitive int, so the Integer constants are unboxed here, and a null Integer throws
     * NullPointerException.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public static Response success(String message, Object result) {

        Response rtn = new Response();
        rtn.setCode(RESULT_SUCESS);
        rtn.setMessage(message);
        rtn.setResult(result);

        return rtn;

    }

    /**
     * Leaves message null.
     */
    public static Response success(Object result) {

        Response rtn = new Response();
        rtn.setCode(RESULT_SUCESS);
        rtn.setResult(result);

        return rtn;

    }

    /**
     * Fills in a fixed default message for callers with nothing specific to report.
     */
    public static Response fail() {
        Response rtn = new Response();
        rtn.setCode(RESULT_FAIL);
        rtn.setMessage("系统错误");

        return rtn;
    }

    public static Response fail(String message) {
        Response rtn = new Response();
        rtn.setCode(RESULT_FAIL);
        rtn.setMessage(message);

        return rtn;
    }

    /**
     * The only factory that takes a caller-chosen code, such as RESULT_FAIL_PARAM (400); a null
     * code fails during unboxing in setCode.
     */
    public static Response fail(Integer code, String message, Object result) {
        Response rtn = new Response();
        rtn.setCode(code);
        rtn.setMessage(message);

        rtn.setResult(result);
        return rtn;
    }

    public static Response fail(String message, Object result) {

        Response rtn = new Response();
        rtn.setCode(RESULT_FAIL);
        rtn.setMessage(message);
        rtn.setResult(result);

        return rtn;

    }

    @Override
    public String toString() {
        // For example, code 1, message ok and a null result give Response{code='1', message='ok',
        // result=null}; the result contributes its own toString.
        return new StringBuilder().append("Response{code='").append(code).append('\'').append(", message='")
                .append(message).append('\'').append(", result=").append(result).append('}').toString();
    }
}
