/*
 * One row of the verification result list: the invoice's four elements, verification status,
 * remark and origin, and the parties and gross amount.
 */
package com.calnelor.phoenix.verify.app.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 查验结果列表的一行.
 */
@Data
public class ListInvoiceMain {

    private Long invoiceId;

    private String invoiceType;

    private String invoiceCode;

    private String invoiceNo;

    private String paperDrewDate;

    private BigDecimal amountWithoutTax;

    private String checkCode;

    private Integer verifyStatus;

    private String verifyRemark;

    private Integer verifyOrig;

    private String sellerName;

    private String purchaserName;

    private BigDecimal amountWithTax;

    /**
     * A Long, unlike the string dates used elsewhere in these models.
     */
    private Long verifyTime;

    private Integer status;
}
