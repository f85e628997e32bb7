/*
 * Copies sales-bill item data field by field in three directions: stored entity to client item,
 * client item to entity, and entity to receipt item, plus an entity-to-entity copy. Each
 * single-object method creates a new target and fills it with direct getter-to-setter assignments.
 * The three item conversions then pass the target and the source to the inherited map method as
 * their final step. Each list method walks its input in order and hands every element to the
 * matching single-object method. Timestamps are the only values whose type changes: entity times
 * become text through DateUtil.format23, and text becomes times again through DateUtil.parse. The
 * class has no fields, so calls do not affect one another.
 */
package com.calnelor.phoenix.bill.converters.adapter;

import com.calnelor.phoenix.bill.client.model.ant.BillItem;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Spring bean that converts sales-bill items between the repository entity OrdSalesbillItemEntity
 * and two item types: the client BillItem and com.calnelor.receipt.vo.BillItem. Most fields copy
 * by name, but a few are renamed in transit. The entity spells "Outter" and the items spell
 * "Outer". The entity's AbandonFreeze amounts are the items' Freeze amounts, and the entity's
 * modifyMark is the items' modifyStatus. Keep these pairs aligned in every direction, or values
 * are silently dropped.
 */
@Component
public class BillItemAdapterMapperImpl implements BillItemAdapterMapper {

