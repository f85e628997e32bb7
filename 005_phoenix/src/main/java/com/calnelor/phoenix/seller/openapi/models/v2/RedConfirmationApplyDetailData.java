/*
 * Holds one goods line of a red confirmation application as a plain data object. Lombok generates
 * the getters, setters, equals, hashCode, toString and both constructors, and Jackson maps the
 * object to and from JSON.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class RedConfirmationApplyDetailData {

    @ApiModelProperty("货物编码")
    private String itemCode;

    @ApiModelProperty("货物名称")
    private String itemName;

    @ApiModelProperty("规格型号")
    private String specifications;

    @ApiModelProperty("单位")
    private String unit;

    /**
     * Quantity and both unit prices are kept as strings, so no numeric parsing or scale is applied
     * to them here, unlike the BigDecimal amounts below.
     */
    @ApiModelProperty("数量")
    private String quantity;

    @ApiModelProperty("不含税单价")
    private String unitPrice;

    @ApiModelProperty("含税单价")
    private String unitPriceWithTax;


    /**
     * Shape STRING makes Jackson write this BigDecimal as a JSON string, such as "13.00" rather
     * than 13.00, so clients that read numbers as doubles still get the exact digits. The same
     * holds for the three fields below.
     */
    @ApiModelProperty("税额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal taxAmount;

    @ApiModelProperty("不含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal amountWithoutTax;

    @ApiModelProperty("含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal amountWithTax;

    @ApiModelProperty("税率")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal taxRate;

    @ApiModelProperty("税收分类编码")
    private String goodsTaxNo;

    /**
     * Integer rather than int, so a missing row number stays null instead of defaulting to 0.
     */
    @ApiModelProperty("蓝票明细行号")
    private Integer originalInvoiceRowNum;


}
