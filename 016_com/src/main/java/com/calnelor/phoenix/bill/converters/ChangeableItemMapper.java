/*
 * Declares a MapStruct mapping from a changeable goods item to a changeable item, registered as a
 * Spring bean through the component model. Each listed pair maps a property to the property of the
 * same name, so the list mainly pins down the copied fields explicitly. MapStruct also maps any
 * further properties whose names match on both types. ChangeableItemMapperImpl implements this
 * interface, and both Spring injection and the static MAPPER field resolve to it.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.ChangeableGoodsItem;
import com.calnelor.phoenix.bill.client.model.ChangeableItem;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

/**
 * 对象转换
 * ChangeableGoodsItem-->ChangeableItem
 */
@Mapper(componentModel = "spring")
public interface ChangeableItemMapper {

    /**
     * Static handle for code outside Spring. Mappers.getMapper loads the class named after this
     * interface with an Impl suffix, so this is a separate instance from the Spring-managed bean,
     * and the two share no state.
     */
    ChangeableItemMapper MAPPER = Mappers.getMapper(ChangeableItemMapper.class);

    /**
     * The fields fall into groups: bill and line identifiers, outer and inner discounts, quantity
     * and issuing number, amounts, deductions, category names, remark, the twenty ext slots, goods
     * descriptors and tax coding. ChangeableItemMapperImpl copies each of these with an explicit
     * setter call, so an edit here has to be matched there. As that implementation shows, a null
     * input returns a null item.
     */
    @Mappings({
            @Mapping(target = "salesbillItemId",source = "salesbillItemId"),
            @Mapping(target = "salesbillItemNo",source = "salesbillItemNo"),
            @Mapping(target = "salesbillId",source = "salesbillId"),
            @Mapping(target = "salesbillNo", source = "salesbillNo"),
            @Mapping(target = "invoiceType",source = "invoiceType"),


            @Mapping(target = "outterDiscountWithTax", source = "outterDiscountWithTax"),
            @Mapping(target = "outterDiscountWithoutTax", source = "outterDiscountWithoutTax"),
            @Mapping(target = "outterDiscountTax", source = "outterDiscountTax"),

            @Mapping(target = "innerDiscountWithTax", source = "innerDiscountWithTax"),
            @Mapping(target = "innerDiscountWithoutTax", source = "innerDiscountWithoutTax"),
            @Mapping(target = "innerDiscountTax", source = "innerDiscountTax"),

            @Mapping(target = "quantity",source = "quantity"),
            @Mapping(target = "issuingNumber",source = "issuingNumber"),

            @Mapping(target = "amountWithTax",source = "amountWithTax"),
            @Mapping(target = "amountWithoutTax",source = "amountWithoutTax"),
            @Mapping(target = "taxAmount",source = "taxAmount"),

            @Mapping(target = "deductions", source = "deductions"),

            @Mapping(target = "largeCategoryName",source = "largeCategoryName"),
            @Mapping(target = "medianCategoryName",source = "medianCategoryName"),
            @Mapping(target = "smallCategoryName",source = "smallCategoryName"),

            @Mapping(target = "remark",source = "remark"),
            @Mapping(target = "ext1",source = "ext1"),
            @Mapping(target = "ext2",source = "ext2"),
            @Mapping(target = "ext3",source = "ext3"),
            @Mapping(target = "ext4",source = "ext4"),
            @Mapping(target = "ext5",source = "ext5"),
            @Mapping(target = "ext6",source = "ext6"),
            @Mapping(target = "ext7",source = "ext7"),
            @Mapping(target = "ext8",source = "ext8"),
            @Mapping(target = "ext9",source = "ext9"),
            @Mapping(target = "ext10",source = "ext10"),

            @Mapping(target = "ext11",source = "ext11"),
            @Mapping(target = "ext12",source = "ext12"),
            @Mapping(target = "ext13",source = "ext13"),
            @Mapping(target = "ext14",source = "ext14"),
            @Mapping(target = "ext15",source = "ext15"),
            @Mapping(target = "ext16",source = "ext16"),
            @Mapping(target = "ext17",source = "ext17"),
            @Mapping(target = "ext18",source = "ext18"),
            @Mapping(target = "ext19",source = "ext19"),
            @Mapping(target = "ext20",source = "ext20"),

            @Mapping(target = "itemCode",source = "itemCode"),
            @Mapping(target = "itemName",source = "itemName"),
            @Mapping(target = "itemSpec",source = "itemSpec"),
            @Mapping(target = "quantityUnit",source = "quantityUnit"),
            @Mapping(target = "unitPriceWithTax", source = "unitPriceWithTax"),
            @Mapping(target = "unitPrice", source = "unitPrice"),

            @Mapping(target = "taxConvertCode",source = "taxConvertCode"),
            @Mapping(target = "goodsTaxNo",source = "goodsTaxNo"),
            @Mapping(target = "itemShortName",source = "itemShortName"),
            @Mapping(target = "priceMethod",source = "priceMethod"),
            @Mapping(target = "taxRate",source = "taxRate"),
            @Mapping(target = "taxPre",source = "taxPre"),
            @Mapping(target = "taxPreCon",source = "taxPreCon"),
            @Mapping(target = "zeroTax",source = "zeroTax"),
            @Mapping(target = "goodsNoVer",source = "goodsNoVer"),
            @Mapping(target = "itemTypeCode",source = "itemTypeCode"),
            @Mapping(target = "splitCode",source = "splitCode")
    })
    ChangeableItem convert(ChangeableGoodsItem changeableGoodsItem);
}
