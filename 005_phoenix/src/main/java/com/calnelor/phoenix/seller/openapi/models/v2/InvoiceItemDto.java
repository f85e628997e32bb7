/*
 * One invoice item in the open API v2 reply; most numbers are text.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import java.math.BigDecimal;
import java.util.Map;

import lombok.Data;

/**
 * 发票明细 as the open API v2 answers it.
 */
@Data
public class InvoiceItemDto {
    private String amountWithTax;
    private String amountWithoutTax;
    private String createTime;
    private String deduction;
    /**
     * Extended attributes as string pairs, so non-text values must be converted first.
     */
    private Map<String,String> detailExtendedAttrs;
    private String goodsTaxNo;
    private String goodsTaxNoVersion;
    private String itemCode;
    private String itemName;
    private String quantity;
    private String remark;
    /**
     * Row number stays a boxed Integer, null when absent.
     */
    private Integer rowNum;
    private String specifications;
    private String taxAmount;
    private String taxPre;
    private String taxPreCon;
    private String taxRate;
    private String unit;
    /**
     * The only BigDecimal amount, so JSON renders it as a number while the other amounts are
     * strings.
     */
    private BigDecimal unitPrice;
    private String updateTime;
    private String zeroTax;
}
