/*
 * Copies invoice-bill transfer objects into the order sales-bill persistence entities, one
 * property at a time, as a Spring component implementing AdapterToBillEntityMapping. The
 * single-record methods build a fresh entity and set each listed property from the matching
 * getter. The list methods loop over their input and call the single-record method for each
 * element, so null handling and user-id parsing live in one place per type. The only conversion is
 * for the create and update user values, which arrive as strings and are parsed into longs. No
 * state is kept between calls.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.InvoiceBillItem;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMainExt;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Has no fields, so one Spring instance can serve all callers. Entity properties that no line
 * below sets keep whatever value the entity's constructor gives them.
 */
@Component
public class AdapterToBillEntityMappingImpl
      implements AdapterToBillEntityMapping{

  /**
   * Builds one sales-bill item entity from an InvoiceBillItem. A null input yields null rather
   * than an empty entity, and the list method relies on this to keep null slots in place.
   */
  @Override
  public OrdSalesbillItemEntity adapterBillToEntity(InvoiceBillItem itemEntity) {
    // The null check runs first so that no getter is called on a missing source.
    if ( itemEntity == null ) {
      return null;
    }

    // A new entity is created on every call, so changing the result never affects entities
    // returned earlier.
    OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

    // Identity, amount, discount, prepay, tax and category values are copied straight across, with
    // no rounding, defaulting or recalculation.
    ordSalesbillItemEntity.setSalesbillItemId(itemEntity.getSalesbillItemId());
    ordSalesbillItemEntity.setSalesbillItemNo(itemEntity.getSalesbillItemNo());
    ordSalesbillItemEntity.setLockFlag(itemEntity.getLockFlag());
    ordSalesbillItemEntity.setSalesbillId(itemEntity.getSalesbillId());
    ordSalesbillItemEntity.setSalesbillNo(itemEntity.getSalesbillNo());
    ordSalesbillItemEntity.setBatchNo(itemEntity.getBatchNo());
    ordSalesbillItemEntity.setRuleId(itemEntity.getRuleId());
    ordSalesbillItemEntity.setItemCode(itemEntity.getItemCode());
    ordSalesbillItemEntity.setItemName(itemEntity.getItemName());
    ordSalesbillItemEntity.setSplitCode(itemEntity.getSplitCode());
    ordSalesbillItemEntity.setItemTypeCode(itemEntity.getItemTypeCode());
    ordSalesbillItemEntity.setItemShortName(itemEntity.getItemShortName());
    ordSalesbillItemEntity.setItemSpec(itemEntity.getItemSpec());
    ordSalesbillItemEntity.setUnitPriceWithTax(itemEntity.getUnitPriceWithTax());
    ordSalesbillItemEntity.setUnitPrice(itemEntity.getUnitPrice());
    ordSalesbillItemEntity.setOutterDiscountWithTax(itemEntity.getOutterDiscountWithTax());
    ordSalesbillItemEntity.setOutterDiscountWithoutTax(itemEntity.getOutterDiscountWithoutTax());
    ordSalesbillItemEntity.setOutterDiscountTax(itemEntity.getOutterDiscountTax());
    ordSalesbillItemEntity.setInnerDiscountWithTax(itemEntity.getInnerDiscountWithTax());
    ordSalesbillItemEntity.setInnerDiscountWithoutTax(itemEntity.getInnerDiscountWithoutTax());
    ordSalesbillItemEntity.setInnerDiscountTax(itemEntity.getInnerDiscountTax());
    ordSalesbillItemEntity.setOutterPrepayAmountWithTax(itemEntity.getOutterPrepayAmountWithTax());
    ordSalesbillItemEntity.setOutterPrepayAmountWithoutTax(itemEntity.getOutterPrepayAmountWithoutTax());
    ordSalesbillItemEntity.setOutterPrepayAmountTax(itemEntity.getOutterPrepayAmountTax());
    ordSalesbillItemEntity.setInnerPrepayAmountWithTax(itemEntity.getInnerPrepayAmountWithTax());
    ordSalesbillItemEntity.setInnerPrepayAmountWithoutTax(itemEntity.getInnerPrepayAmountWithoutTax());
    ordSalesbillItemEntity.setInnerPrepayAmountTax(itemEntity.getInnerPrepayAmountTax());
    ordSalesbillItemEntity.setQuantity(itemEntity.getQuantity());
    ordSalesbillItemEntity.setQuantityUnit(itemEntity.getQuantityUnit());
    ordSalesbillItemEntity.setAmountWithTax(itemEntity.getAmountWithTax());
    ordSalesbillItemEntity.setAmountWithoutTax(itemEntity.getAmountWithoutTax());
    ordSalesbillItemEntity.setTaxAmount(itemEntity.getTaxAmount());
    ordSalesbillItemEntity.setAlreadyAmountWithTax(itemEntity.getAlreadyAmountWithTax());
    ordSalesbillItemEntity.setAlreadyAmountWithoutTax(itemEntity.getAlreadyAmountWithoutTax());
    ordSalesbillItemEntity.setAlreadyTaxAmount(itemEntity.getAlreadyTaxAmount());
    ordSalesbillItemEntity.setTaxRate(itemEntity.getTaxRate());
    ordSalesbillItemEntity.setTaxPre(itemEntity.getTaxPre());
    ordSalesbillItemEntity.setTaxPreCon(itemEntity.getTaxPreCon());
    ordSalesbillItemEntity.setZeroTax(itemEntity.getZeroTax());
    ordSalesbillItemEntity.setDeductions(itemEntity.getDeductions());
    ordSalesbillItemEntity.setStatus(itemEntity.getStatus());
    ordSalesbillItemEntity.setGoodsTaxNo(itemEntity.getGoodsTaxNo());
    ordSalesbillItemEntity.setTaxConvertCode(itemEntity.getTaxConvertCode());
    ordSalesbillItemEntity.setGoodsNoVer(itemEntity.getGoodsNoVer());
    ordSalesbillItemEntity.setLargeCategoryName(itemEntity.getLargeCategoryName());
    ordSalesbillItemEntity.setMedianCategoryName(itemEntity.getMedianCategoryName());
    ordSalesbillItemEntity.setSmallCategoryName(itemEntity.getSmallCategoryName());
    ordSalesbillItemEntity.setCreateTime(itemEntity.getCreateTime());
    // The source holds the creator as a string while the entity holds a long. If the value is
    // null, parsing is skipped and the entity field stays unset. "1024" becomes 1024L, but a
    // non-numeric value such as "abc" makes Long.parseLong throw NumberFormatException, which
    // aborts the whole mapping.
    if ( itemEntity.getCreateUser() != null ) {
      ordSalesbillItemEntity.setCreateUser( Long.parseLong( itemEntity.getCreateUser() ) );
    }
    // Timestamps are taken from the source as given; nothing here fills in the current time when
    // they are missing.
    ordSalesbillItemEntity.setUpdateTime(itemEntity.getUpdateTime());
    // Follows the same rule as the creator: null leaves updateUser unset, "77" becomes 77L, and a
    // non-numeric value throws before the entity is returned.
    if ( itemEntity.getUpdateUser() != null ) {
      ordSalesbillItemEntity.setUpdateUser( Long.parseLong( itemEntity.getUpdateUser() ) );
    }
    ordSalesbillItemEntity.setOrigin(itemEntity.getOrigin());
    ordSalesbillItemEntity.setCustomerNo(itemEntity.getCustomerNo());
    ordSalesbillItemEntity.setSysOrgId(itemEntity.getSysOrgId());
    ordSalesbillItemEntity.setRemark(itemEntity.getRemark());
    // Extension slots ext1 to ext20 are copied position by position; the item side has twenty of
    // them.
    ordSalesbillItemEntity.setExt1(itemEntity.getExt1());
    ordSalesbillItemEntity.setExt2(itemEntity.getExt2());
    ordSalesbillItemEntity.setExt3(itemEntity.getExt3());
    ordSalesbillItemEntity.setExt4(itemEntity.getExt4());
    ordSalesbillItemEntity.setExt5(itemEntity.getExt5());
    ordSalesbillItemEntity.setExt6(itemEntity.getExt6());
    ordSalesbillItemEntity.setExt7(itemEntity.getExt7());
    ordSalesbillItemEntity.setExt8(itemEntity.getExt8());
    ordSalesbillItemEntity.setExt9(itemEntity.getExt9());
    ordSalesbillItemEntity.setExt10(itemEntity.getExt10());
    ordSalesbillItemEntity.setExt11(itemEntity.getExt11());
    ordSalesbillItemEntity.setExt12(itemEntity.getExt12());
    ordSalesbillItemEntity.setExt13(itemEntity.getExt13());
    ordSalesbillItemEntity.setExt14(itemEntity.getExt14());
    ordSalesbillItemEntity.setExt15(itemEntity.getExt15());
    ordSalesbillItemEntity.setExt16(itemEntity.getExt16());
    ordSalesbillItemEntity.setExt17(itemEntity.getExt17());
    ordSalesbillItemEntity.setExt18(itemEntity.getExt18());
    ordSalesbillItemEntity.setExt19(itemEntity.getExt19());
    ordSalesbillItemEntity.setExt20(itemEntity.getExt20());

    return ordSalesbillItemEntity;
  }

  /**
   * Builds one sales-bill header entity from an InvoiceBillMainExt. It maps the bill's main record
   * (seller, purchaser, totals, flags, logistics), not a line item, and returns null for a null
   * input.
   */
  @Override
  public OrdSalesbillEntity adapterBillItemToEntity(InvoiceBillMainExt entity) {
    // Checked before any getter call, just as in the item method.
    if ( entity == null ) {
      return null;
    }

    OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

    // Seller and purchaser identity, tax numbers and bank details come first, followed by bill
    // type, source and pricing fields, then the header totals. Each value is the source getter's
    // value with no conversion.
    ordSalesbillEntity.setSalesbillId(entity.getSalesbillId());
    ordSalesbillEntity.setSalesbillNo(entity.getSalesbillNo());
    ordSalesbillEntity.setSellerNo(entity.getSellerNo());
    ordSalesbillEntity.setSellerName(entity.getSellerName());
    ordSalesbillEntity.setSellerTaxNo(entity.getSellerTaxNo());
    ordSalesbillEntity.setSellerTel(entity.getSellerTel());
    ordSalesbillEntity.setSellerAddress(entity.getSellerAddress());
    ordSalesbillEntity.setSellerBankName(entity.getSellerBankName());
    ordSalesbillEntity.setSellerBankAccount(entity.getSellerBankAccount());
    ordSalesbillEntity.setSellerGroupId(entity.getSellerGroupId());
    ordSalesbillEntity.setSellerId(entity.getSellerId());
    ordSalesbillEntity.setPurchaserNo(entity.getPurchaserNo());
    ordSalesbillEntity.setPurchaserName(entity.getPurchaserName());
    ordSalesbillEntity.setPurchaserTaxNo(entity.getPurchaserTaxNo());
    ordSalesbillEntity.setPurchaserTel(entity.getPurchaserTel());
    ordSalesbillEntity.setPurchaserAddress(entity.getPurchaserAddress());
    ordSalesbillEntity.setPurchaserBankName(entity.getPurchaserBankName());
    ordSalesbillEntity.setPurchaserBankAccount(entity.getPurchaserBankAccount());
    ordSalesbillEntity.setPurchaserGroupId(entity.getPurchaserGroupId());
    ordSalesbillEntity.setPurchaserId(entity.getPurchaserId());
    ordSalesbillEntity.setBusinessBillType(entity.getBusinessBillType());
    ordSalesbillEntity.setTaxInvoiceSource(entity.getTaxInvoiceSource());
    ordSalesbillEntity.setSystemOrig(entity.getSystemOrig());
    ordSalesbillEntity.setSalesbillType(entity.getSalesbillType());
    ordSalesbillEntity.setInvoiceType(entity.getInvoiceType());
    ordSalesbillEntity.setPriceMethod(entity.getPriceMethod());
    ordSalesbillEntity.setAmountWithTax(entity.getAmountWithTax());
    ordSalesbillEntity.setAmountWithoutTax(entity.getAmountWithoutTax());
    ordSalesbillEntity.setTaxAmount(entity.getTaxAmount());
    // Already-issued and abandon-freeze totals are copied as given; nothing here checks them
    // against amountWithTax or recalculates them from items.
    ordSalesbillEntity.setAlreadyMakeAmountWithTax(entity.getAlreadyMakeAmountWithTax());
    ordSalesbillEntity.setAlreadyMakeAmountWithoutTax(entity.getAlreadyMakeAmountWithoutTax());
    ordSalesbillEntity.setAlreadyMakeAmountTaxAmount(entity.getAlreadyMakeAmountTaxAmount());
    ordSalesbillEntity.setAbandonFreezeAmountWithTax(entity.getAbandonFreezeAmountWithTax());
    ordSalesbillEntity.setAbandonFreezeAmountWithoutTax(entity.getAbandonFreezeAmountWithoutTax());
    ordSalesbillEntity.setDiscountWithTaxTotal(entity.getDiscountWithTaxTotal());
    ordSalesbillEntity.setOutterDiscountWithTax(entity.getOutterDiscountWithTax());
    ordSalesbillEntity.setOutterDiscountWithoutTax(entity.getOutterDiscountWithoutTax());
    ordSalesbillEntity.setInnerDiscountWithTax(entity.getInnerDiscountWithTax());
    ordSalesbillEntity.setInnerDiscountWithoutTax(entity.getInnerDiscountWithoutTax());
    ordSalesbillEntity.setOutterPrepayAmountWithTax(entity.getOutterPrepayAmountWithTax());
    ordSalesbillEntity.setOutterPrepayAmountWithoutTax(entity.getOutterPrepayAmountWithoutTax());
    ordSalesbillEntity.setInnerPrepayAmountWithTax(entity.getInnerPrepayAmountWithTax());
    ordSalesbillEntity.setInnerPrepayAmountWithoutTax(entity.getInnerPrepayAmountWithoutTax());
    ordSalesbillEntity.setCooperateFlag(entity.getCooperateFlag());
    ordSalesbillEntity.setUploadConfirmFlag(entity.getUploadConfirmFlag());
    ordSalesbillEntity.setReceiveConfirmFlag(entity.getReceiveConfirmFlag());
    ordSalesbillEntity.setStatus(entity.getStatus());
    ordSalesbillEntity.setOriginInvoiceNo(entity.getOriginInvoiceNo());
    ordSalesbillEntity.setOriginInvoiceCode(entity.getOriginInvoiceCode());
    ordSalesbillEntity.setRedNotification(entity.getRedNotification());
    ordSalesbillEntity.setCheckerName(entity.getCheckerName());
    ordSalesbillEntity.setCashierName(entity.getCashierName());
    ordSalesbillEntity.setInvoicerName(entity.getInvoicerName());
    ordSalesbillEntity.setReceiveUserEmail(entity.getReceiveUserEmail());
    ordSalesbillEntity.setReceiveUserTel(entity.getReceiveUserTel());
    ordSalesbillEntity.setCreateTime(entity.getCreateTime());
    // As with items, the creator and updater strings are parsed to longs only when present. For
    // example, "5" becomes 5L, while "admin" throws NumberFormatException and no entity is
    // returned.
    if ( entity.getCreateUser() != null ) {
      ordSalesbillEntity.setCreateUser( Long.parseLong( entity.getCreateUser() ) );
    }
    ordSalesbillEntity.setUpdateTime(entity.getUpdateTime());
    if ( entity.getUpdateUser() != null ) {
      ordSalesbillEntity.setUpdateUser( Long.parseLong( entity.getUpdateUser() ) );
    }
    ordSalesbillEntity.setSysOrgId(entity.getSysOrgId());
    ordSalesbillEntity.setDeleteToken(entity.getDeleteToken());
    ordSalesbillEntity.setUsingStatus(entity.getUsingStatus());
    ordSalesbillEntity.setCustomerNo(entity.getCustomerNo());
    ordSalesbillEntity.setAddressee(entity.getAddressee());
    ordSalesbillEntity.setAddresseeTel(entity.getAddresseeTel());
    ordSalesbillEntity.setAddresseeProvince(entity.getAddresseeProvince());
    ordSalesbillEntity.setAddresseeCity(entity.getAddresseeCity());
    ordSalesbillEntity.setAddresseeCounty(entity.getAddresseeCounty());
    ordSalesbillEntity.setDirection(entity.getDirection());
    ordSalesbillEntity.setLogisticRemark(entity.getLogisticRemark());
    ordSalesbillEntity.setRemark(entity.getRemark());
    // Header extension slots run from ext1 to ext25, five more than an item has.
    ordSalesbillEntity.setExt1(entity.getExt1());
    ordSalesbillEntity.setExt2(entity.getExt2());
    ordSalesbillEntity.setExt3(entity.getExt3());
    ordSalesbillEntity.setExt4(entity.getExt4());
    ordSalesbillEntity.setExt5(entity.getExt5());
    ordSalesbillEntity.setExt6(entity.getExt6());
    ordSalesbillEntity.setExt7(entity.getExt7());
    ordSalesbillEntity.setExt8(entity.getExt8());
    ordSalesbillEntity.setExt9(entity.getExt9());
    ordSalesbillEntity.setExt10(entity.getExt10());
    ordSalesbillEntity.setExt11(entity.getExt11());
    ordSalesbillEntity.setExt12(entity.getExt12());
    ordSalesbillEntity.setExt13(entity.getExt13());
    ordSalesbillEntity.setExt14(entity.getExt14());
    ordSalesbillEntity.setExt15(entity.getExt15());
    ordSalesbillEntity.setExt16(entity.getExt16());
    ordSalesbillEntity.setExt17(entity.getExt17());
    ordSalesbillEntity.setExt18(entity.getExt18());
    ordSalesbillEntity.setExt19(entity.getExt19());
    ordSalesbillEntity.setExt20(entity.getExt20());
    ordSalesbillEntity.setExt21(entity.getExt21());
    ordSalesbillEntity.setExt22(entity.getExt22());
    ordSalesbillEntity.setExt23(entity.getExt23());
    ordSalesbillEntity.setExt24(entity.getExt24());
    ordSalesbillEntity.setExt25(entity.getExt25());
    ordSalesbillEntity.setSystemOrigType(entity.getSystemOrigType());
    ordSalesbillEntity.setChannel(entity.getChannel());

    return ordSalesbillEntity;
  }

  /**
   * Converts a list of items while keeping their order. A null list returns null and an empty list
   * returns an empty list. A null element becomes a null entry, because adapterBillToEntity
   * returns null for it, so any non-null result has the input's size.
   */
  @Override
  public List<OrdSalesbillItemEntity> adapterBillToEntityList(List<InvoiceBillItem> itemEntityList) {
    // Returning null instead of an empty list means callers must check the result for null.
    if ( itemEntityList == null ) {
      return null;
    }

    // The capacity is preset to the input size, so the list never needs to grow while it fills.
    List<OrdSalesbillItemEntity> list = new ArrayList<OrdSalesbillItemEntity>( itemEntityList.size() );
    for ( InvoiceBillItem invoiceBillItem : itemEntityList ) {
      // A NumberFormatException from a user field stops the loop, so the caller gets the exception
      // and no partial list.
      list.add( adapterBillToEntity( invoiceBillItem ) );
    }

    return list;
  }

  /**
   * Follows the same contract for header records: null in gives null out, empty in gives an empty
   * list out, and order and size are kept. Null elements stay null through
   * adapterBillItemToEntity.
   */
  @Override
  public List<OrdSalesbillEntity> adapterBillItemToEntityList(List<InvoiceBillMainExt> entityList) {
    if ( entityList == null ) {
      return null;
    }

    List<OrdSalesbillEntity> list = new ArrayList<OrdSalesbillEntity>( entityList.size() );
    for ( InvoiceBillMainExt invoiceBillMainExt : entityList ) {
      // Each element goes through the single-record method, so user-id parsing failures surface
      // from here as well.
      list.add( adapterBillItemToEntity( invoiceBillMainExt ) );
    }

    return list;
  }

}
