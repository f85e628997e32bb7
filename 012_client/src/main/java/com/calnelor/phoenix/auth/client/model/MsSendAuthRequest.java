/*
 * Query for an authentication selection. It carries the tab status and use, the invoice ids, the
 * companies with their periods, the organisations, the group, the operator, and whether frozen
 * invoices are checked.
 */
package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 勾选认证发票信息的查询条件
 */
@Data
public class MsSendAuthRequest {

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
    private List<Long> invoiceIds;

    /**
     * The tax period and switch flag to apply for each company.
     */
    private List<MsSendAuthCompanyRequestObj> companyList;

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

    /**
     * 是否校验冻结
     */
    private Boolean isCheckFreeze;
}
