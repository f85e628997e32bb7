/*
 * Invoice turn-out request: a cancel flag, the amount as text, the period, an integer type and a
 * remark.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * 发票转出请求.
 */
@Data
public class UpdateTurnOutObj {

    private String invoiceCode;
    private String invoiceNo;
    private Boolean turnOutCancel;
    private String turnOutAmount;
    private String turnOutPeriod;
    private Integer turnOutType;
    private String turnOutRemark;
}
