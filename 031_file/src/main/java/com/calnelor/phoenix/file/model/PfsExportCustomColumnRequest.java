/*
 * Upload request extended with a user role number and a file type.
 */
package com.calnelor.phoenix.file.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.xplatframework.apimodel.UploadFileRequest;

import io.swagger.annotations.ApiModelProperty;

public class PfsExportCustomColumnRequest extends UploadFileRequest {
    /**
     * Primitive int, so a body without userRole yields 0, which UserRole.of turns into an empty
     * string. The values 1 and 2 map to AR and AP.
     */
    @ApiModelProperty("用户角色")
    @JsonProperty("userRole")
    private int userRole;
    @ApiModelProperty("文件类型")
    @JsonProperty("fileType")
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
