/*
 * Keeps a map from sales bill item id to the set of SourceDto records that trace where that item's
 * amounts came from, and edits that map in place. initSouceInfos seeds it with one record per
 * item, copying the item's amounts and discounts. The merge methods move the records of absorbed
 * items under a surviving item, and the extract methods pull out and delete the records of items
 * that match a type or predicate. shrinkSourceInfos collapses records that share a source item id
 * by summing their amounts, so it belongs after the merges.
 */
package com.calnelor.phoenix.bill.component.baianju.util;

import com.google.common.base.Predicate;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.receipt.dto.config.SourceDto;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.springframework.util.CollectionUtils;

public class SourceInfoUtil {

    /**
     * Items from every list are visited in argument order, and each gets a new set holding exactly
     * one record keyed by its own salesbillItemId. If two items share an id, the later one
     * replaces the earlier entry. The LinkedHashMap keeps first-insertion order of the keys.
     */
    public static Map<Long, Set<SourceDto>> initSouceInfos(List<OrdSalesbillItemVO>... itemsList) {
        Map<Long, Set<SourceDto>> sourceInfos = new LinkedHashMap<>();
        // The varargs array becomes a stream of per-list streams, and the two flatMaps flatten it
        // into a single stream of items.
        Stream<OrdSalesbillItemVO> streamAll =
                Stream.of(Arrays.stream(itemsList).map(x -> x.stream())).flatMap(x -> x).flatMap(x -> x);
        Map<Long, Set<SourceDto>> finalSourceInfos = sourceInfos;
        streamAll.forEach(item -> {
            Set<SourceDto> relations = new LinkedHashSet<>();
            relations.add(new SourceDto(item.getSalesbillId(), item.getSalesbillItemId(),
                    Integer.valueOf(item.getOrigin()), item.getAmountWithTax(), item.getAmountWithoutTax(),
                    item.getTaxAmount(), item.getOutterDiscountWithTax(), item.getOutterDiscountWithoutTax(),
                    item.getOutterDiscountTax(), item.getInnerDiscountWithTax(), item.getInnerDiscountWithoutTax(),
                    item.getInnerDiscountTax()));
            finalSourceInfos.put(item.getSalesbillItemId(), relations);
        });
        return sourceInfos;
    }

    public static void mergeItemSourceInfos(OrdSalesbillItemVO mergeTo, List<OrdSalesbillItemVO> mergeFrom,
            Map<Long, Set<SourceDto>> sourceInfos) {
        // The target item's own records are pointed at the target itself before the absorbed
        // items' records are added.
        Set<SourceDto> relationSet = sourceInfos.get(mergeTo.getSalesbillItemId());
        if (!CollectionUtils.isEmpty(relationSet)) {
            relationSet.forEach(r -> r.setTargetItemId(mergeTo.getSalesbillItemId()));
        }

        // Each absorbed item's records are re-pointed at the target in place and then added to the
        // target's set. For example, target 10 holding {A} and absorbed items 11 {B} and 12 {C}
        // end with 10 -> {A,B,C}, all with targetItemId 10.
        mergeFrom.forEach(x -> {
            Set<SourceDto> sourceDtos = sourceInfos.get(x.getSalesbillItemId());
            if (!CollectionUtils.isEmpty(sourceDtos)) {
                sourceDtos.forEach(s -> s.setTargetItemId(mergeTo.getSalesbillItemId()));
            }
            relationSet.addAll(sourceDtos);
        });

        // remove them
        mergeFrom.forEach(x -> {
            Set set = sourceInfos.remove(x.getSalesbillItemId());
        });
        // Writes the target's set back under its own id, which keeps the target present in the
        // map.
        sourceInfos.put(mergeTo.getSalesbillItemId(), relationSet);
    }

    /**
     * Adds the given records to the item's existing set, so the item must already have an entry in
     * the map.
     */
    public static void mergeItemRelation(OrdSalesbillItemVO item, Set<SourceDto> relations,
            Map<Long, Set<SourceDto>> sourceInfos) {
        Set<SourceDto> itemRelation = sourceInfos.get(item.getSalesbillItemId());
        itemRelation.addAll(relations);

        sourceInfos.put(item.getSalesbillItemId(), itemRelation);
    }

