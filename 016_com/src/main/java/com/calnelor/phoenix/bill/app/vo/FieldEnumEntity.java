/*
 * A bean that holds a single string value through a plain getter and setter.
 */
package com.calnelor.phoenix.bill.app.vo;

/**
 * 扩展属性字段的一个枚举值
 */
public class FieldEnumEntity {
    private String value;
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
}
