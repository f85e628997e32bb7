/*
 * Request body for saving an import template, naming the function point it belongs to, a template
 * name and the path of the template file.
 */
package com.calnelor.phoenix.file.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * NON_NULL drops any field that is still null when this object is written as JSON, so an unset
 * templateFilePath produces no key rather than a null value.
 */
@ApiModel(description = "保存导入模板")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SaveTemplateRequest {

    @JsonProperty("functionPoint")
    @ApiModelProperty(value="功能点")
    private String functionPoint;

    @JsonProperty("templateName")
    @ApiModelProperty(value="模板名称")
    private String templateName;

    /**
     * Only a string path is held here; this request carries no file content.
     */
    @JsonProperty("templateFilePath")
    @ApiModelProperty(value="模板路径")
    private String templateFilePath;

    public String getFunctionPoint() {
        return functionPoint;
    }

    public void setFunctionPoint(String functionPoint) {
        this.functionPoint = functionPoint;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateFilePath() {
        return templateFilePath;
    }

    public void setTemplateFilePath(String templateFilePath) {
        this.templateFilePath = templateFilePath;
    }
}
