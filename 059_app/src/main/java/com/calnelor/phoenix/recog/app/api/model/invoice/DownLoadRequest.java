/*
 * Request body listing the files to download, plus the common fields inherited from
 * RecBaseRequest.
 */
package com.calnelor.phoenix.recog.app.api.model.invoice;

import com.calnelor.phoenix.recog.api.model.invoice.FileDownLoadDto;
import com.calnelor.phoenix.recog.app.api.model.RecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

/**
 * @Description 请求体
 */
@ApiModel(description = "请求体")
@Data
public class DownLoadRequest extends RecBaseRequest {
    /**
     * The Swagger docs mark this as required, but nothing in this class stops the list from being
     * null or empty.
     */
    @ApiModelProperty(value = "下载文件列表", required = true, example = "[]")
    private List<FileDownLoadDto> files;
}
