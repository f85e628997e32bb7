/*
 * Mutable bean holding one enumerated value and its text through plain getters and setters; both
 * start as null.
 */
package com.calnelor.phoenix.bill.models;

/**
 * 扩展属性字段的一个枚举值
 */
public class FieldEnumEntity {
    private String value;
    private String text;
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
}
