/*
 * Pairs one goods record with the list of tax conversion code records that belong to it, for API
 * responses; both start null until set.
 */
package com.calnelor.phoenix.retail.taxcode.client.model;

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

    /**
     * Returns the stored list reference itself, so changes the caller makes to it also show up in
     * this model.
     */
    public List<RetailTaxConvertCodeModel> getTaxCodeList() {
        return taxCodeList;
    }

    public void setTaxCodeList(List<RetailTaxConvertCodeModel> taxCodeList) {
        this.taxCodeList = taxCodeList;
    }
}
