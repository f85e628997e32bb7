/*
 * Asks to email the listed invoices, each given by code and number, to the listed addresses.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 发票发送邮件请求
 */
@ApiModel("发票发送邮件请求")
@Data
public class InvoiceSendEmailRequest {

    @ApiModelProperty("发票")
    private List<ShortInvoice> invoices;

    /**
     * Several addresses may receive the same invoices.
     */
    @ApiModelProperty("邮箱")
    private List<String> emails;
}
