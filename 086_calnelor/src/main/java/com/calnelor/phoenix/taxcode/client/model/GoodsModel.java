package com.calnelor.phoenix.taxcode.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * One goods as the tax code service takes and returns it. Ids and prices travel as text; the service
 * converts them to the stored types.
 */
@Data
@ApiModel(description = "商品")
public class GoodsModel {
    @ApiModelProperty(value = "商品id，新增时为空")
    private String goodsId;
    @ApiModelProperty(value = "集团id，无用户上下文时必填")
    private String groupId;
    @ApiModelProperty(value = "用户id，无用户上下文时必填")
    private String userId;
    @ApiModelProperty(value = "公司税号")
    private String companyTaxNo;
    @ApiModelProperty(value = "公司名称")
    private String companyName;
    @ApiModelProperty(value = "合作方名称")
    private String coopCompanyName;
    @ApiModelProperty(value = "商品编码")
    private String goodsCode;
    @ApiModelProperty(value = "商品名称")
    private String goodsName;
    @ApiModelProperty(value = "规格型号")
    private String goodsSpec;
    @ApiModelProperty(value = "单位")
    private String unit;
    @ApiModelProperty(value = "单价")
    private String unitPrice;
    @ApiModelProperty(value = "价格方式")
    private Integer priceMethod;
    @ApiModelProperty(value = "商品类型 AR销方 AP购方")
    private String goodsType;
    @ApiModelProperty(value = "商品编码与税号的唯一码")
    private String goodsCodeTaxno;
}
