/*
 * Records a business status change on one invoice. It carries the sales bill and business numbers,
 * type, status, date, amount as text, remark and operator.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * 业务状态变更请求.
 */
@Data
public class BusinessStatusChangeRequest {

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
}
