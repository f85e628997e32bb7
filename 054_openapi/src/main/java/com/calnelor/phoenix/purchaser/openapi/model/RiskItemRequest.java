/*
 * Risk items for one invoice, identified by id, number and code.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import java.util.List;

import lombok.Data;

/**
 * 中台推送的发票风险项.
 */
@Data
public class RiskItemRequest {

    private Long invoiceId;
    private String invoiceNo;
    private String invoiceCode;
    private List<RiskItemList> riskItemList;
}
