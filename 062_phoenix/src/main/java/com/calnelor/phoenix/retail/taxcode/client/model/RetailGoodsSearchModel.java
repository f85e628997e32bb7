/*
 * Holds the input for a fuzzy goods search: a goods name plus a group id.
 */
package com.calnelor.phoenix.retail.taxcode.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "模糊搜索")
public class RetailGoodsSearchModel {

    /**
     * 商品名称
     */
    @ApiModelProperty("商品名称")
    String goodsName;

    /**
     * Hidden from the API documentation, so it is filled in on the server rather than by the
     * client.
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
