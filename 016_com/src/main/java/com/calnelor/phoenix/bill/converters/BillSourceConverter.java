/*
 * Declares MapStruct mappings between stored sales bill source relation records, their client-side
 * relationship view and the auto item relation records, plus a reflection-based filter that clears
 * unrequested fields. With componentModel "spring" the generated implementation is a Spring bean.
 * The imports let the mapping expressions call IdGenerator and StringUtils without package names.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.BillSourceRelationship;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.core.constants.IdGenerator;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(
        componentModel = "spring",
        imports = {IdGenerator.class, StringUtils.class}
)
public interface BillSourceConverter {

    BillSourceRelationship converter(OrdSalesbillSourceRelEntity sourceRelEntity);

    // MapStruct generates the loop that maps each element.
    List<BillSourceRelationship> converters(List<OrdSalesbillSourceRelEntity> sourceRelEntities);

    // The four mappings rename the source, target and batch fields; any other properties whose
    // names match on both types are mapped by name.
    @Mappings({
            @Mapping(target = "originSalesBillItemId", source = "sourceSalesbillItemId"),
            @Mapping(target = "autoSalesBillItemId", source = "targetSalesbillItemId"),
            @Mapping(target = "originSalesBillId", source = "sourceSalesbillId"),
            @Mapping(target = "batchNo", source = "actionBatch")
    })
    OrdAutoSalesbillItemRalationEntity converterToAutoRelation(OrdSalesbillSourceRelEntity sourceRelEntity);

    List<OrdAutoSalesbillItemRalationEntity> converterToAutoRelationList(List<OrdSalesbillSourceRelEntity> sourceRelEntities);


    // Builds a new relation record from one item. Its tax and amounts become the source amounts,
    // bathNo becomes actionBatch, and targetSalesbillId is used as given. sourceSalesbillRelId and
    // targetSalesbillItemId each get their own IdGenerator.generate() call on every invocation.
    @Mappings({
            @Mapping(target = "sourceTaxAmount", source = "itemVO.taxAmount"),
            @Mapping(target = "sourceAmountWithTax", source = "itemVO.amountWithTax"),
            @Mapping(target = "sourceAmountWithoutTax", source = "itemVO.amountWithoutTax"),
            @Mapping(target = "sourceSalesbillId", source = "itemVO.salesbillId"),
            @Mapping(target = "sourceSalesbillItemId", source = "itemVO.salesbillItemId"),
            @Mapping(target = "actionBatch", source = "bathNo"),
            @Mapping(target = "sourceSalesbillRelId", expression = "java(IdGenerator.generate())"),
            @Mapping(target = "targetSalesbillId", source = "targetSalesbillId"),
            @Mapping(target = "targetSalesbillItemId", expression = "java(IdGenerator.generate())")
    })
    OrdSalesbillSourceRelEntity convertToSourceRel(OrdSalesbillItemVO itemVO, Long bathNo, Long targetSalesbillId);


    default List<BillSourceRelationship> convertersFilter(List<BillSourceRelationship> sourceRelEntity, Set<Field> fields) {
        // A null or empty field set means no filtering, so the list is returned as is, even when
        // it is null.
        if (CollectionUtils.isEmpty(fields)) {
            return sourceRelEntity;
        }

        // The given fields are the ones asked for: every other field of BillSourceRelationship is
        // cleared. Only IllegalAccessException is swallowed, and that leaves the field as it was.
        List<Field> clearedFields = Arrays.stream(BillSourceRelationship.class.getDeclaredFields())
                .filter(it -> !fields.contains(it)).collect(Collectors.toList());
        // peek clears fields on the list's own objects, so the caller's elements change in place
        // and the returned list holds those same objects. Collectors.toList keeps the input order
        // even on a parallel stream.
        return sourceRelEntity.parallelStream()
                .peek(l -> clearedFields.forEach(it -> {
                    try {
                        // setAccessible lets private fields of BillSourceRelationship be written.
                        it.setAccessible(true);
                        it.set(l, null);
                    } catch (IllegalAccessException e) {
                    }
                }))
                .collect(Collectors.toList());
    }
}
