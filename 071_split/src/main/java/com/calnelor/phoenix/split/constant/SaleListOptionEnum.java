/*
 * Enumerates sales-list options keyed by the string codes 0 (do not generate), 1 (generate) and 2
 * (force generation).
 */
package com.calnelor.phoenix.split.constant;

/**
 * @description: 销货清单配置
 **/
public enum SaleListOptionEnum {
    /**
     * 不生成销货清单
     */
    DISABLE_LIST_OPTION("0", "不生成销货清单"),
    /**
     * 生成销货清单
     */
    ENABLE_LIST_OPTION("1", "生成销货清单"),
    /**
     * 强制生成销货清单
     */
    FORCE_LIST_OPTION("2", "强制生成销货清单");

    /**
     * Codes are strings, so matching them against input needs equals rather than numeric
     * comparison.
     */
    private String value;
    private String description;

    SaleListOptionEnum(String value, String description) {
        this.value = value;
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

}
