/*
 * Reply with a page of bills, a list plus a Long total, with code and message. Its fluent setters
 * return this for chaining.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.Data;

/**
 * 业务单列表返回
 */
@Data
public class MsGetSalesbillListResponse {

    private Integer code;

    private String message;

    private MsSalesbillResult result;

    public MsGetSalesbillListResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public MsGetSalesbillListResponse message(String message) {
        this.message = message;
        return this;
    }

    public MsGetSalesbillListResponse result(MsSalesbillResult result) {
        this.result = result;
        return this;
    }

}
