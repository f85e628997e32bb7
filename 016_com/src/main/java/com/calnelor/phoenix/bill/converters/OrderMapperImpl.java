/*
 * Converts order data between the shapes the billing code uses: imported
 * OrderMainDto/OrderDetailsDto records, OrderVO/OrderDetailVO view objects, OrdSalesbill*
 * persistence entities, and seller-invoice vehicle and abandon/reverse request models. Most
 * methods build a new target, copy fields one at a time, and return null for a null source;
 * two-argument versions return null only when both arguments are null. List methods call the
 * matching single-object method for each element. Several conversions end by handing the filled
 * target and its source to an after-conversion hook, so anything the hook sets replaces the direct
 * copies.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.BatchAbandonAndReverseRequest;
import com.calnelor.phoenix.bill.client.model.OrderDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderSplitDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderVO;
import com.calnelor.phoenix.bill.client.model.VehicleVo;
import com.calnelor.phoenix.bill.core.enums.CredentialTypeEnum;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.models.IntegrationData.OrderDetailsDto;
import com.calnelor.phoenix.bill.models.IntegrationData.OrderMainDto;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity;
import com.calnelor.phoenix.bill.utils.CommonUtils;
import com.calnelor.phoenix.file.utils.DateUtils;
import com.calnelor.seller.invoice.client.model.BatchAbandonReverseRequest;
import com.calnelor.seller.invoice.client.model.ReverseData;
import com.calnelor.seller.invoice.client.model.SellerInvoiceVehicleInfo;
import com.calnelor.seller.invoice.client.model.open.v2.pre.ExtendedAttrs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.stereotype.Component;

/**
 * Has no instance fields, so one bean can serve any number of callers. Every method except
 * updateOrderExt returns newly built objects and leaves its inputs untouched.
 */
@Component
public class OrderMapperImpl implements OrderMapper {

    /**
     * Builds a new split detail from vo. Thirteen amount, rate and quantity fields pass through
     * bigDecimalNullToZero; every other field is copied as-is. Null input returns null. Use
     * copy(OrderSplitDetailVO) when the amounts must reach the result exactly as they are, nulls
     * included.
     */
    @Override
    public OrderSplitDetailVO copyAndConvert(OrderSplitDetailVO vo) {
        if ( vo == null ) {
            return null;
        }

        OrderSplitDetailVO orderSplitDetailVO = new OrderSplitDetailVO();

        // These thirteen setters each take bigDecimalNullToZero of the matching getter, so the
        // result never holds the source's raw values for these fields.
        orderSplitDetailVO.setAmountWithTax( bigDecimalNullToZero( vo.getAmountWithTax() ) );
        orderSplitDetailVO.setAmountWithoutTax( bigDecimalNullToZero( vo.getAmountWithoutTax() ) );
        orderSplitDetailVO.setTaxAmount( bigDecimalNullToZero( vo.getTaxAmount() ) );
        orderSplitDetailVO.setOutterDiscountWithTax( bigDecimalNullToZero( vo.getOutterDiscountWithTax() ) );
        orderSplitDetailVO.setOutterDiscountWithoutTax( bigDecimalNullToZero( vo.getOutterDiscountWithoutTax() ) );
        orderSplitDetailVO.setOutterDiscountTax( bigDecimalNullToZero( vo.getOutterDiscountTax() ) );
        orderSplitDetailVO.setInnerDiscountWithTax( bigDecimalNullToZero( vo.getInnerDiscountWithTax() ) );
        orderSplitDetailVO.setInnerDiscountWithoutTax( bigDecimalNullToZero( vo.getInnerDiscountWithoutTax() ) );
        orderSplitDetailVO.setInnerDiscountTax( bigDecimalNullToZero( vo.getInnerDiscountTax() ) );
        orderSplitDetailVO.setTaxRate( bigDecimalNullToZero( vo.getTaxRate() ) );
        orderSplitDetailVO.setQuantity( bigDecimalNullToZero( vo.getQuantity() ) );
        orderSplitDetailVO.setUnitPriceWithTax( bigDecimalNullToZero( vo.getUnitPriceWithTax() ) );
        orderSplitDetailVO.setAbandonFreezeAmountWithTax( bigDecimalNullToZero( vo.getAbandonFreezeAmountWithTax() ) );
        // Identifiers, names, codes and flags are copied by reference with no conversion.
        orderSplitDetailVO.setItemId( vo.getItemId() );
        orderSplitDetailVO.setBatchNo( vo.getBatchNo() );
        orderSplitDetailVO.setItemNo( vo.getItemNo() );
        orderSplitDetailVO.setShortName( vo.getShortName() );
        orderSplitDetailVO.setItemName( vo.getItemName() );
        orderSplitDetailVO.setUnit( vo.getUnit() );
        orderSplitDetailVO.setSpecifications( vo.getSpecifications() );
        // unitPrice and abandonFreezeAmountWithoutTax are copied directly without
        // bigDecimalNullToZero, so a null in the source stays null here even though the related
        // with-tax freeze amount above goes through the helper.
        orderSplitDetailVO.setUnitPrice( vo.getUnitPrice() );
        orderSplitDetailVO.setAbandonFreezeAmountWithoutTax( vo.getAbandonFreezeAmountWithoutTax() );
        orderSplitDetailVO.setDeductions( vo.getDeductions() );
        orderSplitDetailVO.setStatus( vo.getStatus() );
        orderSplitDetailVO.setGoodsTaxNo( vo.getGoodsTaxNo() );
        orderSplitDetailVO.setGoodsNoVer( vo.getGoodsNoVer() );
        orderSplitDetailVO.setTaxConvertCode( vo.getTaxConvertCode() );
        orderSplitDetailVO.setItemCode( vo.getItemCode() );
        orderSplitDetailVO.setTaxPre( vo.getTaxPre() );
        orderSplitDetailVO.setTaxPreCon( vo.getTaxPreCon() );
        orderSplitDetailVO.setZeroTax( vo.getZeroTax() );
        orderSplitDetailVO.setRemark( vo.getRemark() );
        orderSplitDetailVO.setLargeCategoryName( vo.getLargeCategoryName() );
        orderSplitDetailVO.setMedianCategoryName( vo.getMedianCategoryName() );
        orderSplitDetailVO.setSmallCategoryName( vo.getSmallCategoryName() );
        orderSplitDetailVO.setItemTypeCode( vo.getItemTypeCode() );
        orderSplitDetailVO.setIsCompletion( vo.getIsCompletion() );
        // The list is copied into a new ArrayList, so adding or removing entries on the copy does
        // not change vo's list. The maps inside are the same objects in both lists, so editing a
        // map's entries shows through both.
        List<Map<String, String>> list = vo.getSpecialAdditions();
        // When the source has no list, the setter is skipped and the new object keeps whatever
        // default its constructor gives the field.
        if ( list != null ) {
            orderSplitDetailVO.setSpecialAdditions( new ArrayList<Map<String, String>>( list ) );
        }
        orderSplitDetailVO.setSplitCount( vo.getSplitCount() );
        orderSplitDetailVO.setSplitAmount( vo.getSplitAmount() );
        orderSplitDetailVO.setDetailType( vo.getDetailType() );
        orderSplitDetailVO.setOriginItemId( vo.getOriginItemId() );

        return orderSplitDetailVO;
    }