    /**
     * Builds a new client BillItem from a stored entity. The entity's identity fields take new
     * names: salesbillItemId, salesbillItemNo, salesbillId and salesbillNo become id, itemNo,
     * billId and billNo. The entity's own id is never read here, so the client sees only
     * salesbillItemId even when the two differ.
     */
    @Override
    public BillItem itemEntityMapToBillItem(OrdSalesbillItemEntity itemEntity) {
        // A null entity yields null, not an empty item. The list method depends on this, placing a
        // null entry wherever the input list held a null element.
        if ( itemEntity == null ) {
            return null;
        }

        BillItem billItem = new BillItem();

        // The item's id comes from salesbillItemId. On the way back, itemsMapToItemEntity writes
        // this one value into both salesbillItemId and id.
        billItem.setId( itemEntity.getSalesbillItemId() );
        billItem.setItemNo( itemEntity.getSalesbillItemNo() );
        billItem.setBillId( itemEntity.getSalesbillId() );
        billItem.setBillNo( itemEntity.getSalesbillNo() );
        // These three discount lines and the three prepay lines below bridge the Outter/Outer
        // spelling. The same six pairs reappear in itemsMapToItemEntity and convertToBillItem, and
        // each copy must be edited on its own.
        billItem.setOuterDiscountWithTax( itemEntity.getOutterDiscountWithTax() );
        billItem.setOuterDiscountWithoutTax( itemEntity.getOutterDiscountWithoutTax() );
        billItem.setOuterDiscountTax( itemEntity.getOutterDiscountTax() );
        billItem.setOuterPrepayAmountWithTax( itemEntity.getOutterPrepayAmountWithTax() );
        billItem.setOuterPrepayAmountWithoutTax( itemEntity.getOutterPrepayAmountWithoutTax() );
        billItem.setOuterPrepayAmountTax( itemEntity.getOutterPrepayAmountTax() );
        // The tax part keeps its TaxAmount suffix on both sides (AbandonFreezeAmountTaxAmount to
        // FreezeAmountTaxAmount). Discount and prepay amounts instead end in Tax.
        billItem.setFreezeAmountWithTax( itemEntity.getAbandonFreezeAmountWithTax() );
        billItem.setFreezeAmountWithoutTax( itemEntity.getAbandonFreezeAmountWithoutTax() );
        billItem.setFreezeAmountTaxAmount( itemEntity.getAbandonFreezeAmountTaxAmount() );
        // The mark passes through unchanged. No code values are translated between modifyMark and
        // modifyStatus.
        billItem.setModifyStatus( itemEntity.getModifyMark() );
        billItem.setBatchNo( itemEntity.getBatchNo() );
        billItem.setRuleId( itemEntity.getRuleId() );
        billItem.setBusinessBillType( itemEntity.getBusinessBillType() );
        billItem.setInvoiceType( itemEntity.getInvoiceType() );
        billItem.setItemCode( itemEntity.getItemCode() );
        billItem.setItemName( itemEntity.getItemName() );
        billItem.setSplitCode( itemEntity.getSplitCode() );
        billItem.setItemTypeCode( itemEntity.getItemTypeCode() );
        billItem.setItemShortName( itemEntity.getItemShortName() );
        billItem.setItemSpec( itemEntity.getItemSpec() );
        billItem.setUnitPriceWithTax( itemEntity.getUnitPriceWithTax() );
        billItem.setUnitPrice( itemEntity.getUnitPrice() );
        billItem.setInnerDiscountWithTax( itemEntity.getInnerDiscountWithTax() );
        billItem.setInnerDiscountWithoutTax( itemEntity.getInnerDiscountWithoutTax() );
        billItem.setInnerDiscountTax( itemEntity.getInnerDiscountTax() );
        billItem.setInnerPrepayAmountWithTax( itemEntity.getInnerPrepayAmountWithTax() );
        billItem.setInnerPrepayAmountWithoutTax( itemEntity.getInnerPrepayAmountWithoutTax() );
        billItem.setInnerPrepayAmountTax( itemEntity.getInnerPrepayAmountTax() );
        billItem.setQuantity( itemEntity.getQuantity() );
        billItem.setQuantityUnit( itemEntity.getQuantityUnit() );
        billItem.setAmountWithTax( itemEntity.getAmountWithTax() );
        billItem.setAmountWithoutTax( itemEntity.getAmountWithoutTax() );
        billItem.setTaxAmount( itemEntity.getTaxAmount() );
        billItem.setAlreadyAmountWithTax( itemEntity.getAlreadyAmountWithTax() );
        billItem.setAlreadyAmountWithoutTax( itemEntity.getAlreadyAmountWithoutTax() );
        billItem.setAlreadyTaxAmount( itemEntity.getAlreadyTaxAmount() );
        billItem.setTaxRate( itemEntity.getTaxRate() );
        billItem.setTaxPre( itemEntity.getTaxPre() );
        billItem.setTaxPreCon( itemEntity.getTaxPreCon() );
        billItem.setZeroTax( itemEntity.getZeroTax() );
        billItem.setDeductions( itemEntity.getDeductions() );
        billItem.setStatus( itemEntity.getStatus() );
        billItem.setGoodsTaxNo( itemEntity.getGoodsTaxNo() );
        billItem.setTaxConvertCode( itemEntity.getTaxConvertCode() );
        billItem.setGoodsNoVer( itemEntity.getGoodsNoVer() );
        billItem.setCreateUser( itemEntity.getCreateUser() );
        billItem.setUpdateUser( itemEntity.getUpdateUser() );
        billItem.setOrigin( itemEntity.getOrigin() );
        billItem.setSysOrgId( itemEntity.getSysOrgId() );
        billItem.setSellerTenantId( itemEntity.getSellerTenantId() );
        billItem.setPurchaserTenantId( itemEntity.getPurchaserTenantId() );
        billItem.setRemark( itemEntity.getRemark() );
        billItem.setSpecialItemType( itemEntity.getSpecialItemType() );
        // The customer number, the three category names and the twenty ext fields below are copied
        // only for the client item. convertToBillItem leaves them out, so receipt items carry them
        // only if map sets them.
        billItem.setCustomerNo( itemEntity.getCustomerNo() );
        billItem.setLargeCategoryName( itemEntity.getLargeCategoryName() );
        billItem.setMedianCategoryName( itemEntity.getMedianCategoryName() );
        billItem.setSmallCategoryName( itemEntity.getSmallCategoryName() );
        billItem.setExt1( itemEntity.getExt1() );
        billItem.setExt2( itemEntity.getExt2() );
        billItem.setExt3( itemEntity.getExt3() );
        billItem.setExt4( itemEntity.getExt4() );
        billItem.setExt5( itemEntity.getExt5() );
        billItem.setExt6( itemEntity.getExt6() );
        billItem.setExt7( itemEntity.getExt7() );
        billItem.setExt8( itemEntity.getExt8() );
        billItem.setExt9( itemEntity.getExt9() );
        billItem.setExt10( itemEntity.getExt10() );
        billItem.setExt11( itemEntity.getExt11() );
        billItem.setExt12( itemEntity.getExt12() );
        billItem.setExt13( itemEntity.getExt13() );
        billItem.setExt14( itemEntity.getExt14() );
        billItem.setExt15( itemEntity.getExt15() );
        billItem.setExt16( itemEntity.getExt16() );
        billItem.setExt17( itemEntity.getExt17() );
        billItem.setExt18( itemEntity.getExt18() );
        billItem.setExt19( itemEntity.getExt19() );
        billItem.setExt20( itemEntity.getExt20() );
        // Both times leave the entity as text produced by DateUtil.format23. A round trip through
        // itemsMapToItemEntity therefore keeps only what that text holds. What a null time turns
        // into is decided inside DateUtil.
        billItem.setCreateTime( com.calnelor.phoenix.bill.utils.DateUtil.format23( itemEntity.getCreateTime() ) );
        billItem.setUpdateTime( com.calnelor.phoenix.bill.utils.DateUtil.format23( itemEntity.getUpdateTime() ) );

        // map runs after every direct copy, so any field it writes replaces the value assigned
        // above. Moving this call earlier would let the plain copies overwrite what map sets. The
        // target is passed first and the source second.
        map( billItem, itemEntity );

        return billItem;
    }

