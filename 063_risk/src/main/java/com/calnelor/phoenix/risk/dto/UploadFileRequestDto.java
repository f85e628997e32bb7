package com.calnelor.phoenix.risk.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.xplatframework.apimodel.UploadFileInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

/**
 * @className UploadFileRequestDto   上传文件
 */
@Data
@ApiModel(description="上传文件请求")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UploadFileRequestDto {
    /**
     * 用户角色
     */
    @JsonProperty("userRole")
    @ApiModelProperty(value = "用户角色")
    private int userRole;

    /**
     * 文件类型
     */
    @JsonProperty("fileType")
    @ApiModelProperty(value = "文件类型")
    private String fileType;

    /**
     * 文件信息列表
     */
    @JsonProperty("fileInfoList")
    @ApiModelProperty(value = "文件信息列表")
    private List<UploadFileInfo> fileInfoList;

    /**
     * collectId
     */
    @JsonProperty("collectId")
    @ApiModelProperty(value = "collectId")
    private Long collectId;

}
