/*
 * Carries a code, a message and a typed list result. The code and message fields also have fluent
 * setters that return this, so a response can be built in one chained expression. Those setters
 * can then be followed by setResult, which @Data generates.
 */
package com.calnelor.phoenix.risk.client.model;

import java.util.List;
import lombok.Data;

/**
 * 集合查询的统一返回: result holds the collections found
 */
@Data
public class MsRecordListCollectsResponse<T> {

    private Integer code;

    private String message;

    private List<T> result;

    public MsRecordListCollectsResponse<T> code(Integer code) {
        this.code = code;
        return this;
    }

    public MsRecordListCollectsResponse<T> message(String message) {
        this.message = message;
        return this;
    }
}
