/*
 * Holds one detail row: item description, quantity, prices, amounts, tax fields and two Long
 * references, each in a private field with a plain getter and setter. Nothing is computed, checked
 * or converted. Setters store whatever is passed, including null, and getters return it unchanged.
 * The class therefore keeps no relation among amountWithTax, amountWithoutTax, taxAmount and
 * taxRate.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.math.BigDecimal;

/**
 * Each field matches a column filtered on by RedLetterMatchDetailExample; for instance,
 * amountWithTax matches amount_with_tax. No id field is declared here, although that example class
 * also builds conditions on an id column.
 */
public class RedLetterMatchDetailEntity extends BaseEntity {
    /**
     * Money and quantity fields are BigDecimal, so a value such as 10.50 keeps the scale it was
     * set with. No rounding happens anywhere in this class.
     */
    private BigDecimal amountWithTax;

    private BigDecimal amountWithoutTax;

    /**
     * Boxed Long, so it is null until the setter runs, and null may be set back at any time;
     * redLetterId behaves the same way.
     */
    private Long blueInvoiceDetailId;

    private BigDecimal deduction;

    private String goodsTaxNo;

    private String itemCode;

    private String itemName;

    private String itemShortName;

    private BigDecimal quantity;

    private Long redLetterId;

    private String specifications;

    private BigDecimal taxAmount;

    /**
     * Kept as free text with no format check; the example class offers like and not-like matching
     * on its column, tax_pre_con.
     */
    private String taxPreCon;

    private BigDecimal taxRate;

    private String unit;

    private BigDecimal unitPrice;

    private BigDecimal unitPriceWithTax;

    /**
     * Returns the stored reference, not a copy; BigDecimal is immutable, so a caller holding it
     * cannot change this entity's state.
     */
    public BigDecimal getAmountWithTax() {
        return amountWithTax;
    }

    public void setAmountWithTax(BigDecimal amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public BigDecimal getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public void setAmountWithoutTax(BigDecimal amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public Long getBlueInvoiceDetailId() {
        return blueInvoiceDetailId;
    }

    public void setBlueInvoiceDetailId(Long blueInvoiceDetailId) {
        this.blueInvoiceDetailId = blueInvoiceDetailId;
    }

    public BigDecimal getDeduction() {
        return deduction;
    }

    public void setDeduction(BigDecimal deduction) {
        this.deduction = deduction;
    }

    public String getGoodsTaxNo() {
        return goodsTaxNo;
    }

    public void setGoodsTaxNo(String goodsTaxNo) {
        this.goodsTaxNo = goodsTaxNo;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemShortName() {
        return itemShortName;
    }

    public void setItemShortName(String itemShortName) {
        this.itemShortName = itemShortName;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public Long getRedLetterId() {
        return redLetterId;
    }

    public void setRedLetterId(Long redLetterId) {
        this.redLetterId = redLetterId;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getTaxPreCon() {
        return taxPreCon;
    }

    public void setTaxPreCon(String taxPreCon) {
        this.taxPreCon = taxPreCon;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getUnitPriceWithTax() {
        return unitPriceWithTax;
    }

    public void setUnitPriceWithTax(BigDecimal unitPriceWithTax) {
        this.unitPriceWithTax = unitPriceWithTax;
    }
}
