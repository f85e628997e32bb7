package com.calnelor.phoenix.bill.converters;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.core.utils.DateTools;
import com.calnelor.phoenix.bill.models.SimpleBizOrderItem;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.receipt.vo.BillItem;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

// Converts sales bill item inputs (VO lists, SalesbillItem, BillItem and SimpleBizOrderItem) into
// OrdSalesbillItemEntity objects.
@Component
public class SalesBillItemMappingImpl implements SalesBillItemMapping {

    /**
     * Maps the list element by element through covertToEntity, keeping the input order and one
     * output entry per input entry.
     */
    @Override
    public List<OrdSalesbillItemEntity> covertToEntities(List<OrdSalesbillItemVO> itemVO) {
        // A null list gives back null, not an empty list, so callers must check for it. An empty
        // list gives back an empty list.
        if ( itemVO == null ) {
            return null;
        }

        // Sized to the input up front so adding the mapped items never has to grow the backing
        // array.
        List<OrdSalesbillItemEntity> list = new ArrayList<OrdSalesbillItemEntity>( itemVO.size() );
        for ( OrdSalesbillItemVO ordSalesbillItemVO : itemVO ) {
            list.add( covertToEntity( ordSalesbillItemVO ) );
        }

        return list;
    }

    /**
     * Copies a SalesbillItem into a new entity field by field. Bill number, rule id, remark and
     * tenant fields are not copied and stay as a new entity leaves them.
     */
    @Override
    public OrdSalesbillItemEntity covert2ItemEntity(SalesbillItem salesbillItem) {
        // A null item maps to null rather than to an empty entity.
        if ( salesbillItem == null ) {
            return null;
        }

        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        if ( salesbillItem.getSalesbillItemId() != null ) {
            // The string id must be a plain decimal long: "1024" becomes 1024L, while "", " 1024"
            // or "1e3" make Long.parseLong throw NumberFormatException and abort the whole
            // mapping. A null id leaves the entity field unset instead.
            ordSalesbillItemEntity.setSalesbillItemId( Long.parseLong( salesbillItem.getSalesbillItemId() ) );
        }
        ordSalesbillItemEntity.setSalesbillItemNo( salesbillItem.getSalesbillItemNo() );
        // The same parsing rule applies to the bill id. A malformed value fails the call rather
        // than being skipped.
        if ( salesbillItem.getSalesbillId() != null ) {
            ordSalesbillItemEntity.setSalesbillId( Long.parseLong( salesbillItem.getSalesbillId() ) );
        }
        ordSalesbillItemEntity.setItemCode( salesbillItem.getItemCode() );
        ordSalesbillItemEntity.setItemName( salesbillItem.getItemName() );
        ordSalesbillItemEntity.setItemTypeCode( salesbillItem.getItemTypeCode() );
        ordSalesbillItemEntity.setItemShortName( salesbillItem.getItemShortName() );
        ordSalesbillItemEntity.setItemSpec( salesbillItem.getItemSpec() );
        ordSalesbillItemEntity.setUnitPriceWithTax( salesbillItem.getUnitPriceWithTax() );
        ordSalesbillItemEntity.setUnitPrice( salesbillItem.getUnitPrice() );
        ordSalesbillItemEntity.setOutterDiscountWithTax( salesbillItem.getOutterDiscountWithTax() );
        ordSalesbillItemEntity.setOutterDiscountWithoutTax( salesbillItem.getOutterDiscountWithoutTax() );
        ordSalesbillItemEntity.setOutterDiscountTax( salesbillItem.getOutterDiscountTax() );
        ordSalesbillItemEntity.setInnerDiscountWithTax( salesbillItem.getInnerDiscountWithTax() );
        ordSalesbillItemEntity.setInnerDiscountWithoutTax( salesbillItem.getInnerDiscountWithoutTax() );
        ordSalesbillItemEntity.setInnerDiscountTax( salesbillItem.getInnerDiscountTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithTax( salesbillItem.getOutterPrepayAmountWithTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithoutTax( salesbillItem.getOutterPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountTax( salesbillItem.getOutterPrepayAmountTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithTax( salesbillItem.getInnerPrepayAmountWithTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithoutTax( salesbillItem.getInnerPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountTax( salesbillItem.getInnerPrepayAmountTax() );
        ordSalesbillItemEntity.setQuantity( salesbillItem.getQuantity() );
        ordSalesbillItemEntity.setQuantityUnit( salesbillItem.getQuantityUnit() );
        ordSalesbillItemEntity.setAmountWithTax( salesbillItem.getAmountWithTax() );
        ordSalesbillItemEntity.setAmountWithoutTax( salesbillItem.getAmountWithoutTax() );
        ordSalesbillItemEntity.setTaxAmount( salesbillItem.getTaxAmount() );
        ordSalesbillItemEntity.setAlreadyAmountWithTax( salesbillItem.getAlreadyAmountWithTax() );
        ordSalesbillItemEntity.setAlreadyAmountWithoutTax( salesbillItem.getAlreadyAmountWithoutTax() );
        ordSalesbillItemEntity.setAlreadyTaxAmount( salesbillItem.getAlreadyTaxAmount() );
        ordSalesbillItemEntity.setTaxRate( salesbillItem.getTaxRate() );
        ordSalesbillItemEntity.setTaxPre( salesbillItem.getTaxPre() );
        ordSalesbillItemEntity.setTaxPreCon( salesbillItem.getTaxPreCon() );
        ordSalesbillItemEntity.setZeroTax( salesbillItem.getZeroTax() );
        ordSalesbillItemEntity.setDeductions( salesbillItem.getDeductions() );
        ordSalesbillItemEntity.setStatus( salesbillItem.getStatus() );
        ordSalesbillItemEntity.setGoodsTaxNo( salesbillItem.getGoodsTaxNo() );
        ordSalesbillItemEntity.setTaxConvertCode( salesbillItem.getTaxConvertCode() );
        ordSalesbillItemEntity.setGoodsNoVer( salesbillItem.getGoodsNoVer() );
        ordSalesbillItemEntity.setLargeCategoryName( salesbillItem.getLargeCategoryName() );
        ordSalesbillItemEntity.setMedianCategoryName( salesbillItem.getMedianCategoryName() );
        ordSalesbillItemEntity.setSmallCategoryName( salesbillItem.getSmallCategoryName() );
        ordSalesbillItemEntity.setCreateTime( salesbillItem.getCreateTime() );
        // User ids also arrive as strings and are parsed the same way. A null stays unset, and any
        // non-numeric value throws.
        if ( salesbillItem.getCreateUser() != null ) {
            ordSalesbillItemEntity.setCreateUser( Long.parseLong( salesbillItem.getCreateUser() ) );
        }
        ordSalesbillItemEntity.setUpdateTime( salesbillItem.getUpdateTime() );
        if ( salesbillItem.getUpdateUser() != null ) {
            ordSalesbillItemEntity.setUpdateUser( Long.parseLong( salesbillItem.getUpdateUser() ) );
        }
        ordSalesbillItemEntity.setOrigin( salesbillItem.getOrigin() );
        ordSalesbillItemEntity.setExt1( salesbillItem.getExt1() );
        ordSalesbillItemEntity.setExt2( salesbillItem.getExt2() );
        ordSalesbillItemEntity.setExt3( salesbillItem.getExt3() );
        ordSalesbillItemEntity.setExt4( salesbillItem.getExt4() );
        ordSalesbillItemEntity.setExt5( salesbillItem.getExt5() );
        ordSalesbillItemEntity.setExt6( salesbillItem.getExt6() );
        ordSalesbillItemEntity.setExt7( salesbillItem.getExt7() );
        ordSalesbillItemEntity.setExt8( salesbillItem.getExt8() );
        ordSalesbillItemEntity.setExt9( salesbillItem.getExt9() );
        ordSalesbillItemEntity.setExt10( salesbillItem.getExt10() );
        ordSalesbillItemEntity.setExt11( salesbillItem.getExt11() );
        ordSalesbillItemEntity.setExt12( salesbillItem.getExt12() );
        ordSalesbillItemEntity.setExt13( salesbillItem.getExt13() );
        ordSalesbillItemEntity.setExt14( salesbillItem.getExt14() );
        ordSalesbillItemEntity.setExt15( salesbillItem.getExt15() );
        ordSalesbillItemEntity.setExt16( salesbillItem.getExt16() );
        ordSalesbillItemEntity.setExt17( salesbillItem.getExt17() );
        ordSalesbillItemEntity.setExt18( salesbillItem.getExt18() );
        ordSalesbillItemEntity.setExt19( salesbillItem.getExt19() );
        ordSalesbillItemEntity.setExt20( salesbillItem.getExt20() );
        ordSalesbillItemEntity.setSpecialItemType( salesbillItem.getSpecialItemType() );

        return ordSalesbillItemEntity;
    }

    /**
     * Maps a receipt BillItem. Here ids and users are assigned without parsing. Extension fields
     * and category names are not carried over, while rule id, bill number, tenant ids and remark
     * are.
     */
    @Override
    public OrdSalesbillItemEntity convert(BillItem billItem) {
        if ( billItem == null ) {
            return null;
        }

        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        // The same source id is written to id further down as well, so both keys of the entity end
        // up equal.
        ordSalesbillItemEntity.setSalesbillItemId( billItem.getId() );
        ordSalesbillItemEntity.setSalesbillItemNo( billItem.getItemNo() );
        ordSalesbillItemEntity.setRuleId( billItem.getRuleId() );
        ordSalesbillItemEntity.setSalesbillId( billItem.getBillId() );
        ordSalesbillItemEntity.setSalesbillNo( billItem.getBillNo() );
        // The source spells these fields "Outer" while the entity uses "Outter". A rename on
        // either side has to keep this pairing.
        ordSalesbillItemEntity.setOutterDiscountWithTax( billItem.getOuterDiscountWithTax() );
        ordSalesbillItemEntity.setOutterDiscountWithoutTax( billItem.getOuterDiscountWithoutTax() );
        ordSalesbillItemEntity.setOutterDiscountTax( billItem.getOuterDiscountTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithTax( billItem.getOuterPrepayAmountWithTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithoutTax( billItem.getOuterPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountTax( billItem.getOuterPrepayAmountTax() );
        // The source freeze amounts land in the entity's AbandonFreeze fields. Because the names
        // differ, a search by field name alone will not find this link.
        ordSalesbillItemEntity.setAbandonFreezeAmountWithTax( billItem.getFreezeAmountWithTax() );
        ordSalesbillItemEntity.setAbandonFreezeAmountWithoutTax( billItem.getFreezeAmountWithoutTax() );
        ordSalesbillItemEntity.setAbandonFreezeAmountTaxAmount( billItem.getFreezeAmountTaxAmount() );
        ordSalesbillItemEntity.setId( billItem.getId() );
        ordSalesbillItemEntity.setBatchNo( billItem.getBatchNo() );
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
        ordSalesbillItemEntity.setCreateUser( billItem.getCreateUser() );
        ordSalesbillItemEntity.setUpdateUser( billItem.getUpdateUser() );
        ordSalesbillItemEntity.setOrigin( billItem.getOrigin() );
        ordSalesbillItemEntity.setSysOrgId( billItem.getSysOrgId() );
        ordSalesbillItemEntity.setSellerTenantId( billItem.getSellerTenantId() );
        ordSalesbillItemEntity.setPurchaserTenantId( billItem.getPurchaserTenantId() );
        ordSalesbillItemEntity.setRemark( billItem.getRemark() );
        ordSalesbillItemEntity.setSpecialItemType( billItem.getSpecialItemType() );
        // Unlike every other field here, both timestamps are passed through
        // DateTools.yyyyMMddTimeDate instead of being copied directly. Whatever that helper
        // returns for a missing source time is stored as it is.
        ordSalesbillItemEntity.setCreateTime( DateTools.yyyyMMddTimeDate(billItem.getCreateTime()) );
        ordSalesbillItemEntity.setUpdateTime( DateTools.yyyyMMddTimeDate(billItem.getUpdateTime()) );

        return ordSalesbillItemEntity;
    }

    /**
     * Builds a partial item from an order item. Only descriptive and extension fields are filled;
     * ids, quantities, prices, amounts and tax fields stay as a new entity leaves them.
     */
    @Override
    public OrdSalesbillItemEntity mapToItem(SimpleBizOrderItem orderItem) {
        if ( orderItem == null ) {
            return null;
        }

        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        // Names differ between the two types: specifications feeds itemSpec, unit feeds
        // quantityUnit and detailCategory feeds specialItemType.
        ordSalesbillItemEntity.setItemSpec( orderItem.getSpecifications() );
        ordSalesbillItemEntity.setQuantityUnit( orderItem.getUnit() );
        ordSalesbillItemEntity.setSpecialItemType( orderItem.getDetailCategory() );
        ordSalesbillItemEntity.setItemCode( orderItem.getItemCode() );
        ordSalesbillItemEntity.setItemName( orderItem.getItemName() );
        ordSalesbillItemEntity.setItemShortName( orderItem.getItemShortName() );
        ordSalesbillItemEntity.setRemark( orderItem.getRemark() );
        ordSalesbillItemEntity.setExt1( orderItem.getExt1() );
        ordSalesbillItemEntity.setExt2( orderItem.getExt2() );
        ordSalesbillItemEntity.setExt3( orderItem.getExt3() );
        ordSalesbillItemEntity.setExt4( orderItem.getExt4() );
        ordSalesbillItemEntity.setExt5( orderItem.getExt5() );
        ordSalesbillItemEntity.setExt6( orderItem.getExt6() );
        ordSalesbillItemEntity.setExt7( orderItem.getExt7() );
        ordSalesbillItemEntity.setExt8( orderItem.getExt8() );
        ordSalesbillItemEntity.setExt9( orderItem.getExt9() );
        ordSalesbillItemEntity.setExt10( orderItem.getExt10() );
        ordSalesbillItemEntity.setExt11( orderItem.getExt11() );
        ordSalesbillItemEntity.setExt12( orderItem.getExt12() );
        ordSalesbillItemEntity.setExt13( orderItem.getExt13() );
        ordSalesbillItemEntity.setExt14( orderItem.getExt14() );
        ordSalesbillItemEntity.setExt15( orderItem.getExt15() );
        ordSalesbillItemEntity.setExt16( orderItem.getExt16() );
        ordSalesbillItemEntity.setExt17( orderItem.getExt17() );
        ordSalesbillItemEntity.setExt18( orderItem.getExt18() );
        ordSalesbillItemEntity.setExt19( orderItem.getExt19() );
        ordSalesbillItemEntity.setExt20( orderItem.getExt20() );

        return ordSalesbillItemEntity;
    }
}
