/*
 * Upload request that extends the shared UploadFileRequest with a numeric user role and a file
 * type string.
 */
package com.calnelor.phoenix.file.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.xplatframework.apimodel.UploadFileRequest;

import io.swagger.annotations.ApiModelProperty;

public class SellerUploadRequest extends UploadFileRequest {
    /**
     * This is a primitive int, so a JSON body without userRole deserializes to 0, and a missing
     * role can't be told apart from an explicit 0.
     */
    @JsonProperty("userRole")
    @ApiModelProperty(value="用户角色")
    private int userRole;

    @JsonProperty("fileType")
    @ApiModelProperty(value="文件类型")
    private String fileType;

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
