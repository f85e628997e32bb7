package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.ChangeableItem;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.openv2.BizorderDetailExtendedAttrs;
import com.calnelor.phoenix.bill.models.BillItemDocument;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Field-by-field mapper between the sales bill item entity, ChangeableItem, BillItemDocument and
 * the extended-attribute view. It keeps no state between calls. Values are assigned straight from
 * each getter, so a field added to one side must be added by hand to every method that should
 * carry it.
 */
@Component
public class SalesBillItemMappingImpl implements SalesBillItemMapping {

  @Override
  public BizorderDetailExtendedAttrs converterToExtendedAttrs(OrdSalesbillItemEntity itemEntity) {
    if (itemEntity == null) {
      return null;
    }

    BizorderDetailExtendedAttrs bizorderDetailExtendedAttrs = new BizorderDetailExtendedAttrs();

    bizorderDetailExtendedAttrs.setExt1( itemEntity.getExt1() );
    bizorderDetailExtendedAttrs.setExt2( itemEntity.getExt2() );
    bizorderDetailExtendedAttrs.setExt3( itemEntity.getExt3() );
    bizorderDetailExtendedAttrs.setExt4( itemEntity.getExt4() );
    bizorderDetailExtendedAttrs.setExt5( itemEntity.getExt5() );
    bizorderDetailExtendedAttrs.setExt6( itemEntity.getExt6() );
    bizorderDetailExtendedAttrs.setExt7( itemEntity.getExt7() );
    bizorderDetailExtendedAttrs.setExt8( itemEntity.getExt8() );
    bizorderDetailExtendedAttrs.setExt9( itemEntity.getExt9() );
    bizorderDetailExtendedAttrs.setExt10( itemEntity.getExt10() );
    bizorderDetailExtendedAttrs.setExt11( itemEntity.getExt11() );
    bizorderDetailExtendedAttrs.setExt12( itemEntity.getExt12() );
    bizorderDetailExtendedAttrs.setExt13( itemEntity.getExt13() );
    bizorderDetailExtendedAttrs.setExt14( itemEntity.getExt14() );
    bizorderDetailExtendedAttrs.setExt15( itemEntity.getExt15() );
    bizorderDetailExtendedAttrs.setExt16( itemEntity.getExt16() );
    bizorderDetailExtendedAttrs.setExt17( itemEntity.getExt17() );
    bizorderDetailExtendedAttrs.setExt18( itemEntity.getExt18() );
    bizorderDetailExtendedAttrs.setExt19( itemEntity.getExt19() );
    bizorderDetailExtendedAttrs.setExt20( itemEntity.getExt20() );

    return bizorderDetailExtendedAttrs;
  }

  @Override
  public List<OrdSalesbillItemVO> copyItemVos(List<OrdSalesbillItemVO> maItems) {
    if ( maItems == null ) {
      return null;
    }

    // Presized to the source so the loop never grows the backing array.
    List<OrdSalesbillItemVO> list = new ArrayList<OrdSalesbillItemVO>( maItems.size() );
    for ( OrdSalesbillItemVO ordSalesbillItemVO : maItems ) {
      list.add( copy( ordSalesbillItemVO ) );
    }

    return list;
  }

