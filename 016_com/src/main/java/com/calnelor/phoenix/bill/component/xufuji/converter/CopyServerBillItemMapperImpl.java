/*
 * Converts sales bill item records between three shapes: the middle OrdSalesbillItemEntity from
 * the xufuji server entities, the BillItem value object, and the repository model that shares the
 * same simple name. Each mapping method builds a new target by copying fields with setters and
 * getters, and returns null for null input. The list methods loop over the single-item methods.
 * Timestamps are formatted to text on the way to BillItem and parsed back on the way from it. The
 * repository conversions rename several fields and then pass the result to mapToPhoenix or
 * mapToMid, and the two update methods overwrite lock, category, customer and twenty ext fields on
 * an object that already exists.
 */
package com.calnelor.phoenix.bill.component.xufuji.converter;

import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.utils.DateUtils;
import com.calnelor.phoenix.bill.component.xufuji.typehandler.BillExtendMap;
import com.calnelor.receipt.vo.BillItem;
import com.calnelor.receipt.vo.BillItemExt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean. The class holds no fields, so each call depends only on its
 * arguments, and one instance can be injected wherever the mapper interface is needed.
 */
@Component
public class CopyServerBillItemMapperImpl implements CopyServerBillItemMapper {

    /**
     * Builds a new BillItem from a middle entity by copying each field to the field of the same
     * name. Ids, codes, amounts and statuses pass through unchanged, while extendJson and the two
     * timestamps get the special handling below.
     */
    @Override
    public BillItem itemEntityMapToBillItem(OrdSalesbillItemEntity itemEntity) {
        // Null input gives null. Because of this, the list method turns a null element into a null
        // entry instead of failing.
        if ( itemEntity == null ) {
            return null;
        }

        BillItem billItem = new BillItem();

        billItem.setId( itemEntity.getId() );
        billItem.setItemNo( itemEntity.getItemNo() );
        billItem.setBillId( itemEntity.getBillId() );
        billItem.setBillNo( itemEntity.getBillNo() );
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
        billItem.setOuterDiscountWithTax( itemEntity.getOuterDiscountWithTax() );
        billItem.setOuterDiscountWithoutTax( itemEntity.getOuterDiscountWithoutTax() );
        billItem.setOuterDiscountTax( itemEntity.getOuterDiscountTax() );
        billItem.setInnerDiscountWithTax( itemEntity.getInnerDiscountWithTax() );
        billItem.setInnerDiscountWithoutTax( itemEntity.getInnerDiscountWithoutTax() );
        billItem.setInnerDiscountTax( itemEntity.getInnerDiscountTax() );
        billItem.setOuterPrepayAmountWithTax( itemEntity.getOuterPrepayAmountWithTax() );
        billItem.setOuterPrepayAmountWithoutTax( itemEntity.getOuterPrepayAmountWithoutTax() );
        billItem.setOuterPrepayAmountTax( itemEntity.getOuterPrepayAmountTax() );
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
        billItem.setFreezeAmountWithTax( itemEntity.getFreezeAmountWithTax() );
        billItem.setFreezeAmountWithoutTax( itemEntity.getFreezeAmountWithoutTax() );
        billItem.setFreezeAmountTaxAmount( itemEntity.getFreezeAmountTaxAmount() );
        billItem.setTaxRate( itemEntity.getTaxRate() );
        billItem.setTaxPre( itemEntity.getTaxPre() );
        billItem.setTaxPreCon( itemEntity.getTaxPreCon() );
        billItem.setZeroTax( itemEntity.getZeroTax() );
        billItem.setDeductions( itemEntity.getDeductions() );
        billItem.setStatus( itemEntity.getStatus() );
        billItem.setModifyStatus( itemEntity.getModifyStatus() );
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
        // The entity's BillExtendMap is copied into a new LinkedHashMap, which keeps the source's
        // iteration order. The copy is shallow, so values that are themselves objects are the same
        // instances in both maps. When the entity has no map, the setter is skipped and BillItem
        // keeps the extendJson it was created with.
        BillExtendMap billExtendMap = itemEntity.getExtendJson();
        if ( billExtendMap != null ) {
            billItem.setExtendJson( new LinkedHashMap<String, Object>( billExtendMap ) );
        }
        // BillItem carries times as DateUtils.format output, and itemsMapToItemEntity turns them
        // back with DateUtils.parse. Changing one side of that pair without the other would break
        // the round trip of createTime and updateTime.
        billItem.setCreateTime( DateUtils.format( itemEntity.getCreateTime() ) );
        billItem.setUpdateTime( DateUtils.format( itemEntity.getUpdateTime() ) );

        return billItem;
    }

