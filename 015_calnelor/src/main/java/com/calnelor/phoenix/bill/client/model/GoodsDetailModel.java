/*
 * Pairs one goods record with the tax conversion codes under it, documented for Swagger; fields
 * are package-private, so classes in this package can reach them without the accessors.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel
public class GoodsDetailModel {

    @ApiModelProperty("商品信息")
    GoodsModel goods;

    @ApiModelProperty("商品信息下的税转信息")
    List<TaxConvertCodeModel> taxCodeList;

    public GoodsModel getGoods() {
        return goods;
    }

    public void setGoods(GoodsModel goods) {
        this.goods = goods;
    }

    public List<TaxConvertCodeModel> getTaxCodeList() {
        return taxCodeList;
    }

    public void setTaxCodeList(List<TaxConvertCodeModel> taxCodeList) {
        this.taxCodeList = taxCodeList;
    }
}
