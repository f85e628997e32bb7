/*
 * Data source codes "1" to "6" as strings, in the order listed in the type comment, each with a
 * Chinese description.
 */
package com.calnelor.phoenix.tools.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumStringValue;

/**
 * @description: 数据来源枚举 1、税仓底账  2、税仓验真  3、销方开具  4、内部识别  5、外部识别 6、接口扫描数据上传
 */
public enum DataSourceEnum implements IEnumStringValue {
    /**
     * 数据来源枚举
     */
    TAX_AUTH("1","税仓底账"),
    TAX_CHECK("2","税仓验真"),
    SELLER_ISSUE("3","销方开具"),
    INTERIOR_RECOG("4","内部识别"),
    EXTERNAL_RECOG("5","外部识别"),
    INTERFACE_SCAN_UPLOAD("6","接口扫描数据上传");

    DataSourceEnum(String code, String description) {
        this.code = code;
        this.description = description;
    }
    private final String code;
    private final String description;
    /**
     * Returns the code string, e.g. "6" for INTERFACE_SCAN_UPLOAD; no reverse lookup from code to
     * constant is defined here.
     */
    @Override
    public String value() {
        return this.code;
    }


    public String getDescription() {
        return description;
    }
}