    /**
     * Maps a list element by element through itemEntityMapToBillItem and keeps order and size. An
     * empty list gives an empty list, a null list gives null, and a null element gives a null
     * entry. Example: [e1, null, e2] becomes [b1, null, b2].
     */
    @Override
    public List<BillItem> itemEntitiesMapToBillItems(List<OrdSalesbillItemEntity> itemEntities) {
        if ( itemEntities == null ) {
            return null;
        }

        // The list is sized to the input, so the loop adds without growing the backing array. The
        // result is a new ArrayList, so changing it leaves the caller's list as it was.
        List<BillItem> list = new ArrayList<BillItem>( itemEntities.size() );
        for ( OrdSalesbillItemEntity ordSalesbillItemEntity : itemEntities ) {
            list.add( itemEntityMapToBillItem( ordSalesbillItemEntity ) );
        }

        return list;
    }

    /**
     * Reverse of itemEntityMapToBillItem. It builds a new middle entity from a BillItem, copies
     * fields of the same name one to one, wraps the extend map again and parses the text
     * timestamps.
     */
    @Override
    public OrdSalesbillItemEntity itemsMapToItemEntity(BillItem billItem) {
        // A null BillItem gives a null entity, which itemsMapToItemEntities stores as a null
        // entry.
        if ( billItem == null ) {
            return null;
        }

        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        ordSalesbillItemEntity.setId( billItem.getId() );
        ordSalesbillItemEntity.setItemNo( billItem.getItemNo() );
        ordSalesbillItemEntity.setBillId( billItem.getBillId() );
        ordSalesbillItemEntity.setBillNo( billItem.getBillNo() );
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
        ordSalesbillItemEntity.setOuterDiscountWithTax( billItem.getOuterDiscountWithTax() );
        ordSalesbillItemEntity.setOuterDiscountWithoutTax( billItem.getOuterDiscountWithoutTax() );
        ordSalesbillItemEntity.setOuterDiscountTax( billItem.getOuterDiscountTax() );
        ordSalesbillItemEntity.setInnerDiscountWithTax( billItem.getInnerDiscountWithTax() );
        ordSalesbillItemEntity.setInnerDiscountWithoutTax( billItem.getInnerDiscountWithoutTax() );
        ordSalesbillItemEntity.setInnerDiscountTax( billItem.getInnerDiscountTax() );
        ordSalesbillItemEntity.setOuterPrepayAmountWithTax( billItem.getOuterPrepayAmountWithTax() );
        ordSalesbillItemEntity.setOuterPrepayAmountWithoutTax( billItem.getOuterPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setOuterPrepayAmountTax( billItem.getOuterPrepayAmountTax() );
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
        ordSalesbillItemEntity.setFreezeAmountWithTax( billItem.getFreezeAmountWithTax() );
        ordSalesbillItemEntity.setFreezeAmountWithoutTax( billItem.getFreezeAmountWithoutTax() );
        ordSalesbillItemEntity.setFreezeAmountTaxAmount( billItem.getFreezeAmountTaxAmount() );
        ordSalesbillItemEntity.setTaxRate( billItem.getTaxRate() );
        ordSalesbillItemEntity.setTaxPre( billItem.getTaxPre() );
        ordSalesbillItemEntity.setTaxPreCon( billItem.getTaxPreCon() );
        ordSalesbillItemEntity.setZeroTax( billItem.getZeroTax() );
        ordSalesbillItemEntity.setDeductions( billItem.getDeductions() );
        ordSalesbillItemEntity.setStatus( billItem.getStatus() );
        ordSalesbillItemEntity.setModifyStatus( billItem.getModifyStatus() );
        ordSalesbillItemEntity.setGoodsTaxNo( billItem.getGoodsTaxNo() );
        ordSalesbillItemEntity.setTaxConvertCode( billItem.getTaxConvertCode() );
        ordSalesbillItemEntity.setGoodsNoVer( billItem.getGoodsNoVer() );
        ordSalesbillItemEntity.setCreateUser( billItem.getCreateUser() );
        ordSalesbillItemEntity.setUpdateUser( billItem.getUpdateUser() );
        ordSalesbillItemEntity.setOrigin( billItem.getOrigin() );
        ordSalesbillItemEntity.setSysOrgId( billItem.getSysOrgId() );
        ordSalesbillItemEntity.setSellerTenantId( billItem.getSellerTenantId() );
        ordSalesbillItemEntity.setPurchaserTenantId( billItem.getPurchaserTenantId() );
        ordSalesbillItemEntity.setRemark( billItem.getRemark() );
        // A non-null map is wrapped in a new BillExtendMap built from it, because that is the type
        // the entity field takes. A null map leaves the entity's extendJson unset.
        Map<String,Object> map = billItem.getExtendJson();
        if ( map != null ) {
            ordSalesbillItemEntity.setExtendJson( new BillExtendMap( map ) );
        }
        ordSalesbillItemEntity.setSpecialItemType( billItem.getSpecialItemType() );
        // The timestamps go through DateUtils.parse, the counterpart of the format call in
        // itemEntityMapToBillItem, so BillItem text produced there can be read back here.
        ordSalesbillItemEntity.setCreateTime( DateUtils.parse( billItem.getCreateTime() ) );
        ordSalesbillItemEntity.setUpdateTime( DateUtils.parse( billItem.getUpdateTime() ) );

        return ordSalesbillItemEntity;
    }

    /**
     * List version of itemsMapToItemEntity, with the same rules: null gives null, empty gives
     * empty, order and size are kept, and null elements become null entries.
     */
    @Override
    public List<OrdSalesbillItemEntity> itemsMapToItemEntities(List<BillItem> billItems) {
        if ( billItems == null ) {
            return null;
        }

        // A new list sized to the input, so the caller's list of BillItem objects is not changed.
        List<OrdSalesbillItemEntity> list = new ArrayList<OrdSalesbillItemEntity>( billItems.size() );
        for ( BillItem billItem : billItems ) {
            list.add( itemsMapToItemEntity( billItem ) );
        }

        return list;
    }

    @Override
    public OrdSalesbillItemEntity clone(OrdSalesbillItemEntity old) {
        // A null source gives null instead of an empty entity.
        if ( old == null ) {
            return null;
        }

        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        ordSalesbillItemEntity.setId( old.getId() );
        ordSalesbillItemEntity.setItemNo( old.getItemNo() );
        ordSalesbillItemEntity.setBillId( old.getBillId() );
        ordSalesbillItemEntity.setBillNo( old.getBillNo() );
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
        ordSalesbillItemEntity.setOuterDiscountWithTax( old.getOuterDiscountWithTax() );
        ordSalesbillItemEntity.setOuterDiscountWithoutTax( old.getOuterDiscountWithoutTax() );
        ordSalesbillItemEntity.setOuterDiscountTax( old.getOuterDiscountTax() );
        ordSalesbillItemEntity.setInnerDiscountWithTax( old.getInnerDiscountWithTax() );
        ordSalesbillItemEntity.setInnerDiscountWithoutTax( old.getInnerDiscountWithoutTax() );
        ordSalesbillItemEntity.setInnerDiscountTax( old.getInnerDiscountTax() );
        ordSalesbillItemEntity.setOuterPrepayAmountWithTax( old.getOuterPrepayAmountWithTax() );
        ordSalesbillItemEntity.setOuterPrepayAmountWithoutTax( old.getOuterPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setOuterPrepayAmountTax( old.getOuterPrepayAmountTax() );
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
        ordSalesbillItemEntity.setFreezeAmountWithTax( old.getFreezeAmountWithTax() );
        ordSalesbillItemEntity.setFreezeAmountWithoutTax( old.getFreezeAmountWithoutTax() );
        ordSalesbillItemEntity.setFreezeAmountTaxAmount( old.getFreezeAmountTaxAmount() );
        ordSalesbillItemEntity.setTaxRate( old.getTaxRate() );
        ordSalesbillItemEntity.setTaxPre( old.getTaxPre() );
        ordSalesbillItemEntity.setTaxPreCon( old.getTaxPreCon() );
        ordSalesbillItemEntity.setZeroTax( old.getZeroTax() );
        ordSalesbillItemEntity.setDeductions( old.getDeductions() );
        ordSalesbillItemEntity.setStatus( old.getStatus() );
        ordSalesbillItemEntity.setModifyStatus( old.getModifyStatus() );
        ordSalesbillItemEntity.setGoodsTaxNo( old.getGoodsTaxNo() );
        ordSalesbillItemEntity.setTaxConvertCode( old.getTaxConvertCode() );
        ordSalesbillItemEntity.setGoodsNoVer( old.getGoodsNoVer() );
        ordSalesbillItemEntity.setCreateTime( old.getCreateTime() );
        ordSalesbillItemEntity.setCreateUser( old.getCreateUser() );
        ordSalesbillItemEntity.setUpdateTime( old.getUpdateTime() );
        ordSalesbillItemEntity.setUpdateUser( old.getUpdateUser() );
        ordSalesbillItemEntity.setOrigin( old.getOrigin() );
        ordSalesbillItemEntity.setSysOrgId( old.getSysOrgId() );
        ordSalesbillItemEntity.setSellerTenantId( old.getSellerTenantId() );
        ordSalesbillItemEntity.setPurchaserTenantId( old.getPurchaserTenantId() );
        ordSalesbillItemEntity.setRemark( old.getRemark() );
        // The clone gets its own BillExtendMap instance built from the old one, so setting a
        // different map on the clone leaves the original's field alone. A null map stays unset.
        BillExtendMap billExtendMap = old.getExtendJson();
        if ( billExtendMap != null ) {
            ordSalesbillItemEntity.setExtendJson( new BillExtendMap( billExtendMap ) );
        }
        ordSalesbillItemEntity.setSpecialItemType( old.getSpecialItemType() );
        // Among the conversions in this class, only this method sets innerFlag directly. A copy
        // made here carries the flag, while the BillItem and repository conversions do not copy it
        // with a setter.
        ordSalesbillItemEntity.setInnerFlag( old.getInnerFlag() );

        return ordSalesbillItemEntity;
    }

    /**
     * Turns a middle entity into the repository model. Most fields share names, but the six outer
     * amounts go to the Outter fields, the three freeze amounts go to the AbandonFreeze fields,
     * and the item and bill id and number go to the Salesbill fields. Times are copied as they
     * are, with no DateUtils step.
     */
    @Override
    public com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity convertToPhoenixItemEntity(OrdSalesbillItemEntity middleEntity) {
        // Null input gives null, and mapToPhoenix is not reached.
        if ( middleEntity == null ) {
            return null;
        }

        // The repository class is written with its full package because its simple name is already
        // taken by the imported middle entity.
        com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity ordSalesbillItemEntity = new com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity();

        // The middle Outer names map to the repository Outter names. Example: an
        // OuterDiscountWithTax of 5.00 becomes an OutterDiscountWithTax of 5.00, and
        // convertToMiddleItemEntity maps it back.
        ordSalesbillItemEntity.setOutterDiscountWithTax( middleEntity.getOuterDiscountWithTax() );
        ordSalesbillItemEntity.setOutterDiscountWithoutTax( middleEntity.getOuterDiscountWithoutTax() );
        ordSalesbillItemEntity.setOutterDiscountTax( middleEntity.getOuterDiscountTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithTax( middleEntity.getOuterPrepayAmountWithTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithoutTax( middleEntity.getOuterPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountTax( middleEntity.getOuterPrepayAmountTax() );
        // The middle id fills salesbillItemId here and id a few lines further down, so both
        // repository fields start equal. convertToMiddleItemEntity reads the id back only from
        // salesbillItemId.
        ordSalesbillItemEntity.setSalesbillItemId( middleEntity.getId() );
        ordSalesbillItemEntity.setSalesbillItemNo( middleEntity.getItemNo() );
        ordSalesbillItemEntity.setSalesbillId( middleEntity.getBillId() );
        ordSalesbillItemEntity.setSalesbillNo( middleEntity.getBillNo() );
        // The middle freeze amounts are stored in the repository's abandonFreeze fields, and
        // convertToMiddleItemEntity reads them back from there into the freeze fields.
        ordSalesbillItemEntity.setAbandonFreezeAmountWithTax( middleEntity.getFreezeAmountWithTax() );
        ordSalesbillItemEntity.setAbandonFreezeAmountWithoutTax( middleEntity.getFreezeAmountWithoutTax() );
        ordSalesbillItemEntity.setAbandonFreezeAmountTaxAmount( middleEntity.getFreezeAmountTaxAmount() );
        ordSalesbillItemEntity.setId( middleEntity.getId() );
        ordSalesbillItemEntity.setBatchNo( middleEntity.getBatchNo() );
        ordSalesbillItemEntity.setRuleId( middleEntity.getRuleId() );
        ordSalesbillItemEntity.setBusinessBillType( middleEntity.getBusinessBillType() );
        ordSalesbillItemEntity.setInvoiceType( middleEntity.getInvoiceType() );
        ordSalesbillItemEntity.setItemCode( middleEntity.getItemCode() );
        ordSalesbillItemEntity.setItemName( middleEntity.getItemName() );
        ordSalesbillItemEntity.setSplitCode( middleEntity.getSplitCode() );
        ordSalesbillItemEntity.setItemTypeCode( middleEntity.getItemTypeCode() );
        ordSalesbillItemEntity.setItemShortName( middleEntity.getItemShortName() );
        ordSalesbillItemEntity.setItemSpec( middleEntity.getItemSpec() );
        ordSalesbillItemEntity.setUnitPriceWithTax( middleEntity.getUnitPriceWithTax() );
        ordSalesbillItemEntity.setUnitPrice( middleEntity.getUnitPrice() );
        ordSalesbillItemEntity.setInnerDiscountWithTax( middleEntity.getInnerDiscountWithTax() );
        ordSalesbillItemEntity.setInnerDiscountWithoutTax( middleEntity.getInnerDiscountWithoutTax() );
        ordSalesbillItemEntity.setInnerDiscountTax( middleEntity.getInnerDiscountTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithTax( middleEntity.getInnerPrepayAmountWithTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithoutTax( middleEntity.getInnerPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountTax( middleEntity.getInnerPrepayAmountTax() );
        ordSalesbillItemEntity.setQuantity( middleEntity.getQuantity() );
        ordSalesbillItemEntity.setQuantityUnit( middleEntity.getQuantityUnit() );
        ordSalesbillItemEntity.setAmountWithTax( middleEntity.getAmountWithTax() );
        ordSalesbillItemEntity.setAmountWithoutTax( middleEntity.getAmountWithoutTax() );
        ordSalesbillItemEntity.setTaxAmount( middleEntity.getTaxAmount() );
        ordSalesbillItemEntity.setAlreadyAmountWithTax( middleEntity.getAlreadyAmountWithTax() );
        ordSalesbillItemEntity.setAlreadyAmountWithoutTax( middleEntity.getAlreadyAmountWithoutTax() );
        ordSalesbillItemEntity.setAlreadyTaxAmount( middleEntity.getAlreadyTaxAmount() );
        ordSalesbillItemEntity.setTaxRate( middleEntity.getTaxRate() );
        ordSalesbillItemEntity.setTaxPre( middleEntity.getTaxPre() );
        ordSalesbillItemEntity.setTaxPreCon( middleEntity.getTaxPreCon() );
        ordSalesbillItemEntity.setZeroTax( middleEntity.getZeroTax() );
        ordSalesbillItemEntity.setDeductions( middleEntity.getDeductions() );
        ordSalesbillItemEntity.setStatus( middleEntity.getStatus() );
        ordSalesbillItemEntity.setGoodsTaxNo( middleEntity.getGoodsTaxNo() );
        ordSalesbillItemEntity.setTaxConvertCode( middleEntity.getTaxConvertCode() );
        ordSalesbillItemEntity.setGoodsNoVer( middleEntity.getGoodsNoVer() );
        // Times are assigned without conversion, which relies on both entity classes using the
        // same time type. In contrast, the BillItem conversions go through DateUtils.
        ordSalesbillItemEntity.setCreateTime( middleEntity.getCreateTime() );
        ordSalesbillItemEntity.setCreateUser( middleEntity.getCreateUser() );
        ordSalesbillItemEntity.setUpdateTime( middleEntity.getUpdateTime() );
        ordSalesbillItemEntity.setUpdateUser( middleEntity.getUpdateUser() );
        ordSalesbillItemEntity.setOrigin( middleEntity.getOrigin() );
        ordSalesbillItemEntity.setSysOrgId( middleEntity.getSysOrgId() );
        ordSalesbillItemEntity.setSellerTenantId( middleEntity.getSellerTenantId() );
        ordSalesbillItemEntity.setPurchaserTenantId( middleEntity.getPurchaserTenantId() );
        ordSalesbillItemEntity.setRemark( middleEntity.getRemark() );
        ordSalesbillItemEntity.setSpecialItemType( middleEntity.getSpecialItemType() );

        // This class extends nothing and implements only CopyServerBillItemMapper, so mapToPhoenix
        // is a default method of that interface. It runs after all the direct copies, so anything
        // it writes replaces the values set above; moving it earlier would let those setters
        // overwrite its work. The middle entity's modifyStatus, extendJson and innerFlag have no
        // direct copy above.
        mapToPhoenix(middleEntity, ordSalesbillItemEntity);

        return ordSalesbillItemEntity;
    }

    /**
     * Reverse of convertToPhoenixItemEntity with the renames undone. The Outter fields go back to
     * Outer, abandonFreeze goes back to freeze, and the Salesbill id and number fields go back to
     * id, itemNo, billId and billNo.
     */
    @Override
    public OrdSalesbillItemEntity convertToMiddleItemEntity(com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity phoenixEntity) {
        // Null input gives null, and mapToMid is not reached.
        if ( phoenixEntity == null ) {
            return null;
        }

        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        ordSalesbillItemEntity.setOuterDiscountWithTax( phoenixEntity.getOutterDiscountWithTax() );
        ordSalesbillItemEntity.setOuterDiscountWithoutTax( phoenixEntity.getOutterDiscountWithoutTax() );
        ordSalesbillItemEntity.setOuterDiscountTax( phoenixEntity.getOutterDiscountTax() );
        ordSalesbillItemEntity.setOuterPrepayAmountWithTax( phoenixEntity.getOutterPrepayAmountWithTax() );
        ordSalesbillItemEntity.setOuterPrepayAmountWithoutTax( phoenixEntity.getOutterPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setOuterPrepayAmountTax( phoenixEntity.getOutterPrepayAmountTax() );
        // The middle id comes from salesbillItemId; no direct copy here reads the repository's own
        // id. Example: a repository row with id 7 and salesbillItemId 42 gives a middle entity
        // with id 42. Sending that entity back through convertToPhoenixItemEntity sets both
        // repository fields to 42.
        ordSalesbillItemEntity.setId( phoenixEntity.getSalesbillItemId() );
        ordSalesbillItemEntity.setItemNo( phoenixEntity.getSalesbillItemNo() );
        ordSalesbillItemEntity.setBillId( phoenixEntity.getSalesbillId() );
        ordSalesbillItemEntity.setBillNo( phoenixEntity.getSalesbillNo() );
        ordSalesbillItemEntity.setFreezeAmountWithTax( phoenixEntity.getAbandonFreezeAmountWithTax() );
        ordSalesbillItemEntity.setFreezeAmountWithoutTax( phoenixEntity.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillItemEntity.setFreezeAmountTaxAmount( phoenixEntity.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillItemEntity.setBatchNo( phoenixEntity.getBatchNo() );
        ordSalesbillItemEntity.setRuleId( phoenixEntity.getRuleId() );
        ordSalesbillItemEntity.setBusinessBillType( phoenixEntity.getBusinessBillType() );
        ordSalesbillItemEntity.setInvoiceType( phoenixEntity.getInvoiceType() );
        ordSalesbillItemEntity.setItemCode( phoenixEntity.getItemCode() );
        ordSalesbillItemEntity.setItemName( phoenixEntity.getItemName() );
        ordSalesbillItemEntity.setSplitCode( phoenixEntity.getSplitCode() );
        ordSalesbillItemEntity.setItemTypeCode( phoenixEntity.getItemTypeCode() );
        ordSalesbillItemEntity.setItemShortName( phoenixEntity.getItemShortName() );
        ordSalesbillItemEntity.setItemSpec( phoenixEntity.getItemSpec() );
        ordSalesbillItemEntity.setUnitPriceWithTax( phoenixEntity.getUnitPriceWithTax() );
        ordSalesbillItemEntity.setUnitPrice( phoenixEntity.getUnitPrice() );
        ordSalesbillItemEntity.setInnerDiscountWithTax( phoenixEntity.getInnerDiscountWithTax() );
        ordSalesbillItemEntity.setInnerDiscountWithoutTax( phoenixEntity.getInnerDiscountWithoutTax() );
        ordSalesbillItemEntity.setInnerDiscountTax( phoenixEntity.getInnerDiscountTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithTax( phoenixEntity.getInnerPrepayAmountWithTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithoutTax( phoenixEntity.getInnerPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountTax( phoenixEntity.getInnerPrepayAmountTax() );
        ordSalesbillItemEntity.setQuantity( phoenixEntity.getQuantity() );
        ordSalesbillItemEntity.setQuantityUnit( phoenixEntity.getQuantityUnit() );
        ordSalesbillItemEntity.setAmountWithTax( phoenixEntity.getAmountWithTax() );
        ordSalesbillItemEntity.setAmountWithoutTax( phoenixEntity.getAmountWithoutTax() );
        ordSalesbillItemEntity.setTaxAmount( phoenixEntity.getTaxAmount() );
        ordSalesbillItemEntity.setAlreadyAmountWithTax( phoenixEntity.getAlreadyAmountWithTax() );
        ordSalesbillItemEntity.setAlreadyAmountWithoutTax( phoenixEntity.getAlreadyAmountWithoutTax() );
        ordSalesbillItemEntity.setAlreadyTaxAmount( phoenixEntity.getAlreadyTaxAmount() );
        ordSalesbillItemEntity.setTaxRate( phoenixEntity.getTaxRate() );
        ordSalesbillItemEntity.setTaxPre( phoenixEntity.getTaxPre() );
        ordSalesbillItemEntity.setTaxPreCon( phoenixEntity.getTaxPreCon() );
        ordSalesbillItemEntity.setZeroTax( phoenixEntity.getZeroTax() );
        ordSalesbillItemEntity.setDeductions( phoenixEntity.getDeductions() );
        ordSalesbillItemEntity.setStatus( phoenixEntity.getStatus() );
        ordSalesbillItemEntity.setGoodsTaxNo( phoenixEntity.getGoodsTaxNo() );
        ordSalesbillItemEntity.setTaxConvertCode( phoenixEntity.getTaxConvertCode() );
        ordSalesbillItemEntity.setGoodsNoVer( phoenixEntity.getGoodsNoVer() );
        // Times are copied as they are, matching the direct copy in convertToPhoenixItemEntity.
        ordSalesbillItemEntity.setCreateTime( phoenixEntity.getCreateTime() );
        ordSalesbillItemEntity.setCreateUser( phoenixEntity.getCreateUser() );
        ordSalesbillItemEntity.setUpdateTime( phoenixEntity.getUpdateTime() );
        ordSalesbillItemEntity.setUpdateUser( phoenixEntity.getUpdateUser() );
        ordSalesbillItemEntity.setOrigin( phoenixEntity.getOrigin() );
        ordSalesbillItemEntity.setSysOrgId( phoenixEntity.getSysOrgId() );
        ordSalesbillItemEntity.setSellerTenantId( phoenixEntity.getSellerTenantId() );
        ordSalesbillItemEntity.setPurchaserTenantId( phoenixEntity.getPurchaserTenantId() );
        ordSalesbillItemEntity.setRemark( phoenixEntity.getRemark() );
        ordSalesbillItemEntity.setSpecialItemType( phoenixEntity.getSpecialItemType() );

        // mapToMid is the interface default that pairs with mapToPhoenix. It runs last, so what it
        // writes replaces the direct copies above.
        mapToMid(phoenixEntity, ordSalesbillItemEntity);

        return ordSalesbillItemEntity;
    }

    /**
     * Copies the lock flag, the three category names, the customer number and ext1 to ext20 from a
     * BillItemExt onto a repository item that already exists. Each field is overwritten, nulls
     * included, so this replaces these fields rather than merging them. Example: an itemExt with
     * ext3 null clears an ext3 of "A" on the item.
     */
    @Override
    public void updateMapToEntity(BillItemExt itemExt, com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity billItem) {
        // Only itemExt is checked. A null itemExt makes the call do nothing, but a null billItem
        // with a non-null itemExt throws NullPointerException at the first setter.
        if ( itemExt == null ) {
            return;
        }

        billItem.setLockFlag( itemExt.getLockFlag() );
        billItem.setLargeCategoryName( itemExt.getLargeCategoryName() );
        billItem.setMedianCategoryName( itemExt.getMedianCategoryName() );
        billItem.setSmallCategoryName( itemExt.getSmallCategoryName() );
        billItem.setCustomerNo( itemExt.getCustomerNo() );
        // The ext fields are copied by matching index, ext1 to ext1 through ext20 to ext20. A new
        // ext field on either type needs a line here and in updateEntityToMap, or it is left out
        // of both directions.
        billItem.setExt1( itemExt.getExt1() );
        billItem.setExt2( itemExt.getExt2() );
        billItem.setExt3( itemExt.getExt3() );
        billItem.setExt4( itemExt.getExt4() );
        billItem.setExt5( itemExt.getExt5() );
        billItem.setExt6( itemExt.getExt6() );
        billItem.setExt7( itemExt.getExt7() );
        billItem.setExt8( itemExt.getExt8() );
        billItem.setExt9( itemExt.getExt9() );
        billItem.setExt10( itemExt.getExt10() );
        billItem.setExt11( itemExt.getExt11() );
        billItem.setExt12( itemExt.getExt12() );
        billItem.setExt13( itemExt.getExt13() );
        billItem.setExt14( itemExt.getExt14() );
        billItem.setExt15( itemExt.getExt15() );
        billItem.setExt16( itemExt.getExt16() );
        billItem.setExt17( itemExt.getExt17() );
        billItem.setExt18( itemExt.getExt18() );
        billItem.setExt19( itemExt.getExt19() );
        billItem.setExt20( itemExt.getExt20() );
    }

    /**
     * Copies the same fields in the other direction, from the repository item onto an existing
     * BillItemExt. Each field is again overwritten with the item's value, even when that value is
     * null.
     */
    @Override
    public void updateEntityToMap(BillItemExt itemExt, com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity billItem) {
        // Here only billItem is checked. A null billItem returns without touching itemExt, while a
        // null itemExt with a non-null billItem throws NullPointerException at the first setter.
        if ( billItem == null ) {
            return;
        }

        // Each setter writes a separate field, so the order does not change the result. customerNo
        // comes before the category names here, which is the reverse of updateMapToEntity, with
        // the same outcome.
        itemExt.setLockFlag( billItem.getLockFlag() );
        itemExt.setCustomerNo( billItem.getCustomerNo() );
        itemExt.setLargeCategoryName( billItem.getLargeCategoryName() );
        itemExt.setMedianCategoryName( billItem.getMedianCategoryName() );
        itemExt.setSmallCategoryName( billItem.getSmallCategoryName() );
        // The ext fields are copied back by matching index, so after updateMapToEntity followed by
        // this call, each ext value on itemExt equals the value the item received.
        itemExt.setExt1( billItem.getExt1() );
        itemExt.setExt2( billItem.getExt2() );
        itemExt.setExt3( billItem.getExt3() );
        itemExt.setExt4( billItem.getExt4() );
        itemExt.setExt5( billItem.getExt5() );
        itemExt.setExt6( billItem.getExt6() );
        itemExt.setExt7( billItem.getExt7() );
        itemExt.setExt8( billItem.getExt8() );
        itemExt.setExt9( billItem.getExt9() );
        itemExt.setExt10( billItem.getExt10() );
        itemExt.setExt11( billItem.getExt11() );
        itemExt.setExt12( billItem.getExt12() );
        itemExt.setExt13( billItem.getExt13() );
        itemExt.setExt14( billItem.getExt14() );
        itemExt.setExt15( billItem.getExt15() );
        itemExt.setExt16( billItem.getExt16() );
        itemExt.setExt17( billItem.getExt17() );
        itemExt.setExt18( billItem.getExt18() );
        itemExt.setExt19( billItem.getExt19() );
        itemExt.setExt20( billItem.getExt20() );
    }
}
