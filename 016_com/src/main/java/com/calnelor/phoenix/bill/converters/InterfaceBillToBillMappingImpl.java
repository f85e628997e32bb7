/*
 * Copies uploaded sales-bill data in two steps: upload DTOs for a bill header and its lines become
 * interface-table entities, and interface entities then become sales-bill entities. Each
 * single-object method creates a new target and returns null for a null source. Otherwise it moves
 * values field by field, passing most getter results straight to the matching setter; only three
 * values change type on the way. The two list methods loop over their input and hand each element
 * to the overloaded single-object method, so lists follow exactly the same rules as single
 * objects. No instance state is kept, so the methods can be called in any order.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.UploadBillMain;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component, so callers obtain it by injection through the
 * InterfaceBillToBillMapping type. The class declares no fields. Each call only builds and returns
 * new objects, so one instance can serve many callers without one call's data showing up in
 * another's.
 */
@Component
public class InterfaceBillToBillMappingImpl implements InterfaceBillToBillMapping {

  /**
   * Turns one interface-table bill line into a sales-bill line, moving every value unchanged, with
   * no type conversion. Lines carry Ext1 through Ext20 only, while the header mapping below moves
   * Ext1 through Ext25.
   */
  @Override
  public OrdSalesbillItemEntity interFaceBillToEntity(OrdSalesbillInterfaceItemEntity itemEntity) {
    // A null source yields null rather than an empty entity. The list method depends on this: a
    // null element in the input becomes a null entry in the result instead of causing an
    // exception.
    if ( itemEntity == null ) {
      return null;
    }

    // The target starts from its no-argument constructor, so any target field not set below keeps
    // whatever default that constructor gives.
    OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

    // Reusing the interface row's id gives the new line the same key as the row it came from,
    // which keeps the two matched one-for-one.
    ordSalesbillItemEntity.setId( itemEntity.getId() );
    ordSalesbillItemEntity.setSpecialAdditionStr( itemEntity.getSpecialAdditionStr() );
    ordSalesbillItemEntity.setSalesbillItemId( itemEntity.getSalesbillItemId() );
    ordSalesbillItemEntity.setSalesbillItemNo( itemEntity.getSalesbillItemNo() );
    ordSalesbillItemEntity.setSalesbillId( itemEntity.getSalesbillId() );
    ordSalesbillItemEntity.setSalesbillNo( itemEntity.getSalesbillNo() );
    ordSalesbillItemEntity.setBusinessBillType( itemEntity.getBusinessBillType() );
    ordSalesbillItemEntity.setInvoiceType( itemEntity.getInvoiceType() );
    ordSalesbillItemEntity.setItemCode( itemEntity.getItemCode() );
    ordSalesbillItemEntity.setItemName( itemEntity.getItemName() );
    ordSalesbillItemEntity.setSplitCode( itemEntity.getSplitCode() );
    ordSalesbillItemEntity.setItemTypeCode( itemEntity.getItemTypeCode() );
    ordSalesbillItemEntity.setItemShortName( itemEntity.getItemShortName() );
    ordSalesbillItemEntity.setItemSpec( itemEntity.getItemSpec() );
    // The discount and prepayment values come as with-tax, without-tax and tax triples for the
    // outer and inner sides. They are moved as given, and nothing here recomputes one part from
    // the others, so any agreement within a triple must already hold in the source.
    ordSalesbillItemEntity.setUnitPriceWithTax( itemEntity.getUnitPriceWithTax() );
    ordSalesbillItemEntity.setUnitPrice( itemEntity.getUnitPrice() );
    ordSalesbillItemEntity.setOutterDiscountWithTax( itemEntity.getOutterDiscountWithTax() );
    ordSalesbillItemEntity.setOutterDiscountWithoutTax( itemEntity.getOutterDiscountWithoutTax() );
    ordSalesbillItemEntity.setOutterDiscountTax( itemEntity.getOutterDiscountTax() );
    ordSalesbillItemEntity.setInnerDiscountWithTax( itemEntity.getInnerDiscountWithTax() );
    ordSalesbillItemEntity.setInnerDiscountWithoutTax( itemEntity.getInnerDiscountWithoutTax() );
    ordSalesbillItemEntity.setInnerDiscountTax( itemEntity.getInnerDiscountTax() );
    ordSalesbillItemEntity.setOutterPrepayAmountWithTax( itemEntity.getOutterPrepayAmountWithTax() );
    ordSalesbillItemEntity.setOutterPrepayAmountWithoutTax( itemEntity.getOutterPrepayAmountWithoutTax() );
    ordSalesbillItemEntity.setOutterPrepayAmountTax( itemEntity.getOutterPrepayAmountTax() );
    ordSalesbillItemEntity.setInnerPrepayAmountWithTax( itemEntity.getInnerPrepayAmountWithTax() );
    ordSalesbillItemEntity.setInnerPrepayAmountWithoutTax( itemEntity.getInnerPrepayAmountWithoutTax() );
    ordSalesbillItemEntity.setInnerPrepayAmountTax( itemEntity.getInnerPrepayAmountTax() );
    // Quantity, unit prices and line amounts are copied independently. Nothing multiplies quantity
    // by price, so a line of 2 at 10.00 keeps whatever amountWithTax the source stated, even if
    // that is not 20.00.
    ordSalesbillItemEntity.setQuantity( itemEntity.getQuantity() );
    ordSalesbillItemEntity.setQuantityUnit( itemEntity.getQuantityUnit() );
    ordSalesbillItemEntity.setAmountWithTax( itemEntity.getAmountWithTax() );
    ordSalesbillItemEntity.setAmountWithoutTax( itemEntity.getAmountWithoutTax() );
    ordSalesbillItemEntity.setTaxAmount( itemEntity.getTaxAmount() );
    ordSalesbillItemEntity.setTaxRate( itemEntity.getTaxRate() );
    ordSalesbillItemEntity.setTaxPre( itemEntity.getTaxPre() );
    ordSalesbillItemEntity.setTaxPreCon( itemEntity.getTaxPreCon() );
    ordSalesbillItemEntity.setZeroTax( itemEntity.getZeroTax() );
    ordSalesbillItemEntity.setDeductions( itemEntity.getDeductions() );
    ordSalesbillItemEntity.setStatus( itemEntity.getStatus() );
    ordSalesbillItemEntity.setGoodsTaxNo( itemEntity.getGoodsTaxNo() );
    ordSalesbillItemEntity.setTaxConvertCode( itemEntity.getTaxConvertCode() );
    ordSalesbillItemEntity.setGoodsNoVer( itemEntity.getGoodsNoVer() );
    ordSalesbillItemEntity.setLargeCategoryName( itemEntity.getLargeCategoryName() );
    ordSalesbillItemEntity.setMedianCategoryName( itemEntity.getMedianCategoryName() );
    ordSalesbillItemEntity.setSmallCategoryName( itemEntity.getSmallCategoryName() );
    // Audit fields are carried over from the interface row rather than stamped with the current
    // time or user. The resulting line therefore shows when and by whom the interface row was
    // created and last updated.
    ordSalesbillItemEntity.setCreateTime( itemEntity.getCreateTime() );
    ordSalesbillItemEntity.setCreateUser( itemEntity.getCreateUser() );
    ordSalesbillItemEntity.setUpdateTime( itemEntity.getUpdateTime() );
    ordSalesbillItemEntity.setUpdateUser( itemEntity.getUpdateUser() );
    ordSalesbillItemEntity.setOrigin( itemEntity.getOrigin() );
    ordSalesbillItemEntity.setCustomerNo( itemEntity.getCustomerNo() );
    ordSalesbillItemEntity.setSellerTenantId( itemEntity.getSellerTenantId() );
    ordSalesbillItemEntity.setPurchaserTenantId( itemEntity.getPurchaserTenantId() );
    ordSalesbillItemEntity.setRemark( itemEntity.getRemark() );
    ordSalesbillItemEntity.setExt1( itemEntity.getExt1() );
    ordSalesbillItemEntity.setExt2( itemEntity.getExt2() );
    ordSalesbillItemEntity.setExt3( itemEntity.getExt3() );
    ordSalesbillItemEntity.setExt4( itemEntity.getExt4() );
    ordSalesbillItemEntity.setExt5( itemEntity.getExt5() );
    ordSalesbillItemEntity.setExt6( itemEntity.getExt6() );
    ordSalesbillItemEntity.setExt7( itemEntity.getExt7() );
    ordSalesbillItemEntity.setExt8( itemEntity.getExt8() );
    ordSalesbillItemEntity.setExt9( itemEntity.getExt9() );
    ordSalesbillItemEntity.setExt10( itemEntity.getExt10() );
    ordSalesbillItemEntity.setExt11( itemEntity.getExt11() );
    ordSalesbillItemEntity.setExt12( itemEntity.getExt12() );
    ordSalesbillItemEntity.setExt13( itemEntity.getExt13() );
    ordSalesbillItemEntity.setExt14( itemEntity.getExt14() );
    ordSalesbillItemEntity.setExt15( itemEntity.getExt15() );
    ordSalesbillItemEntity.setExt16( itemEntity.getExt16() );
    ordSalesbillItemEntity.setExt17( itemEntity.getExt17() );
    ordSalesbillItemEntity.setExt18( itemEntity.getExt18() );
    ordSalesbillItemEntity.setExt19( itemEntity.getExt19() );
    ordSalesbillItemEntity.setExt20( itemEntity.getExt20() );
    // SpecialItemType is the last value moved. Nothing in this method copies fields generically,
    // so a field added to both line types reaches the bill line only if a setter call is added
    // here.
    ordSalesbillItemEntity.setSpecialItemType( itemEntity.getSpecialItemType() );

    return ordSalesbillItemEntity;
  }