    /**
     * Field-by-field copy of a split detail in which every value, amounts included, is carried
     * over unchanged. Only specialAdditions gets a new list (same maps inside); everything else is
     * shared by reference. Null input returns null.
     */
    @Override
    public OrderSplitDetailVO copy(OrderSplitDetailVO vo) {
        if ( vo == null ) {
            return null;
        }

        OrderSplitDetailVO orderSplitDetailVO = new OrderSplitDetailVO();

        orderSplitDetailVO.setItemId( vo.getItemId() );
        orderSplitDetailVO.setBatchNo( vo.getBatchNo() );
        orderSplitDetailVO.setItemNo( vo.getItemNo() );
        orderSplitDetailVO.setShortName( vo.getShortName() );
        orderSplitDetailVO.setItemName( vo.getItemName() );
        orderSplitDetailVO.setUnit( vo.getUnit() );
        orderSplitDetailVO.setSpecifications( vo.getSpecifications() );
        orderSplitDetailVO.setQuantity( vo.getQuantity() );
        orderSplitDetailVO.setUnitPriceWithTax( vo.getUnitPriceWithTax() );
        orderSplitDetailVO.setUnitPrice( vo.getUnitPrice() );
        orderSplitDetailVO.setAmountWithTax( vo.getAmountWithTax() );
        orderSplitDetailVO.setAmountWithoutTax( vo.getAmountWithoutTax() );
        orderSplitDetailVO.setTaxAmount( vo.getTaxAmount() );
        orderSplitDetailVO.setOutterDiscountWithTax( vo.getOutterDiscountWithTax() );
        orderSplitDetailVO.setOutterDiscountWithoutTax( vo.getOutterDiscountWithoutTax() );
        orderSplitDetailVO.setOutterDiscountTax( vo.getOutterDiscountTax() );
        orderSplitDetailVO.setInnerDiscountWithTax( vo.getInnerDiscountWithTax() );
        orderSplitDetailVO.setInnerDiscountWithoutTax( vo.getInnerDiscountWithoutTax() );
        orderSplitDetailVO.setInnerDiscountTax( vo.getInnerDiscountTax() );
        orderSplitDetailVO.setAbandonFreezeAmountWithTax( vo.getAbandonFreezeAmountWithTax() );
        orderSplitDetailVO.setAbandonFreezeAmountWithoutTax( vo.getAbandonFreezeAmountWithoutTax() );
        orderSplitDetailVO.setDeductions( vo.getDeductions() );
        orderSplitDetailVO.setTaxRate( vo.getTaxRate() );
        orderSplitDetailVO.setStatus( vo.getStatus() );
        orderSplitDetailVO.setGoodsTaxNo( vo.getGoodsTaxNo() );
        orderSplitDetailVO.setGoodsNoVer( vo.getGoodsNoVer() );
        orderSplitDetailVO.setTaxConvertCode( vo.getTaxConvertCode() );
        orderSplitDetailVO.setItemCode( vo.getItemCode() );
        orderSplitDetailVO.setTaxPre( vo.getTaxPre() );
        orderSplitDetailVO.setTaxPreCon( vo.getTaxPreCon() );
        orderSplitDetailVO.setZeroTax( vo.getZeroTax() );
        orderSplitDetailVO.setRemark( vo.getRemark() );
        orderSplitDetailVO.setLargeCategoryName( vo.getLargeCategoryName() );
        orderSplitDetailVO.setMedianCategoryName( vo.getMedianCategoryName() );
        orderSplitDetailVO.setSmallCategoryName( vo.getSmallCategoryName() );
        orderSplitDetailVO.setItemTypeCode( vo.getItemTypeCode() );
        orderSplitDetailVO.setIsCompletion( vo.getIsCompletion() );
        // Same shallow list copy as in copyAndConvert: the outer list is new and the maps are
        // shared.
        List<Map<String, String>> list = vo.getSpecialAdditions();
        if ( list != null ) {
            orderSplitDetailVO.setSpecialAdditions( new ArrayList<Map<String, String>>( list ) );
        }
        orderSplitDetailVO.setSplitCount( vo.getSplitCount() );
        orderSplitDetailVO.setSplitAmount( vo.getSplitAmount() );
        orderSplitDetailVO.setDetailType( vo.getDetailType() );
        orderSplitDetailVO.setOriginItemId( vo.getOriginItemId() );

        return orderSplitDetailVO;
    }

    /**
     * Copies an order header into a new OrderVO. Scalar fields are shared by reference. The
     * vehicle goes through copy(VehicleVo), so the two orders hold separate VehicleVo instances.
     * Null input returns null.
     */
    @Override
    public OrderVO<OrderSplitDetailVO> convert(OrderVO<OrderSplitDetailVO> vo) {
        if ( vo == null ) {
            return null;
        }

        OrderVO<OrderSplitDetailVO> orderVO = new OrderVO<OrderSplitDetailVO>();

        // The id is kept, so the copy still refers to the same stored bill as vo.
        orderVO.setId( vo.getId() );
        orderVO.setOrderNo( vo.getOrderNo() );
        orderVO.setImportBatchNo( vo.getImportBatchNo() );
        orderVO.setPosDate( vo.getPosDate() );
        orderVO.setSystemOrigType( vo.getSystemOrigType() );
        orderVO.setAmountWithTax( vo.getAmountWithTax() );
        orderVO.setAmountWithoutTax( vo.getAmountWithoutTax() );
        orderVO.setTaxAmount( vo.getTaxAmount() );
        orderVO.setOutterDiscountWithTax( vo.getOutterDiscountWithTax() );
        orderVO.setOutterDiscountWithoutTax( vo.getOutterDiscountWithoutTax() );
        orderVO.setInnerDiscountWithTax( vo.getInnerDiscountWithTax() );
        orderVO.setInnerDiscountWithoutTax( vo.getInnerDiscountWithoutTax() );
        orderVO.setDiscountWithTaxTotal( vo.getDiscountWithTaxTotal() );
        orderVO.setDiscountWithoutTaxTotal( vo.getDiscountWithoutTaxTotal() );
        orderVO.setDiscountTaxAmountTotal( vo.getDiscountTaxAmountTotal() );
        orderVO.setSalesbillType( vo.getSalesbillType() );
        orderVO.setOrgCode( vo.getOrgCode() );
        orderVO.setSellerGroupId( vo.getSellerGroupId() );
        orderVO.setSellerTaxNo( vo.getSellerTaxNo() );
        orderVO.setSysOrgId( vo.getSysOrgId() );
        orderVO.setInvoiceType( vo.getInvoiceType() );
        orderVO.setPriceMethod( vo.getPriceMethod() );
        orderVO.setBuyerName( vo.getBuyerName() );
        orderVO.setRemark( vo.getRemark() );
        orderVO.setCreateTime( vo.getCreateTime() );
        orderVO.setSystemOrig( vo.getSystemOrig() );
        orderVO.setMakeOutStatus( vo.getMakeOutStatus() );
        // copy(VehicleVo) returns null for a null vehicle, so an order without vehicle data yields
        // a copy without one.
        orderVO.setVehicleVo( copy( vo.getVehicleVo() ) );
        // The 25 ext fields are copied one-to-one in index order, with no null filtering.
        orderVO.setExt1( vo.getExt1() );
        orderVO.setExt2( vo.getExt2() );
        orderVO.setExt3( vo.getExt3() );
        orderVO.setExt4( vo.getExt4() );
        orderVO.setExt5( vo.getExt5() );
        orderVO.setExt6( vo.getExt6() );
        orderVO.setExt7( vo.getExt7() );
        orderVO.setExt8( vo.getExt8() );
        orderVO.setExt9( vo.getExt9() );
        orderVO.setExt10( vo.getExt10() );
        orderVO.setExt11( vo.getExt11() );
        orderVO.setExt12( vo.getExt12() );
        orderVO.setExt13( vo.getExt13() );
        orderVO.setExt14( vo.getExt14() );
        orderVO.setExt15( vo.getExt15() );
        orderVO.setExt16( vo.getExt16() );
        orderVO.setExt17( vo.getExt17() );
        orderVO.setExt18( vo.getExt18() );
        orderVO.setExt19( vo.getExt19() );
        orderVO.setExt20( vo.getExt20() );
        orderVO.setExt21( vo.getExt21() );
        orderVO.setExt22( vo.getExt22() );
        orderVO.setExt23( vo.getExt23() );
        orderVO.setExt24( vo.getExt24() );
        orderVO.setExt25( vo.getExt25() );

        // The item list is never assigned in this method, so the returned order carries only
        // header, vehicle and ext values.
        return orderVO;
    }

