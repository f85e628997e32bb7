/*
 * Wraps an amount aggregation in a code/message envelope; the three fluent setters return this, so
 * a reply can be built in one chained expression.
 */
package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 金额汇总的返回
 */
@Data
public class AmountAggregationResponse {

    private Integer code;

    private String message;

    private AmountAggregation result;

    public AmountAggregationResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public AmountAggregationResponse message(String message) {
        this.message = message;
        return this;
    }

    public AmountAggregationResponse result(AmountAggregation result) {
        this.result = result;
        return this;
    }
}
