/*
 * Converts sales-bill persistence entities and invoice detail rows into the transfer beans other
 * code consumes: bill headers become SendMatchBillBean or MtcSalesbillBean, bill items become
 * MsMtcSalesbillItemDTO, and invoice detail rows become MsInvoiceDetails. Each list method loops
 * over its single-element counterpart. BigDecimal figures are written out as text with toString,
 * and item timestamps pass through the injected MatchMapper's dateToLong. The overloads that take
 * separate quantity and amount arguments put those four figures on the result in place of anything
 * held by the source object. The only state is the injected MatchMapper, so one instance can serve
 * concurrent callers as long as the entities passed in are not shared mutably.
 */
package com.calnelor.phoenix.match.common.mapstruct;

import com.calnelor.phoenix.match.bean.SendMatchBillBean;
import com.calnelor.phoenix.match.client.model.MsInvoiceDetails;
import com.calnelor.phoenix.match.client.model.MsMtcSalesbillItemDTO;
import com.calnelor.phoenix.match.client.model.MtcSalesbillBean;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillItemEntity;
import com.calnelor.phoenix.pim.client.model.MsDetailRow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean so it can be injected where SalesBillEntityMapper is required; the
 * container must set matchMapper before any item mapping with a non-null entity, since both item
 * overloads dereference it for the timestamps.
 */
@Component
public class SalesBillEntityMapperImpl implements SalesBillEntityMapper {

    /**
     * Field-injected collaborator used here only to turn item create and update times into long
     * values. It is null if the class is built with new outside the container, and item mapping
     * would then throw NullPointerException.
     */
    @Autowired
    private MatchMapper matchMapper;

    @Override
    public SendMatchBillBean reverseMap(MtcSalesbillEntity entity) {
        if ( entity == null ) {
            return null;
        }

        SendMatchBillBean sendMatchBillBean = new SendMatchBillBean();

        if ( entity.getSalesbillId() != null ) {
            sendMatchBillBean.setSalesbillId( entity.getSalesbillId() );
        }
        sendMatchBillBean.setSalesbillNo( entity.getSalesbillNo() );
        sendMatchBillBean.setMatchStatus( entity.getMatchStatus() );
        sendMatchBillBean.setAlreadyAmountWithoutTax( entity.getAlreadyAmountWithoutTax() );
        sendMatchBillBean.setAlreadyAmountWithTax( entity.getAlreadyAmountWithTax() );
        sendMatchBillBean.setAlreadyTaxAmount( entity.getAlreadyTaxAmount() );

        return sendMatchBillBean;
    }

    @Override
    public List<SendMatchBillBean> reverseMap(List<MtcSalesbillEntity> entity) {
        if ( entity == null ) {
            return null;
        }

        List<SendMatchBillBean> list = new ArrayList<SendMatchBillBean>( entity.size() );
        for ( MtcSalesbillEntity mtcSalesbillEntity : entity ) {
            list.add( reverseMap( mtcSalesbillEntity ) );
        }

        return list;
    }

    @Override
    public List<MsMtcSalesbillItemDTO> mapList(List<MtcSalesbillItemEntity> entities) {
        if ( entities == null ) {
            return null;
        }

        List<MsMtcSalesbillItemDTO> list = new ArrayList<MsMtcSalesbillItemDTO>( entities.size() );
        for ( MtcSalesbillItemEntity mtcSalesbillItemEntity : entities ) {
            list.add( map( mtcSalesbillItemEntity ) );
        }

        return list;
    }

