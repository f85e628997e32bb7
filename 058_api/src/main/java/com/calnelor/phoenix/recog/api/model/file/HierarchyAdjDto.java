/*
 * Wraps the list of hierarchy adjustments, each adding files beneath a head file.
 */
package com.calnelor.phoenix.recog.api.model.file;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class HierarchyAdjDto {

    @ApiModelProperty(value="层级调整信息", required = true)
    private List<HierarchyAdjInfo> adjInfos;
}
