/*
 * Request body for regenerating a hierarchy that carries a single HierarchyAdjDto on top of the
 * base request fields.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(description = "请求体")
@Data
public class MsReGenerateHierarchyRequest extends MsRecBaseRequest {

    @ApiModelProperty("层级调整对象列表")
    private HierarchyAdjDto hierarchyAdjDto;
}
