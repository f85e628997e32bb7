/*
 * Lists the invoicing progress states of a bill, running from not invoiced, through combinations
 * of pending, pre-invoiced and invoiced parts, to a virtual rejection. Each constant holds an
 * Integer code and a label.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.stream.Stream;

public enum BillMakeOutStatus {
    /**
     * 0	未开票
     * 1	部分开票
     * 2	完全开具
     * 3	已完全生成预制发票
     * 4	部分待提交部分生成预制发票
     * 5	部分待提交部分已开票
     * 6	部分生成预制发票部分已开票
     * 7	部分待提交部分生成预制发票部分已开票
     * 9	虚拟驳回
     */
    MAKEOUTSTATUS_0(0, "未开票"),
    MAKEOUTSTATUS_1(1,"部分开票"),
    MAKEOUTSTATUS_2(2, "完全开具"),
    MAKEOUTSTATUS_3(3, "已完全生成预制发票"),
    MAKEOUTSTATUS_4(4, "部分待提交部分生成预制发票"),
    MAKEOUTSTATUS_5(5, "部分待提交部分已开票"),
    MAKEOUTSTATUS_6(6, "部分生成预制发票部分已开票"),
    MAKEOUTSTATUS_7(7, "部分待提交部分生成预制发票部分已开票"),
    MAKEOUTSTATUS_9(9, "虚拟驳回");

    private final Integer type;
    private final String desc;

    BillMakeOutStatus(Integer status,String desc) {
        this.type = status;
        this.desc = desc;
    }

    public Integer value() {
        return this.type;
    }

    /**
     * Matches by code in declaration order. Code 8, null, or any value outside 0 to 7 and 9 throws
     * a RuntimeException.
     */
    public static BillMakeOutStatus fromValue(Integer value) throws RuntimeException {
        return Stream.of(values())
                .filter(t -> t.value().equals(value)).findFirst()
                .orElseThrow(() -> new RuntimeException("不存在对应动作！"));
    }

    public String getDesc() {
        return desc;
    }
}
