/*
 * Reply for a parcel submission. Its result is an untyped Object copied by reference from the
 * service reply; code() and message() return this, so calls chain.
 */
package com.calnelor.phoenix.logistics.app.model;

import lombok.Data;

/**
 * 提交包裹的返回.
 */
@Data
public class LgtSubmitParcelsResponse {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private Object result;

    public LgtSubmitParcelsResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public LgtSubmitParcelsResponse message(String message) {
        this.message = message;
        return this;
    }
}
