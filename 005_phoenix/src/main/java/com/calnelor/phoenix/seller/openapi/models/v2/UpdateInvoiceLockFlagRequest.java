/*
 * Lock and unlock share this body, which holds no flag choosing one or the other.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 发票锁定/解锁请求
 */
@ApiModel("发票锁定/解锁请求")
@Data
public class UpdateInvoiceLockFlagRequest {

    @ApiModelProperty("发票")
    private List<ShortInvoice> invoices;
}
