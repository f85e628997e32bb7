/*
 * Request body for cancelling an issued invoice through the standard API, naming it by number and
 * code. Lombok generates accessors and both constructors.
 */
package com.calnelor.phoenix.seller.openapi.models;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(value = "发票作废请求（标准api接口）")
public class InvoiceCancellationRequest {

    @ApiModelProperty("发票号码")
    private String invoiceNo;

    @ApiModelProperty("发票代码")
    private String invoiceCode;

    @ApiModelProperty("作废备注")
    private String remark;

    /**
     * The release type is held as text, such as "1" or "3", not as a number.
     */
    @ApiModelProperty("释放类型 1-释放预制发票 3-不释放预制发票")
    private String releaseType;

    @ApiModelProperty("开票人")
    private String issuer;

    @ApiModelProperty("数电作废原因：数电时必填：invoiceError:开票有误 taxServiceEnd:服务中  salesReturn:销货退回 other:其他")
    private String reason;

    @ApiModelProperty(" 详细原因 reasone = other 时必填")
    private String detailReason;

}
