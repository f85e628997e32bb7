/*
 * Wraps a list of per-file positions (batch, bill sequence, order, business type) for hierarchy
 * generation.
 */
package com.calnelor.phoenix.recog.api.model.file;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class HierarchyGenDto {

    @ApiModelProperty(value="层级调整信息", required = true)
    private List<HierarchyGenInfo> genInfos;
}
