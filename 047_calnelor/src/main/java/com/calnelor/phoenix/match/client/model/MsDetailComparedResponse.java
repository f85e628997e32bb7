/*
 * Reply to a detail comparison, with code, message and result. The fluent methods set a field and
 * return this, unlike Lombok's void setters, so a reply can be built in one chain.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.Data;

/**
 * 明细比对返回
 */
@Data
public class MsDetailComparedResponse {

    private Integer code;

    private String message;

    private MsDetailComparedResult result;

    public MsDetailComparedResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public MsDetailComparedResponse message(String message) {
        this.message = message;
        return this;
    }

    public MsDetailComparedResponse result(MsDetailComparedResult result) {
        this.result = result;
        return this;
    }

}
