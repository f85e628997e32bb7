/*
 * Holds one row of con_contract_invoice_rel, linking a contract to an invoice with the contract's
 * and the invoice's with-tax amounts and a tax rate. MyBatis-Plus maps it through @TableName and
 * @TableId. Plain accessors carry the values, and equals, hashCode and toString read all eight
 * fields through the getters, so two rows are equal only when every field matches.
 */
package com.calnelor.phoenix.contract.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 合同与发票表-Entity
 */
@TableName("con_contract_invoice_rel")
public class ContractInvoiceRelEntity implements Serializable {
    /**
     * The serialization version is kept fixed so that serialized copies stay readable after
     * compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ID_WORKER makes MyBatis-Plus generate a Long id on a BaseMapper insert when
     * contractInvoiceId is null.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long contractInvoiceId;

    /**
     * This id is a Long here, while ContractInvoiceRelDao.updateAmountOrInvoice takes the contract
     * id as a String.
     */
    private Long contractId;

    private String contractNo;

    private Integer contractType;

    /**
     * The tax rate is text, so equals compares it character by character: "0.13" and "0.130" make
     * two entities unequal.
     */
    private String taxRate;

    /**
     * equals compares the amounts with BigDecimal.equals, which also checks scale, so 100.0 and
     * 100.00 count as different.
     */
    private BigDecimal contractAmountWithTax;

    private Long invoiceId;

    private BigDecimal invoiceAmountWithTax;

    public Long getContractInvoiceId() {
        return this.contractInvoiceId;
    }

    public Long getContractId() {
        return this.contractId;
    }

    public String getContractNo() {
        return this.contractNo;
    }

    public Integer getContractType() {
        return this.contractType;
    }

    public String getTaxRate() {
        return this.taxRate;
    }

    public BigDecimal getContractAmountWithTax() {
        return this.contractAmountWithTax;
    }

    public Long getInvoiceId() {
        return this.invoiceId;
    }

    public BigDecimal getInvoiceAmountWithTax() {
        return this.invoiceAmountWithTax;
    }

    /**
     * None of the setters validates its value; null and any other value are stored as given.
     */
    public void setContractInvoiceId(final Long contractInvoiceId) {
        this.contractInvoiceId = contractInvoiceId;
    }

    public void setContractId(final Long contractId) {
        this.contractId = contractId;
    }

    public void setContractNo(final String contractNo) {
        this.contractNo = contractNo;
    }

    public void setContractType(final Integer contractType) {
        this.contractType = contractType;
    }

    public void setTaxRate(final String taxRate) {
        this.taxRate = taxRate;
    }

    public void setContractAmountWithTax(final BigDecimal contractAmountWithTax) {
        this.contractAmountWithTax = contractAmountWithTax;
    }

