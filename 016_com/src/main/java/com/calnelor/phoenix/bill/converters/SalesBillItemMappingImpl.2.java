package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Spring bean that copies sales bill item fields into a VO or an interface item entity. It keeps
 * no fields, so one shared instance can serve concurrent callers. Each mapping reads only the
 * getters on the source item and creates a new target object per call.
 */
@Component
public class SalesBillItemMappingImpl implements SalesBillItemMapping {

    /**
     * Builds a VO from a stored item. A null item gives null rather than an empty VO. The id,
     * specialAdditionStr, businessBillType, customerNo and the seller and purchaser tenant ids are
     * not copied here, so the VO leaves them at its own defaults.
     */
    @Override
    public OrdSalesbillItemVO mapToVo( OrdSalesbillItemEntity itemEntity ) {
        if ( itemEntity == null ) {
            return null;
        }

        OrdSalesbillItemVO ordSalesbillItemVO = new OrdSalesbillItemVO();

        // invoiceKind is filled from the invoice type, so the VO carries the same source value in
        // both invoiceKind and invoiceType.
        ordSalesbillItemVO.setInvoiceKind( itemEntity.getInvoiceType() );
        ordSalesbillItemVO.setAlreadyAmountWithTax( itemEntity.getAlreadyAmountWithTax() );
        ordSalesbillItemVO.setAlreadyAmountWithoutTax( itemEntity.getAlreadyAmountWithoutTax() );
        ordSalesbillItemVO.setAlreadyTaxAmount( itemEntity.getAlreadyTaxAmount() );
        ordSalesbillItemVO.setSalesbillItemId( itemEntity.getSalesbillItemId() );
        ordSalesbillItemVO.setSalesbillId( itemEntity.getSalesbillId() );
        ordSalesbillItemVO.setSalesbillItemNo( itemEntity.getSalesbillItemNo() );
        ordSalesbillItemVO.setInvoiceType( itemEntity.getInvoiceType() );
        ordSalesbillItemVO.setItemCode( itemEntity.getItemCode() );
        ordSalesbillItemVO.setItemName( itemEntity.getItemName() );
        ordSalesbillItemVO.setSplitCode( itemEntity.getSplitCode() );
        ordSalesbillItemVO.setItemTypeCode( itemEntity.getItemTypeCode() );
        ordSalesbillItemVO.setItemShortName( itemEntity.getItemShortName() );
        ordSalesbillItemVO.setItemSpec( itemEntity.getItemSpec() );
        ordSalesbillItemVO.setUnitPriceWithTax( itemEntity.getUnitPriceWithTax() );
        ordSalesbillItemVO.setUnitPrice( itemEntity.getUnitPrice() );
        ordSalesbillItemVO.setOutterDiscountWithTax( itemEntity.getOutterDiscountWithTax() );
        ordSalesbillItemVO.setOutterDiscountWithoutTax( itemEntity.getOutterDiscountWithoutTax() );
        ordSalesbillItemVO.setOutterDiscountTax( itemEntity.getOutterDiscountTax() );
        ordSalesbillItemVO.setInnerDiscountWithTax( itemEntity.getInnerDiscountWithTax() );
        ordSalesbillItemVO.setInnerDiscountWithoutTax( itemEntity.getInnerDiscountWithoutTax() );
        ordSalesbillItemVO.setInnerDiscountTax( itemEntity.getInnerDiscountTax() );
        ordSalesbillItemVO.setOutterPrepayAmountWithTax( itemEntity.getOutterPrepayAmountWithTax() );
        ordSalesbillItemVO.setOutterPrepayAmountWithoutTax( itemEntity.getOutterPrepayAmountWithoutTax() );
        ordSalesbillItemVO.setOutterPrepayAmountTax( itemEntity.getOutterPrepayAmountTax() );
        ordSalesbillItemVO.setInnerPrepayAmountWithTax( itemEntity.getInnerPrepayAmountWithTax() );
        ordSalesbillItemVO.setInnerPrepayAmountWithoutTax( itemEntity.getInnerPrepayAmountWithoutTax() );
        ordSalesbillItemVO.setInnerPrepayAmountTax( itemEntity.getInnerPrepayAmountTax() );
        ordSalesbillItemVO.setQuantity( itemEntity.getQuantity() );
        ordSalesbillItemVO.setQuantityUnit( itemEntity.getQuantityUnit() );
        ordSalesbillItemVO.setAmountWithTax( itemEntity.getAmountWithTax() );
        ordSalesbillItemVO.setAmountWithoutTax( itemEntity.getAmountWithoutTax() );
        ordSalesbillItemVO.setTaxAmount( itemEntity.getTaxAmount() );
        ordSalesbillItemVO.setTaxRate( itemEntity.getTaxRate() );
        ordSalesbillItemVO.setTaxPre( itemEntity.getTaxPre() );
        ordSalesbillItemVO.setTaxPreCon( itemEntity.getTaxPreCon() );
        ordSalesbillItemVO.setZeroTax( itemEntity.getZeroTax() );
        ordSalesbillItemVO.setDeductions( itemEntity.getDeductions() );
        // These four fields become text on the VO through String.valueOf, which gives the value's
        // toString. The null check leaves the VO field unset instead of holding the four-character
        // text "null", which String.valueOf would produce for a null reference.
        if ( itemEntity.getStatus() != null ) {
            ordSalesbillItemVO.setStatus( String.valueOf( itemEntity.getStatus() ) );
        }
        ordSalesbillItemVO.setModifyMark( itemEntity.getModifyMark() );
        ordSalesbillItemVO.setGoodsTaxNo( itemEntity.getGoodsTaxNo() );
        ordSalesbillItemVO.setTaxConvertCode( itemEntity.getTaxConvertCode() );
        ordSalesbillItemVO.setLargeCategoryName( itemEntity.getLargeCategoryName() );
        ordSalesbillItemVO.setMedianCategoryName( itemEntity.getMedianCategoryName() );
        ordSalesbillItemVO.setSmallCategoryName( itemEntity.getSmallCategoryName() );
        ordSalesbillItemVO.setCreateTime( itemEntity.getCreateTime() );
        if ( itemEntity.getCreateUser() != null ) {
            ordSalesbillItemVO.setCreateUser( String.valueOf( itemEntity.getCreateUser() ) );
        }
        ordSalesbillItemVO.setUpdateTime( itemEntity.getUpdateTime() );
        ordSalesbillItemVO.setRemark( itemEntity.getRemark() );
        if ( itemEntity.getUpdateUser() != null ) {
            ordSalesbillItemVO.setUpdateUser( String.valueOf( itemEntity.getUpdateUser() ) );
        }
        // origin follows the same rule as status and the user fields: only a non-null value is
        // converted to text.
        if ( itemEntity.getOrigin() != null ) {
            ordSalesbillItemVO.setOrigin( String.valueOf( itemEntity.getOrigin() ) );
        }
        ordSalesbillItemVO.setExt1( itemEntity.getExt1() );
        ordSalesbillItemVO.setExt2( itemEntity.getExt2() );
        ordSalesbillItemVO.setExt3( itemEntity.getExt3() );
        ordSalesbillItemVO.setExt5( itemEntity.getExt5() );
        ordSalesbillItemVO.setExt4( itemEntity.getExt4() );
        ordSalesbillItemVO.setExt6( itemEntity.getExt6() );
        ordSalesbillItemVO.setExt7( itemEntity.getExt7() );
        ordSalesbillItemVO.setExt8( itemEntity.getExt8() );
        ordSalesbillItemVO.setExt9( itemEntity.getExt9() );
        ordSalesbillItemVO.setExt10( itemEntity.getExt10() );
        ordSalesbillItemVO.setExt11( itemEntity.getExt11() );
        ordSalesbillItemVO.setExt12( itemEntity.getExt12() );
        ordSalesbillItemVO.setExt13( itemEntity.getExt13() );
        ordSalesbillItemVO.setExt14( itemEntity.getExt14() );
        ordSalesbillItemVO.setExt15( itemEntity.getExt15() );
        ordSalesbillItemVO.setExt16( itemEntity.getExt16() );
        ordSalesbillItemVO.setExt17( itemEntity.getExt17() );
        ordSalesbillItemVO.setExt18( itemEntity.getExt18() );
        ordSalesbillItemVO.setExt19( itemEntity.getExt19() );
        ordSalesbillItemVO.setExt20( itemEntity.getExt20() );
        ordSalesbillItemVO.setGoodsNoVer( itemEntity.getGoodsNoVer() );
        ordSalesbillItemVO.setSalesbillNo( itemEntity.getSalesbillNo() );
        // The abandon-freeze amounts and batchNo are copied only into the VO. convertItem does not
        // carry them to the interface entity.
        ordSalesbillItemVO.setAbandonFreezeAmountWithTax( itemEntity.getAbandonFreezeAmountWithTax() );
        ordSalesbillItemVO.setAbandonFreezeAmountWithoutTax( itemEntity.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillItemVO.setAbandonFreezeAmountTaxAmount( itemEntity.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillItemVO.setSpecialItemType( itemEntity.getSpecialItemType() );
        ordSalesbillItemVO.setBatchNo( itemEntity.getBatchNo() );

        return ordSalesbillItemVO;
    }

    /**
     * Maps each item in order and keeps list size and positions. A null list gives null and an
     * empty list gives an empty list. A null element maps to a null entry rather than being
     * dropped, so callers walking the result must allow for nulls.
     */
    @Override
    public List<OrdSalesbillItemVO> mapToVos( List<OrdSalesbillItemEntity> itemEntities ) {
        if ( itemEntities == null ) {
            return null;
        }

        // Sized to the source list so that adding every mapped item does not grow the backing
        // array.
        List<OrdSalesbillItemVO> list = new ArrayList<OrdSalesbillItemVO>( itemEntities.size() );
        for ( OrdSalesbillItemEntity ordSalesbillItemEntity : itemEntities ) {
            list.add( mapToVo( ordSalesbillItemEntity ) );
        }

        return list;
    }

    /**
     * Builds an interface item entity from a stored item, keeping the row id and the tenant and
     * customer fields that mapToVo leaves out. A null item gives null.
     */
    @Override
    public OrdSalesbillInterfaceItemEntity convertItem( OrdSalesbillItemEntity itemEntity ) {
        if ( itemEntity == null ) {
            return null;
        }

        OrdSalesbillInterfaceItemEntity ordSalesbillInterfaceItemEntity = new OrdSalesbillInterfaceItemEntity();

        ordSalesbillInterfaceItemEntity.setId( itemEntity.getId() );
        ordSalesbillInterfaceItemEntity.setSpecialAdditionStr( itemEntity.getSpecialAdditionStr() );
        ordSalesbillInterfaceItemEntity.setSalesbillItemId( itemEntity.getSalesbillItemId() );
        ordSalesbillInterfaceItemEntity.setSalesbillItemNo( itemEntity.getSalesbillItemNo() );
        ordSalesbillInterfaceItemEntity.setSalesbillId( itemEntity.getSalesbillId() );
        ordSalesbillInterfaceItemEntity.setSalesbillNo( itemEntity.getSalesbillNo() );
        ordSalesbillInterfaceItemEntity.setBusinessBillType( itemEntity.getBusinessBillType() );
        ordSalesbillInterfaceItemEntity.setInvoiceType( itemEntity.getInvoiceType() );
        ordSalesbillInterfaceItemEntity.setItemCode( itemEntity.getItemCode() );
        ordSalesbillInterfaceItemEntity.setItemName( itemEntity.getItemName() );
        ordSalesbillInterfaceItemEntity.setSplitCode( itemEntity.getSplitCode() );
        ordSalesbillInterfaceItemEntity.setItemTypeCode( itemEntity.getItemTypeCode() );
        ordSalesbillInterfaceItemEntity.setItemShortName( itemEntity.getItemShortName() );
        ordSalesbillInterfaceItemEntity.setItemSpec( itemEntity.getItemSpec() );
        ordSalesbillInterfaceItemEntity.setUnitPriceWithTax( itemEntity.getUnitPriceWithTax() );
        ordSalesbillInterfaceItemEntity.setUnitPrice( itemEntity.getUnitPrice() );
        ordSalesbillInterfaceItemEntity.setOutterDiscountWithTax( itemEntity.getOutterDiscountWithTax() );
        ordSalesbillInterfaceItemEntity.setOutterDiscountWithoutTax( itemEntity.getOutterDiscountWithoutTax() );
        ordSalesbillInterfaceItemEntity.setOutterDiscountTax( itemEntity.getOutterDiscountTax() );
        ordSalesbillInterfaceItemEntity.setInnerDiscountWithTax( itemEntity.getInnerDiscountWithTax() );
        ordSalesbillInterfaceItemEntity.setInnerDiscountWithoutTax( itemEntity.getInnerDiscountWithoutTax() );
        ordSalesbillInterfaceItemEntity.setInnerDiscountTax( itemEntity.getInnerDiscountTax() );
        ordSalesbillInterfaceItemEntity.setOutterPrepayAmountWithTax( itemEntity.getOutterPrepayAmountWithTax() );
        ordSalesbillInterfaceItemEntity.setOutterPrepayAmountWithoutTax( itemEntity.getOutterPrepayAmountWithoutTax() );
        ordSalesbillInterfaceItemEntity.setOutterPrepayAmountTax( itemEntity.getOutterPrepayAmountTax() );
        ordSalesbillInterfaceItemEntity.setInnerPrepayAmountWithTax( itemEntity.getInnerPrepayAmountWithTax() );
        ordSalesbillInterfaceItemEntity.setInnerPrepayAmountWithoutTax( itemEntity.getInnerPrepayAmountWithoutTax() );
        ordSalesbillInterfaceItemEntity.setInnerPrepayAmountTax( itemEntity.getInnerPrepayAmountTax() );
        ordSalesbillInterfaceItemEntity.setQuantity( itemEntity.getQuantity() );
        ordSalesbillInterfaceItemEntity.setQuantityUnit( itemEntity.getQuantityUnit() );
        ordSalesbillInterfaceItemEntity.setAmountWithTax( itemEntity.getAmountWithTax() );
        ordSalesbillInterfaceItemEntity.setAmountWithoutTax( itemEntity.getAmountWithoutTax() );
        ordSalesbillInterfaceItemEntity.setTaxAmount( itemEntity.getTaxAmount() );
        ordSalesbillInterfaceItemEntity.setTaxRate( itemEntity.getTaxRate() );
        ordSalesbillInterfaceItemEntity.setTaxPre( itemEntity.getTaxPre() );
        ordSalesbillInterfaceItemEntity.setTaxPreCon( itemEntity.getTaxPreCon() );
        ordSalesbillInterfaceItemEntity.setZeroTax( itemEntity.getZeroTax() );
        ordSalesbillInterfaceItemEntity.setDeductions( itemEntity.getDeductions() );
        // Unlike mapToVo, status, the create and update users and origin are passed through with
        // their source types, with no text conversion and no null check.
        ordSalesbillInterfaceItemEntity.setStatus( itemEntity.getStatus() );
        ordSalesbillInterfaceItemEntity.setGoodsTaxNo( itemEntity.getGoodsTaxNo() );
        ordSalesbillInterfaceItemEntity.setTaxConvertCode( itemEntity.getTaxConvertCode() );
        ordSalesbillInterfaceItemEntity.setGoodsNoVer( itemEntity.getGoodsNoVer() );
        ordSalesbillInterfaceItemEntity.setLargeCategoryName( itemEntity.getLargeCategoryName() );
        ordSalesbillInterfaceItemEntity.setMedianCategoryName( itemEntity.getMedianCategoryName() );
        ordSalesbillInterfaceItemEntity.setSmallCategoryName( itemEntity.getSmallCategoryName() );
        ordSalesbillInterfaceItemEntity.setCustomerNo( itemEntity.getCustomerNo() );
        ordSalesbillInterfaceItemEntity.setCreateTime( itemEntity.getCreateTime() );
        ordSalesbillInterfaceItemEntity.setCreateUser( itemEntity.getCreateUser() );
        ordSalesbillInterfaceItemEntity.setUpdateTime( itemEntity.getUpdateTime() );
        ordSalesbillInterfaceItemEntity.setUpdateUser( itemEntity.getUpdateUser() );
        ordSalesbillInterfaceItemEntity.setOrigin( itemEntity.getOrigin() );
        ordSalesbillInterfaceItemEntity.setSellerTenantId( itemEntity.getSellerTenantId() );
        ordSalesbillInterfaceItemEntity.setPurchaserTenantId( itemEntity.getPurchaserTenantId() );
        ordSalesbillInterfaceItemEntity.setRemark( itemEntity.getRemark() );
        ordSalesbillInterfaceItemEntity.setExt1( itemEntity.getExt1() );
        ordSalesbillInterfaceItemEntity.setExt2( itemEntity.getExt2() );
        ordSalesbillInterfaceItemEntity.setExt3( itemEntity.getExt3() );
        ordSalesbillInterfaceItemEntity.setExt4( itemEntity.getExt4() );
        ordSalesbillInterfaceItemEntity.setExt5( itemEntity.getExt5() );
        ordSalesbillInterfaceItemEntity.setExt6( itemEntity.getExt6() );
        ordSalesbillInterfaceItemEntity.setExt7( itemEntity.getExt7() );
        ordSalesbillInterfaceItemEntity.setExt8( itemEntity.getExt8() );
        ordSalesbillInterfaceItemEntity.setExt9( itemEntity.getExt9() );
        ordSalesbillInterfaceItemEntity.setExt10( itemEntity.getExt10() );
        ordSalesbillInterfaceItemEntity.setExt11( itemEntity.getExt11() );
        ordSalesbillInterfaceItemEntity.setExt12( itemEntity.getExt12() );
        ordSalesbillInterfaceItemEntity.setExt13( itemEntity.getExt13() );
        ordSalesbillInterfaceItemEntity.setExt14( itemEntity.getExt14() );
        ordSalesbillInterfaceItemEntity.setExt15( itemEntity.getExt15() );
        ordSalesbillInterfaceItemEntity.setExt16( itemEntity.getExt16() );
        ordSalesbillInterfaceItemEntity.setExt17( itemEntity.getExt17() );
        ordSalesbillInterfaceItemEntity.setExt18( itemEntity.getExt18() );
        ordSalesbillInterfaceItemEntity.setExt19( itemEntity.getExt19() );
        ordSalesbillInterfaceItemEntity.setExt20( itemEntity.getExt20() );
        ordSalesbillInterfaceItemEntity.setSpecialItemType( itemEntity.getSpecialItemType() );

        return ordSalesbillInterfaceItemEntity;
    }

    /**
     * Same contract as mapToVos: null in gives null out, and order, size and null elements are
     * kept.
     */
    @Override
    public List<OrdSalesbillInterfaceItemEntity> convertItemList( List<OrdSalesbillItemEntity> ordSalesbillItemEntityList ) {
        if ( ordSalesbillItemEntityList == null ) {
            return null;
        }

        // Presized to the source list for the same reason as in mapToVos.
        List<OrdSalesbillInterfaceItemEntity> list = new ArrayList<OrdSalesbillInterfaceItemEntity>( ordSalesbillItemEntityList.size() );
        for ( OrdSalesbillItemEntity ordSalesbillItemEntity : ordSalesbillItemEntityList ) {
            list.add( convertItem( ordSalesbillItemEntity ) );
        }

        return list;
    }
}
