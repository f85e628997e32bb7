/*
 * Holds one invoice line item, tied to its invoice by invoiceId, as plain properties: goods name,
 * specification, unit, quantity, unit price, amount before tax, tax rate and tax amount, plus who
 * created and last updated the row and when. Data goes in and out only through the getters and
 * setters. The string setters trim their input, and nothing in the class computes or cross-checks
 * the amounts.
 */
package com.calnelor.phoenix.recog.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.math.BigDecimal;
import java.util.Date;

public class RecInvoiceItemEntity extends BaseEntity {
    /**
     * Refers to the parent invoice by id only. Nothing here checks that the id is set or that such
     * an invoice exists.
     */
    private Long invoiceId;

    private String cargoName;

    private String itemSpec;

    private String quantityUnit;

    /**
     * Quantity, unit price and the amounts are stored independently. Setting quantity does not
     * recompute amountWithoutTax or taxAmount, and no scale or rounding is applied.
     */
    private BigDecimal quantity;

    private BigDecimal unitPrice;

    private BigDecimal amountWithoutTax;

    /**
     * The tax rate is kept as text rather than a BigDecimal, so it is trimmed like the other
     * strings and is never parsed or used in any calculation here.
     */
    private String taxRate;

    private BigDecimal taxAmount;

    /**
     * The audit fields are plain values with no defaults. Whoever saves the row must fill them in.
     */
    private Long createUserId;

    private Date createTime;

    private Long updateUserId;

    private Date updateTime;

    public Long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        // Null stays null. Otherwise outer whitespace is removed, so "  Steel  " becomes "Steel"
        // and an all-blank name becomes an empty string rather than null.
        this.cargoName = cargoName == null ? null : cargoName.trim();
    }

    public String getItemSpec() {
        return itemSpec;
    }

    public void setItemSpec(String itemSpec) {
        this.itemSpec = itemSpec == null ? null : itemSpec.trim();
    }

    public String getQuantityUnit() {
        return quantityUnit;
    }

    public void setQuantityUnit(String quantityUnit) {
        this.quantityUnit = quantityUnit == null ? null : quantityUnit.trim();
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public void setAmountWithoutTax(BigDecimal amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate == null ? null : taxRate.trim();
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(Long updateUserId) {
        this.updateUserId = updateUserId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
