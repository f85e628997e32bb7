/*
 * Carries one red-letter notification request: a required main record, a non-empty detail list and
 * two flags. Bean validation enforces the first two, and Lombok generates the accessors.
 */
package com.calnelor.phoenix.rednotification.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
@ApiModel(description="红字信息传输层对象")
public class RedNotificationDTO {

    @NotNull(message="主信息不存在")
    private RedNotificationMain main;

    @NotEmpty(message = "明细数目不能为空")
    private List<RedNotificationDetail> details;

    @ApiModelProperty("是否跳过校验")
    private Boolean skipTest;

    /**
     * Starts as false, so an omitted value reads false rather than null; its description says true
     * reuses the existing application when the serial number repeats.
     */
    @ApiModelProperty("是否允许重试,默认：false。为 true 时，当流水号和已有的重复时，会以已有的红字确认单申请内容继续申请")
    private Boolean retryFlag = false;

}
