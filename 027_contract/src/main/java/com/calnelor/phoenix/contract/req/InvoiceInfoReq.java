/*
 * Describes one invoice attached to a normal contract: its ID, code, number and the amount of it
 * assigned to that contract. It is Serializable with a fixed serialVersionUID.
 */
package com.calnelor.phoenix.contract.req;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel("发票信息")
@Data
public class InvoiceInfoReq implements Serializable  {

    private static final long serialVersionUID = 1L;

    /**
     * The amount is a String, not a BigDecimal, so it must be parsed before any arithmetic.
     */
    @ApiModelProperty("正式合同所占开票金额")
    private String invoicedAmount;

    @ApiModelProperty("发票ID")
    private String invoiceId;

    @ApiModelProperty("发票代码")
    private String invoiceCode;

    @ApiModelProperty("发票号码")
    private String invoiceNo;

}
