/*
 * Maps each organization kind (group, company, other) to a fixed integer code from 0 to 2 and a
 * Chinese label, read through value() and desc().
 */
package com.calnelor.phoenix.bill.constant.enums;

/**
 * @description: 企业类型 公司 集团
 **/
public enum OrgType {
    Group(0, "集团"),
    Company(1, "公司"),
    OtherOrg(2, "其他组织");

    private Integer type;//编码
    private String desc;//描述

    OrgType(Integer type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public Integer value() {
        return type;
    }

    public String desc() {
        return desc;
    }
}
