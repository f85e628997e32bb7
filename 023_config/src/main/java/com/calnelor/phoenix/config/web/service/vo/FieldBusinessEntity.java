/*
 * A one-field holder for a field's name, read and written through its getter and setter.
 */
package com.calnelor.phoenix.config.web.service.vo;

/**
 * 扩展属性中的一个字段
 */
public class FieldBusinessEntity {

    // 字段名称
    private String fieldName;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
