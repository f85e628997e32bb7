/*
 * Request body for updating red letters. It pairs a list of letter numbers with one set of field
 * values, so the shape lets a single change be addressed to several letters.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RedConfirmationOpenUpdateRequest {

    @ApiModelProperty("红字确认单编号集合")
    private List<String> redLetterNumbers;

    @ApiModelProperty("更新内容")
    private UpdateRedLettersVo fields;

    /**
     * Being static lets Jackson build it through the no-args constructor without an outer
     * instance. Its three fields are boxed, so any field absent from the JSON stays null.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class UpdateRedLettersVo {
        @ApiModelProperty("接收状态")
        private Integer receiveStatus;

        @ApiModelProperty("接收失败错误码")
        private String receiveFailedCode;

        @ApiModelProperty("接收错误原因")
        private String receiveRemark;
    }
}
