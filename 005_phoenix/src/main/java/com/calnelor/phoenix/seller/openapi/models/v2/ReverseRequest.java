/*
 * Request body for reversing an issued invoice with red-letter data. It carries the order number,
 * invoice code and number, reason, remark, red-letter number, terminal, release mode and invoice
 * type. Lombok generates accessors, equality, toString and both constructors.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.constraints.Length;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(value = "发票生成红字业务单红冲")
public class ReverseRequest {

    @ApiModelProperty(value = "业务单号")
    @Length(max = 60, message = "业务单号长度不能超过60!")
    private String bizOrderNo;

    @ApiModelProperty(value = "发票代码")
    @Length(max = 12, message = "发票代码长度不能超过12!")
    private String invoiceCode;

    @ApiModelProperty(value = "发票号码")
    @Length(max = 20, message = "发票号码长度不能超过20!")
    private String invoiceNo;

    @ApiModelProperty(value = "红冲原因")
    @Length(max = 32, message = "红冲原因长度不能超过32!")
    private String reverseReason;

    @ApiModelProperty(value = "红冲备注")
    @Length(max = 50, message = "红冲备注长度不能超过50!")
    private String remark;

    @ApiModelProperty(value = "红字信息编号")
    @Length(max = 20, message = "红字信息编号长度不能超过20!")
    private String redLetterNumber;

    @ApiModelProperty(value = "终端编号")
    @Length(max = 30, message = "终端编号长度不能超过30!")
    private String terminalNo;

    /**
     * releaseType and invoiceType have no length check at all.
     */
    @ApiModelProperty(value = "释放模式")
    private String releaseType;

    @ApiModelProperty(value = "发票类型")
    private String invoiceType;
}
