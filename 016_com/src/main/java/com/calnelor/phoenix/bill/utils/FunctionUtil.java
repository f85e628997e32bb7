/*
 * Provides the amount arithmetic for sales-bill items, bill headers and red-letter match details,
 * mostly as reusable function objects: net amounts, partitioning, grouping by reflected field
 * values, merging a group into one summary item, splitting an item by a ratio and re-deriving tax,
 * discount, quantity and price fields. In the merge path, mergeOfNullable or merge groups items by
 * a joinFields key and sums each group with sumItemEntities or sumItems. The backCalculation
 * variants then rebuild quantity and unit prices for each summary from its source list.
 * filterApportionItems takes items in order until an amount is covered and splits the last one
 * through splitByRate, which calls the recalculate helpers to keep gross, net and tax consistent.
 * Many helpers change the objects passed in; the only shared state is the static mapper and two
 * constants.
 */
package com.calnelor.phoenix.bill.utils;

import com.google.api.client.util.Lists;
import com.google.api.client.util.Maps;
import com.calnelor.phoenix.bill.client.model.ApplyRedLetterDetailModel;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.core.enums.BillItemPriceMethod;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.utils.ReflectUtil;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.RedLetterBillMatchEntity;
import com.calnelor.phoenix.bill.repository.model.RedLetterMatchDetailEntity;
import com.calnelor.phoenix.bill.services.merge.element.RedLetterMatchDetailElement;
import com.calnelor.phoenix.tools.transaction.consumer.Consumer2;
import com.calnelor.phoenix.tools.transaction.consumer.Consumer3;
import com.calnelor.phoenix.tools.transaction.consumer.Function3;
import com.calnelor.seller.config.client.constant.MergeRuleEnum;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.vavr.Function2;
import io.vavr.Tuple2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.mapstruct.factory.Mappers;

/**
 * 函数
 **/
public class FunctionUtil {

    /**
     * Upper bound, in absolute value, on the total that adjustTaxDifference may move across items
     * in one call. The loop stops when the running total compares exactly equal to this value.
     */
    private static final BigDecimal MAX_TOLERANCE = new BigDecimal("1.26");

    /**
     * One-cent step that adjustTaxDifference applies to each accepted item. It is also the largest
     * gap allowed between an item's adjusted tax and its net amount times its tax rate.
     */
    private static final BigDecimal POSITIVE_TOLERANCE = new BigDecimal("0.01");

    /**
     * MapStruct mapper whose copy method provides the item that splitByRate, sumItems and
     * sumItemEntities then modify.
     */
    private static SalesBillItemMapping itemMapping = Mappers.getMapper(SalesBillItemMapping.class);

    //判断当前明细是否负数行：含税净额
    public static Predicate<OrdSalesbillItemEntity> isNegative = d -> FunctionUtil.getNetAmount(d, PriceMethodTypeEnum.WITH_PRICE.getValue()).compareTo(BigDecimal.ZERO) < 0;

    /**
     * Splits entities into true and false lists by the predicate. Collectors.partitioningBy always
     * returns both keys, so the false entry is an empty list, not null, when every item matches. A
     * null list throws NullPointerException.
     */
    public static Function2<List<OrdSalesbillItemEntity>, Predicate<OrdSalesbillItemEntity>, Map<Boolean, List<OrdSalesbillItemEntity>>> itemsPartition =
            (details, predicate) ->
                    details.stream().collect(Collectors.partitioningBy(predicate));

