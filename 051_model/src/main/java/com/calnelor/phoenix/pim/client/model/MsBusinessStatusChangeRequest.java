/*
 * Describes one business status change for an invoice, found by number and code. It carries the
 * business document number, type and status, a date, amount and remark, and the operating user
 * with org and group scope. Date and amount travel as strings, so callers format them before
 * sending.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 通用业务状态变更请求
 */
@Data
public class MsBusinessStatusChangeRequest {

    private String invoiceNo;

    private String invoiceCode;

    private String salesbillNo;

    private String businessNo;

    private Integer businessType;

    private Integer businessStatus;

    private String businessDate;

    private String businessAmount;

    private String businessRemark;

    private String businessOperateUserName;

    private List<Long> orgIds;

    private Long sysUserId;

    private String sysUserName;

    private Long groupId;
}
