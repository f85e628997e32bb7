/*
 * Lists order-application statuses with their integer codes: pending issue 1, pending handling 2,
 * invoiced 3, partly invoiced 4, rejected 5 and deleted 9.
 */
package com.calnelor.phoenix.bill.core.enums;

public enum OrderApplyStatusEnum {
    STATUS_1(1, "待开具"), STATUS_2(2, "待处理"), STATUS_3(3, "已开票"), STATUS_4(4, "部分开票"), STATUS_5(5, "驳回"),STATUS_9(9, "删除");

    private final Integer value;
    private final String desc;

    OrderApplyStatusEnum(Integer status, String desc) {
        this.value = status;
        this.desc = desc;
    }

    public Integer value() {
        return this.value;
    }

    public String getDesc() {
        return desc;
    }

}
