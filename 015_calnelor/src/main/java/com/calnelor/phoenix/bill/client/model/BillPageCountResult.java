/*
 * Holds a page query's total count beside summed amounts and counts, with getters, setters,
 * equals, hashCode and toString from Lombok @Data.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class BillPageCountResult {
    /**
     * A primitive long, so it reads 0 when unset, unlike the Long counts, which read null.
     */
    private long total;
    @ApiModelProperty("未开含税总金额-单据专用")
    private BigDecimal totalAmountWithTax;
    @ApiModelProperty("未开不含税总金额-单据专用")
    private BigDecimal totalAmountWithoutTax;
    @ApiModelProperty("明细总数-单据专用")
    private Long totalDetailsCount;
    @ApiModelProperty("主信息总数-单据专用")
    private Long totalBillCount;
    @ApiModelProperty("含税总折扣-单据专用")
    private BigDecimal discountWithTaxTotal;
    @ApiModelProperty("不含税总折扣-单据专用")
    private BigDecimal discountWithoutTaxTotal;
    /**
     * The two pending totals start at zero rather than null, so callers can add to them before any
     * setter runs.
     */
    @ApiModelProperty("总待开含税金额")
    private BigDecimal unMakeAmountWithTaxTotal = BigDecimal.ZERO;
    @ApiModelProperty("总待开不含税金额")
    private BigDecimal unMakeAmountWithoutTaxTotal = BigDecimal.ZERO;

}
