/*
 * Carries one sync outcome per confirmation number, with an error description alongside it.
 */
package com.calnelor.phoenix.redletter.models;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(value = "红字确认单结果")
public class RedConfirmationSyncResultData {
    @ApiModelProperty(value = "红字确认单编号")
    private String redLetterNum;

    @ApiModelProperty(value = "错误描述")
    private String message;

    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    @ApiModelProperty(value = "同步结果")
    private Boolean syncFlag;
}
