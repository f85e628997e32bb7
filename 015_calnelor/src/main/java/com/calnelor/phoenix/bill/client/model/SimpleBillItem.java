/*
 * Carries one bill line's id and number together with its tax-inclusive amounts: total, already
 * issued, frozen, and the inner and outer discount and prepay-card amounts. Because of NON_NULL
 * inclusion, a field left null is omitted from the serialized JSON, so a reader must treat a
 * missing key as unset rather than as zero. The class stores each amount exactly as given and
 * keeps no arithmetic relation between them.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

@ApiModel(description = "单据明细简要信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SimpleBillItem {
    @JsonProperty("salesbillItemId")
    @ApiModelProperty(value = "单据明细id")
    private Long salesbillItemId;
    @JsonProperty("salesbillItemNo")
    @ApiModelProperty(value = "单据明细号")
    private String salesbillItemNo;
    @JsonProperty("amountWithTax")
    @ApiModelProperty(value = "总金额")
    private BigDecimal amountWithTax;
    /**
     * The JSON key is spelled "alreayAmountWithTax" here, while SimpleBillMain uses
     * "alreadyAmountWithTax". Changing the annotation value changes the key that clients send and
     * read.
     */
    @JsonProperty("alreayAmountWithTax")
    @ApiModelProperty(value = "已开金额")
    private BigDecimal alreayAmountWithTax;
    /**
     * Per its description, this is the amount held frozen after a void or red-letter reversal and
     * not released. No sign or range check is made.
     */
    @JsonProperty("abandonFreezeAmountWithTax")
    @ApiModelProperty(value = "冻结金额 作废红冲 不释放的金额")
    private BigDecimal abandonFreezeAmountWithTax;
    /**
     * The "outter" amounts are described as lying outside the price, and the "inner" ones inside
     * it. Each is an independent BigDecimal of any scale or sign, and none is derived from the
     * others.
     */
    @JsonProperty("outterDiscountWithTax")
    @ApiModelProperty(value = "价外含税折扣")
    private BigDecimal outterDiscountWithTax;
    @JsonProperty("outterPrepayAmountWithTax")
    @ApiModelProperty(value = "价外预付卡含税金额")
    private BigDecimal outterPrepayAmountWithTax;
    @JsonProperty("innerPrepayAmountWithTax")
    @ApiModelProperty(value = "价内预付卡含税金额")
    private BigDecimal innerPrepayAmountWithTax;
    @JsonProperty("innerDiscountWithTax")
    @ApiModelProperty(value = "价内含税折扣")
    private BigDecimal innerDiscountWithTax;


    public Long getSalesbillItemId() {
        return salesbillItemId;
    }

    public void setSalesbillItemId(Long salesbillItemId) {
        this.salesbillItemId = salesbillItemId;
    }

    public String getSalesbillItemNo() {
        return salesbillItemNo;
    }

    public void setSalesbillItemNo(String salesbillItemNo) {
        this.salesbillItemNo = salesbillItemNo;
    }

    public BigDecimal getAmountWithTax() {

        return amountWithTax;
    }

    public void setAmountWithTax(BigDecimal amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public BigDecimal getAlreayAmountWithTax() {
        return alreayAmountWithTax;
    }

    public void setAlreayAmountWithTax(BigDecimal alreayAmountWithTax) {
        this.alreayAmountWithTax = alreayAmountWithTax;
    }

    public BigDecimal getAbandonFreezeAmountWithTax() {
        return abandonFreezeAmountWithTax;
    }

    public void setAbandonFreezeAmountWithTax(BigDecimal abandonFreezeAmountWithTax) {
        this.abandonFreezeAmountWithTax = abandonFreezeAmountWithTax;
    }

    public BigDecimal getOutterDiscountWithTax() {
        return outterDiscountWithTax;
    }

    public void setOutterDiscountWithTax(BigDecimal outterDiscountWithTax) {
        this.outterDiscountWithTax = outterDiscountWithTax;
    }

    public BigDecimal getOutterPrepayAmountWithTax() {
        return outterPrepayAmountWithTax;
    }

    public void setOutterPrepayAmountWithTax(BigDecimal outterPrepayAmountWithTax) {
        this.outterPrepayAmountWithTax = outterPrepayAmountWithTax;
    }

    public BigDecimal getInnerPrepayAmountWithTax() {
        return innerPrepayAmountWithTax;
    }

    public void setInnerPrepayAmountWithTax(BigDecimal innerPrepayAmountWithTax) {
        this.innerPrepayAmountWithTax = innerPrepayAmountWithTax;
    }

    public BigDecimal getInnerDiscountWithTax() {
        return innerDiscountWithTax;
    }

    public void setInnerDiscountWithTax(BigDecimal innerDiscountWithTax) {
        this.innerDiscountWithTax = innerDiscountWithTax;
    }
}
