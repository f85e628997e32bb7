/*
 * value() returns the one-letter flag, so FAIL.value() is "F". desc holds a readable label beside
 * it.
 */
package com.calnelor.phoenix.contract.enumerate;

/**
 * 单据导入处理标识, 与单据服务导入接口表的 process_flag 一致
 */
public enum BillImportProcessFlagEnum {

    FAIL("F", "处理失败");

    private final String flag;
    private final String desc;

    BillImportProcessFlagEnum(String flag, String desc) {
        this.flag = flag;
        this.desc = desc;
    }

    public String value() {
        return flag;
    }
}
