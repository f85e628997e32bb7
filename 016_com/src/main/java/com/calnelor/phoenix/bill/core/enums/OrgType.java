/*
 * Classifies an organisation as a group (0), a company (1) or another organisation (2), with
 * value() and desc() returning the code and the label.
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * 0.集团 1.公司
 */
public enum OrgType {
    Group(0, "集团"), Company(1, "公司"),OtherOrg(2, "其他组织");

    private Integer type;
    private String desc;

    OrgType(Integer type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public Integer value() {
        return this.type;
    }

    public String desc() {
        return this.desc;
    }


}
