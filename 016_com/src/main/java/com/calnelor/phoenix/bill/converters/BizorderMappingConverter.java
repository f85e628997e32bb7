/*
 * Declares a Spring bean that maps the engine's BizorderMapping model to its stored
 * BizorderMappingEntity and back, and also turns it into OrdAutoSalesbillItemRalationEntity rows.
 * Toward the entity, createdAt is converted with DateUtil.toDateFromLocalDateTime and the deduct
 * flags with DateUtil.toInteger; on the way back the flags go through DateUtil.toBoolean. For
 * relation rows, the old and new detail ids become the origin and auto sales bill item ids. The
 * amount and discount fields are renamed to their source, inner and outter counterparts. A batch
 * number travels as call context rather than as a mapped source property.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.repository.model.BizorderMappingEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.services.engine.model.BizorderMapping;
import com.calnelor.phoenix.bill.utils.DateUtil;

import java.util.List;

import org.mapstruct.AfterMapping;
import org.mapstruct.Context;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring", imports = {DateUtil.class})
public interface BizorderMappingConverter {

    @Mappings({
            @Mapping(target = "createdAt", expression = "java(DateUtil.toDateFromLocalDateTime(bizorderMapping.getCreatedAt()) )"),
            @Mapping(target = "deductExcluded", expression = "java(DateUtil.toInteger(bizorderMapping.getDeductExcluded()) )"),
            @Mapping(target = "deductIncluded", expression = "java(DateUtil.toInteger(bizorderMapping.getDeductIncluded()) )")
    })
    BizorderMappingEntity toEntity(BizorderMapping bizorderMapping);

    @Mappings({
            @Mapping(target = "deductExcluded", expression = "java(DateUtil.toBoolean(bizorderMappingEntity.getDeductExcluded()) )"),
            @Mapping(target = "deductIncluded", expression = "java(DateUtil.toBoolean(bizorderMappingEntity.getDeductIncluded()) )")
    })
    BizorderMapping toModel(BizorderMappingEntity bizorderMappingEntity);

    List<BizorderMappingEntity> toEntityList(List<BizorderMapping> bizorderMappings);

    // Fields not listed here pair by matching name. batchNo is never read from the source and
    // reaches the row only through the after-mapping hook.
    @Mappings({
            @Mapping(source = "oldBizorderDetailId", target = "originSalesBillItemId"),
            @Mapping(source = "newBizorderDetailId", target = "autoSalesBillItemId"),
            @Mapping(source = "oldBizorderId", target = "originSalesBillId"),
            @Mapping(source = "taxAmount", target = "sourceTaxAmount"),
            @Mapping(source = "grossAmount", target = "sourceAmountWithTax"),
            @Mapping(source = "netAmount", target = "sourceAmountWithoutTax"),
            @Mapping(source = "grossIncludedDiscount", target = "innerDiscountWithTax"),
            @Mapping(source = "netIncludedDiscount", target = "innerDiscountWithoutTax"),
            @Mapping(source = "taxIncludedDiscount", target = "innerDiscountTax"),
            @Mapping(source = "grossExcludedDiscount", target = "outterDiscountWithTax"),
            @Mapping(source = "netExcludedDiscount", target = "outterDiscountWithoutTax"),
            @Mapping(source = "taxExcludedDiscount", target = "outterDiscountTax"),
            @Mapping(source = "deductedAmount", target = "deductions")
    })
    OrdAutoSalesbillItemRalationEntity toRelation(BizorderMapping mapping, @Context Long batchNo);

    // Each element is converted with toRelation, and every element receives the same batchNo.
    List<OrdAutoSalesbillItemRalationEntity> toRelations(List<BizorderMapping> mappings, @Context Long batchNo);

    // Runs after a relation's fields have been copied and stamps the caller's batch number onto
    // the row.
    @AfterMapping
    default void map(BizorderMapping mapping, @Context Long batchNo, @MappingTarget OrdAutoSalesbillItemRalationEntity relation) {
        relation.setBatchNo(batchNo);
    }
}