  /**
   * Builds a sales-bill header from an interface-table header. Almost every value passes
   * unchanged: ids, seller and purchaser details, amounts, flags, audit fields and Ext1 through
   * Ext25. The import batch number is the only value converted, into a String.
   */
  @Override
  public OrdSalesbillEntity interFaceBillToEntity(OrdSalesbillInterfaceEntity entity) {
    // Null in, null out, which lets the header list method map a null element to a null entry.
    if ( entity == null ) {
      return null;
    }

    OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

    ordSalesbillEntity.setId( entity.getId() );
    ordSalesbillEntity.setSalesbillId( entity.getSalesbillId() );
    ordSalesbillEntity.setSalesbillNo( entity.getSalesbillNo() );
    ordSalesbillEntity.setSellerNo( entity.getSellerNo() );
    ordSalesbillEntity.setSellerName( entity.getSellerName() );
    ordSalesbillEntity.setSellerTaxNo( entity.getSellerTaxNo() );
    ordSalesbillEntity.setSellerTel( entity.getSellerTel() );
    ordSalesbillEntity.setSellerAddress( entity.getSellerAddress() );
    ordSalesbillEntity.setSellerBankName( entity.getSellerBankName() );
    ordSalesbillEntity.setSellerBankAccount( entity.getSellerBankAccount() );
    ordSalesbillEntity.setSellerGroupId( entity.getSellerGroupId() );
    ordSalesbillEntity.setSellerId( entity.getSellerId() );
    ordSalesbillEntity.setPurchaserNo( entity.getPurchaserNo() );
    ordSalesbillEntity.setPurchaserName( entity.getPurchaserName() );
    ordSalesbillEntity.setPurchaserTaxNo( entity.getPurchaserTaxNo() );
    ordSalesbillEntity.setPurchaserTel( entity.getPurchaserTel() );
    ordSalesbillEntity.setPurchaserAddress( entity.getPurchaserAddress() );
    ordSalesbillEntity.setPurchaserBankName( entity.getPurchaserBankName() );
    ordSalesbillEntity.setPurchaserBankAccount( entity.getPurchaserBankAccount() );
    ordSalesbillEntity.setPurchaserGroupId( entity.getPurchaserGroupId() );
    ordSalesbillEntity.setPurchaserId( entity.getPurchaserId() );
    ordSalesbillEntity.setBusinessBillType( entity.getBusinessBillType() );
    ordSalesbillEntity.setTaxInvoiceSource( entity.getTaxInvoiceSource() );
    ordSalesbillEntity.setSystemOrig( entity.getSystemOrig() );
    ordSalesbillEntity.setSalesbillType( entity.getSalesbillType() );
    ordSalesbillEntity.setReceiptType( entity.getReceiptType() );
    ordSalesbillEntity.setInvoiceType( entity.getInvoiceType() );
    ordSalesbillEntity.setPriceMethod( entity.getPriceMethod() );
    ordSalesbillEntity.setAmountWithTax( entity.getAmountWithTax() );
    ordSalesbillEntity.setAmountWithoutTax( entity.getAmountWithoutTax() );
    ordSalesbillEntity.setTaxAmount( entity.getTaxAmount() );
    // Already-made amounts and discount totals are copied as stored, not derived from the line
    // items. Headers and lines are converted separately, and nothing here checks that a header's
    // totals match its lines.
    ordSalesbillEntity.setAlreadyMakeAmountWithTax( entity.getAlreadyMakeAmountWithTax() );
    ordSalesbillEntity.setAlreadyMakeAmountWithoutTax( entity.getAlreadyMakeAmountWithoutTax() );
    ordSalesbillEntity.setAlreadyMakeAmountTaxAmount( entity.getAlreadyMakeAmountTaxAmount() );
    ordSalesbillEntity.setDiscountWithTaxTotal( entity.getDiscountWithTaxTotal() );
    ordSalesbillEntity.setDiscountWithoutTaxTotal( entity.getDiscountWithoutTaxTotal() );
    ordSalesbillEntity.setDiscountTaxAmountTotal( entity.getDiscountTaxAmountTotal() );
    ordSalesbillEntity.setOutterDiscountWithTax( entity.getOutterDiscountWithTax() );
    ordSalesbillEntity.setOutterDiscountWithoutTax( entity.getOutterDiscountWithoutTax() );
    ordSalesbillEntity.setInnerDiscountWithTax( entity.getInnerDiscountWithTax() );
    ordSalesbillEntity.setInnerDiscountWithoutTax( entity.getInnerDiscountWithoutTax() );
    ordSalesbillEntity.setOutterPrepayAmountWithTax( entity.getOutterPrepayAmountWithTax() );
    ordSalesbillEntity.setOutterPrepayAmountWithoutTax( entity.getOutterPrepayAmountWithoutTax() );
    ordSalesbillEntity.setInnerPrepayAmountWithTax( entity.getInnerPrepayAmountWithTax() );
    ordSalesbillEntity.setInnerPrepayAmountWithoutTax( entity.getInnerPrepayAmountWithoutTax() );
    ordSalesbillEntity.setCooperateFlag( entity.getCooperateFlag() );
    ordSalesbillEntity.setUploadConfirmFlag( entity.getUploadConfirmFlag() );
    ordSalesbillEntity.setReceiveConfirmFlag( entity.getReceiveConfirmFlag() );
    ordSalesbillEntity.setStatus( entity.getStatus() );
    ordSalesbillEntity.setCooperateModifyStatus( entity.getCooperateModifyStatus() );
    ordSalesbillEntity.setOriginInvoiceNo( entity.getOriginInvoiceNo() );
    ordSalesbillEntity.setOriginInvoiceCode( entity.getOriginInvoiceCode() );
    ordSalesbillEntity.setOriginInvoiceType( entity.getOriginInvoiceType() );
    ordSalesbillEntity.setOriginPaperDrawDate( entity.getOriginPaperDrawDate() );
    ordSalesbillEntity.setRedNotification( entity.getRedNotification() );
    ordSalesbillEntity.setCheckerName( entity.getCheckerName() );
    ordSalesbillEntity.setCashierName( entity.getCashierName() );
    ordSalesbillEntity.setInvoicerName( entity.getInvoicerName() );
    ordSalesbillEntity.setReceiveUserEmail( entity.getReceiveUserEmail() );
    ordSalesbillEntity.setReceiveUserTel( entity.getReceiveUserTel() );
    ordSalesbillEntity.setCreateTime( entity.getCreateTime() );
    ordSalesbillEntity.setCreateUser( entity.getCreateUser() );
    ordSalesbillEntity.setUpdateTime( entity.getUpdateTime() );
    ordSalesbillEntity.setUpdateUser( entity.getUpdateUser() );
    // The organisation is carried by sysOrgId here. The upload mapping below fills sysOrgCode
    // instead and never sets sysOrgId, so a header that goes upload → interface → bill gets only
    // the sysOrgId placed on the interface row between those two calls.
    ordSalesbillEntity.setSysOrgId( entity.getSysOrgId() );
    ordSalesbillEntity.setUsingStatus( entity.getUsingStatus() );
    ordSalesbillEntity.setCustomerNo( entity.getCustomerNo() );
    ordSalesbillEntity.setAddressee( entity.getAddressee() );
    ordSalesbillEntity.setAddresseeTel( entity.getAddresseeTel() );
    ordSalesbillEntity.setAddresseeProvince( entity.getAddresseeProvince() );
    ordSalesbillEntity.setAddresseeCity( entity.getAddresseeCity() );
    ordSalesbillEntity.setAddresseeCounty( entity.getAddresseeCounty() );
    ordSalesbillEntity.setDirection( entity.getDirection() );
    ordSalesbillEntity.setLogisticRemark( entity.getLogisticRemark() );
    ordSalesbillEntity.setSellerTenantId( entity.getSellerTenantId() );
    ordSalesbillEntity.setPurchaserTenantId( entity.getPurchaserTenantId() );
    ordSalesbillEntity.setRemark( entity.getRemark() );
    ordSalesbillEntity.setExt1( entity.getExt1() );
    ordSalesbillEntity.setExt2( entity.getExt2() );
    ordSalesbillEntity.setExt3( entity.getExt3() );
    ordSalesbillEntity.setExt4( entity.getExt4() );
    ordSalesbillEntity.setExt5( entity.getExt5() );
    ordSalesbillEntity.setExt6( entity.getExt6() );
    ordSalesbillEntity.setExt7( entity.getExt7() );
    ordSalesbillEntity.setExt8( entity.getExt8() );
    ordSalesbillEntity.setExt9( entity.getExt9() );
    ordSalesbillEntity.setExt10( entity.getExt10() );
    ordSalesbillEntity.setExt11( entity.getExt11() );
    ordSalesbillEntity.setExt12( entity.getExt12() );
    ordSalesbillEntity.setExt13( entity.getExt13() );
    ordSalesbillEntity.setExt14( entity.getExt14() );
    ordSalesbillEntity.setExt15( entity.getExt15() );
    ordSalesbillEntity.setExt16( entity.getExt16() );
    ordSalesbillEntity.setExt17( entity.getExt17() );
    ordSalesbillEntity.setExt18( entity.getExt18() );
    ordSalesbillEntity.setExt19( entity.getExt19() );
    ordSalesbillEntity.setExt20( entity.getExt20() );
    ordSalesbillEntity.setExt21( entity.getExt21() );
    ordSalesbillEntity.setExt22( entity.getExt22() );
    ordSalesbillEntity.setExt23( entity.getExt23() );
    ordSalesbillEntity.setExt24( entity.getExt24() );
    ordSalesbillEntity.setExt25( entity.getExt25() );
    // Operator, title ids and making reason are moved unchanged. The upload mapping below sets
    // none of them, so they reach the bill only if the interface row received them some other way.
    ordSalesbillEntity.setOperatorId( entity.getOperatorId() );
    ordSalesbillEntity.setSellerTitleId( entity.getSellerTitleId() );
    ordSalesbillEntity.setPurchaserTitleId( entity.getPurchaserTitleId() );
    ordSalesbillEntity.setMakingReason( entity.getMakingReason() );
    // The null check leaves importBatchNo at the target's default when the source has none,
    // instead of passing null into String.valueOf. A present value is turned into text by
    // String.valueOf; a numeric batch number of 42, for example, arrives on the bill as "42".
    if ( entity.getImportBatchNo() != null ) {
      ordSalesbillEntity.setImportBatchNo( String.valueOf( entity.getImportBatchNo() ) );
    }
    // Channel is copied here without conversion. The parse from text to a Long happens earlier, in
    // the upload mapping, when the interface row is filled.
    ordSalesbillEntity.setChannel( entity.getChannel() );
    // Of the three processing fields on the interface header, only processRemark is carried to the
    // bill. The processFlag and unIssuanceReason values set by the upload mapping stay on the
    // interface row.
    ordSalesbillEntity.setProcessRemark( entity.getProcessRemark() );
    ordSalesbillEntity.setPurchaserType( entity.getPurchaserType() );

    return ordSalesbillEntity;
  }

