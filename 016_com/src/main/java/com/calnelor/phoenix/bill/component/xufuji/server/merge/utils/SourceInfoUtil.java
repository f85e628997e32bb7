/*
 * Keeps a map from bill item id to the set of SourceDto records that trace which original items,
 * and which amounts, feed that item as items are merged. initSouceInfos seeds the map with one
 * record per item. The merge and extract methods then move records between keys of that same
 * caller-owned map. shrinkSourceInfos finally sums records that share a source item id. Every
 * method mutates the map it is given, so an item's key must still be present when a later call
 * reads it.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.utils;

import com.google.common.base.Predicate;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.receipt.dto.config.SourceDto;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Stream;

import org.springframework.util.CollectionUtils;

public class SourceInfoUtil {

    /**
     * Gives every item from every list a fresh insertion-ordered set holding one SourceDto, built
     * from its bill id, its own id and its nine amount fields. The map is keyed by item id, so if
     * the same id appears twice across lists, the later item replaces the earlier entry.
     */
    public static Map<Long, Set<SourceDto>> initSouceInfos(List<OrdSalesbillItemEntity>... itemsList) {
        Map<Long, Set<SourceDto>> sourceInfos = new LinkedHashMap<>();

        // Stream.of wraps the stream of per-list streams. The first flatMap unwraps that wrapper
        // and the second flattens each list into its items.
        Stream<OrdSalesbillItemEntity> streamAll = Stream.of(Arrays.stream(itemsList)
                .map(List::stream))
                .flatMap(Function.identity())
                .flatMap(Function.identity());
        Map<Long, Set<SourceDto>> finalSourceInfos = sourceInfos;
        streamAll.forEach(item -> {
            Set<SourceDto> relations = new LinkedHashSet<>();
            relations.add(new SourceDto(
                    item.getBillId(),
                    item.getId(),
                    item.getOrigin(),
                    item.getAmountWithTax(),
                    item.getAmountWithoutTax(),
                    item.getTaxAmount(),
                    item.getOuterDiscountWithTax(),
                    item.getOuterDiscountWithoutTax(),
                    item.getOuterDiscountTax(),
                    item.getInnerDiscountWithTax(),
                    item.getInnerDiscountWithoutTax(),
                    item.getInnerDiscountTax())
            );
            finalSourceInfos.put(item.getId(), relations);
        });
        return sourceInfos;
    }

    public static void mergeItemSourceInfos(OrdSalesbillItemEntity mergeTo, List<OrdSalesbillItemEntity> mergeFrom,
                                            Map<Long, Set<SourceDto>> sourceInfos) {
        Set<SourceDto> relationSet = sourceInfos.get(mergeTo.getId());
        if (!CollectionUtils.isEmpty(relationSet)) {
            relationSet.forEach(r -> r.setTargetItemId(mergeTo.getId()));
        }
        // Each donor's records are pointed at the target id before being added. Every donor id
        // must map to a set, since addAll is called with it unconditionally.
        mergeFrom.forEach(x -> {
            Set<SourceDto> sourceDtos = sourceInfos.get(x.getId());
            if (!CollectionUtils.isEmpty(sourceDtos)) {
                sourceDtos.forEach(s -> s.setTargetItemId(mergeTo.getId()));
            }
            relationSet.addAll(sourceDtos);
        });

        // Donor keys are dropped only after all their records have been copied. If mergeTo is also
        // listed in mergeFrom, its key is removed here and then restored by the put below.
        mergeFrom.forEach(x -> {
            Set<SourceDto> remove = sourceInfos.remove(x.getId());
        });
        sourceInfos.put(mergeTo.getId(), relationSet);
    }

    /**
     * Appends the given records to the set already stored for the item. The item must have an
     * entry, otherwise addAll is called on null.
     */
    public static void mergeItemRelation(OrdSalesbillItemEntity item, Set<SourceDto> relations, Map<Long, Set<SourceDto>> sourceInfos) {
        Set<SourceDto> itemRelation = sourceInfos.get(item.getId());
        itemRelation.addAll(relations);
        sourceInfos.put(item.getId(), itemRelation);
    }

    /**
     * Collects the records of every item whose specialItemType equals the given string and deletes
     * those keys, so the records leave the map and travel with the returned set. Each item needs a
     * non-null special type, and each matching item needs a stored set.
     */
    public static Set<SourceDto> extractRelationAndRemove(List<OrdSalesbillItemEntity> items, String specialItemType, Map<Long, Set<SourceDto>> sourceInfos) {
        Set<SourceDto> relations = new LinkedHashSet<>();

        for (OrdSalesbillItemEntity itemEntity : items) {
            if (itemEntity.getSpecialItemType().equals(specialItemType)) {
                Set<SourceDto> relationSet = sourceInfos.get(itemEntity.getId());
                relations.addAll(relationSet);
                sourceInfos.remove(itemEntity.getId());
            }
        }
        return relations;
    }

    /**
     * Same extraction as the overload above, but the caller's Guava predicate chooses the items
     * instead of a type match.
     */
    public static Set<SourceDto> extractRelationAndRemove(List<OrdSalesbillItemEntity> items, Predicate<OrdSalesbillItemEntity> pred, Map<Long, Set<SourceDto>> sourceInfos) {
        Set<SourceDto> relations = new LinkedHashSet<>();
        for (OrdSalesbillItemEntity itemEntity : items) {
            if (pred.apply(itemEntity)) {
                Set<SourceDto> relationSet = sourceInfos.get(itemEntity.getId());
                relations.addAll(relationSet);
                sourceInfos.remove(itemEntity.getId());
            }
        }
        return relations;
    }

    /**
     * Within each entry, records are grouped by sourceItemId. The first record seen for an id
     * becomes the accumulator and all nine amounts of later duplicates are added into it, which
     * mutates that first record. Example: two records for source item 7 with amountWithTax 10 and
     * 5 leave one record with 15. Replacing the value of an existing key is not a structural
     * change, so the put inside the entrySet loop is allowed.
     */
    public static void shrinkSourceInfos(Map<Long, Set<SourceDto>> sourceInfos) {
        for (Map.Entry<Long, Set<SourceDto>> kv : sourceInfos.entrySet()) {
            Map<Long, SourceDto> srcDtoMap = new HashMap<>(kv.getValue().size());
            Set<SourceDto> value = new LinkedHashSet<>(kv.getValue().size());
            for (SourceDto srcDto : kv.getValue()) {
                if (srcDtoMap.containsKey(srcDto.getSourceItemId())) {
                    SourceDto sourceDto = srcDtoMap.get(srcDto.getSourceItemId());
                    sourceDto.setAmountWithTax(sourceDto.getAmountWithTax().add(srcDto.getAmountWithTax()));
                    sourceDto.setAmountWithoutTax(sourceDto.getAmountWithoutTax().add(srcDto.getAmountWithoutTax()));
                    sourceDto.setTaxAmount(sourceDto.getTaxAmount().add(srcDto.getTaxAmount()));
                    sourceDto.setOuterDiscountWithTax(sourceDto.getOuterDiscountWithTax().add(srcDto.getOuterDiscountWithTax()));
                    sourceDto.setOuterDiscountWithoutTax(sourceDto.getOuterDiscountWithoutTax().add(srcDto.getOuterDiscountWithoutTax()));
                    sourceDto.setOuterDiscountTax(sourceDto.getOuterDiscountTax().add(srcDto.getOuterDiscountTax()));
                    sourceDto.setInnerDiscountWithTax(sourceDto.getInnerDiscountWithTax().add(srcDto.getInnerDiscountWithTax()));
                    sourceDto.setInnerDiscountWithoutTax(sourceDto.getInnerDiscountWithoutTax().add(srcDto.getInnerDiscountWithoutTax()));
                    sourceDto.setInnerDiscountTax(sourceDto.getInnerDiscountTax().add(srcDto.getInnerDiscountTax()));
                    srcDtoMap.put(srcDto.getSourceItemId(), sourceDto);
                } else {
                    srcDtoMap.put(srcDto.getSourceItemId(), srcDto);
                }
            }
            // The new set follows HashMap iteration order over source ids, not the order the
            // records arrived in.
            value.addAll(srcDtoMap.values());
            sourceInfos.put(kv.getKey(), value);
        }
    }


}
