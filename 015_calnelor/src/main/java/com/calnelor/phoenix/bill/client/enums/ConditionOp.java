/*
 * Pairs condition operators with lowercase codes such as "eq" or "not in" and with descriptions;
 * no accessor in this enum exposes either field.
 */
package com.calnelor.phoenix.bill.client.enums;

public enum ConditionOp {
    EQ("eq", "等于"),
    IN("in", "在范围内"),
    NOT_IN("not in", "不在范围内"),
    GT("gt", "大于"),
    GE("ge", "大于等于"),
    LT("lt", "小于"),
    LE("le", "小于等于"),
    NE("ne", "不等于");


    private String op;
    private String desc;

    ConditionOp(String op, String desc) {
        this.op = op;
        this.desc = desc;
    }
}