  @Override
  public ChangeableItem toChangeableItem(OrdSalesbillItemEntity item) {
    if ( item == null ) {
      return null;
    }

    ChangeableItem changeableItem = new ChangeableItem();

    changeableItem.setSalesbillItemId( item.getSalesbillItemId() );
    changeableItem.setSalesbillItemNo( item.getSalesbillItemNo() );
    changeableItem.setSalesbillId( item.getSalesbillId() );
    changeableItem.setSalesbillNo( item.getSalesbillNo() );
    changeableItem.setInvoiceType( item.getInvoiceType() );
    changeableItem.setItemCode( item.getItemCode() );
    changeableItem.setItemName( item.getItemName() );
    changeableItem.setSplitCode( item.getSplitCode() );
    changeableItem.setItemTypeCode( item.getItemTypeCode() );
    changeableItem.setItemShortName( item.getItemShortName() );
    changeableItem.setItemSpec( item.getItemSpec() );
    // Amounts and rates pass through exactly as the entity holds them. No rounding, scaling or tax
    // recalculation happens here, so with-tax, without-tax and tax figures stay consistent only if
    // they already were.
    changeableItem.setUnitPriceWithTax( item.getUnitPriceWithTax() );
    changeableItem.setUnitPrice( item.getUnitPrice() );
    changeableItem.setOutterDiscountWithTax( item.getOutterDiscountWithTax() );
    changeableItem.setOutterDiscountWithoutTax( item.getOutterDiscountWithoutTax() );
    changeableItem.setOutterDiscountTax( item.getOutterDiscountTax() );
    changeableItem.setInnerDiscountWithTax( item.getInnerDiscountWithTax() );
    changeableItem.setInnerDiscountWithoutTax( item.getInnerDiscountWithoutTax() );
    changeableItem.setInnerDiscountTax( item.getInnerDiscountTax() );
    changeableItem.setQuantity( item.getQuantity() );
    changeableItem.setQuantityUnit( item.getQuantityUnit() );
    changeableItem.setAmountWithTax( item.getAmountWithTax() );
    changeableItem.setAmountWithoutTax( item.getAmountWithoutTax() );
    changeableItem.setTaxAmount( item.getTaxAmount() );
    changeableItem.setTaxRate( item.getTaxRate() );
    changeableItem.setTaxPre( item.getTaxPre() );
    changeableItem.setTaxPreCon( item.getTaxPreCon() );
    changeableItem.setZeroTax( item.getZeroTax() );
    changeableItem.setDeductions( item.getDeductions() );
    changeableItem.setGoodsTaxNo( item.getGoodsTaxNo() );
    changeableItem.setTaxConvertCode( item.getTaxConvertCode() );
    changeableItem.setGoodsNoVer( item.getGoodsNoVer() );
    changeableItem.setLargeCategoryName( item.getLargeCategoryName() );
    changeableItem.setMedianCategoryName( item.getMedianCategoryName() );
    changeableItem.setSmallCategoryName( item.getSmallCategoryName() );
    changeableItem.setRemark( item.getRemark() );
    changeableItem.setExt1( item.getExt1() );
    changeableItem.setExt2( item.getExt2() );
    changeableItem.setExt3( item.getExt3() );
    changeableItem.setExt4( item.getExt4() );
    changeableItem.setExt5( item.getExt5() );
    changeableItem.setExt6( item.getExt6() );
    changeableItem.setExt7( item.getExt7() );
    changeableItem.setExt8( item.getExt8() );
    changeableItem.setExt9( item.getExt9() );
    changeableItem.setExt10( item.getExt10() );
    changeableItem.setExt11( item.getExt11() );
    changeableItem.setExt12( item.getExt12() );
    changeableItem.setExt13( item.getExt13() );
    changeableItem.setExt14( item.getExt14() );
    changeableItem.setExt15( item.getExt15() );
    changeableItem.setExt16( item.getExt16() );
    changeableItem.setExt17( item.getExt17() );
    changeableItem.setExt18( item.getExt18() );
    changeableItem.setExt19( item.getExt19() );
    changeableItem.setExt20( item.getExt20() );
    changeableItem.setSpecialItemType( item.getSpecialItemType() );

    return changeableItem;
  }

  @Override
  public List<ChangeableItem> toChangeableItems(List<OrdSalesbillItemEntity> itemEntities) {
    if ( itemEntities == null ) {
      return null;
    }

    List<ChangeableItem> list = new ArrayList<ChangeableItem>( itemEntities.size() );
    for ( OrdSalesbillItemEntity ordSalesbillItemEntity : itemEntities ) {
      list.add( toChangeableItem( ordSalesbillItemEntity ) );
    }

    return list;
  }