    @Override
    public MsMtcSalesbillItemDTO map(MtcSalesbillItemEntity entity) {
        if ( entity == null ) {
            return null;
        }

        MsMtcSalesbillItemDTO msMtcSalesbillItemDTO = new MsMtcSalesbillItemDTO();

        // cargoName is filled from the entity's item name, so on this path cargoName and itemName
        // hold the same text.
        msMtcSalesbillItemDTO.setCargoName( entity.getItemName() );
        msMtcSalesbillItemDTO.setSalesbillItemId( entity.getSalesbillItemId() );
        msMtcSalesbillItemDTO.setSalesbillNo( entity.getSalesbillNo() );
        msMtcSalesbillItemDTO.setOrderDetailNo( entity.getOrderDetailNo() );
        msMtcSalesbillItemDTO.setItemCode( entity.getItemCode() );
        msMtcSalesbillItemDTO.setItemName( entity.getItemName() );
        msMtcSalesbillItemDTO.setItemTypeCode( entity.getItemTypeCode() );
        msMtcSalesbillItemDTO.setItemShortName( entity.getItemShortName() );
        msMtcSalesbillItemDTO.setItemSpec( entity.getItemSpec() );
        if ( entity.getQuantity() != null ) {
            msMtcSalesbillItemDTO.setQuantity( entity.getQuantity().toString() );
        }
        msMtcSalesbillItemDTO.setQuantityUnit( entity.getQuantityUnit() );
        if ( entity.getAmountWithTax() != null ) {
            msMtcSalesbillItemDTO.setAmountWithTax( entity.getAmountWithTax().toString() );
        }
        if ( entity.getAmountWithoutTax() != null ) {
            msMtcSalesbillItemDTO.setAmountWithoutTax( entity.getAmountWithoutTax().toString() );
        }
        if ( entity.getTaxAmount() != null ) {
            msMtcSalesbillItemDTO.setTaxAmount( entity.getTaxAmount().toString() );
        }
        if ( entity.getTaxRate() != null ) {
            msMtcSalesbillItemDTO.setTaxRate( entity.getTaxRate().toString() );
        }
        if ( entity.getOutterDiscountWithTax() != null ) {
            msMtcSalesbillItemDTO.setOutterDiscountWithTax( entity.getOutterDiscountWithTax().toString() );
        }
        if ( entity.getOutterDiscountWithoutTax() != null ) {
            msMtcSalesbillItemDTO.setOutterDiscountWithoutTax( entity.getOutterDiscountWithoutTax().toString() );
        }
        if ( entity.getOutterDiscountTax() != null ) {
            msMtcSalesbillItemDTO.setOutterDiscountTax( entity.getOutterDiscountTax().toString() );
        }
        if ( entity.getInnerDiscountWithTax() != null ) {
            msMtcSalesbillItemDTO.setInnerDiscountWithTax( entity.getInnerDiscountWithTax().toString() );
        }
        if ( entity.getInnerDiscountWithoutTax() != null ) {
            msMtcSalesbillItemDTO.setInnerDiscountWithoutTax( entity.getInnerDiscountWithoutTax().toString() );
        }
        if ( entity.getInnerDiscountTax() != null ) {
            msMtcSalesbillItemDTO.setInnerDiscountTax( entity.getInnerDiscountTax().toString() );
        }
        msMtcSalesbillItemDTO.setGoodsTaxNo( entity.getGoodsTaxNo() );
        msMtcSalesbillItemDTO.setTaxConvertCode( entity.getTaxConvertCode() );
        msMtcSalesbillItemDTO.setGoodsNoVer( entity.getGoodsNoVer() );
        msMtcSalesbillItemDTO.setSysOrgId( entity.getSysOrgId() );
        msMtcSalesbillItemDTO.setSellerTenantId( entity.getSellerTenantId() );
        msMtcSalesbillItemDTO.setPurchaserTenantId( entity.getPurchaserTenantId() );
        // Times are not copied as objects; MatchMapper.dateToLong decides the long value,
        // including how a missing create or update time is represented.
        msMtcSalesbillItemDTO.setCreateTime(matchMapper.dateToLong(entity.getCreateTime()));
        msMtcSalesbillItemDTO.setCreateUser( entity.getCreateUser() );
        msMtcSalesbillItemDTO.setUpdateTime(matchMapper.dateToLong(entity.getUpdateTime()));
        msMtcSalesbillItemDTO.setUpdateUser( entity.getUpdateUser() );
        msMtcSalesbillItemDTO.setExt2( entity.getExt2() );
        msMtcSalesbillItemDTO.setExt3( entity.getExt3() );
        msMtcSalesbillItemDTO.setItemMatchStatus( entity.getItemMatchStatus() );

        return msMtcSalesbillItemDTO;
    }

