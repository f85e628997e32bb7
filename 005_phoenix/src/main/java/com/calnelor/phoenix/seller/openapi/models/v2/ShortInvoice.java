/*
 * Identifies one invoice by code plus number.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 发票: code and number.
 */
@ApiModel("发票")
@Data
public class ShortInvoice {

    /**
     * The print, email, lock and refund requests all list invoices in this form.
     */
    @ApiModelProperty("发票代码")
    private String invoiceCode;

    @ApiModelProperty("发票号码")
    private String invoiceNo;
}
