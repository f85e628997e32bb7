/*
 * Request body naming a stored file by key plus the filename to present it under, which Jackson
 * fills from JSON keys through these setters.
 */
package com.calnelor.phoenix.file.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

public class FileDownloadRequest {

    /**
     * An absent JSON key leaves the field null.
     */
    @JsonProperty("fileKey")
    @ApiModelProperty(value = "文件key")
    private String fileKey;

    @JsonProperty("fileDisplayName")
    @ApiModelProperty(value = "下载后显示的文件名")
    private String fileDisplayName;

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getFileDisplayName() {
        return fileDisplayName;
    }

    public void setFileDisplayName(String fileDisplayName) {
        this.fileDisplayName = fileDisplayName;
    }
}
