/*
 * Same shape as the goods detail model but typed with the Ext variants of goods and tax conversion
 * code; its fields are also package-private and reachable directly within this package.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel
public class GoodsDetailModelExt {

    @ApiModelProperty("商品信息")
    GoodsModelExt goods;

    @ApiModelProperty("商品信息下的税转信息")
    List<TaxConvertCodeModelExt> taxCodeList;

    public GoodsModelExt getGoods() {
        return goods;
    }

    public void setGoods(GoodsModelExt goods) {
        this.goods = goods;
    }

    public List<TaxConvertCodeModelExt> getTaxCodeList() {
        return taxCodeList;
    }

    public void setTaxCodeList(List<TaxConvertCodeModelExt> taxCodeList) {
        this.taxCodeList = taxCodeList;
    }
}
