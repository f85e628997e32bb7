/*
 * Describes one business order's state for the API docs: its order number, status codes, linked
 * invoices, and failure or voiding details. Fields are public, and Lombok @Data also adds getters,
 * setters, equals, hashCode and toString.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
@ApiModel(description = "单据明细信息")
public class BizOrderStatus {

    @ApiModelProperty("用户id")
    public String orderNo;

    @ApiModelProperty("业务单状态")
    public Integer status;

    @ApiModelProperty("发票信息")
    public List<Invoices> invoices;

    @ApiModelProperty("失败原因")
    public String processRemark;

    @ApiModelProperty("作废操作人")
    public String operateUserName;

    @ApiModelProperty("作废时间")
    public String operateTime;

    /**
     * This is a Boolean wrapper, so it can be null as well as true or false.
     */
    @ApiModelProperty("是否会自动重试")
    public Boolean isRetry;

    @ApiModelProperty("开票失败状态")
    public Integer issuedStatus;

}
