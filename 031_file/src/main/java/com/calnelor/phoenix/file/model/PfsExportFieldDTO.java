/*
 * Describes one exportable field: its id, display name, group id, whether it starts checked, and a
 * flag used to bucket it. It is the leaf of FieldGroup's tree.
 */
package com.calnelor.phoenix.file.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

public class PfsExportFieldDTO {
    @ApiModelProperty("字段名")
    @JsonProperty("fieldId")
    private String fieldId;

    @ApiModelProperty("字段描述")
    @JsonProperty("fieldName")
    private String fieldName;

    /**
     * Serialised as groupId, the same JSON name FieldGroup uses for its own id. A field's group
     * and a FieldGroup therefore read alike in JSON.
     */
    @ApiModelProperty("字段分组")
    @JsonProperty("groupId")
    private String fieldGroupId;

    /**
     * Kept as a string, so the documented values are the text "0" and "1". This class does not
     * check for any other value.
     */
    @ApiModelProperty("是否默认选中 0-不选 1-选中")
    @JsonProperty("defaultCheck")
    private String  defaultCheck;

    /**
     * Package-private and documented as the initial-letter tag of the field's Chinese name.
     * PfsExportFieldFlagObj has a field with the same name and JSON key.
     */
    @ApiModelProperty("字段中文名称首字母标记")
    @JsonProperty("fieldFlag")
    String fieldFlag;

    public String getDefaultCheck() {
        return defaultCheck;
    }

    public void setDefaultCheck(String defaultCheck) {
        this.defaultCheck = defaultCheck;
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

    public String getFieldGroupId() {
        return fieldGroupId;
    }

    public void setFieldGroupId(String fieldGroupId) {
        this.fieldGroupId = fieldGroupId;
    }

    public String getFieldFlag() {
        return fieldFlag;
    }

    public void setFieldFlag(String fieldFlag) {
        this.fieldFlag = fieldFlag;
    }
}
