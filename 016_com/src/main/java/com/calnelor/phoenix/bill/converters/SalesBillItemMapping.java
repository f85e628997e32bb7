/*
 * Declares MapStruct conversions for sales bill line items between persistence entities, client
 * VOs, interface-item entities, receipt bill items, order-detail DTOs and smart-match request
 * items, plus copies of entities and VOs. MapStruct generates the implementation at build time. It
 * copies properties whose names match and uses the @Mapping entries where names differ or a value
 * needs an expression. Each list method converts its elements through the single-item method with
 * the same source and target types, so per-item renames and the after-mapping hook also apply
 * inside lists. The only hand-written code is the default hook that rebuilds a matching item's
 * name.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.BillItemExt;
import com.calnelor.phoenix.bill.client.model.ChangeableItem;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.RecalculateItem;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderItemDTO;
import com.calnelor.phoenix.bill.client.model.openv2.BizorderDetail;
import com.calnelor.phoenix.bill.client.model.openv2.BizorderDetailBusinessAttrs;
import com.calnelor.phoenix.bill.client.model.openv2.BizorderDetailExtendedAttrs;
import com.calnelor.phoenix.bill.core.enums.CredentialTypeEnum;
import com.calnelor.phoenix.bill.models.BillItemDocument;
import com.calnelor.phoenix.bill.models.SimpleBizOrderItem;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.receipt.vo.BillItem;
import com.calnelor.smart.match.invoice.client.model.SmartMatchInvoiceRequest;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.mapstruct.AfterMapping;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;

/**
 * componentModel spring makes the generated implementation a Spring bean for injection, and
 * imports lets mapping expressions refer to CredentialTypeEnum by its simple name.
 */
@Mapper(
    componentModel = "spring",
    imports = CredentialTypeEnum.class
)
public interface SalesBillItemMapping {

    /**
     *  销售单明细Entity转换
     *
     */
    OrdSalesbillItemEntity covert(OrdSalesbillItemEntity origin);


    /**
     *  销售单明细Entity转VO
     *
     */
    SalesbillItem covert2ItemInfo (OrdSalesbillItemEntity origin);

    /**
     *  销售单主体VO转Entity转换
     *
     */
    OrdSalesbillEntity covertToBillEntity(OrdSalesbillVO vo);

    /**
     *  销售单明细VO转Entity
     *
     */
    OrdSalesbillItemEntity covertToEntity(OrdSalesbillItemVO ordSalesbillItemVO);

    /**
     * 销售单明细Entity集合转换
     *
     */
    List<OrdSalesbillItemEntity> covertToEntities(List<OrdSalesbillItemVO> ordSalesbillItemVos);

    /**
     * 销售单明细 VO转 Entity
     *
     */
    OrdSalesbillItemEntity covert2ItemEntity(SalesbillItem salesbillItem);

    /**
     * Receipt-side BillItem to entity: identifiers and numbers are renamed, outer discount and
     * prepay fields map from outer* to outter* names, and freeze amounts go to abandonFreeze*
     * fields. Because these names differ, none of these pairs would be matched automatically.
     */
    @Mappings({
            // The createTime and updateTime expressions below name the parameter billItem
            // directly, so renaming this method's parameter breaks the generated code. Both times
            // pass through DateTools.yyyyMMddTimeDate instead of being copied by name.
            @Mapping(target = "salesbillItemId", source = "id"),
            @Mapping(target = "salesbillItemNo", source = "itemNo"),
            @Mapping(target = "ruleId", source = "ruleId"),
            @Mapping(target = "salesbillId", source = "billId"),
            @Mapping(target = "salesbillNo", source = "billNo"),
            @Mapping(target = "createTime", expression = "java(com.calnelor.phoenix.bill.core.utils.DateTools.yyyyMMddTimeDate(billItem.getCreateTime()))"),
            @Mapping(target = "updateTime", expression = "java(com.calnelor.phoenix.bill.core.utils.DateTools.yyyyMMddTimeDate(billItem.getUpdateTime()))"),
            @Mapping(target = "outterDiscountWithTax", source = "outerDiscountWithTax"),
            @Mapping(target = "outterDiscountWithoutTax", source = "outerDiscountWithoutTax"),
            @Mapping(target = "outterDiscountTax", source = "outerDiscountTax"),
            @Mapping(target = "outterPrepayAmountWithTax", source = "outerPrepayAmountWithTax"),
            @Mapping(target = "outterPrepayAmountWithoutTax", source = "outerPrepayAmountWithoutTax"),
            @Mapping(target = "outterPrepayAmountTax", source = "outerPrepayAmountTax"),
            @Mapping(target = "abandonFreezeAmountWithTax", source = "freezeAmountWithTax"),
            @Mapping(target = "abandonFreezeAmountWithoutTax", source = "freezeAmountWithoutTax"),
            @Mapping(target = "abandonFreezeAmountTaxAmount", source = "freezeAmountTaxAmount")
    })
    OrdSalesbillItemEntity convert(BillItem billItem);


