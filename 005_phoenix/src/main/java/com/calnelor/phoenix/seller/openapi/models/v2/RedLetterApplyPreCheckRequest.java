/*
 * Request to pre-check a batch of red-letter applications for one device and account type. When
 * validated, each ApplyRedLetterHead2 in the list is checked in cascade through @Valid, and a null
 * list passes.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import com.calnelor.seller.invoice.client.model.open.ApplyRedLetterHead2;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RedLetterApplyPreCheckRequest {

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

    // 红字申请列表
    @ApiModelProperty(value = "红字信息集合")
    @Valid
    private List<ApplyRedLetterHead2> redLetters;

}
