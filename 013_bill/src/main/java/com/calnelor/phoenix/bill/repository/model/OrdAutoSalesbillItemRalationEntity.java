/*
 * Holds one record of identifiers and money amounts as a mutable bean on top of BaseEntity, with
 * each field declared here reached only through its own getter and setter. No method computes,
 * validates or converts anything. A value read back is the exact reference last stored, or null if
 * its setter was never called. Any rule linking the amounts lives in whatever code fills or reads
 * the bean.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.math.BigDecimal;

/**
 * Inherits whatever BaseEntity declares; the fields below add to those members and do not replace
 * them.
 */
public class OrdAutoSalesbillItemRalationEntity extends BaseEntity {
    /**
     * Every id and number field uses the Long wrapper, so it can hold null. Unboxing an unset one,
     * as in long id = getAutoSalesBillItemId(), throws NullPointerException.
     */
    private Long autoSalesBillItemId;

    private Long batchNo;

    /**
     * Deductions stands alone; unlike the amount groups below, it has no Tax, WithTax or
     * WithoutTax partners.
     */
    private BigDecimal deductions;

    /**
     * This field starts a group of three amounts: Tax, WithTax and WithoutTax. Nothing here
     * derives one from the others. Storing 113 with tax, 100 without and 20 tax is accepted as
     * given, so any consistency depends on the callers.
     */
    private BigDecimal innerDiscountTax;

    private BigDecimal innerDiscountWithTax;

    private BigDecimal innerDiscountWithoutTax;

    /**
     * This prepay group follows the same three-way split as the inner discount fields above, with
     * no checks between them.
     */
    private BigDecimal innerPrepayAmountTax;

    private BigDecimal innerPrepayAmountWithTax;

    private BigDecimal innerPrepayAmountWithoutTax;

    /**
     * Both origin ids are plain values. Setting one does not set or check the other.
     */
    private Long originSalesBillId;

    private Long originSalesBillItemId;

    /**
     * These outter discount amounts mirror the inner discount group field for field. The two
     * groups are stored separately and never combined here.
     */
    private BigDecimal outterDiscountTax;

    private BigDecimal outterDiscountWithTax;

    private BigDecimal outterDiscountWithoutTax;

    private BigDecimal outterPrepayAmountTax;

    private BigDecimal outterPrepayAmountWithTax;

    private BigDecimal outterPrepayAmountWithoutTax;

    /**
     * salesBillNo is the only String field. An empty string and null are both stored unchanged.
     */
    private String salesBillNo;

    /**
     * The source amounts form one more Tax, WithTax and WithoutTax group, here named
     * AmountWithTax, AmountWithoutTax and TaxAmount.
     */
    private BigDecimal sourceAmountWithTax;

    private BigDecimal sourceAmountWithoutTax;

    private BigDecimal sourceTaxAmount;

    public Long getAutoSalesBillItemId() {
        return autoSalesBillItemId;
    }

    public void setAutoSalesBillItemId(Long autoSalesBillItemId) {
        this.autoSalesBillItemId = autoSalesBillItemId;
    }

    public Long getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(Long batchNo) {
        this.batchNo = batchNo;
    }

    /**
     * BigDecimal.equals counts scale, so 1.0 and 1.00 read from any amount getter compare unequal.
     * Use compareTo when checking these values for equal amounts.
     */
    public BigDecimal getDeductions() {
        return deductions;
    }

    public void setDeductions(BigDecimal deductions) {
        this.deductions = deductions;
    }

    public BigDecimal getInnerDiscountTax() {
        return innerDiscountTax;
    }

    public void setInnerDiscountTax(BigDecimal innerDiscountTax) {
        this.innerDiscountTax = innerDiscountTax;
    }

    public BigDecimal getInnerDiscountWithTax() {
        return innerDiscountWithTax;
    }

    public void setInnerDiscountWithTax(BigDecimal innerDiscountWithTax) {
        this.innerDiscountWithTax = innerDiscountWithTax;
    }

    public BigDecimal getInnerDiscountWithoutTax() {
        return innerDiscountWithoutTax;
    }

    public void setInnerDiscountWithoutTax(BigDecimal innerDiscountWithoutTax) {
        this.innerDiscountWithoutTax = innerDiscountWithoutTax;
    }

