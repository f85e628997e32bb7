/*
 * Plain data holder for one bizorder mapping record. Each column is a private field with a getter
 * that returns it and a setter that overwrites it, with no checks, defaults or derived values, so
 * every field stays null until it is set. The same columns appear under snake_case names in
 * BizorderMappingExample, where grossAmount is filtered as gross_amount and tenantId as tenant_id.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Every field uses a wrapper or reference type, so null stands for a value that has not been set.
 * A caller that unboxes a getter result, such as assigning getMappingType() to an int, gets a
 * NullPointerException when that field is null.
 */
public class BizorderMappingEntity extends BaseEntity {
    /**
     * Matches the bizorder_event_id column that the BizorderMappingExample filters use. It is a
     * Long, so literals need the L suffix, as in setBizorderEventId(7L).
     */
    private Long bizorderEventId;

    private Long bizorderSchemaId;

    private Date createdAt;

    private Long createdBy;

    /**
     * Held as an Integer rather than a boolean, and this class puts no limit on its values.
     * BizorderMappingExample compares it as deduct_excluded with =, <, between and the other
     * operators.
     */
    private Integer deductExcluded;

    private Integer deductIncluded;

    /**
     * Amounts in this class are BigDecimal, which keeps exact decimal digits. The setter keeps
     * whatever scale it is given, so 10.5 and 10.50 are stored with different scales.
     */
    private BigDecimal deductedAmount;

    private BigDecimal grossAmount;

    private BigDecimal grossExcludedDiscount;

    private BigDecimal grossIncludedDiscount;

    /**
     * An Integer code whose values are given no meaning in this class. Filters on it go through
     * the mapping_type column.
     */
    private Integer mappingType;

    private BigDecimal netAmount;

    private BigDecimal netExcludedDiscount;

    private BigDecimal netIncludedDiscount;

    /**
     * The old and new id fields are independent of each other. Nothing here requires both sides to
     * be set together or to hold different values.
     */
    private Long newBizorderDetailId;

    private Long newBizorderId;

    private Long oldBizorderDetailId;

    /**
     * Stored as given, with no range enforced, so zero and negative values are accepted.
     */
    private Integer oldBizorderGeneration;

    private Long oldBizorderId;

    /**
     * Declared Short, so setPartitionId needs a Short, as in setPartitionId((short) 2). Passing a
     * plain int literal does not compile, because method calls do not narrow an int and then box
     * it.
     */
    private Short partitionId;

    private Integer pricingMethod;

    private BigDecimal taxAmount;

    private BigDecimal taxExcludedDiscount;

    private BigDecimal taxIncludedDiscount;

    /**
     * Held on its own as a BigDecimal. Nothing in this class computes taxAmount from it or checks
     * the two against each other.
     */
    private BigDecimal taxRate;

    /**
     * Filtered as tenant_id in BizorderMappingExample and stored as given, like every other field
     * here.
     */
    private Long tenantId;

    public Long getBizorderEventId() {
        return bizorderEventId;
    }

    public void setBizorderEventId(Long bizorderEventId) {
        this.bizorderEventId = bizorderEventId;
    }

    public Long getBizorderSchemaId() {
        return bizorderSchemaId;
    }

    public void setBizorderSchemaId(Long bizorderSchemaId) {
        this.bizorderSchemaId = bizorderSchemaId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * Keeps the caller's Date reference rather than a copy. Changing that Date object afterwards
     * also changes what getCreatedAt returns.
     */
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Long getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Long createdBy) {
        this.createdBy = createdBy;
    }

    public Integer getDeductExcluded() {
        return deductExcluded;
    }

    public void setDeductExcluded(Integer deductExcluded) {
        this.deductExcluded = deductExcluded;
    }

    public Integer getDeductIncluded() {
        return deductIncluded;
    }

    public void setDeductIncluded(Integer deductIncluded) {
        this.deductIncluded = deductIncluded;
    }

    public BigDecimal getDeductedAmount() {
        return deductedAmount;
    }

    public void setDeductedAmount(BigDecimal deductedAmount) {
        this.deductedAmount = deductedAmount;
    }

    public BigDecimal getGrossAmount() {
        return grossAmount;
    }

    public void setGrossAmount(BigDecimal grossAmount) {
        this.grossAmount = grossAmount;
    }

    public BigDecimal getGrossExcludedDiscount() {
        return grossExcludedDiscount;
    }

    public void setGrossExcludedDiscount(BigDecimal grossExcludedDiscount) {
        this.grossExcludedDiscount = grossExcludedDiscount;
    }

    public BigDecimal getGrossIncludedDiscount() {
        return grossIncludedDiscount;
    }

    public void setGrossIncludedDiscount(BigDecimal grossIncludedDiscount) {
        this.grossIncludedDiscount = grossIncludedDiscount;
    }

    public Integer getMappingType() {
        return mappingType;
    }

    public void setMappingType(Integer mappingType) {
        this.mappingType = mappingType;
    }

    public BigDecimal getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(BigDecimal netAmount) {
        this.netAmount = netAmount;
    }

    public BigDecimal getNetExcludedDiscount() {
        return netExcludedDiscount;
    }

    public void setNetExcludedDiscount(BigDecimal netExcludedDiscount) {
        this.netExcludedDiscount = netExcludedDiscount;
    }

    public BigDecimal getNetIncludedDiscount() {
        return netIncludedDiscount;
    }

    public void setNetIncludedDiscount(BigDecimal netIncludedDiscount) {
        this.netIncludedDiscount = netIncludedDiscount;
    }

    public Long getNewBizorderDetailId() {
        return newBizorderDetailId;
    }

    public void setNewBizorderDetailId(Long newBizorderDetailId) {
        this.newBizorderDetailId = newBizorderDetailId;
    }

    public Long getNewBizorderId() {
        return newBizorderId;
    }

    public void setNewBizorderId(Long newBizorderId) {
        this.newBizorderId = newBizorderId;
    }

    public Long getOldBizorderDetailId() {
        return oldBizorderDetailId;
    }

    public void setOldBizorderDetailId(Long oldBizorderDetailId) {
        this.oldBizorderDetailId = oldBizorderDetailId;
    }

    public Integer getOldBizorderGeneration() {
        return oldBizorderGeneration;
    }

    public void setOldBizorderGeneration(Integer oldBizorderGeneration) {
        this.oldBizorderGeneration = oldBizorderGeneration;
    }

    public Long getOldBizorderId() {
        return oldBizorderId;
    }

    public void setOldBizorderId(Long oldBizorderId) {
        this.oldBizorderId = oldBizorderId;
    }

    public Short getPartitionId() {
        return partitionId;
    }

    public void setPartitionId(Short partitionId) {
        this.partitionId = partitionId;
    }

    public Integer getPricingMethod() {
        return pricingMethod;
    }

    public void setPricingMethod(Integer pricingMethod) {
        this.pricingMethod = pricingMethod;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public BigDecimal getTaxExcludedDiscount() {
        return taxExcludedDiscount;
    }

    public void setTaxExcludedDiscount(BigDecimal taxExcludedDiscount) {
        this.taxExcludedDiscount = taxExcludedDiscount;
    }

    public BigDecimal getTaxIncludedDiscount() {
        return taxIncludedDiscount;
    }

    public void setTaxIncludedDiscount(BigDecimal taxIncludedDiscount) {
        this.taxIncludedDiscount = taxIncludedDiscount;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }
}
