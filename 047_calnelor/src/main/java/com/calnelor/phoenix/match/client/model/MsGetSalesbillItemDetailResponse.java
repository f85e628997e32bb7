/*
 * Reply with one bill item, code and message. The three fluent methods assign a field and return
 * this, so new MsGetSalesbillItemDetailResponse().code(c).result(item) builds it in one
 * expression.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.Data;

/**
 * 业务单明细详情
 */
@Data
public class MsGetSalesbillItemDetailResponse {

    private Integer code;

    private String message;

    private MsMtcSalesbillItemDTO result;

    public MsGetSalesbillItemDetailResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public MsGetSalesbillItemDetailResponse message(String message) {
        this.message = message;
        return this;
    }

    public MsGetSalesbillItemDetailResponse result(MsMtcSalesbillItemDTO result) {
        this.result = result;
        return this;
    }

}
