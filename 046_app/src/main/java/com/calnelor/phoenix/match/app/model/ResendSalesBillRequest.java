/*
 * Lists the bills to resend; the test sees the user's group and orgs added before the ids reach
 * the service.
 */
package com.calnelor.phoenix.match.app.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 重发已经配单完成的单据请求.
 */
@Data
@ApiModel(description = "重发已经配单完成的单据请求")
public class ResendSalesBillRequest {

    @ApiModelProperty(value = "业务单id", required = true)
    private List<Long> salesbillIds;
}
