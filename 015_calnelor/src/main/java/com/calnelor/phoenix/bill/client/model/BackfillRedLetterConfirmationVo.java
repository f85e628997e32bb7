/*
 * Holds red-letter confirmation details and the red invoice's amounts as a Lombok @Data bean, read
 * and written through generated accessors.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class BackfillRedLetterConfirmationVo {
    //红字信息表编号
    private String redLetterNumber;

    //红字发票id
    private Long redInvoiceId;

    //红字发票号码
    private String redInvoiceNumber;
    //红字发票代码
    private String redInvoiceCode;

    //开票人
    private String invoiceDrawer;

    //金额
    private BigDecimal grossAmount;
    //不含税金额
    private BigDecimal netAmount;

    //税额
    private BigDecimal taxAmount;

}
