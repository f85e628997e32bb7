/*
 * Carries one goods record with a list of its tax-conversion records, the one-to-many form of a
 * goods pairing; both fields are package-private with plain accessors.
 */
package com.calnelor.phoenix.taxcode.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel
public class GoodsDetailModel {
    @ApiModelProperty("商品信息")
    GoodsModel goods;

    /**
     * Stays null until set; the getter returns the stored list itself, so a caller's changes to it
     * show up here.
     */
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
