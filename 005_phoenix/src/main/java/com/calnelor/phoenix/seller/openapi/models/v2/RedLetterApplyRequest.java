/*
 * Request to submit one red-letter application for a device and an AR or AP account. A flag
 * chooses whether a repeated serial number reuses the existing application.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import com.calnelor.seller.invoice.client.model.open.ApplyRedLetterHead2;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RedLetterApplyRequest {

    // 终端唯一码
    @ApiModelProperty(value = "终端唯一码")
    private String terminalUn;

    // 设备唯一码
    @ApiModelProperty(value = "设备唯一码")
    @NotNull(message = "deviceUn参数为必填项")
    private String deviceUn;


    @ApiModelProperty(value = "账户类型: AR 或 AP")
    @NotNull(message = "accountType参数为必填项")
    private String accountType;


    /**
     * The no-args constructor leaves this false, while the all-args constructor takes whatever
     * value it is given, null included.
     */
    @ApiModelProperty(value = "是否允许重试,默认：false。为 true 时，当流水号和已有的重复时，会以已有的红字确认单申请内容继续申请")
    private Boolean retryFlag = false;

    @ApiModelProperty(value = "红字信息集合")
    @Valid
    private ApplyRedLetterHead2 redLetter;

}
