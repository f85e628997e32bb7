/*
 * Lists the risk items of one invoice, identified by id, number and code. Each item is a riskType
 * with its descriptions.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 中台风险项
 */
@Data
public class MsRiskItemRequest {

    private Long invoiceId;

    private String invoiceNo;

    private String invoiceCode;

    private List<MsRiskItemList> riskItemList;
}
