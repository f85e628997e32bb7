/*
 * Marks the source system of a bill. value() is not the constant name: IMPORT gives "import" and
 * HC gives "INVOICE_HC".
 */
package com.calnelor.phoenix.bill.constant.enums;

public enum BillSystemOrigin {

    IMPORT("import", "页面导入"), //　导入
    ERP("ERP", "未传入来源默认为ERP"),
    COMB("COMB", "组合"),
    HC("INVOICE_HC", "红冲");

    private String type;

    private String description;

    BillSystemOrigin(String type, String description) {
        this.type = type;
        this.description = description;
    }

    public String value() {
        return this.type;
    }

    public String description() {
        return this.description;
    }
}
