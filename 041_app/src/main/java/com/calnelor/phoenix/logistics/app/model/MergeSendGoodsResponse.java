/*
 * Reply for merged shipping: one MergeSendGoodsResponseInfo per merged group, plus a status code
 * and message. code() and message() return this, so calls chain.
 */
package com.calnelor.phoenix.logistics.app.model;

import java.util.List;

import lombok.Data;

/**
 * 合并发货的返回.
 */
@Data
public class MergeSendGoodsResponse {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private List<MergeSendGoodsResponseInfo> result;

    public MergeSendGoodsResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public MergeSendGoodsResponse message(String message) {
        this.message = message;
        return this;
    }
}
