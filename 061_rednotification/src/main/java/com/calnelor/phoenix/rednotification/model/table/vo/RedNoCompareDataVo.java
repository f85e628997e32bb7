/*
 * One comparison row that pairs pre-made invoice information with red-letter information, plus a
 * Boolean outcome and an enum describing that outcome.
 */
package com.calnelor.phoenix.rednotification.model.table.vo;

import com.calnelor.phoenix.rednotification.enums.RedLetterComparedEnum;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class RedNoCompareDataVo {
    @ApiModelProperty(value = "预制发票信息")
    private PreInvoiceMainInfoVo preInvoiceMainInfoVo;

    @ApiModelProperty(value = "红字信息")
    private RedNotificationMainsVO redNotificationMainVO;

    /**
     * Boxed Boolean, so it stays null until a result is set.
     */
    @ApiModelProperty(value = "比对结果")
    private Boolean compareResult;

    @ApiModelProperty(value = "比对描述")
    private RedLetterComparedEnum redLetterComparedEnum;
}