  /**
   * Maps a list of interface lines to bill lines, keeping both order and size. A null list gives
   * null, an empty list gives an empty list, and each null element gives a null entry at the same
   * position.
   */
  @Override
  public List<OrdSalesbillItemEntity> interFaceBillItemToEntityList(List<OrdSalesbillInterfaceItemEntity> itemEntityList) {
    if ( itemEntityList == null ) {
      return null;
    }

    // Presizing to the input size fits the one-entry-per-element loop; for example, 3 lines in
    // means capacity 3 and exactly 3 entries out.
    List<OrdSalesbillItemEntity> list = new ArrayList<OrdSalesbillItemEntity>( itemEntityList.size() );
    for ( OrdSalesbillInterfaceItemEntity ordSalesbillInterfaceItemEntity : itemEntityList ) {
      // Overload resolution uses the loop variable's declared type, so this call reaches the line
      // mapping above, not the header mapping that shares its name.
      list.add( interFaceBillToEntity( ordSalesbillInterfaceItemEntity ) );
    }

    return list;
  }

  /**
   * Header counterpart of the line list method, with the same rules: same order and size, null for
   * a null list, an empty result for an empty list, and null entries for null elements.
   */
  @Override
  public List<OrdSalesbillEntity> interFaceBillToEntityList(List<OrdSalesbillInterfaceEntity> entityList) {
    if ( entityList == null ) {
      return null;
    }

    List<OrdSalesbillEntity> list = new ArrayList<OrdSalesbillEntity>( entityList.size() );
    for ( OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity : entityList ) {
      // The element type OrdSalesbillInterfaceEntity selects the header overload of
      // interFaceBillToEntity.
      list.add( interFaceBillToEntity( ordSalesbillInterfaceEntity ) );
    }

    return list;
  }

