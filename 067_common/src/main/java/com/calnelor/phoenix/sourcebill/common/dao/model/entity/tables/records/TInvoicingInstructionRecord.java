/*
 * Holds one row of the invoicing-instruction table as a jOOQ updatable record, with the columns
 * supplied by TInvoicingInstruction through both constructors. Each typed setter writes, and each
 * getter reads and casts, the value at a fixed position, so the positions from 0 to 10 must follow
 * that table's field order. Setters only stage values in memory and mark them changed. The
 * inherited store, update, delete and refresh methods then write or reread the row, locating it
 * through the one-column key returned by key().
 */
package com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.records;

import com.calnelor.phoenix.sourcebill.common.dao.model.RowInfoDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.TInvoicingInstruction;

import java.time.LocalDateTime;

import org.jooq.Record1;
import org.jooq.impl.UpdatableRecordImpl;

@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class TInvoicingInstructionRecord extends UpdatableRecordImpl<TInvoicingInstructionRecord> {

	// Keeps the serialized form stable; the record's staged values and changed flags are
	// serialized with it through the jOOQ base class.
	private static final long serialVersionUID = 1L;

    public void setId(Long value) {
        set(0, value);
    }

    public Long getId() {
        // Index 0 is the table's first field. The cast throws ClassCastException if the field at
        // that position is not a Long, so an index and its Java type must change together with the
        // table's field list.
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
        // Returns the RowInfoDo object held at index 3 as it stands; the cast holds only while
        // that table field is declared with RowInfoDo as its Java type.
        return (RowInfoDo) get(3);
    }

    public void setDeleteFlag(Long value) {
        set(4, value);
    }

    public Long getDeleteFlag() {
        return (Long) get(4);
    }

    public void setTaskId(String value) {
        set(5, value);
    }

    public String getTaskId() {
        return (String) get(5);
    }

    public void setTenantId(Long value) {
        set(6, value);
    }

    public Long getTenantId() {
        return (Long) get(6);
    }

    public void setBatchNo(String value) {
        set(7, value);
    }

    public String getBatchNo() {
        return (String) get(7);
    }

    public void setStatus(Byte value) {
        set(8, value);
    }

    public Byte getStatus() {
        // A Byte holds only -128 to 127; like every getter here, it returns null for a value that
        // was never set or was NULL in the row read.
        return (Byte) get(8);
    }

    public void setApplyType(Byte value) {
        set(9, value);
    }

    public Byte getApplyType() {
        return (Byte) get(9);
    }

    public void setCustomerNo(String value) {
        set(10, value);
    }

    public String getCustomerNo() {
        return (String) get(10);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Record1<Long> key() {
        // The table's primary key has one Long column, so the generic key from the base class is
        // narrowed to Record1<Long> with a raw cast, which is why the class suppresses unchecked
        // and rawtypes warnings.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached TInvoicingInstructionRecord
     */
    public TInvoicingInstructionRecord() {
        // The new record is detached: it knows its table but has no configuration, so it must be
        // attached, or created through a DSLContext, before store or delete can reach a database.
        super(TInvoicingInstruction.T_INVOICING_INSTRUCTION);
    }

    /**
     * Create a detached, initialised TInvoicingInstructionRecord
     */
    public TInvoicingInstructionRecord(Long id, LocalDateTime createdAt, LocalDateTime updatedAt, RowInfoDo rowInfo, Long deleteFlag, String taskId, Long tenantId, String batchNo, Byte status, Byte applyType, String customerNo) {
        super(TInvoicingInstruction.T_INVOICING_INSTRUCTION);

        setId(id);
        setCreatedAt(createdAt);
        setUpdatedAt(updatedAt);
        setRowInfo(rowInfo);
        setDeleteFlag(deleteFlag);
        setTaskId(taskId);
        setTenantId(tenantId);
        setBatchNo(batchNo);
        setStatus(status);
        setApplyType(applyType);
        setCustomerNo(customerNo);
        // Each setter above marks its field as changed. Run last, this call clears that flag for
        // every argument passed as null, so storing the record as a new row leaves those columns
        // out rather than writing NULL into them.
        resetChangedOnNotNull();
    }

}
