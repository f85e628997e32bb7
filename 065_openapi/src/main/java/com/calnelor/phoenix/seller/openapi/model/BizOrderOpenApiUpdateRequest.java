/*
 * Carries a bill update: conditions select the bills, the fields map holds the new values, and the
 * category marks AR or AP; Lombok @Data adds accessors.
 */
package com.calnelor.phoenix.seller.openapi.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * 业务单修改
 */
@ApiModel("业务单标准修改")
@Data
public class BizOrderOpenApiUpdateRequest {

    @ApiModelProperty(value = "AR:销方单据，AP:购方单据")
    private String billCategoryType;

    @ApiModelProperty(value = "修改条件")
    private List<UpdateCondition> conditions;

    @ApiModelProperty(value = "修改字段")
    private Map<String, Object> fields;
}
