/*
 * Request body for updating a red notification: it carries everything inherited from
 * RedNotificationMain and adds the updating user and the delivery outcome. Of the fields added
 * here, only updateUserId has a constraint, and the three delivery fields may stay null.
 */
package com.calnelor.phoenix.rednotification.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

@ApiModel(description = "红字信息更新类")
public class RedNotificationUpdateRequest extends RedNotificationMain {
    /**
     * NotNull is enforced only when Bean Validation runs on the object, for example on a
     * controller argument marked Valid; the setter itself still accepts null.
     */
    @ApiModelProperty("更新用户Id")
    @NotNull(message = "更新用户Id不能为空")
    private Long updateUserId;

    @ApiModelProperty("下发状态")
    private Integer deliveryStatus;

    @ApiModelProperty("下发备注")
    private String deliveryRemark;

    @ApiModelProperty("失败状态码")
    private String deliveryFailedCode;

    public Long getUpdateUserId() {
        return updateUserId;
    }

    public Integer getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getDeliveryRemark() {
        return deliveryRemark;
    }

    public String getDeliveryFailedCode() {
        return deliveryFailedCode;
    }

    public void setUpdateUserId(Long updateUserId) {
        this.updateUserId = updateUserId;
    }

    public void setDeliveryStatus(Integer deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setDeliveryRemark(String deliveryRemark) {
        this.deliveryRemark = deliveryRemark;
    }

    public void setDeliveryFailedCode(String deliveryFailedCode) {
        this.deliveryFailedCode = deliveryFailedCode;
    }
}