    //分组并合并
    public static Function2<List<OrdSalesbillItemEntity>, List<String>, Map<OrdSalesbillItemEntity, List<OrdSalesbillItemEntity>>> mergeOfNullable = (details, mergeColumn) ->
            Optional.ofNullable(details).orElse(Collections.emptyList()).stream().collect(Collectors.groupingBy(d -> joinFields(d, mergeColumn)))
                    .entrySet().stream().flatMap(e -> {
                // Each group built from the joinFields key is summed into one summary entity,
                // which becomes the map key; the group's source items are its value. A null input
                // list yields an empty map. With an empty or null field list every item gets the
                // key "", so all items merge into one summary. Collectors.toMap throws
                // IllegalStateException if two summaries are equal by equals.
                OrdSalesbillItemEntity mergeResult = FunctionUtil.sumItemEntities(e.getValue());
                Map<OrdSalesbillItemEntity, List<OrdSalesbillItemEntity>> map = Maps.newHashMap();
                map.put(mergeResult, e.getValue());
                return map.entrySet().stream();
            }).collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue()));

    /**
     * Takes items in list order until their absolute net amounts cover the absolute value of
     * merge, and returns the items taken. The input list is mutated, so it must support set and
     * add. Example with no discounts: merge -150, nets 100.00 and 80.00. The first item fits and
     * leaves 50. The second is too large, so it is split at rate 50/80 = 0.625: a 50.00 part is
     * returned and a 30.00 remainder is appended to items. A null items list throws at once.
     */
    public static Function3<List<OrdSalesbillItemEntity>, PriceMethodTypeEnum, BigDecimal, List<OrdSalesbillItemEntity>> filterApportionItems = (items, priceMethod, merge) -> {
        Objects.requireNonNull(items);
        BigDecimal apportionAmount = merge.abs(); //待拆分金额
        Iterator<OrdSalesbillItemEntity> entityIterator = items.iterator();
        List<OrdSalesbillItemEntity> apportionList = Lists.newArrayList();
        while (entityIterator.hasNext()) {
            // Stops once the amount is covered exactly. With merge equal to zero, the result is
            // empty and items is not touched.
            if (apportionAmount.compareTo(BigDecimal.ZERO) == 0) {
                break;
            }
            OrdSalesbillItemEntity item = entityIterator.next();
            // Slots taken by an earlier call hold null, so repeated calls on the same list
            // continue past the items already used.
            if (Objects.isNull(item)) {
                continue;
            }
            BigDecimal amount = FunctionUtil.getNetAmount(item, priceMethod.getValue()).abs(); //取明细的金额
            // The whole item fits in what is left, so it is taken unsplit and its amount is
            // deducted from the remaining total.
            if (amount.abs().compareTo(apportionAmount.abs()) <= 0) {
                apportionAmount = apportionAmount.subtract(amount);
                // Writing null with set, instead of removing the item, leaves the list's structure
                // unchanged, so the iterator stays valid.
                items.set(items.indexOf(item), null);
                apportionList.add(item);
            } else {
                items.set(items.indexOf(item), null);
                // Rate is rounded down to 15 decimals. It is always below 1 here because amount
                // exceeds the remaining total. Example: 50 / 80 gives 0.625.
                BigDecimal rate = apportionAmount.divide(amount, 15, RoundingMode.DOWN);  //剩余待拆分金额除以明细金额 获取到对应得拆分比例
                Tuple2<OrdSalesbillItemEntity, OrdSalesbillItemEntity> tuple2 = splitByRate().apply(item, rate, priceMethod);
                apportionList.add(tuple2._1);
                // The unused remainder goes to the end of the list for a later call. The break
                // that follows means the iterator is never advanced after this structural change,
                // which an ArrayList iterator would reject.
                items.add(tuple2._2);
                break;
            }
        }
        return apportionList;
    };

    /**
     * Adds the absolute net amount of every listed item to the target's outer discount, on the
     * side chosen by priceMethod. It then re-derives the other side and the discount tax. Example:
     * nets -30.00 and -20.00 add 50.00. The target's existing outer discount on that side must be
     * non-null, since add is called on it directly.
     */
    public static Consumer3<OrdSalesbillItemEntity, List<OrdSalesbillItemEntity>, PriceMethodTypeEnum> mergeToDiscount = (to, list, priceMethod) -> {
        for (OrdSalesbillItemEntity d : list) {
            BigDecimal netAmount = FunctionUtil.getNetAmount(d, priceMethod.getValue()).abs(); //取明细的金额
            if (PriceMethodTypeEnum.WITH_PRICE.equals(priceMethod)) {
                to.setOutterDiscountWithTax(to.getOutterDiscountWithTax().add(netAmount));
            } else {
                to.setOutterDiscountWithoutTax(to.getOutterDiscountWithoutTax().add(netAmount));
            }

        }
        // RxJava's BiConsumer.accept declares Exception, so the call is wrapped and any failure is
        // rethrown as RuntimeException.
        try {
            FunctionUtil.recalculateItemOuterAmount().accept(to, priceMethod.getValue());

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    };

    //按金额降序排序
    public static Comparator<OrdSalesbillItemEntity> sortedByAmountDesc = (o1, o2) -> ((FunctionUtil.getNetAmount(o2, PriceMethodTypeEnum.WITH_PRICE.getValue()).abs())
            .compareTo(FunctionUtil.getNetAmount(o1, PriceMethodTypeEnum.WITH_PRICE.getValue()).abs()));

    //按金额升序排序
    public static Comparator<OrdSalesbillItemEntity> sortedByAmountAsc = (o1, o2) -> ((FunctionUtil.getNetAmount(o1, PriceMethodTypeEnum.WITH_PRICE.getValue()).abs())
            .compareTo(FunctionUtil.getNetAmount(o2, PriceMethodTypeEnum.WITH_PRICE.getValue()).abs()));


    /**
     * Signed sum of the items' net amounts on the given price side; negative lines reduce the
     * total. A null list gives zero. Example: nets 100.00 and -30.00 give 70.00.
     */
    public static Function2<List<OrdSalesbillItemEntity>, PriceMethodTypeEnum, BigDecimal> reduceOfNullable =
            (detils, priceMethod) ->
                    Optional.ofNullable(detils).orElse(Collections.emptyList())
                            .stream().map(i -> FunctionUtil.getNetAmount(i, priceMethod.getValue())).
                            reduce(BigDecimal.ZERO, BigDecimal::add);

    /**
     * Always false, so partitioning with it puts every detail in the false list.
     */
    public static Predicate<OrdSalesbillDetailVO> defaultPredicate() {
        return (i) -> false;
    }

    /**
     * True when ext4 of the detail's header is null or "". The detail's getOrdSalesbillVO must be
     * non-null.
     */
    public static Predicate<OrdSalesbillDetailVO> adjustTypeIsEmpty() {
        return (i) -> StringUtils.isEmpty(i.getOrdSalesbillVO().getExt4());
    }

    /**
     * Checks that quantity times unit price, rounded HALF_UP to 2 decimals, equals the net amount.
     * compareTo ignores scale, so 10.0 matches 10.00. Example: 3 × 3.335 = 10.005, which rounds to
     * 10.01.
     */
    public static Predicate<OrdSalesbillItemEntity> checkFormulaByNet() {
        return (i) -> i.getQuantity().multiply(i.getUnitPrice()).setScale(2, RoundingMode.HALF_UP).compareTo(i.getAmountWithoutTax()) == 0;
    }

    /**
     * Same check on the tax-inclusive side: quantity times unitPriceWithTax, rounded HALF_UP to 2
     * decimals, against amountWithTax.
     */
    public static Predicate<OrdSalesbillItemEntity> checkFormulaByGross() {
        return (i) -> i.getQuantity().multiply(i.getUnitPriceWithTax()).setScale(2, RoundingMode.HALF_UP).compareTo(i.getAmountWithTax()) == 0;
    }

    /**
     * Exact, case-sensitive match on "Y". ext4 must be non-null, because equals is called on it;
     * adjustTypeIsEmpty is the null-tolerant check.
     */
    public static Predicate<OrdSalesbillDetailVO> isAdjustItem() {
        return (i) -> {
            return i.getOrdSalesbillVO().getExt4().equals("Y");
        };
    }

    /**
     * Adds a negative raw amountWithTax to the "Y" test. It uses the gross figure, not the net of
     * discounts and deductions.
     */
    public static Predicate<OrdSalesbillDetailVO> isNegativeAdjustItem() {
        return (i) -> {
            return i.getOrdSalesbillVO().getExt4().equals("Y") && i.getOrdSalesbillItemVO().getAmountWithTax().compareTo(BigDecimal.ZERO) < 0;
        };
    }

    /**
     * True when the detail's tax-inclusive net amount, as computed by getNetAmountByPricingMethod,
     * is below zero.
     */
    public static Predicate<OrdSalesbillItemVO> singleIsNegative() {
        return (d) -> {
            return FunctionUtil.getNetAmountByPricingMethod().apply(d, PriceMethodTypeEnum.WITH_PRICE).compareTo(BigDecimal.ZERO) < 0;
        };
    }

    /**
     * True if any detail has a negative tax-inclusive net. An empty list gives false.
     */
    public static Predicate<List<OrdSalesbillItemVO>> listIsContainNegative() {
        return (i) -> {
            return i.stream().anyMatch(d -> FunctionUtil.getNetAmountByPricingMethod().apply(d, PriceMethodTypeEnum.WITH_PRICE).compareTo(BigDecimal.ZERO) < 0);
        };
    }

    /**
     * Net for a detail VO is amount minus outer discount minus inner discount minus deductions, on
     * the side picked by priceMethodType. No field is null-checked, so each must be set. Unlike
     * the entity getNetAmount, no already-issued or abandon-freeze amounts are subtracted.
     * Example: 113.00 − 10.00 − 3.00 − 0 gives 100.00.
     */
    public static Function2<OrdSalesbillItemVO, PriceMethodTypeEnum, BigDecimal> getNetAmountByPricingMethod() {
        return (d, priceMethodType) -> {
            if (priceMethodType.equals(PriceMethodTypeEnum.WITH_PRICE)) {
                return d.getAmountWithTax().subtract(d.getOutterDiscountWithTax()).subtract(d.getInnerDiscountWithTax()).subtract(d.getDeductions());
            }
            return d.getAmountWithoutTax().subtract(d.getOutterDiscountWithoutTax()).subtract(d.getInnerDiscountWithoutTax()).subtract(d.getDeductions());
        };
    }


    /**
     * Same true/false split as itemsPartition, for detail VOs. Both keys are always present.
     */
    public static Function2<List<OrdSalesbillItemVO>, Predicate<OrdSalesbillItemVO>, Map<Boolean, List<OrdSalesbillItemVO>>> partition() {
        return (details, predicate) ->
                details.stream().collect(Collectors.partitioningBy(predicate));
    }

    /**
     * Same true/false split for combined detail VOs. Both keys are always present.
     */
    public static Function2<List<OrdSalesbillDetailVO>, Predicate<OrdSalesbillDetailVO>, Map<Boolean, List<OrdSalesbillDetailVO>>> detailVoPartition() {
        return (details, predicate) ->
                details.stream().collect(Collectors.partitioningBy(predicate));
    }

    //分组并合并
    public static Function2<List<OrdSalesbillItemVO>, List<String>, Map<OrdSalesbillItemVO, List<OrdSalesbillItemVO>>> merge() {
        // VO counterpart of mergeOfNullable: groups by the joinFields key, sums each group with
        // sumItems and maps each summary to its sources. A null list throws here instead of giving
        // an empty map.
        return (details, mergeColumn) ->
                details.stream().collect(Collectors.groupingBy(d -> joinFields(d, mergeColumn)))
                        .entrySet().stream().flatMap(e -> {
                    OrdSalesbillItemVO mergeResult = FunctionUtil.sumItems(e.getValue());
                    Map<OrdSalesbillItemVO, List<OrdSalesbillItemVO>> map = Maps.newHashMap();
                    map.put(mergeResult, e.getValue());
                    return map.entrySet().stream();
                }).collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue()));
    }


    /**
     * Splits an item into a part holding the share given by rate and the original item, reduced to
     * the remainder. Only the amount and discounts on the priceMethod side are scaled and rounded
     * HALF_UP to 2 decimals. The other side and all taxes are then re-derived. Example: gross
     * 113.00 at rate 0.3 gives a part of 33.90 and leaves 79.10.
     */
    public static Function3<OrdSalesbillItemEntity, BigDecimal, PriceMethodTypeEnum, Tuple2<OrdSalesbillItemEntity, OrdSalesbillItemEntity>> splitByRate() {
        return (d, rate, priceMethod) -> {
            OrdSalesbillItemEntity splitItem = itemMapping.copy(d);
            // Null discounts on the copied part are treated as zero before scaling, so the part
            // always ends up with non-null discount values.
            if (PriceMethodTypeEnum.WITH_PRICE == priceMethod) {
                splitItem.setAmountWithTax(splitItem.getAmountWithTax().multiply(rate).setScale(2, RoundingMode.HALF_UP));
                splitItem.setOutterDiscountWithTax(FunctionUtil.initValue(splitItem.getOutterDiscountWithTax()).multiply(rate).setScale(2, RoundingMode.HALF_UP));
                splitItem.setInnerDiscountWithTax(FunctionUtil.initValue(splitItem.getInnerDiscountWithTax()).multiply(rate).setScale(2, RoundingMode.HALF_UP));
            } else {
                splitItem.setAmountWithoutTax(splitItem.getAmountWithoutTax().multiply(rate).setScale(2, RoundingMode.HALF_UP));
                splitItem.setOutterDiscountWithoutTax(FunctionUtil.initValue(splitItem.getOutterDiscountWithoutTax()).multiply(rate).setScale(2, RoundingMode.HALF_UP));
                splitItem.setInnerDiscountWithoutTax(FunctionUtil.initValue(splitItem.getInnerDiscountWithoutTax()).multiply(rate).setScale(2, RoundingMode.HALF_UP));
            }

            try {
                // Amount and tax are rebuilt first, then inner and outer discounts; the
                // priceMethod integer value selects the switch case in each recalculate helper.
                FunctionUtil.recalculateItemAmount().accept(splitItem, priceMethod.getValue());
                //重新计算内外折
                FunctionUtil.recalculateItemInnerAmount().accept(splitItem, priceMethod.getValue());
                FunctionUtil.recalculateItemOuterAmount().accept(splitItem, priceMethod.getValue());

            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            // Subtracts every field of the part from the original, so the part plus the mutated
            // original equals the starting item. The original's amounts, tax and all six discount
            // fields must be non-null here.
            d.setAmountWithoutTax(d.getAmountWithoutTax().subtract(splitItem.getAmountWithoutTax()));
            d.setAmountWithTax(d.getAmountWithTax().subtract(splitItem.getAmountWithTax()));
            d.setTaxAmount(d.getTaxAmount().subtract(splitItem.getTaxAmount()));
            d.setOutterDiscountWithTax(d.getOutterDiscountWithTax().subtract(splitItem.getOutterDiscountWithTax()));
            d.setOutterDiscountWithoutTax(d.getOutterDiscountWithoutTax().subtract(splitItem.getOutterDiscountWithoutTax()));
            d.setOutterDiscountTax(d.getOutterDiscountTax().subtract(splitItem.getOutterDiscountTax()));
            d.setInnerDiscountTax(d.getInnerDiscountTax().subtract(splitItem.getInnerDiscountTax()));
            d.setInnerDiscountWithTax(d.getInnerDiscountWithTax().subtract(splitItem.getInnerDiscountWithTax()));
            d.setInnerDiscountWithoutTax(d.getInnerDiscountWithoutTax().subtract(splitItem.getInnerDiscountWithoutTax()));
            // The first element is the split-off part and the second is the same d instance passed
            // in, now holding the remainder.
            return new Tuple2(splitItem, d);
        };
    }

    /**
     * Groups bill headers by one string key built from invoice type, seller tax number and name,
     * tax invoice source, purchaser tax number and name, and price method. The values are joined
     * without a separator, and a null value appears as "null".
     */
    public static Function<List<OrdSalesbillEntity>, Map<String, List<OrdSalesbillEntity>>> groupBySellerAndBuyer() {
        return mains -> mains.stream().collect(Collectors.groupingBy(main -> {
            StringBuilder append = new StringBuilder();
            return append.append(main.getInvoiceType()).append(main.getSellerTaxNo()).append(main.getSellerName()).append(main.getTaxInvoiceSource())
                    .append(main.getPurchaserTaxNo()).append(main.getPurchaserName()).append(main.getPriceMethod()).toString();
        }));
    }

    /**
     * 反算
     */
    public static Consumer<OrdSalesbillItemEntity> initBackCalculateIsZero() {
        // Sets quantity and both unit prices to zero. The amounts are left as they are.
        return item -> {
            item.setUnitPrice(BigDecimal.ZERO);
            item.setUnitPriceWithTax(BigDecimal.ZERO);
            item.setQuantity(BigDecimal.ZERO);
        };
    }

    /**
     * Applies initBackCalculateIsZero to every item. Its declared Exception is rethrown as
     * RuntimeException, because forEach lambdas cannot throw checked exceptions.
     */
    public static Consumer<List<OrdSalesbillItemEntity>> initListBackCalculateIsZero() {
        return items -> {

            items.forEach(i -> {
                try {
                    initBackCalculateIsZero().accept(i);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        };
    }


    /**
     * 根据定价方式计算汇总值
     */
    public static Function2<List<OrdSalesbillItemVO>, PriceMethodTypeEnum, BigDecimal> reduce() {
        // Signed sum of getNetAmountByPricingMethod over the detail VOs. An empty list gives zero
        // and a null list throws.
        return (items, priceMethod) -> {
            BigDecimal mainAmount = items.stream().map(r -> FunctionUtil.getNetAmountByPricingMethod().apply(r, priceMethod)).reduce(BigDecimal.ZERO, BigDecimal::add);
            return mainAmount;
        };
    }

    /**
     * 根据定价方式计算汇总值
     */
    public static Function2<List<OrdSalesbillItemEntity>, PriceMethodTypeEnum, BigDecimal> reduceItemAmount() {
        // Signed sum of the entity getNetAmount over the items, using the enum's integer value. An
        // empty list gives zero and a null list throws.
        return (items, priceMethod) -> {
            BigDecimal mainAmount = items.stream().map(r -> FunctionUtil.getNetAmount(r, priceMethod.getValue())).reduce(BigDecimal.ZERO, BigDecimal::add);
            return mainAmount;
        };
    }

    /**
     * 根据定价方式计算汇总值
     */
    public static Function2<List<OrdSalesbillDetailVO>, PriceMethodTypeEnum, BigDecimal> detailReduce() {
        // Sums the net of each detail's inner item VO. Each detail's getOrdSalesbillItemVO must be
        // non-null.
        return (items, priceMethod) -> {
            BigDecimal mainAmount = items.stream().map(r -> FunctionUtil.getNetAmountByPricingMethod().apply(r.getOrdSalesbillItemVO(), priceMethod)).reduce(BigDecimal.ZERO, BigDecimal::add);
            return mainAmount;
        };
    }


    /**
     * Builds a grouping key by appending, in list order, the value ReflectUtil.invoke returns for
     * each field name. Null values become "null", and values are joined without a separator. An
     * empty or null field list returns "", which puts every object in one group.
     */
    public static String joinFields(Object object, List<String> fields) {
        if (CollectionUtils.isEmpty(fields)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String headerField : fields) {
            Object invoke = ReflectUtil.invoke(object, headerField);
            builder.append(invoke);
        }
        return builder.toString();
    }

    /**
     * Single-field variant of joinFields that maps a null value to "" instead of "null".
     */
    public static String joinField(Object object, String field) {
        Object invoke = ReflectUtil.invoke(object, field);
        return Objects.isNull(invoke) ? "" : String.valueOf(invoke);
    }

    /**
     * Case 0 derives the tax-inclusive amount from the net amount, and case 1 derives the net
     * amount from the tax-inclusive one; both round HALF_UP to 2 decimals. Example: net 100.00 at
     * rate 0.13 gives 113.00, and 113.00 gives back 100.00. Any other value changes only the tax.
     */
    public static BiConsumer<OrdSalesbillItemEntity, Integer> recalculateItemAmount() {
        return (entity, priceMethod) -> {
            switch (priceMethod) {
                case 0:
                    entity.setAmountWithTax(entity.getAmountWithoutTax().multiply(BigDecimal.ONE.add(entity.getTaxRate())).setScale(2, RoundingMode.HALF_UP));
                    break;
                // Case 1 has no break, but it falls only into the empty default, so nothing more
                // runs.
                case 1:
                    entity.setAmountWithoutTax(entity.getAmountWithTax().divide(BigDecimal.ONE.add(entity.getTaxRate()), 2, RoundingMode.HALF_UP));
                default:
            }
            // Tax is always gross minus net, so the stored tax matches whichever side was just
            // derived. For example, 113.00 − 100.00 gives 13.00.
            entity.setTaxAmount(entity.getAmountWithTax().subtract(entity.getAmountWithoutTax()).setScale(2, RoundingMode.HALF_UP));
        };
    }

    /**
     * Same gross, net and tax derivation as recalculateItemAmount, applied to a red-letter match
     * element.
     */
    public static BiConsumer<RedLetterMatchDetailElement, Integer> recalculateElementAmount() {
        return (entity, priceMethod) -> {
            switch (priceMethod) {
                case 0:

                    entity.setAmountWithTax(entity.getAmountWithoutTax().multiply(BigDecimal.ONE.add(entity.getTaxRate())).setScale(2, RoundingMode.HALF_UP));
                    break;
                case 1:
                    entity.setAmountWithoutTax(entity.getAmountWithTax().divide(BigDecimal.ONE.add(entity.getTaxRate()), 2, RoundingMode.HALF_UP));

                default:
            }
            entity.setTaxAmount(entity.getAmountWithTax().subtract(entity.getAmountWithoutTax()).setScale(2, RoundingMode.HALF_UP));
        };
    }

    /**
     * Rebuilds the header totals from scratch: it zeroes six totals, then adds each item's
     * amounts, tax and combined discounts. An empty list leaves all six at zero.
     */
    public static Consumer2<OrdSalesbillEntity, List<OrdSalesbillItemEntity>> recalculateMainAmount() {
        return (main, detailItems) -> {
            main.setAmountWithTax(BigDecimal.ZERO);
            main.setAmountWithoutTax(BigDecimal.ZERO);
            main.setTaxAmount(BigDecimal.ZERO);
            main.setDiscountTaxAmountTotal(BigDecimal.ZERO);
            main.setDiscountWithoutTaxTotal(BigDecimal.ZERO);
            main.setDiscountWithTaxTotal(BigDecimal.ZERO);
            // Each item's amounts, tax and all six discount fields must be non-null. Each discount
            // total is the item's outer plus inner discount on that side.
            detailItems.forEach(i -> {
                main.setAmountWithTax(i.getAmountWithTax().add(main.getAmountWithTax()));
                main.setAmountWithoutTax(i.getAmountWithoutTax().add(main.getAmountWithoutTax()));
                main.setTaxAmount(i.getTaxAmount().add(main.getTaxAmount()));
                main.setDiscountTaxAmountTotal(i.getOutterDiscountTax().add(i.getInnerDiscountTax()).add(main.getDiscountTaxAmountTotal()));
                main.setDiscountWithoutTaxTotal(i.getOutterDiscountWithoutTax().add(i.getInnerDiscountWithoutTax()).add(main.getDiscountWithoutTaxTotal()));
                main.setDiscountWithTaxTotal(i.getOutterDiscountWithTax().add(i.getInnerDiscountWithTax()).add(main.getDiscountWithTaxTotal()));
            });
        };
    }

    /**
     * Case 0 derives the tax-inclusive inner discount from the net one, and case 1 does the
     * reverse, both at rate plus one. Example: inner net 10.00 at 0.13 gives 11.30 and a tax of
     * 1.30.
     */
    public static BiConsumer<OrdSalesbillItemEntity, Integer> recalculateItemInnerAmount() {
        return (entity, priceMethod) -> {
            switch (priceMethod) {
                case 0:
                    // A null or zero source value zeroes both sides, so the tax computed below
                    // never meets null.
                    if (Objects.isNull(entity.getInnerDiscountWithoutTax()) || BigDecimal.ZERO.compareTo(entity.getInnerDiscountWithoutTax()) == 0) {
                        entity.setInnerDiscountWithTax(BigDecimal.ZERO);
                        entity.setInnerDiscountWithoutTax(BigDecimal.ZERO);

                    } else {
                        entity.setInnerDiscountWithTax(entity.getInnerDiscountWithoutTax().multiply(BigDecimal.ONE.add(entity.getTaxRate())).setScale(2, RoundingMode.HALF_UP));
                    }

                    break;
                case 1:
                    if (Objects.isNull(entity.getInnerDiscountWithTax()) || BigDecimal.ZERO.compareTo(entity.getInnerDiscountWithTax()) == 0) {
                        entity.setInnerDiscountWithoutTax(BigDecimal.ZERO);
                        entity.setInnerDiscountWithTax(BigDecimal.ZERO);
                    } else {
                        entity.setInnerDiscountWithoutTax(entity.getInnerDiscountWithTax().divide(BigDecimal.ONE.add(entity.getTaxRate()), 2, RoundingMode.HALF_UP));
                    }
                default:
            }
            // For a price method other than 0 or 1 only this line runs, so both inner discount
            // fields must already be non-null.
            entity.setInnerDiscountTax(entity.getInnerDiscountWithTax().subtract(entity.getInnerDiscountWithoutTax()).setScale(2, RoundingMode.HALF_UP));
        };
    }

    /**
     * Mirrors recalculateItemInnerAmount for the outer discount. Case 0 and case 1 each derive one
     * side from the other, a null or zero source zeroes both sides, and the tax is with-tax minus
     * without-tax.
     */
    public static BiConsumer<OrdSalesbillItemEntity, Integer> recalculateItemOuterAmount() {
        return (entity, priceMethod) -> {
            switch (priceMethod) {
                case 0:
                    if (Objects.isNull(entity.getOutterDiscountWithoutTax()) || BigDecimal.ZERO.compareTo(entity.getOutterDiscountWithoutTax()) == 0) {
                        entity.setOutterDiscountWithTax(BigDecimal.ZERO);
                        entity.setOutterDiscountWithoutTax(BigDecimal.ZERO);

                    } else {
                        entity.setOutterDiscountWithTax(entity.getOutterDiscountWithoutTax().multiply(BigDecimal.ONE.add(entity.getTaxRate())).setScale(2, RoundingMode.HALF_UP));
                    }

                    break;
                case 1:
                    // Null or zero outer discount with tax clears both sides, so the subtraction
                    // below cannot fail on null.
                    if (Objects.isNull(entity.getOutterDiscountWithTax()) || BigDecimal.ZERO.compareTo(entity.getOutterDiscountWithTax()) == 0) {
                        entity.setOutterDiscountWithoutTax(BigDecimal.ZERO);
                        entity.setOutterDiscountWithTax(BigDecimal.ZERO);
                    } else {
                        entity.setOutterDiscountWithoutTax(entity.getOutterDiscountWithTax().divide(BigDecimal.ONE.add(entity.getTaxRate()), 2, RoundingMode.HALF_UP));
                    }

                default:
            }
            entity.setOutterDiscountTax(entity.getOutterDiscountWithTax().subtract(entity.getOutterDiscountWithoutTax()).setScale(2, RoundingMode.HALF_UP));
        };
    }

    /**
     * For each summary item and its source VOs, derives quantity and unit prices from the
     * summary's summed amounts according to the merge rule. It writes them into the summary and
     * leaves the amounts unchanged. A rule not handled in the switch writes null to all three
     * fields.
     */
    public static Consumer3<Map<OrdSalesbillItemEntity, List<OrdSalesbillItemVO>>, MergeRuleEnum, Integer> backCalculation() {
        return (multiMap, mergeRule, priceMethod) -> {
            for (Map.Entry<OrdSalesbillItemEntity, List<OrdSalesbillItemVO>> item : multiMap.entrySet()) {
                BigDecimal quantity = null;
                BigDecimal price = null;
                BigDecimal priceWithTax = null;
                OrdSalesbillItemEntity subItem = item.getKey();
                List<OrdSalesbillItemVO> otherItemVos = item.getValue();
                switch (mergeRule) {
                    case quantity_add:
                        // Sums source quantities, which must be non-null. Example: summary gross
                        // 226.00 and net 200.00 from quantities 2 and 3 give quantity 5, price
                        // with tax 45.2 and price 40, at scale 15.
                        quantity = otherItemVos.stream().map(d -> d.getQuantity()).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));
                        // A zero total quantity is replaced by one, so the divisions below never
                        // divide by zero.
                        if (quantity.compareTo(BigDecimal.ZERO) == 0) {
                            quantity = BigDecimal.ONE;
                        }
                        priceWithTax = subItem.getAmountWithTax().divide(quantity, 15, RoundingMode.HALF_UP);
                        price = subItem.getAmountWithoutTax().divide(quantity, 15, RoundingMode.HALF_UP);

                        break;
                    case quantity_merge_To_One:
                        // The whole line becomes a single unit whose prices equal the summed
                        // amounts.
                        quantity = BigDecimal.ONE;
                        priceWithTax = subItem.getAmountWithTax();
                        price = subItem.getAmountWithoutTax();
                        break;
                    case save_price:

                        // Keeps the first source's unit price on the priced side and derives
                        // quantity at 6 decimals from it. Example: gross 113.00 at price 11.30
                        // gives quantity 10, and net 100.00 / 10 gives price 10. A zero price sets
                        // quantity and the other price to zero. The source list must be non-empty.
                        if (priceMethod == PriceMethodTypeEnum.WITH_PRICE.getValue()) {
                            priceWithTax = otherItemVos.get(0).getUnitPriceWithTax();
                            if (priceWithTax.compareTo(BigDecimal.ZERO) != 0) {
                                quantity = subItem.getAmountWithTax().divide(priceWithTax, 6, RoundingMode.HALF_UP);
                                price = quantity.compareTo(BigDecimal.ZERO) != 0 ? subItem.getAmountWithoutTax().divide(quantity, 15, RoundingMode.HALF_UP) : BigDecimal.ZERO;
                            } else {
                                quantity = BigDecimal.ZERO;
                                price = BigDecimal.ZERO;
                            }
                        } else {
                            price = otherItemVos.get(0).getUnitPrice();
                            if (price.compareTo(BigDecimal.ZERO) != 0) {
                                quantity = subItem.getAmountWithoutTax().divide(price, 6, RoundingMode.HALF_UP);
                                priceWithTax = quantity.compareTo(BigDecimal.ZERO) != 0 ? subItem.getAmountWithTax().divide(quantity, 15, RoundingMode.HALF_UP) : BigDecimal.ZERO;
                            } else {
                                quantity = BigDecimal.ZERO;
                                priceWithTax = BigDecimal.ZERO;
                            }
                        }

                        break;
                }
                subItem.setQuantity(quantity);
                subItem.setUnitPrice(price);
                subItem.setUnitPriceWithTax(priceWithTax);
            }
        };
    }


    /**
     * Same rule-driven derivation as backCalculation, but the sources are item entities, not VOs.
     * A rule not handled writes null to quantity and both prices.
     */
    public static Consumer3<Map<OrdSalesbillItemEntity, List<OrdSalesbillItemEntity>>, MergeRuleEnum, Integer> backCalculationByItemEntity() {
        return (multiMap, mergeRule, priceMethod) -> {
            for (Map.Entry<OrdSalesbillItemEntity, List<OrdSalesbillItemEntity>> item : multiMap.entrySet()) {
                BigDecimal quantity = null;
                BigDecimal price = null;
                BigDecimal priceWithTax = null;
                OrdSalesbillItemEntity subItem = item.getKey();
                List<OrdSalesbillItemEntity> otherItemVos = item.getValue();
                switch (mergeRule) {
                    case quantity_add:
                        quantity = otherItemVos.stream().map(d -> d.getQuantity()).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));
                        if (quantity.compareTo(BigDecimal.ZERO) == 0) {
                            quantity = BigDecimal.ONE;
                        }
                        priceWithTax = subItem.getAmountWithTax().divide(quantity, 15, RoundingMode.HALF_UP);
                        price = subItem.getAmountWithoutTax().divide(quantity, 15, RoundingMode.HALF_UP);

                        break;
                    case quantity_merge_To_One:
                        quantity = BigDecimal.ONE;
                        priceWithTax = subItem.getAmountWithTax();
                        price = subItem.getAmountWithoutTax();
                        break;
                    case save_price:

                        if (priceMethod == PriceMethodTypeEnum.WITH_PRICE.getValue()) {
                            priceWithTax = otherItemVos.get(0).getUnitPriceWithTax();
                            if (priceWithTax.compareTo(BigDecimal.ZERO) != 0) {
                                quantity = subItem.getAmountWithTax().divide(priceWithTax, 6, RoundingMode.HALF_UP);
                                price = quantity.compareTo(BigDecimal.ZERO) != 0 ? subItem.getAmountWithoutTax().divide(quantity, 15, RoundingMode.HALF_UP) : BigDecimal.ZERO;
                            } else {
                                quantity = BigDecimal.ZERO;
                                price = BigDecimal.ZERO;
                            }
                        } else {
                            price = otherItemVos.get(0).getUnitPrice();
                            if (price.compareTo(BigDecimal.ZERO) != 0) {
                                quantity = subItem.getAmountWithoutTax().divide(price, 6, RoundingMode.HALF_UP);
                                priceWithTax = quantity.compareTo(BigDecimal.ZERO) != 0 ? subItem.getAmountWithTax().divide(quantity, 15, RoundingMode.HALF_UP) : BigDecimal.ZERO;
                            } else {
                                quantity = BigDecimal.ZERO;
                                priceWithTax = BigDecimal.ZERO;
                            }
                        }

                        break;
                }
                subItem.setQuantity(quantity);
                subItem.setUnitPrice(price);
                subItem.setUnitPriceWithTax(priceWithTax);
            }
        };
    }


    //根据金额反向计算单价数量
    public static Consumer3<RedLetterMatchDetailElement, MergeRuleEnum, Integer> recalculateReverse() {
        // Recomputes a red-letter element's quantity and unit prices from its own amounts. Every
        // path starts from zero, so fields that are not derived end up as zero, never null.
        return (item, mergeRuleEnum, priceMethod) -> {
            BigDecimal quantity = BigDecimal.ZERO;
            BigDecimal price = BigDecimal.ZERO;
            BigDecimal priceWithTax = BigDecimal.ZERO;

            switch (mergeRuleEnum) {
                case quantity_add:
                    // quantity_add keeps the element's own quantity and divides both amounts by
                    // it. A null or zero quantity leaves quantity and both prices at zero.
                    if (!Objects.isNull(item.getQuantity()) && item.getQuantity().compareTo(BigDecimal.ZERO) != 0) {
                        quantity = item.getQuantity();
                        priceWithTax = item.getAmountWithTax().divide(quantity, 15, RoundingMode.HALF_UP);
                        price = item.getAmountWithoutTax().divide(quantity, 15, RoundingMode.HALF_UP);
                    }

                    break;
                default:
                    // Every other rule keeps the element's unit price on the priced side, derives
                    // quantity at 6 decimals and derives the other price at 15 decimals. A zero
                    // price gives zero quantity and a zero other price.
                    if (priceMethod == PriceMethodTypeEnum.WITH_PRICE.getValue()) {
                        priceWithTax = item.getUnitPriceWithTax();
                        if (priceWithTax.compareTo(BigDecimal.ZERO) != 0) {
                            quantity = item.getAmountWithTax().divide(priceWithTax, 6, RoundingMode.HALF_UP);
                            price = quantity.compareTo(BigDecimal.ZERO) != 0 ? item.getAmountWithoutTax().divide(quantity, 15, RoundingMode.HALF_UP) : BigDecimal.ZERO;
                        } else {
                            quantity = BigDecimal.ZERO;
                            price = BigDecimal.ZERO;
                        }
                    } else {
                        price = item.getUnitPrice();
                        if (price.compareTo(BigDecimal.ZERO) != 0) {
                            quantity = item.getAmountWithoutTax().divide(price, 6, RoundingMode.HALF_UP);
                            priceWithTax = quantity.compareTo(BigDecimal.ZERO) != 0 ? item.getAmountWithTax().divide(quantity, 15, RoundingMode.HALF_UP) : BigDecimal.ZERO;
                        } else {
                            quantity = BigDecimal.ZERO;
                            priceWithTax = BigDecimal.ZERO;
                        }
                    }
                    break;
            }
            item.setQuantity(quantity);

            item.setUnitPrice(price);
            item.setUnitPriceWithTax(priceWithTax);
        };
    }

    /**
     * Moves one cent of tax per item, in list order, toward the given difference, keeping gross
     * equal to net plus tax. It stops when the moved total equals the difference or 1.26 in
     * absolute value. Example in the WITH_PRICE mode: difference 0.02, net 100.00, tax 12.99, rate
     * 0.13. The item becomes net 99.99 and tax 13.00, with gross unchanged, and the loop goes on
     * to find the second cent.
     */
    public static Consumer3<List<OrdSalesbillItemEntity>, Integer, BigDecimal> adjustTaxDifference() {
        return (itemEntities, priceMethod, difference) -> {
            if (BigDecimal.ZERO.compareTo(difference) == 0) {
                return;
            }
            BigDecimal limitAmount = BigDecimal.ZERO;
            for (OrdSalesbillItemEntity item : itemEntities) {
                BigDecimal amountWithTax = item.getAmountWithTax();
                BigDecimal amountWithoutTax = item.getAmountWithoutTax();
                BigDecimal taxAmount = item.getTaxAmount();
                // The step carries the difference's sign, so a negative difference lowers tax by
                // one cent per item.
                BigDecimal compensateAmount = (difference.compareTo(BigDecimal.ZERO) > 0 ? POSITIVE_TOLERANCE : POSITIVE_TOLERANCE.negate());

                // In WITH_PRICE mode, net drops by the step while gross stays fixed. Otherwise,
                // gross rises by the step while net stays fixed. Either way, tax moves by the
                // step.
                if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod) {
                    amountWithoutTax = amountWithoutTax.subtract(compensateAmount);
                } else {
                    amountWithTax = amountWithTax.add(compensateAmount);
                }
                // Skips an item whose adjusted tax would differ from the adjusted net times rate
                // by more than one cent. In the example, |13.00 − 99.99 × 0.13| = 0.0013 passes.
                if (taxAmount.add(compensateAmount).subtract(amountWithoutTax.multiply(item.getTaxRate())).abs().compareTo(POSITIVE_TOLERANCE) > 0) {
                    continue;
                }
                item.setTaxAmount(taxAmount.add(compensateAmount));
                item.setAmountWithTax(amountWithTax);
                item.setAmountWithoutTax(amountWithoutTax);
                limitAmount = limitAmount.add(compensateAmount);
                // Both stop tests use exact equality. When the difference is not a whole number of
                // cents, or some items are skipped, the loop can run through every item.
                if (limitAmount.abs().compareTo(MAX_TOLERANCE) == 0 || difference.abs().compareTo(limitAmount.abs()) == 0) {
                    break;
                }
            }
        };
    }

    /**
     * Copies the first VO, then adds each later VO's amounts, tax, deductions and six discounts
     * into the copy. Amounts and tax must be non-null, while null discounts and deductions count
     * as zero. Quantity and unit prices keep the first VO's values; the backCalculation helpers
     * can re-derive them. An empty list throws IndexOutOfBoundsException.
     */
    public static OrdSalesbillItemVO sumItems(List<OrdSalesbillItemVO> values) {
        OrdSalesbillItemVO summary = itemMapping.copy(values.get(0));
        // A single-element list returns just the copy, with any null discount fields still null.
        if (values.size() > 1) {
            values.stream().skip(1).forEach(value -> {
                summary.setAmountWithTax(summary.getAmountWithTax().add(value.getAmountWithTax()));
                summary.setAmountWithoutTax(summary.getAmountWithoutTax().add(value.getAmountWithoutTax()));
                summary.setTaxAmount(summary.getTaxAmount().add(value.getTaxAmount()));
                summary.setDeductions(FunctionUtil.initValue(summary.getDeductions()).add(FunctionUtil.initValue(value.getDeductions())));
                summary.setOutterDiscountTax(FunctionUtil.initValue(summary.getOutterDiscountTax()).add(FunctionUtil.initValue(value.getOutterDiscountTax())));
                summary.setOutterDiscountWithTax(FunctionUtil.initValue(summary.getOutterDiscountWithTax()).add(FunctionUtil.initValue(value.getOutterDiscountWithTax())));
                summary.setOutterDiscountWithoutTax(FunctionUtil.initValue(summary.getOutterDiscountWithoutTax()).add(FunctionUtil.initValue(value.getOutterDiscountWithoutTax())));
                summary.setInnerDiscountTax(FunctionUtil.initValue(summary.getInnerDiscountTax()).add(FunctionUtil.initValue(value.getInnerDiscountTax())));
                summary.setInnerDiscountWithoutTax(FunctionUtil.initValue(summary.getInnerDiscountWithoutTax()).add(FunctionUtil.initValue(value.getInnerDiscountWithoutTax())));
                summary.setInnerDiscountWithTax(FunctionUtil.initValue(summary.getInnerDiscountWithTax()).add(FunctionUtil.initValue(value.getInnerDiscountWithTax())));
            });
        }

        return summary;
    }

    /**
     * Entity counterpart of sumItems, with the same rules: the first element is copied, the rest
     * are added, discounts are null-tolerant, and an empty list throws.
     */
    public static OrdSalesbillItemEntity sumItemEntities(List<OrdSalesbillItemEntity> values) {
        OrdSalesbillItemEntity summary = itemMapping.copy(values.get(0));
        if (values.size() > 1) {
            values.stream().skip(1).forEach(value -> {
                summary.setAmountWithTax(summary.getAmountWithTax().add(value.getAmountWithTax()));
                summary.setAmountWithoutTax(summary.getAmountWithoutTax().add(value.getAmountWithoutTax()));
                summary.setTaxAmount(summary.getTaxAmount().add(value.getTaxAmount()));
                summary.setDeductions(FunctionUtil.initValue(summary.getDeductions()).add(FunctionUtil.initValue(value.getDeductions())));
                summary.setOutterDiscountTax(FunctionUtil.initValue(summary.getOutterDiscountTax()).add(FunctionUtil.initValue(value.getOutterDiscountTax())));
                summary.setOutterDiscountWithTax(FunctionUtil.initValue(summary.getOutterDiscountWithTax()).add(FunctionUtil.initValue(value.getOutterDiscountWithTax())));
                summary.setOutterDiscountWithoutTax(FunctionUtil.initValue(summary.getOutterDiscountWithoutTax()).add(FunctionUtil.initValue(value.getOutterDiscountWithoutTax())));
                summary.setInnerDiscountTax(FunctionUtil.initValue(summary.getInnerDiscountTax()).add(FunctionUtil.initValue(value.getInnerDiscountTax())));
                summary.setInnerDiscountWithoutTax(FunctionUtil.initValue(summary.getInnerDiscountWithoutTax()).add(FunctionUtil.initValue(value.getInnerDiscountWithoutTax())));
                summary.setInnerDiscountWithTax(FunctionUtil.initValue(summary.getInnerDiscountWithTax()).add(FunctionUtil.initValue(value.getInnerDiscountWithTax())));
            });
        }

        return summary;
    }


    /**
     * Treats a null amount as zero for the null-tolerant additions and scaling.
     */
    private static BigDecimal initValue(BigDecimal value) {
        return Objects.nonNull(value) ? value : java.math.BigDecimal.ZERO;
    }


    /**
     * 获取净额
     */
    public static BigDecimal getNetAmount(OrdSalesbillItemEntity main, Integer priceMethod) {
        // The tax-inclusive formula is chosen when priceMethod equals
        // BillItemPriceMethod.WITH_TAX's value. Any other value, including null, uses the
        // net-of-tax side. The base amount must be non-null, but each deduction is skipped when
        // null. Example: 113.00 − 10.00 − 50.00 − 3.00 − 0 gives 50.00.
        BigDecimal amount = BigDecimal.ZERO;
        //净额 = 金额 - 外折 - 已开金额 - 内折 - 作废冻结金额
        if (BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)) {
            amount = main.getAmountWithTax();
            if (Objects.nonNull(main.getOutterDiscountWithTax())) {
                amount = amount.subtract(main.getOutterDiscountWithTax());
            }
            if (Objects.nonNull(main.getAlreadyAmountWithTax())) {
                amount = amount.subtract(main.getAlreadyAmountWithTax());
            }
            if (Objects.nonNull(main.getInnerDiscountWithTax())) {
                amount = amount.subtract(main.getInnerDiscountWithTax());
            }
            if (Objects.nonNull(main.getAbandonFreezeAmountWithTax())) {
                amount = amount.subtract(main.getAbandonFreezeAmountWithTax());
            }

        } else {
            amount = main.getAmountWithoutTax();
            if (Objects.nonNull(main.getOutterDiscountWithoutTax())) {
                amount = amount.subtract(main.getOutterDiscountWithoutTax());
            }
            if (Objects.nonNull(main.getAlreadyAmountWithoutTax())) {
                amount = amount.subtract(main.getAlreadyAmountWithoutTax());
            }
            if (Objects.nonNull(main.getInnerDiscountWithoutTax())) {
                amount = amount.subtract(main.getInnerDiscountWithoutTax());
            }
            if (Objects.nonNull(main.getAbandonFreezeAmountWithoutTax())) {
                amount = amount.subtract(main.getAbandonFreezeAmountWithoutTax());
            }
        }
        return amount;
    }

    /**
     * 获取净额
     */
    public static BigDecimal getNetAmount(OrdSalesbillEntity main) {
        // Header net is amount minus total discount, minus already-issued and abandon-freeze
        // amounts, on the side chosen by the header's own price method. No field is null-checked
        // here, so all four on that side must be set.
        BigDecimal amount = BigDecimal.ZERO;
        //净额 = 金额 - 折扣 - 已开金额 - 作废冻结金额
        if (BillItemPriceMethod.WITH_TAX.value().equals(main.getPriceMethod())) {
            amount = main.getAmountWithTax().
                    subtract(main.getDiscountWithTaxTotal()).subtract(main.getAlreadyMakeAmountWithTax()).subtract(main.getAbandonFreezeAmountWithTax());
        } else {
            amount = main.getAmountWithoutTax().
                    subtract(main.getDiscountWithoutTaxTotal()).subtract(main.getAlreadyMakeAmountWithoutTax()).subtract(main.getAbandonFreezeAmountWithoutTax());
        }

        return amount;
    }

    /**
     * Returns the tax-inclusive apply amount when priceMethod matches WITH_PRICE's value, and the
     * net amount otherwise.
     */
    public static Function2<ApplyRedLetterDetailModel, Integer, BigDecimal> getApplyAmount() {
        return (applyData, priceMethod) -> {
            return priceMethod == PriceMethodTypeEnum.WITH_PRICE.getValue() ? applyData.getAmountWithTax() : applyData.getAmountWithoutTax();
        };
    }

    /**
     * Same side selection for a red-letter match detail's amount.
     */
    public static Function2<RedLetterMatchDetailEntity, Integer, BigDecimal> getRedLetterDetailAmount() {
        return (redLetterMatchDetail, priceMethod) -> {
            return priceMethod == PriceMethodTypeEnum.WITH_PRICE.getValue() ? redLetterMatchDetail.getAmountWithTax() : redLetterMatchDetail.getAmountWithoutTax();
        };
    }

    /**
     * Same side selection between the invoice gross and net amounts of a bill match.
     */
    public static Function2<RedLetterBillMatchEntity, Integer, BigDecimal> getNonConfirmationAmount() {
        return (applyData, priceMethod) -> {
            return priceMethod == PriceMethodTypeEnum.WITH_PRICE.getValue() ? applyData.getInvoiceGrossAmount() : applyData.getInvoiceNetAmount();
        };
    }


    /**
     * Element net is amount minus outer and inner discounts, each skipped when null. Unlike the
     * item getNetAmount, no already-issued or abandon-freeze amounts are deducted here.
     */
    public static Function2<RedLetterMatchDetailElement, Integer, BigDecimal> getElementAmount() {
        return (redLetterMatchDetail, priceMethod) -> {
            BigDecimal amount = BigDecimal.ZERO;
            if (priceMethod == PriceMethodTypeEnum.WITH_PRICE.getValue()) {
                amount = redLetterMatchDetail.getAmountWithTax();
                if (Objects.nonNull(redLetterMatchDetail.getOutterDiscountWithTax())) {
                    amount = amount.subtract(redLetterMatchDetail.getOutterDiscountWithTax());
                }
                if (Objects.nonNull(redLetterMatchDetail.getInnerDiscountWithTax())) {
                    amount = amount.subtract(redLetterMatchDetail.getInnerDiscountWithTax());
                }
            } else {
                amount = redLetterMatchDetail.getAmountWithoutTax();
                if (Objects.nonNull(redLetterMatchDetail.getOutterDiscountWithoutTax())) {
                    amount = amount.subtract(redLetterMatchDetail.getOutterDiscountWithoutTax());
                }
                if (Objects.nonNull(redLetterMatchDetail.getInnerDiscountWithoutTax())) {
                    amount = amount.subtract(redLetterMatchDetail.getInnerDiscountWithoutTax());
                }
            }
            return amount;
        };
    }

    /**
     * Zeroes all six outer and inner discount fields. Amounts, tax and any header totals are not
     * touched, so recalculateMainAmount is needed to refresh header totals.
     */
    public static Consumer<OrdSalesbillItemEntity> clearDiscountAmount() {
        return i -> {
            i.setOutterDiscountTax(BigDecimal.ZERO);
            i.setOutterDiscountWithoutTax(BigDecimal.ZERO);
            i.setOutterDiscountWithTax(BigDecimal.ZERO);
            i.setInnerDiscountTax(BigDecimal.ZERO);
            i.setInnerDiscountWithoutTax(BigDecimal.ZERO);

            i.setInnerDiscountWithTax(BigDecimal.ZERO);
        };
    }

    //根据各状态值之和推导开具状态
    public static Integer getIssueStatus(Set<Integer> statusValue) {
        // Maps the sum of the distinct status values to an issue status. Because the input is a
        // Set, duplicates count once. A sum of 0 or 1 (including an empty set) gives 0, 2 gives 3,
        // 4 gives 5, 5 gives 6 and 6 gives 7. Any sum outside 0 to 6 also gives 0.
        int value = statusValue.stream().reduce(0, (total, status) -> total + status);
        Integer issueStatus = 0;
        switch (value) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                issueStatus = 3;
                break;
            case 3:
                // A sum of 3 depends on how many values made it: {1, 2} or {0, 3} give 4, while
                // {3} alone gives 2.
                if (statusValue.size() > 1) {
                    issueStatus = 4;
                } else {
                    issueStatus = 2;
                }
                break;
            case 4:
                issueStatus = 5;
                break;
            case 5:
                issueStatus = 6;
                break;
            case 6:
                issueStatus = 7;
                break;

        }
        return issueStatus;
    }


}
