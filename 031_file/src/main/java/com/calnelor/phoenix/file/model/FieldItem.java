/*
 * Describes one exportable field: its English id, its display name, its current value as text, and
 * whether it is a user-defined custom field. An object is either filled by Jackson through the
 * no-argument constructor and the setters, or built in one step with the four-argument
 * constructor.
 */
package com.calnelor.phoenix.file.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

public class FieldItem {

    @JsonProperty("fieldId")
    @ApiModelProperty(value = "字段英文名")
    private String fieldId;

    @JsonProperty("fieldName")
    @ApiModelProperty(value = "字段中文名")
    private String fieldName;

    @JsonProperty("fieldValue")
    @ApiModelProperty(value = "字段值")
    private String fieldValue;

    /**
     * This is a Boolean wrapper rather than a boolean, so null is possible and stays distinct from
     * false when the JSON omits the flag.
     */
    @JsonProperty("isCustomField")
    @ApiModelProperty(value = "是否自定义字段：true 是 false 否")
    private Boolean isCustomField;

    public FieldItem(){

    }

    /**
     * Arguments are stored in the same order as the fields: id, name, value, custom flag; none is
     * checked for null.
     */
    public FieldItem(String fieldId, String fieldName, String fieldValue, Boolean isCustomField) {
        this.fieldId = fieldId;
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
        this.isCustomField = isCustomField;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public Boolean getIsCustomField() {
        return isCustomField;
    }

    public void setIsCustomField(Boolean customField) {
        isCustomField = customField;
    }

    @Override
    public String toString() {
        return "FieldItem{" +
                "fieldId='" + fieldId + '\'' +
                ", fieldName='" + fieldName + '\'' +
                ", fieldValue='" + fieldValue + '\'' +
                ", isCustomField=" + isCustomField +
                '}';
    }
}