    /**
     * Maps an imported order record to an OrderVO with OrderDetailVO items. Only eleven header
     * values are set directly; afterConvertMainVo runs last with both objects to fill in or adjust
     * the rest. Null input returns null.
     */
    @Override
    public OrderVO<OrderDetailVO> convert(OrderMainDto dto) {
        if ( dto == null ) {
            return null;
        }

        OrderVO<OrderDetailVO> orderVO = new OrderVO<OrderDetailVO>();

        // Source names differ from target names: storeCode becomes orgCode, uniCode becomes
        // orderNo, and the outer discount pair lands on the outter-spelled setters.
        orderVO.setOrgCode( dto.getStoreCode() );
        orderVO.setOrderNo( dto.getUniCode() );
        orderVO.setOutterDiscountWithTax( dto.getOuterDiscountWithTax() );
        orderVO.setOutterDiscountWithoutTax( dto.getOuterDiscountWithoutTax() );
        // Each detail is converted through convertVo in list order. A null details list yields a
        // null item list, and a null element yields a null entry.
        orderVO.setItemList( orderDetailsDtoListToOrderDetailVOList( dto.getDetails() ) );
        orderVO.setPosDate( dto.getPosDate() );
        orderVO.setAmountWithTax( dto.getAmountWithTax() );
        orderVO.setInnerDiscountWithTax( dto.getInnerDiscountWithTax() );
        orderVO.setInnerDiscountWithoutTax( dto.getInnerDiscountWithoutTax() );
        orderVO.setInvoiceType( dto.getInvoiceType() );
        orderVO.setRemark( dto.getRemark() );

        // Called after every direct copy and after the item list is built, so the hook sees the
        // finished items and any field it sets overrides the values copied above.
        afterConvertMainVo( orderVO, dto );

        return orderVO;
    }

    /**
     * Maps one imported detail line to an OrderDetailVO and then calls afterConvertVo with the
     * target and source. Several source fields feed more than one target field, as noted below.
     * Null input returns null.
     */
    @Override
    public OrderDetailVO convertVo(OrderDetailsDto dto) {
        if ( dto == null ) {
            return null;
        }

        OrderDetailVO orderDetailVO = new OrderDetailVO();

        // orderItemNo becomes itemNo, commDesc becomes medianCategoryName, itemSpec becomes
        // specifications and quantityUnit becomes unit.
        orderDetailVO.setItemNo( dto.getOrderItemNo() );
        orderDetailVO.setMedianCategoryName( dto.getCommDesc() );
        orderDetailVO.setSpecifications( dto.getItemSpec() );
        orderDetailVO.setUnit( dto.getQuantityUnit() );
        // The source unitPrice is written to unitPriceWithTax here and to unitPrice further down.
        // For a source price of 11.30, both target prices read 11.30 until afterConvertVo runs.
        orderDetailVO.setUnitPriceWithTax( dto.getUnitPrice() );
        orderDetailVO.setOutterDiscountTax( dto.getOuterDiscountTax() );
        orderDetailVO.setOutterDiscountWithTax( dto.getOuterDiscountWithTax() );
        orderDetailVO.setOutterDiscountWithoutTax( dto.getOuterDiscountWithoutTax() );
        // getCaegoryDesc feeds smallCategoryName, and volunCode feeds taxConvertCode two lines
        // down.
        orderDetailVO.setSmallCategoryName( dto.getCaegoryDesc() );
        // The source itemCode fills goodsTaxNo here and itemCode again further down, so both
        // target fields start with the same value.
        orderDetailVO.setGoodsTaxNo( dto.getItemCode() );
        orderDetailVO.setTaxConvertCode( dto.getVolunCode() );
        orderDetailVO.setItemName( dto.getItemName() );
        orderDetailVO.setQuantity( dto.getQuantity() );
        orderDetailVO.setUnitPrice( dto.getUnitPrice() );
        orderDetailVO.setAmountWithTax( dto.getAmountWithTax() );
        orderDetailVO.setAmountWithoutTax( dto.getAmountWithoutTax() );
        orderDetailVO.setTaxAmount( dto.getTaxAmount() );
        orderDetailVO.setInnerDiscountWithTax( dto.getInnerDiscountWithTax() );
        orderDetailVO.setInnerDiscountWithoutTax( dto.getInnerDiscountWithoutTax() );
        orderDetailVO.setInnerDiscountTax( dto.getInnerDiscountTax() );
        orderDetailVO.setTaxRate( dto.getTaxRate() );
        orderDetailVO.setItemCode( dto.getItemCode() );
        orderDetailVO.setTaxPre( dto.getTaxPre() );
        orderDetailVO.setTaxPreCon( dto.getTaxPreCon() );
        orderDetailVO.setZeroTax( dto.getZeroTax() );

        // Runs after all copies, so values it sets take precedence over the ones written above.
        afterConvertVo( orderDetailVO, dto );

        return orderDetailVO;
    }

    /**
     * Overwrites all 25 ext fields of an existing OrderVO with those of extAttr, including null
     * values, which clear what vo held before. It mutates vo in place and returns nothing. A null
     * extAttr leaves vo untouched. A null vo with a non-null extAttr fails on the first setter.
     */
    @Override
    public void updateOrderExt(ExtendedAttrs extAttr, OrderVO vo) {
        // The early return covers only a missing extAttr; vo is not checked.
        if ( extAttr == null ) {
            return;
        }

        vo.setExt1( extAttr.getExt1() );
        vo.setExt2( extAttr.getExt2() );
        vo.setExt3( extAttr.getExt3() );
        vo.setExt4( extAttr.getExt4() );
        vo.setExt5( extAttr.getExt5() );
        vo.setExt6( extAttr.getExt6() );
        vo.setExt7( extAttr.getExt7() );
        vo.setExt8( extAttr.getExt8() );
        vo.setExt9( extAttr.getExt9() );
        vo.setExt10( extAttr.getExt10() );
        vo.setExt11( extAttr.getExt11() );
        vo.setExt12( extAttr.getExt12() );
        vo.setExt13( extAttr.getExt13() );
        vo.setExt14( extAttr.getExt14() );
        vo.setExt15( extAttr.getExt15() );
        vo.setExt16( extAttr.getExt16() );
        vo.setExt17( extAttr.getExt17() );
        vo.setExt18( extAttr.getExt18() );
        vo.setExt19( extAttr.getExt19() );
        vo.setExt20( extAttr.getExt20() );
        vo.setExt21( extAttr.getExt21() );
        vo.setExt22( extAttr.getExt22() );
        vo.setExt23( extAttr.getExt23() );
        vo.setExt24( extAttr.getExt24() );
        vo.setExt25( extAttr.getExt25() );
    }

    /**
     * Builds a VehicleVo from the vehicle columns carried on an imported detail line, including
     * purchaserId. salesbillId, salesbillItemId and credentialType are not set, so they keep their
     * defaults. Null input returns null.
     */
    @Override
    public VehicleVo convertVehicle(OrderDetailsDto dto) {
        if ( dto == null ) {
            return null;
        }

        VehicleVo vehicleVo = new VehicleVo();

        // maxCapacity is passed straight through here, while the entity and seller-invoice sources
        // convert it from a string.
        vehicleVo.setPurchaserId( dto.getPurchaserId() );
        vehicleVo.setManufacturerName( dto.getManufacturerName() );
        vehicleVo.setVehicleType( dto.getVehicleType() );
        vehicleVo.setVehicleBrand( dto.getVehicleBrand() );
        vehicleVo.setProductionArea( dto.getProductionArea() );
        vehicleVo.setVehicleNo( dto.getVehicleNo() );
        vehicleVo.setCertificationNo( dto.getCertificationNo() );
        vehicleVo.setImportCertificateNo( dto.getImportCertificateNo() );
        vehicleVo.setCommodityInspectionNo( dto.getCommodityInspectionNo() );
        vehicleVo.setEngineNo( dto.getEngineNo() );
        vehicleVo.setTonnage( dto.getTonnage() );
        vehicleVo.setTaxPaidProof( dto.getTaxPaidProof() );
        vehicleVo.setMaxCapacity( dto.getMaxCapacity() );
        vehicleVo.setChargeTaxAuthorityName( dto.getChargeTaxAuthorityName() );
        vehicleVo.setChargeTaxAuthorityCode( dto.getChargeTaxAuthorityCode() );

        return vehicleVo;
    }

    /**
     * Converts each imported order with convert(OrderMainDto), keeping input order and size. A
     * null list returns null and a null element becomes a null entry, because the single-object
     * convert returns null for it.
     */
    @Override
    public List<OrderVO<OrderDetailVO>> convert(List<OrderMainDto> list) {
        if ( list == null ) {
            return null;
        }

        // Sized to the input up front, since the loop adds exactly one entry per source element.
        List<OrderVO<OrderDetailVO>> list1 = new ArrayList<OrderVO<OrderDetailVO>>( list.size() );
        for ( OrderMainDto orderMainDto : list ) {
            list1.add( convert( orderMainDto ) );
        }

        return list1;
    }

