/*
 * Pairs one retail goods record with the list of tax conversion entries that belong to it, through
 * plain getters and setters with no further logic. The fields are package-private, so code in the
 * same package can also reach them directly.
 */
package com.calnelor.taxcode.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel
public class RetailGoodsDetailModel {
    @ApiModelProperty("商品信息")
    RetailGoodsModel goods;

    @ApiModelProperty("商品信息下的税转信息")
    List<RetailTaxConvertCodeModel> taxCodeList;

    public RetailGoodsModel getGoods() {
        return goods;
    }

    public void setGoods(RetailGoodsModel goods) {
        this.goods = goods;
    }

    public List<RetailTaxConvertCodeModel> getTaxCodeList() {
        return taxCodeList;
    }

    public void setTaxCodeList(List<RetailTaxConvertCodeModel> taxCodeList) {
        this.taxCodeList = taxCodeList;
    }
}
