/*
 * A getter and setter bean that pairs a field name with the list of FieldEnumEntity values the
 * field may take. The setter stores the list reference as passed, and the getter returns that same
 * list.
 */
package com.calnelor.phoenix.bill.app.vo;

import java.util.List;

/**
 * 扩展属性中的一个字段及其枚举值
 */
public class FieldBusinessEntity {
    // 字段名称
    private String fieldName;
    // 字段枚举值集合
    private List<FieldEnumEntity> fieldEnumValue;
    public String getFieldName() {
        return fieldName;
    }
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
    public List<FieldEnumEntity> getFieldEnumValue() {
        return fieldEnumValue;
    }
    public void setFieldEnumValue(List<FieldEnumEntity> fieldEnumValue) {
        this.fieldEnumValue = fieldEnumValue;
    }
}
