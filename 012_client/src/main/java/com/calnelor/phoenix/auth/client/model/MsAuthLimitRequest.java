/*
 * Paged query for limit rows, with an operation status and operator id and name.
 */
package com.calnelor.phoenix.auth.client.model;

import lombok.Data;

/**
 * 认证限额信息的查询条件
 */
@Data
public class MsAuthLimitRequest {

    private Integer opStatus;

    private Integer pageIndex;

    private Integer pageSize;

    private Long opUserId;

    private String opUserName;
}
