/*
 * Batch authentication request naming the tenant, the organisations and the operator, plus the
 * invoices to authenticate.
 */
package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 批量认证的请求
 */
@Data
public class MsBatchAuthRequest {

    /**
     * 租户id
     */
    private Long tenantId;

    /**
     * 组织id集合
     */
    private List<Long> orgIds;

    /**
     * 操作人id
     */
    private Long sysUserId;

    /**
     * 操作人
     */
    private String sysUserName;

    /**
     * One entry per invoice, usually built with that type's fluent setters.
     */
    private List<MsBatchAuthRequestInvoices> invoices;
}
