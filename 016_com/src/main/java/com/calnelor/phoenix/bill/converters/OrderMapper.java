/*
 * Moves orders between integration DTOs, the sales-bill entities and the OrderVO/OrderDetailVO
 * views, in both directions, and also handles vehicle info and abandon requests. Explicit mappings
 * rename fields and the rest copy by name. After-mapping hooks read JSON extension strings into
 * the views and translate item status. Going from entity to view, an invoiced or pre-invoiced item
 * can become SALES_RETURN or PART_ISSUED depending on its amounts, with a priceMethod @Context
 * choosing between with-tax and without-tax amounts. Going from view back to entity, those two
 * statuses are turned back into INVOICED and PRE_INVOICED.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.adapter.enums.BigDecimalUtil;
import com.calnelor.phoenix.bill.client.model.BatchAbandonAndReverseRequest;
import com.calnelor.phoenix.bill.client.model.OrderDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderSplitDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderVO;
import com.calnelor.phoenix.bill.client.model.VehicleVo;
import com.calnelor.phoenix.bill.core.enums.BillItemLockFlag;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.CredentialTypeEnum;
import com.calnelor.phoenix.bill.core.enums.HandleOrderItemStatus;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.models.IntegrationData.OrderDetailExtraData;
import com.calnelor.phoenix.bill.models.IntegrationData.OrderDetailsDto;
import com.calnelor.phoenix.bill.models.IntegrationData.OrderMainDto;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity;
import com.calnelor.phoenix.bill.utils.CommonUtils;
import com.calnelor.seller.invoice.client.model.BatchAbandonReverseRequest;
import com.calnelor.seller.invoice.client.model.SellerInvoiceVehicleInfo;
import com.calnelor.seller.invoice.client.model.open.v2.pre.ExtendedAttrs;

import io.geewit.web.utils.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.mapstruct.AfterMapping;
import org.mapstruct.Context;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;
import org.mapstruct.Named;

/**
 * The imports list lets the expression mappings below use CommonTools, CommonUtils,
 * CredentialTypeEnum and NumberUtils by their simple names.
 */
@Mapper(
        config = GlobalConfig.class
        , imports = {CommonTools.class,
  CommonUtils.class,
  CredentialTypeEnum.class,
  NumberUtils.class
}
)
public interface OrderMapper {

    // Copies a split-detail view and routes each listed amount, rate, quantity and price through
    // bigDecimalNullToZero, so a null there becomes zero in the copy. Fields that are not listed
    // are copied as they are, nulls included.
    @Mappings({
            @Mapping(target = "amountWithTax",
                    qualifiedByName = "OrderMapper_BigDecimalNullToZero"),
            @Mapping(target = "amountWithoutTax",
                    qualifiedByName = "OrderMapper_BigDecimalNullToZero"),
            @Mapping(target = "taxAmount",
                    qualifiedByName = "OrderMapper_BigDecimalNullToZero"),
            @Mapping(target = "outterDiscountWithTax",
                    qualifiedByName = "OrderMapper_BigDecimalNullToZero"),
            @Mapping(target = "outterDiscountWithoutTax",
                    qualifiedByName = "OrderMapper_BigDecimalNullToZero"),
            @Mapping(target = "outterDiscountTax",
                    qualifiedByName = "OrderMapper_BigDecimalNullToZero"),
            @Mapping(target = "innerDiscountWithTax",
                    qualifiedByName = "OrderMapper_BigDecimalNullToZero"),
            @Mapping(target = "innerDiscountWithoutTax",
                    qualifiedByName = "OrderMapper_BigDecimalNullToZero"),
            @Mapping(target = "innerDiscountTax",
                    qualifiedByName = "OrderMapper_BigDecimalNullToZero"),
            @Mapping(target = "taxRate",
                    qualifiedByName = "OrderMapper_BigDecimalNullToZero"),
            @Mapping(target = "quantity",
                    qualifiedByName = "OrderMapper_BigDecimalNullToZero"),
            @Mapping(target = "unitPriceWithTax",
                    qualifiedByName = "OrderMapper_BigDecimalNullToZero"),
            @Mapping(target = "abandonFreezeAmountWithTax",
                    qualifiedByName = "OrderMapper_BigDecimalNullToZero")
    })
    OrderSplitDetailVO copyAndConvert(OrderSplitDetailVO orderSplitDetailVO);

