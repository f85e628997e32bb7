/*
 * Serializable Lombok data holder carrying two maps from an integer level to lists of organization
 * ids, one including subordinates and one without, with accessors and constructors generated.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 多层级使用用户组织id返回实体
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MultiScaleUserOrgData implements Serializable {
    @ApiModelProperty("包含下级的层级与对应的组织id集合")
    private Map<Integer, List<Long>> scaleMap;
    @ApiModelProperty("仅自身的层级与对应的组织id集合")
    private Map<Integer, List<Long>> onlyItselfMap;
}
