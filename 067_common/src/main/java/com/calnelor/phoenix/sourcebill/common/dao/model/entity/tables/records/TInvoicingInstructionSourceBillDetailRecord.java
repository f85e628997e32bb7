/*
 * Holds one line row of the invoicing-instruction source-bill detail table as a jOOQ updatable
 * record, with the columns supplied by TInvoicingInstructionSourceBillDetail. Twenty typed setters
 * and getters each map one column to a fixed position from 0 to 19, which must follow that table's
 * field order. The constructor with arguments fills every position in the same order and then
 * settles the changed flags. Persisting goes through the inherited store, update and delete
 * methods, keyed by the single Long column from key(). The record stores prices, quantity, amounts
 * and discounts exactly as given and computes none of them.
 */
package com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.records;

import com.calnelor.phoenix.sourcebill.common.dao.model.RowInfoDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.TInvoicingInstructionSourceBillDetail;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import org.jooq.JSON;
import org.jooq.Record1;
import org.jooq.impl.UpdatableRecordImpl;

@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class TInvoicingInstructionSourceBillDetailRecord extends UpdatableRecordImpl<TInvoicingInstructionSourceBillDetailRecord> {

	// Keeps the serialized form stable; the staged values and changed flags travel with the
	// instance through the jOOQ base class.
	private static final long serialVersionUID = 1L;

    public void setId(Long value) {
        set(0, value);
    }

    public Long getId() {
        // Reads position 0 and casts it to Long; a mismatch between this index and the table's
        // field order shows up here as ClassCastException, not at compile time.
        return (Long) get(0);
    }

    public void setCreatedAt(LocalDateTime value) {
        set(1, value);
    }

    public LocalDateTime getCreatedAt() {
        return (LocalDateTime) get(1);
    }

    public void setUpdatedAt(LocalDateTime value) {
        set(2, value);
    }

    public LocalDateTime getUpdatedAt() {
        return (LocalDateTime) get(2);
    }

    public void setRowInfo(RowInfoDo value) {
        set(3, value);
    }

    public RowInfoDo getRowInfo() {
        // Returns the RowInfoDo held at index 3 unchanged; the cast relies on that field carrying
        // RowInfoDo as its Java type.
        return (RowInfoDo) get(3);
    }

    public void setDeleteFlag(Long value) {
        set(4, value);
    }

    public Long getDeleteFlag() {
        return (Long) get(4);
    }

    public void setTInvoicingInstructionSourceBillId(Long value) {
        set(5, value);
    }

    public Long getTInvoicingInstructionSourceBillId() {
        // Only a Long kept at index 5; nothing in this record checks that it names an existing
        // row.
        return (Long) get(5);
    }

    public void setTenantId(Long value) {
        set(6, value);
    }

    public Long getTenantId() {
        return (Long) get(6);
    }

    public void setSourceBillItemNo(String value) {
        set(7, value);
    }

    public String getSourceBillItemNo() {
        return (String) get(7);
    }

    public void setUnitPriceWithoutTax(BigDecimal value) {
        set(8, value);
    }

    public BigDecimal getUnitPriceWithoutTax() {
        // The price is kept with the scale it was given. For example, 10.5 and 10.50 are both
        // stored as passed, and nothing here rounds them.
        return (BigDecimal) get(8);
    }

    public void setUnitPriceWithTax(BigDecimal value) {
        set(9, value);
    }

    public BigDecimal getUnitPriceWithTax() {
        return (BigDecimal) get(9);
    }

    public void setQuantity(BigDecimal value) {
        set(10, value);
    }

    public BigDecimal getQuantity() {
        // Quantity is a BigDecimal, so fractional amounts such as 2.5 are kept without float
        // rounding. This record neither multiplies it by a unit price nor compares it with the
        // amounts.
        return (BigDecimal) get(10);
    }

    public void setUnit(String value) {
        set(11, value);
    }

    public String getUnit() {
        return (String) get(11);
    }

    public void setAmountWithoutTax(BigDecimal value) {
        set(12, value);
    }

    public BigDecimal getAmountWithoutTax() {
        // The three amount fields are independent. Setting 100.00 without tax, 13.00 tax and
        // 120.00 with tax is accepted as is, since no setter checks that 100.00 + 13.00 = 113.00.
        return (BigDecimal) get(12);
    }

    public void setTaxAmount(BigDecimal value) {
        set(13, value);
    }

    public BigDecimal getTaxAmount() {
        return (BigDecimal) get(13);
    }

    public void setAmountWithTax(BigDecimal value) {
        set(14, value);
    }

    public BigDecimal getAmountWithTax() {
        return (BigDecimal) get(14);
    }

    public void setInnerDiscountWithoutTax(BigDecimal value) {
        set(15, value);
    }

    public BigDecimal getInnerDiscountWithoutTax() {
        // Inner and outer discounts, each with and without tax, sit at positions 15 to 18 and are
        // stored separately; none is derived from another.
        return (BigDecimal) get(15);
    }

    public void setInnerDiscountWithTax(BigDecimal value) {
        set(16, value);
    }

    public BigDecimal getInnerDiscountWithTax() {
        return (BigDecimal) get(16);
    }

    public void setOuterDiscountWithoutTax(BigDecimal value) {
        set(17, value);
    }

    public BigDecimal getOuterDiscountWithoutTax() {
        return (BigDecimal) get(17);
    }

    public void setOuterDiscountWithTax(BigDecimal value) {
        set(18, value);
    }

    public BigDecimal getOuterDiscountWithTax() {
        return (BigDecimal) get(18);
    }

    public void setSourceBillItemAfterInfo(JSON value) {
        set(19, value);
    }

    public JSON getSourceBillItemAfterInfo() {
        // Returns the org.jooq.JSON value at index 19 as set; the record keeps the JSON object
        // unchanged and does not parse its content.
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
        // Narrows the inherited key to the single Long primary-key column with a raw cast, which
        // is why the class suppresses rawtypes and unchecked warnings.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached TInvoicingInstructionSourceBillDetailRecord
     */
    public TInvoicingInstructionSourceBillDetailRecord() {
        // The table constant ties the record to its field list and key. The record stays detached
        // until attached to a configuration.
        super(TInvoicingInstructionSourceBillDetail.T_INVOICING_INSTRUCTION_SOURCE_BILL_DETAIL);
    }

    /**
     * Create a detached, initialised TInvoicingInstructionSourceBillDetailRecord
     */
    public TInvoicingInstructionSourceBillDetailRecord(Long id, LocalDateTime createdAt, LocalDateTime updatedAt, RowInfoDo rowInfo, Long deleteFlag, Long tInvoicingInstructionSourceBillId, Long tenantId, String sourceBillItemNo, BigDecimal unitPriceWithoutTax, BigDecimal unitPriceWithTax, BigDecimal quantity, String unit, BigDecimal amountWithoutTax, BigDecimal taxAmount, BigDecimal amountWithTax, BigDecimal innerDiscountWithoutTax, BigDecimal innerDiscountWithTax, BigDecimal outerDiscountWithoutTax, BigDecimal outerDiscountWithTax, JSON sourceBillItemAfterInfo) {
        super(TInvoicingInstructionSourceBillDetail.T_INVOICING_INSTRUCTION_SOURCE_BILL_DETAIL);

        // Setters run in index order, 0 to 19. The arguments are positional and many share
        // BigDecimal or Long, so a swapped pair compiles and is stored in the wrong column.
        setId(id);
        setCreatedAt(createdAt);
        setUpdatedAt(updatedAt);
        setRowInfo(rowInfo);
        setDeleteFlag(deleteFlag);
        setTInvoicingInstructionSourceBillId(tInvoicingInstructionSourceBillId);
        setTenantId(tenantId);
        setSourceBillItemNo(sourceBillItemNo);
        setUnitPriceWithoutTax(unitPriceWithoutTax);
        setUnitPriceWithTax(unitPriceWithTax);
        setQuantity(quantity);
        setUnit(unit);
        setAmountWithoutTax(amountWithoutTax);
        setTaxAmount(taxAmount);
        setAmountWithTax(amountWithTax);
        setInnerDiscountWithoutTax(innerDiscountWithoutTax);
        setInnerDiscountWithTax(innerDiscountWithTax);
        setOuterDiscountWithoutTax(outerDiscountWithoutTax);
        setOuterDiscountWithTax(outerDiscountWithTax);
        setSourceBillItemAfterInfo(sourceBillItemAfterInfo);
        // Clears the changed flag for every argument passed as null, after all setters have marked
        // their fields, so storing the record as a new row leaves those columns out instead of
        // writing NULL.
        resetChangedOnNotNull();
    }

}
