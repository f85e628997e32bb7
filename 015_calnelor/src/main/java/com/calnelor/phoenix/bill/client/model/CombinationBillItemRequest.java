/*
 * Bundles the bill items to be combined with the merge rule, the user role, a merge method code
 * and two option flags into one request bean. Plain accessors set and read every field. The two
 * Boolean flags start as false, while the list, rule, role and method code start null.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 合并明细详细信息request
 */
public class CombinationBillItemRequest {

    private Integer userRole;

    private List<SalesbillItem> salesbillItemList;

    /**
     * 同特殊附加行是否合并，默认不同一起合并
     */
    private Boolean SameSpecialAdditionsIsMerge = false;

    /**
     * 是否税控，默认否
     */
    private Boolean isTaxControlled = false;

    private BillMergerRuleDTO billMergerRule;
    @ApiModelProperty("合并方法 FORBID_RED”：只开蓝票，禁止开红票；“SEPARATE_RED”：开蓝票，单独开红票；“ALLOW_RED”：开蓝票，开红票")
    private String baiAnJuMerger;

    /**
     * The role code is not checked; 1 and 2 are only what the annotation documents.
     */
    @ApiModelProperty(value = "1-销项、2-进项")
    public Integer getUserRole() {
        return userRole;
    }

    public void setUserRole(Integer userRole) {
        this.userRole = userRole;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this request.
     */
    @ApiModelProperty(value = "待组合的单据明细List")
    public List<SalesbillItem> getSalesbillItemList() {
        return salesbillItemList;
    }

    /**
     * The field name starts with a capital letter, but this accessor pair exposes the bean
     * property sameSpecialAdditionsIsMerge.
     */
    public Boolean getSameSpecialAdditionsIsMerge() {
        return SameSpecialAdditionsIsMerge;
    }

    /**
     * Passing null replaces the false default, so readers must handle null.
     */
    public void setSameSpecialAdditionsIsMerge(Boolean sameSpecialAdditionsIsMerge) {
        SameSpecialAdditionsIsMerge = sameSpecialAdditionsIsMerge;
    }

    /**
     * Because of the get/set prefix, bean-based tools see this property as taxControlled, not
     * isTaxControlled.
     */
    public Boolean getTaxControlled() {
        return isTaxControlled;
    }

    public void setTaxControlled(Boolean taxControlled) {
        isTaxControlled = taxControlled;
    }

    public void setSalesbillItemList(List<SalesbillItem> salesbillItemList) {
        this.salesbillItemList = salesbillItemList;
    }

    @ApiModelProperty(value = "组合规则")
    public BillMergerRuleDTO getBillMergerRule() {
        return billMergerRule;
    }

    public void setBillMergerRule(BillMergerRuleDTO billMergerRule) {
        this.billMergerRule = billMergerRule;
    }

    /**
     * Any string is accepted; the three merge codes are not validated.
     */
    public void setBaiAnJuMerger(final String baiAnJuMerger) {
        this.baiAnJuMerger = baiAnJuMerger;
    }

    public String getBaiAnJuMerger() {
        return baiAnJuMerger;
    }
}
