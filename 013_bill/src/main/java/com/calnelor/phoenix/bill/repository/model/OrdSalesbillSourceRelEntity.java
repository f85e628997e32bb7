/*
 * Carries one record of sales bill source relation data as mutable properties on top of
 * BaseEntity. It holds identifiers named for a source and a target sales bill and item, a customer
 * and bill number, several groups of money amounts, two integer codes, a batch number, creation
 * data and a tenant. Every field is a nullable wrapper type, reached only through a getter and
 * setter pair that store and return the reference unchanged. The class therefore does no
 * validation, defaulting, rounding or cross-field arithmetic.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.math.BigDecimal;
import java.util.Date;

public class OrdSalesbillSourceRelEntity extends BaseEntity {
    /**
     * Batch number as a Long; it stays null until a caller sets it, since no default is applied
     * here.
     */
    private Long actionBatch;

    /**
     * java.util.Date is mutable and the setter keeps the caller's reference, so later changes to
     * that Date object show through getCreateTime.
     */
    private Date createTime;

    private Long createUser;

    private String customerNo;

    /**
     * Stays null when never set rather than becoming zero, so callers that sum amounts must handle
     * null themselves.
     */
    private BigDecimal deductions;

    /**
     * The Tax, WithTax and WithoutTax fields of each amount group are set independently. Nothing
     * here enforces WithTax = WithoutTax + Tax: setting 113.00 and 100.00 leaves the matching Tax
     * field at whatever it held before, possibly null.
     */
    private BigDecimal innerDiscountTax;

    private BigDecimal innerDiscountWithTax;

    private BigDecimal innerDiscountWithoutTax;

    /**
     * Same three-way split as the inner discount group, and again no link between the three values
     * is kept by this class.
     */
    private BigDecimal innerPrepayAmountTax;

    private BigDecimal innerPrepayAmountWithTax;

    private BigDecimal innerPrepayAmountWithoutTax;

    /**
     * The outter groups mirror the inner ones field for field. The spelling is part of the
     * property names, and the query builder uses those same names in its error messages.
     */
    private BigDecimal outterDiscountTax;

    private BigDecimal outterDiscountWithTax;

    private BigDecimal outterDiscountWithoutTax;

    private BigDecimal outterPrepayAmountTax;

    private BigDecimal outterPrepayAmountWithTax;

    private BigDecimal outterPrepayAmountWithoutTax;

    /**
     * Integer code whose values are not interpreted anywhere in this class; null and any int are
     * accepted.
     */
    private Integer relStatus;

    private Integer relType;

    private String salesbillNo;

    /**
     * Source amounts are held as the given BigDecimal objects, so their scale (for example 100
     * versus 100.00) stays exactly as the caller built it.
     */
    private BigDecimal sourceAmountWithTax;

    private BigDecimal sourceAmountWithoutTax;

    /**
     * Source-side identifiers: a bill, an item and a relation id, each a Long, with no consistency
     * check between them here.
     */
    private Long sourceSalesbillId;

    private Long sourceSalesbillItemId;

    private Long sourceSalesbillRelId;

    private BigDecimal sourceTaxAmount;

    /**
     * Target-side identifiers, independent of the source ones; nothing here stops a target id from
     * equalling a source id.
     */
    private Long targetSalesbillId;

    private Long targetSalesbillItemId;

    /**
     * Tenant id stored as given; this class adds no tenant filtering of its own.
     */
    private Long tenantId;

    public Long getActionBatch() {
        return actionBatch;
    }

    public void setActionBatch(Long actionBatch) {
        this.actionBatch = actionBatch;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Long createUser) {
        this.createUser = createUser;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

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

    /**
     * Returns an Integer, so unboxing it into an int throws NullPointerException when the code was
     * never set.
     */
    public Integer getRelStatus() {
        return relStatus;
    }

    public void setRelStatus(Integer relStatus) {
        this.relStatus = relStatus;
    }

    public Integer getRelType() {
        return relType;
    }

    public void setRelType(Integer relType) {
        this.relType = relType;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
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

    public Long getSourceSalesbillId() {
        return sourceSalesbillId;
    }

    public void setSourceSalesbillId(Long sourceSalesbillId) {
        this.sourceSalesbillId = sourceSalesbillId;
    }

    public Long getSourceSalesbillItemId() {
        return sourceSalesbillItemId;
    }

    public void setSourceSalesbillItemId(Long sourceSalesbillItemId) {
        this.sourceSalesbillItemId = sourceSalesbillItemId;
    }

    public Long getSourceSalesbillRelId() {
        return sourceSalesbillRelId;
    }

    public void setSourceSalesbillRelId(Long sourceSalesbillRelId) {
        this.sourceSalesbillRelId = sourceSalesbillRelId;
    }

    public BigDecimal getSourceTaxAmount() {
        return sourceTaxAmount;
    }

    public void setSourceTaxAmount(BigDecimal sourceTaxAmount) {
        this.sourceTaxAmount = sourceTaxAmount;
    }

    public Long getTargetSalesbillId() {
        return targetSalesbillId;
    }

    public void setTargetSalesbillId(Long targetSalesbillId) {
        this.targetSalesbillId = targetSalesbillId;
    }

    public Long getTargetSalesbillItemId() {
        return targetSalesbillItemId;
    }

    public void setTargetSalesbillItemId(Long targetSalesbillItemId) {
        this.targetSalesbillItemId = targetSalesbillItemId;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }
}
