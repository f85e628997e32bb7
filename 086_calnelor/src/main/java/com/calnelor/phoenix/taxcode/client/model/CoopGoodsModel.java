/*
 * Pairs one goods record with one tax-conversion record so an API can pass both as one object;
 * both fields start null until their setters are called.
 */
package com.calnelor.phoenix.taxcode.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class CoopGoodsModel {
    @ApiModelProperty(value = "商品信息")
    GoodsModel goodsModel = null;

    /**
     * Holds a single tax-conversion record, not a list, so this bean carries exactly one pairing.
     */
    @ApiModelProperty(value = "商品信息下的税转信息")
    TaxConvertCodeModel taxConvertCodeModel = null;

    public GoodsModel getGoodsModel() {
        return goodsModel;
    }

    public void setGoodsModel(GoodsModel goodsModel) {
        this.goodsModel = goodsModel;
    }

    public TaxConvertCodeModel getTaxConvertCodeModel() {
        return taxConvertCodeModel;
    }

    public void setTaxConvertCodeModel(TaxConvertCodeModel taxConvertCodeModel) {
        this.taxConvertCodeModel = taxConvertCodeModel;
    }
}
