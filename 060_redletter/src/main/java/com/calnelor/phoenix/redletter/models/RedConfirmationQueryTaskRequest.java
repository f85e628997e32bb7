/*
 * Carries the criteria for querying red confirmation tasks: a record id, a confirmation number, an
 * original invoice number, a tax-inclusive amount to match, and an original paper invoice number
 * and code. Lombok generates accessors, equals/hashCode and both constructors.
 */
package com.calnelor.phoenix.redletter.models;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

@AllArgsConstructor
@NoArgsConstructor
@Data
@ApiModel("查询红字确认单任务请求")
public class RedConfirmationQueryTaskRequest {

    /**
     * Jackson writes this as a JSON string, so a Long beyond 2^53 keeps its exact digits in
     * JavaScript clients.
     */
    @ApiModelProperty("红字确认单主键集合")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long id;

    @ApiModelProperty("红字确认单编号集合")
    private String redLetterNumber;

    @ApiModelProperty("原数电蓝字发票号码集合")
    private String originalInvoiceNo;

    /**
     * Also written as a string, so the decimal keeps its scale; for example, 100.50 stays
     * "100.50".
     */
    @ApiModelProperty("匹配含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal amountWithTax;

    @ApiModelProperty("原发票号码(支持数电纸票发票号码、税控发票号码)")
    private String originalPaperInvoiceNo;

    @ApiModelProperty("原发票代码(支持数电纸票发票代码、税控发票代码)")
    private String originalPaperInvoiceCode;

}
