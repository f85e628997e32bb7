/*
 * Request body for agreeing to, rejecting or revoking a red-letter confirmation form, identified
 * by its number and its AR or AP account.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RedConfirmationOperateRequest {

    @ApiModelProperty(value = "开票人")
    private String issuer;

    @ApiModelProperty(value = "账户类型 AR/AP")
    private String accountType;

    @ApiModelProperty(value = "红字确认单编号")
    private String redLetterNumber;

    @ApiModelProperty(value = "操作类型 同意/拒绝/撤销")
    private String operationType;

}
