/*
 * Request body for a file upload: a user role, a file type, a list of uploaded-file descriptors
 * and a collection id. Jackson binds each key through the annotated setters. Lombok's Data
 * supplies equals, hashCode and toString over these four fields. Null fields are omitted from JSON
 * output.
 */
package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.xplatframework.apimodel.UploadFileInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

/**
 * 上传文件请求
 *
 */
@ApiModel(description = "上传文件请求")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class UploadFileRequest {

    @JsonProperty("userRole")
    @ApiModelProperty(value = "用户角色")
    private int userRole;

    @JsonProperty("fileType")
    @ApiModelProperty(value = "文件类型")
    private String fileType;

    @JsonProperty("fileInfoList")
    @ApiModelProperty(value = "文件信息列表")
    private List<UploadFileInfo> fileInfoList;

    @JsonProperty("collectId")
    @ApiModelProperty(value = "collectId")
    private Long collectId;

    public int getUserRole() {
        return userRole;
    }

    public String getFileType() {
        return fileType;
    }

    public List<UploadFileInfo> getFileInfoList() {
        return fileInfoList;
    }

    public Long getCollectId() {
        return collectId;
    }

    @JsonProperty("userRole")
    public void setUserRole(final int userRole) {
        this.userRole = userRole;
    }

    @JsonProperty("fileType")
    public void setFileType(final String fileType) {
        this.fileType = fileType;
    }

    @JsonProperty("fileInfoList")
    public void setFileInfoList(final List<UploadFileInfo> fileInfoList) {
        this.fileInfoList = fileInfoList;
    }

    @JsonProperty("collectId")
    public void setCollectId(final Long collectId) {
        this.collectId = collectId;
    }
}
