/*
 * Upload request that ties a batch id to an OCR flag, a source, an organization and a list of
 * per-file upload DTOs. It mirrors the insert request, with batchId in place of headFileId.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
public class MsFilesUploadRequest extends MsRecBaseRequest {

    @ApiModelProperty(value = "批次id",required = true)
    private Long batchId;

    @ApiModelProperty(value = "是否需要识别Y-是，N-否",required = true)
    private String requiredOcrFlag;

    /**
     * Boxed Integer, so an omitted value stays null rather than 0.
     */
    @ApiModelProperty(value = "来源：1-扫描，2-上传，3-对接接口，99-其他",required = true)
    private Integer source;

    @ApiModelProperty(value = "组织id",required = true)
    private Long orgId;

    @ApiModelProperty(value = "filesUploadDtos")
    private List<FilesUploadDto> filesUploadDtos;
}
