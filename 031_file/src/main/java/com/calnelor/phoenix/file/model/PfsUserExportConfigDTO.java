/*
 * Holds a user export configuration (an id, a name and a list of UserFieldGroup entries) that
 * Jackson maps to JSON and Swagger documents, with plain unchecked getters and setters.
 */
package com.calnelor.phoenix.file.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class PfsUserExportConfigDTO {
    @JsonProperty("configId")
    @ApiModelProperty(value = "配置id")
    private Long configId;
    @JsonProperty("configName")
    @ApiModelProperty(value = "配置名称")
    private String configName;
    /**
     * Jackson maps this list to the singular JSON key fieldGroup, not to the getter's name
     * fieldGroups.
     */
    @JsonProperty("fieldGroup")
    @ApiModelProperty(value = "字段分组对象")
    List<UserFieldGroup> fieldGroups;

    public Long getConfigId() {
        return configId;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public List<UserFieldGroup> getFieldGroups() {
        return fieldGroups;
    }

    /**
     * Stores the given reference as is, null included.
     */
    public void setFieldGroups(List<UserFieldGroup> fieldGroups) {
        this.fieldGroups = fieldGroups;
    }
}
