/*
 * Request body for uploading files, either as a new batch or inserted into an existing one.
 * uploadType chooses between the two cases, and that choice decides whether batchId or headFileId
 * must be filled in.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.app.api.model.RecBaseRequest;
import com.calnelor.xplatframework.apimodel.UploadFileInfo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class OssUploadFileRequest extends RecBaseRequest {
    @ApiModelProperty("文件信息列表")
    private List<UploadFileInfo> fileInfoList;

    /**
     * Held as an Integer, so the type does not reject values other than 0 and 1.
     */
    @ApiModelProperty("上传类型0-新批次文件上传，1-文件插入上传")
    private Integer uploadType;

    @ApiModelProperty("批次id，新批次上传文件时需要")
    private Long batchId;

    @ApiModelProperty("headFileId,insert时需要")
    private Long headFileId;

    @ApiModelProperty(value = "根组织id", required = true)
    private Long orgId;

    @ApiModelProperty(value = "来源：1-扫描，2-上传，3-对接接口，99-其他", required = true)
    private Integer source;

    @ApiModelProperty("自定义字段列表")
    private List<List<String>> tags;
}
