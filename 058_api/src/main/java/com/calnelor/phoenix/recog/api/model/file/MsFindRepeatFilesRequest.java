/*
 * Request for repeated files that carries a list of file ids plus a Y/N submitted flag. Both stay
 * null unless set.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * @Description:查询重复文件
 */
@Data
public class MsFindRepeatFilesRequest extends MsRecBaseRequest {

    @ApiModelProperty(value = "fileId列表")
    private List<Long> fileIds;

    @ApiModelProperty(value = "提交标志N-未提交，Y-已提交")
    private String submittedFlag;


}
