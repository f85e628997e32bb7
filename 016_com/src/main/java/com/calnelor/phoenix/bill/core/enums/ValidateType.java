/*
 * When a check runs: import, invoicing, or split/merge edits. MAKE_INVOICE's code is
 * "MAKEINVOICE", so value() differs from name().
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * @Description 校验类型
 */
public enum ValidateType {

    IMPORT("IMPORT", "导入时校验"),
    MAKE_INVOICE("MAKEINVOICE", "开票时的校验"),
    UPDATE("UPDATE", "拆分合并修改时的校验");

    private String type;
    private String desc;

    ValidateType(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String value() {
        return this.type;
    }

    public String desc() {
        return this.desc;

    }
}
