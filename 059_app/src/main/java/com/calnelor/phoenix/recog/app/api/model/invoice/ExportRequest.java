/*
 * The JSON body that RecFileApi.exportFile reads, naming the image files to export.
 */
package com.calnelor.phoenix.recog.app.api.model.invoice;

import com.calnelor.phoenix.recog.app.api.model.RecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 影像文件导出请求
 */
@Data
@ApiModel(description = "请求体")
public class ExportRequest extends RecBaseRequest {

    /**
     * As in FileDeleteRequest, "required" only documents the field; nothing in this class checks
     * it.
     */
    @ApiModelProperty(value = "文件id列表", required = true)
    private List<Long> ids;
}