    // Plain copy with no null-to-zero handling, unlike copyAndConvert.
    OrderSplitDetailVO copy(OrderSplitDetailVO orderSplitDetailVO);

    // Copies only the order header; itemList is skipped, so the result has no items until the
    // caller sets them.
    @Mapping(target = "itemList", ignore = true)
    OrderVO<OrderSplitDetailVO> convert(OrderVO<OrderSplitDetailVO> orderVo);

    // Targeted through qualifiedByName in copyAndConvert; the actual null check is done by
    // BillBigDecimalUtil.nullToZero.
    @Named("OrderMapper_BigDecimalNullToZero")
    default BigDecimal bigDecimalNullToZero(BigDecimal b){
        return BillBigDecimalUtil.nullToZero(b);
    }

    // storeCode becomes orgCode, uniCode becomes orderNo, and the outer-discount fields are
    // spelled outter on the target. details fills itemList one element at a time through
    // convertVo. The view's id is left unset, since this DTO does not supply it.
    @Mappings(
            {
                    @Mapping(source = "storeCode", target = "orgCode"),
                    @Mapping(source = "uniCode", target = "orderNo"),
                    @Mapping(source = "outerDiscountWithTax", target = "outterDiscountWithTax"),
                    @Mapping(source = "outerDiscountWithoutTax", target = "outterDiscountWithoutTax"),
                    @Mapping(source = "details", target = "itemList"),
                    @Mapping(target = "id",ignore = true),
            }
    )
    OrderVO<OrderDetailVO> convert(OrderMainDto orderMainDto);

    // Renames the DTO's item fields to the view's names, for example orderItemNo to itemNo,
    // unitPrice to unitPriceWithTax and itemCode to goodsTaxNo. The source names caegoryDesc and
    // volunCode are used exactly as they appear.
    @Mappings(
            {
                    @Mapping(source = "orderItemNo", target = "itemNo"),
                    @Mapping(source = "commDesc", target = "medianCategoryName"),
                    @Mapping(source = "itemSpec", target = "specifications"),
                    @Mapping(source = "quantityUnit", target = "unit"),
                    @Mapping(source = "unitPrice",target = "unitPriceWithTax"),
                    @Mapping(source = "outerDiscountTax", target = "outterDiscountTax"),
                    @Mapping(source = "outerDiscountWithTax", target = "outterDiscountWithTax"),
                    @Mapping(source = "outerDiscountWithoutTax", target = "outterDiscountWithoutTax"),
                    @Mapping(source = "caegoryDesc", target = "smallCategoryName"),
                    @Mapping(source = "itemCode", target = "goodsTaxNo"),
                    @Mapping(source = "volunCode", target = "taxConvertCode"),
            }
    )
    OrderDetailVO convertVo(OrderDetailsDto dto);

    // Runs after convertVo. A blank extData leaves the view as mapped. Otherwise the JSON is
    // parsed into OrderDetailExtraData: a non-blank specialInvoiceFlag overrides itemTypeCode, and
    // a non-empty specialAdditions list is copied into a new ArrayList so the view does not share
    // the parsed list. An empty or blank value keeps whatever the mapping already set.
    @AfterMapping
    default void afterConvertVo(@MappingTarget OrderDetailVO orderDetailVO, OrderDetailsDto orderDetailsDto) {
        String extData = orderDetailsDto.getExtData();
        if (StringUtils.isNotBlank(extData)) {
            OrderDetailExtraData extraData = JsonUtils.fromJson(extData, OrderDetailExtraData.class);
            if (StringUtils.isNotBlank(extraData.getSpecialInvoiceFlag())) {
                orderDetailVO.setItemTypeCode(extraData.getSpecialInvoiceFlag());
            }
            if (CollectionUtils.isNotEmpty(extraData.getSpecialAdditions())) {
                orderDetailVO.setSpecialAdditions(new ArrayList<>(extraData.getSpecialAdditions()));
            }
        }
    }

