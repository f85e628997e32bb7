package com.calnelor.phoenix.recog.api.model;

import java.math.BigDecimal;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * One department a bill is shared to, with its share.
 */
@Data
@ApiModel(description = "部门及分摊比例")
public class MSSectionDTO {

    @ApiModelProperty(value = "部门代码", required = true)
    private String section;

    @ApiModelProperty(value = "分摊比例", required = true)
    private BigDecimal shareScale;
}
