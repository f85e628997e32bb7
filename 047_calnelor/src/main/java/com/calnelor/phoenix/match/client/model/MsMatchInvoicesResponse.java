/*
 * Reply to a match request, whose result is a MsWarningInfo, with code and message. Its fluent
 * setters return this so they can be chained.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.Data;

/**
 * 配单返回
 */
@Data
public class MsMatchInvoicesResponse {

    private Integer code;

    private String message;

    private MsWarningInfo result;

    public MsMatchInvoicesResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public MsMatchInvoicesResponse message(String message) {
        this.message = message;
        return this;
    }

    public MsMatchInvoicesResponse result(MsWarningInfo result) {
        this.result = result;
        return this;
    }

}