    /**
     * Maps a stored sales bill header to an OrderVO without items. Numeric status and price method
     * become strings, and the creation time becomes a formatted string. convertVoToEntity reverses
     * these steps. Null input returns null.
     */
    @Override
    public OrderVO<OrderDetailVO> convert(OrdSalesbillEntity salesbillEntity) {
        if ( salesbillEntity == null ) {
            return null;
        }

        OrderVO<OrderDetailVO> orderVO = new OrderVO<OrderDetailVO>();

        // The bill number becomes orderNo and the bill id becomes id, the same pairing
        // convertVoToEntity reads back.
        orderVO.setOrderNo( salesbillEntity.getSalesbillNo() );
        orderVO.setId( salesbillEntity.getSalesbillId() );
        // Turned into text only when present. For example, 2 becomes "2", and a null status leaves
        // makeOutStatus unset rather than producing the text "null".
        if ( salesbillEntity.getMakeoutStatus() != null ) {
            orderVO.setMakeOutStatus( String.valueOf( salesbillEntity.getMakeoutStatus() ) );
        }
        orderVO.setBuyerName( salesbillEntity.getPurchaserName() );
        // sellerNo is exposed as orgCode, matching how storeCode maps to orgCode for imported
        // orders.
        orderVO.setOrgCode( salesbillEntity.getSellerNo() );
        orderVO.setImportBatchNo( salesbillEntity.getImportBatchNo() );
        orderVO.setPosDate( salesbillEntity.getPosDate() );
        orderVO.setSystemOrigType( salesbillEntity.getSystemOrigType() );
        orderVO.setAmountWithTax( salesbillEntity.getAmountWithTax() );
        orderVO.setAmountWithoutTax( salesbillEntity.getAmountWithoutTax() );
        orderVO.setTaxAmount( salesbillEntity.getTaxAmount() );
        orderVO.setOutterDiscountWithTax( salesbillEntity.getOutterDiscountWithTax() );
        orderVO.setOutterDiscountWithoutTax( salesbillEntity.getOutterDiscountWithoutTax() );
        orderVO.setInnerDiscountWithTax( salesbillEntity.getInnerDiscountWithTax() );
        orderVO.setInnerDiscountWithoutTax( salesbillEntity.getInnerDiscountWithoutTax() );
        orderVO.setDiscountWithTaxTotal( salesbillEntity.getDiscountWithTaxTotal() );
        orderVO.setDiscountWithoutTaxTotal( salesbillEntity.getDiscountWithoutTaxTotal() );
        orderVO.setDiscountTaxAmountTotal( salesbillEntity.getDiscountTaxAmountTotal() );
        orderVO.setSalesbillType( salesbillEntity.getSalesbillType() );
        orderVO.setSellerGroupId( salesbillEntity.getSellerGroupId() );
        orderVO.setSellerTaxNo( salesbillEntity.getSellerTaxNo() );
        orderVO.setSysOrgId( salesbillEntity.getSysOrgId() );
        orderVO.setInvoiceType( salesbillEntity.getInvoiceType() );
        // Same null-guarded String.valueOf as makeOutStatus. A stored 1 becomes "1", which
        // convertVoToEntity turns back into 1 with Integer.parseInt.
        if ( salesbillEntity.getPriceMethod() != null ) {
            orderVO.setPriceMethod( String.valueOf( salesbillEntity.getPriceMethod() ) );
        }
        orderVO.setRemark( salesbillEntity.getRemark() );
        orderVO.setSystemOrig( salesbillEntity.getSystemOrig() );
        // The 25 ext columns are copied one-to-one.
        orderVO.setExt1( salesbillEntity.getExt1() );
        orderVO.setExt2( salesbillEntity.getExt2() );
        orderVO.setExt3( salesbillEntity.getExt3() );
        orderVO.setExt4( salesbillEntity.getExt4() );
        orderVO.setExt5( salesbillEntity.getExt5() );
        orderVO.setExt6( salesbillEntity.getExt6() );
        orderVO.setExt7( salesbillEntity.getExt7() );
        orderVO.setExt8( salesbillEntity.getExt8() );
        orderVO.setExt9( salesbillEntity.getExt9() );
        orderVO.setExt10( salesbillEntity.getExt10() );
        orderVO.setExt11( salesbillEntity.getExt11() );
        orderVO.setExt12( salesbillEntity.getExt12() );
        orderVO.setExt13( salesbillEntity.getExt13() );
        orderVO.setExt14( salesbillEntity.getExt14() );
        orderVO.setExt15( salesbillEntity.getExt15() );
        orderVO.setExt16( salesbillEntity.getExt16() );
        orderVO.setExt17( salesbillEntity.getExt17() );
        orderVO.setExt18( salesbillEntity.getExt18() );
        orderVO.setExt19( salesbillEntity.getExt19() );
        orderVO.setExt20( salesbillEntity.getExt20() );
        orderVO.setExt21( salesbillEntity.getExt21() );
        orderVO.setExt22( salesbillEntity.getExt22() );
        orderVO.setExt23( salesbillEntity.getExt23() );
        orderVO.setExt24( salesbillEntity.getExt24() );
        orderVO.setExt25( salesbillEntity.getExt25() );
        // The entity time is rendered with DateUtils.toDateTimeStr19.
        // CommonUtils.dateStr19ToDateTime parses it back in convertVoToEntity, so a round trip
        // works only while the two helpers agree on the format.
        orderVO.setCreateTime( DateUtils.toDateTimeStr19( salesbillEntity.getCreateTime() ) );

        return orderVO;
    }

    /**
     * Maps one stored bill line to an OrderDetailVO. Every listed column is copied directly, and
     * afterConvertItem then gets the result, the entity and priceMethod. priceMethod is used only
     * by that hook. Null entity returns null.
     */
    @Override
    public OrderDetailVO convert(OrdSalesbillItemEntity itemEntity, String priceMethod) {
        if ( itemEntity == null ) {
            return null;
        }

        OrderDetailVO orderDetailVO = new OrderDetailVO();

        // The salesbill item id and number become itemId and itemNo; short name, spec and unit are
        // renamed the same way.
        orderDetailVO.setItemId( itemEntity.getSalesbillItemId() );
        orderDetailVO.setItemNo( itemEntity.getSalesbillItemNo() );
        orderDetailVO.setShortName( itemEntity.getItemShortName() );
        orderDetailVO.setSpecifications( itemEntity.getItemSpec() );
        orderDetailVO.setUnit( itemEntity.getQuantityUnit() );
        orderDetailVO.setBatchNo( itemEntity.getBatchNo() );
        orderDetailVO.setItemName( itemEntity.getItemName() );
        orderDetailVO.setQuantity( itemEntity.getQuantity() );
        orderDetailVO.setUnitPriceWithTax( itemEntity.getUnitPriceWithTax() );
        orderDetailVO.setUnitPrice( itemEntity.getUnitPrice() );
        orderDetailVO.setAmountWithTax( itemEntity.getAmountWithTax() );
        orderDetailVO.setAmountWithoutTax( itemEntity.getAmountWithoutTax() );
        orderDetailVO.setTaxAmount( itemEntity.getTaxAmount() );
        orderDetailVO.setOutterDiscountWithTax( itemEntity.getOutterDiscountWithTax() );
        orderDetailVO.setOutterDiscountWithoutTax( itemEntity.getOutterDiscountWithoutTax() );
        orderDetailVO.setOutterDiscountTax( itemEntity.getOutterDiscountTax() );
        orderDetailVO.setInnerDiscountWithTax( itemEntity.getInnerDiscountWithTax() );
        orderDetailVO.setInnerDiscountWithoutTax( itemEntity.getInnerDiscountWithoutTax() );
        orderDetailVO.setInnerDiscountTax( itemEntity.getInnerDiscountTax() );
        orderDetailVO.setAbandonFreezeAmountWithTax( itemEntity.getAbandonFreezeAmountWithTax() );
        orderDetailVO.setAbandonFreezeAmountWithoutTax( itemEntity.getAbandonFreezeAmountWithoutTax() );
        orderDetailVO.setDeductions( itemEntity.getDeductions() );
        orderDetailVO.setTaxRate( itemEntity.getTaxRate() );
        orderDetailVO.setStatus( itemEntity.getStatus() );
        orderDetailVO.setGoodsTaxNo( itemEntity.getGoodsTaxNo() );
        orderDetailVO.setGoodsNoVer( itemEntity.getGoodsNoVer() );
        orderDetailVO.setTaxConvertCode( itemEntity.getTaxConvertCode() );
        orderDetailVO.setItemCode( itemEntity.getItemCode() );
        orderDetailVO.setTaxPre( itemEntity.getTaxPre() );
        orderDetailVO.setTaxPreCon( itemEntity.getTaxPreCon() );
        orderDetailVO.setZeroTax( itemEntity.getZeroTax() );
        orderDetailVO.setRemark( itemEntity.getRemark() );
        orderDetailVO.setLargeCategoryName( itemEntity.getLargeCategoryName() );
        orderDetailVO.setMedianCategoryName( itemEntity.getMedianCategoryName() );
        orderDetailVO.setSmallCategoryName( itemEntity.getSmallCategoryName() );
        orderDetailVO.setItemTypeCode( itemEntity.getItemTypeCode() );

        // Called last so that any price-method-dependent value it sets replaces the direct copies
        // above.
        afterConvertItem( orderDetailVO, itemEntity, priceMethod );

        return orderDetailVO;
    }

