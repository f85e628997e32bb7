/*
 * Request body for the red confirmation update endpoint, bundling id and number lists, bill
 * identifiers, seller identifiers and delivery result fields, with Lombok generating accessors,
 * equals, hashCode and toString.
 */
package com.calnelor.phoenix.rednotification.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 更新条件的一个乱七八糟的集合
 */
@Data
public class RedConfirmCondition {

    @ApiModelProperty(value = "红字确认单编号")
    private List<String> redLetterNumberList;

    @ApiModelProperty(value = "红字确认单id集合")
    private List<String> idList;

    @ApiModelProperty(value = "业务单类型")
    private String billType;

    @ApiModelProperty(value = "业务单号")
    private String billNo;

    /**
     * Boxed Integer, so an absent JSON field stays null rather than defaulting to zero.
     */
    @ApiModelProperty("下发状态")
    private Integer deliveryStatus;

    @ApiModelProperty("下发结果备注")
    private String deliveryRemark;

    @ApiModelProperty("下发失败错误码")
    private String deliveryFailedCode;

    /**
     * Boxed Long, so an omitted seller id stays null.
     */
    @ApiModelProperty("销方租户id")
    private Long sellerGroupId;

    @ApiModelProperty("销方id")
    private Long sellerId;

    @ApiModelProperty("销方组织id")
    private Long sellerOrgId;

}
