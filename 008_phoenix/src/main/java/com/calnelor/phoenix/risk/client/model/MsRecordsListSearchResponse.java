/*
 * Carries a code, a message and a result of type T. The code(...) and message(...) methods set
 * their field and return this, so they can be chained.
 */
package com.calnelor.phoenix.risk.client.model;

import lombok.Data;

/**
 * 搜索的统一返回
 */
@Data
public class MsRecordsListSearchResponse<T> {

    private Integer code;

    private String message;

    private T result;

    public MsRecordsListSearchResponse<T> code(Integer code) {
        this.code = code;
        return this;
    }

    public MsRecordsListSearchResponse<T> message(String message) {
        this.message = message;
        return this;
    }
}