    // An update method that writes the parsed extension attributes into an order view that already
    // exists.
    void updateOrderExt(ExtendedAttrs extendedAttrs, @MappingTarget OrderVO orderVo);

    // Runs after convert(OrderMainDto): when extData is not blank it is parsed into ExtendedAttrs
    // and merged in through updateOrderExt, so extension values are applied on top of the explicit
    // mappings.
    @AfterMapping
    default void afterConvertMainVo(@MappingTarget OrderVO orderVo, OrderMainDto orderMainDto){
        String extData = orderMainDto.getExtData();
        if(StringUtils.isNotBlank(extData)){
            ExtendedAttrs extAttr = JsonUtils.fromJson(extData, ExtendedAttrs.class);
            updateOrderExt(extAttr, orderVo);
        }
    }

    VehicleVo convertVehicle(OrderDetailsDto orderDetailsDto);

    // Each element goes through convert(OrderMainDto), so both after-mapping hooks apply per order
    // and per detail.
    List<OrderVO<OrderDetailVO>> convert(List<OrderMainDto> orderMainDtos);

    // This is the reverse of the renames in convertVoToEntity. The entity's createTime is
    // formatted with toDateTimeStr19, while convertVoToEntity parses it back with
    // dateStr19ToDateTime. sellerNo fills orgCode here.
    @Mappings(
            {
                    @Mapping(source = "salesbillNo", target = "orderNo"),
                    @Mapping(source = "salesbillId", target = "id"),
                    @Mapping(source = "makeoutStatus", target = "makeOutStatus"),
                    @Mapping(source = "purchaserName", target = "buyerName"),
                    @Mapping(source = "sellerNo", target="orgCode"),
                    @Mapping(target = "createTime", expression = "java(com.calnelor.phoenix.file.utils.DateUtils.toDateTimeStr19(salesbillEntity.getCreateTime()))")
            }
    )
    OrderVO<OrderDetailVO> convert(OrdSalesbillEntity salesbillEntity);

    // priceMethod is not a mapping source. It is passed as context to afterConvertItem, which uses
    // it to decide the item's view status.
    @Mappings(
            {
                    @Mapping(source = "salesbillItemId", target = "itemId"),
                    @Mapping(source = "salesbillItemNo", target = "itemNo"),
                    @Mapping(source = "itemShortName    ", target = "shortName"),
                    @Mapping(source = "itemSpec", target = "specifications"),
                    @Mapping(source = "quantityUnit", target = "unit")
            }
    )
    OrderDetailVO convert(OrdSalesbillItemEntity item, @Context String priceMethod);

    // Same as the single-entity item mapping, but the entity fields are addressed through the
    // itemEntity prefix and specialAdditions comes from the separate list parameter instead of the
    // entity.
    @Mappings(
            {
                    @Mapping(source = "itemEntity.salesbillItemId", target = "itemId"),
                    @Mapping(source = "itemEntity.salesbillItemNo", target = "itemNo"),
                    @Mapping(source = "itemEntity.itemShortName", target = "shortName"),
                    @Mapping(source = "itemEntity.itemSpec", target = "specifications"),
                    @Mapping(source = "itemEntity.quantityUnit", target = "unit"),
                    @Mapping(target = "specialAdditions", source = "specialAdditions")
            }
    )
    OrderDetailVO convert(OrdSalesbillItemEntity itemEntity, List<Map<String,String>> specialAdditions, @Context String priceMethod);

    // credentialType is stored as an index on the entity and becomes the enum's value on the view;
    // maxCapacity is converted from text by CommonTools.strToInt.
    @Mappings({
        @Mapping( target = "credentialType", expression = "java(CredentialTypeEnum.fromIndex(entity.getCredentialType()).getValue())"),
        @Mapping( target = "maxCapacity", expression = "java(CommonTools.strToInt(entity.getMaxCapacity()))")
    })
    VehicleVo convert(OrdSalesbillVehicleInfoEntity entity);

    List<VehicleVo> convertList(List<OrdSalesbillVehicleInfoEntity> entityList);

