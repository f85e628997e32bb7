/*
 * Status codes with Chinese display labels: 0 voided, 1 normal, 2 issued, 3 invoiced, 4 returned
 * and 9 deleted. There is no lookup from a code to its constant.
 */
package com.calnelor.phoenix.match.common.enums;

public enum StatusEnum {
    INVALID(0, "已作废"),
    OK(1, "正常"),
    MADE(2, "已开具"),
    OPEN_INVOICE(3, "已开票"),
    BACKED(4, "已退回"),
    DELETED(9, "已删除")
    ;

    private Integer code;
    private String display;

    StatusEnum(Integer code, String display) {
        this.code = code;
        this.display = display;
    }

    public Integer code() {
        return code;
    }

    public String display() {
        return display;
    }

}
