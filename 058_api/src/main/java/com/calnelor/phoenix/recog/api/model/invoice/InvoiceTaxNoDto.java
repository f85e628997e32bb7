/*
 * Names an invoice by id and carries the purchaser and seller tax numbers to set on it, with its
 * type alongside.
 */
package com.calnelor.phoenix.recog.api.model.invoice;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * An invoice whose tax numbers are to be changed.
 */
@Data
@ApiModel(description = "发票税号")
public class InvoiceTaxNoDto {

    /**
     * Required, since the tax numbers alone cannot pick out the invoice.
     */
    @ApiModelProperty(value = "发票id", required = true)
    private Long id;

    @ApiModelProperty(value = "发票类型")
    private String invoiceType;

    @ApiModelProperty(value = "购方税号")
    private String purchaserTaxNo;

    @ApiModelProperty(value = "销方税号")
    private String sellerTaxNo;
}
