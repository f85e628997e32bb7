/*
 * Request naming a red-letter application to cancel by its request serial number and account type.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import javax.validation.constraints.NotNull;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class RedLetterCancelRequest {

    @ApiModelProperty(value = "请求流水号")
    @NotNull(message = "applySerialNo参数为必填项")
    private String applySerialNo;

    @ApiModelProperty(value = "请求流水号")
    @NotNull(message = "accountType参数为必填项")
    private String accountType;
}