    // The reverse of the vehicle mapping: the view's credential value goes back to its index.
    // salesBillId is a plain parameter that MapStruct matches by name to a target property.
    @Mapping( target = "credentialType", expression = "java(CredentialTypeEnum.fromValue(vehicleVo.getCredentialType()).getIndex())")
    OrdSalesbillVehicleInfoEntity convertToEnity(VehicleVo vehicleVo, Long salesBillId);

    VehicleVo copy(VehicleVo entity);

    // maxCapacity is parsed only when NumberUtils.isParsable accepts it and it has no '.';
    // otherwise it is null. Since isParsable(null) is false, indexOf is never called on null.
    // Examples: "12" gives 12, while "12.5" and "abc" give null. A whole number beyond the int
    // range passes the check, and then Integer.parseInt throws.
    @Mappings({
            @Mapping( target = "credentialType", expression = "java(CredentialTypeEnum.fromIndex(sellerInvoiceVehicleInfo.getCredentialType()).getValue())"),
            @Mapping( target = "maxCapacity", expression = "java(NumberUtils.isParsable(sellerInvoiceVehicleInfo.getMaxCapacity()) && sellerInvoiceVehicleInfo.getMaxCapacity().indexOf('.') < 0 ? Integer.parseInt(sellerInvoiceVehicleInfo.getMaxCapacity()) : null)")
    })    VehicleVo copy(SellerInvoiceVehicleInfo sellerInvoiceVehicleInfo);

    // The priceMethod context is passed to every element's mapping, so all items in one call use
    // the same price method.
    List<OrderDetailVO> convertItem(List<OrdSalesbillItemEntity> items, @Context String priceMethod);

    // An invoiced item that is locked for sales return becomes SALES_RETURN only when its
    // abandoned-frozen amount, treated as zero if null, equals the amount minus inner and outer
    // discounts and inner and outer prepayments. For example, 100 − 10 − 5 − 0 − 0 = 85, so a
    // frozen amount of 85.00 matches, because compareTo ignores scale, while 80 leaves the status
    // unchanged. Any priceMethod other than the WITHOUT_PRICE value, null included, uses the
    // with-tax amounts.
    @AfterMapping
    default void afterConvertItem(@MappingTarget OrderDetailVO orderDetailVO, OrdSalesbillItemEntity orderItemEntity, @Context String priceMethod) {
        if (BillItemStatus.INVOICED.value().equals(orderItemEntity.getStatus()) &&
                BillItemLockFlag.SALES_RETURN.getValue().equals(orderItemEntity.getLockFlag())) {
            if(String.valueOf(PriceMethodTypeEnum.WITHOUT_PRICE.getValue()).equals(priceMethod)) {
                if(0 == (BigDecimalUtil.nullToZero(orderItemEntity.getAbandonFreezeAmountWithoutTax())
                        .compareTo(BillBigDecimalUtil.subtract(orderItemEntity.getAmountWithoutTax(),BillBigDecimalUtil
                                .add(orderItemEntity.getInnerDiscountWithoutTax(),
                                        orderItemEntity.getOutterDiscountWithoutTax(),
                                        orderItemEntity.getInnerPrepayAmountWithoutTax(),
                                        orderItemEntity.getOutterPrepayAmountWithoutTax()))))){
                    orderDetailVO.setStatus(HandleOrderItemStatus.SALES_RETURN.getValue());
                }
            }else {
                if ( 0 == (BigDecimalUtil.nullToZero(orderItemEntity.getAbandonFreezeAmountWithTax())
                        .compareTo(BillBigDecimalUtil.subtract(orderItemEntity.getAmountWithTax(),BillBigDecimalUtil
                                .add(orderItemEntity.getInnerDiscountWithTax(),
                                        orderItemEntity.getOutterDiscountWithTax(),
                                        orderItemEntity.getInnerPrepayAmountWithTax(),
                                        orderItemEntity.getOutterPrepayAmountWithTax()))))) {
                    orderDetailVO.setStatus(HandleOrderItemStatus.SALES_RETURN.getValue());
                }
            }
        }
        // A pre-invoiced item becomes PART_ISSUED as soon as either its already-issued amount or
        // its abandoned-frozen amount is non-zero. When both are zero or null, the status keeps
        // its mapped value.
        if (BillItemStatus.PRE_INVOICED.value().equals(orderItemEntity.getStatus())){
            if(String.valueOf(PriceMethodTypeEnum.WITHOUT_PRICE.getValue()).equals(priceMethod)) {
                if(0 != BigDecimalUtil.nullToZero(orderItemEntity.getAlreadyAmountWithoutTax())
                        .compareTo(BigDecimal.ZERO) || 0 != BigDecimalUtil
                        .nullToZero(orderItemEntity.getAbandonFreezeAmountWithoutTax())
                        .compareTo(BigDecimal.ZERO)){
                    orderDetailVO.setStatus(HandleOrderItemStatus.PART_ISSUED.getValue());
                }
            } else {
                if ( 0 != BigDecimalUtil.nullToZero(orderItemEntity.getAlreadyAmountWithTax())
                        .compareTo(BigDecimal.ZERO) || 0 != BigDecimalUtil
                        .nullToZero(orderItemEntity.getAbandonFreezeAmountWithTax())
                        .compareTo(BigDecimal.ZERO)) {
                    orderDetailVO.setStatus(HandleOrderItemStatus.PART_ISSUED.getValue());
                }
            }
        }
    }

