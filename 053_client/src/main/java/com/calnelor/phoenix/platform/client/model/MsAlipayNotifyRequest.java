/*
 * Lombok data holder for an Alipay notification request, carrying the PID of the store's merchant
 * and the PID of its system integrator.
 */
package com.calnelor.phoenix.platform.client.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MsAlipayNotifyRequest {
    @ApiModelProperty("店铺所属商户的PID")
    private String partnerId;
    @ApiModelProperty("店铺所属系统集成商的PID")
    private String notifyPid;
}
