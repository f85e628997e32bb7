/*
 * Carries one line item of a red confirmation being added: the goods, quantity, prices, amounts,
 * tax data and the row number on the original blue invoice. Lombok generates the accessors,
 * equals, hashCode, toString and both constructors, while the Swagger annotations only describe
 * the fields for API docs.
 */
package com.calnelor.phoenix.redletter.models;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

/**
 * The all-argument constructor takes the fields in declaration order, so adding or reordering
 * fields changes every positional call to it.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(value = "红字确认单明细新增对象")
public class RedConfirmationDetailAddData {

    @ApiModelProperty(value = "客户自定义明细编号/预制发票明细id/发票明细id")
    private String customerSerialNo;

    @ApiModelProperty(value = "货物编码")
    private String itemCode;

    @ApiModelProperty(value = "货物名称")
    private String itemName;

    @ApiModelProperty(value = "规格型号")
    private String specifications;

    @ApiModelProperty(value = "单位")
    private String unit;

    /**
     * Quantity and both unit prices are held as strings, unlike the BigDecimal amounts below.
     */
    @ApiModelProperty(value = "数量")
    private String quantity;

    @ApiModelProperty(value = "不含税单价")
    private String unitPrice;

    @ApiModelProperty(value = "含税单价")
    private String unitPriceWithTax;

    /**
     * Shape STRING makes Jackson write this BigDecimal as a quoted JSON string, and the four
     * BigDecimal fields after it do the same.
     */
    @ApiModelProperty(value = "税额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal taxAmount;

    @ApiModelProperty(value = "不含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal amountWithoutTax;

    @ApiModelProperty(value = "含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal amountWithTax;

    @ApiModelProperty(value = "税率")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal taxRate;

    @ApiModelProperty(value = "折扣额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal deduction;

    @ApiModelProperty(value = "税收分类编码")
    private String goodsTaxNo;

    @ApiModelProperty(value = "税编转换代码")
    private String taxConvertCode;

    @ApiModelProperty(value = "蓝票明细行号")
    private Integer originalInvoiceRowNum;

    @ApiModelProperty(value = "享受优惠政策内容")
    private String taxPreCon;

    @ApiModelProperty(value = "红字确认单行号，仅同步场景会有")
    private Integer redRowNum;

}
