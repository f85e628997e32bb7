/*
 * Nets a bill's positive detail lines against its negative ones so that only lines of one sign
 * remain. Lines are split by the sign of their with-tax or without-tax amount, chosen by the
 * bill's price method, and then ordered by the configured sort. The side with the smaller total is
 * removed from the bill and folded into one temporary line. That line then eats into the larger
 * side's lines from the front of the list until one of them can absorb what is left. The
 * source-info map is edited in place along the way, so the line that survives carries the sources
 * of every line it absorbed.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.component;

import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.AbstractCommonBillMerger;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillInfo;
import com.calnelor.receipt.dto.config.SourceDto;
import com.calnelor.receipt.dto.config.merge.NegativeOffsetConfig;
import com.calnelor.receipt.enums.BillPriceMethodEnum;
import com.calnelor.receipt.enums.ForbidNegativeEnum;
import com.calnelor.receipt.enums.NegativeMergeSort;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class NegativeOffsetComponent {

    /**
     * Used only to fold the side being offset into the single temporary line that the offset loop
     * consumes.
     */
    @Autowired
    private BillItemMergeComponent billItemMergeComponent;


    /**
     * Returns null when the bill lacks either positive or negative lines. Otherwise it returns the
     * list of the side whose total has the larger magnitude, after offsetting.
     */
    public List<OrdSalesbillItemEntity> offsetPositiveAndNegative(NegativeOffsetConfig negativeOffsetConfig, BillInfo mergeInfo, Map<Long, Set<SourceDto>> sourceInfos) {
        // The default is written back onto the caller's config object, so the config keeps ASC for
        // later calls too.
        if (negativeOffsetConfig.getSort() == null) {
            negativeOffsetConfig.setSort(NegativeMergeSort.ASC);
        }
        Integer priceMethod = mergeInfo.getMain().getPriceMethod();
        BillPriceMethodEnum priceMethodEnum = BillPriceMethodEnum.fromValue(priceMethod);
        // Only a strictly positive amount goes to key 1. Zero amounts land in key -1 with the
        // negatives, so a 0.00 line counts as negative here.
        Map<Integer, List<OrdSalesbillItemEntity>> collect = mergeInfo.getItems().stream().collect(Collectors.groupingBy(item ->
                (Objects.equals(BillPriceMethodEnum.WITH_TAX.value(), priceMethod) ? item.getAmountWithTax().compareTo(BigDecimal.ZERO)
                : item.getAmountWithoutTax().compareTo(BigDecimal.ZERO)) > 0 ? 1 : -1));
        List<OrdSalesbillItemEntity> positiveItems = collect.get(1);
        List<OrdSalesbillItemEntity> negativeItems = collect.get(-1);
        if (CollectionUtils.isEmpty(positiveItems) || CollectionUtils.isEmpty(negativeItems)) {
            return null;
        }
        // ASC sorts positives ascending and negatives descending by NET_AMOUNT, and DESC does the
        // reverse. The order decides which lines the offset loop consumes first.
        switch (negativeOffsetConfig.getSort()) {
            case ASC:
                positiveItems.sort(Comparator.comparing(item -> AbstractCommonBillMerger.NET_AMOUNT.apply(item, priceMethodEnum)));
                negativeItems.sort((a, b) -> AbstractCommonBillMerger.NET_AMOUNT.apply(b, priceMethodEnum).compareTo(AbstractCommonBillMerger.NET_AMOUNT.apply(a, priceMethodEnum)));
                break;
            case DESC:
                positiveItems.sort((a, b) -> AbstractCommonBillMerger.NET_AMOUNT.apply(b, priceMethodEnum).compareTo(AbstractCommonBillMerger.NET_AMOUNT.apply(a, priceMethodEnum)));
                negativeItems.sort(Comparator.comparing(item -> AbstractCommonBillMerger.NET_AMOUNT.apply(item, priceMethodEnum)));
                break;
        }
        return doOffsetAmount(negativeOffsetConfig, positiveItems, negativeItems, sourceInfos, mergeInfo);
    }

    private List<OrdSalesbillItemEntity> doOffsetAmount(NegativeOffsetConfig negativeOffsetConfig, List<OrdSalesbillItemEntity> positiveItems, List<OrdSalesbillItemEntity> negativeItems, Map<Long, Set<SourceDto>> relations, BillInfo mergeInfo) {
        Integer priceMethod = mergeInfo.getMain().getPriceMethod();
        BillPriceMethodEnum priceMethodEnum = BillPriceMethodEnum.fromValue(priceMethod);
        // A null map becomes an empty one. The final copy exists only so the lambdas below can
        // capture it, and it is the same map object as relations.
        relations = Optional.ofNullable(relations).orElse(Collections.emptyMap());
        Map<Long, Set<SourceDto>> finalRelations = relations;
        // Both source sets are collected before any entries are removed from the map, because the
        // removals below would otherwise lose them.
        Set<SourceDto> negativeSourceInfos = negativeItems.stream()
                .map(x -> finalRelations.get(x.getId())).filter(Objects::nonNull).flatMap(Collection::stream).collect(Collectors.toSet());
        Set<SourceDto> positiveSourceInfos = positiveItems.stream()
                .map(x -> finalRelations.get(x.getId())).filter(Objects::nonNull).flatMap(Collection::stream).collect(Collectors.toSet());

        BigDecimal positiveAmountWithTaxSum = positiveItems.stream().map(item -> AbstractCommonBillMerger.NET_AMOUNT.apply(item, priceMethodEnum)).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal negativeAmountWithTaxSum = negativeItems.stream().map(item -> AbstractCommonBillMerger.NET_AMOUNT.apply(item, priceMethodEnum)).reduce(BigDecimal.ZERO, BigDecimal::add);
        List<OrdSalesbillItemEntity> items;
        List<OrdSalesbillItemEntity> beOffsetItems;
        Set<SourceDto> offsetSourceInfos = new HashSet<>();
        // Positives survive only when their total magnitude is strictly larger. A tie, such as
        // +100 against -100, goes to the negative branch.
        if (positiveAmountWithTaxSum.abs().compareTo(negativeAmountWithTaxSum.abs()) > 0) {
            items = positiveItems;
            beOffsetItems = negativeItems;
            offsetSourceInfos.addAll(negativeSourceInfos);
        } else {
            // Under FORBID, a negative or exactly zero net result is rejected with
            // IllegalArgumentReceiptException before anything in the bill has been changed.
            if (Objects.equals(negativeOffsetConfig.getForbidNegative(), ForbidNegativeEnum.FORBID)) {
                throw new IllegalArgumentReceiptException("明细合并结果为负数，当前合并规则为不允许为负");
            }
            items = negativeItems;
            beOffsetItems = positiveItems;
            offsetSourceInfos.addAll(positiveSourceInfos);
        }

        // The offset side leaves both the bill's item list and the relation map, so its sources
        // survive only through offsetSourceInfos.
        mergeInfo.getItems().removeAll(beOffsetItems);
        beOffsetItems.forEach(item -> finalRelations.remove(item.getId()));
        OrdSalesbillItemEntity tempAmountSumItem = billItemMergeComponent.mergeAndInit(beOffsetItems);
        for (int i = 0; i < items.size(); i++) {
            OrdSalesbillItemEntity item = items.get(i);
            if (AbstractCommonBillMerger.NET_AMOUNT.apply(item, priceMethodEnum).abs().compareTo(AbstractCommonBillMerger.NET_AMOUNT.apply(tempAmountSumItem, priceMethodEnum).abs()) >= 0) {
                // The absorbing line's own source set is extended in place with every source
                // gathered so far. A line with no map entry gets none.
                Optional.ofNullable(relations.get(item.getId())).ifPresent(x -> x.addAll(offsetSourceInfos));
                calculateOffsetAmount(item, tempAmountSumItem);
                break;
            } else {
                mergeInfo.getItems().remove(item);
                calculateOffsetAmount(tempAmountSumItem, item);
                // The consumed line's sources move into the pool, so the line that finally absorbs
                // the remainder inherits them.
                Optional.ofNullable(relations.remove(item.getId())).ifPresent(offsetSourceInfos::addAll);
            }
        }
        // This is the kept side's list object itself, in sorted order.
        return items;
    }

    /**
     * Adds beOffsetItem into item. Each amount is added net of both its inner and outer discount,
     * quantity is added as is, and item's own discount fields stay untouched. Every field read
     * here must be non-null, or the BigDecimal arithmetic throws NullPointerException.
     */
    private void calculateOffsetAmount(OrdSalesbillItemEntity item, OrdSalesbillItemEntity beOffsetItem) {
        item.setAmountWithTax(item.getAmountWithTax().add(beOffsetItem.getAmountWithTax()
                .subtract(beOffsetItem.getOuterDiscountWithTax()).subtract(beOffsetItem.getInnerDiscountWithTax())));
        item.setAmountWithoutTax(item.getAmountWithoutTax().add(beOffsetItem.getAmountWithoutTax()
                .subtract(beOffsetItem.getOuterDiscountWithoutTax()).subtract(beOffsetItem.getInnerDiscountWithoutTax())));
        item.setTaxAmount(item.getTaxAmount().add(beOffsetItem.getTaxAmount().subtract(beOffsetItem.getInnerDiscountTax())
                .subtract(beOffsetItem.getOuterDiscountTax())));
        item.setQuantity(item.getQuantity().add(beOffsetItem.getQuantity()));
    }

}
