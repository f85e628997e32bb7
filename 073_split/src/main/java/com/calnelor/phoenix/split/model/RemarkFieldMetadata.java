/*
 * Carries one remark field's description (name, display meaning and group index) as a
 * Swagger-documented model; every field starts null and is read or replaced only through its
 * getters and setters.
 */
package com.calnelor.phoenix.split.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 备注字段元数据信息
 */
@ApiModel
public class RemarkFieldMetadata {

    /**
     * 字段名称
     */
    @ApiModelProperty(value = "字段名称")
    private String fieldName = null;

    /**
     * 字段含义
     */
    @ApiModelProperty(value = "字段含义")
    private String fieldDisplayName = null;

    /**
     * 字段分组索引 0-单据主信息 1-单据明细
     */
    @ApiModelProperty(value = "字段分组索引 0-单据主信息 1-单据明细")
    private Integer fieldGroupIndex = null;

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

    public Integer getFieldGroupIndex() {
        return fieldGroupIndex;
    }

    /**
     * Stores the value as given, so null or numbers other than 0 and 1 are accepted here without
     * any range check.
     */
    public void setFieldGroupIndex(Integer fieldGroupIndex) {
        this.fieldGroupIndex = fieldGroupIndex;
    }

    @Override
    public String toString() {
        // Quotes the two strings but not the index, so null strings print as 'null'; name "a",
        // index 1 gives RemarkFieldMetadata{fieldName='a', fieldDisplayName='null',
        // fieldGroupIndex=1}.
        final StringBuffer sb = new StringBuffer("RemarkFieldMetadata{");
        sb.append("fieldName='").append(fieldName).append('\'');
        sb.append(", fieldDisplayName='").append(fieldDisplayName).append('\'');
        sb.append(", fieldGroupIndex=").append(fieldGroupIndex);
        sb.append('}');
        return sb.toString();
    }
}
