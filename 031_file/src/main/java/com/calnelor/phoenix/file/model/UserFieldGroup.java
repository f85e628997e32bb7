/*
 * Pairs a field group id with its list of field items, as one group of a user's fields.
 */
package com.calnelor.phoenix.file.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class UserFieldGroup {

    /**
     * Read and written under the JSON key groupId, not fieldGroupId.
     */
    @JsonProperty("groupId")
    @ApiModelProperty(value = "分组id")
    private String fieldGroupId;

    @JsonProperty("fields")
    @ApiModelProperty(value = "功能点字段列表")
    List<FieldItem> fields;

    public String getFieldGroupId() {
        return fieldGroupId;
    }

    public void setFieldGroupId(String fieldGroupId) {
        this.fieldGroupId = fieldGroupId;
    }

    public List<FieldItem> getFields() {
        return fields;
    }

    public void setFields(List<FieldItem> fields) {
        this.fields = fields;
    }

    /**
     * The output includes the whole fields list, so its length depends on each FieldItem's own
     * toString.
     */
    @Override
    public String toString() {
        return "UserFieldGroup{" +
                "fieldGroupId='" + fieldGroupId + '\'' +
                ", fields=" + fields +
                '}';
    }
}
