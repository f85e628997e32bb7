/*
 * Flags whether invoice face information has been filled in, using the String values "0" for not
 * filled and "1" for filled, so they compare as text rather than numbers.
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * 是否填写票面信息的标识
 */
public enum CompanyDataStatus {

    /**
     * 注意：取值为字符数字
     */
    NO_HAVING_COMPANY_INFO("0", "未填写票面信息"),
    HAVING_COMPANY_INFO("1", "填写票面信息");

    private final String type;
    private final String description;

    CompanyDataStatus(String type, String desc) {
        this.type = type;
        this.description = desc;
    }
    public String value() {
        return this.type;
    }
    public String description() {
        return description;
    }
}
