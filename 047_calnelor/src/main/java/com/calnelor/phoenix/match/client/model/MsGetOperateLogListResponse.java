/*
 * Reply holding a list of operation log entries plus code and message. Each fluent method assigns
 * its field and returns this, so the calls chain.
 */
package com.calnelor.phoenix.match.client.model;

import java.util.List;

import lombok.Data;

/**
 * 配单操作日志列表
 */
@Data
public class MsGetOperateLogListResponse {

    private Integer code;

    private String message;

    private List<MsMtcOperateLogDTO> result;

    public MsGetOperateLogListResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public MsGetOperateLogListResponse message(String message) {
        this.message = message;
        return this;
    }

    public MsGetOperateLogListResponse result(List<MsMtcOperateLogDTO> result) {
        this.result = result;
        return this;
    }

}
