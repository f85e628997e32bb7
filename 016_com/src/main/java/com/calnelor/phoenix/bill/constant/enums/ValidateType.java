/*
 * Names the point at which validation runs (import, invoice issuing, or split/merge edits), each
 * as a string code and a label.
 */
package com.calnelor.phoenix.bill.constant.enums;

/**
 * @description: 校验类型
 * 导入时校验、开票时校验、拆分合并修改时校验
 **/
public enum ValidateType {
    IMPORT("IMPORT", "导入时校验"),
    /**
     * The code is "MAKEINVOICE" with no underscore, so here name() and value() give different
     * text.
     */
    MAKE_INVOICE("MAKEINVOICE", "开票时的校验"),
    UPDATE("UPDATE", "拆分合并修改时的校验");


    private String type;
    private String desc;

    ValidateType(String type1, String desc) {
        this.type = type1;
        this.desc = desc;
    }

    public String value() {
        return type;
    }

    public String desc() {
        return desc;
    }

}
