/*
 * Reply carrying one operation log entry plus code and message. code(), message() and result()
 * each set a field and return this, for chained building.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.Data;

/**
 * 配单操作日志详情
 */
@Data
public class MsGetOperateLogDetailResponse {

    private Integer code;

    private String message;

    private MsMtcOperateLogDTO result;

    public MsGetOperateLogDetailResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public MsGetOperateLogDetailResponse message(String message) {
        this.message = message;
        return this;
    }

    public MsGetOperateLogDetailResponse result(MsMtcOperateLogDTO result) {
        this.result = result;
        return this;
    }

}
