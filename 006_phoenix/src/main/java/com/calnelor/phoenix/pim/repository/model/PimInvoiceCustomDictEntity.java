/*
 * Dictionary entry that pairs a field's camel-case name with the name shown for it, both plain
 * strings with getters and setters.
 */
package com.calnelor.phoenix.pim.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

/**
 * 发票自定义字段字典，主键 id 在 BaseEntity。
 */
public class PimInvoiceCustomDictEntity extends BaseEntity {

    /**
     * Holds the camel-case form, e.g. redLetterNumber.
     */
    private String fieldCamelCase;

    private String fieldShowName;

    public String getFieldCamelCase() {
        return fieldCamelCase;
    }

    public void setFieldCamelCase(String fieldCamelCase) {
        this.fieldCamelCase = fieldCamelCase;
    }

    public String getFieldShowName() {
        return fieldShowName;
    }

    public void setFieldShowName(String fieldShowName) {
        this.fieldShowName = fieldShowName;
    }
}
