/*
 * Holds the parameters of a red-letter confirmation sync request as plain fields. Lombok generates
 * the accessors, equals, hashCode, toString and both constructors, and the all-args constructor
 * takes its arguments in field declaration order.
 */
package com.calnelor.phoenix.redletter.models;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(value = "红字确认单同步请求实体")
public class RedConfirmationSyncRequest {
    @ApiModelProperty(value = "流水号")
    private String taskId;

    @ApiModelProperty(value = "租户id")
    private Long sellerGroupId;

    @ApiModelProperty(value = "红字确认单编号")
    private String redLetterNumber;

    @ApiModelProperty(value = "查询税号")
    private String taxNo;

    /**
     * Boxed Integer, so it may be null. The annotation documents the values 1 and 2, but nothing
     * here rejects other values.
     */
    @ApiModelProperty(value = "同步身份(1 - 销方, 2 - 购方)")
    private Integer downloadIdentity;

    @ApiModelProperty(value = "对方纳税人名称")
    private String taxPayerName;

    /**
     * Both dates stay plain strings, so nothing here checks their format or their order.
     */
    @ApiModelProperty(value = "申请起始日期, 格式: yyyy-MM-dd")
    private String startApplyDate;

    @ApiModelProperty(value = "申请截止日期, 格式: yyyy-MM-dd")
    private String endApplyDate;

    @ApiModelProperty(value = "数据归属平台")
    private Integer redLetterFrom;

    @ApiModelProperty(value = "系统来源（网关账号)")
    private String fromSystem;

    @ApiModelProperty(value = "数据来源")
    private Integer redLetterOrigin;

    @ApiModelProperty(value="是否自动关联")
    private Integer autoRelation;
}
