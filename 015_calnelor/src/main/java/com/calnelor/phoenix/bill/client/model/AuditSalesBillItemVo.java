/*
 * One item line of a sales bill sent for audit. Amounts, quantity, unit price, tax rate and tax
 * amount are all carried as strings, so any arithmetic needs parsing first.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.Date;

import lombok.Data;

@Data
public class AuditSalesBillItemVo {
    private String amountWithTax;
    private String amountWithoutTax;
    private String categoryDesc;
    private String commDesc;
    private String commFmlyDesc;
    /**
     * createTime is the only field here that is not a String.
     */
    private Date createTime;
    private String createUserId;
    private String goodsTaxNo;
    private String itemCode;
    private String itemName;
    private String itemShortName;
    private String itemSpec;
    private String priceMethod;
    private String quantity;
    private String quantityUnit;
    private String remark;
    private String salesbillItemNo;
    private String taxAmount;
    private String taxRate;
    private String unitPrice;
    private String zeroTax;
}
