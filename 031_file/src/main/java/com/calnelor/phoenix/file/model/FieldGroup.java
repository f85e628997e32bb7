/*
 * Groups export fields under a group id and name. Each group holds PfsExportFieldFlagObj entries,
 * and each of those holds PfsExportFieldDTO fields, giving a three-level JSON tree.
 */
package com.calnelor.phoenix.file.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class FieldGroup {

    /**
     * JSON names differ from the Java names: fieldGroupId is read and written as groupId, and
     * fieldGroupName as groupName.
     */
    @ApiModelProperty("分组id")
    @JsonProperty("groupId")
    private String fieldGroupId;

    @ApiModelProperty("分组名称")
    @JsonProperty("groupName")
    private String fieldGroupName;

    /**
     * Package-private, unlike the other fields; JSON reaches it through the JsonProperty
     * annotation and the accessors.
     */
    @ApiModelProperty("功能点字段列表")
    @JsonProperty("fields")
    List<PfsExportFieldFlagObj> fields;

    public String getFieldGroupId() {
        return fieldGroupId;
    }

    public void setFieldGroupId(String fieldGroupId) {
        this.fieldGroupId = fieldGroupId;
    }

    public String getFieldGroupName() {
        return fieldGroupName;
    }

    public void setFieldGroupName(String fieldGroupName) {
        this.fieldGroupName = fieldGroupName;
    }

    public List<PfsExportFieldFlagObj> getFields() {
        return fields;
    }

    public void setFields(List<PfsExportFieldFlagObj> fields) {
        this.fields = fields;
    }

     
}
