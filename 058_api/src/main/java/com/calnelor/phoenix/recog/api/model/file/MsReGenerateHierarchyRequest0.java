/*
 * Request body that carries a list of HierarchyGenDto objects, unlike the variant that holds one
 * adjustment object.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@ApiModel(description = "请求体")
@Data
public class MsReGenerateHierarchyRequest0 extends MsRecBaseRequest {

    /**
     * A null or empty list reaches handlers unchanged.
     */
    @ApiModelProperty("层级调整对象列表")
    private List<HierarchyGenDto> hierarchyDtos;
}
