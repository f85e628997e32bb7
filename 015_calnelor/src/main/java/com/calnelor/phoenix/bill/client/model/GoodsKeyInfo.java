/*
 * Holds a product's core invoicing data: item identity, unit, prices, tax classification code and
 * name, tax rate and preference fields. Lombok's @Data generates accessors, equals, hashCode and
 * toString, and the Swagger annotations describe each field for the API documentation.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 商品核心信息
 *
 */
@Data
@ApiModel(value = "商品核心信息")
public class GoodsKeyInfo {

    @ApiModelProperty(value = "商品编号")
    private String itemCode;

    @ApiModelProperty(value = "商品名称")
    private String itemName;

    @ApiModelProperty(value = "型号规格")
    private String itemSpec;

    @ApiModelProperty(value = "单位")
    private String quantityUnit;

    /**
     * Both prices are stored independently; nothing in this class derives one from the other or
     * from taxRate.
     */
    @ApiModelProperty(value = "含税单价")
    private BigDecimal unitPriceWithTax;

    @ApiModelProperty(value = "单价")
    private BigDecimal unitPrice;

    @ApiModelProperty(value = "税编转换代码")
    private String taxConvertCode;

    @ApiModelProperty(value = "税收分类编码")
    private String goodsTaxNo;

    @ApiModelProperty(value = "税编名称")
    private String taxName;

    @ApiModelProperty(value = "税编简称")
    private String itemShortName;

    /**
     * Boxed Integer, so an unset pricing method stays null.
     */
    @ApiModelProperty(value = "计价方式")
    private Integer priceMethod;

    @ApiModelProperty(value = "税率")
    private BigDecimal taxRate;

    /**
     * These flags are strings, not booleans, so callers compare them as text codes.
     */
    @ApiModelProperty(value = "是否享受优惠内容 0：否 1：是")
    private String taxPre;

    @ApiModelProperty(value = "优惠政策内容")
    private String taxPreCon;

    @ApiModelProperty(value = "零税率")
    private String zeroTax;

    @ApiModelProperty(value = "税收分类编码版本")
    private String goodsNoVer;

    @ApiModelProperty(value = "分类码")
    private String itemTypeCode;

    @ApiModelProperty(value = "是否混拆")
    private String splitCode;
}
