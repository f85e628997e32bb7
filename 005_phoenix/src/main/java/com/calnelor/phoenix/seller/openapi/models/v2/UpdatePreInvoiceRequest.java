/*
 * Request body for a batch change of pre-made invoices: the list field holds one entry per invoice
 * to change.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 预制发票批量修改请求
 */
@ApiModel("预制发票批量修改请求")
@Data
public class UpdatePreInvoiceRequest {

    @ApiModelProperty("修改的预制发票")
    private List<UpdatePreInvoicesRequest> fields;
}
