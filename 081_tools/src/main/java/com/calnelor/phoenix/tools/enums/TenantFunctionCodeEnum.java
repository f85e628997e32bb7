/*
 * Defines the tenant function options, each pairing a short string code exposed through value()
 * with a human-readable description.
 */
package com.calnelor.phoenix.tools.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumStringValue;

public enum TenantFunctionCodeEnum implements IEnumStringValue {

    NEW_INVOICE("1", "切新发票池"),
    SOURCE_FILE_PUSH("2", "源文件调用电子影像接口"),
    DELETE_INVOICE_RECOG("3","影像删除调用电子影像接口"),
    TAX_NO_MORE_TENANT_CONFIG("4","一税号多租户组织配置"),
    ;


    private final String code;
    private final String description;

    TenantFunctionCodeEnum(String code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Satisfies IEnumStringValue with the code rather than the description, so
     * DELETE_INVOICE_RECOG yields "3".
     */
    @Override
    public String value() {
        return code;
    }
    public String getDescription() {
        return description;
    }
}
