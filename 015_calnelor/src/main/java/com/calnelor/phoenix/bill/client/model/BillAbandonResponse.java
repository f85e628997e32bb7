/*
 * Jackson-mapped result of an abandon operation, with abandon reasons, success and fail counts,
 * and amount totals; fields left null are omitted from the JSON.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.math.BigDecimal;
import java.util.List;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
@Setter
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BillAbandonResponse {

    /** 作废原因 */
    @JsonProperty("billAbandonReasons")
    private List<BillAbandonReason> billAbandonReasons;

    /**
     * Boxed counts stay null when unset, so NON_NULL drops them from the output instead of writing
     * 0.
     */
    @JsonProperty("fail")
    private Integer fail;

    @JsonProperty("success")
    private Integer success;

    /**
     * BigDecimal keeps the totals as exact decimals rather than binary floating point.
     */
    @JsonProperty("totalAmount")
    private BigDecimal totalAmount;

    @JsonProperty("totalTaxAmount")
    private BigDecimal totalTaxAmount;
}
