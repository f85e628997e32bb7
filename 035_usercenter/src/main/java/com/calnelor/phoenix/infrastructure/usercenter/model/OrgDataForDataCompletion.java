/*
 * Pairs an organisation id and code with a map from Integer keys to Long parent ids. Lombok
 * supplies accessors and an all-argument constructor in field order, and the empty constructor
 * allows creating an instance before setters fill it.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.io.Serializable;
import java.util.Map;

@Data
@AllArgsConstructor
public class OrgDataForDataCompletion implements Serializable {

    @ApiModelProperty(value = "组织id")
    private Long orgId;

    @ApiModelProperty(value = "组织代码")
    private String orgCode;

    @ApiModelProperty(value = "父id层级与对应的父id关系map")
    private Map<Integer, Long> parentIdScaleMap;

    public OrgDataForDataCompletion() {
    }
}
