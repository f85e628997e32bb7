package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 认证限额的查询条件.
 */
@Data
public class AuthLimitRequest {

    /** 状态 */
    private Integer opStatus;

    /** 页码 */
    private Integer pageIndex;

    /** 页大小 */
    private Integer pageSize;
}
