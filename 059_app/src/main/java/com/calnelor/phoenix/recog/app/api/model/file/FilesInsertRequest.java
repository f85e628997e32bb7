/*
 * Request body for inserting bills, adding the OCR flag, source, organization, optional head file
 * id and file list to the fields inherited from RecBaseRequest; Lombok @Data generates the
 * accessors.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.api.model.file.FilesInsertDto;
import com.calnelor.phoenix.recog.app.api.model.RecBaseRequest;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * @description: 插入票据请求体
 **/
@Data
public class FilesInsertRequest extends RecBaseRequest {

    /**
     * Held as a String, so the type itself does not restrict it to the Y/N values.
     */
    @ApiModelProperty(value = "是否需要识别Y-是，N-否", required = true)
    private String requiredOcrFlag;

    @ApiModelProperty(value = "来源：1-扫描，2-上传，3-对接接口，99-其他", required = true)
    private Integer source;

    @ApiModelProperty(value = "组织id", required = true)
    private Long orgId;

    @ApiModelProperty(value = "headFileId")
    private Long headFileId;

    @ApiModelProperty(value = "filesInsertDtos")
    private List<FilesInsertDto> filesInsertDtos;



}
