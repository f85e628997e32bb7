package com.calnelor.phoenix.bill.converters;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.openv2.BizorderDetail;
import com.calnelor.phoenix.bill.client.model.openv2.BizorderDetailBusinessAttrs;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Maps sales bill item data between interface entities, item entities, view objects and detail DTOs.
 */
@Component
public class SalesBillItemMappingImpl implements SalesBillItemMapping {

    /**
     * Builds a new item entity from an interface item by copying same-named fields one to one. A
     * null input returns null and no entity is created.
     */
    @Override
    public OrdSalesbillItemEntity convertItemInterface(OrdSalesbillInterfaceItemEntity itemEntity) {
        // Returning null instead of throwing lets convertItemInterfaces pass null list elements
        // through unchanged.
        if ( itemEntity == null ) {
            return null;
        }

        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        // The item entity takes over the interface row's id, so both records carry the same id
        // value after conversion.
        ordSalesbillItemEntity.setId( itemEntity.getId() );
        // The special-addition string is passed through unchanged. It is not parsed into
        // structured additions at this point.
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
        ordSalesbillItemEntity.setSpecialItemType( itemEntity.getSpecialItemType() );

        return ordSalesbillItemEntity;
    }

    /**
     * Converts each interface item with convertItemInterface and keeps the input order.
     */
    @Override
    public List<OrdSalesbillItemEntity> convertItemInterfaces(List<OrdSalesbillInterfaceItemEntity> ordSalesbillInterfaceItemEntityList) {
        // A null input list yields null, not an empty list. Callers that iterate the result must
        // check for null themselves.
        if ( ordSalesbillInterfaceItemEntityList == null ) {
            return null;
        }

        // The list is presized to the input size, since exactly one entry is added per input
        // element.
        List<OrdSalesbillItemEntity> list = new ArrayList<OrdSalesbillItemEntity>( ordSalesbillInterfaceItemEntityList.size() );
        for ( OrdSalesbillInterfaceItemEntity ordSalesbillInterfaceItemEntity : ordSalesbillInterfaceItemEntityList ) {
            // A null element is passed on and comes back as null, so the result holds a null at
            // the same position. Size and order always match the input.
            list.add( convertItemInterface( ordSalesbillInterfaceItemEntity ) );
        }

        return list;
    }

