/*
 * Reports how often one invoice, identified by its code, number and sheet, repeats; repeatCount is
 * a primitive int, so it reads zero when never set.
 */
package com.calnelor.phoenix.recog.api.model.invoice;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class InvoiceRepeatCountDto {

    @ApiModelProperty("发票代码")
    private String invoiceCode;

    @ApiModelProperty("发票号码")
    private String invoiceNo;

    @ApiModelProperty("发票联次")
    private String invoiceSheet;

    @ApiModelProperty("重复数量")
    private int repeatCount;
}
