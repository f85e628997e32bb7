/*
 * Works like the batch variant but is keyed by first-level sequences, sent as a List of Long
 * billSeq values to build the hierarchy from.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
@ApiModel(description = "请求体")
public class MsGenerateLevel1HierarchyRequest extends MsRecBaseRequest {

    @ApiModelProperty(value = "根据level1生成层级")
    private List<Long> billSeqs;
}
