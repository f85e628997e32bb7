/*
 * Statistics query for selected invoices. It carries the tab status and use, the invoice ids, the
 * tenant code and name, the organisations, per-company invoice groups and the operator.
 */
package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 勾选认证发票统计的查询条件
 */
@Data
public class MsSendAuthStatisticRequest {

    /**
     * 认证tab状态
     */
    private Integer authTabStatus;

    /**
     * 认证用途
     */
    private Integer authUse;

    /**
     * 发票id集合
     */
    private List<Long> invoiceList;

    private String tenantCode;

    private String tenantName;

    /**
     * 组织id集合
     */
    private List<Long> orgIdList;

    /**
     * Uses the same per-company grouping type as the confirm request.
     */
    private List<MsSendAuthStatisticRequestObj> paramRequests;

    /**
     * 操作人id
     */
    private Long sysUserId;

    /**
     * 操作人
     */
    private String sysUserName;
}
