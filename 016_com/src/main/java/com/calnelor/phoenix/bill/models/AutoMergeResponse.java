/*
 * Result envelope for an auto-merge call: a status code, a message and an optional MergeResponse,
 * built through static factories rather than constructors. Success means the OK code, which isOk()
 * compares against. The failed factories fall back to FAILED, while from() stores whatever code it
 * is given. Only okWithEmptyMessage, the two-argument ok and the three-argument from set a result;
 * the other factories leave it null.
 */
package com.calnelor.phoenix.bill.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.calnelor.receipt.vo.response.MergeResponse;

import java.util.Objects;

public class AutoMergeResponse {

    private String code;
    private String message;

    private MergeResponse result;

    /**
     * isOk() recognises only OK; FAILED, or any custom code passed to failed or from, counts as
     * not ok.
     */
    public static final String FAILED = "RECEIPT001";
    public static final String OK = "RECEIPT000";

    public static AutoMergeResponse ok(final String message) {
        final AutoMergeResponse response = new AutoMergeResponse();
        response.setCode(OK);
        response.setMessage(message);
        return response;
    }

    public static AutoMergeResponse okWithEmptyMessage(final MergeResponse result) {
        final AutoMergeResponse response = new AutoMergeResponse();
        response.setCode(OK);
        response.setMessage("");
        response.setResult(result);
        return response;
    }

    public static AutoMergeResponse ok(final String message, final MergeResponse result) {
        final AutoMergeResponse response = new AutoMergeResponse();
        response.setCode(OK);
        response.setMessage(message);
        // Assigns the field directly, with the same effect as setResult.
        response.result = result;
        return response;
    }

    public static AutoMergeResponse failed(final String message) {
        return failed(message, FAILED);
    }

    public static AutoMergeResponse failed(final String message, final String code) {
        final AutoMergeResponse response = new AutoMergeResponse();
        // A null code falls back to FAILED, so failed("x", null) yields code RECEIPT001.
        response.setCode(Objects.nonNull(code) ? code : FAILED);
        response.setMessage(message);
        return response;
    }

    /**
     * Unlike failed, keeps a null code as null, which isOk then reports as false.
     */
    public static AutoMergeResponse from(final String code, final String message) {
        final AutoMergeResponse response = new AutoMergeResponse();
        response.setCode(code);
        response.setMessage(message);
        return response;
    }

    public static AutoMergeResponse from(final String code, final String message, final MergeResponse result) {
        final AutoMergeResponse response = new AutoMergeResponse();
        response.setCode(code);
        response.setMessage(message);
        response.setResult(result);
        return response;
    }

    @JsonIgnore
    public boolean isOk() {
        return Objects.equals(OK, getCode());
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public MergeResponse getResult() {
        return result;
    }

    public void setResult(MergeResponse result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "Response{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", result=" + result +
                '}';
    }
}
