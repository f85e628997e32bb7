/*
 * Check request for one invoice, with tenant and customer numbers, tax period, effective tax
 * amount and use, all as strings.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * 发票勾选(认证)请求.
 */
@Data
public class SendAuthRequest {

    private String xcode;
    private String customerNo;
    private String tenantCode;
    private String taxPeriod;
    private String invoiceCode;
    private String invoiceNo;
    private String effectiveTaxAmount;
    private String authUse;
}
