/*
 * Holds a row's text process remark and numeric rule id as mutable fields, on top of whatever
 * BaseEntity supplies; either may be null.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

public class OrdAutoSplitPreinvoiceInterfaceEntity extends BaseEntity {
    private String processRemark;

    private Long ruleId;

    public String getProcessRemark() {
        return processRemark;
    }

    public void setProcessRemark(String processRemark) {
        this.processRemark = processRemark;
    }

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }
}
