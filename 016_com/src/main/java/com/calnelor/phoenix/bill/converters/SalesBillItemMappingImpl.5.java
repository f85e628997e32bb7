package com.calnelor.phoenix.bill.converters;
import com.calnelor.phoenix.bill.client.model.ChangeableItem;
import com.calnelor.phoenix.bill.client.model.RecalculateItem;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Sales bill item mapping: copies recalculation and changeable items, copies
 * a sales bill item entity, and applies changes from a changeable item onto an entity.
 */
@Component
public class SalesBillItemMappingImpl implements SalesBillItemMapping {

    /**
     * Field-by-field copy of a recalculation item, returning null for null input. Each value
     * passes from getter to setter unchanged, so any mutable field value is shared by source and
     * copy.
     */
    @Override
    public RecalculateItem copy(RecalculateItem recalculateItem) {
        if ( recalculateItem == null ) {
            return null;
        }

        RecalculateItem recalculateItem1 = new RecalculateItem();

        recalculateItem1.setItemId( recalculateItem.getItemId() );
        recalculateItem1.setAmountWithTax( recalculateItem.getAmountWithTax() );
        recalculateItem1.setAmountWithoutTax( recalculateItem.getAmountWithoutTax() );
        recalculateItem1.setTaxAmount( recalculateItem.getTaxAmount() );
        recalculateItem1.setDeductions( recalculateItem.getDeductions() );
        recalculateItem1.setOutterDiscountWithTax( recalculateItem.getOutterDiscountWithTax() );
        recalculateItem1.setOutterDiscountWithoutTax( recalculateItem.getOutterDiscountWithoutTax() );
        recalculateItem1.setOutterDiscountTax( recalculateItem.getOutterDiscountTax() );
        recalculateItem1.setInnerDiscountWithTax( recalculateItem.getInnerDiscountWithTax() );
        recalculateItem1.setInnerDiscountWithoutTax( recalculateItem.getInnerDiscountWithoutTax() );
        recalculateItem1.setInnerDiscountTax( recalculateItem.getInnerDiscountTax() );
        recalculateItem1.setQuantity( recalculateItem.getQuantity() );
        recalculateItem1.setUnitPrice( recalculateItem.getUnitPrice() );
        recalculateItem1.setUnitPriceWithTax( recalculateItem.getUnitPriceWithTax() );
        recalculateItem1.setTaxRate( recalculateItem.getTaxRate() );

        return recalculateItem1;
    }

