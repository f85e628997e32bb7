/*
 * Base request for operations on red notifications. It adds the operating user and a
 * skip-verification switch to the inherited conditions. operationUserId must be non-null when
 * validated.
 */
package com.calnelor.phoenix.rednotification.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

@ApiModel(description = "红字信息税件请求类")
public class RedNotificationBaseOperationRequest extends RedNotificationCondition {

    @ApiModelProperty("操作人")
    @NotNull(message = "操作人不能为空")
    private Long operationUserId;

    /**
     * Boxed Boolean with no validation, so it can be null as well as true or false.
     */
    @ApiModelProperty("是否跳过验证")
    private Boolean skipVerification;

    public Long getOperationUserId() {
        return operationUserId;
    }

    public Boolean getSkipVerification() {
        return skipVerification;
    }

    public void setOperationUserId(Long operationUserId) {
        this.operationUserId = operationUserId;
    }

    public void setSkipVerification(Boolean skipVerification) {
        this.skipVerification = skipVerification;
    }
}
