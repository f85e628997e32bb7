/*
 * The code and message methods set their field and return this, so a reply can be built in one
 * chained expression, such as new CancelSendGoodsResponse().code(0).message(text).
 */
package com.calnelor.phoenix.logistics.app.model;

import lombok.Data;

/**
 * 无需寄送的返回: 物品数量.
 */
@Data
public class CancelSendGoodsResponse {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private GoodsCountInfo result;

    public CancelSendGoodsResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public CancelSendGoodsResponse message(String message) {
        this.message = message;
        return this;
    }
}
