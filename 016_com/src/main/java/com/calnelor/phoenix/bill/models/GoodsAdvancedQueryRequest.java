/*
 * Holds the filter and paging values of a goods search as a mutable bean. Lombok @Data generates
 * its getters, setters, equals, hashCode and toString, and the Swagger annotations only describe
 * each field in the API docs. Every field is a boxed type or a list, so any criterion the caller
 * leaves out stays null rather than taking a default.
 */
package com.calnelor.phoenix.bill.models;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 商品高级查询条件.
 *
 */
@ApiModel(value = "商品高级查询条件")
@Data
public class GoodsAdvancedQueryRequest {

    @ApiModelProperty(value = "商品名称")
    private String goodsName;

    @ApiModelProperty(value = "商品编码")
    private String goodsNo;

    @ApiModelProperty(value = "公司Id集合")
    private List<Long> companyIdList;

    @ApiModelProperty(value = "税号集合")
    private List<String> taxNoList;

    @ApiModelProperty(value = "页号")
    private Integer pageNo;

    @ApiModelProperty(value = "每页数量")
    private Integer pageSize;

    @ApiModelProperty(value = "销方名称")
    private String sellerName;

    @ApiModelProperty(value = "销方税号")
    private String sellerTaxNo;

    @ApiModelProperty(value = "购方名称")
    private String purchaserName;

    @ApiModelProperty(value = "购方税号")
    private String purchaserTaxNo;

    @ApiModelProperty(value = "单据类型")
    private String salesbillType;

    @ApiModelProperty(value = "当前用户拥有的权限公司Id集合")
    private List<Long> internalCompanyIdList;

    /**
     * This is an Integer, so a missing flag stays null, which is distinct from the value 0.
     */
    @ApiModelProperty(value = "税编设置标识 0:全部 1:未设置 2:已设置")
    private Integer taxCodeSetFlag;

    @ApiModelProperty(value = "商品大类")
    private String goodsClassificationDetail;

    @ApiModelProperty(value = "税转代码")
    private String taxCodeConversionCode;

    /**
     * The tax rate is kept as text rather than a number, so its format is whatever the caller
     * sends.
     */
    @ApiModelProperty(value = "税率")
    private String taxRate;

    @ApiModelProperty(value = "起始时间")
    private Long modifyTimeStart;

    @ApiModelProperty(value = "截止时间")
    private Long modifyTimeEnd;
}