    public void setInvoiceId(final Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setInvoiceAmountWithTax(final BigDecimal invoiceAmountWithTax) {
        this.invoiceAmountWithTax = invoiceAmountWithTax;
    }

    /**
     * Compares the eight fields in declaration order and stops at the first pair that differs.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ContractInvoiceRelEntity)) return false;
        final ContractInvoiceRelEntity other = (ContractInvoiceRelEntity) o;
        // Lets a subclass that overrides canEqual refuse equality with a plain instance, keeping
        // equals symmetric in both directions.
        if (!other.canEqual(this)) return false;
        final Object this$contractInvoiceId = this.getContractInvoiceId();
        final Object other$contractInvoiceId = other.getContractInvoiceId();
        // A null field matches only a null field; otherwise the first value's equals decides.
        if (this$contractInvoiceId == null ? other$contractInvoiceId != null : !this$contractInvoiceId.equals(other$contractInvoiceId))
            return false;
        final Object this$contractId = this.getContractId();
        final Object other$contractId = other.getContractId();
        if (this$contractId == null ? other$contractId != null : !this$contractId.equals(other$contractId))
            return false;
        final Object this$contractNo = this.getContractNo();
        final Object other$contractNo = other.getContractNo();
        if (this$contractNo == null ? other$contractNo != null : !this$contractNo.equals(other$contractNo))
            return false;
        final Object this$contractType = this.getContractType();
        final Object other$contractType = other.getContractType();
        if (this$contractType == null ? other$contractType != null : !this$contractType.equals(other$contractType))
            return false;
        final Object this$taxRate = this.getTaxRate();
        final Object other$taxRate = other.getTaxRate();
        if (this$taxRate == null ? other$taxRate != null : !this$taxRate.equals(other$taxRate)) return false;
        final Object this$contractAmountWithTax = this.getContractAmountWithTax();
        final Object other$contractAmountWithTax = other.getContractAmountWithTax();
        if (this$contractAmountWithTax == null ? other$contractAmountWithTax != null : !this$contractAmountWithTax.equals(other$contractAmountWithTax))
            return false;
        final Object this$invoiceId = this.getInvoiceId();
        final Object other$invoiceId = other.getInvoiceId();
        if (this$invoiceId == null ? other$invoiceId != null : !this$invoiceId.equals(other$invoiceId))
            return false;
        final Object this$invoiceAmountWithTax = this.getInvoiceAmountWithTax();
        final Object other$invoiceAmountWithTax = other.getInvoiceAmountWithTax();
        if (this$invoiceAmountWithTax == null ? other$invoiceAmountWithTax != null : !this$invoiceAmountWithTax.equals(other$invoiceAmountWithTax))
            return false;
        return true;
    }

    /**
     * Returns true for any ContractInvoiceRelEntity, including subclasses that do not override it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ContractInvoiceRelEntity;
    }

    /**
     * Hashes the same eight fields as equals, so equal entities hash alike. Each step computes
     * result*59 plus the field's hash, using 43 for null. For example, a null contractInvoiceId
     * gives 1*59+43 = 102, and a contractId of 5L then gives 102*59+5 = 6023. Changing a field
     * changes the hash, so an entity mutated while it sits in a HashSet can no longer be found.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $contractInvoiceId = this.getContractInvoiceId();
        result = result * PRIME + ($contractInvoiceId == null ? 43 : $contractInvoiceId.hashCode());
        final Object $contractId = this.getContractId();
        result = result * PRIME + ($contractId == null ? 43 : $contractId.hashCode());
        final Object $contractNo = this.getContractNo();
        result = result * PRIME + ($contractNo == null ? 43 : $contractNo.hashCode());
        final Object $contractType = this.getContractType();
        result = result * PRIME + ($contractType == null ? 43 : $contractType.hashCode());
        final Object $taxRate = this.getTaxRate();
        result = result * PRIME + ($taxRate == null ? 43 : $taxRate.hashCode());
        final Object $contractAmountWithTax = this.getContractAmountWithTax();
        result = result * PRIME + ($contractAmountWithTax == null ? 43 : $contractAmountWithTax.hashCode());
        final Object $invoiceId = this.getInvoiceId();
        result = result * PRIME + ($invoiceId == null ? 43 : $invoiceId.hashCode());
        final Object $invoiceAmountWithTax = this.getInvoiceAmountWithTax();
        result = result * PRIME + ($invoiceAmountWithTax == null ? 43 : $invoiceAmountWithTax.hashCode());
        return result;
    }

    /**
     * Prints every field through its getter, so null fields appear as the word null.
     */
    @Override
    public String toString() {
        return "ContractInvoiceRelEntity(contractInvoiceId=" + this.getContractInvoiceId() + ", contractId=" + this.getContractId() + ", contractNo=" + this.getContractNo() + ", contractType=" + this.getContractType() + ", taxRate=" + this.getTaxRate() + ", contractAmountWithTax=" + this.getContractAmountWithTax() + ", invoiceId=" + this.getInvoiceId() + ", invoiceAmountWithTax=" + this.getInvoiceAmountWithTax() + ")";
    }
}
