/*
 * Reply with a page of bill items (a list plus a total), code and message. The fluent setters
 * return this, unlike Lombok's void setX, so they can be chained.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.Data;

/**
 * 业务单明细列表返回
 */
@Data
public class MsGetSalesbillItemListResponse {

    private Integer code;

    private String message;

    private MsSalesbillItemResult result;

    public MsGetSalesbillItemListResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public MsGetSalesbillItemListResponse message(String message) {
        this.message = message;
        return this;
    }

    public MsGetSalesbillItemListResponse result(MsSalesbillItemResult result) {
        this.result = result;
        return this;
    }

}
