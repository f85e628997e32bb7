/*
 * Request body carrying the required hierarchy adjustment info as a HierarchyAdjInfo, along with
 * RecBaseRequest's fields; the generated equals and hashCode compare only adjInfo.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.api.model.file.HierarchyAdjInfo;
import com.calnelor.phoenix.recog.app.api.model.RecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "请求体")
public class ReGenerateHierarchyRequest extends RecBaseRequest {
    @ApiModelProperty(value = "层级调整信息", required = true)
    private HierarchyAdjInfo adjInfo;
}
