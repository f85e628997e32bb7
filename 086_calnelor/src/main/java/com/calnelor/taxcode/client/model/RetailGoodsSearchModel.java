/*
 * Holds the criteria for a fuzzy goods search: the goods name shown in the docs, plus a `Long`
 * `groupId` that is hidden from Swagger and is set only through its setter.
 */
package com.calnelor.taxcode.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 零售商商品的查询页面实体类
 */
@ApiModel(description = "模糊搜索")
public class RetailGoodsSearchModel {

    @ApiModelProperty("商品名称")
    String goodsName;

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