    /**
     * Converts entities to client items in input order, one item per entity, so the output size
     * always equals the input size.
     */
    @Override
    public List<BillItem> itemEntitiesMapToBillItems(List<OrdSalesbillItemEntity> itemEntities) {
        // A null list gives null. An empty list gives a new empty list, because the loop simply
        // adds nothing.
        if ( itemEntities == null ) {
            return null;
        }


        // The list is sized to the input because exactly one element is added per entity. For
        // example, three entities give three items, and a null entity at index 1 gives null at
        // index 1.
        List<BillItem> list = new ArrayList<BillItem>( itemEntities.size() );
        for ( OrdSalesbillItemEntity ordSalesbillItemEntity : itemEntities ) {
            list.add( itemEntityMapToBillItem( ordSalesbillItemEntity ) );
        }

        return list;
    }

    /**
     * Builds a new entity from a client item, reversing itemEntityMapToBillItem. The client item
     * has no specialAdditionStr, lockFlag or billCreateTime, so these stay at a new entity's
     * defaults. Converting an entity to an item and back loses them.
     */
    @Override
    public OrdSalesbillItemEntity itemsMapToItemEntity(BillItem billItem) {
        if ( billItem == null ) {
            return null;
        }

        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        // The item's single id feeds salesbillItemId here and the entity's id a few lines below.
        ordSalesbillItemEntity.setSalesbillItemId( billItem.getId() );
        ordSalesbillItemEntity.setSalesbillItemNo( billItem.getItemNo() );
        ordSalesbillItemEntity.setSalesbillId( billItem.getBillId() );
        ordSalesbillItemEntity.setSalesbillNo( billItem.getBillNo() );
        // Reverse of the Outer-to-Outter renames. A field missing from either side is silently
        // left unset on the entity.
        ordSalesbillItemEntity.setOutterDiscountWithTax( billItem.getOuterDiscountWithTax() );
        ordSalesbillItemEntity.setOutterDiscountWithoutTax( billItem.getOuterDiscountWithoutTax() );
        ordSalesbillItemEntity.setOutterDiscountTax( billItem.getOuterDiscountTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithTax( billItem.getOuterPrepayAmountWithTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithoutTax( billItem.getOuterPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountTax( billItem.getOuterPrepayAmountTax() );
        // The client's Freeze amounts are stored in the entity's AbandonFreeze columns, mirroring
        // itemEntityMapToBillItem.
        ordSalesbillItemEntity.setAbandonFreezeAmountWithTax( billItem.getFreezeAmountWithTax() );
        ordSalesbillItemEntity.setAbandonFreezeAmountWithoutTax( billItem.getFreezeAmountWithoutTax() );
        ordSalesbillItemEntity.setAbandonFreezeAmountTaxAmount( billItem.getFreezeAmountTaxAmount() );
        ordSalesbillItemEntity.setModifyMark( billItem.getModifyStatus() );
        // This is the second use of getId, making the entity's id equal to salesbillItemId. Any
        // different id an earlier entity had does not survive this conversion.
        ordSalesbillItemEntity.setId( billItem.getId() );
        ordSalesbillItemEntity.setBatchNo( billItem.getBatchNo() );
        ordSalesbillItemEntity.setRuleId( billItem.getRuleId() );
        ordSalesbillItemEntity.setBusinessBillType( billItem.getBusinessBillType() );
        ordSalesbillItemEntity.setInvoiceType( billItem.getInvoiceType() );
        ordSalesbillItemEntity.setItemCode( billItem.getItemCode() );
        ordSalesbillItemEntity.setItemName( billItem.getItemName() );
        ordSalesbillItemEntity.setSplitCode( billItem.getSplitCode() );
        ordSalesbillItemEntity.setItemTypeCode( billItem.getItemTypeCode() );
        ordSalesbillItemEntity.setItemShortName( billItem.getItemShortName() );
        ordSalesbillItemEntity.setItemSpec( billItem.getItemSpec() );
        ordSalesbillItemEntity.setUnitPriceWithTax( billItem.getUnitPriceWithTax() );
        ordSalesbillItemEntity.setUnitPrice( billItem.getUnitPrice() );
        ordSalesbillItemEntity.setInnerDiscountWithTax( billItem.getInnerDiscountWithTax() );
        ordSalesbillItemEntity.setInnerDiscountWithoutTax( billItem.getInnerDiscountWithoutTax() );
        ordSalesbillItemEntity.setInnerDiscountTax( billItem.getInnerDiscountTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithTax( billItem.getInnerPrepayAmountWithTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithoutTax( billItem.getInnerPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountTax( billItem.getInnerPrepayAmountTax() );
        ordSalesbillItemEntity.setQuantity( billItem.getQuantity() );
        ordSalesbillItemEntity.setQuantityUnit( billItem.getQuantityUnit() );
        ordSalesbillItemEntity.setAmountWithTax( billItem.getAmountWithTax() );
        ordSalesbillItemEntity.setAmountWithoutTax( billItem.getAmountWithoutTax() );
        ordSalesbillItemEntity.setTaxAmount( billItem.getTaxAmount() );
        ordSalesbillItemEntity.setAlreadyAmountWithTax( billItem.getAlreadyAmountWithTax() );
        ordSalesbillItemEntity.setAlreadyAmountWithoutTax( billItem.getAlreadyAmountWithoutTax() );
        ordSalesbillItemEntity.setAlreadyTaxAmount( billItem.getAlreadyTaxAmount() );
        ordSalesbillItemEntity.setTaxRate( billItem.getTaxRate() );
        ordSalesbillItemEntity.setTaxPre( billItem.getTaxPre() );
        ordSalesbillItemEntity.setTaxPreCon( billItem.getTaxPreCon() );
        ordSalesbillItemEntity.setZeroTax( billItem.getZeroTax() );
        ordSalesbillItemEntity.setDeductions( billItem.getDeductions() );
        ordSalesbillItemEntity.setStatus( billItem.getStatus() );
        ordSalesbillItemEntity.setGoodsTaxNo( billItem.getGoodsTaxNo() );
        ordSalesbillItemEntity.setTaxConvertCode( billItem.getTaxConvertCode() );
        ordSalesbillItemEntity.setGoodsNoVer( billItem.getGoodsNoVer() );
        // Category names, customer number and ext fields are read back from the client item.
        // Converting a receipt item is not possible here, because this method accepts only the
        // client type.
        ordSalesbillItemEntity.setLargeCategoryName( billItem.getLargeCategoryName() );
        ordSalesbillItemEntity.setMedianCategoryName( billItem.getMedianCategoryName() );
        ordSalesbillItemEntity.setSmallCategoryName( billItem.getSmallCategoryName() );
        ordSalesbillItemEntity.setCreateUser( billItem.getCreateUser() );
        ordSalesbillItemEntity.setUpdateUser( billItem.getUpdateUser() );
        ordSalesbillItemEntity.setOrigin( billItem.getOrigin() );
        ordSalesbillItemEntity.setCustomerNo( billItem.getCustomerNo() );
        ordSalesbillItemEntity.setSysOrgId( billItem.getSysOrgId() );
        ordSalesbillItemEntity.setSellerTenantId( billItem.getSellerTenantId() );
        ordSalesbillItemEntity.setPurchaserTenantId( billItem.getPurchaserTenantId() );
        ordSalesbillItemEntity.setRemark( billItem.getRemark() );
        ordSalesbillItemEntity.setExt1( billItem.getExt1() );
        ordSalesbillItemEntity.setExt2( billItem.getExt2() );
        ordSalesbillItemEntity.setExt3( billItem.getExt3() );
        ordSalesbillItemEntity.setExt4( billItem.getExt4() );
        ordSalesbillItemEntity.setExt5( billItem.getExt5() );
        ordSalesbillItemEntity.setExt6( billItem.getExt6() );
        ordSalesbillItemEntity.setExt7( billItem.getExt7() );
        ordSalesbillItemEntity.setExt8( billItem.getExt8() );
        ordSalesbillItemEntity.setExt9( billItem.getExt9() );
        ordSalesbillItemEntity.setExt10( billItem.getExt10() );
        ordSalesbillItemEntity.setExt11( billItem.getExt11() );
        ordSalesbillItemEntity.setExt12( billItem.getExt12() );
        ordSalesbillItemEntity.setExt13( billItem.getExt13() );
        ordSalesbillItemEntity.setExt14( billItem.getExt14() );
        ordSalesbillItemEntity.setExt15( billItem.getExt15() );
        ordSalesbillItemEntity.setExt16( billItem.getExt16() );
        ordSalesbillItemEntity.setExt17( billItem.getExt17() );
        ordSalesbillItemEntity.setExt18( billItem.getExt18() );
        ordSalesbillItemEntity.setExt19( billItem.getExt19() );
        ordSalesbillItemEntity.setExt20( billItem.getExt20() );
        ordSalesbillItemEntity.setSpecialItemType( billItem.getSpecialItemType() );
        // DateUtil.parse turns the item's text back into entity times. If parse throws, the
        // exception leaves this method and no entity is returned; nothing here catches it.
        ordSalesbillItemEntity.setCreateTime( com.calnelor.phoenix.bill.utils.DateUtil.parse( billItem.getCreateTime() ) );
        ordSalesbillItemEntity.setUpdateTime( com.calnelor.phoenix.bill.utils.DateUtil.parse( billItem.getUpdateTime() ) );

        // map again comes last and so wins over the direct copies. The entity, which is the target
        // here, is the first argument, keeping the target-first order of the other two calls.
        map( ordSalesbillItemEntity, billItem );

        return ordSalesbillItemEntity;
    }

    /**
     * Converts client items to entities with the same rules as the other list methods: null in
     * gives null out, order and size are kept, and null elements become null entries.
     */
    @Override
    public List<OrdSalesbillItemEntity> itemsMapToItemEntities(List<BillItem> billItems) {
        if ( billItems == null ) {
            return null;
        }


        // One entity is added per item, so for example two items produce a list of exactly two
        // entities.
        List<OrdSalesbillItemEntity> list = new ArrayList<OrdSalesbillItemEntity>( billItems.size() );
        for ( BillItem billItem : billItems ) {
            list.add( itemsMapToItemEntity( billItem ) );
        }

        return list;
    }

    /**
     * Copies an entity onto a fresh entity without passing through an item type. Names are not
     * translated, timestamps are neither formatted nor parsed, and map is not called.
     */
    @Override
    public OrdSalesbillItemEntity clone(OrdSalesbillItemEntity old) {
        // A null original gives null, matching every other method here.
        if ( old == null ) {
            return null;
        }

        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        // Unlike itemsMapToItemEntity, id and salesbillItemId are copied independently, so a clone
        // keeps them as they were even when they differ.
        ordSalesbillItemEntity.setId( old.getId() );
        // specialAdditionStr, lockFlag and billCreateTime are carried only by this method. None of
        // the item conversions read or write them.
        ordSalesbillItemEntity.setSpecialAdditionStr( old.getSpecialAdditionStr() );
        ordSalesbillItemEntity.setSalesbillItemId( old.getSalesbillItemId() );
        ordSalesbillItemEntity.setSalesbillItemNo( old.getSalesbillItemNo() );
        ordSalesbillItemEntity.setLockFlag( old.getLockFlag() );
        ordSalesbillItemEntity.setSalesbillId( old.getSalesbillId() );
        ordSalesbillItemEntity.setSalesbillNo( old.getSalesbillNo() );
        ordSalesbillItemEntity.setBatchNo( old.getBatchNo() );
        ordSalesbillItemEntity.setRuleId( old.getRuleId() );
        ordSalesbillItemEntity.setBusinessBillType( old.getBusinessBillType() );
        ordSalesbillItemEntity.setInvoiceType( old.getInvoiceType() );
        ordSalesbillItemEntity.setItemCode( old.getItemCode() );
        ordSalesbillItemEntity.setItemName( old.getItemName() );
        ordSalesbillItemEntity.setSplitCode( old.getSplitCode() );
        ordSalesbillItemEntity.setItemTypeCode( old.getItemTypeCode() );
        ordSalesbillItemEntity.setItemShortName( old.getItemShortName() );
        ordSalesbillItemEntity.setItemSpec( old.getItemSpec() );
        ordSalesbillItemEntity.setUnitPriceWithTax( old.getUnitPriceWithTax() );
        ordSalesbillItemEntity.setUnitPrice( old.getUnitPrice() );
        ordSalesbillItemEntity.setOutterDiscountWithTax( old.getOutterDiscountWithTax() );
        ordSalesbillItemEntity.setOutterDiscountWithoutTax( old.getOutterDiscountWithoutTax() );
        ordSalesbillItemEntity.setOutterDiscountTax( old.getOutterDiscountTax() );
        ordSalesbillItemEntity.setInnerDiscountWithTax( old.getInnerDiscountWithTax() );
        ordSalesbillItemEntity.setInnerDiscountWithoutTax( old.getInnerDiscountWithoutTax() );
        ordSalesbillItemEntity.setInnerDiscountTax( old.getInnerDiscountTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithTax( old.getOutterPrepayAmountWithTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithoutTax( old.getOutterPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountTax( old.getOutterPrepayAmountTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithTax( old.getInnerPrepayAmountWithTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithoutTax( old.getInnerPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountTax( old.getInnerPrepayAmountTax() );
        ordSalesbillItemEntity.setQuantity( old.getQuantity() );
        ordSalesbillItemEntity.setQuantityUnit( old.getQuantityUnit() );
        ordSalesbillItemEntity.setAmountWithTax( old.getAmountWithTax() );
        ordSalesbillItemEntity.setAmountWithoutTax( old.getAmountWithoutTax() );
        ordSalesbillItemEntity.setTaxAmount( old.getTaxAmount() );
        ordSalesbillItemEntity.setAlreadyAmountWithTax( old.getAlreadyAmountWithTax() );
        ordSalesbillItemEntity.setAlreadyAmountWithoutTax( old.getAlreadyAmountWithoutTax() );
        ordSalesbillItemEntity.setAlreadyTaxAmount( old.getAlreadyTaxAmount() );
        // The AbandonFreeze amounts keep their entity names here, since source and target are the
        // same type.
        ordSalesbillItemEntity.setAbandonFreezeAmountWithTax( old.getAbandonFreezeAmountWithTax() );
        ordSalesbillItemEntity.setAbandonFreezeAmountWithoutTax( old.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillItemEntity.setAbandonFreezeAmountTaxAmount( old.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillItemEntity.setTaxRate( old.getTaxRate() );
        ordSalesbillItemEntity.setTaxPre( old.getTaxPre() );
        ordSalesbillItemEntity.setTaxPreCon( old.getTaxPreCon() );
        ordSalesbillItemEntity.setZeroTax( old.getZeroTax() );
        ordSalesbillItemEntity.setDeductions( old.getDeductions() );
        ordSalesbillItemEntity.setStatus( old.getStatus() );
        ordSalesbillItemEntity.setModifyMark( old.getModifyMark() );
        ordSalesbillItemEntity.setGoodsTaxNo( old.getGoodsTaxNo() );
        ordSalesbillItemEntity.setTaxConvertCode( old.getTaxConvertCode() );
        ordSalesbillItemEntity.setGoodsNoVer( old.getGoodsNoVer() );
        ordSalesbillItemEntity.setLargeCategoryName( old.getLargeCategoryName() );
        ordSalesbillItemEntity.setMedianCategoryName( old.getMedianCategoryName() );
        ordSalesbillItemEntity.setSmallCategoryName( old.getSmallCategoryName() );
        // Times are copied as the getters return them, with no text round trip. The copy therefore
        // holds the same time values as the original, not whatever DateUtil.format23 and parse
        // would yield.
        ordSalesbillItemEntity.setCreateTime( old.getCreateTime() );
        ordSalesbillItemEntity.setCreateUser( old.getCreateUser() );
        ordSalesbillItemEntity.setUpdateTime( old.getUpdateTime() );
        ordSalesbillItemEntity.setUpdateUser( old.getUpdateUser() );
        ordSalesbillItemEntity.setOrigin( old.getOrigin() );
        ordSalesbillItemEntity.setCustomerNo( old.getCustomerNo() );
        ordSalesbillItemEntity.setSysOrgId( old.getSysOrgId() );
        ordSalesbillItemEntity.setSellerTenantId( old.getSellerTenantId() );
        ordSalesbillItemEntity.setPurchaserTenantId( old.getPurchaserTenantId() );
        ordSalesbillItemEntity.setRemark( old.getRemark() );
        ordSalesbillItemEntity.setExt1( old.getExt1() );
        ordSalesbillItemEntity.setExt2( old.getExt2() );
        ordSalesbillItemEntity.setExt3( old.getExt3() );
        ordSalesbillItemEntity.setExt4( old.getExt4() );
        ordSalesbillItemEntity.setExt5( old.getExt5() );
        ordSalesbillItemEntity.setExt6( old.getExt6() );
        ordSalesbillItemEntity.setExt7( old.getExt7() );
        ordSalesbillItemEntity.setExt8( old.getExt8() );
        ordSalesbillItemEntity.setExt9( old.getExt9() );
        ordSalesbillItemEntity.setExt10( old.getExt10() );
        ordSalesbillItemEntity.setExt11( old.getExt11() );
        ordSalesbillItemEntity.setExt12( old.getExt12() );
        ordSalesbillItemEntity.setExt13( old.getExt13() );
        ordSalesbillItemEntity.setExt14( old.getExt14() );
        ordSalesbillItemEntity.setExt15( old.getExt15() );
        ordSalesbillItemEntity.setExt16( old.getExt16() );
        ordSalesbillItemEntity.setExt17( old.getExt17() );
        ordSalesbillItemEntity.setExt18( old.getExt18() );
        ordSalesbillItemEntity.setExt19( old.getExt19() );
        ordSalesbillItemEntity.setExt20( old.getExt20() );
        ordSalesbillItemEntity.setSpecialItemType( old.getSpecialItemType() );
        // billCreateTime is the last field copied. It has no counterpart in either BillItem type.
        ordSalesbillItemEntity.setBillCreateTime( old.getBillCreateTime() );

        // A field added to the entity needs its own line in this method as well; otherwise clones
        // silently lack it.
        return ordSalesbillItemEntity;
    }

    /**
     * Builds a receipt-side item from an entity. It copies the same identity, amount, tax, user,
     * tenant and time fields as itemEntityMapToBillItem. It does not copy customerNo, the three
     * category names or the twenty ext fields.
     */
    @Override
    public com.calnelor.receipt.vo.BillItem convertToBillItem(OrdSalesbillItemEntity itemEntity) {
        if ( itemEntity == null ) {
            return null;
        }

        com.calnelor.receipt.vo.BillItem billItem = new com.calnelor.receipt.vo.BillItem();

        // Identity renames match the client direction: salesbillItemId becomes id, salesbillItemNo
        // becomes itemNo, and so on.
        billItem.setId( itemEntity.getSalesbillItemId() );
        billItem.setItemNo( itemEntity.getSalesbillItemNo() );
        billItem.setBillId( itemEntity.getSalesbillId() );
        billItem.setBillNo( itemEntity.getSalesbillNo() );
        billItem.setOuterDiscountWithTax( itemEntity.getOutterDiscountWithTax() );
        billItem.setOuterDiscountWithoutTax( itemEntity.getOutterDiscountWithoutTax() );
        billItem.setOuterDiscountTax( itemEntity.getOutterDiscountTax() );
        billItem.setOuterPrepayAmountWithTax( itemEntity.getOutterPrepayAmountWithTax() );
        billItem.setOuterPrepayAmountWithoutTax( itemEntity.getOutterPrepayAmountWithoutTax() );
        billItem.setOuterPrepayAmountTax( itemEntity.getOutterPrepayAmountTax() );
        // The receipt item also exposes the AbandonFreeze amounts as Freeze amounts, keeping the
        // TaxAmount suffix on the tax part.
        billItem.setFreezeAmountWithTax( itemEntity.getAbandonFreezeAmountWithTax() );
        billItem.setFreezeAmountWithoutTax( itemEntity.getAbandonFreezeAmountWithoutTax() );
        billItem.setFreezeAmountTaxAmount( itemEntity.getAbandonFreezeAmountTaxAmount() );
        billItem.setModifyStatus( itemEntity.getModifyMark() );
        billItem.setBatchNo( itemEntity.getBatchNo() );
        billItem.setRuleId( itemEntity.getRuleId() );
        billItem.setBusinessBillType( itemEntity.getBusinessBillType() );
        billItem.setInvoiceType( itemEntity.getInvoiceType() );
        billItem.setItemCode( itemEntity.getItemCode() );
        billItem.setItemName( itemEntity.getItemName() );
        billItem.setSplitCode( itemEntity.getSplitCode() );
        billItem.setItemTypeCode( itemEntity.getItemTypeCode() );
        billItem.setItemShortName( itemEntity.getItemShortName() );
        billItem.setItemSpec( itemEntity.getItemSpec() );
        billItem.setUnitPriceWithTax( itemEntity.getUnitPriceWithTax() );
        billItem.setUnitPrice( itemEntity.getUnitPrice() );
        billItem.setInnerDiscountWithTax( itemEntity.getInnerDiscountWithTax() );
        billItem.setInnerDiscountWithoutTax( itemEntity.getInnerDiscountWithoutTax() );
        billItem.setInnerDiscountTax( itemEntity.getInnerDiscountTax() );
        billItem.setInnerPrepayAmountWithTax( itemEntity.getInnerPrepayAmountWithTax() );
        billItem.setInnerPrepayAmountWithoutTax( itemEntity.getInnerPrepayAmountWithoutTax() );
        billItem.setInnerPrepayAmountTax( itemEntity.getInnerPrepayAmountTax() );
        billItem.setQuantity( itemEntity.getQuantity() );
        billItem.setQuantityUnit( itemEntity.getQuantityUnit() );
        billItem.setAmountWithTax( itemEntity.getAmountWithTax() );
        billItem.setAmountWithoutTax( itemEntity.getAmountWithoutTax() );
        billItem.setTaxAmount( itemEntity.getTaxAmount() );
        billItem.setAlreadyAmountWithTax( itemEntity.getAlreadyAmountWithTax() );
        billItem.setAlreadyAmountWithoutTax( itemEntity.getAlreadyAmountWithoutTax() );
        billItem.setAlreadyTaxAmount( itemEntity.getAlreadyTaxAmount() );
        billItem.setTaxRate( itemEntity.getTaxRate() );
        billItem.setTaxPre( itemEntity.getTaxPre() );
        billItem.setTaxPreCon( itemEntity.getTaxPreCon() );
        billItem.setZeroTax( itemEntity.getZeroTax() );
        billItem.setDeductions( itemEntity.getDeductions() );
        billItem.setStatus( itemEntity.getStatus() );
        billItem.setGoodsTaxNo( itemEntity.getGoodsTaxNo() );
        billItem.setTaxConvertCode( itemEntity.getTaxConvertCode() );
        billItem.setGoodsNoVer( itemEntity.getGoodsNoVer() );
        billItem.setCreateUser( itemEntity.getCreateUser() );
        billItem.setUpdateUser( itemEntity.getUpdateUser() );
        billItem.setOrigin( itemEntity.getOrigin() );
        billItem.setSysOrgId( itemEntity.getSysOrgId() );
        billItem.setSellerTenantId( itemEntity.getSellerTenantId() );
        billItem.setPurchaserTenantId( itemEntity.getPurchaserTenantId() );
        billItem.setRemark( itemEntity.getRemark() );
        // specialItemType is the last plain copy before the times; everything after it is
        // formatting and the map call.
        billItem.setSpecialItemType( itemEntity.getSpecialItemType() );
        // Times use the same DateUtil.format23 conversion as the client direction, so both item
        // types render a given entity time as the same text.
        billItem.setCreateTime( com.calnelor.phoenix.bill.utils.DateUtil.format23( itemEntity.getCreateTime() ) );
        billItem.setUpdateTime( com.calnelor.phoenix.bill.utils.DateUtil.format23( itemEntity.getUpdateTime() ) );

        // The call is resolved by its argument types, so this reaches the map variant that accepts
        // a receipt BillItem and an entity. It runs last, so its writes override the copies above.
        map( billItem, itemEntity );

        return billItem;
    }

    /**
     * Converts entities to receipt items in input order, one per entity. A null list gives null,
     * and null elements give null entries.
     */
    @Override
    public List<com.calnelor.receipt.vo.BillItem> convertToBillItems(List<OrdSalesbillItemEntity> itemEntityList) {
        if ( itemEntityList == null ) {
            return null;
        }

        // The list is sized to the input because the loop adds exactly one receipt item, or null,
        // per entity.
        List<com.calnelor.receipt.vo.BillItem> list = new ArrayList<com.calnelor.receipt.vo.BillItem>( itemEntityList.size() );
        for ( OrdSalesbillItemEntity ordSalesbillItemEntity : itemEntityList ) {
            list.add( convertToBillItem( ordSalesbillItemEntity ) );
        }

        // The result is always a new ArrayList, never the input list, so callers can add to or
        // remove from it without touching the entities' list.
        return list;
    }
}
