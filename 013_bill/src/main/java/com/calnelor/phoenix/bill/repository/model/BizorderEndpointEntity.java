/*
 * Maps one row of bizorder endpoint data: tenant and partition keys, initial and final event ids,
 * links to a root and an active bizorder and detail, discount and amount figures, Integer codes, a
 * balance string and creation data. Setters store values as given, except setBalance, which trims.
 * equals and hashCode read the id inherited from BaseEntity plus every declared field in the same
 * order, so the two stay consistent. toString lists the fields for logging.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Equality depends on field values, which can change. Changing any field after the object is put
 * in a HashSet, or used as a HashMap key, changes its hashCode, and the collection will no longer
 * find it.
 */
public class BizorderEndpointEntity extends BaseEntity {

    /**
     * All ids, codes and amounts use wrapper or object types, so each can be null. equals treats
     * two nulls as a match, and hashCode counts a null as 0.
     */
    private Long tenantId;

    /**
     * Short rather than Long, so a partition value must fit in -32768..32767.
     */
    private Short partitionId;

    /**
     * The setters enforce no ordering between initialEventId and finalEventId; either may be null
     * or larger than the other.
     */
    private Long initialEventId;

    private Long finalEventId;

    /**
     * The root and active bizorder and detail ids are independent Long fields. Nothing here
     * requires them to match or to differ.
     */
    private Long rootBizorderId;

    private Long rootBizorderDetailId;

    private Long activeBizorderId;

    private Long activeBizorderDetailId;

    /**
     * Every monetary field is a BigDecimal, and equals uses BigDecimal.equals, which compares
     * scale as well as value. Stored amounts of 1.0 and 1.00 therefore make two entities unequal,
     * even though compareTo would treat them as the same amount.
     */
    private BigDecimal grossIncludedDiscount;

    private BigDecimal netIncludedDiscount;

    private BigDecimal taxIncludedDiscount;

    private BigDecimal grossExcludedDiscount;

    private BigDecimal netExcludedDiscount;

    private BigDecimal taxExcludedDiscount;

    /**
     * grossAmount, netAmount and taxAmount are stored separately. Nothing in this class checks
     * that net plus tax equals gross, so any such relation must be kept by the code that sets
     * them.
     */
    private BigDecimal grossAmount;

    private BigDecimal netAmount;

    private BigDecimal taxAmount;

    private BigDecimal deductedAmount;

    /**
     * These Integer codes are not validated here; any Integer, including null, is accepted and
     * compared with Integer.equals.
     */
    private Integer mappingType;

    private Integer deductExcluded;

    private Integer deductIncluded;

    private Integer issued;

    /**
     * Stored trimmed when set through setBalance, so " 12 " and "12" end up as equal values.
     */
    private String balance;

    private Long createdBy;

    /**
     * java.util.Date is mutable, and getCreatedAt returns the stored reference itself. A caller
     * that changes the returned Date therefore also changes this entity's toString, equals and
     * hashCode results.
     */
    private Date createdAt;

    public Long getTenantId() {
        return tenantId;
    }

    /**
     * Setters other than setBalance assign the argument unchanged, with no null or range checks.
     */
    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public Short getPartitionId() {
        return partitionId;
    }

    public void setPartitionId(Short partitionId) {
        this.partitionId = partitionId;
    }

    public Long getInitialEventId() {
        return initialEventId;
    }

    public void setInitialEventId(Long initialEventId) {
        this.initialEventId = initialEventId;
    }

    public Long getFinalEventId() {
        return finalEventId;
    }

    public void setFinalEventId(Long finalEventId) {
        this.finalEventId = finalEventId;
    }

    public Long getRootBizorderId() {
        return rootBizorderId;
    }

    public void setRootBizorderId(Long rootBizorderId) {
        this.rootBizorderId = rootBizorderId;
    }

    public Long getRootBizorderDetailId() {
        return rootBizorderDetailId;
    }

    public void setRootBizorderDetailId(Long rootBizorderDetailId) {
        this.rootBizorderDetailId = rootBizorderDetailId;
    }

    public Long getActiveBizorderId() {
        return activeBizorderId;
    }

    public void setActiveBizorderId(Long activeBizorderId) {
        this.activeBizorderId = activeBizorderId;
    }

