package com.calnelor.phoenix.bill.models;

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
