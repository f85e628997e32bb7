/*
 * Nine-element query reply with a status code, a message and the model; its fluent setters return
 * this, e.g. new MsVryNineEleResult().code(1).message(msg) builds a reply in one expression.
 */
package com.calnelor.phoenix.verify.client.model;

import lombok.Data;

/**
 * 九要素查询结果.
 */
@Data
public class MsVryNineEleResult {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private MsVryNineEleModel result;

    public MsVryNineEleResult code(Integer code) {
        this.code = code;
        return this;
    }

    public MsVryNineEleResult message(String message) {
        this.message = message;
        return this;
    }

    public MsVryNineEleResult result(MsVryNineEleModel result) {
        this.result = result;
        return this;
    }
}
