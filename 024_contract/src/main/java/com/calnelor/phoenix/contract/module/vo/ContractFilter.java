/*
 * Describes one query condition as a field code, a value, a field type and an operator, with value
 * equality and hashing over all four. The value is typed Object, so equals and hashCode defer to
 * whatever runtime class it holds.
 */
package com.calnelor.phoenix.contract.module.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 筛选条件实体对象
 */
@ApiModel(value = "筛选条件实体对象")
public class ContractFilter {
    /**
     * 字段code
     */
    @ApiModelProperty(value = "字段code")
    private String fieldCode;
    /**
     * 字段value
     */
    @ApiModelProperty(value = "字段value")
    private Object fieldValue;
    /**
     * 字段类型
     */
    @ApiModelProperty(value = "字段类型")
    private String fieldType;
    /**
     * 字段对应的操作
     */
    @ApiModelProperty(value = "字段对应的操作")
    private String fieldOperator;

    public String getFieldCode() {
        return fieldCode;
    }

    public Object getFieldValue() {
        return fieldValue;
    }

    public String getFieldType() {
        return fieldType;
    }

    public String getFieldOperator() {
        return fieldOperator;
    }

    public void setFieldCode(final String fieldCode) {
        this.fieldCode = fieldCode;
    }

    public void setFieldValue(final Object fieldValue) {
        this.fieldValue = fieldValue;
    }

    public void setFieldType(final String fieldType) {
        this.fieldType = fieldType;
    }

    public void setFieldOperator(final String fieldOperator) {
        this.fieldOperator = fieldOperator;
    }

    /**
     * Matches when all four fields are equal, checked in the order code, value, type, operator;
     * nulls on both sides count as equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ContractFilter)) return false;
        final ContractFilter other = (ContractFilter) o;
        // Lets a subclass that overrides canEqual decline equality with this class, keeping the
        // result symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$fieldCode = this.getFieldCode();
        final Object other$fieldCode = other.getFieldCode();
        if (this$fieldCode == null ? other$fieldCode != null : !this$fieldCode.equals(other$fieldCode))
            return false;
        final Object this$fieldValue = this.getFieldValue();
        final Object other$fieldValue = other.getFieldValue();
        // Uses the value's own equals: an Integer 1 and a Long 1 are not equal, and two arrays
        // with the same contents match only if they are the same array.
        if (this$fieldValue == null ? other$fieldValue != null : !this$fieldValue.equals(other$fieldValue))
            return false;
        final Object this$fieldType = this.getFieldType();
        final Object other$fieldType = other.getFieldType();
        if (this$fieldType == null ? other$fieldType != null : !this$fieldType.equals(other$fieldType))
            return false;
        final Object this$fieldOperator = this.getFieldOperator();
        final Object other$fieldOperator = other.getFieldOperator();
        if (this$fieldOperator == null ? other$fieldOperator != null : !this$fieldOperator.equals(other$fieldOperator))
            return false;
        return true;
    }

    /**
     * True for this class and its subclasses; equals calls it on the other side of the comparison.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ContractFilter;
    }

    /**
     * Combines the four fields in the same order as equals, multiplying by 59 and adding each hash
     * or 43 for null; with all fields null it gives 102, then 6061, then 357642, then 21100921.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $fieldCode = this.getFieldCode();
        result = result * PRIME + ($fieldCode == null ? 43 : $fieldCode.hashCode());
        final Object $fieldValue = this.getFieldValue();
        result = result * PRIME + ($fieldValue == null ? 43 : $fieldValue.hashCode());
        final Object $fieldType = this.getFieldType();
        result = result * PRIME + ($fieldType == null ? 43 : $fieldType.hashCode());
        final Object $fieldOperator = this.getFieldOperator();
        result = result * PRIME + ($fieldOperator == null ? 43 : $fieldOperator.hashCode());
        return result;
    }

    /**
     * A value that is a collection or array prints through its own toString, so arrays show a
     * type-and-hash text rather than their contents.
     */
    public String toString() {
        return "ContractFilter(fieldCode=" + this.getFieldCode() + ", fieldValue=" + this.getFieldValue() + ", fieldType=" + this.getFieldType() + ", fieldOperator=" + this.getFieldOperator() + ")";
    }
}
