/*
 * Extends GoodsModel with one extra boolean flag, shown in the API docs and read or written
 * through a bean getter and setter.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class GoodsModelExt extends GoodsModel {

    @ApiModelProperty("默认商品")
    private boolean hasDefaultTax;

    public boolean isHasDefaultTax() {
        return hasDefaultTax;
    }

    public void setHasDefaultTax(boolean hasDefaultTax) {
        this.hasDefaultTax = hasDefaultTax;
    }
}