    public Long getActiveBizorderDetailId() {
        return activeBizorderDetailId;
    }

    public void setActiveBizorderDetailId(Long activeBizorderDetailId) {
        this.activeBizorderDetailId = activeBizorderDetailId;
    }

    public BigDecimal getGrossIncludedDiscount() {
        return grossIncludedDiscount;
    }

    public void setGrossIncludedDiscount(BigDecimal grossIncludedDiscount) {
        this.grossIncludedDiscount = grossIncludedDiscount;
    }

    public BigDecimal getNetIncludedDiscount() {
        return netIncludedDiscount;
    }

    public void setNetIncludedDiscount(BigDecimal netIncludedDiscount) {
        this.netIncludedDiscount = netIncludedDiscount;
    }

    public BigDecimal getTaxIncludedDiscount() {
        return taxIncludedDiscount;
    }

    public void setTaxIncludedDiscount(BigDecimal taxIncludedDiscount) {
        this.taxIncludedDiscount = taxIncludedDiscount;
    }

    public BigDecimal getGrossExcludedDiscount() {
        return grossExcludedDiscount;
    }

    public void setGrossExcludedDiscount(BigDecimal grossExcludedDiscount) {
        this.grossExcludedDiscount = grossExcludedDiscount;
    }

    public BigDecimal getNetExcludedDiscount() {
        return netExcludedDiscount;
    }

    public void setNetExcludedDiscount(BigDecimal netExcludedDiscount) {
        this.netExcludedDiscount = netExcludedDiscount;
    }

    public BigDecimal getTaxExcludedDiscount() {
        return taxExcludedDiscount;
    }

    public void setTaxExcludedDiscount(BigDecimal taxExcludedDiscount) {
        this.taxExcludedDiscount = taxExcludedDiscount;
    }

    public BigDecimal getGrossAmount() {
        return grossAmount;
    }

    public void setGrossAmount(BigDecimal grossAmount) {
        this.grossAmount = grossAmount;
    }

