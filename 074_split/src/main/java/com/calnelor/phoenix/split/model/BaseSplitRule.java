/*
 * Holds formatting options shared by split rules: how goods names are separated, whether duplicate
 * remark items are dropped, and a deprecated flag about short names. It is a plain bean with no
 * logic.
 */
package com.calnelor.phoenix.split.model;

import io.swagger.annotations.ApiModelProperty;

public class BaseSplitRule {


    /**
     * This field is an Integer rather than an int, so an omitted value stays null and remains
     * distinct from 0, which means space.
     */
    @ApiModelProperty(value = "商品名称分隔符类型 0-空格 1-换行 2-逗号")
    private Integer cargoNameSeparatorType;

    /**
     * The primitive boolean fields default to false when the client omits them.
     */
    @ApiModelProperty(value = "备注明细去重")
    private boolean removeRemarkItemDuplicate;

    @ApiModelProperty(value = "商品名称是否隐藏税编简称")
    @Deprecated
    private boolean hideCargoNameItemShortName;

    public Integer getCargoNameSeparatorType() {
        return cargoNameSeparatorType;
    }

    public void setCargoNameSeparatorType(Integer cargoNameSeparatorType) {
        this.cargoNameSeparatorType = cargoNameSeparatorType;
    }

    public boolean isHideCargoNameItemShortName() {
        return hideCargoNameItemShortName;
    }

    public void setHideCargoNameItemShortName(boolean hideCargoNameItemShortName) {
        this.hideCargoNameItemShortName = hideCargoNameItemShortName;
    }

    public boolean isRemoveRemarkItemDuplicate() {
        return removeRemarkItemDuplicate;
    }

    public void setRemoveRemarkItemDuplicate(boolean removeRemarkItemDuplicate) {
        this.removeRemarkItemDuplicate = removeRemarkItemDuplicate;
    }
}
