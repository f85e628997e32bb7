/*
 * Request body that pairs a goods name with a company tax number for a search, with both fields
 * optional.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description="")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GoodsSearchRequest {
    @ApiModelProperty(value = "商品名称")
    String goodsName;

    @ApiModelProperty(value = "公司税号")
    String companyTaxNo;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCompanyTaxNo() {
        return companyTaxNo;
    }

    public void setCompanyTaxNo(String companyTaxNo) {
        this.companyTaxNo = companyTaxNo;
    }
}
