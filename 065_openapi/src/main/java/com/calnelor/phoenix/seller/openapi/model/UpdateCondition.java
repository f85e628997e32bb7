package com.calnelor.phoenix.seller.openapi.model;

import com.calnelor.phoenix.seller.openapi.enmus.ConsitionOPEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 业务单修改条件: the field, its operator and the value (EQ) or values (IN) to match.
 */
@ApiModel("修改条件")
@Data
public class UpdateCondition {

    @ApiModelProperty(value = "条件字段")
    private String field;

    @ApiModelProperty(value = "条件操作符: EQ, IN")
    private ConsitionOPEnum conditionOP;

    @ApiModelProperty(value = "条件值(EQ)")
    private String value;

    @ApiModelProperty(value = "条件值列表(IN)")
    private List<String> values;
}