    // Each entity goes through convert(OrdSalesbillEntity); the items are not passed to that
    // method, so they are not mapped by this call.
    List<OrderVO<OrderDetailVO>> convertBill(List<OrdSalesbillEntity> salesbillEntities);

    // The request's type is carried over as operationPageFrom; the other properties are copied by
    // name.
    @Mapping(target = "operationPageFrom", source = "type")
    BatchAbandonReverseRequest convertToMs(BatchAbandonAndReverseRequest request);

    // The reverse of the item-to-view mapping. The view's fields are read through the detailVo
    // prefix, and the bill id comes from the separate salesbillId parameter.
    @Mappings(
            {
                    @Mapping(target = "salesbillItemId", source = "detailVo.itemId"),
                    @Mapping(target = "salesbillItemNo", source = "detailVo.itemNo"),
                    @Mapping(target = "itemShortName", source = "detailVo.shortName"),
                    @Mapping(target = "itemSpec", source = "detailVo.specifications"),
                    @Mapping(target = "quantityUnit", source = "detailVo.unit"),
                    @Mapping(target = "salesbillId", source = "salesbillId"),
            }
    )
    OrdSalesbillItemEntity convert(OrderDetailVO detailVo, Long salesbillId);

    // Turns the view statuses set in afterConvertItem back into entity statuses: SALES_RETURN
    // becomes INVOICED and PART_ISSUED becomes PRE_INVOICED. Any other status stays as it was
    // copied.
    @AfterMapping
    default void afterConvertDetailVo(@MappingTarget OrdSalesbillItemEntity orderItemEntity, OrderDetailVO orderDetailVO) {
        if (HandleOrderItemStatus.SALES_RETURN.getValue().equals(orderDetailVO.getStatus())) {
            orderItemEntity.setStatus(BillItemStatus.INVOICED.value());
        }
        if (HandleOrderItemStatus.PART_ISSUED.getValue().equals(orderDetailVO.getStatus())) {
            orderItemEntity.setStatus(BillItemStatus.PRE_INVOICED.value());
        }
    }

    // The reverse of convert(OrdSalesbillEntity). The view's createTime string is parsed back into
    // the entity's time type by CommonUtils.dateStr19ToDateTime.
    @Mappings(
            {
                    @Mapping(target = "salesbillNo", source = "orderNo"),
                    @Mapping(target = "salesbillId", source = "id"),
                    @Mapping(target = "makeoutStatus", source = "makeOutStatus"),
                    @Mapping(target = "purchaserName", source = "buyerName"),
                    @Mapping(target = "createTime", expression = "java(CommonUtils.dateStr19ToDateTime(orderVo.getCreateTime()))")
            }
    )
    OrdSalesbillEntity convertVoToEntity(OrderVO<OrderDetailVO> orderVo);


}
