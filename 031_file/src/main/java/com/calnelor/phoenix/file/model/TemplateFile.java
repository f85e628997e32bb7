/*
 * Describes one import template file as a display name plus its storage path, and omits null
 * fields from JSON output.
 */
package com.calnelor.phoenix.file.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "导入模板文件")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TemplateFile {
    @JsonProperty("fileDisplayName")
    @ApiModelProperty(value="文件名称")
    private String fileDisplayName;

    /**
     * The JSON key is key, while the annotation describes the value as the file path, kept apart
     * from the display name above.
     */
    @JsonProperty("key")
    @ApiModelProperty(value="文件路径")
    private String key;

    public String getFileDisplayName() {
        return fileDisplayName;
    }

    public void setFileDisplayName(String fileDisplayName) {
        this.fileDisplayName = fileDisplayName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