  @Override
  public OrdSalesbillItemEntity toItemEntity(ChangeableItem item) {
    if ( item == null ) {
      return null;
    }

    OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

    ordSalesbillItemEntity.setSalesbillItemId( item.getSalesbillItemId() );
    ordSalesbillItemEntity.setSalesbillItemNo( item.getSalesbillItemNo() );
    ordSalesbillItemEntity.setSalesbillId( item.getSalesbillId() );
    ordSalesbillItemEntity.setSalesbillNo( item.getSalesbillNo() );
    ordSalesbillItemEntity.setInvoiceType( item.getInvoiceType() );
    ordSalesbillItemEntity.setItemCode( item.getItemCode() );
    ordSalesbillItemEntity.setItemName( item.getItemName() );
    ordSalesbillItemEntity.setSplitCode( item.getSplitCode() );
    ordSalesbillItemEntity.setItemTypeCode( item.getItemTypeCode() );
    ordSalesbillItemEntity.setItemShortName( item.getItemShortName() );
    ordSalesbillItemEntity.setItemSpec( item.getItemSpec() );
    ordSalesbillItemEntity.setUnitPriceWithTax( item.getUnitPriceWithTax() );
    ordSalesbillItemEntity.setUnitPrice( item.getUnitPrice() );
    ordSalesbillItemEntity.setOutterDiscountWithTax( item.getOutterDiscountWithTax() );
    ordSalesbillItemEntity.setOutterDiscountWithoutTax( item.getOutterDiscountWithoutTax() );
    ordSalesbillItemEntity.setOutterDiscountTax( item.getOutterDiscountTax() );
    ordSalesbillItemEntity.setInnerDiscountWithTax( item.getInnerDiscountWithTax() );
    ordSalesbillItemEntity.setInnerDiscountWithoutTax( item.getInnerDiscountWithoutTax() );
    ordSalesbillItemEntity.setInnerDiscountTax( item.getInnerDiscountTax() );
    ordSalesbillItemEntity.setQuantity( item.getQuantity() );
    ordSalesbillItemEntity.setQuantityUnit( item.getQuantityUnit() );
    ordSalesbillItemEntity.setAmountWithTax( item.getAmountWithTax() );
    ordSalesbillItemEntity.setAmountWithoutTax( item.getAmountWithoutTax() );
    ordSalesbillItemEntity.setTaxAmount( item.getTaxAmount() );
    ordSalesbillItemEntity.setTaxRate( item.getTaxRate() );
    ordSalesbillItemEntity.setTaxPre( item.getTaxPre() );
    ordSalesbillItemEntity.setTaxPreCon( item.getTaxPreCon() );
    ordSalesbillItemEntity.setZeroTax( item.getZeroTax() );
    ordSalesbillItemEntity.setDeductions( item.getDeductions() );
    ordSalesbillItemEntity.setGoodsTaxNo( item.getGoodsTaxNo() );
    ordSalesbillItemEntity.setTaxConvertCode( item.getTaxConvertCode() );
    ordSalesbillItemEntity.setGoodsNoVer( item.getGoodsNoVer() );
    ordSalesbillItemEntity.setLargeCategoryName( item.getLargeCategoryName() );
    ordSalesbillItemEntity.setMedianCategoryName( item.getMedianCategoryName() );
    ordSalesbillItemEntity.setSmallCategoryName( item.getSmallCategoryName() );
    ordSalesbillItemEntity.setRemark( item.getRemark() );
    ordSalesbillItemEntity.setExt1( item.getExt1() );
    ordSalesbillItemEntity.setExt2( item.getExt2() );
    ordSalesbillItemEntity.setExt3( item.getExt3() );
    ordSalesbillItemEntity.setExt4( item.getExt4() );
    ordSalesbillItemEntity.setExt5( item.getExt5() );
    ordSalesbillItemEntity.setExt6( item.getExt6() );
    ordSalesbillItemEntity.setExt7( item.getExt7() );
    ordSalesbillItemEntity.setExt8( item.getExt8() );
    ordSalesbillItemEntity.setExt9( item.getExt9() );
    ordSalesbillItemEntity.setExt10( item.getExt10() );
    ordSalesbillItemEntity.setExt11( item.getExt11() );
    ordSalesbillItemEntity.setExt12( item.getExt12() );
    ordSalesbillItemEntity.setExt13( item.getExt13() );
    ordSalesbillItemEntity.setExt14( item.getExt14() );
    ordSalesbillItemEntity.setExt15( item.getExt15() );
    ordSalesbillItemEntity.setExt16( item.getExt16() );
    ordSalesbillItemEntity.setExt17( item.getExt17() );
    ordSalesbillItemEntity.setExt18( item.getExt18() );
    ordSalesbillItemEntity.setExt19( item.getExt19() );
    ordSalesbillItemEntity.setExt20( item.getExt20() );
    ordSalesbillItemEntity.setSpecialItemType( item.getSpecialItemType() );

    return ordSalesbillItemEntity;
  }

  @Override
  public List<OrdSalesbillItemEntity> toItemEntities(List<ChangeableItem> itemEntities) {
    if ( itemEntities == null ) {
      return null;
    }

    List<OrdSalesbillItemEntity> list = new ArrayList<>( itemEntities.size() );
    for ( ChangeableItem changeableItem : itemEntities ) {
      list.add( toItemEntity( changeableItem ) );
    }

    return list;
  }

