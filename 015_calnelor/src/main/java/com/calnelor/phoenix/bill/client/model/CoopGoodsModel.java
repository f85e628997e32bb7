/*
 * Pairs a GoodsModel with its TaxConvertCodeModel for Swagger-documented APIs, through plain
 * getters and setters, with both values starting null.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class CoopGoodsModel {


    /**
     * Declared without an access modifier, so code in the same package can read and write this
     * field directly without going through the accessors.
     */
    @ApiModelProperty(value = "商品信息")
    GoodsModel goodsModel = null;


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
