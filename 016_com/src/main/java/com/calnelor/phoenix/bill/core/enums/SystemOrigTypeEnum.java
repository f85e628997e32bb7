package com.calnelor.phoenix.bill.core.enums;

/**
 * 业务单的来源类型，取值即单据的 systemOrigType。
 */
public enum SystemOrigTypeEnum {

    BILL_IMPORT(0, "导入"),
    BILL_UPLOAD(1, "上传"),
    ORDER_MAKE(2, "手工开票"),
    ORDER_UPLOAD(3, "订单上传"),
    ORDER_QUERY(4, "订单查询"),
    COOP_ORDER_MAKE(5, "协同手工开票"),
    DRAW_OUT(6, "提取"),
    INVOICE_COLLECTION(7, "发票采集");

    private final Integer value;
    private final String desc;

    SystemOrigTypeEnum(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public Integer value() {
        return value;
    }

    public String desc() {
        return desc;
    }

    /**
     * Whether the bill was made by hand (also by a coordinated party).
     */
    public static boolean isOrderMake(Integer systemOrigType) {
        return ORDER_MAKE.value.equals(systemOrigType) || COOP_ORDER_MAKE.value.equals(systemOrigType);
    }

    /**
     * Whether its invoice is issued by hand, which is the case for the bills made by hand.
     */
    public static boolean isHandleIssue(Integer systemOrigType) {
        return isOrderMake(systemOrigType);
    }
}