    /**
     * Returns a new VO filled from itemVo. A null input returns null. The source object is never
     * modified.
     */
    @Override
    public OrdSalesbillItemVO copy(OrdSalesbillItemVO itemVo) {
        if ( itemVo == null ) {
            return null;
        }

        // This is a field-by-field copy, not a clone. Any property not set below keeps the value a
        // new OrdSalesbillItemVO starts with. Object-valued fields such as vehicleVo are handed
        // over through their getter and setter, not copied here.
        OrdSalesbillItemVO ordSalesbillItemVO = new OrdSalesbillItemVO();

        ordSalesbillItemVO.setInvoiceKind( itemVo.getInvoiceKind() );
        // The new VO gets a fresh ArrayList, so adding or removing entries on the copy leaves the
        // source list unchanged. The Map elements themselves are the same instances, so changing a
        // map's contents shows through both VOs. A null source list leaves the copy's list unset
        // rather than empty.
        List<Map<String, String>> list = itemVo.getSpecialAdditions();
        if ( list != null ) {
            ordSalesbillItemVO.setSpecialAdditions( new ArrayList<Map<String, String>>( list ) );
        }
        List<Map<String, String>> list1 = itemVo.getExtra();
        if ( list1 != null ) {
            ordSalesbillItemVO.setExtra( new ArrayList<Map<String, String>>( list1 ) );
        }
        ordSalesbillItemVO.setAlreadyAmountWithTax( itemVo.getAlreadyAmountWithTax() );
        ordSalesbillItemVO.setAlreadyAmountWithoutTax( itemVo.getAlreadyAmountWithoutTax() );
        ordSalesbillItemVO.setAlreadyTaxAmount( itemVo.getAlreadyTaxAmount() );
        ordSalesbillItemVO.setSalesbillItemId( itemVo.getSalesbillItemId() );
        ordSalesbillItemVO.setSalesbillId( itemVo.getSalesbillId() );
        ordSalesbillItemVO.setSalesbillItemNo( itemVo.getSalesbillItemNo() );
        ordSalesbillItemVO.setInvoiceType( itemVo.getInvoiceType() );
        ordSalesbillItemVO.setItemCode( itemVo.getItemCode() );
        ordSalesbillItemVO.setItemName( itemVo.getItemName() );
        ordSalesbillItemVO.setSplitCode( itemVo.getSplitCode() );
        ordSalesbillItemVO.setItemTypeCode( itemVo.getItemTypeCode() );
        ordSalesbillItemVO.setItemShortName( itemVo.getItemShortName() );
        ordSalesbillItemVO.setItemSpec( itemVo.getItemSpec() );
        ordSalesbillItemVO.setUnitPriceWithTax( itemVo.getUnitPriceWithTax() );
        ordSalesbillItemVO.setUnitPrice( itemVo.getUnitPrice() );
        ordSalesbillItemVO.setOutterDiscountWithTax( itemVo.getOutterDiscountWithTax() );
        ordSalesbillItemVO.setOutterDiscountWithoutTax( itemVo.getOutterDiscountWithoutTax() );
        ordSalesbillItemVO.setOutterDiscountTax( itemVo.getOutterDiscountTax() );
        ordSalesbillItemVO.setInnerDiscountWithTax( itemVo.getInnerDiscountWithTax() );
        ordSalesbillItemVO.setInnerDiscountWithoutTax( itemVo.getInnerDiscountWithoutTax() );
        ordSalesbillItemVO.setInnerDiscountTax( itemVo.getInnerDiscountTax() );
        ordSalesbillItemVO.setOutterPrepayAmountWithTax( itemVo.getOutterPrepayAmountWithTax() );
        ordSalesbillItemVO.setOutterPrepayAmountWithoutTax( itemVo.getOutterPrepayAmountWithoutTax() );
        ordSalesbillItemVO.setOutterPrepayAmountTax( itemVo.getOutterPrepayAmountTax() );
        ordSalesbillItemVO.setInnerPrepayAmountWithTax( itemVo.getInnerPrepayAmountWithTax() );
        ordSalesbillItemVO.setInnerPrepayAmountWithoutTax( itemVo.getInnerPrepayAmountWithoutTax() );
        ordSalesbillItemVO.setInnerPrepayAmountTax( itemVo.getInnerPrepayAmountTax() );
        ordSalesbillItemVO.setQuantity( itemVo.getQuantity() );
        ordSalesbillItemVO.setQuantityUnit( itemVo.getQuantityUnit() );
        ordSalesbillItemVO.setAmountWithTax( itemVo.getAmountWithTax() );
        ordSalesbillItemVO.setAmountWithoutTax( itemVo.getAmountWithoutTax() );
        ordSalesbillItemVO.setTaxAmount( itemVo.getTaxAmount() );
        ordSalesbillItemVO.setTaxRate( itemVo.getTaxRate() );
        ordSalesbillItemVO.setTaxPre( itemVo.getTaxPre() );
        ordSalesbillItemVO.setTaxPreCon( itemVo.getTaxPreCon() );
        ordSalesbillItemVO.setZeroTax( itemVo.getZeroTax() );
        ordSalesbillItemVO.setDeductions( itemVo.getDeductions() );
        ordSalesbillItemVO.setStatus( itemVo.getStatus() );
        ordSalesbillItemVO.setModifyMark( itemVo.getModifyMark() );
        ordSalesbillItemVO.setGoodsTaxNo( itemVo.getGoodsTaxNo() );
        ordSalesbillItemVO.setTaxConvertCode( itemVo.getTaxConvertCode() );
        ordSalesbillItemVO.setLargeCategoryName( itemVo.getLargeCategoryName() );
        ordSalesbillItemVO.setMedianCategoryName( itemVo.getMedianCategoryName() );
        ordSalesbillItemVO.setSmallCategoryName( itemVo.getSmallCategoryName() );
        ordSalesbillItemVO.setCreateTime( itemVo.getCreateTime() );
        ordSalesbillItemVO.setCreateUser( itemVo.getCreateUser() );
        ordSalesbillItemVO.setUpdateTime( itemVo.getUpdateTime() );
        ordSalesbillItemVO.setRemark( itemVo.getRemark() );
        ordSalesbillItemVO.setUpdateUser( itemVo.getUpdateUser() );
        ordSalesbillItemVO.setOrigin( itemVo.getOrigin() );
        ordSalesbillItemVO.setExt1( itemVo.getExt1() );
        ordSalesbillItemVO.setExt2( itemVo.getExt2() );
        ordSalesbillItemVO.setExt3( itemVo.getExt3() );
        ordSalesbillItemVO.setExt5( itemVo.getExt5() );
        ordSalesbillItemVO.setExt4( itemVo.getExt4() );
        ordSalesbillItemVO.setExt6( itemVo.getExt6() );
        ordSalesbillItemVO.setExt7( itemVo.getExt7() );
        ordSalesbillItemVO.setExt8( itemVo.getExt8() );
        ordSalesbillItemVO.setExt9( itemVo.getExt9() );
        ordSalesbillItemVO.setExt10( itemVo.getExt10() );
        ordSalesbillItemVO.setExt11( itemVo.getExt11() );
        ordSalesbillItemVO.setExt12( itemVo.getExt12() );
        ordSalesbillItemVO.setExt13( itemVo.getExt13() );
        ordSalesbillItemVO.setExt14( itemVo.getExt14() );
        ordSalesbillItemVO.setExt15( itemVo.getExt15() );
        ordSalesbillItemVO.setExt16( itemVo.getExt16() );
        ordSalesbillItemVO.setExt17( itemVo.getExt17() );
        ordSalesbillItemVO.setExt18( itemVo.getExt18() );
        ordSalesbillItemVO.setExt19( itemVo.getExt19() );
        ordSalesbillItemVO.setExt20( itemVo.getExt20() );
        ordSalesbillItemVO.setGoodsNoVer( itemVo.getGoodsNoVer() );
        ordSalesbillItemVO.setSalesbillNo( itemVo.getSalesbillNo() );
        ordSalesbillItemVO.setPriceMethod( itemVo.getPriceMethod() );
        ordSalesbillItemVO.setExt21( itemVo.getExt21() );
        ordSalesbillItemVO.setExt25( itemVo.getExt25() );
        ordSalesbillItemVO.setAbandonFreezeAmountWithTax( itemVo.getAbandonFreezeAmountWithTax() );
        ordSalesbillItemVO.setAbandonFreezeAmountWithoutTax( itemVo.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillItemVO.setAbandonFreezeAmountTaxAmount( itemVo.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillItemVO.setSpecialItemType( itemVo.getSpecialItemType() );
        ordSalesbillItemVO.setUnMakeAmountWithTax( itemVo.getUnMakeAmountWithTax() );
        ordSalesbillItemVO.setUnMakeAmountWithoutTax( itemVo.getUnMakeAmountWithoutTax() );
        ordSalesbillItemVO.setBatchNo( itemVo.getBatchNo() );
        ordSalesbillItemVO.setVehicleVo( itemVo.getVehicleVo() );
        // positiveFlag is written straight to the field rather than through a setter. The VO is in
        // another package, so the field must stay public for this line to compile.
        ordSalesbillItemVO.positiveFlag = itemVo.getPositiveFlag();

        return ordSalesbillItemVO;
    }

    /**
     * Builds the open-API detail DTO from a stored item entity. A null entity returns null.
     */
    @Override
    public BizorderDetail converterToDetailDTO(OrdSalesbillItemEntity itemEntity) {
        if ( itemEntity == null ) {
            return null;
        }

        // Several fields change name on the way to the detail DTO: salesbillItemNo becomes
        // bizOrderDetailNo and salesbillNo becomes bizOrderNo. specialItemType becomes
        // detailCategory, quantityUnit becomes unit and itemSpec becomes specifications. The
        // "Outter" prefix becomes "Outer". Renaming either side means updating the matching pair
        // here.
        BizorderDetail bizorderDetail = new BizorderDetail();

        // Only the fields listed below reach the DTO. Ids, ext fields, remark, category names,
        // invoiceType and origin are not carried. Origin goes to the business attributes through
        // converterToBusinessAttrs instead.
        bizorderDetail.setBizOrderDetailNo( itemEntity.getSalesbillItemNo() );
        bizorderDetail.setBizOrderNo( itemEntity.getSalesbillNo() );
        bizorderDetail.setDetailCategory( itemEntity.getSpecialItemType() );
        bizorderDetail.setUnit( itemEntity.getQuantityUnit() );
        bizorderDetail.setSpecifications( itemEntity.getItemSpec() );
        bizorderDetail.setOuterDiscountWithoutTax( itemEntity.getOutterDiscountWithoutTax() );
        bizorderDetail.setOuterDiscountWithTax( itemEntity.getOutterDiscountWithTax() );
        bizorderDetail.setOuterDiscountTax( itemEntity.getOutterDiscountTax() );
        bizorderDetail.setOuterPrepayAmountWithTax( itemEntity.getOutterPrepayAmountWithTax() );
        bizorderDetail.setOuterPrepayAmountWithoutTax( itemEntity.getOutterPrepayAmountWithoutTax() );
        bizorderDetail.setOuterPrepayAmountTax( itemEntity.getOutterPrepayAmountTax() );
        bizorderDetail.setUnitPriceWithTax( itemEntity.getUnitPriceWithTax() );
        bizorderDetail.setUnitPrice( itemEntity.getUnitPrice() );
        bizorderDetail.setQuantity( itemEntity.getQuantity() );
        bizorderDetail.setAmountWithTax( itemEntity.getAmountWithTax() );
        bizorderDetail.setAmountWithoutTax( itemEntity.getAmountWithoutTax() );
        bizorderDetail.setTaxAmount( itemEntity.getTaxAmount() );
        bizorderDetail.setTaxRate( itemEntity.getTaxRate() );
        bizorderDetail.setDeductions( itemEntity.getDeductions() );
        bizorderDetail.setItemCode( itemEntity.getItemCode() );
        bizorderDetail.setItemName( itemEntity.getItemName() );
        bizorderDetail.setItemShortName( itemEntity.getItemShortName() );
        bizorderDetail.setInnerDiscountWithTax( itemEntity.getInnerDiscountWithTax() );
        bizorderDetail.setInnerDiscountWithoutTax( itemEntity.getInnerDiscountWithoutTax() );
        bizorderDetail.setInnerDiscountTax( itemEntity.getInnerDiscountTax() );
        bizorderDetail.setInnerPrepayAmountWithTax( itemEntity.getInnerPrepayAmountWithTax() );
        bizorderDetail.setInnerPrepayAmountWithoutTax( itemEntity.getInnerPrepayAmountWithoutTax() );
        bizorderDetail.setInnerPrepayAmountTax( itemEntity.getInnerPrepayAmountTax() );
        bizorderDetail.setGoodsNoVer( itemEntity.getGoodsNoVer() );
        bizorderDetail.setGoodsTaxNo( itemEntity.getGoodsTaxNo() );
        bizorderDetail.setTaxConvertCode( itemEntity.getTaxConvertCode() );
        bizorderDetail.setTaxPre( itemEntity.getTaxPre() );
        bizorderDetail.setTaxPreCon( itemEntity.getTaxPreCon() );
        bizorderDetail.setZeroTax( itemEntity.getZeroTax() );
        bizorderDetail.setCreateTime( itemEntity.getCreateTime() );
        bizorderDetail.setCreateUser( itemEntity.getCreateUser() );
        bizorderDetail.setUpdateTime( itemEntity.getUpdateTime() );
        bizorderDetail.setUpdateUser( itemEntity.getUpdateUser() );
        bizorderDetail.setStatus( itemEntity.getStatus() );

        return bizorderDetail;
    }

    /**
     * Builds the business attributes that accompany a detail DTO. A null entity returns null.
     */
    @Override
    public BizorderDetailBusinessAttrs converterToBusinessAttrs(OrdSalesbillItemEntity itemEntity) {
        if ( itemEntity == null ) {
            return null;
        }

        // Origin is the only value copied. Every other attribute keeps whatever a new
        // BizorderDetailBusinessAttrs starts with.
        BizorderDetailBusinessAttrs bizorderDetailBusinessAttrs = new BizorderDetailBusinessAttrs();

        bizorderDetailBusinessAttrs.setOrigin( itemEntity.getOrigin() );

        return bizorderDetailBusinessAttrs;
    }
}
