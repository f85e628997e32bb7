/*
 * Names the batches whose hierarchy is to be built, as a List of Long batch ids sent alongside the
 * base request fields.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
@ApiModel(description = "请求体")
public class MsGenerateBatchHierarchyRequest extends MsRecBaseRequest  {

    @ApiModelProperty(value = "层级调整对象列表")
    private List<Long> batchIds;
}
