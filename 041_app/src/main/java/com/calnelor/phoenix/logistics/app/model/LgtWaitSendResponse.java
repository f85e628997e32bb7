/*
 * Reply for the goods awaiting shipment: one LgtWaitSendResponseInfo per row, plus a status code
 * and message. code() and message() return this, so calls chain.
 */
package com.calnelor.phoenix.logistics.app.model;

import java.util.List;

import lombok.Data;

/**
 * 待发货列表的返回.
 */
@Data
public class LgtWaitSendResponse {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private List<LgtWaitSendResponseInfo> result;

    public LgtWaitSendResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public LgtWaitSendResponse message(String message) {
        this.message = message;
        return this;
    }
}
