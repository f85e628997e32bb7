/*
 * Invoice data received from recognition: parties, check code, image address, uploader id and line
 * details.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import com.calnelor.phoenix.recog.api.model.MSReceiveInvoiceRequest;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 识别发票数据接收.
 */
@Data
public class ReceiveInvoiceRequest {

    private String recId;
    private String billNo;
    private String invoiceType;
    private String invoiceCode;
    private String invoiceNo;
    private String paperDrewDateStr;
    private String purchaserName;
    private String purchaserTaxNo;
    private String sellerName;
    private String sellerTaxNo;
    /**
     * Amounts are BigDecimal for exact money arithmetic, while the drew date stays a string.
     */
    private BigDecimal amountWithoutTax;
    private BigDecimal taxAmount;
    private BigDecimal amountWithTax;
    private String checkCode;
    private String remark;
    private String imageUrl;
    private Long uploadUserId;
    /**
     * The line items reuse the recognition API's nested Detail type instead of a local class.
     */
    private List<MSReceiveInvoiceRequest.Detail> details;
}