    /**
     * Field-by-field copy of a changeable item, returning null for null input. It carries
     * isChangeablePriceMethod, priceMethod, issuingNumber, itemIds and specialAdditions, which
     * update does not apply to an entity.
     */
    @Override
    public ChangeableItem copy(ChangeableItem changeableItem) {
        if ( changeableItem == null ) {
            return null;
        }

        ChangeableItem changeableItem1 = new ChangeableItem();

        // Every field up to specialItemType is handed from getter to setter as is, so any mutable
        // value such a field holds is shared by source and copy. Only itemIds and specialAdditions
        // below get a new list.
        changeableItem1.setIsChangeablePriceMethod( changeableItem.getIsChangeablePriceMethod() );
        changeableItem1.setSalesbillItemId( changeableItem.getSalesbillItemId() );
        changeableItem1.setSalesbillItemNo( changeableItem.getSalesbillItemNo() );
        changeableItem1.setSalesbillId( changeableItem.getSalesbillId() );
        changeableItem1.setSalesbillNo( changeableItem.getSalesbillNo() );
        changeableItem1.setInvoiceType( changeableItem.getInvoiceType() );
        changeableItem1.setItemCode( changeableItem.getItemCode() );
        changeableItem1.setItemName( changeableItem.getItemName() );
        changeableItem1.setPriceMethod( changeableItem.getPriceMethod() );
        changeableItem1.setSplitCode( changeableItem.getSplitCode() );
        changeableItem1.setItemTypeCode( changeableItem.getItemTypeCode() );
        changeableItem1.setItemShortName( changeableItem.getItemShortName() );
        changeableItem1.setItemSpec( changeableItem.getItemSpec() );
        changeableItem1.setUnitPriceWithTax( changeableItem.getUnitPriceWithTax() );
        changeableItem1.setUnitPrice( changeableItem.getUnitPrice() );
        changeableItem1.setOutterDiscountWithTax( changeableItem.getOutterDiscountWithTax() );
        changeableItem1.setOutterDiscountWithoutTax( changeableItem.getOutterDiscountWithoutTax() );
        changeableItem1.setOutterDiscountTax( changeableItem.getOutterDiscountTax() );
        changeableItem1.setInnerDiscountWithTax( changeableItem.getInnerDiscountWithTax() );
        changeableItem1.setInnerDiscountWithoutTax( changeableItem.getInnerDiscountWithoutTax() );
        changeableItem1.setInnerDiscountTax( changeableItem.getInnerDiscountTax() );
        changeableItem1.setQuantity( changeableItem.getQuantity() );
        changeableItem1.setIssuingNumber( changeableItem.getIssuingNumber() );
        changeableItem1.setQuantityUnit( changeableItem.getQuantityUnit() );
        changeableItem1.setAmountWithTax( changeableItem.getAmountWithTax() );
        changeableItem1.setAmountWithoutTax( changeableItem.getAmountWithoutTax() );
        changeableItem1.setTaxAmount( changeableItem.getTaxAmount() );
        changeableItem1.setTaxRate( changeableItem.getTaxRate() );
        changeableItem1.setTaxPre( changeableItem.getTaxPre() );
        changeableItem1.setTaxPreCon( changeableItem.getTaxPreCon() );
        changeableItem1.setZeroTax( changeableItem.getZeroTax() );
        changeableItem1.setDeductions( changeableItem.getDeductions() );
        changeableItem1.setGoodsTaxNo( changeableItem.getGoodsTaxNo() );
        changeableItem1.setTaxConvertCode( changeableItem.getTaxConvertCode() );
        changeableItem1.setGoodsNoVer( changeableItem.getGoodsNoVer() );
        changeableItem1.setLargeCategoryName( changeableItem.getLargeCategoryName() );
        changeableItem1.setMedianCategoryName( changeableItem.getMedianCategoryName() );
        changeableItem1.setSmallCategoryName( changeableItem.getSmallCategoryName() );
        changeableItem1.setRemark( changeableItem.getRemark() );
        changeableItem1.setExt1( changeableItem.getExt1() );
        changeableItem1.setExt2( changeableItem.getExt2() );
        changeableItem1.setExt3( changeableItem.getExt3() );
        changeableItem1.setExt4( changeableItem.getExt4() );
        changeableItem1.setExt5( changeableItem.getExt5() );
        changeableItem1.setExt6( changeableItem.getExt6() );
        changeableItem1.setExt7( changeableItem.getExt7() );
        changeableItem1.setExt8( changeableItem.getExt8() );
        changeableItem1.setExt9( changeableItem.getExt9() );
        changeableItem1.setExt10( changeableItem.getExt10() );
        changeableItem1.setExt11( changeableItem.getExt11() );
        changeableItem1.setExt12( changeableItem.getExt12() );
        changeableItem1.setExt13( changeableItem.getExt13() );
        changeableItem1.setExt14( changeableItem.getExt14() );
        changeableItem1.setExt15( changeableItem.getExt15() );
        changeableItem1.setExt16( changeableItem.getExt16() );
        changeableItem1.setExt17( changeableItem.getExt17() );
        changeableItem1.setExt18( changeableItem.getExt18() );
        changeableItem1.setExt19( changeableItem.getExt19() );
        changeableItem1.setExt20( changeableItem.getExt20() );
        changeableItem1.setSpecialItemType( changeableItem.getSpecialItemType() );
        // The list is wrapped in a new ArrayList, so adding to or removing from the copy's itemIds
        // leaves the source list unchanged. A null list is left unset on the copy rather than
        // turned into an empty one; the same holds for specialAdditions below.
        List<Long> list = changeableItem.getItemIds();
        if ( list != null ) {
            changeableItem1.setItemIds( new ArrayList<Long>( list ) );
        }
        // Only the outer list is new. Each Map inside is the same instance as in the source, so
        // changing a map's entries through either item shows in both.
        List<Map<String, String>> list1 = changeableItem.getSpecialAdditions();
        if ( list1 != null ) {
            changeableItem1.setSpecialAdditions( new ArrayList<Map<String, String>>( list1 ) );
        }

        return changeableItem1;
    }

