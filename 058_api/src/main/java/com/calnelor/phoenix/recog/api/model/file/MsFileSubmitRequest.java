/*
 * Submit request that names batches by id rather than files, alongside the base request fields it
 * inherits.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@ApiModel(description = "请求体")
@Data
public class MsFileSubmitRequest extends MsRecBaseRequest {

    @ApiModelProperty("批次id列表")
    private List<Long> batchIds;

}
