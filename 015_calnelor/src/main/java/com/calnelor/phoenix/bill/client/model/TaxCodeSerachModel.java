/*
 * Search filter for tax codes. It takes one convert code or a batch of them, together with group,
 * company tax number, category, channel, goods-number and taxpayer-type criteria. Lombok @Data
 * supplies the accessors, equals, hashCode and toString.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
@ApiModel
public class TaxCodeSerachModel {

    @ApiModelProperty("税转码")
    private String taxConvertCode;

    @ApiModelProperty("批量税转码")
    private List<String> taxConvertCodes;

    @ApiModelProperty("集团ID")
    private Long groupId;

    @ApiModelProperty("公司税号")
    private String companyTaxNo;

    @ApiModelProperty("商品分类")
    private List<String> categoryCodes;

    @ApiModelProperty("渠道")
    private String channel;

    @ApiModelProperty("批量商品编码")
    private List<String> goodsNos;

    @ApiModelProperty("纳税人类型，0-一般纳税人，1-小规模纳税人")
    private Integer taxpayerType;
}
