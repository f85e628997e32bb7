/*
 * The JSON body that RecFileApi.deleteFile reads; it carries only the ids of the files to delete.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.app.api.model.RecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 删除文件请求
 */
@Data
@ApiModel(description = "请求体")
public class FileDeleteRequest extends RecBaseRequest {

    /**
     * The "required" mark only documents the field in Swagger, so a body without ids arrives here
     * as null.
     */
    @ApiModelProperty(value = "文件id列表", required = true)
    private List<Long> ids;
}
