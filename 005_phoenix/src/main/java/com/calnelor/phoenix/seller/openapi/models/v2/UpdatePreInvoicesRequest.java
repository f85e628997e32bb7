/*
 * Request body for updating a pre-invoice record, carrying its id plus optional original-invoice
 * references, a red-letter number and a remark; Lombok generates the accessors and both
 * constructors, and Bean Validation annotations cap each field's length.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.constraints.Length;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel("更新预制发票信息")
public class UpdatePreInvoicesRequest {

    @ApiModelProperty("预制发票 id")
    @NotNull(message = "预制发票 id不能为空!")
    @Length(max = 64, message = "预制发票 id长度不能超过必须是64位!")
    private String preInvoiceId;

    @ApiModelProperty("原始数电发票号码")
    @Length(max = 20, message = "原始数电发票号码长度不能超过20!")
    private String originalAllElectricInvoiceNo;

    @ApiModelProperty("原始发票号码")
    @Length(max = 12, message = "原始发票号码长度不能超过12!")
    private String originalInvoiceNo;

    @ApiModelProperty("原始发票代码")
    @Length(max = 12, message = "原始发票代码长度不能超过12!")
    private String originalInvoiceCode;

    @ApiModelProperty("原发票类型")
    @Length(max = 2, message = "原发票类型长度不能超过2!")
    private String originalInvoiceType;

    /**
     * Only length is enforced, so a 7-character value passes even though the message refers to the
     * format.
     */
    @ApiModelProperty("原蓝票开票日期")
    @Length(max = 8, message = "原蓝票开票日期格式有误!")
    private String originalDateIssued;

    @ApiModelProperty("红字信息编号")
    @Length(max = 16, message = "红字信息编号长度不能超过16!")
    private String redLetterNumber;

    @ApiModelProperty("备注")
    @Length(max = 230, message = "备注长度不能超过230!")
    private String remark;

}
