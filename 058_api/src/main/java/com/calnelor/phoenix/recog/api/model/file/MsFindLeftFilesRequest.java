/*
 * Query filter made of a free keyword and a Y/N submitted flag. Both are optional Strings that
 * stay null unless set.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * @Description:查询可析、可查
 */
@Data
@ApiModel(description = "请求体")
public class MsFindLeftFilesRequest extends MsRecBaseRequest {

    @ApiModelProperty(value = "查询关键字")
    private String queryKey;

    @ApiModelProperty(value = "提交标志，Y-已提交，N-未提交")
    private String submittedFlag;

}
