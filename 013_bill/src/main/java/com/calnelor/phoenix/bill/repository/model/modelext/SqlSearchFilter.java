package com.calnelor.phoenix.bill.repository.model.modelext;

import com.calnelor.phoenix.bill.enums.SqlOperator;

import java.util.List;

/**
 * One condition of a search turned into SQL criteria: the field, the operator, and the value for
 * a single-value operator or the values for a list or range operator.
 */
public class SqlSearchFilter {

    private String fieldName;
    private SqlOperator operator;
    private Object value;
    private List<?> valueList;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public SqlOperator getOperator() {
        return operator;
    }

    public void setOperator(SqlOperator operator) {
        this.operator = operator;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public List<?> getValueList() {
        return valueList;
    }

    public void setValueList(List<?> valueList) {
        this.valueList = valueList;
    }
}
