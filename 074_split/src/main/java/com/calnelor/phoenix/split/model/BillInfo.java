/*
 * Incoming bill: seller and purchaser, invoice type, totals, red-invoice references, remark and
 * its lines. Lombok @Data generates the accessors, equals and hashCode; the swagger annotations
 * only describe the API.
 */
package com.calnelor.phoenix.split.model;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 单据信息
 */
@ApiModel
@Data
public class BillInfo {

    @ApiModelProperty(value = "单据id")
    private String salesbillId;

    @ApiModelProperty(value = "单据号")
    private String salesbillNo;

    @ApiModelProperty(value = "单据类型")
    private String salesbillType;

    @ApiModelProperty(value = "批次号")
    private Long batchNo;

    @ApiModelProperty(value = "销方名称")
    private String sellerName;

    @ApiModelProperty(value = "销方税号")
    private String sellerTaxNo;

    @ApiModelProperty(value = "购方名称")
    private String purchaserName;

    @ApiModelProperty(value = "购方税号")
    private String purchaserTaxNo;

    @ApiModelProperty(value = "发票类型")
    private String invoiceType;

    /**
     * An Integer here, 0 or 1 per its description, while SplitRule carries a PriceMethod enum.
     */
    @ApiModelProperty(value = "计价方式 0-不含税 1-含税")
    private Integer priceMethod;

    @ApiModelProperty(value = "含税金额")
    private BigDecimal amountWithTax;

    @ApiModelProperty(value = "不含税金额")
    private BigDecimal amountWithoutTax;

    @ApiModelProperty(value = "税额")
    private BigDecimal taxAmount;

    @ApiModelProperty(value = "红冲原因")
    private String redReason;

    /**
     * With the origin invoice number, this code feeds the red-invoice remark text, as the
     * remark-size test shows.
     */
    @ApiModelProperty(value = "原发票代码")
    private String originInvoiceCode;

    @ApiModelProperty(value = "原发票号码")
    private String originInvoiceNo;

    @ApiModelProperty(value = "红字信息表编号")
    private String redNotificationNo;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "明细", required = true)
    @NotEmpty(message = "明细不能为空")
    @Valid
    private List<BillItem> billItems;
}
