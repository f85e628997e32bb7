/*
 * Header of one pre-invoice: rule, bill and party identifiers, invoice type and source, totals,
 * red-invoice references and the remark. taxRate is a String, "0" on the zero-rate invoice in the
 * tests, while the totals are BigDecimal.
 */
package com.calnelor.phoenix.split.model;

import java.math.BigDecimal;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 预制发票主信息, 单据上的同名字段拷贝至此
 */
@ApiModel
@Data
public class PreInvoiceMain {

    private Long ruleId;

    private String salesbillId;

    private String salesbillNo;

    private Long batchNo;

    private String sellerName;

    private String sellerTaxNo;

    private String purchaserName;

    private String purchaserTaxNo;

    private String invoiceType;

    private String taxInvoiceSource;

    private String specialInvoiceFlag;

    private Integer templateVersion;

    /**
     * Boxed Byte flags that stay null until set.
     */
    private Byte displayPriceQuality;

    private Byte saleListFileFlag;

    private String listGoodsName;

    private String taxRate;

    private BigDecimal amountWithTax;

    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;

    private String originInvoiceCode;

    private String originInvoiceNo;

    private String redNotificationNo;

    private String remark;
}
