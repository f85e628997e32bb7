/*
 * Carries a save of one export configuration: its id and name, the function point it belongs to, a
 * default flag, the grouped field selection, and whether it is a group or personal template.
 * Unlike the export and import requests, it has no class-level NON_NULL setting, so null fields
 * follow the mapper's own inclusion default.
 */
package com.calnelor.phoenix.file.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class SaveConfigRequest {
    //配置id
    @JsonProperty("configId")
    @ApiModelProperty(value = "导出配置id")
    private String configId;
    //配置名称
    @JsonProperty("configName")
    @ApiModelProperty(value = "导出配置名称")
    private String configName;
    @JsonProperty("functionPoint")
    @ApiModelProperty(value = "功能点")
    private String functionPoint;

    /**
     * isDefault is text, with "1" for default and "0" otherwise, while exportType below is an
     * Integer; the two flags use different types and neither is range-checked here.
     */
    @JsonProperty("isDefault")
    @ApiModelProperty(value = "是否为默认配置 1-默认1/0-非默认")
    private String isDefault;


    //字段分组对象
    @JsonProperty("fieldGroup")
    @ApiModelProperty(value = "字段分组对象")
    List<UserFieldGroup> fieldGroup;
    @JsonProperty("exportType")
    @ApiModelProperty(value = "导出模版类型 0-集团 1-个人")
    private  Integer exportType;

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getFunctionPoint() {
        return functionPoint;
    }

    public void setFunctionPoint(String functionPoint) {
        this.functionPoint = functionPoint;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public List<UserFieldGroup> getFieldGroup() {
        return fieldGroup;
    }

    public void setFieldGroup(List<UserFieldGroup> fieldGroup) {
        this.fieldGroup = fieldGroup;
    }

    public Integer getExportType() {
        return exportType;
    }

    public void setExportType(Integer exportType) {
        this.exportType = exportType;
    }
}