    /**
     * Same mapping as the two-argument version, plus a shallow copy of specialAdditions. The
     * result is null only when both itemEntity and specialAdditions are null. With a null entity
     * but a non-null list, the result holds only the additions, and afterConvertItem receives a
     * null entity.
     */
    @Override
    public OrderDetailVO convert(OrdSalesbillItemEntity itemEntity, List<Map<String, String>> specialAdditions, String priceMethod) {
        // A null entity on its own is not enough to return null, because the additions alone still
        // form a result.
        if ( itemEntity == null && specialAdditions == null ) {
            return null;
        }

        OrderDetailVO orderDetailVO = new OrderDetailVO();

        // The field block is skipped for a missing entity, so those fields stay at their defaults.
        if ( itemEntity != null ) {
            orderDetailVO.setItemId( itemEntity.getSalesbillItemId() );
            orderDetailVO.setItemNo( itemEntity.getSalesbillItemNo() );
            orderDetailVO.setShortName( itemEntity.getItemShortName() );
            orderDetailVO.setSpecifications( itemEntity.getItemSpec() );
            orderDetailVO.setUnit( itemEntity.getQuantityUnit() );
            orderDetailVO.setBatchNo( itemEntity.getBatchNo() );
            orderDetailVO.setItemName( itemEntity.getItemName() );
            orderDetailVO.setQuantity( itemEntity.getQuantity() );
            orderDetailVO.setUnitPriceWithTax( itemEntity.getUnitPriceWithTax() );
            orderDetailVO.setUnitPrice( itemEntity.getUnitPrice() );
            orderDetailVO.setAmountWithTax( itemEntity.getAmountWithTax() );
            orderDetailVO.setAmountWithoutTax( itemEntity.getAmountWithoutTax() );
            orderDetailVO.setTaxAmount( itemEntity.getTaxAmount() );
            orderDetailVO.setOutterDiscountWithTax( itemEntity.getOutterDiscountWithTax() );
            orderDetailVO.setOutterDiscountWithoutTax( itemEntity.getOutterDiscountWithoutTax() );
            orderDetailVO.setOutterDiscountTax( itemEntity.getOutterDiscountTax() );
            orderDetailVO.setInnerDiscountWithTax( itemEntity.getInnerDiscountWithTax() );
            orderDetailVO.setInnerDiscountWithoutTax( itemEntity.getInnerDiscountWithoutTax() );
            orderDetailVO.setInnerDiscountTax( itemEntity.getInnerDiscountTax() );
            orderDetailVO.setAbandonFreezeAmountWithTax( itemEntity.getAbandonFreezeAmountWithTax() );
            orderDetailVO.setAbandonFreezeAmountWithoutTax( itemEntity.getAbandonFreezeAmountWithoutTax() );
            orderDetailVO.setDeductions( itemEntity.getDeductions() );
            orderDetailVO.setTaxRate( itemEntity.getTaxRate() );
            orderDetailVO.setStatus( itemEntity.getStatus() );
            orderDetailVO.setGoodsTaxNo( itemEntity.getGoodsTaxNo() );
            orderDetailVO.setGoodsNoVer( itemEntity.getGoodsNoVer() );
            orderDetailVO.setTaxConvertCode( itemEntity.getTaxConvertCode() );
            orderDetailVO.setItemCode( itemEntity.getItemCode() );
            orderDetailVO.setTaxPre( itemEntity.getTaxPre() );
            orderDetailVO.setTaxPreCon( itemEntity.getTaxPreCon() );
            orderDetailVO.setZeroTax( itemEntity.getZeroTax() );
            orderDetailVO.setRemark( itemEntity.getRemark() );
            orderDetailVO.setLargeCategoryName( itemEntity.getLargeCategoryName() );
            orderDetailVO.setMedianCategoryName( itemEntity.getMedianCategoryName() );
            orderDetailVO.setSmallCategoryName( itemEntity.getSmallCategoryName() );
            orderDetailVO.setItemTypeCode( itemEntity.getItemTypeCode() );
        }
        // The additions list gets a new ArrayList wrapper while the maps inside are shared with
        // the caller's list.
        List<Map<String, String>> list = specialAdditions;
        if ( list != null ) {
            orderDetailVO.setSpecialAdditions( new ArrayList<Map<String, String>>( list ) );
        }

        // Runs whether or not itemEntity was present, so it is passed the possibly-null entity as
        // given.
        afterConvertItem( orderDetailVO, itemEntity, priceMethod );

        return orderDetailVO;
    }

    /**
     * Maps a stored vehicle row to a VehicleVo. The credential type is turned from the stored
     * index into the enum's value, and the string maxCapacity is converted with
     * CommonTools.strToInt. purchaserId is not set. Null input returns null.
     */
    @Override
    public VehicleVo convert(OrdSalesbillVehicleInfoEntity entity) {
        if ( entity == null ) {
            return null;
        }

        VehicleVo vehicleVo = new VehicleVo();

        // salesbillId and salesbillItemId are kept so the vehicle can be tied back to its bill and
        // line.
        vehicleVo.setSalesbillId( entity.getSalesbillId() );
        vehicleVo.setManufacturerName( entity.getManufacturerName() );
        vehicleVo.setVehicleType( entity.getVehicleType() );
        vehicleVo.setVehicleBrand( entity.getVehicleBrand() );
        vehicleVo.setProductionArea( entity.getProductionArea() );
        vehicleVo.setVehicleNo( entity.getVehicleNo() );
        vehicleVo.setCertificationNo( entity.getCertificationNo() );
        vehicleVo.setImportCertificateNo( entity.getImportCertificateNo() );
        vehicleVo.setCommodityInspectionNo( entity.getCommodityInspectionNo() );
        vehicleVo.setEngineNo( entity.getEngineNo() );
        vehicleVo.setTonnage( entity.getTonnage() );
        vehicleVo.setTaxPaidProof( entity.getTaxPaidProof() );
        vehicleVo.setChargeTaxAuthorityName( entity.getChargeTaxAuthorityName() );
        vehicleVo.setChargeTaxAuthorityCode( entity.getChargeTaxAuthorityCode() );
        vehicleVo.setSalesbillItemId( entity.getSalesbillItemId() );
        // The stored index is looked up with CredentialTypeEnum.fromIndex and its value is
        // exposed. convertToEnity does the reverse with fromValue and getIndex.
        vehicleVo.setCredentialType( CredentialTypeEnum.fromIndex(entity.getCredentialType() ).getValue() );
        // The entity keeps capacity as a string; CommonTools.strToInt produces the Integer the
        // view object holds.
        vehicleVo.setMaxCapacity( CommonTools.strToInt( entity.getMaxCapacity() ) );

        return vehicleVo;
    }

