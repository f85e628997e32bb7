/*
 * Pairs a field name with an integer group index in a mutable bean. Both start null, and nothing
 * checks their values.
 */
package com.calnelor.phoenix.bill.models;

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
