/*
 * One row returned for a red-letter confirmation application, holding its id, date, parties,
 * amount, red-letter number, status and references to the original invoice.
 */
package com.calnelor.phoenix.redletter.models;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RedConfirmationApplyResult {
    /**
     * Long values are written as JSON strings so that JavaScript clients, which hold integers
     * exactly only up to 2^53, don't lose digits.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long id;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long applyDate;

    private String sellerName;

    private String buyerName;

    /**
     * As a string, the BigDecimal keeps its exact digits and scale, so 100.50 is sent as "100.50"
     * rather than as a float.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal amountWithTax;

    private String redLetterNumber;

    private String applyStatus;

    private Boolean autoIssued;

    private String originalInvoiceNo;

    private String originalPaperInvoiceNo;

    private String originalPaperInvoiceCode;

    /**
     * Null and 0 both mean no, so test for 1 rather than comparing with 0.
     */
    @ApiModelProperty("是否确认即开票，1-是 0、空-否")
    private Integer confirmMake;

    private String customerSerialNo;
}
