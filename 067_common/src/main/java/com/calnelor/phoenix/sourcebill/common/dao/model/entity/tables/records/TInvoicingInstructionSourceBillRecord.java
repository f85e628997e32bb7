/*
 * Holds one row of the invoicing-instruction source-bill table as a jOOQ updatable record, with
 * the columns supplied by TInvoicingInstructionSourceBill. Typed setters and getters map each
 * column to a fixed position from 0 to 19, which must match that table's field order. This table
 * orders its columns differently from the sibling records: tenant and link ids come first, and the
 * created and updated timestamps and the delete flag come late, at 16 to 18. The initialising
 * constructor takes its arguments in that same order. Writes go through the inherited store,
 * update and delete methods, keyed by the one Long column from key().
 */
package com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.records;

import com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.TInvoicingInstructionSourceBill;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import org.jooq.JSON;
import org.jooq.Record1;
import org.jooq.impl.UpdatableRecordImpl;

@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class TInvoicingInstructionSourceBillRecord extends UpdatableRecordImpl<TInvoicingInstructionSourceBillRecord> {

	// Keeps the serialized form stable; the staged values travel with the instance through the
	// jOOQ base class.
	private static final long serialVersionUID = 1L;

    public void setId(Long value) {
        set(0, value);
    }

    public Long getId() {
        return (Long) get(0);
    }

    public void setTenantId(Long value) {
        set(1, value);
    }

    public Long getTenantId() {
        return (Long) get(1);
    }

    public void setSourceBillId(Long value) {
        set(2, value);
    }

    public Long getSourceBillId() {
        // Only a Long kept at index 2; neither this id nor the one at index 3 is checked here
        // against any other row.
        return (Long) get(2);
    }

    public void setInvoicingInstructionId(Long value) {
        set(3, value);
    }

    public Long getInvoicingInstructionId() {
        return (Long) get(3);
    }

    public void setSourceBillNo(String value) {
        set(4, value);
    }

    public String getSourceBillNo() {
        return (String) get(4);
    }

    public void setBizOrderNo(String value) {
        set(5, value);
    }

    public String getBizOrderNo() {
        return (String) get(5);
    }

    public void setSourceBillSplitSerialNo(Byte value) {
        set(6, value);
    }

    public Byte getSourceBillSplitSerialNo() {
        // A Byte serial number holds at most 127, so a larger value cannot be stored through this
        // setter's type at all.
        return (Byte) get(6);
    }

    public void setAmountWithoutTax(BigDecimal value) {
        set(7, value);
    }

    public BigDecimal getAmountWithoutTax() {
        // Position 7 is a BigDecimal stored as given. The record does not check that the amount
        // with tax at 9 equals this plus the tax at 8.
        return (BigDecimal) get(7);
    }

    public void setTaxAmount(BigDecimal value) {
        set(8, value);
    }

    public BigDecimal getTaxAmount() {
        return (BigDecimal) get(8);
    }

    public void setAmountWithTax(BigDecimal value) {
        set(9, value);
    }

    public BigDecimal getAmountWithTax() {
        return (BigDecimal) get(9);
    }

    public void setDiscountWithoutTax(BigDecimal value) {
        set(10, value);
    }

    public BigDecimal getDiscountWithoutTax() {
        return (BigDecimal) get(10);
    }

    public void setDiscountWithTax(BigDecimal value) {
        set(11, value);
    }

    public BigDecimal getDiscountWithTax() {
        return (BigDecimal) get(11);
    }

    public void setIssueStatus(Byte value) {
        set(12, value);
    }

    public Byte getIssueStatus() {
        // issueStatus at index 12 and status at index 13 are separate Byte columns; setting one
        // never changes the other.
        return (Byte) get(12);
    }

    public void setStatus(Byte value) {
        set(13, value);
    }

    public Byte getStatus() {
        return (Byte) get(13);
    }

    public void setPricingMethod(Byte value) {
        set(14, value);
    }

    public Byte getPricingMethod() {
        return (Byte) get(14);
    }

    public void setSourceBillAfterInfo(JSON value) {
        set(15, value);
    }

    public JSON getSourceBillAfterInfo() {
        // Returns the org.jooq.JSON at index 15 as stored; the record does not parse or check its
        // content, and the same holds for operator at index 19.
        return (JSON) get(15);
    }

    public void setCreatedAt(LocalDateTime value) {
        set(16, value);
    }

    public LocalDateTime getCreatedAt() {
        // Created time sits at index 16 here, not at 1 as in the sibling records, so code that
        // reads fields by position must not assume a shared layout.
        return (LocalDateTime) get(16);
    }

    public void setUpdatedAt(LocalDateTime value) {
        set(17, value);
    }

    public LocalDateTime getUpdatedAt() {
        return (LocalDateTime) get(17);
    }

    public void setDeleteFlag(Long value) {
        set(18, value);
    }

    public Long getDeleteFlag() {
        return (Long) get(18);
    }

    public void setOperator(JSON value) {
        set(19, value);
    }

    public JSON getOperator() {
        return (JSON) get(19);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Record1<Long> key() {
        // Narrows the inherited key to one Long column with a raw cast, hence the suppressed
        // warnings on the class.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached TInvoicingInstructionSourceBillRecord
     */
    public TInvoicingInstructionSourceBillRecord() {
        // The record is detached until attached to a configuration, so store and delete cannot run
        // on it before then.
        super(TInvoicingInstructionSourceBill.T_INVOICING_INSTRUCTION_SOURCE_BILL);
    }

    /**
     * Create a detached, initialised TInvoicingInstructionSourceBillRecord
     */
    public TInvoicingInstructionSourceBillRecord(Long id, Long tenantId, Long sourceBillId, Long invoicingInstructionId, String sourceBillNo, String bizOrderNo, Byte sourceBillSplitSerialNo, BigDecimal amountWithoutTax, BigDecimal taxAmount, BigDecimal amountWithTax, BigDecimal discountWithoutTax, BigDecimal discountWithTax, Byte issueStatus, Byte status, Byte pricingMethod, JSON sourceBillAfterInfo, LocalDateTime createdAt, LocalDateTime updatedAt, Long deleteFlag, JSON operator) {
        super(TInvoicingInstructionSourceBill.T_INVOICING_INSTRUCTION_SOURCE_BILL);

        // Setters run in index order 0 to 19. The arguments are positional and several share Long,
        // Byte or BigDecimal, so a swapped pair compiles unnoticed.
        setId(id);
        setTenantId(tenantId);
        setSourceBillId(sourceBillId);
        setInvoicingInstructionId(invoicingInstructionId);
        setSourceBillNo(sourceBillNo);
        setBizOrderNo(bizOrderNo);
        setSourceBillSplitSerialNo(sourceBillSplitSerialNo);
        setAmountWithoutTax(amountWithoutTax);
        setTaxAmount(taxAmount);
        setAmountWithTax(amountWithTax);
        setDiscountWithoutTax(discountWithoutTax);
        setDiscountWithTax(discountWithTax);
        setIssueStatus(issueStatus);
        setStatus(status);
        setPricingMethod(pricingMethod);
        setSourceBillAfterInfo(sourceBillAfterInfo);
        setCreatedAt(createdAt);
        setUpdatedAt(updatedAt);
        setDeleteFlag(deleteFlag);
        setOperator(operator);
        // Runs after every setter has marked its field as changed, and clears that flag for
        // arguments passed as null, so a new row omits those columns instead of writing NULL.
        resetChangedOnNotNull();
    }

}
