/*
 * Holds one row of the source-bill origin table as a jOOQ table record, with the columns supplied
 * by TSourceBillOrigin and held at positions 0 to 6. Unlike the sibling records, it extends
 * TableRecordImpl and has no key() override, so the table has no primary key known to jOOQ. The
 * record can be inserted, but it cannot be updated, deleted or refreshed by key.
 */
package com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.records;

import com.calnelor.phoenix.sourcebill.common.dao.model.RowInfoDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.TSourceBillOrigin;

import java.time.LocalDateTime;

import org.jooq.JSON;
import org.jooq.impl.TableRecordImpl;

@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class TSourceBillOriginRecord extends TableRecordImpl<TSourceBillOriginRecord> {

	// Keeps the serialized form stable for the staged values.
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

    public void setVersion(Integer value) {
        set(5, value);
    }

    public Integer getVersion() {
        // An Integer kept at index 5; the record neither increments nor compares it on write.
        return (Integer) get(5);
    }

    public void setData(JSON value) {
        set(6, value);
    }

    public JSON getData() {
        // Returns the org.jooq.JSON at index 6 unchanged; the record does not parse it.
        return (JSON) get(6);
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached TSourceBillOriginRecord
     */
    public TSourceBillOriginRecord() {
        super(TSourceBillOrigin.T_SOURCE_BILL_ORIGIN);
    }

    /**
     * Create a detached, initialised TSourceBillOriginRecord
     */
    public TSourceBillOriginRecord(Long id, LocalDateTime createdAt, LocalDateTime updatedAt, RowInfoDo rowInfo, Long deleteFlag, Integer version, JSON data) {
        super(TSourceBillOrigin.T_SOURCE_BILL_ORIGIN);

        setId(id);
        setCreatedAt(createdAt);
        setUpdatedAt(updatedAt);
        setRowInfo(rowInfo);
        setDeleteFlag(deleteFlag);
        setVersion(version);
        setData(data);
        // Clears the changed flag for arguments passed as null, so an insert leaves those columns
        // out instead of writing NULL.
        resetChangedOnNotNull();
    }

}
