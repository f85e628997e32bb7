/*
 * Carries one invoice's details as a plain model; Swagger annotations document each field and
 * Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(description = "单据明细信息")
@Data
public class Invoice {
    @ApiModelProperty(value = "发票号码")
    public String invoiceNo;
    @ApiModelProperty(value = "发票代码" )
    public String invoiceCode;
    @ApiModelProperty(value = "预制发票Id" )
    public Long preInvoiceId;
    /**
     * Issue time stays a String; nothing here parses or checks its format.
     */
    @ApiModelProperty(value = "开票时间" )
    public String dateIssued;
    @ApiModelProperty(value = "开票人" )
    public String invoiceName;
    @ApiModelProperty(value = "状态")
    public Integer status;
    @ApiModelProperty(value = "开具失败原因")
    public String process_remark ;
}
