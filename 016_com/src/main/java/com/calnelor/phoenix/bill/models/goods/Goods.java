/*
 * Describes one company's product as an API model: code, name, specification, unit price, pricing
 * mode, barcode, tax classification and timestamps. Lombok @Data generates accessors, equals,
 * hashCode and toString over these fields. Only goodsNo and goodsName carry @NotBlank, so bean
 * validation rejects them when null, empty or whitespace, while any other field may be left null.
 */
package com.calnelor.phoenix.bill.models.goods;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

import javax.validation.constraints.NotBlank;

@Data
@ApiModel
public class Goods {

    @ApiModelProperty(value = "商品条码")
    private Long companyId;
    @ApiModelProperty(value = "公司税号")
    private String companyTaxNo;
    @ApiModelProperty(value = "公司名称")
    private String companyName;

    @ApiModelProperty(value = "商品编码", required = true)
    @NotBlank(message = "商品编码不能为空")
    private String goodsNo;

    @ApiModelProperty(value = "商品名称", required = true)
    @NotBlank(message = "商品名称不能为空")
    private String goodsName;

    @ApiModelProperty(value = "规格")
    private String specification;

    @ApiModelProperty(value = "单位")
    private String quantityUnit;

    /**
     * BigDecimal keeps prices exact; priceMethod says whether this amount includes tax.
     */
    @ApiModelProperty(value = "单价")
    private BigDecimal unitPrice;

    @ApiModelProperty(value = "计价方式, 0 = 不含税，1=含税")
    private Integer priceMethod;

    @ApiModelProperty(value = "批次号")
    private String batchNo;

    @ApiModelProperty(value = "商品条码")
    private String barcode;

    @ApiModelProperty(value = "行业编码")
    private String industryCode;

    @ApiModelProperty(value = "商品分类编码")
    private String goodsClassification;

    @ApiModelProperty(value = "商品分类详情")
    private String goodsClassificationDetail;

    /**
     * A Boolean wrapper, so null (unknown) stays distinct from false.
     */
    @ApiModelProperty(value = "是否有默认税编")
    private Boolean hasDefaultTax;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;
    @ApiModelProperty(value = "更新时间")
    private Date updateTime;

}
