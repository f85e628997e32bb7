/*
 * Asks to refund the listed invoices, stating a reason and the user acting.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 发票退票请求
 */
@ApiModel("发票退票请求")
@Data
public class UpdateInvoiceRefundRequest {

    @ApiModelProperty("发票")
    private List<ShortInvoice> invoices;

    @ApiModelProperty("退票原因")
    private String reason;

    /**
     * Given as a user name, not a numeric user id.
     */
    @ApiModelProperty("操作人")
    private String userName;
}
