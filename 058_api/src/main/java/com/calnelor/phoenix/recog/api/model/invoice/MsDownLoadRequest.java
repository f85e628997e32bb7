/*
 * Request that lists the files to download as FileDownLoadDto entries, on top of the shared base
 * request; Swagger marks the list as required.
 */
package com.calnelor.phoenix.recog.api.model.invoice;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

@Data
@ApiModel(description = "请求体")
public class MsDownLoadRequest extends MsRecBaseRequest {

    @ApiModelProperty(value = "下载文件列表", required = true, example = "[]")
    private List<FileDownLoadDto> files;
}
