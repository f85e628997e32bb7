/*
 * Builder-built result that pairs a total count with a list of ApplyVo entries.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
@ApiModel(description = "待开申请结果")
public class ApplyResult {

    /**
     * Primitive long, so it is 0, not null, when the builder leaves it unset.
     */
    @ApiModelProperty(value = "总数")
    private long total;

    @ApiModelProperty(value = "列表")
    private List<ApplyVo> list;

}
