/*
 * Chooses which fields identify an order in a search: the order number alone, store plus order, or
 * store plus order plus year. These are keyed by the codes "1" to "3".
 */
package com.calnelor.phoenix.bill.core.enums;

import org.apache.commons.lang.StringUtils;

public enum OrderSearchConditionEnum {

    ORDER("1", "订单查询", "orderNo"),
    SYSORGID_ORDER("2", "组织+订单", "storeNo-orderNo"),
    SYSORGID_ORDER_YEAR("3", "组织+订单+年份查询", "storeNo-orderNo-year"),
    ;

    private final String code;
    private final String desc;
    /**
     * Hyphen-separated names of the fields making up the search key, e.g. "storeNo-orderNo-year"
     * for code "3".
     */
    private final String fields;

    OrderSearchConditionEnum(String code, String desc, String fields) {
        this.code = code;
        this.fields = fields;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getFields() {
        return fields;
    }

    /**
     * Never returns null: a null, empty or unknown code falls back to ORDER, so "5" behaves like
     * "1".
     */
    public static OrderSearchConditionEnum getByCode(String code) {
        if (StringUtils.isEmpty(code)) {
            return ORDER;
        }
        for (OrderSearchConditionEnum search : OrderSearchConditionEnum.values()) {
            if (StringUtils.equals(search.getCode(), code)) {
                return search;
            }
        }
        return ORDER;
    }
}
