/*
 * Company-tenant switch flags in which each code is its own bit, so a combined value tests a flag
 * by AND: 5 & 2 is 0, so HISTORY_INVOICE is off.
 */
package com.calnelor.domain.company;

/**
 * 公司租户关联开关。code互为2的幂，组合开关为各code按位或，
 * 如发票数据加结算单为 1 | 4 = 5。
 */
public enum Switch {
    INVOICE(1, "发票数据"),
    HISTORY_INVOICE(2, "包含历史发票"),
    STATEMENT(4, "结算单"),
    HISTORY_STATEMENT(8, "包含历史结算单"),
    TAX_DEVICE(16, "税控终端&税控设备");

    private final int code;
    private final String description;

    Switch(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
