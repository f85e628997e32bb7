/*
 * Submit request holding only a list of Long ids on top of whatever MsRecBaseRequest holds.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
@ApiModel(description = "请求体")
public class MsFilesSubmitRequest extends MsRecBaseRequest {

    @ApiModelProperty(value = "批次id列表")
    private List<Long> fileIds;
}
