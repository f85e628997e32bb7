/*
 * Reports one sales bill's state as a plain model, pairing its status and failure details with the
 * Invoice records issued for it; Lombok @Data supplies accessors and equality.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@ApiModel(description = "单据明细信息")
@Data
public class OrdSalesbillStatus {
    @ApiModelProperty(value = "用户id")
    public String orderNo;

    @ApiModelProperty(value = "业务单状态")
    public Integer status;

    @ApiModelProperty(value = "发票信息")
    public List<Invoice> invoice;

    @ApiModelProperty(value = "失败原因")
    public String processRemark ;

    @ApiModelProperty(value = "作废操作人")
    public String operateUserName ;

    @ApiModelProperty(value = "作废时间")
    public String operateTime ;

    /**
     * Boxed Boolean, so it may be null as well as true or false.
     */
    @ApiModelProperty(value = "是否会自动重试")
    public Boolean isRetry ;

    @ApiModelProperty(value = "开票失败状态")
    public Integer makeoutstatus;
}
