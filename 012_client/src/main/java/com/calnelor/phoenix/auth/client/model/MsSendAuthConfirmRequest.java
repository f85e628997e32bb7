/*
 * Confirms an authentication selection. It carries the tab status and use, the invoice ids,
 * per-company groups of invoices, the organisations, the group and the operator.
 */
package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 确认勾选认证的请求
 */
@Data
public class MsSendAuthConfirmRequest {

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

    /**
     * Each entry groups invoice ids under one company and tax period.
     */
    private List<MsSendAuthStatisticRequestObj> paramRequests;

    /**
     * 组织id集合
     */
    private List<Long> orgIdList;

    /**
     * 集团id
     */
    private Long purchaserGroupId;

    /**
     * 操作人id
     */
    private Long sysUserId;

    /**
     * 操作人
     */
    private String sysUserName;
}
