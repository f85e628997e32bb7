/*
 * Asks to print the listed invoices in a given mode on a terminal.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 发票打印请求
 */
@ApiModel("发票打印请求")
@Data
public class SellerInvoicePrintV2Request {

    @ApiModelProperty("发票")
    private List<ShortInvoice> invoices;

    @ApiModelProperty("打印类型")
    private String mode;

    /**
     * Named terminalNo here, while the red request uses terminalUn.
     */
    @ApiModelProperty("终端编号")
    private String terminalNo;
}
