/*
 * Lists the invoice inventory statuses, each pairing a stored integer code with a display name.
 * fromValue maps a stored code back to its constant.
 */
package com.calnelor.phoenix.invoice.inventory.constant;

import java.util.stream.Stream;

/**
 * 发票库存状态
 */
public enum InvoiceInventoryStatusEnum {

    APPLYING(0, "待领购"),//待领购
    DISTRIBUTION(1, "待分发"), //待分发
    RECYCLING(2, "已生成预制发票");//已生成预制发票

    private Integer status;

    private String name;

    InvoiceInventoryStatusEnum(Integer status, String name) {
        this.status = status;
        this.name = name;
    }

    public Integer value(){
        return this.status;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code equals value, so
     * fromValue(1) gives DISTRIBUTION. A null value or an unknown code such as 5 matches nothing
     * and throws RuntimeException.
     */
    public static InvoiceInventoryStatusEnum fromValue(Integer value) throws RuntimeException{
        return Stream.of(InvoiceInventoryStatusEnum.values()).filter(t -> t.value().equals(value)).findFirst()
                .orElseThrow(()-> new RuntimeException("不存在对应发票库存状态！"));
    }

}
