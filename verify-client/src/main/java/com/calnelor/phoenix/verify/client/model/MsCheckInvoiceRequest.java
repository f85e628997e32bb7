/*
 * Open-interface verification request: the invoice's identifying elements, the verifying user and
 * the caller's user info.
 */
package com.calnelor.phoenix.verify.client.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 开放接口发起查验请求.
 */
@Data
public class MsCheckInvoiceRequest {

    private String invoiceCode;

    private String invoiceNo;

    private String paperDrewDate;

    private String checkCode;

    /**
     * The amounts are BigDecimal, while dates and codes stay text.
     */
    private BigDecimal amountWithoutTax;

    private BigDecimal amountWithTax;

    private String sellerTaxNo;

    private String fileEncode;

    private String customerNo;

    private Long verifyUserId;

    private String verifyUserName;

    private MsUserInfo userInfo;
}
