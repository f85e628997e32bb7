/*
 * Each row names an export field by key and display name and keeps its sort number and two integer
 * flags, all as plain properties.
 */
package com.calnelor.phoenix.pim.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

/**
 * 用户的自定义导出字段，按 groupName 分组，主键 id 在 BaseEntity。
 */
public class PimInvoiceCustomExportEntity extends BaseEntity {

    private String groupName;

    private String fieldKey;

    private String fieldName;

    /**
     * Boxed Integer: compare sort numbers with compareTo or equals, since == on Integer compares
     * references outside the cached range -128 to 127.
     */
    private Integer fieldSortNum;

    /**
     * Both flags are boxed Integers and may be null; unboxing a null flag into an int throws
     * NullPointerException.
     */
    private Integer fieldSelectedFlag;

    private Integer fieldReaddFlag;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFieldKey() {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public Integer getFieldSortNum() {
        return fieldSortNum;
    }

    public void setFieldSortNum(Integer fieldSortNum) {
        this.fieldSortNum = fieldSortNum;
    }

    public Integer getFieldSelectedFlag() {
        return fieldSelectedFlag;
    }

    public void setFieldSelectedFlag(Integer fieldSelectedFlag) {
        this.fieldSelectedFlag = fieldSelectedFlag;
    }

    public Integer getFieldReaddFlag() {
        return fieldReaddFlag;
    }

    public void setFieldReaddFlag(Integer fieldReaddFlag) {
        this.fieldReaddFlag = fieldReaddFlag;
    }
}
