/*
 * Holds the body of an import request: a collectId, the caller's user details, a file type string
 * and a list of UploadFileInfo entries, all with plain getters and setters. Every field starts
 * null and is left out of the serialized JSON until set.
 */
package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.xplatframework.apimodel.UploadFileInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "请求对象")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsImportRecordListDataRequest {

    @JsonProperty("collectId")
    @ApiModelProperty("黑名单id")
    private Long collectId = null;


    @JsonProperty("userInfo")
    @ApiModelProperty("用户信息")
    private MsUserInfo userInfo = null;

    @JsonProperty("fileType")
    @ApiModelProperty("文件类型")
    private String fileType;

    @JsonProperty("fileInfoList")
    @ApiModelProperty("文件信息列表")
    private List<UploadFileInfo> fileInfoList;

    /**
     * No equals or hashCode is defined, so two instances compare by identity even when all their
     * fields match.
     */
    public Long getCollectId() {
        return collectId;
    }

    public void setCollectId(Long collectId) {
        this.collectId = collectId;
    }

    public MsUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(MsUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public List<UploadFileInfo> getFileInfoList() {
        return fileInfoList;
    }

    public void setFileInfoList(List<UploadFileInfo> fileInfoList) {
        this.fileInfoList = fileInfoList;
    }
}