    public BigDecimal getInnerPrepayAmountTax() {
        return innerPrepayAmountTax;
    }

    public void setInnerPrepayAmountTax(BigDecimal innerPrepayAmountTax) {
        this.innerPrepayAmountTax = innerPrepayAmountTax;
    }

    public BigDecimal getInnerPrepayAmountWithTax() {
        return innerPrepayAmountWithTax;
    }

    public void setInnerPrepayAmountWithTax(BigDecimal innerPrepayAmountWithTax) {
        this.innerPrepayAmountWithTax = innerPrepayAmountWithTax;
    }

    public BigDecimal getInnerPrepayAmountWithoutTax() {
        return innerPrepayAmountWithoutTax;
    }

    public void setInnerPrepayAmountWithoutTax(BigDecimal innerPrepayAmountWithoutTax) {
        this.innerPrepayAmountWithoutTax = innerPrepayAmountWithoutTax;
    }

    public Long getOriginSalesBillId() {
        return originSalesBillId;
    }

    public void setOriginSalesBillId(Long originSalesBillId) {
        this.originSalesBillId = originSalesBillId;
    }

    public Long getOriginSalesBillItemId() {
        return originSalesBillItemId;
    }

    public void setOriginSalesBillItemId(Long originSalesBillItemId) {
        this.originSalesBillItemId = originSalesBillItemId;
    }

    public BigDecimal getOutterDiscountTax() {
        return outterDiscountTax;
    }

    public void setOutterDiscountTax(BigDecimal outterDiscountTax) {
        this.outterDiscountTax = outterDiscountTax;
    }

    public BigDecimal getOutterDiscountWithTax() {
        return outterDiscountWithTax;
    }

    public void setOutterDiscountWithTax(BigDecimal outterDiscountWithTax) {
        this.outterDiscountWithTax = outterDiscountWithTax;
    }

    public BigDecimal getOutterDiscountWithoutTax() {
        return outterDiscountWithoutTax;
    }

    public void setOutterDiscountWithoutTax(BigDecimal outterDiscountWithoutTax) {
        this.outterDiscountWithoutTax = outterDiscountWithoutTax;
    }

    public BigDecimal getOutterPrepayAmountTax() {
        return outterPrepayAmountTax;
    }

    public void setOutterPrepayAmountTax(BigDecimal outterPrepayAmountTax) {
        this.outterPrepayAmountTax = outterPrepayAmountTax;
    }

    public BigDecimal getOutterPrepayAmountWithTax() {
        return outterPrepayAmountWithTax;
    }

    public void setOutterPrepayAmountWithTax(BigDecimal outterPrepayAmountWithTax) {
        this.outterPrepayAmountWithTax = outterPrepayAmountWithTax;
    }

    public BigDecimal getOutterPrepayAmountWithoutTax() {
        return outterPrepayAmountWithoutTax;
    }

    public void setOutterPrepayAmountWithoutTax(BigDecimal outterPrepayAmountWithoutTax) {
        this.outterPrepayAmountWithoutTax = outterPrepayAmountWithoutTax;
    }

    public String getSalesBillNo() {
        return salesBillNo;
    }

    public void setSalesBillNo(String salesBillNo) {
        this.salesBillNo = salesBillNo;
    }

    public BigDecimal getSourceAmountWithTax() {
        return sourceAmountWithTax;
    }

    public void setSourceAmountWithTax(BigDecimal sourceAmountWithTax) {
        this.sourceAmountWithTax = sourceAmountWithTax;
    }

    public BigDecimal getSourceAmountWithoutTax() {
        return sourceAmountWithoutTax;
    }

    public void setSourceAmountWithoutTax(BigDecimal sourceAmountWithoutTax) {
        this.sourceAmountWithoutTax = sourceAmountWithoutTax;
    }

    public BigDecimal getSourceTaxAmount() {
        return sourceTaxAmount;
    }

    /**
     * Like every other setter here, this stores the argument as is. Null clears the field, and no
     * rounding or scale is applied.
     */
    public void setSourceTaxAmount(BigDecimal sourceTaxAmount) {
        this.sourceTaxAmount = sourceTaxAmount;
    }
}
