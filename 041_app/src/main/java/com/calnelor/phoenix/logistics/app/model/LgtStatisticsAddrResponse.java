/*
 * Reply for the address statistics: a status code, a message, and a result holding the count and
 * the address list. code() and message() return this, so a reply can be built by chaining.
 */
package com.calnelor.phoenix.logistics.app.model;

import lombok.Data;

/**
 * 地址统计的返回.
 */
@Data
public class LgtStatisticsAddrResponse {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private LgtStatisticsAddrResponseResult result;

    public LgtStatisticsAddrResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public LgtStatisticsAddrResponse message(String message) {
        this.message = message;
        return this;
    }
}