    /**
     * 订单信息的salesbillItem转换为 销售单明细Entity
     */
    @Mappings({
            // The order-side fields specifications, unit and detailCategory land in itemSpec,
            // quantityUnit and specialItemType, and other same-named fields copy directly.
            @Mapping(target = "itemSpec", source = "specifications"),
            @Mapping(target = "quantityUnit", source = "unit"),
            @Mapping(target = "specialItemType", source = "detailCategory")
    })
    OrdSalesbillItemEntity mapToItem(SimpleBizOrderItem bizOrderItem);

    /**
     * 销售单明细Entity 转换为 销售单明细修改 VO
     */
    @Mapping(target = "invoiceKind", source = "invoiceType")
    OrdSalesbillItemVO mapToVo(OrdSalesbillItemEntity entity);

    /**
     * Each element goes through mapToVo, so invoiceType still lands in invoiceKind.
     */
    List<OrdSalesbillItemVO> mapToVos(List<OrdSalesbillItemEntity> entities);

    /**
     * 销售单明细Entity 转换为  接口明细
     *
     */
    OrdSalesbillInterfaceItemEntity convertItem(OrdSalesbillItemEntity ordSalesbillItemEntity);

    /**
     * 销售单明细Entity 转换为  接口明细
     *
     */
    List<OrdSalesbillInterfaceItemEntity> convertItemList(List<OrdSalesbillItemEntity> ordSalesbillItemEntity);


    /**
     * 接口明细转换为销售单明细
     *
     */
    OrdSalesbillItemEntity convertItemInterface(OrdSalesbillInterfaceItemEntity ordSalesbillInterfaceItemEntity);

    /**
     *  接口明细List转换为销售单明细List
     *
     */
    List<OrdSalesbillItemEntity> convertItemInterfaces(List<OrdSalesbillInterfaceItemEntity> ordSalesbillInterfaceItemEntity);

    /**
     * 拷贝明细项
     *
     */
    OrdSalesbillItemVO copy(OrdSalesbillItemVO itemVO);

    /**
     * Reverse renaming from entity to order detail DTO: item and bill numbers become
     * bizOrderDetailNo and bizOrderNo, and the outter* amounts go back to outer* names.
     */
    @Mappings({
            @Mapping(source = "salesbillItemNo", target = "bizOrderDetailNo"),
            @Mapping(source = "salesbillNo", target = "bizOrderNo"),
            @Mapping(source = "specialItemType", target = "detailCategory"),
            @Mapping(source = "quantityUnit", target = "unit"),
            @Mapping(source = "itemSpec", target = "specifications"),
            @Mapping(source = "outterDiscountWithoutTax", target = "outerDiscountWithoutTax"),
            @Mapping(source = "outterDiscountWithTax", target = "outerDiscountWithTax"),
            @Mapping(source = "outterDiscountTax", target = "outerDiscountTax"),
            @Mapping(source = "outterPrepayAmountWithTax", target = "outerPrepayAmountWithTax"),
            @Mapping(source = "outterPrepayAmountWithoutTax", target = "outerPrepayAmountWithoutTax"),
            @Mapping(source = "outterPrepayAmountTax", target = "outerPrepayAmountTax")
    })
    BizorderDetail converterToDetailDTO(OrdSalesbillItemEntity itemEntity);


    /**
     * There are no explicit mappings, so only properties with identical names on both types are
     * filled.
     */
    BizorderDetailBusinessAttrs converterToBusinessAttrs(final OrdSalesbillItemEntity itemEntity);

    /**
     * This follows the same by-name rule as the business attributes conversion.
     */
    BizorderDetailExtendedAttrs converterToExtendedAttrs(final OrdSalesbillItemEntity itemEntity);

    /**
     * Converts element by element through copy(OrdSalesbillItemVO) into a new list.
     */
    List<OrdSalesbillItemVO> copyItemVos(List<OrdSalesbillItemVO> itemVOs);

    ChangeableItem toChangeableItem(OrdSalesbillItemEntity entity);

    /**
     * Delegates per element to toChangeableItem.
     */
    List<ChangeableItem> toChangeableItems(List<OrdSalesbillItemEntity> entities);

    OrdSalesbillItemEntity toItemEntity(ChangeableItem changeableItem);

    /**
     * Delegates per element to toItemEntity(ChangeableItem).
     */
    List<OrdSalesbillItemEntity> toItemEntities(List<ChangeableItem> changeableItems);

