/*
 * Request body for reversing a batch of invoices, each given by code, number, red notification
 * number and reason.
 */
package com.calnelor.phoenix.seller.openapi.models;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 发票批量红冲请求: the invoices to reverse and the terminal to reverse them on.
 */
@ApiModel("发票红冲请求")
@Data
public class InvoiceRedRequest {

    @ApiModelProperty("是否自动选择终端设备; 否时用terminalUn")
    private Boolean autoSelectTerminalDevice;

    @ApiModelProperty("终端编号")
    private String terminalUn;

    /**
     * Each entry is reversed with its own notification number and reason.
     */
    @ApiModelProperty("红冲的发票")
    private List<InvoiceInfo> invoices;

    @ApiModel("红冲的发票")
    @Data
    public static class InvoiceInfo {

        @ApiModelProperty("发票代码")
        private String invoiceCode;

        @ApiModelProperty("发票号码")
        private String invoiceNo;

        @ApiModelProperty("红字信息表/确认单编号")
        private String redNotificationNo;

        /**
         * This is free text here; MakeRedReason.fromValue turns "sales_return" into code "0" and
         * returns null for unknown text.
         */
        @ApiModelProperty("红冲原因")
        private String redReason;
    }
}