    /**
     * Converts each stored vehicle row in order through convert(OrdSalesbillVehicleInfoEntity). A
     * null list returns null and a null element becomes a null entry.
     */
    @Override
    public List<VehicleVo> convertList(List<OrdSalesbillVehicleInfoEntity> entityList) {
        if ( entityList == null ) {
            return null;
        }

        List<VehicleVo> list = new ArrayList<VehicleVo>( entityList.size() );
        for ( OrdSalesbillVehicleInfoEntity ordSalesbillVehicleInfoEntity : entityList ) {
            list.add( convert( ordSalesbillVehicleInfoEntity ) );
        }

        return list;
    }

    /**
     * Builds a vehicle entity from a VehicleVo and stamps it with sellerGroupId. The result is
     * null only when both arguments are null. A non-null group id with a null vehicleVo yields an
     * entity whose only set field is sellerGroupId.
     */
    @Override
    public OrdSalesbillVehicleInfoEntity convertToEnity(VehicleVo vehicleVo, Long sellerGroupId) {
        // Either argument alone is enough to produce an entity.
        if ( vehicleVo == null && sellerGroupId == null ) {
            return null;
        }

        OrdSalesbillVehicleInfoEntity ordSalesbillVehicleInfoEntity = new OrdSalesbillVehicleInfoEntity();

        if ( vehicleVo != null ) {
            ordSalesbillVehicleInfoEntity.setSalesbillId( vehicleVo.getSalesbillId() );
            ordSalesbillVehicleInfoEntity.setManufacturerName( vehicleVo.getManufacturerName() );
            ordSalesbillVehicleInfoEntity.setVehicleType( vehicleVo.getVehicleType() );
            ordSalesbillVehicleInfoEntity.setVehicleBrand( vehicleVo.getVehicleBrand() );
            ordSalesbillVehicleInfoEntity.setProductionArea( vehicleVo.getProductionArea() );
            ordSalesbillVehicleInfoEntity.setCertificationNo( vehicleVo.getCertificationNo() );
            ordSalesbillVehicleInfoEntity.setImportCertificateNo( vehicleVo.getImportCertificateNo() );
            ordSalesbillVehicleInfoEntity.setCommodityInspectionNo( vehicleVo.getCommodityInspectionNo() );
            ordSalesbillVehicleInfoEntity.setEngineNo( vehicleVo.getEngineNo() );
            ordSalesbillVehicleInfoEntity.setVehicleNo( vehicleVo.getVehicleNo() );
            ordSalesbillVehicleInfoEntity.setTonnage( vehicleVo.getTonnage() );
            // Integer capacity becomes the stored string, e.g. 30 becomes "30". A null capacity
            // leaves the column unset.
            if ( vehicleVo.getMaxCapacity() != null ) {
                ordSalesbillVehicleInfoEntity.setMaxCapacity( String.valueOf( vehicleVo.getMaxCapacity() ) );
            }
            ordSalesbillVehicleInfoEntity.setTaxPaidProof( vehicleVo.getTaxPaidProof() );
            ordSalesbillVehicleInfoEntity.setChargeTaxAuthorityName( vehicleVo.getChargeTaxAuthorityName() );
            ordSalesbillVehicleInfoEntity.setChargeTaxAuthorityCode( vehicleVo.getChargeTaxAuthorityCode() );
            ordSalesbillVehicleInfoEntity.setSalesbillItemId( vehicleVo.getSalesbillItemId() );
        }
        // Set outside the vehicleVo guard, so the group id is recorded even when there is no
        // vehicle data.
        ordSalesbillVehicleInfoEntity.setSellerGroupId( sellerGroupId );
        // Reverse of the fromIndex mapping in convert(OrdSalesbillVehicleInfoEntity): the exposed
        // value is looked up with fromValue and its index is stored.
        if ( vehicleVo != null ) {
            ordSalesbillVehicleInfoEntity.setCredentialType( CredentialTypeEnum.fromValue(vehicleVo.getCredentialType()).getIndex() );
        }

        return ordSalesbillVehicleInfoEntity;
    }

    /**
     * Field-by-field copy of all eighteen VehicleVo fields into a new instance, with values shared
     * by reference. convert(OrderVO) calls it so a copied order does not share its vehicle object
     * with the source. Null input returns null.
     */
    @Override
    public VehicleVo copy(VehicleVo vehicleVo) {
        if ( vehicleVo == null ) {
            return null;
        }

        VehicleVo vehicleVo1 = new VehicleVo();

        vehicleVo1.setSalesbillId( vehicleVo.getSalesbillId() );
        vehicleVo1.setPurchaserId( vehicleVo.getPurchaserId() );
        vehicleVo1.setManufacturerName( vehicleVo.getManufacturerName() );
        vehicleVo1.setVehicleType( vehicleVo.getVehicleType() );
        vehicleVo1.setVehicleBrand( vehicleVo.getVehicleBrand() );
        vehicleVo1.setProductionArea( vehicleVo.getProductionArea() );
        vehicleVo1.setVehicleNo( vehicleVo.getVehicleNo() );
        vehicleVo1.setCertificationNo( vehicleVo.getCertificationNo() );
        vehicleVo1.setImportCertificateNo( vehicleVo.getImportCertificateNo() );
        vehicleVo1.setCommodityInspectionNo( vehicleVo.getCommodityInspectionNo() );
        vehicleVo1.setEngineNo( vehicleVo.getEngineNo() );
        vehicleVo1.setTonnage( vehicleVo.getTonnage() );
        vehicleVo1.setTaxPaidProof( vehicleVo.getTaxPaidProof() );
        vehicleVo1.setMaxCapacity( vehicleVo.getMaxCapacity() );
        vehicleVo1.setChargeTaxAuthorityName( vehicleVo.getChargeTaxAuthorityName() );
        vehicleVo1.setChargeTaxAuthorityCode( vehicleVo.getChargeTaxAuthorityCode() );
        vehicleVo1.setCredentialType( vehicleVo.getCredentialType() );
        vehicleVo1.setSalesbillItemId( vehicleVo.getSalesbillItemId() );

        return vehicleVo1;
    }

    /**
     * Maps a seller-invoice vehicle record to a VehicleVo, converting the credential type index to
     * its value and parsing maxCapacity into an Integer when possible. salesbillId,
     * salesbillItemId and purchaserId are not set. Null input returns null.
     */
    @Override
    public VehicleVo copy(SellerInvoiceVehicleInfo sellerInvoiceVehicleInfo) {
        if ( sellerInvoiceVehicleInfo == null ) {
            return null;
        }

        VehicleVo vehicleVo = new VehicleVo();

        vehicleVo.setManufacturerName( sellerInvoiceVehicleInfo.getManufacturerName() );
        vehicleVo.setVehicleType( sellerInvoiceVehicleInfo.getVehicleType() );
        vehicleVo.setVehicleBrand( sellerInvoiceVehicleInfo.getVehicleBrand() );
        vehicleVo.setProductionArea( sellerInvoiceVehicleInfo.getProductionArea() );
        vehicleVo.setVehicleNo( sellerInvoiceVehicleInfo.getVehicleNo() );
        vehicleVo.setCertificationNo( sellerInvoiceVehicleInfo.getCertificationNo() );
        vehicleVo.setImportCertificateNo( sellerInvoiceVehicleInfo.getImportCertificateNo() );
        vehicleVo.setCommodityInspectionNo( sellerInvoiceVehicleInfo.getCommodityInspectionNo() );
        vehicleVo.setEngineNo( sellerInvoiceVehicleInfo.getEngineNo() );
        vehicleVo.setTonnage( sellerInvoiceVehicleInfo.getTonnage() );
        vehicleVo.setTaxPaidProof( sellerInvoiceVehicleInfo.getTaxPaidProof() );
        vehicleVo.setChargeTaxAuthorityName( sellerInvoiceVehicleInfo.getChargeTaxAuthorityName() );
        vehicleVo.setChargeTaxAuthorityCode( sellerInvoiceVehicleInfo.getChargeTaxAuthorityCode() );
        // Same fromIndex-then-getValue lookup as for the stored vehicle row.
        vehicleVo.setCredentialType( CredentialTypeEnum.fromIndex( sellerInvoiceVehicleInfo.getCredentialType() ).getValue() );
        // The text is parsed only when NumberUtils.isParsable accepts it and it has no '.'. "12"
        // gives 12 and "-3" gives -3, while "1.5", "abc" and null give null instead of an
        // exception from Integer.parseInt. A digit string outside the int range still passes both
        // checks, so Integer.parseInt throws NumberFormatException.
        vehicleVo.setMaxCapacity( NumberUtils.isParsable( sellerInvoiceVehicleInfo.getMaxCapacity() ) && sellerInvoiceVehicleInfo.getMaxCapacity().indexOf( '.' ) < 0 ? Integer.parseInt( sellerInvoiceVehicleInfo.getMaxCapacity() ) : null );

        return vehicleVo;
    }

