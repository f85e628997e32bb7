/*
 * Holds aggregate totals and company details from a red confirmation pre-check as a Lombok data
 * bean that Jackson serializes.
 */
package com.calnelor.phoenix.redletter.models;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

/**
 * The all-args constructor takes fields in declaration order, so reordering fields changes its
 * parameter order.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class RedConfirmationOperationPreCheckResult {

    private Integer total;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal amountWithoutTaxTotal;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal taxAmountTotal;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal amountWithTaxTotal;

    private String taxNo;

    /**
     * Written as a JSON string, so clients parsing numbers as doubles keep every digit.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long tenantId;

    private String companyName;
}