    @Override
    public MsMtcSalesbillItemDTO map(MtcSalesbillItemEntity entities, String quantity, String amountWithoutTax, String amountWithTax, String taxAmount) {
        if ( entities == null && quantity == null && amountWithoutTax == null && amountWithTax == null && taxAmount == null ) {
            return null;
        }

        MsMtcSalesbillItemDTO msMtcSalesbillItemDTO = new MsMtcSalesbillItemDTO();

        // With a null entity only the four passed-in figures are set, so the DTO has no item id,
        // bill number or timestamps, and matchMapper is not touched.
        if ( entities != null ) {
            msMtcSalesbillItemDTO.setSalesbillItemId( entities.getSalesbillItemId() );
            msMtcSalesbillItemDTO.setSalesbillNo( entities.getSalesbillNo() );
            msMtcSalesbillItemDTO.setOrderDetailNo( entities.getOrderDetailNo() );
            msMtcSalesbillItemDTO.setItemCode( entities.getItemCode() );
            msMtcSalesbillItemDTO.setItemName( entities.getItemName() );
            msMtcSalesbillItemDTO.setItemTypeCode( entities.getItemTypeCode() );
            msMtcSalesbillItemDTO.setItemShortName( entities.getItemShortName() );
            msMtcSalesbillItemDTO.setItemSpec( entities.getItemSpec() );
            msMtcSalesbillItemDTO.setQuantityUnit( entities.getQuantityUnit() );
            if ( entities.getTaxRate() != null ) {
                msMtcSalesbillItemDTO.setTaxRate( entities.getTaxRate().toString() );
            }
            if ( entities.getOutterDiscountWithTax() != null ) {
                msMtcSalesbillItemDTO.setOutterDiscountWithTax( entities.getOutterDiscountWithTax().toString() );
            }
            if ( entities.getOutterDiscountWithoutTax() != null ) {
                msMtcSalesbillItemDTO.setOutterDiscountWithoutTax( entities.getOutterDiscountWithoutTax().toString() );
            }
            if ( entities.getOutterDiscountTax() != null ) {
                msMtcSalesbillItemDTO.setOutterDiscountTax( entities.getOutterDiscountTax().toString() );
            }
            if ( entities.getInnerDiscountWithTax() != null ) {
                msMtcSalesbillItemDTO.setInnerDiscountWithTax( entities.getInnerDiscountWithTax().toString() );
            }
            if ( entities.getInnerDiscountWithoutTax() != null ) {
                msMtcSalesbillItemDTO.setInnerDiscountWithoutTax( entities.getInnerDiscountWithoutTax().toString() );
            }
            if ( entities.getInnerDiscountTax() != null ) {
                msMtcSalesbillItemDTO.setInnerDiscountTax( entities.getInnerDiscountTax().toString() );
            }
            msMtcSalesbillItemDTO.setGoodsTaxNo( entities.getGoodsTaxNo() );
            msMtcSalesbillItemDTO.setTaxConvertCode( entities.getTaxConvertCode() );
            msMtcSalesbillItemDTO.setGoodsNoVer( entities.getGoodsNoVer() );
            msMtcSalesbillItemDTO.setSysOrgId( entities.getSysOrgId() );
            msMtcSalesbillItemDTO.setSellerTenantId( entities.getSellerTenantId() );
            msMtcSalesbillItemDTO.setPurchaserTenantId( entities.getPurchaserTenantId() );
            msMtcSalesbillItemDTO.setCreateTime(matchMapper.dateToLong(entities.getCreateTime()));
            msMtcSalesbillItemDTO.setCreateUser( entities.getCreateUser() );
            msMtcSalesbillItemDTO.setUpdateTime(matchMapper.dateToLong(entities.getUpdateTime()));
            msMtcSalesbillItemDTO.setUpdateUser( entities.getUpdateUser() );
            msMtcSalesbillItemDTO.setExt2( entities.getExt2() );
            msMtcSalesbillItemDTO.setExt3( entities.getExt3() );
            msMtcSalesbillItemDTO.setItemMatchStatus( entities.getItemMatchStatus() );
        }
        // The arguments are applied after the entity fields and are the only source for these four
        // fields, so a null argument leaves the field unset with no fallback to the entity's
        // BigDecimal value.
        if ( quantity != null ) {
            msMtcSalesbillItemDTO.setQuantity( quantity );
        }
        if ( amountWithoutTax != null ) {
            msMtcSalesbillItemDTO.setAmountWithoutTax( amountWithoutTax );
        }
        if ( amountWithTax != null ) {
            msMtcSalesbillItemDTO.setAmountWithTax( amountWithTax );
        }
        if ( taxAmount != null ) {
            msMtcSalesbillItemDTO.setTaxAmount( taxAmount );
        }

        return msMtcSalesbillItemDTO;
    }