    /**
     * Converts each stored bill line with convert(OrdSalesbillItemEntity, String), passing the
     * same priceMethod to every element. Order and size are kept; a null list returns null.
     */
    @Override
    public List<OrderDetailVO> convertItem(List<OrdSalesbillItemEntity> list, String priceMethod) {
        if ( list == null ) {
            return null;
        }

        List<OrderDetailVO> list1 = new ArrayList<OrderDetailVO>( list.size() );
        for ( OrdSalesbillItemEntity ordSalesbillItemEntity : list ) {
            list1.add( convert( ordSalesbillItemEntity, priceMethod ) );
        }

        return list1;
    }

    /**
     * Converts each stored bill header through convert(OrdSalesbillEntity) in order. The results
     * have no item lists; a null list returns null.
     */
    @Override
    public List<OrderVO<OrderDetailVO>> convertBill(List<OrdSalesbillEntity> list) {
        if ( list == null ) {
            return null;
        }

        List<OrderVO<OrderDetailVO>> list1 = new ArrayList<OrderVO<OrderDetailVO>>( list.size() );
        for ( OrdSalesbillEntity ordSalesbillEntity : list ) {
            list1.add( convert( ordSalesbillEntity ) );
        }

        return list1;
    }

    /**
     * Turns the bill service's abandon-and-reverse request into the seller-invoice
     * BatchAbandonReverseRequest. Two string codes are parsed to integers, the id list is copied
     * into a new list, and each reverse entry is rebuilt as the seller-invoice ReverseData. The
     * remaining fields pass through unchanged. Null input returns null.
     */
    @Override
    public BatchAbandonReverseRequest convertToMs(BatchAbandonAndReverseRequest request) {
        if ( request == null ) {
            return null;
        }

        BatchAbandonReverseRequest batchAbandonReverseRequest = new BatchAbandonReverseRequest();

        // type becomes operationPageFrom: "1" gives 1. A null type leaves the field unset;
        // non-numeric text throws NumberFormatException.
        if ( request.getType() != null ) {
            batchAbandonReverseRequest.setOperationPageFrom( Integer.parseInt( request.getType() ) );
        }
        // The ids are copied into a new ArrayList so later changes to the caller's list do not
        // reach the outgoing request.
        List<Long> list = request.getAbandonInvoiceIdList();
        if ( list != null ) {
            batchAbandonReverseRequest.setAbandonInvoiceIdList( new ArrayList<Long>( list ) );
        }
        // Each entry becomes a new seller-invoice ReverseData holding only id, redLetterNumber and
        // reverseInvoiceType.
        batchAbandonReverseRequest.setReverseInvoiceList( reverseDataListToReverseDataList( request.getReverseInvoiceList() ) );
        batchAbandonReverseRequest.setReverseTerminalUn( request.getReverseTerminalUn() );
        batchAbandonReverseRequest.setReverseDeviceUn( request.getReverseDeviceUn() );
        batchAbandonReverseRequest.setReverseTerminalType( request.getReverseTerminalType() );
        // Parsed the same way as type: null stays unset, and text that is not an int throws
        // NumberFormatException.
        if ( request.getReverseDeployType() != null ) {
            batchAbandonReverseRequest.setReverseDeployType( Integer.parseInt( request.getReverseDeployType() ) );
        }
        batchAbandonReverseRequest.setReverseIssuer( request.getReverseIssuer() );
        batchAbandonReverseRequest.setReverseReason( request.getReverseReason() );
        batchAbandonReverseRequest.setIsNaturalSystemFlag( request.getIsNaturalSystemFlag() );
        batchAbandonReverseRequest.setRedTaxInvoiceSource( request.getRedTaxInvoiceSource() );
        batchAbandonReverseRequest.setReleaseType( request.getReleaseType() );

        return batchAbandonReverseRequest;
    }

    /**
     * Maps an OrderDetailVO back to a stored bill line under salesbillId, then calls
     * afterConvertDetailVo. The result is null only when both arguments are null. A null detailVo
     * with a non-null id yields a line holding only salesbillId, and the hook then receives a null
     * detailVo.
     */
    @Override
    public OrdSalesbillItemEntity convert(OrderDetailVO detailVo, Long salesbillId) {
        // Either argument alone is enough to produce an entity.
        if ( detailVo == null && salesbillId == null ) {
            return null;
        }

        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        if ( detailVo != null ) {
            ordSalesbillItemEntity.setSalesbillItemId( detailVo.getItemId() );
            ordSalesbillItemEntity.setSalesbillItemNo( detailVo.getItemNo() );
            ordSalesbillItemEntity.setItemShortName( detailVo.getShortName() );
            ordSalesbillItemEntity.setItemSpec( detailVo.getSpecifications() );
            ordSalesbillItemEntity.setQuantityUnit( detailVo.getUnit() );
            ordSalesbillItemEntity.setBatchNo( detailVo.getBatchNo() );
            ordSalesbillItemEntity.setItemCode( detailVo.getItemCode() );
            ordSalesbillItemEntity.setItemName( detailVo.getItemName() );
            ordSalesbillItemEntity.setItemTypeCode( detailVo.getItemTypeCode() );
            ordSalesbillItemEntity.setUnitPriceWithTax( detailVo.getUnitPriceWithTax() );
            ordSalesbillItemEntity.setUnitPrice( detailVo.getUnitPrice() );
            ordSalesbillItemEntity.setOutterDiscountWithTax( detailVo.getOutterDiscountWithTax() );
            ordSalesbillItemEntity.setOutterDiscountWithoutTax( detailVo.getOutterDiscountWithoutTax() );
            ordSalesbillItemEntity.setOutterDiscountTax( detailVo.getOutterDiscountTax() );
            ordSalesbillItemEntity.setInnerDiscountWithTax( detailVo.getInnerDiscountWithTax() );
            ordSalesbillItemEntity.setInnerDiscountWithoutTax( detailVo.getInnerDiscountWithoutTax() );
            ordSalesbillItemEntity.setInnerDiscountTax( detailVo.getInnerDiscountTax() );
            ordSalesbillItemEntity.setQuantity( detailVo.getQuantity() );
            ordSalesbillItemEntity.setAmountWithTax( detailVo.getAmountWithTax() );
            ordSalesbillItemEntity.setAmountWithoutTax( detailVo.getAmountWithoutTax() );
            ordSalesbillItemEntity.setTaxAmount( detailVo.getTaxAmount() );
            ordSalesbillItemEntity.setAbandonFreezeAmountWithTax( detailVo.getAbandonFreezeAmountWithTax() );
            ordSalesbillItemEntity.setAbandonFreezeAmountWithoutTax( detailVo.getAbandonFreezeAmountWithoutTax() );
            ordSalesbillItemEntity.setTaxRate( detailVo.getTaxRate() );
            ordSalesbillItemEntity.setTaxPre( detailVo.getTaxPre() );
            ordSalesbillItemEntity.setTaxPreCon( detailVo.getTaxPreCon() );
            ordSalesbillItemEntity.setZeroTax( detailVo.getZeroTax() );
            ordSalesbillItemEntity.setDeductions( detailVo.getDeductions() );
            ordSalesbillItemEntity.setStatus( detailVo.getStatus() );
            ordSalesbillItemEntity.setGoodsTaxNo( detailVo.getGoodsTaxNo() );
            ordSalesbillItemEntity.setTaxConvertCode( detailVo.getTaxConvertCode() );
            ordSalesbillItemEntity.setGoodsNoVer( detailVo.getGoodsNoVer() );
            ordSalesbillItemEntity.setLargeCategoryName( detailVo.getLargeCategoryName() );
            ordSalesbillItemEntity.setMedianCategoryName( detailVo.getMedianCategoryName() );
            ordSalesbillItemEntity.setSmallCategoryName( detailVo.getSmallCategoryName() );
            ordSalesbillItemEntity.setRemark( detailVo.getRemark() );
        }
        // Set after the field block and outside its guard, so the parent id is always the argument
        // given, whatever detailVo contains.
        ordSalesbillItemEntity.setSalesbillId( salesbillId );

        // Runs last, so values it sets override both the copied fields and salesbillId.
        afterConvertDetailVo( ordSalesbillItemEntity, detailVo );

        return ordSalesbillItemEntity;
    }

