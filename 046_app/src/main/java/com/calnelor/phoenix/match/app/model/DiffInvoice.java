/*
 * Identifies an invoice whose goods names differ by its code, number and drawing date, with a text
 * hint; the date stays text.
 */
package com.calnelor.phoenix.match.app.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 商品名不一致的发票.
 */
@Data
@ApiModel(description = "商品名不一致的发票")
public class DiffInvoice {

    @ApiModelProperty(value = "发票代码")
    private String invoiceCode;

    @ApiModelProperty(value = "发票号码")
    private String invoiceNo;

    @ApiModelProperty(value = "开票日期")
    private String paperDrewDate;

    @ApiModelProperty(value = "提示")
    private String info;
}
