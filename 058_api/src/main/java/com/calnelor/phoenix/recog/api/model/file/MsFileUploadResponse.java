/*
 * Upload response typed with Long, adding one FileInfoDto field that Lombok @Data gives a getter
 * and setter.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class MsFileUploadResponse extends MsRecResponse<Long>{

    @ApiModelProperty(value = "fileInfo",required = true)
    private FileInfoDto fileInfoDto;
}
