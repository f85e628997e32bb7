/*
 * Holds one file-upload submission: its id, a status flag documented as I (submitting) or F
 * (finished), and its file entries.
 */
package com.calnelor.phoenix.recog.api.model.file;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传文件资源
 */
@Data
public class SubmitTaskDto {
    @ApiModelProperty("提交id")
    private Long submitTaskId;
    @ApiModelProperty("提交状态，I-提交中，F-提交结束")
    private String taskFinFlag;
    @ApiModelProperty("提交文件列表")
    List<FileInfoDto> fileInfoDtos = new ArrayList<>();

}