    /**
     * Maps an OrderVO header back to a stored sales bill, the reverse of
     * convert(OrdSalesbillEntity). String status and price method are parsed to integers and the
     * creation time string is parsed to a date-time. The item list is not read here. Null input
     * returns null.
     */
    @Override
    public OrdSalesbillEntity convertVoToEntity(OrderVO<OrderDetailVO> orderVo) {
        if ( orderVo == null ) {
            return null;
        }

        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

        ordSalesbillEntity.setSalesbillNo( orderVo.getOrderNo() );
        // The single view id fills both salesbillId here and id below, so the two entity keys
        // always match after this conversion.
        ordSalesbillEntity.setSalesbillId( orderVo.getId() );
        // Parsed only when present: "2" gives 2, null leaves the column unset, and non-numeric
        // text throws NumberFormatException.
        if ( orderVo.getMakeOutStatus() != null ) {
            ordSalesbillEntity.setMakeoutStatus( Integer.parseInt( orderVo.getMakeOutStatus() ) );
        }
        ordSalesbillEntity.setPurchaserName( orderVo.getBuyerName() );
        // Second use of the view id, this time as the entity's generic id.
        ordSalesbillEntity.setId( orderVo.getId() );
        ordSalesbillEntity.setSellerTaxNo( orderVo.getSellerTaxNo() );
        ordSalesbillEntity.setSellerGroupId( orderVo.getSellerGroupId() );
        ordSalesbillEntity.setSystemOrig( orderVo.getSystemOrig() );
        ordSalesbillEntity.setSalesbillType( orderVo.getSalesbillType() );
        ordSalesbillEntity.setInvoiceType( orderVo.getInvoiceType() );
        // Same null-guarded Integer.parseInt as makeOutStatus, reversing the String.valueOf done
        // when reading the entity.
        if ( orderVo.getPriceMethod() != null ) {
            ordSalesbillEntity.setPriceMethod( Integer.parseInt( orderVo.getPriceMethod() ) );
        }
        ordSalesbillEntity.setAmountWithTax( orderVo.getAmountWithTax() );
        ordSalesbillEntity.setAmountWithoutTax( orderVo.getAmountWithoutTax() );
        ordSalesbillEntity.setTaxAmount( orderVo.getTaxAmount() );
        ordSalesbillEntity.setDiscountWithTaxTotal( orderVo.getDiscountWithTaxTotal() );
        ordSalesbillEntity.setDiscountWithoutTaxTotal( orderVo.getDiscountWithoutTaxTotal() );
        ordSalesbillEntity.setDiscountTaxAmountTotal( orderVo.getDiscountTaxAmountTotal() );
        ordSalesbillEntity.setOutterDiscountWithTax( orderVo.getOutterDiscountWithTax() );
        ordSalesbillEntity.setOutterDiscountWithoutTax( orderVo.getOutterDiscountWithoutTax() );
        ordSalesbillEntity.setInnerDiscountWithTax( orderVo.getInnerDiscountWithTax() );
        ordSalesbillEntity.setInnerDiscountWithoutTax( orderVo.getInnerDiscountWithoutTax() );
        ordSalesbillEntity.setSysOrgId( orderVo.getSysOrgId() );
        ordSalesbillEntity.setRemark( orderVo.getRemark() );
        ordSalesbillEntity.setExt1( orderVo.getExt1() );
        ordSalesbillEntity.setExt2( orderVo.getExt2() );
        ordSalesbillEntity.setExt3( orderVo.getExt3() );
        ordSalesbillEntity.setExt4( orderVo.getExt4() );
        ordSalesbillEntity.setExt5( orderVo.getExt5() );
        ordSalesbillEntity.setExt6( orderVo.getExt6() );
        ordSalesbillEntity.setExt7( orderVo.getExt7() );
        ordSalesbillEntity.setExt8( orderVo.getExt8() );
        ordSalesbillEntity.setExt9( orderVo.getExt9() );
        ordSalesbillEntity.setExt10( orderVo.getExt10() );
        ordSalesbillEntity.setExt11( orderVo.getExt11() );
        ordSalesbillEntity.setExt12( orderVo.getExt12() );
        ordSalesbillEntity.setExt13( orderVo.getExt13() );
        ordSalesbillEntity.setExt14( orderVo.getExt14() );
        ordSalesbillEntity.setExt15( orderVo.getExt15() );
        ordSalesbillEntity.setExt16( orderVo.getExt16() );
        ordSalesbillEntity.setExt17( orderVo.getExt17() );
        ordSalesbillEntity.setExt18( orderVo.getExt18() );
        ordSalesbillEntity.setExt19( orderVo.getExt19() );
        ordSalesbillEntity.setExt20( orderVo.getExt20() );
        ordSalesbillEntity.setExt21( orderVo.getExt21() );
        ordSalesbillEntity.setExt22( orderVo.getExt22() );
        ordSalesbillEntity.setExt23( orderVo.getExt23() );
        ordSalesbillEntity.setExt24( orderVo.getExt24() );
        ordSalesbillEntity.setExt25( orderVo.getExt25() );
        ordSalesbillEntity.setSystemOrigType( orderVo.getSystemOrigType() );
        ordSalesbillEntity.setImportBatchNo( orderVo.getImportBatchNo() );
        ordSalesbillEntity.setPosDate( orderVo.getPosDate() );
        // Parsed with CommonUtils.dateStr19ToDateTime, the counterpart of
        // DateUtils.toDateTimeStr19 used when the entity is read.
        ordSalesbillEntity.setCreateTime( CommonUtils.dateStr19ToDateTime( orderVo.getCreateTime() ) );

        return ordSalesbillEntity;
    }

    /**
     * Item-list step for convert(OrderMainDto): each element goes through convertVo in order, so
     * afterConvertVo runs once per line. A null list returns null.
     */
    protected List<OrderDetailVO> orderDetailsDtoListToOrderDetailVOList(List<OrderDetailsDto> list) {
        if ( list == null ) {
            return null;
        }

        List<OrderDetailVO> list1 = new ArrayList<OrderDetailVO>( list.size() );
        for ( OrderDetailsDto orderDetailsDto : list ) {
            list1.add( convertVo( orderDetailsDto ) );
        }

        return list1;
    }

    /**
     * Copies the three reverse fields from the bill client's ReverseData to the seller-invoice
     * ReverseData of the same name. The source type is fully qualified to tell the two apart. Null
     * input returns null.
     */
    protected ReverseData reverseDataToReverseData(com.calnelor.phoenix.bill.client.model.ReverseData reverseData) {
        if ( reverseData == null ) {
            return null;
        }

        ReverseData reverseData1 = new ReverseData();

        reverseData1.setId( reverseData.getId() );
        reverseData1.setRedLetterNumber( reverseData.getRedLetterNumber() );
        reverseData1.setReverseInvoiceType( reverseData.getReverseInvoiceType() );

        return reverseData1;
    }

    /**
     * Applies reverseDataToReverseData to each element in order. A null list returns null, which
     * leaves the outgoing request's reverse list null.
     */
    protected List<ReverseData> reverseDataListToReverseDataList(List<com.calnelor.phoenix.bill.client.model.ReverseData> list) {
        if ( list == null ) {
            return null;
        }

        List<ReverseData> list1 = new ArrayList<ReverseData>( list.size() );
        for ( com.calnelor.phoenix.bill.client.model.ReverseData reverseData : list ) {
            list1.add( reverseDataToReverseData( reverseData ) );
        }

        return list1;
    }
}
