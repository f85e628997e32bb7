/*
 * Asks for one matching operation log entry by its id.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.Data;

/**
 * 配单操作日志详情请求
 */
@Data
public class MsGetOperateLogDetailRequest {

    private Long id;
}
