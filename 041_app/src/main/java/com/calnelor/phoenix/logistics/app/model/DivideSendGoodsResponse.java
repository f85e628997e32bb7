/*
 * Lombok's setters return nothing, while code and message return this, so a reply whose result
 * lists the divided shipments can be built in one chained expression.
 */
package com.calnelor.phoenix.logistics.app.model;

import java.util.List;

import lombok.Data;

/**
 * 分开发货的返回.
 */
@Data
public class DivideSendGoodsResponse {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private List<DivideSendGoodsResponseInfo> result;

    public DivideSendGoodsResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public DivideSendGoodsResponse message(String message) {
        this.message = message;
        return this;
    }
}
