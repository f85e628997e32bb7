/*
 * Maps each matchable field of a seller invoice record to a getter: every constant overrides
 * extractValue to read exactly one property of a BillSellerInvoiceInfo and return it as an Object.
 * The shared toValue method then pairs the constant with the value it read, producing a
 * SalesBillInvoiceVOMatchPropertyValue. A caller holding only a constant can therefore turn any
 * invoice record into a tagged value without knowing which getter backs it. The constants hold no
 * state of their own, the record is the only input, and no call order is required.
 */
package com.calnelor.phoenix.bill.core.enums;

import com.calnelor.phoenix.bill.client.model.BillSellerInvoiceInfo;
import com.calnelor.phoenix.bill.models.IMatchBillSellerInvoiceEnumParent;
import com.calnelor.phoenix.bill.models.SalesBillInvoiceVOMatchPropertyValue;

/**
 * 销方发票匹配的字段定义表.
 */
public enum SalesBillInvoiceMatchProperty implements IMatchBillSellerInvoiceEnumParent {

  /**
   * The constant name and the getter differ in case here (salesBillId versus getSalesbillId),
   * while salesbillNo below keeps the lower-case b. The constant's identity is its name, so
   * renaming it to match the getter changes what name() returns and what valueOf accepts.
   */
  salesBillId {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      // Like every extractor in this enum, this dereferences the argument directly, so a null
      // record throws NullPointerException. A null field, by contrast, is returned unchanged as
      // null.
      return value.getSalesbillId();
    }
  },
  /**
   * Each constant is a separate anonymous subclass with its own body, so adding a matchable field
   * means adding a constant together with its own extractValue override.
   */
  status {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getStatus();
    }
  },
  /**
   * Each party detail (name, address, bank name, tax number, phone, bank account) has both a
   * seller constant and a purchaser constant, and each reads only its own side's getter.
   */
  purchaserName {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getPurchaserName();
    }
  },
  businessBillType {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getBusinessBillType();
    }
  },
  sellerName {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getSellerName();
    }
  },
  salesbillNo {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getSalesbillNo();
    }
  },
  invoiceType {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getInvoiceType();
    }
  },
  sellerAddress {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getSellerAddress();
    }
  },
  sellerBankName {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getSellerBankName();
    }
  },
  sellerTaxNo {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getSellerTaxNo();
    }
  },
  sellerTel {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getSellerTel();
    }
  },
  sellerBankAccount {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getSellerBankAccount();
    }
  },
  purchaserAddress {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getPurchaserAddress();
    }
  },
  purchaserBankName {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getPurchaserBankName();
    }
  },
  purchaserTaxNo {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getPurchaserTaxNo();
    }
  },
  purchaserTel {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getPurchaserTel();
    }
  },
  purchaserBankAccount {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getPurchaserBankAccount();
    }
  },
  /**
   * The number, group id and id of the seller, and likewise of the purchaser, are separate
   * constants, so each identifier level is read on its own.
   */
  sellerNo {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getSellerNo();
    }
  },
  sellerGroupId {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getSellerGroupId();
    }
  },
  sellerId {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getSellerId();
    }
  },
  purchaserNo {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getPurchaserNo();
    }
  },
  purchaserGroupId {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getPurchaserGroupId();
    }
  },
  purchaserId {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getPurchaserId();
    }
  },
  systemOrig {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getSystemOrig();
    }
  },
  /**
   * Origin invoice number and code are read as two independent values, and nothing here combines
   * them. Matching on the pair therefore takes both constants.
   */
  originInvoiceNo {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getOriginInvoiceNo();
    }
  },
  originInvoiceCode {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getOriginInvoiceCode();
    }
  },
  checkerName {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getCheckerName();
    }
  },
  cashierName {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getCashierName();
    }
  },
  invoicerName {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getInvoicerName();
    }
  },
  receiveUserEmail {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getReceiveUserEmail();
    }
  },
  /**
   * Whatever type the getter declares is handed back only as Object, and a primitive result would
   * be autoboxed by the return.
   */
  createTime {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getCreateTime();
    }
  },
  updateTime {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getUpdateTime();
    }
  },
  sysOrgId {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getSysOrgId();
    }
  },
  customerNo {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getCustomerNo();
    }
  },
  sellerTenantId {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getSellerTenantId();
    }
  },
  purchaserTenantId {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getPurchaserTenantId();
    }
  },
  /**
   * The twenty-five extension slots ext1 to ext25 each call the getter with the same number. Keep
   * the numbers aligned when editing, since a mismatch still compiles but reads the wrong slot.
   */
  ext1 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt1();
    }
  },
  ext2 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt2();
    }
  },
  ext3 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt3();
    }
  },
  ext4 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt4();
    }
  },
  ext5 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt5();
    }
  },
  ext6 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt6();
    }
  },
  ext7 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt7();
    }
  },
  ext8 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt8();
    }
  },
  ext9 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt9();
    }
  },
  ext10 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt10();
    }
  },
  ext11 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt11();
    }
  },
  ext12 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt12();
    }
  },
  ext13 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt13();
    }
  },
  ext14 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt14();
    }
  },
  ext15 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt15();
    }
  },
  ext16 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt16();
    }
  },
  ext17 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt17();
    }
  },
  ext18 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt18();
    }
  },
  ext19 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt19();
    }
  },
  ext20 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt20();
    }
  },
  ext21 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt21();
    }
  },
  ext22 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt22();
    }
  },
  ext23 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt23();
    }
  },
  ext24 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt24();
    }
  },
  ext25 {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getExt25();
    }
  },
  /**
   * The remark is passed through as is, with no trimming or other change before it is returned.
   */
  remark {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getRemark();
    }
  },
  /**
   * The two amounts, the tax amount and the rate are exposed separately and are not cross-checked
   * here. Any relation between amountWithTax, amountWithoutTax and taxAmount is left entirely to
   * the record.
   */
  amountWithTax {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getAmountWithTax();
    }
  },
  amountWithoutTax {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getAmountWithoutTax();
    }
  },
  taxAmount {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getTaxAmount();
    }
  },
  taxRate {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getTaxRate();
    }
  },
  /**
   * The semicolon after this last constant ends the constant list, so new constants go before it.
   * Because ordinal() follows declaration order, inserting a constant in the middle shifts the
   * ordinal of every later constant.
   */
  systemOrigType {
    @Override
    public Object extractValue(BillSellerInvoiceInfo value) {
      return value.getSystemOrigType();
    }
  };

  /**
   * Shared by all constants: this refers to the constant the call is made on. For example,
   * salesBillId.toValue(info) pairs salesBillId with info.getSalesbillId().
   */
  @Override
  public SalesBillInvoiceVOMatchPropertyValue toValue(BillSellerInvoiceInfo salesBillInvoiceVO) {
    // The extractor runs before the constructor, so a null record fails here before any value
    // object is built. A null field value is passed to the constructor as is.
    return new SalesBillInvoiceVOMatchPropertyValue(this, extractValue(salesBillInvoiceVO));
  }
}
