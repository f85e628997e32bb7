/*
 * Holds one row of the source-bill detail table as a jOOQ updatable record, with the columns
 * supplied by TSourceBillDetail. Typed setters and getters map each column to a fixed position
 * from 0 to 9, which must follow that table's field order. The detail content itself lives at
 * index 9 as a SourceBillDetailDo object rather than as separate columns. Writes go through the
 * inherited store, update and delete methods, keyed by the single Long column from key().
 */
package com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.records;

import com.calnelor.phoenix.sourcebill.common.dao.model.RowInfoDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.SourceBillDetailDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.TSourceBillDetail;

import java.time.LocalDateTime;

import org.jooq.Record1;
import org.jooq.impl.UpdatableRecordImpl;

@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class TSourceBillDetailRecord extends UpdatableRecordImpl<TSourceBillDetailRecord> {

	// Keeps the serialized form stable for the record's values and changed flags.
	private static final long serialVersionUID = 1L;

    public void setId(Long value) {
        set(0, value);
    }

    public Long getId() {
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
        return (RowInfoDo) get(3);
    }

    public void setDeleteFlag(Long value) {
        set(4, value);
    }

    public Long getDeleteFlag() {
        return (Long) get(4);
    }

    public void setUniqueKey(String value) {
        set(5, value);
    }

    public String getUniqueKey() {
        // Only a String kept at index 5; the record does not enforce uniqueness, and a duplicate
        // can only be rejected by the database on write.
        return (String) get(5);
    }

    public void setTSourceBillId(Long value) {
        set(6, value);
    }

    public Long getTSourceBillId() {
        // A Long at index 6 with no check here that it refers to an existing row.
        return (Long) get(6);
    }

    public void setIssuerTenantId(Long value) {
        set(7, value);
    }

    public Long getIssuerTenantId() {
        return (Long) get(7);
    }

    public void setSourceBillDetailNo(String value) {
        set(8, value);
    }

    public String getSourceBillDetailNo() {
        return (String) get(8);
    }

    public void setData(SourceBillDetailDo value) {
        set(9, value);
    }

    public SourceBillDetailDo getData() {
        // Returns the SourceBillDetailDo held at index 9 as it stands. The cast relies on that
        // table field being declared with SourceBillDetailDo as its Java type, so changing the
        // field's type means changing this cast.
        return (SourceBillDetailDo) get(9);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Record1<Long> key() {
        // Narrows the inherited key to one Long column with a raw cast, which is why the class
        // suppresses rawtypes warnings.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached TSourceBillDetailRecord
     */
    public TSourceBillDetailRecord() {
        // The record is detached until attached to a configuration, so it cannot be stored before
        // then.
        super(TSourceBillDetail.T_SOURCE_BILL_DETAIL);
    }

    /**
     * Create a detached, initialised TSourceBillDetailRecord
     */
    public TSourceBillDetailRecord(Long id, LocalDateTime createdAt, LocalDateTime updatedAt, RowInfoDo rowInfo, Long deleteFlag, String uniqueKey, Long tSourceBillId, Long issuerTenantId, String sourceBillDetailNo, SourceBillDetailDo data) {
        super(TSourceBillDetail.T_SOURCE_BILL_DETAIL);

        setId(id);
        setCreatedAt(createdAt);
        setUpdatedAt(updatedAt);
        setRowInfo(rowInfo);
        setDeleteFlag(deleteFlag);
        setUniqueKey(uniqueKey);
        setTSourceBillId(tSourceBillId);
        setIssuerTenantId(issuerTenantId);
        setSourceBillDetailNo(sourceBillDetailNo);
        setData(data);
        // Clears the changed flag for every argument passed as null, after the setters above have
        // marked all ten, so a new row omits those columns.
        resetChangedOnNotNull();
    }

}
