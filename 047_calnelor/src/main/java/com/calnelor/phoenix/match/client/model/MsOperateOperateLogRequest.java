/*
 * Wraps one operation log entry in info for an operate call.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.Data;

/**
 * 操作配单操作日志请求
 */
@Data
public class MsOperateOperateLogRequest {

    private MsMtcOperateLogDTO info;
}
