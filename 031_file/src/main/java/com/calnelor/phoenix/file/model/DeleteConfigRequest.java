package com.calnelor.phoenix.file.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

/**
 * Names the saved export config to delete, by the id SaveConfigRequest and the config list give it.
 */
public class DeleteConfigRequest {

    //配置id
    @JsonProperty("configId")
    @ApiModelProperty(value = "导出配置id")
    private String configId;

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }
}
