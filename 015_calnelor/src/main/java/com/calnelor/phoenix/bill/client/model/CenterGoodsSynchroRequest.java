/*
 * Input for a goods sync: one CenterGoods body plus a list of CenterTaxNumbers tax-code entries,
 * with hand-written accessors that store and return the same references.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(value = "同步商品数据入参")
public class CenterGoodsSynchroRequest {

    @ApiModelProperty(value = "商品主体信息")
    private CenterGoods goods;

    /**
     * A null or empty list is kept as given, since no accessor checks it.
     */
    @ApiModelProperty(value = "商品税编信息")
    private List<CenterTaxNumbers> taxNumbers;

    public CenterGoods getGoods() {
        return goods;
    }

    public void setGoods(CenterGoods goods) {
        this.goods = goods;
    }

    public List<CenterTaxNumbers> getTaxNumbers() {
        return taxNumbers;
    }

    public void setTaxNumbers(List<CenterTaxNumbers> taxNumbers) {
        this.taxNumbers = taxNumbers;
    }
}
