/*
 * Invoicing states of an order item, from invoiceable through processing, invoiced, returned and
 * partly issued. They are exposed through ValueEnum as Integer codes 1 to 5.
 */
package com.calnelor.phoenix.bill.core.enums;

public enum HandleOrderItemStatus implements ValueEnum<Integer> {

    NORMAL(1, "可开票"),
    PRE_INVOICED(2, "处理中"),
    INVOICED(3, "已开票"),
    SALES_RETURN(4, "已退货"),
    PART_ISSUED(5, "部分成功");

    private final Integer value;
    private final String description;

    HandleOrderItemStatus(final Integer value, final String description) {
        this.value = value;
        this.description = description;
    }

    @Override
    public Integer getValue() {
        return this.value;
    }

    public String getDescription() {
        return description;
    }
}