  @Override
  public OrdSalesbillItemEntity toItemEntity(BillItemDocument itemDocument) {
    if ( itemDocument == null ) {
      return null;
    }

    OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

    if ( itemDocument.getSalesbillItemId() != null ) {
      // Document ids arrive as text and are parsed with Long.parseLong, so "12345" becomes 12345L.
      // Text that is not a decimal long, such as "12a" or a value past 9223372036854775807, throws
      // NumberFormatException and aborts the whole item. A null id is skipped, and the entity
      // keeps the value it was constructed with.
      ordSalesbillItemEntity.setSalesbillItemId( Long.parseLong( itemDocument.getSalesbillItemId() ) );
    }
    ordSalesbillItemEntity.setSalesbillItemNo( itemDocument.getSalesbillItemNo() );
    if ( itemDocument.getSalesbillId() != null ) {
      // Same rule as the item id: null is skipped, and non-numeric text throws.
      ordSalesbillItemEntity.setSalesbillId( Long.parseLong( itemDocument.getSalesbillId() ) );
    }
    ordSalesbillItemEntity.setSalesbillNo( itemDocument.getSalesbillNo() );
    if ( itemDocument.getBatchNo() != null ) {
      // Batch number is set only from a document. Neither ChangeableItem mapping touches it.
      ordSalesbillItemEntity.setBatchNo( Long.parseLong( itemDocument.getBatchNo() ) );
    }
    ordSalesbillItemEntity.setInvoiceType( itemDocument.getInvoiceType() );
    ordSalesbillItemEntity.setItemCode( itemDocument.getItemCode() );
    ordSalesbillItemEntity.setItemName( itemDocument.getItemName() );
    ordSalesbillItemEntity.setSplitCode( itemDocument.getSplitCode() );
    ordSalesbillItemEntity.setItemTypeCode( itemDocument.getItemTypeCode() );
    ordSalesbillItemEntity.setItemShortName( itemDocument.getItemShortName() );
    ordSalesbillItemEntity.setItemSpec( itemDocument.getItemSpec() );
    ordSalesbillItemEntity.setUnitPriceWithTax( itemDocument.getUnitPriceWithTax() );
    ordSalesbillItemEntity.setUnitPrice( itemDocument.getUnitPrice() );
    ordSalesbillItemEntity.setOutterDiscountWithTax( itemDocument.getOutterDiscountWithTax() );
    ordSalesbillItemEntity.setOutterDiscountWithoutTax( itemDocument.getOutterDiscountWithoutTax() );
    ordSalesbillItemEntity.setOutterDiscountTax( itemDocument.getOutterDiscountTax() );
    ordSalesbillItemEntity.setInnerDiscountWithTax( itemDocument.getInnerDiscountWithTax() );
    ordSalesbillItemEntity.setInnerDiscountWithoutTax( itemDocument.getInnerDiscountWithoutTax() );
    ordSalesbillItemEntity.setInnerDiscountTax( itemDocument.getInnerDiscountTax() );
    // Prepay amounts exist only in this document mapping. The ChangeableItem path neither reads
    // nor writes them.
    ordSalesbillItemEntity.setOutterPrepayAmountWithTax( itemDocument.getOutterPrepayAmountWithTax() );
    ordSalesbillItemEntity.setOutterPrepayAmountWithoutTax( itemDocument.getOutterPrepayAmountWithoutTax() );
    ordSalesbillItemEntity.setOutterPrepayAmountTax( itemDocument.getOutterPrepayAmountTax() );
    ordSalesbillItemEntity.setInnerPrepayAmountWithTax( itemDocument.getInnerPrepayAmountWithTax() );
    ordSalesbillItemEntity.setInnerPrepayAmountWithoutTax( itemDocument.getInnerPrepayAmountWithoutTax() );
    ordSalesbillItemEntity.setInnerPrepayAmountTax( itemDocument.getInnerPrepayAmountTax() );
    ordSalesbillItemEntity.setQuantity( itemDocument.getQuantity() );
    ordSalesbillItemEntity.setQuantityUnit( itemDocument.getQuantityUnit() );
    ordSalesbillItemEntity.setAmountWithTax( itemDocument.getAmountWithTax() );
    ordSalesbillItemEntity.setAmountWithoutTax( itemDocument.getAmountWithoutTax() );
    ordSalesbillItemEntity.setTaxAmount( itemDocument.getTaxAmount() );
    // Already-issued and abandon-freeze amounts are likewise carried only from a document.
    ordSalesbillItemEntity.setAlreadyAmountWithTax( itemDocument.getAlreadyAmountWithTax() );
    ordSalesbillItemEntity.setAlreadyAmountWithoutTax( itemDocument.getAlreadyAmountWithoutTax() );
    ordSalesbillItemEntity.setAlreadyTaxAmount( itemDocument.getAlreadyTaxAmount() );
    ordSalesbillItemEntity.setAbandonFreezeAmountWithTax( itemDocument.getAbandonFreezeAmountWithTax() );
    ordSalesbillItemEntity.setAbandonFreezeAmountWithoutTax( itemDocument.getAbandonFreezeAmountWithoutTax() );
    ordSalesbillItemEntity.setAbandonFreezeAmountTaxAmount( itemDocument.getAbandonFreezeAmountTaxAmount() );
    ordSalesbillItemEntity.setTaxRate( itemDocument.getTaxRate() );
    ordSalesbillItemEntity.setTaxPre( itemDocument.getTaxPre() );
    ordSalesbillItemEntity.setTaxPreCon( itemDocument.getTaxPreCon() );
    ordSalesbillItemEntity.setZeroTax( itemDocument.getZeroTax() );
    ordSalesbillItemEntity.setDeductions( itemDocument.getDeductions() );
    ordSalesbillItemEntity.setStatus( itemDocument.getStatus() );
    ordSalesbillItemEntity.setModifyMark( itemDocument.getModifyMark() );
    ordSalesbillItemEntity.setGoodsTaxNo( itemDocument.getGoodsTaxNo() );
    ordSalesbillItemEntity.setTaxConvertCode( itemDocument.getTaxConvertCode() );
    ordSalesbillItemEntity.setGoodsNoVer( itemDocument.getGoodsNoVer() );
    ordSalesbillItemEntity.setLargeCategoryName( itemDocument.getLargeCategoryName() );
    ordSalesbillItemEntity.setMedianCategoryName( itemDocument.getMedianCategoryName() );
    ordSalesbillItemEntity.setSmallCategoryName( itemDocument.getSmallCategoryName() );
    // Times are assigned unchanged. Only the user ids need parsing.
    ordSalesbillItemEntity.setCreateTime( itemDocument.getCreateTime() );
    if ( itemDocument.getCreateUser() != null ) {
      // User ids follow the same skip-on-null, parse-or-throw rule as the bill ids.
      ordSalesbillItemEntity.setCreateUser( Long.parseLong( itemDocument.getCreateUser() ) );
    }
    ordSalesbillItemEntity.setUpdateTime( itemDocument.getUpdateTime() );
    if ( itemDocument.getUpdateUser() != null ) {
      // Same rule as the create user.
      ordSalesbillItemEntity.setUpdateUser( Long.parseLong( itemDocument.getUpdateUser() ) );
    }
    ordSalesbillItemEntity.setOrigin( itemDocument.getOrigin() );
    ordSalesbillItemEntity.setRemark( itemDocument.getRemark() );
    ordSalesbillItemEntity.setExt1( itemDocument.getExt1() );
    ordSalesbillItemEntity.setExt2( itemDocument.getExt2() );
    ordSalesbillItemEntity.setExt3( itemDocument.getExt3() );
    ordSalesbillItemEntity.setExt4( itemDocument.getExt4() );
    ordSalesbillItemEntity.setExt5( itemDocument.getExt5() );
    ordSalesbillItemEntity.setExt6( itemDocument.getExt6() );
    ordSalesbillItemEntity.setExt7( itemDocument.getExt7() );
    ordSalesbillItemEntity.setExt8( itemDocument.getExt8() );
    ordSalesbillItemEntity.setExt9( itemDocument.getExt9() );
    ordSalesbillItemEntity.setExt10( itemDocument.getExt10() );
    ordSalesbillItemEntity.setExt11( itemDocument.getExt11() );
    ordSalesbillItemEntity.setExt12( itemDocument.getExt12() );
    ordSalesbillItemEntity.setExt13( itemDocument.getExt13() );
    ordSalesbillItemEntity.setExt14( itemDocument.getExt14() );
    ordSalesbillItemEntity.setExt15( itemDocument.getExt15() );
    ordSalesbillItemEntity.setExt16( itemDocument.getExt16() );
    ordSalesbillItemEntity.setExt17( itemDocument.getExt17() );
    ordSalesbillItemEntity.setExt18( itemDocument.getExt18() );
    ordSalesbillItemEntity.setExt19( itemDocument.getExt19() );
    ordSalesbillItemEntity.setExt20( itemDocument.getExt20() );
    ordSalesbillItemEntity.setSpecialItemType( itemDocument.getSpecialItemType() );

    return ordSalesbillItemEntity;
  }
}
