/*
 * A bill already matched to a conflicting invoice, with parties, amounts as strings, source,
 * whetherMain and isExist.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.Data;

/**
 * 冲突发票已匹配结算单
 */
@Data
public class MsMatchInvoiceConflictInfo {

    private Long salesbillId;

    private String salesbillNo;

    private String sellerName;

    private String purchaserName;

    private String amountWithTax;

    private String taxAmount;

    private String source;

    private String whetherMain;

    private String isExist;
}
