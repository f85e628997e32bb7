/*
 * Top-level request body for a red confirmation application. It carries the issuer and account
 * type once, along with a list of per-letter entries.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 新增红字确认信息
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class RedConfirmationApplyRequest {

    @ApiModelProperty("开票人")
    private String issuer;

    @ApiModelProperty("账户类型 AR/AP")
    private String accountType;

    /**
     * The initializer only covers the no-args path that Jackson uses. The all-args constructor
     * overwrites both flags with whatever is passed, including null.
     */
    @ApiModelProperty("是否允许重试,默认：false。为 true 时，当流水号和已有的重复时，会以已有的红字确认单申请内容继续申请")
    private Boolean retryFlag = false;

    @ApiModelProperty("红字确认单信息")
    private List<RedConfirmationApplyData> redLetters;

    @ApiModelProperty("申请失败释放自动重试")
    private Boolean isAutoRetry = false;

}