    @Override
    public MtcSalesbillBean convert(MtcSalesbillEntity entity) {
        if ( entity == null ) {
            return null;
        }

        MtcSalesbillBean.MtcSalesbillBeanBuilder mtcSalesbillBean = MtcSalesbillBean.builder();

        mtcSalesbillBean.salesbillNo( entity.getSalesbillNo() );
        mtcSalesbillBean.salesbillType( entity.getSalesbillType() );

        return mtcSalesbillBean.build();
    }

    @Override
    public List<MtcSalesbillBean> convert(List<MtcSalesbillEntity> entities) {
        if ( entities == null ) {
            return null;
        }

        List<MtcSalesbillBean> list = new ArrayList<MtcSalesbillBean>( entities.size() );
        for ( MtcSalesbillEntity mtcSalesbillEntity : entities ) {
            list.add( convert( mtcSalesbillEntity ) );
        }

        return list;
    }

    @Override
    public MsInvoiceDetails mapListDetailRow(MsDetailRow result, BigDecimal quantity, BigDecimal amountWithoutTax, BigDecimal amountWithTax, BigDecimal taxAmount) {
        if ( result == null && quantity == null && amountWithoutTax == null && amountWithTax == null && taxAmount == null ) {
            return null;
        }

        MsInvoiceDetails msInvoiceDetails = new MsInvoiceDetails();

        // A null row still produces a details object carrying just whichever of the four figures
        // were supplied, with every identifying and descriptive field unset.
        if ( result != null ) {
            msInvoiceDetails.setItemId( result.getItemId() );
            msInvoiceDetails.setInvoiceId( result.getInvoiceId() );
            msInvoiceDetails.setInvoiceType( result.getInvoiceType() );
            msInvoiceDetails.setInvoiceCode( result.getInvoiceCode() );
            msInvoiceDetails.setInvoiceNo( result.getInvoiceNo() );
            msInvoiceDetails.setPaperDrewDate( result.getPaperDrewDate() );
            msInvoiceDetails.setPurchaserName( result.getPurchaserName() );
            msInvoiceDetails.setPurchaserTaxNo( result.getPurchaserTaxNo() );
            msInvoiceDetails.setSellerName( result.getSellerName() );
            msInvoiceDetails.setSellerTaxNo( result.getSellerTaxNo() );
            msInvoiceDetails.setAuthStatus( result.getAuthStatus() );
            msInvoiceDetails.setChargeUpStatus( result.getChargeUpStatus() );
            msInvoiceDetails.setChargeUpPeriod( result.getChargeUpPeriod() );
            msInvoiceDetails.setCargoCode( result.getCargoCode() );
            msInvoiceDetails.setCargoName( result.getCargoName() );
            msInvoiceDetails.setItemSpec( result.getItemSpec() );
            msInvoiceDetails.setQuantityUnit( result.getQuantityUnit() );
            msInvoiceDetails.setUnitPrice( result.getUnitPrice() );
            msInvoiceDetails.setTaxRate( result.getTaxRate() );
            msInvoiceDetails.setPlateNumber( result.getPlateNumber() );
            msInvoiceDetails.setVehicleType( result.getVehicleType() );
            msInvoiceDetails.setTollStartDate( result.getTollStartDate() );
            msInvoiceDetails.setTollEndDate( result.getTollEndDate() );
            msInvoiceDetails.setGoodsTaxNo( result.getGoodsTaxNo() );
            msInvoiceDetails.setItemMatchStatus( result.getItemMatchStatus() );
        }
        // Conversion is plain toString with no rounding, scale stripping or formatting, so a
        // quantity of 2.000 is sent as "2.000"; a null figure leaves its field unset rather than
        // writing a string.
        if ( quantity != null ) {
            msInvoiceDetails.setQuantity( quantity.toString() );
        }
        if ( amountWithoutTax != null ) {
            msInvoiceDetails.setAmountWithoutTax( amountWithoutTax.toString() );
        }
        if ( amountWithTax != null ) {
            msInvoiceDetails.setAmountWithTax( amountWithTax.toString() );
        }
        if ( taxAmount != null ) {
            msInvoiceDetails.setTaxAmount( taxAmount.toString() );
        }

        return msInvoiceDetails;
    }
}
