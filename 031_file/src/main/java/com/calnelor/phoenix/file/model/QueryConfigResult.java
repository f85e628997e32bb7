/*
 * Holds the payload of a configuration query: a list of user export configurations and a list of
 * field groups, each a mutable list with a getter and setter.
 */
package com.calnelor.phoenix.file.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 查询配置结果封装
 */
public class QueryConfigResult {

    @JsonProperty("configs")
    @ApiModelProperty(value="用户配置列表")
    List<PfsUserExportConfigDTO> configs;

    /**
     * The JSON key is the singular fieldGroup, even though the Java field and its accessors are
     * named fieldGroups.
     */
    @JsonProperty("fieldGroup")
    @ApiModelProperty(value = "字段分组对象")
    List<FieldGroup> fieldGroups;

    public List<PfsUserExportConfigDTO> getConfigs() {
        return configs;
    }

    public void setConfigs(List<PfsUserExportConfigDTO> configs) {
        this.configs = configs;
    }

    public List<FieldGroup> getFieldGroups() {
        return fieldGroups;
    }

    public void setFieldGroups(List<FieldGroup> fieldGroups) {
        this.fieldGroups = fieldGroups;
    }
}