    /**
     * Collects the records of every item whose specialItemType equals the given value and deletes
     * those items' entries. Because equals is called on the item's type, each item's type must be
     * non-null.
     */
    public static Set<SourceDto> extractRelationAndRemove(List<OrdSalesbillItemVO> items, String specialItemType,
            Map<Long, Set<SourceDto>> sourceInfos) {
        Set<SourceDto> relations = new LinkedHashSet<>();
        for (OrdSalesbillItemVO itemEntity : items) {
            if (itemEntity.getSpecialItemType().equals(specialItemType)) {
                Set<SourceDto> relationSet = sourceInfos.get(itemEntity.getSalesbillItemId());
                relations.addAll(relationSet);
                sourceInfos.remove(itemEntity.getSalesbillItemId());
            }
        }
        return relations;
    }

    /**
     * Same collect-and-delete as the overload above, except that a Guava predicate chooses the
     * items.
     */
    public static Set<SourceDto> extractRelationAndRemove(List<OrdSalesbillItemVO> items,
            Predicate<OrdSalesbillItemVO> pred, Map<Long, Set<SourceDto>> sourceInfos) {
        Set<SourceDto> relations = new LinkedHashSet<>();
        for (OrdSalesbillItemVO itemEntity : items) {
            if (pred.apply(itemEntity)) {
                Set<SourceDto> relationSet = sourceInfos.get(itemEntity.getSalesbillItemId());
                relations.addAll(relationSet);
                sourceInfos.remove(itemEntity.getSalesbillItemId());
            }
        }
        return relations;
    }

    /**
     * Replacing the value of a key that already exists is not a structural change, so the put
     * during entrySet iteration is allowed.
     */
    public static void shrinkSourceInfos(Map<Long, Set<SourceDto>> sourceInfos) {
        for (Map.Entry<Long, Set<SourceDto>> kv : sourceInfos.entrySet()) {
            Map<Long, SourceDto> srcDtoMap = new HashMap<>(kv.getValue().size());
            Set<SourceDto> value = new LinkedHashSet<>(kv.getValue().size());
            // The first record seen for a sourceItemId becomes the accumulator, and later records
            // with that id add all nine amount fields into it, mutating that first object. For
            // example, two records for source 5 with amountWithTax 100 and 50 leave one record
            // with 150.
            for (SourceDto srcDto : kv.getValue()) {
                if (srcDtoMap.containsKey(srcDto.getSourceItemId())) {
                    SourceDto sourceDto = srcDtoMap.get(srcDto.getSourceItemId());
                    sourceDto.setAmountWithTax(sourceDto.getAmountWithTax().add(srcDto.getAmountWithTax()));
                    sourceDto.setAmountWithoutTax(sourceDto.getAmountWithoutTax().add(srcDto.getAmountWithoutTax()));
                    sourceDto.setTaxAmount(sourceDto.getTaxAmount().add(srcDto.getTaxAmount()));

                    sourceDto.setOuterDiscountWithTax(
                            sourceDto.getOuterDiscountWithTax().add(srcDto.getOuterDiscountWithTax()));
                    sourceDto.setOuterDiscountWithoutTax(
                            sourceDto.getOuterDiscountWithoutTax().add(srcDto.getOuterDiscountWithoutTax()));
                    sourceDto.setOuterDiscountTax(sourceDto.getOuterDiscountTax().add(srcDto.getOuterDiscountTax()));

                    sourceDto.setInnerDiscountWithTax(
                            sourceDto.getInnerDiscountWithTax().add(srcDto.getInnerDiscountWithTax()));
                    sourceDto.setInnerDiscountWithoutTax(
                            sourceDto.getInnerDiscountWithoutTax().add(srcDto.getInnerDiscountWithoutTax()));
                    sourceDto.setInnerDiscountTax(sourceDto.getInnerDiscountTax().add(srcDto.getInnerDiscountTax()));
                    srcDtoMap.put(srcDto.getSourceItemId(), sourceDto);
                } else {
                    srcDtoMap.put(srcDto.getSourceItemId(), srcDto);
                }
            }

            // The new set follows HashMap value order, not the original insertion order.
            value.addAll(srcDtoMap.values());
            sourceInfos.put(kv.getKey(), value);
        }
    }

}
