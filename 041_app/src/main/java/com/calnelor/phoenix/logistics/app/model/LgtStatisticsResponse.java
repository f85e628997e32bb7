/*
 * Reply for the logistics statistics. When the parcel translator builds it, result is always set,
 * and is empty if the service sent none; code() and message() chain.
 */
package com.calnelor.phoenix.logistics.app.model;

import lombok.Data;

/**
 * 物流统计的返回.
 */
@Data
public class LgtStatisticsResponse {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private LgtStatisticsResponseInfo result;

    public LgtStatisticsResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public LgtStatisticsResponse message(String message) {
        this.message = message;
        return this;
    }
}
