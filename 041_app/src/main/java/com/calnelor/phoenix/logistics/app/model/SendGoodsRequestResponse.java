/*
 * Reply for shipping goods: one entry per generated parcel, giving its id, receiver company and
 * goods count. code() and message() return this, so calls chain.
 */
package com.calnelor.phoenix.logistics.app.model;

import java.util.List;

import lombok.Data;

/**
 * 发货的返回.
 */
@Data
public class SendGoodsRequestResponse {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private List<SendGoodsRequestResponseInfo> result;

    public SendGoodsRequestResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public SendGoodsRequestResponse message(String message) {
        this.message = message;
        return this;
    }
}
