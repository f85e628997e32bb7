/*
 * Holds the line figures a calculation starts from. Unit price, quantity, tax rate, tax and both
 * amounts are required, while the tax-inclusive unit price and the price method may be null.
 */
package com.calnelor.phoenix.rednotification.model.calculation;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 红字信息计算数据
 *
 */
@Data
public class CalculationData {

    @NotNull
    @ApiModelProperty("单价不含税")
    private BigDecimal unitPrice;

    @NotNull
    @ApiModelProperty("数量")
    private BigDecimal quantity;

    @NotNull
    @ApiModelProperty("税率")
    private BigDecimal taxRate;

    @NotNull
    @ApiModelProperty("税额")
    private BigDecimal taxAmount;

    @NotNull
    @ApiModelProperty("不含税金额")
    private BigDecimal amountWithoutTax;

    @NotNull
    @ApiModelProperty("含税金额")
    private BigDecimal amountWithTax;

    @ApiModelProperty("单价含税")
    private BigDecimal unitPriceWithTax;

    /**
     * Uses a string code, with '0' meaning tax excluded and '1' tax included; having no
     * constraint, any other value also passes validation.
     */
    @ApiModelProperty("价格方式:0-不含税，1-含税")
    private String priceMethod;
}
