/*
 * Carries a bill header's id, number, tax-inclusive total, already-issued and frozen amounts, and
 * a source type code as a flat JSON object. Null fields are left out when serialized. Values are
 * stored as given, with no check that the issued or frozen amounts stay within the total.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

@ApiModel(description = "单据简要信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SimpleBillMain {
    @JsonProperty("salesbillId")
    @ApiModelProperty(value = "单据主键ID")
    private Long salesbillId;
    @JsonProperty("salesbillNo")
    @ApiModelProperty(value = "单据编号")
    private String salesbillNo;
    @JsonProperty("amountWithTax")
    @ApiModelProperty(value = "含税金额")
    private BigDecimal amountWithTax;
    /**
     * This key is spelled "alreadyAmountWithTax", unlike the "alreayAmountWithTax" key on
     * SimpleBillItem. Code that maps header JSON to line JSON cannot assume the two keys match.
     */
    @JsonProperty("alreadyAmountWithTax")
    @ApiModelProperty(value = "已开含税金额")
    private BigDecimal alreadyAmountWithTax;
    /**
     * Per its description, this is the frozen amount kept after a void or red-letter reversal and
     * not released.
     */
    @JsonProperty("abandonFreezeAmountWithTax")
    @ApiModelProperty(value = "冻结金额 作废红冲 不释放的金额")
    private BigDecimal abandonFreezeAmountWithTax;
    /**
     * The bill source is a raw Integer code. No values are defined or validated here, and null
     * leaves the key out of the JSON.
     */
    @JsonProperty("systemOrigType")
    @ApiModelProperty(value = "单据来源")
    private Integer systemOrigType;


    public Long getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public BigDecimal getAmountWithTax() {
        return amountWithTax;
    }

    public void setAmountWithTax(BigDecimal amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public BigDecimal getAlreadyAmountWithTax() {
        return alreadyAmountWithTax;
    }

    public void setAlreadyAmountWithTax(BigDecimal alreadyAmountWithTax) {
        this.alreadyAmountWithTax = alreadyAmountWithTax;
    }

    public BigDecimal getAbandonFreezeAmountWithTax() {
        return abandonFreezeAmountWithTax;
    }

    public void setAbandonFreezeAmountWithTax(BigDecimal abandonFreezeAmountWithTax) {
        this.abandonFreezeAmountWithTax = abandonFreezeAmountWithTax;
    }

    public Integer getSystemOrigType() {
        return systemOrigType;
    }

    public void setSystemOrigType(Integer systemOrigType) {
        this.systemOrigType = systemOrigType;
    }
}
