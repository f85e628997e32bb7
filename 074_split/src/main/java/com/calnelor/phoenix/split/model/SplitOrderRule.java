/*
 * Carries the parameters for splitting an order by amount: an optional cap per split, which of two
 * split rules applies, and the decimal scales for unit price and quantity. Bean validation checks
 * only the amount and the rule code.
 */
package com.calnelor.phoenix.split.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.validation.constraints.Digits;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Positive;

@ApiModel
public class SplitOrderRule {

    @ApiModelProperty(value = "拆分金额")
    @Positive(message = "拆分金额必须大于零")
    @Digits(integer = 9, fraction = 2, message = "小数位必须在两位以内")
    private BigDecimal splitAmount;

    /**
     * The pattern must match the whole string as a single character, so "1" passes while "12" and
     * " 1" fail. Per the description, 1 splits unit price by quantity and 2 splits quantity by
     * unit price.
     */
    @ApiModelProperty(value = "金额拆分规则, 1=按数量拆单价,2=按单价拆数量", required = true)
    @NotBlank(message = "金额拆分规则不能为空")
    @Pattern(regexp = "[1|2]", message = "不合法的金额拆分规则, 合法值为[1,2]")
    private String amountSplitRule;

    /**
     * This is a primitive int with no constraint, so an omitted scale becomes 0 and negative
     * values are not rejected here.
     */
    @ApiModelProperty(value = "单价小数位")
    private int unitPriceScale;

    /**
     * This scale follows the same defaulting as the unit price scale: omitted means 0 and nothing
     * checks its range.
     */
    @ApiModelProperty(value = "数量小数位")
    private int quantityScale;

    public BigDecimal getSplitAmount() {
        return splitAmount;
    }

    public void setSplitAmount(BigDecimal splitAmount) {
        this.splitAmount = splitAmount;
    }

    public String getAmountSplitRule() {
        return amountSplitRule;
    }

    public void setAmountSplitRule(String amountSplitRule) {
        this.amountSplitRule = amountSplitRule;
    }

    public int getUnitPriceScale() {
        return unitPriceScale;
    }

    public void setUnitPriceScale(int unitPriceScale) {
        this.unitPriceScale = unitPriceScale;
    }

    public int getQuantityScale() {
        return quantityScale;
    }

    public void setQuantityScale(int quantityScale) {
        this.quantityScale = quantityScale;
    }

    @Override
    public String toString() {
        return "SplitOrderRule{"
                + "splitAmount=" + splitAmount
                + ", amountSplitRule='" + amountSplitRule + '\''
                + ", unitPriceScale=" + unitPriceScale
                + ", quantityScale=" + quantityScale
                + '}';
    }
}
