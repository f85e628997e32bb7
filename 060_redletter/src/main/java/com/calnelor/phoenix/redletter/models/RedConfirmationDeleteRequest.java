/*
 * Delete request that selects confirmations by filter conditions and sort order, scoped by page
 * origin and status; its first four fields match the apply request.
 */
package com.calnelor.phoenix.redletter.models;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@ApiModel("查询请求")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class RedConfirmationDeleteRequest {
    @ApiModelProperty("查询条件")
    private List<WhereCondition> conditions;

    @ApiModelProperty("排序条件")
    private List<Sort> sorts;

    @ApiModelProperty("页面来源 1-销项红字确认单 2-进项红字确认单")
    private Integer pageIdentity;

    @ApiModelProperty("页面状态")
    private String status;

    /**
     * Null is a valid value here, alongside openApi and page.
     */
    @ApiModelProperty("请求来源 开放平台-openApi  页面-page 或不传")
    private String requestSource;
}