    public BigDecimal getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(BigDecimal netAmount) {
        this.netAmount = netAmount;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public BigDecimal getDeductedAmount() {
        return deductedAmount;
    }

    public void setDeductedAmount(BigDecimal deductedAmount) {
        this.deductedAmount = deductedAmount;
    }

    public Integer getMappingType() {
        return mappingType;
    }

    public void setMappingType(Integer mappingType) {
        this.mappingType = mappingType;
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

    public Integer getIssued() {
        return issued;
    }

    public void setIssued(Integer issued) {
        this.issued = issued;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * Trimming happens only on this path. null passes through as null, and a string of only spaces
     * becomes the empty string.
     */
    public void setBalance(String balance) {
        this.balance = balance == null ? null : balance.trim();
    }

    public Long getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Long createdBy) {
        this.createdBy = createdBy;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public String toString() {
        // Output looks like "BizorderEndpointEntity [Hash = h, tenantId=..., ...]", with null
        // fields printed as "null". getSimpleName uses the runtime class, so a subclass prints its
        // own name.
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // The id is not printed; the hash is printed in its place. Because hashCode is built from
        // every field, including the id, this number changes whenever any of them does.
        sb.append("Hash = ").append(hashCode());
        sb.append(", tenantId=").append(tenantId);
        sb.append(", partitionId=").append(partitionId);
        sb.append(", initialEventId=").append(initialEventId);
        sb.append(", finalEventId=").append(finalEventId);
        sb.append(", rootBizorderId=").append(rootBizorderId);
        sb.append(", rootBizorderDetailId=").append(rootBizorderDetailId);
        sb.append(", activeBizorderId=").append(activeBizorderId);
        sb.append(", activeBizorderDetailId=").append(activeBizorderDetailId);
        sb.append(", grossIncludedDiscount=").append(grossIncludedDiscount);
        sb.append(", netIncludedDiscount=").append(netIncludedDiscount);
        sb.append(", taxIncludedDiscount=").append(taxIncludedDiscount);
        sb.append(", grossExcludedDiscount=").append(grossExcludedDiscount);
        sb.append(", netExcludedDiscount=").append(netExcludedDiscount);
        sb.append(", taxExcludedDiscount=").append(taxExcludedDiscount);
        sb.append(", grossAmount=").append(grossAmount);
        sb.append(", netAmount=").append(netAmount);
        sb.append(", taxAmount=").append(taxAmount);
        sb.append(", deductedAmount=").append(deductedAmount);
        sb.append(", mappingType=").append(mappingType);
        sb.append(", deductExcluded=").append(deductExcluded);
        sb.append(", deductIncluded=").append(deductIncluded);
        sb.append(", issued=").append(issued);
        sb.append(", balance=").append(balance);
        sb.append(", createdBy=").append(createdBy);
        sb.append(", createdAt=").append(createdAt);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object that) {
        // The same reference returns true before any field is read.
        if (this == that) {
            return true;
        }
        // A null argument returns false rather than throwing.
        if (that == null) {
            return false;
        }
        // Exact class match instead of instanceof, so a subclass instance is never equal to a
        // plain BizorderEndpointEntity. This keeps equals symmetric between the two.
        if (getClass() != that.getClass()) {
            return false;
        }
        BizorderEndpointEntity other = (BizorderEndpointEntity) that;
        // Compares the inherited id first, then each of the 25 declared fields in declaration
        // order, with a null-safe check. Both null counts as a match, one null does not, and
        // otherwise the field's own equals decides. The && chain stops at the first mismatch.
        return (this.getId() == null ? other.getId() == null : this.getId().equals(other.getId()))
            && (this.getTenantId() == null ? other.getTenantId() == null : this.getTenantId().equals(other.getTenantId()))
            && (this.getPartitionId() == null ? other.getPartitionId() == null : this.getPartitionId().equals(other.getPartitionId()))
            && (this.getInitialEventId() == null ? other.getInitialEventId() == null : this.getInitialEventId().equals(other.getInitialEventId()))
            && (this.getFinalEventId() == null ? other.getFinalEventId() == null : this.getFinalEventId().equals(other.getFinalEventId()))
            && (this.getRootBizorderId() == null ? other.getRootBizorderId() == null : this.getRootBizorderId().equals(other.getRootBizorderId()))
            && (this.getRootBizorderDetailId() == null ? other.getRootBizorderDetailId() == null : this.getRootBizorderDetailId().equals(other.getRootBizorderDetailId()))
            && (this.getActiveBizorderId() == null ? other.getActiveBizorderId() == null : this.getActiveBizorderId().equals(other.getActiveBizorderId()))
            && (this.getActiveBizorderDetailId() == null ? other.getActiveBizorderDetailId() == null : this.getActiveBizorderDetailId().equals(other.getActiveBizorderDetailId()))
            && (this.getGrossIncludedDiscount() == null ? other.getGrossIncludedDiscount() == null : this.getGrossIncludedDiscount().equals(other.getGrossIncludedDiscount()))
            && (this.getNetIncludedDiscount() == null ? other.getNetIncludedDiscount() == null : this.getNetIncludedDiscount().equals(other.getNetIncludedDiscount()))
            && (this.getTaxIncludedDiscount() == null ? other.getTaxIncludedDiscount() == null : this.getTaxIncludedDiscount().equals(other.getTaxIncludedDiscount()))
            && (this.getGrossExcludedDiscount() == null ? other.getGrossExcludedDiscount() == null : this.getGrossExcludedDiscount().equals(other.getGrossExcludedDiscount()))
            && (this.getNetExcludedDiscount() == null ? other.getNetExcludedDiscount() == null : this.getNetExcludedDiscount().equals(other.getNetExcludedDiscount()))
            && (this.getTaxExcludedDiscount() == null ? other.getTaxExcludedDiscount() == null : this.getTaxExcludedDiscount().equals(other.getTaxExcludedDiscount()))
            && (this.getGrossAmount() == null ? other.getGrossAmount() == null : this.getGrossAmount().equals(other.getGrossAmount()))
            && (this.getNetAmount() == null ? other.getNetAmount() == null : this.getNetAmount().equals(other.getNetAmount()))
            && (this.getTaxAmount() == null ? other.getTaxAmount() == null : this.getTaxAmount().equals(other.getTaxAmount()))
            && (this.getDeductedAmount() == null ? other.getDeductedAmount() == null : this.getDeductedAmount().equals(other.getDeductedAmount()))
            && (this.getMappingType() == null ? other.getMappingType() == null : this.getMappingType().equals(other.getMappingType()))
            && (this.getDeductExcluded() == null ? other.getDeductExcluded() == null : this.getDeductExcluded().equals(other.getDeductExcluded()))
            && (this.getDeductIncluded() == null ? other.getDeductIncluded() == null : this.getDeductIncluded().equals(other.getDeductIncluded()))
            && (this.getIssued() == null ? other.getIssued() == null : this.getIssued().equals(other.getIssued()))
            && (this.getBalance() == null ? other.getBalance() == null : this.getBalance().equals(other.getBalance()))
            && (this.getCreatedBy() == null ? other.getCreatedBy() == null : this.getCreatedBy().equals(other.getCreatedBy()))
            && (this.getCreatedAt() == null ? other.getCreatedAt() == null : this.getCreatedAt().equals(other.getCreatedAt()));
    }

    @Override
    public int hashCode() {
        // Multiplier-31 hash over the same 26 values that equals compares, so equal entities
        // always get equal hashes. Field order affects the result, and int overflow simply wraps
        // around.
        final int prime = 31;
        int result = 1;
        // Each step computes result = 31 * result + fieldHash. For example, with an id hash of 5
        // and tenantId null, result goes from 1 to 31 * 1 + 5 = 36, then to 36 * 31 + 0 = 1116
        // after tenantId, and so on for each later field.
        result = prime * result + ((getId() == null) ? 0 : getId().hashCode());
        result = prime * result + ((getTenantId() == null) ? 0 : getTenantId().hashCode());
        result = prime * result + ((getPartitionId() == null) ? 0 : getPartitionId().hashCode());
        result = prime * result + ((getInitialEventId() == null) ? 0 : getInitialEventId().hashCode());
        result = prime * result + ((getFinalEventId() == null) ? 0 : getFinalEventId().hashCode());
        result = prime * result + ((getRootBizorderId() == null) ? 0 : getRootBizorderId().hashCode());
        result = prime * result + ((getRootBizorderDetailId() == null) ? 0 : getRootBizorderDetailId().hashCode());
        result = prime * result + ((getActiveBizorderId() == null) ? 0 : getActiveBizorderId().hashCode());
        result = prime * result + ((getActiveBizorderDetailId() == null) ? 0 : getActiveBizorderDetailId().hashCode());
        result = prime * result + ((getGrossIncludedDiscount() == null) ? 0 : getGrossIncludedDiscount().hashCode());
        result = prime * result + ((getNetIncludedDiscount() == null) ? 0 : getNetIncludedDiscount().hashCode());
        result = prime * result + ((getTaxIncludedDiscount() == null) ? 0 : getTaxIncludedDiscount().hashCode());
        result = prime * result + ((getGrossExcludedDiscount() == null) ? 0 : getGrossExcludedDiscount().hashCode());
        result = prime * result + ((getNetExcludedDiscount() == null) ? 0 : getNetExcludedDiscount().hashCode());
        result = prime * result + ((getTaxExcludedDiscount() == null) ? 0 : getTaxExcludedDiscount().hashCode());
        result = prime * result + ((getGrossAmount() == null) ? 0 : getGrossAmount().hashCode());
        result = prime * result + ((getNetAmount() == null) ? 0 : getNetAmount().hashCode());
        result = prime * result + ((getTaxAmount() == null) ? 0 : getTaxAmount().hashCode());
        result = prime * result + ((getDeductedAmount() == null) ? 0 : getDeductedAmount().hashCode());
        result = prime * result + ((getMappingType() == null) ? 0 : getMappingType().hashCode());
        result = prime * result + ((getDeductExcluded() == null) ? 0 : getDeductExcluded().hashCode());
        result = prime * result + ((getDeductIncluded() == null) ? 0 : getDeductIncluded().hashCode());
        result = prime * result + ((getIssued() == null) ? 0 : getIssued().hashCode());
        result = prime * result + ((getBalance() == null) ? 0 : getBalance().hashCode());
        result = prime * result + ((getCreatedBy() == null) ? 0 : getCreatedBy().hashCode());
        result = prime * result + ((getCreatedAt() == null) ? 0 : getCreatedAt().hashCode());
        return result;
    }
}
