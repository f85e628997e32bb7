/*
 * Nine invoice elements: code, number, drawing date, both tax numbers, three amounts and a remark,
 * all held with Lombok accessors.
 */
package com.calnelor.phoenix.verify.client.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 发票九要素.
 */
@Data
public class MsVryNineEleModel {

    private String invoiceCode;

    private String invoiceNo;

    private String paperDrewDate;

    private String purchaserTaxNo;

    private String sellerTaxNo;

    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;

    private BigDecimal amountWithTax;

    private String remark;
}