    /**
     * Field-by-field copy of an entity, returning null for null input. Each value passes from
     * getter to setter unchanged, so mutable field values are shared by the two entities.
     */
    @Override
    public OrdSalesbillItemEntity copy(OrdSalesbillItemEntity changeableItem) {
        if ( changeableItem == null ) {
            return null;
        }

        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        // The id is carried over too, so the copy and the source hold the same id and the copy is
        // not a new, id-less entity.
        ordSalesbillItemEntity.setId( changeableItem.getId() );
        ordSalesbillItemEntity.setSpecialAdditionStr( changeableItem.getSpecialAdditionStr() );
        ordSalesbillItemEntity.setSalesbillItemId( changeableItem.getSalesbillItemId() );
        ordSalesbillItemEntity.setSalesbillItemNo( changeableItem.getSalesbillItemNo() );
        // lockFlag, batchNo, ruleId, status, modifyMark, the prepay, already and abandon-freeze
        // amounts, and the audit and tenant fields are copied here, but update never writes them.
        ordSalesbillItemEntity.setLockFlag( changeableItem.getLockFlag() );
        ordSalesbillItemEntity.setSalesbillId( changeableItem.getSalesbillId() );
        ordSalesbillItemEntity.setSalesbillNo( changeableItem.getSalesbillNo() );
        ordSalesbillItemEntity.setBatchNo( changeableItem.getBatchNo() );
        ordSalesbillItemEntity.setRuleId( changeableItem.getRuleId() );
        ordSalesbillItemEntity.setBusinessBillType( changeableItem.getBusinessBillType() );
        ordSalesbillItemEntity.setInvoiceType( changeableItem.getInvoiceType() );
        ordSalesbillItemEntity.setItemCode( changeableItem.getItemCode() );
        ordSalesbillItemEntity.setItemName( changeableItem.getItemName() );
        ordSalesbillItemEntity.setSplitCode( changeableItem.getSplitCode() );
        ordSalesbillItemEntity.setItemTypeCode( changeableItem.getItemTypeCode() );
        ordSalesbillItemEntity.setItemShortName( changeableItem.getItemShortName() );
        ordSalesbillItemEntity.setItemSpec( changeableItem.getItemSpec() );
        ordSalesbillItemEntity.setUnitPriceWithTax( changeableItem.getUnitPriceWithTax() );
        ordSalesbillItemEntity.setUnitPrice( changeableItem.getUnitPrice() );
        ordSalesbillItemEntity.setOutterDiscountWithTax( changeableItem.getOutterDiscountWithTax() );
        ordSalesbillItemEntity.setOutterDiscountWithoutTax( changeableItem.getOutterDiscountWithoutTax() );
        ordSalesbillItemEntity.setOutterDiscountTax( changeableItem.getOutterDiscountTax() );
        ordSalesbillItemEntity.setInnerDiscountWithTax( changeableItem.getInnerDiscountWithTax() );
        ordSalesbillItemEntity.setInnerDiscountWithoutTax( changeableItem.getInnerDiscountWithoutTax() );
        ordSalesbillItemEntity.setInnerDiscountTax( changeableItem.getInnerDiscountTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithTax( changeableItem.getOutterPrepayAmountWithTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithoutTax( changeableItem.getOutterPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountTax( changeableItem.getOutterPrepayAmountTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithTax( changeableItem.getInnerPrepayAmountWithTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithoutTax( changeableItem.getInnerPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountTax( changeableItem.getInnerPrepayAmountTax() );
        ordSalesbillItemEntity.setQuantity( changeableItem.getQuantity() );
        ordSalesbillItemEntity.setQuantityUnit( changeableItem.getQuantityUnit() );
        ordSalesbillItemEntity.setAmountWithTax( changeableItem.getAmountWithTax() );
        ordSalesbillItemEntity.setAmountWithoutTax( changeableItem.getAmountWithoutTax() );
        ordSalesbillItemEntity.setTaxAmount( changeableItem.getTaxAmount() );
        ordSalesbillItemEntity.setAlreadyAmountWithTax( changeableItem.getAlreadyAmountWithTax() );
        ordSalesbillItemEntity.setAlreadyAmountWithoutTax( changeableItem.getAlreadyAmountWithoutTax() );
        ordSalesbillItemEntity.setAlreadyTaxAmount( changeableItem.getAlreadyTaxAmount() );
        ordSalesbillItemEntity.setAbandonFreezeAmountWithTax( changeableItem.getAbandonFreezeAmountWithTax() );
        ordSalesbillItemEntity.setAbandonFreezeAmountWithoutTax( changeableItem.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillItemEntity.setAbandonFreezeAmountTaxAmount( changeableItem.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillItemEntity.setTaxRate( changeableItem.getTaxRate() );
        ordSalesbillItemEntity.setTaxPre( changeableItem.getTaxPre() );
        ordSalesbillItemEntity.setTaxPreCon( changeableItem.getTaxPreCon() );
        ordSalesbillItemEntity.setZeroTax( changeableItem.getZeroTax() );
        ordSalesbillItemEntity.setDeductions( changeableItem.getDeductions() );
        ordSalesbillItemEntity.setStatus( changeableItem.getStatus() );
        ordSalesbillItemEntity.setModifyMark( changeableItem.getModifyMark() );
        ordSalesbillItemEntity.setGoodsTaxNo( changeableItem.getGoodsTaxNo() );
        ordSalesbillItemEntity.setTaxConvertCode( changeableItem.getTaxConvertCode() );
        ordSalesbillItemEntity.setGoodsNoVer( changeableItem.getGoodsNoVer() );
        ordSalesbillItemEntity.setLargeCategoryName( changeableItem.getLargeCategoryName() );
        ordSalesbillItemEntity.setMedianCategoryName( changeableItem.getMedianCategoryName() );
        ordSalesbillItemEntity.setSmallCategoryName( changeableItem.getSmallCategoryName() );
        ordSalesbillItemEntity.setCreateTime( changeableItem.getCreateTime() );
        ordSalesbillItemEntity.setCreateUser( changeableItem.getCreateUser() );
        ordSalesbillItemEntity.setUpdateTime( changeableItem.getUpdateTime() );
        ordSalesbillItemEntity.setUpdateUser( changeableItem.getUpdateUser() );
        ordSalesbillItemEntity.setOrigin( changeableItem.getOrigin() );
        ordSalesbillItemEntity.setCustomerNo( changeableItem.getCustomerNo() );
        ordSalesbillItemEntity.setSysOrgId( changeableItem.getSysOrgId() );
        ordSalesbillItemEntity.setSellerTenantId( changeableItem.getSellerTenantId() );
        ordSalesbillItemEntity.setPurchaserTenantId( changeableItem.getPurchaserTenantId() );
        ordSalesbillItemEntity.setRemark( changeableItem.getRemark() );
        ordSalesbillItemEntity.setExt1( changeableItem.getExt1() );
        ordSalesbillItemEntity.setExt2( changeableItem.getExt2() );
        ordSalesbillItemEntity.setExt3( changeableItem.getExt3() );
        ordSalesbillItemEntity.setExt4( changeableItem.getExt4() );
        ordSalesbillItemEntity.setExt5( changeableItem.getExt5() );
        ordSalesbillItemEntity.setExt6( changeableItem.getExt6() );
        ordSalesbillItemEntity.setExt7( changeableItem.getExt7() );
        ordSalesbillItemEntity.setExt8( changeableItem.getExt8() );
        ordSalesbillItemEntity.setExt9( changeableItem.getExt9() );
        ordSalesbillItemEntity.setExt10( changeableItem.getExt10() );
        ordSalesbillItemEntity.setExt11( changeableItem.getExt11() );
        ordSalesbillItemEntity.setExt12( changeableItem.getExt12() );
        ordSalesbillItemEntity.setExt13( changeableItem.getExt13() );
        ordSalesbillItemEntity.setExt14( changeableItem.getExt14() );
        ordSalesbillItemEntity.setExt15( changeableItem.getExt15() );
        ordSalesbillItemEntity.setExt16( changeableItem.getExt16() );
        ordSalesbillItemEntity.setExt17( changeableItem.getExt17() );
        ordSalesbillItemEntity.setExt18( changeableItem.getExt18() );
        ordSalesbillItemEntity.setExt19( changeableItem.getExt19() );
        ordSalesbillItemEntity.setExt20( changeableItem.getExt20() );
        ordSalesbillItemEntity.setSpecialItemType( changeableItem.getSpecialItemType() );
        ordSalesbillItemEntity.setBillCreateTime( changeableItem.getBillCreateTime() );

        return ordSalesbillItemEntity;
    }

    /**
     * Applies a changed item onto an existing entity in place. Nothing is returned; the caller
     * keeps working with the same entity reference it passed in. The changed item's
     * isChangeablePriceMethod, priceMethod, issuingNumber, itemIds and specialAdditions are not
     * applied.
     */
    @Override
    public void update(ChangeableItem changedItem, OrdSalesbillItemEntity itemEntity) {
        // A null change returns without touching the entity. Only changedItem is checked, so a
        // non-null change with a null itemEntity throws NullPointerException on the first setter
        // below.
        if ( changedItem == null ) {
            return;
        }

        // Every field below is overwritten unconditionally, so a null in the changed item clears
        // the matching entity field rather than keeping the old value. The entity's id, lockFlag,
        // batchNo, ruleId, businessBillType, status, modifyMark, specialAdditionStr, prepay,
        // already and abandon-freeze amounts, create and update audit fields, origin, customerNo,
        // sysOrgId, tenant ids and billCreateTime are never written here and keep their current
        // values.
        itemEntity.setSalesbillItemId( changedItem.getSalesbillItemId() );
        itemEntity.setSalesbillItemNo( changedItem.getSalesbillItemNo() );
        itemEntity.setSalesbillId( changedItem.getSalesbillId() );
        itemEntity.setSalesbillNo( changedItem.getSalesbillNo() );
        itemEntity.setInvoiceType( changedItem.getInvoiceType() );
        itemEntity.setItemCode( changedItem.getItemCode() );
        itemEntity.setItemName( changedItem.getItemName() );
        itemEntity.setSplitCode( changedItem.getSplitCode() );
        itemEntity.setItemTypeCode( changedItem.getItemTypeCode() );
        itemEntity.setItemShortName( changedItem.getItemShortName() );
        itemEntity.setItemSpec( changedItem.getItemSpec() );
        itemEntity.setUnitPriceWithTax( changedItem.getUnitPriceWithTax() );
        itemEntity.setUnitPrice( changedItem.getUnitPrice() );
        itemEntity.setOutterDiscountWithTax( changedItem.getOutterDiscountWithTax() );
        itemEntity.setOutterDiscountWithoutTax( changedItem.getOutterDiscountWithoutTax() );
        itemEntity.setOutterDiscountTax( changedItem.getOutterDiscountTax() );
        itemEntity.setInnerDiscountWithTax( changedItem.getInnerDiscountWithTax() );
        itemEntity.setInnerDiscountWithoutTax( changedItem.getInnerDiscountWithoutTax() );
        itemEntity.setInnerDiscountTax( changedItem.getInnerDiscountTax() );
        itemEntity.setQuantity( changedItem.getQuantity() );
        itemEntity.setQuantityUnit( changedItem.getQuantityUnit() );
        // The amount, tax amount and tax rate are taken as given and not recomputed or
        // cross-checked, so the entity ends up holding whatever combination the changed item
        // carries, consistent or not.
        itemEntity.setAmountWithTax( changedItem.getAmountWithTax() );
        itemEntity.setAmountWithoutTax( changedItem.getAmountWithoutTax() );
        itemEntity.setTaxAmount( changedItem.getTaxAmount() );
        itemEntity.setTaxRate( changedItem.getTaxRate() );
        itemEntity.setTaxPre( changedItem.getTaxPre() );
        itemEntity.setTaxPreCon( changedItem.getTaxPreCon() );
        itemEntity.setZeroTax( changedItem.getZeroTax() );
        itemEntity.setDeductions( changedItem.getDeductions() );
        itemEntity.setGoodsTaxNo( changedItem.getGoodsTaxNo() );
        itemEntity.setTaxConvertCode( changedItem.getTaxConvertCode() );
        itemEntity.setGoodsNoVer( changedItem.getGoodsNoVer() );
        itemEntity.setLargeCategoryName( changedItem.getLargeCategoryName() );
        itemEntity.setMedianCategoryName( changedItem.getMedianCategoryName() );
        itemEntity.setSmallCategoryName( changedItem.getSmallCategoryName() );
        itemEntity.setRemark( changedItem.getRemark() );
        itemEntity.setExt1( changedItem.getExt1() );
        itemEntity.setExt2( changedItem.getExt2() );
        itemEntity.setExt3( changedItem.getExt3() );
        itemEntity.setExt4( changedItem.getExt4() );
        itemEntity.setExt5( changedItem.getExt5() );
        itemEntity.setExt6( changedItem.getExt6() );
        itemEntity.setExt7( changedItem.getExt7() );
        itemEntity.setExt8( changedItem.getExt8() );
        itemEntity.setExt9( changedItem.getExt9() );
        itemEntity.setExt10( changedItem.getExt10() );
        itemEntity.setExt11( changedItem.getExt11() );
        itemEntity.setExt12( changedItem.getExt12() );
        itemEntity.setExt13( changedItem.getExt13() );
        itemEntity.setExt14( changedItem.getExt14() );
        itemEntity.setExt15( changedItem.getExt15() );
        itemEntity.setExt16( changedItem.getExt16() );
        itemEntity.setExt17( changedItem.getExt17() );
        itemEntity.setExt18( changedItem.getExt18() );
        itemEntity.setExt19( changedItem.getExt19() );
        itemEntity.setExt20( changedItem.getExt20() );
        itemEntity.setSpecialItemType( changedItem.getSpecialItemType() );
    }
}