    /**
     * MapStruct picks this toItemEntity overload by argument type and copies only the document's
     * same-named properties.
     */
    OrdSalesbillItemEntity toItemEntity(BillItemDocument document);

    /**
     * The copy overloads are told apart by parameter type, and each returns a new instance of its
     * type filled from the argument by name.
     */
    RecalculateItem copy(RecalculateItem item);

    ChangeableItem copy(ChangeableItem item);

    OrdSalesbillItemEntity copy(OrdSalesbillItemEntity item);

    void update(ChangeableItem item, @MappingTarget OrdSalesbillItemEntity entity);

    /**
     * The VO's flat ext1 to ext20 fields are placed inside the DTO's nested extendedAttrs object.
     * Number, unit, spec, category and outer discount fields are renamed as in
     * converterToDetailDTO.
     */
    @Mappings({
            @Mapping(source = "ext1", target = "extendedAttrs.ext1"),
            @Mapping(source = "ext2", target = "extendedAttrs.ext2"),
            @Mapping(source = "ext3", target = "extendedAttrs.ext3"),
            @Mapping(source = "ext4", target = "extendedAttrs.ext4"),
            @Mapping(source = "ext5", target = "extendedAttrs.ext5"),
            @Mapping(source = "ext6", target = "extendedAttrs.ext6"),
            @Mapping(source = "ext7", target = "extendedAttrs.ext7"),
            @Mapping(source = "ext8", target = "extendedAttrs.ext8"),
            @Mapping(source = "ext9", target = "extendedAttrs.ext9"),
            @Mapping(source = "ext10", target = "extendedAttrs.ext10"),
            @Mapping(source = "ext11", target = "extendedAttrs.ext11"),
            @Mapping(source = "ext12", target = "extendedAttrs.ext12"),
            @Mapping(source = "ext13", target = "extendedAttrs.ext13"),
            @Mapping(source = "ext14", target = "extendedAttrs.ext14"),
            @Mapping(source = "ext15", target = "extendedAttrs.ext15"),
            @Mapping(source = "ext16", target = "extendedAttrs.ext16"),
            @Mapping(source = "ext17", target = "extendedAttrs.ext17"),
            @Mapping(source = "ext18", target = "extendedAttrs.ext18"),
            @Mapping(source = "ext19", target = "extendedAttrs.ext19"),
            @Mapping(source = "ext20", target = "extendedAttrs.ext20"),
            @Mapping(source = "quantityUnit", target = "unit"),
            @Mapping(source = "salesbillNo", target = "bizOrderNo"),
            @Mapping(source = "itemSpec", target = "specifications"),
            @Mapping(source = "salesbillItemNo", target = "bizOrderDetailNo"),
            @Mapping(source = "specialItemType", target = "detailCategory"),
            @Mapping(source = "outterDiscountWithoutTax", target = "outerDiscountWithoutTax"),
            @Mapping(source = "outterDiscountTax", target = "outerDiscountTax"),
            @Mapping(source = "outterDiscountWithTax", target = "outerDiscountWithTax")
    })
    BizOrderItemDTO convertToBizOrderItemDTO(OrdSalesbillItemVO itemVO);

    /**
     * Written fully qualified because the imported simple name BillItem already refers to the
     * receipt VO used by convert.
     */
    com.calnelor.seller.invoice.client.model.BillItem toBillItem(final OrdSalesbillItemEntity entity);

    BillItemExt toBillItemExt(final OrdSalesbillItemEntity entity);

    @Mapping(source = "salesbillItemId", target = "billItemId")
    SmartMatchInvoiceRequest.MatchingItem toMatchingItem(final OrdSalesbillItemEntity entity);

    /**
     * Each entity goes through toMatchingItem, so the name hook runs once per item.
     */
    List<SmartMatchInvoiceRequest.MatchingItem> toMatchingItems(final List<OrdSalesbillItemEntity> entities);

    /**
     * 商品名称拼接为 *简称*名称 格式
     */
    @AfterMapping
    default void mapTo(final OrdSalesbillItemEntity itemEntity, @MappingTarget SmartMatchInvoiceRequest.MatchingItem matchingItem) {
        // Both names must be non-blank, since StringUtils rejects null, empty and whitespace-only
        // text. Otherwise the item name set by the generated mapping is left untouched.
        if (StringUtils.isNotBlank(itemEntity.getItemName()) && StringUtils.isNotBlank(itemEntity.getItemShortName())) {
            StringBuilder builder = new StringBuilder();
            // Example: short name X and name Y give *X*Y.
            builder.append("*").append(itemEntity.getItemShortName()).append("*").append(itemEntity.getItemName());
            matchingItem.setItemName(builder.toString());
        }
    }
}
