/*
 * Typed jOOQ record for one row of the TSourceBill table, holding twelve values that run from the
 * id through the issuer, seller and buyer parts to the full SourceBillDo payload. Each accessor
 * pair reads or writes one slot of the underlying record by position. The key override narrows the
 * primary key to the id. The initialising constructor fills every slot and then adjusts the
 * changed flags.
 */
package com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.records;

import com.calnelor.phoenix.sourcebill.common.dao.model.RowInfoDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.SourceBillDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.TSourceBill;

import java.time.LocalDateTime;

import org.jooq.Record1;
import org.jooq.impl.UpdatableRecordImpl;

public class TSourceBillRecord extends UpdatableRecordImpl<TSourceBillRecord> {

  private static final long serialVersionUID = 1L;

  /**
   * Each index here must match the column's position in TSourceBill's field list, from 0 for id
   * through 11 for data, and the getter casts depend on that same order.
   */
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
    return (String) get(5);
  }

  public void setIssuerTenantId(Long value) {
    set(6, value);
  }

  public Long getIssuerTenantId() {
    return (Long) get(6);
  }

  public void setSourceBillNo(String value) {
    set(7, value);
  }

  public String getSourceBillNo() {
    return (String) get(7);
  }

  public void setIssuer(SourceBillDo.IssuerDo value) {
    set(8, value);
  }

  public SourceBillDo.IssuerDo getIssuer() {
    return (SourceBillDo.IssuerDo) get(8);
  }

  public void setSeller(SourceBillDo.SellerDo value) {
    set(9, value);
  }

  public SourceBillDo.SellerDo getSeller() {
    return (SourceBillDo.SellerDo) get(9);
  }

  public void setBuyer(SourceBillDo.BuyerDo value) {
    set(10, value);
  }

  public SourceBillDo.BuyerDo getBuyer() {
    return (SourceBillDo.BuyerDo) get(10);
  }

  public void setData(SourceBillDo value) {
    set(11, value);
  }

  public SourceBillDo getData() {
    return (SourceBillDo) get(11);
  }

  // -------------------------------------------------------------------------
  // Primary key information
  // -------------------------------------------------------------------------

  @Override
  public Record1<Long> key() {
    // The raw cast narrows the generic key record to the single Long id column, which holds only
    // while the table's primary key is that one column.
    return (Record1) super.key();
  }

  // -------------------------------------------------------------------------
  // Constructors
  // -------------------------------------------------------------------------

  /**
   * Create a detached TSourceBillRecord
   */
  public TSourceBillRecord() {
    super(TSourceBill.T_SOURCE_BILL);
  }

  /**
   * Create a detached, initialised TSourceBillRecord
   */
  public TSourceBillRecord(Long id, LocalDateTime createdAt, LocalDateTime updatedAt, RowInfoDo rowInfo, Long deleteFlag, String uniqueKey, Long issuerTenantId, String sourceBillNo, SourceBillDo.IssuerDo issuer, SourceBillDo.SellerDo seller, SourceBillDo.BuyerDo buyer, SourceBillDo data) {
    super(TSourceBill.T_SOURCE_BILL);

    setId(id);
    setCreatedAt(createdAt);
    setUpdatedAt(updatedAt);
    setRowInfo(rowInfo);
    setDeleteFlag(deleteFlag);
    setUniqueKey(uniqueKey);
    setIssuerTenantId(issuerTenantId);
    setSourceBillNo(sourceBillNo);
    setIssuer(issuer);
    setSeller(seller);
    setBuyer(buyer);
    setData(data);
    // Runs after all setters have raised their changed flags, and keeps the flags only for
    // non-null arguments, so null arguments are left out of an insert instead of being written as
    // explicit nulls.
    resetChangedOnNotNull();
  }
}
