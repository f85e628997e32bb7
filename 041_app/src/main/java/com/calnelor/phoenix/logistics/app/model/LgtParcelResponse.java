/*
 * Reply for the parcel list. Its result is an untyped Object, taken over as is from the service
 * reply. code() and message() return this, so calls chain.
 */
package com.calnelor.phoenix.logistics.app.model;

import lombok.Data;

/**
 * 包裹列表的返回.
 */
@Data
public class LgtParcelResponse {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private Object result;

    public LgtParcelResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public LgtParcelResponse message(String message) {
        this.message = message;
        return this;
    }
}
