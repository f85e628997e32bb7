/*
 * Describes one field to copy into an invoice remark: which field, its display label, whether it
 * comes from the bill header or from bill items, and whether its own value or a fixed string is
 * used. Validation requires a non-blank name and a group. The other fields are unchecked.
 */
package com.calnelor.phoenix.split.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * description: 字段元数据
 */
@ApiModel
public class RemarkFieldMetadata {

    @ApiModelProperty(value = "字段名称")
    @NotBlank(message = "字段名不能为空")
    private String fieldName;

    @ApiModelProperty(value = "字段含义")
    private String fieldDisplayName;

    /**
     * The field's type is the FieldOfObj enum, and the documented 0 and 1 correspond to its
     * declaration order, BILL_INFO then BILL_ITEM.
     */
    @ApiModelProperty(value = "字段分组索引 0-单据主信息 1-单据明细", allowableValues = "0, 1")
    @NotNull(message = "字段分组索引不能为空")
    private FieldOfObj fieldGroupIndex;

    /**
     * This is a primitive int with no constraint, so an omitted value becomes 0 and any other
     * integer is accepted here.
     */
    @ApiModelProperty(value = "字段类型 0-字段值 1-固定值", allowableValues = "0, 1")
    private int type;

    /**
     * Per the type field's text, this value applies when type is 1. Nothing here requires it to be
     * set in that case.
     */
    @ApiModelProperty(value = "固定值")
    private String fieldFixedValue;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldDisplayName() {
        return fieldDisplayName;
    }

    public void setFieldDisplayName(String fieldDisplayName) {
        this.fieldDisplayName = fieldDisplayName;
    }

    public FieldOfObj getFieldGroupIndex() {
        return fieldGroupIndex;
    }

    public void setFieldGroupIndex(FieldOfObj fieldGroupIndex) {
        this.fieldGroupIndex = fieldGroupIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFieldFixedValue() {
        return fieldFixedValue;
    }

    public void setFieldFixedValue(String fieldFixedValue) {
        this.fieldFixedValue = fieldFixedValue;
    }

    @Override
    public String toString() {
        // The output omits type and fieldFixedValue, so log lines do not show the fixed values.
        return "RemarkFieldMetadata{"
                + "fieldName='" + fieldName + '\''
                + ", fieldDisplayName='" + fieldDisplayName + '\''
                + ", fieldGroupIndex=" + fieldGroupIndex
                + '}';
    }
}
