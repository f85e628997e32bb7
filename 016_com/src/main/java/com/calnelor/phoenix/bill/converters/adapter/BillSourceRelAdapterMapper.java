/*
 * Declares the MapStruct mapping from a sales-bill source relation row to the BillRelationVo view,
 * for one row and for a list of rows. BillSourceRelAdapterMapperImpl implements it with explicit
 * setter calls.
 */
package com.calnelor.phoenix.bill.converters.adapter;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.api.adapter.model.BillRelationVo;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.utils.UniqueKeyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring", imports = {Map.class, Lists.class, HashMap.class, CollectionUtils.class, UniqueKeyUtils.class})
public interface BillSourceRelAdapterMapper {

    // The relation's target-side ids become the auto ids, its source-side ids become the origin
    // ids, and the outter spellings become outer. Every other property, such as the inner amounts
    // and deductions, is copied under the same name.
    @Mappings({
        @Mapping(target = "id", source = "sourceSalesbillRelId"),
        @Mapping(target = "autoItemId", source = "targetSalesbillItemId"),
        @Mapping(target = "autoBillId", source = "targetSalesbillId"),
        @Mapping(target = "originBillId", source = "sourceSalesbillId"),
        @Mapping(target = "originItemId", source = "sourceSalesbillItemId"),

        @Mapping(target = "outerPrepayAmountWithTax", source = "outterPrepayAmountWithTax"),
        @Mapping(target = "outerPrepayAmountWithoutTax", source = "outterPrepayAmountWithoutTax"),
        @Mapping(target = "outerPrepayAmountTax", source = "outterPrepayAmountTax"),
        @Mapping(target = "outerDiscountWithTax", source = "outterDiscountWithTax"),
        @Mapping(target = "outerDiscountWithoutTax", source = "outterDiscountWithoutTax"),
        @Mapping(target = "outerDiscountTax", source = "outterDiscountTax"),
    })
    BillRelationVo sourceRelToRelationVo(OrdSalesbillSourceRelEntity sourceRelEntity);

    // Applies sourceRelToRelationVo to each element in order.
    List<BillRelationVo> sourceRelToRelationVoList(List<OrdSalesbillSourceRelEntity> sourceRelEntityList);

}
