/*
 * Carries a goods-name search term together with a group id. Both fields are package-private and
 * also have public accessors.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 用于模糊搜索
 *
 */
@ApiModel(description = "模糊搜索")
public class GoodsSearchModel {
    @ApiModelProperty(value = "商品名称")
    String goodsName;

    /**
     * hidden keeps groupId out of the generated API docs, so the docs list only goodsName as an
     * input.
     */
    @ApiModelProperty(hidden = true)
    Long groupId;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
