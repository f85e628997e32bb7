/*
 * Reply listing the bills a conflicting invoice is already matched to, with code and message. The
 * fluent methods assign a field and return this, so a whole reply can be built in one chain.
 */
package com.calnelor.phoenix.match.client.model;

import java.util.List;

import lombok.Data;

/**
 * 冲突发票已匹配结算单列表
 */
@Data
public class MsMatchInvoiceConflictResponse {

    private Integer code;

    private String message;

    private List<MsMatchInvoiceConflictInfo> result;

    public MsMatchInvoiceConflictResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public MsMatchInvoiceConflictResponse message(String message) {
        this.message = message;
        return this;
    }

    public MsMatchInvoiceConflictResponse result(List<MsMatchInvoiceConflictInfo> result) {
        this.result = result;
        return this;
    }

}