  /**
   * Fills a new interface-table header from an uploaded bill header DTO. Only values the upload
   * carries are set. The id, salesbillId, seller and purchaser ids, tenant ids, status and the
   * create/update audit fields are left alone, so they keep the new entity's defaults after this
   * call. Two values change type: the price method is narrowed with intValue and the channel is
   * parsed from text to a Long.
   */
  @Override
  public OrdSalesbillInterfaceEntity uploadBillMainDtoToInterface(UploadBillMain salesBillMain) {
    if ( salesBillMain == null ) {
      return null;
    }

    OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity = new OrdSalesbillInterfaceEntity();

    // unIssuanceReason and processFlag are kept only on the interface row; the header mapping
    // above carries processRemark alone to the bill.
    ordSalesbillInterfaceEntity.setUnIssuanceReason( salesBillMain.getUnIssuanceReason() );
    ordSalesbillInterfaceEntity.setProcessFlag( salesBillMain.getProcessFlag() );
    ordSalesbillInterfaceEntity.setProcessRemark( salesBillMain.getProcessRemark() );
    ordSalesbillInterfaceEntity.setSalesbillNo( salesBillMain.getSalesbillNo() );
    ordSalesbillInterfaceEntity.setSellerNo( salesBillMain.getSellerNo() );
    ordSalesbillInterfaceEntity.setSellerName( salesBillMain.getSellerName() );
    ordSalesbillInterfaceEntity.setSellerTaxNo( salesBillMain.getSellerTaxNo() );
    ordSalesbillInterfaceEntity.setSellerTel( salesBillMain.getSellerTel() );
    ordSalesbillInterfaceEntity.setSellerAddress( salesBillMain.getSellerAddress() );
    ordSalesbillInterfaceEntity.setSellerBankName( salesBillMain.getSellerBankName() );
    ordSalesbillInterfaceEntity.setSellerBankAccount( salesBillMain.getSellerBankAccount() );
    ordSalesbillInterfaceEntity.setSellerGroupId( salesBillMain.getSellerGroupId() );
    ordSalesbillInterfaceEntity.setPurchaserNo( salesBillMain.getPurchaserNo() );
    ordSalesbillInterfaceEntity.setPurchaserName( salesBillMain.getPurchaserName() );
    ordSalesbillInterfaceEntity.setPurchaserTaxNo( salesBillMain.getPurchaserTaxNo() );
    ordSalesbillInterfaceEntity.setPurchaserTel( salesBillMain.getPurchaserTel() );
    ordSalesbillInterfaceEntity.setPurchaserAddress( salesBillMain.getPurchaserAddress() );
    ordSalesbillInterfaceEntity.setPurchaserBankName( salesBillMain.getPurchaserBankName() );
    ordSalesbillInterfaceEntity.setPurchaserBankAccount( salesBillMain.getPurchaserBankAccount() );
    ordSalesbillInterfaceEntity.setPurchaserGroupId( salesBillMain.getPurchaserGroupId() );
    ordSalesbillInterfaceEntity.setBusinessBillType( salesBillMain.getBusinessBillType() );
    ordSalesbillInterfaceEntity.setTaxInvoiceSource( salesBillMain.getTaxInvoiceSource() );
    ordSalesbillInterfaceEntity.setSalesbillType( salesBillMain.getSalesbillType() );
    ordSalesbillInterfaceEntity.setReceiptType( salesBillMain.getReceiptType() );
    ordSalesbillInterfaceEntity.setInvoiceType( salesBillMain.getInvoiceType() );
    // The guard skips the setter when the DTO has no price method, leaving the target's default.
    // Otherwise intValue() converts the DTO's number to the int the entity takes, so a value such
    // as 1 passes through as 1.
    if ( salesBillMain.getPriceMethod() != null ) {
      ordSalesbillInterfaceEntity.setPriceMethod( salesBillMain.getPriceMethod().intValue() );
    }
    ordSalesbillInterfaceEntity.setAmountWithTax( salesBillMain.getAmountWithTax() );
    ordSalesbillInterfaceEntity.setAmountWithoutTax( salesBillMain.getAmountWithoutTax() );
    ordSalesbillInterfaceEntity.setTaxAmount( salesBillMain.getTaxAmount() );
    ordSalesbillInterfaceEntity.setOutterDiscountWithTax( salesBillMain.getOutterDiscountWithTax() );
    ordSalesbillInterfaceEntity.setOutterDiscountWithoutTax( salesBillMain.getOutterDiscountWithoutTax() );
    ordSalesbillInterfaceEntity.setInnerDiscountWithTax( salesBillMain.getInnerDiscountWithTax() );
    ordSalesbillInterfaceEntity.setInnerDiscountWithoutTax( salesBillMain.getInnerDiscountWithoutTax() );
    ordSalesbillInterfaceEntity.setOutterPrepayAmountWithTax( salesBillMain.getOutterPrepayAmountWithTax() );
    ordSalesbillInterfaceEntity.setOutterPrepayAmountWithoutTax( salesBillMain.getOutterPrepayAmountWithoutTax() );
    ordSalesbillInterfaceEntity.setInnerPrepayAmountWithTax( salesBillMain.getInnerPrepayAmountWithTax() );
    ordSalesbillInterfaceEntity.setInnerPrepayAmountWithoutTax( salesBillMain.getInnerPrepayAmountWithoutTax() );
    ordSalesbillInterfaceEntity.setOriginInvoiceNo( salesBillMain.getOriginInvoiceNo() );
    ordSalesbillInterfaceEntity.setOriginInvoiceCode( salesBillMain.getOriginInvoiceCode() );
    ordSalesbillInterfaceEntity.setOriginInvoiceType( salesBillMain.getOriginInvoiceType() );
    ordSalesbillInterfaceEntity.setOriginPaperDrawDate( salesBillMain.getOriginPaperDrawDate() );
    ordSalesbillInterfaceEntity.setRedNotification( salesBillMain.getRedNotification() );
    ordSalesbillInterfaceEntity.setCheckerName( salesBillMain.getCheckerName() );
    ordSalesbillInterfaceEntity.setCashierName( salesBillMain.getCashierName() );
    ordSalesbillInterfaceEntity.setInvoicerName( salesBillMain.getInvoicerName() );
    ordSalesbillInterfaceEntity.setReceiveUserEmail( salesBillMain.getReceiveUserEmail() );
    ordSalesbillInterfaceEntity.setReceiveUserTel( salesBillMain.getReceiveUserTel() );
    // The organisation arrives as a code and is stored as sysOrgCode; no sysOrgId is derived from
    // it here.
    ordSalesbillInterfaceEntity.setSysOrgCode( salesBillMain.getSysOrgCode() );
    ordSalesbillInterfaceEntity.setUsingStatus( salesBillMain.getUsingStatus() );
    ordSalesbillInterfaceEntity.setAddressee( salesBillMain.getAddressee() );
    ordSalesbillInterfaceEntity.setAddresseeTel( salesBillMain.getAddresseeTel() );
    ordSalesbillInterfaceEntity.setAddresseeProvince( salesBillMain.getAddresseeProvince() );
    ordSalesbillInterfaceEntity.setAddresseeCity( salesBillMain.getAddresseeCity() );
    ordSalesbillInterfaceEntity.setAddresseeCounty( salesBillMain.getAddresseeCounty() );
    ordSalesbillInterfaceEntity.setDirection( salesBillMain.getDirection() );
    ordSalesbillInterfaceEntity.setLogisticRemark( salesBillMain.getLogisticRemark() );
    ordSalesbillInterfaceEntity.setRemark( salesBillMain.getRemark() );
    ordSalesbillInterfaceEntity.setExt1( salesBillMain.getExt1() );
    ordSalesbillInterfaceEntity.setExt2( salesBillMain.getExt2() );
    ordSalesbillInterfaceEntity.setExt3( salesBillMain.getExt3() );
    ordSalesbillInterfaceEntity.setExt4( salesBillMain.getExt4() );
    ordSalesbillInterfaceEntity.setExt5( salesBillMain.getExt5() );
    ordSalesbillInterfaceEntity.setExt6( salesBillMain.getExt6() );
    ordSalesbillInterfaceEntity.setExt7( salesBillMain.getExt7() );
    ordSalesbillInterfaceEntity.setExt8( salesBillMain.getExt8() );
    ordSalesbillInterfaceEntity.setExt9( salesBillMain.getExt9() );
    ordSalesbillInterfaceEntity.setExt10( salesBillMain.getExt10() );
    ordSalesbillInterfaceEntity.setExt11( salesBillMain.getExt11() );
    ordSalesbillInterfaceEntity.setExt12( salesBillMain.getExt12() );
    ordSalesbillInterfaceEntity.setExt13( salesBillMain.getExt13() );
    ordSalesbillInterfaceEntity.setExt14( salesBillMain.getExt14() );
    ordSalesbillInterfaceEntity.setExt15( salesBillMain.getExt15() );
    ordSalesbillInterfaceEntity.setExt16( salesBillMain.getExt16() );
    ordSalesbillInterfaceEntity.setExt17( salesBillMain.getExt17() );
    ordSalesbillInterfaceEntity.setExt18( salesBillMain.getExt18() );
    ordSalesbillInterfaceEntity.setExt19( salesBillMain.getExt19() );
    ordSalesbillInterfaceEntity.setExt20( salesBillMain.getExt20() );
    ordSalesbillInterfaceEntity.setExt21( salesBillMain.getExt21() );
    ordSalesbillInterfaceEntity.setExt22( salesBillMain.getExt22() );
    ordSalesbillInterfaceEntity.setExt23( salesBillMain.getExt23() );
    ordSalesbillInterfaceEntity.setExt24( salesBillMain.getExt24() );
    ordSalesbillInterfaceEntity.setExt25( salesBillMain.getExt25() );
    ordSalesbillInterfaceEntity.setPurchaserType( salesBillMain.getPurchaserType() );
    // bizorderDateTime is stored on the interface row, but the header mapping above does not move
    // it to the bill entity.
    ordSalesbillInterfaceEntity.setBizorderDateTime( salesBillMain.getBizorderDateTime() );
    // Channel arrives as text and is parsed as a decimal long, so "12" becomes 12L. The null check
    // skips parsing when the value is absent. Text that is not a plain decimal number, such as one
    // with letters or spaces, makes Long.parseLong throw NumberFormatException, and the mapping
    // then ends without returning an entity.
    if ( salesBillMain.getChannel() != null ) {
      ordSalesbillInterfaceEntity.setChannel( Long.parseLong( salesBillMain.getChannel() ) );
    }

    return ordSalesbillInterfaceEntity;
  }

