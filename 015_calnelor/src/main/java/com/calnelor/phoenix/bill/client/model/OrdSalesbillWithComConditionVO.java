/*
 * Extends the sales bill view with combination details: a flag for how far the bill has been
 * combined, the source and target bill-and-item id lists, and the ids of the source items that
 * took part. It adds plain getters and setters only and overrides none of the parent's equality or
 * text methods.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class OrdSalesbillWithComConditionVO extends OrdSalesbillVO {
    @ApiModelProperty(value = "组合标识（0：未组合，1：部分组合，2：完全组合，3：新单据）")
    private String combFlag;

    @ApiModelProperty(value= "源业务单和明细id")
    private List<OrdSalesbillItemIdVO> fromBillIds;

    @ApiModelProperty(value = "目标业务单和明细id")
    private List<OrdSalesbillItemIdVO> toBillIds;

    @ApiModelProperty(value = "参与组合的源明细id")
    private List<Long> sourceItemIds;

    public String getCombFlag() {
        return combFlag;
    }

    public void setCombFlag(String combFlag) {
        this.combFlag = combFlag;
    }

    public List<OrdSalesbillItemIdVO> getFromBillIds() {
        return fromBillIds;
    }

    /**
     * The setter keeps the caller's list itself rather than a copy, so later changes to that list
     * show through here.
     */
    public void setFromBillIds(List<OrdSalesbillItemIdVO> fromBillIds) {
        this.fromBillIds = fromBillIds;
    }

    public List<OrdSalesbillItemIdVO> getToBillIds() {
        return toBillIds;
    }

    public void setToBillIds(List<OrdSalesbillItemIdVO> toBillIds) {
        this.toBillIds = toBillIds;
    }

    public List<Long> getSourceItemIds() {
        return sourceItemIds;
    }

    public void setSourceItemIds(List<Long> sourceItemIds) {
        this.sourceItemIds = sourceItemIds;
    }


}
