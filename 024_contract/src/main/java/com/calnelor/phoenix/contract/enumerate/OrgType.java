/*
 * Organization kinds with numeric codes 0, 1 and 2 and display text, read through value() and
 * desc(); the enum has no lookup from a code back to a constant.
 */
package com.calnelor.phoenix.contract.enumerate;

/**
 * Organization type.
 */
public enum OrgType {
    Group(0, "集团"),
    Company(1, "公司"),
    OtherOrg(2, "其他组织");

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
