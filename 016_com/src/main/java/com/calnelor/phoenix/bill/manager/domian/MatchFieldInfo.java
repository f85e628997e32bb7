/*
 * Pairs a field name with a group index; both are nullable wrappers with no defaults, so an unset
 * index reads as null, not 0.
 */
package com.calnelor.phoenix.bill.manager.domian;

public class MatchFieldInfo {

    private String field;

    private Integer fieldGroupIndex;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public Integer getFieldGroupIndex() {
        return fieldGroupIndex;
    }

    public void setFieldGroupIndex(Integer fieldGroupIndex) {
        this.fieldGroupIndex = fieldGroupIndex;
    }
}