  /**
   * Fills a new interface-table line from an uploaded line DTO, moving every value without
   * conversion. Parent links (salesbillId, salesbillNo), the id, status, splitCode, goodsNoVer,
   * businessBillType, customerNo, tenant ids and audit fields are not set here, so they keep the
   * new entity's defaults after this call.
   */
  @Override
  public OrdSalesbillInterfaceItemEntity uploadBillItemDtoToInterface(UploadBillItems uploadBillItems) {
    if ( uploadBillItems == null ) {
      return null;
    }

    OrdSalesbillInterfaceItemEntity ordSalesbillInterfaceItemEntity = new OrdSalesbillInterfaceItemEntity();

    // Copying begins with the line number; nothing here checks that it is present or unique within
    // its bill.
    ordSalesbillInterfaceItemEntity.setSalesbillItemNo( uploadBillItems.getSalesbillItemNo() );
    ordSalesbillInterfaceItemEntity.setInvoiceType( uploadBillItems.getInvoiceType() );
    ordSalesbillInterfaceItemEntity.setItemCode( uploadBillItems.getItemCode() );
    ordSalesbillInterfaceItemEntity.setItemName( uploadBillItems.getItemName() );
    ordSalesbillInterfaceItemEntity.setItemTypeCode( uploadBillItems.getItemTypeCode() );
    ordSalesbillInterfaceItemEntity.setItemShortName( uploadBillItems.getItemShortName() );
    ordSalesbillInterfaceItemEntity.setItemSpec( uploadBillItems.getItemSpec() );
    ordSalesbillInterfaceItemEntity.setUnitPriceWithTax( uploadBillItems.getUnitPriceWithTax() );
    ordSalesbillInterfaceItemEntity.setUnitPrice( uploadBillItems.getUnitPrice() );
    ordSalesbillInterfaceItemEntity.setOutterDiscountWithTax( uploadBillItems.getOutterDiscountWithTax() );
    ordSalesbillInterfaceItemEntity.setOutterDiscountWithoutTax( uploadBillItems.getOutterDiscountWithoutTax() );
    ordSalesbillInterfaceItemEntity.setOutterDiscountTax( uploadBillItems.getOutterDiscountTax() );
    ordSalesbillInterfaceItemEntity.setInnerDiscountWithTax( uploadBillItems.getInnerDiscountWithTax() );
    ordSalesbillInterfaceItemEntity.setInnerDiscountWithoutTax( uploadBillItems.getInnerDiscountWithoutTax() );
    ordSalesbillInterfaceItemEntity.setInnerDiscountTax( uploadBillItems.getInnerDiscountTax() );
    ordSalesbillInterfaceItemEntity.setOutterPrepayAmountWithTax( uploadBillItems.getOutterPrepayAmountWithTax() );
    ordSalesbillInterfaceItemEntity.setOutterPrepayAmountWithoutTax( uploadBillItems.getOutterPrepayAmountWithoutTax() );
    ordSalesbillInterfaceItemEntity.setOutterPrepayAmountTax( uploadBillItems.getOutterPrepayAmountTax() );
    ordSalesbillInterfaceItemEntity.setInnerPrepayAmountWithTax( uploadBillItems.getInnerPrepayAmountWithTax() );
    ordSalesbillInterfaceItemEntity.setInnerPrepayAmountWithoutTax( uploadBillItems.getInnerPrepayAmountWithoutTax() );
    ordSalesbillInterfaceItemEntity.setInnerPrepayAmountTax( uploadBillItems.getInnerPrepayAmountTax() );
    // As in the bill-line mapping, quantity, prices and amounts are taken as sent, with no
    // arithmetic between them.
    ordSalesbillInterfaceItemEntity.setQuantity( uploadBillItems.getQuantity() );
    ordSalesbillInterfaceItemEntity.setQuantityUnit( uploadBillItems.getQuantityUnit() );
    ordSalesbillInterfaceItemEntity.setAmountWithTax( uploadBillItems.getAmountWithTax() );
    ordSalesbillInterfaceItemEntity.setAmountWithoutTax( uploadBillItems.getAmountWithoutTax() );
    ordSalesbillInterfaceItemEntity.setTaxAmount( uploadBillItems.getTaxAmount() );
    ordSalesbillInterfaceItemEntity.setTaxRate( uploadBillItems.getTaxRate() );
    ordSalesbillInterfaceItemEntity.setTaxPre( uploadBillItems.getTaxPre() );
    ordSalesbillInterfaceItemEntity.setTaxPreCon( uploadBillItems.getTaxPreCon() );
    ordSalesbillInterfaceItemEntity.setZeroTax( uploadBillItems.getZeroTax() );
    ordSalesbillInterfaceItemEntity.setDeductions( uploadBillItems.getDeductions() );
    ordSalesbillInterfaceItemEntity.setGoodsTaxNo( uploadBillItems.getGoodsTaxNo() );
    ordSalesbillInterfaceItemEntity.setTaxConvertCode( uploadBillItems.getTaxConvertCode() );
    ordSalesbillInterfaceItemEntity.setLargeCategoryName( uploadBillItems.getLargeCategoryName() );
    ordSalesbillInterfaceItemEntity.setMedianCategoryName( uploadBillItems.getMedianCategoryName() );
    ordSalesbillInterfaceItemEntity.setSmallCategoryName( uploadBillItems.getSmallCategoryName() );
    ordSalesbillInterfaceItemEntity.setOrigin( uploadBillItems.getOrigin() );
    ordSalesbillInterfaceItemEntity.setRemark( uploadBillItems.getRemark() );
    ordSalesbillInterfaceItemEntity.setExt1( uploadBillItems.getExt1() );
    ordSalesbillInterfaceItemEntity.setExt2( uploadBillItems.getExt2() );
    ordSalesbillInterfaceItemEntity.setExt3( uploadBillItems.getExt3() );
    ordSalesbillInterfaceItemEntity.setExt4( uploadBillItems.getExt4() );
    ordSalesbillInterfaceItemEntity.setExt5( uploadBillItems.getExt5() );
    ordSalesbillInterfaceItemEntity.setExt6( uploadBillItems.getExt6() );
    ordSalesbillInterfaceItemEntity.setExt7( uploadBillItems.getExt7() );
    ordSalesbillInterfaceItemEntity.setExt8( uploadBillItems.getExt8() );
    ordSalesbillInterfaceItemEntity.setExt9( uploadBillItems.getExt9() );
    ordSalesbillInterfaceItemEntity.setExt10( uploadBillItems.getExt10() );
    ordSalesbillInterfaceItemEntity.setExt11( uploadBillItems.getExt11() );
    ordSalesbillInterfaceItemEntity.setExt12( uploadBillItems.getExt12() );
    ordSalesbillInterfaceItemEntity.setExt13( uploadBillItems.getExt13() );
    ordSalesbillInterfaceItemEntity.setExt14( uploadBillItems.getExt14() );
    ordSalesbillInterfaceItemEntity.setExt15( uploadBillItems.getExt15() );
    ordSalesbillInterfaceItemEntity.setExt16( uploadBillItems.getExt16() );
    ordSalesbillInterfaceItemEntity.setExt17( uploadBillItems.getExt17() );
    ordSalesbillInterfaceItemEntity.setExt18( uploadBillItems.getExt18() );
    ordSalesbillInterfaceItemEntity.setExt19( uploadBillItems.getExt19() );
    ordSalesbillInterfaceItemEntity.setExt20( uploadBillItems.getExt20() );
    // Every value set in this method is also read by the item overload of interFaceBillToEntity,
    // so nothing an uploaded line carries is dropped between the upload step and the bill step.
    ordSalesbillInterfaceItemEntity.setSpecialItemType( uploadBillItems.getSpecialItemType() );

    return ordSalesbillInterfaceItemEntity;
  }
}
