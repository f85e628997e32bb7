/*
 * Spreads one discount or prepayment amount over invoice items and books each item's portion.
 * Items are grouped by tax rate and ordered, the amount is shared across groups in proportion to
 * each group's remaining payable sum, and each group's share is then shared across its items by
 * the same rule. splitDiscountByType drives the path and writes the results into the matching
 * with-tax, without-tax and tax fields. The ascending order from splitByTaxRate is required,
 * because preSplit drops only leading items and fillResult pads zeros at the front. Shares are
 * rounded down to cents, and the leftover cents are handed out one at a time.
 */
package com.calnelor.phoenix.bill.services.impl.discount.tools;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.core.enums.DiscountType;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.exceptions.DiscountHandleException;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import static com.google.common.collect.Lists.newArrayList;
import static com.calnelor.phoenix.bill.core.utils.CommonTools.formatDecimal;
import static java.math.BigDecimal.ONE;
import static java.math.BigDecimal.ZERO;
import static java.util.Optional.ofNullable;

/**
 * Holds no per-call state; every method works only on its arguments and on the items they contain.
 */
@Component
public class DiscountTools {

    private static final Logger logger = LoggerFactory.getLogger(DiscountTools.class);

    /**
     * 拆分对应类型的折扣金额到明细中
     * @param discountItems 明细项列表
     * @param type 折扣类型
     */
    public void splitDiscountByType(List<OrdSalesbillInterfaceItemEntity> discountItems, DiscountType type) {

        // 按税率拆分明细项，税率相同的放到一组，同一组的入参已经按金额大小顺序排序
        Map<String, List<OrdSalesbillInterfaceItemEntity>> splitOrdSalesbillInterfaceItemEntity =
                splitByTaxRate(discountItems, type.containTax());

        // 按照每组明细金额（实际支付），及整个传入的金额的比例，拆分比例金额
        Map<String, Tuple2<BigDecimal[], BigDecimal[]>> splitResult =
                splitAmount(splitOrdSalesbillInterfaceItemEntity, type.value(), type.containTax());

        for (Map.Entry<String, List<OrdSalesbillInterfaceItemEntity>> entry : splitOrdSalesbillInterfaceItemEntity.entrySet()) {
            // splitResult is a HashMap keyed by the same rate strings, so groups are matched by
            // key rather than by position.
            Tuple2<BigDecimal[], BigDecimal[]> result = splitResult.get(entry.getKey());
            List<OrdSalesbillInterfaceItemEntity> items = splitOrdSalesbillInterfaceItemEntity.get(entry.getKey());

            // All shares are computed before any item changes. getActualPay reads the very
            // discount fields this loop updates, so updating earlier would shift the weights
            // mid-split. result._1 has one entry per item in the group's sorted order, so index i
            // matches items.get(i); the split taxes in _2 are not used here.
            for (int i = 0; i < items.size(); i++) {
                getItemDiscountAmount(items.get(i), type, result._1[i]);
            }
        }

    }

    /**
     * 计算某条折扣类型的金额
     * @param item 折扣item
     * @param type 折扣类型
     * @param result 计算的结果，可能是有税或者没税的，由type决定
     */
    private void getItemDiscountAmount(OrdSalesbillInterfaceItemEntity item,
                                       DiscountType type,
                                       BigDecimal result) {
        // A with-tax kind adds the share to the tax-inclusive field and derives tax and net from
        // the new total. A without-tax kind adds to the net field and derives tax and gross. Tax
        // is recomputed on the accumulated total rather than added per share. The current field is
        // read with add directly, so it must already be non-null. Kinds not listed leave the item
        // unchanged.
        switch (type){
            case inner_discount_with_tax:
                BigDecimal amountWithTax = item.getInnerDiscountWithTax().add(result);
                BigDecimal taxAmount = computerTaxAmount(amountWithTax, item.getTaxRate(), type.containTax());
                BigDecimal amountWithoutTax = amountWithTax.subtract(taxAmount);

                item.setInnerDiscountWithTax(amountWithTax);
                item.setInnerDiscountWithoutTax(amountWithoutTax);
                item.setInnerDiscountTax(taxAmount);
                break;
            case outter_discount_with_tax:
                amountWithTax = item.getOutterDiscountWithTax().add(result);
                taxAmount = computerTaxAmount(amountWithTax, item.getTaxRate(), type.containTax());
                amountWithoutTax = amountWithTax.subtract(taxAmount);

                item.setOutterDiscountWithoutTax(amountWithoutTax);
                item.setOutterDiscountTax(taxAmount);
                item.setOutterDiscountWithTax(amountWithTax);
                break;
            case inner_discount_without_tax:
                // Here the gross is net plus tax, whereas the with-tax cases take the gross as
                // given and subtract the tax from it.
                amountWithoutTax = item.getInnerDiscountWithoutTax().add(result);
                taxAmount = computerTaxAmount(amountWithoutTax, item.getTaxRate(), type.containTax());
                amountWithTax = amountWithoutTax.add(taxAmount);

                item.setInnerDiscountWithTax(amountWithTax);
                item.setInnerDiscountWithoutTax(amountWithoutTax);
                item.setInnerDiscountTax(taxAmount);
                break;
            case outter_discount_without_tax:
                amountWithoutTax = item.getOutterDiscountWithoutTax().add(result);
                taxAmount = computerTaxAmount(amountWithoutTax, item.getTaxRate(), type.containTax());
                amountWithTax = amountWithoutTax.add(taxAmount);

                item.setOutterDiscountWithoutTax(amountWithoutTax);
                item.setOutterDiscountTax(taxAmount);
                item.setOutterDiscountWithTax(amountWithTax);
                break;
            case inner_prepay_amount_with_tax:
                amountWithTax = item.getInnerPrepayAmountWithTax().add(result);
                taxAmount = computerTaxAmount(amountWithTax, item.getTaxRate(), type.containTax());
                amountWithoutTax = amountWithTax.subtract(taxAmount);

                item.setInnerPrepayAmountWithTax(amountWithTax);
                item.setInnerPrepayAmountWithoutTax(amountWithoutTax);
                item.setInnerPrepayAmountTax(taxAmount);
                break;
            case outter_prepay_amount_with_tax:
                amountWithTax = item.getOutterPrepayAmountWithTax().add(result);
                taxAmount = computerTaxAmount(amountWithTax, item.getTaxRate(), type.containTax());
                amountWithoutTax = amountWithTax.subtract(taxAmount);

                item.setOutterPrepayAmountWithTax(amountWithTax);
                item.setOutterPrepayAmountWithoutTax(amountWithoutTax);
                item.setOutterPrepayAmountTax(taxAmount);
                break;
            case inner_prepay_amount_without_tax:
                amountWithoutTax = item.getInnerPrepayAmountWithoutTax().add(result);
                taxAmount = computerTaxAmount(amountWithoutTax, item.getTaxRate(), type.containTax());
                amountWithTax = amountWithoutTax.add(taxAmount);

                item.setInnerPrepayAmountWithoutTax(amountWithoutTax);
                item.setInnerPrepayAmountTax(taxAmount);
                item.setInnerPrepayAmountWithTax(amountWithTax);
                break;
            case outter_prepay_amount_without_tax:
                amountWithoutTax = item.getOutterPrepayAmountWithoutTax().add(result);
                taxAmount = computerTaxAmount(amountWithoutTax, item.getTaxRate(), type.containTax());
                amountWithTax = amountWithoutTax.add(taxAmount);

                item.setOutterPrepayAmountWithoutTax(amountWithoutTax);
                item.setOutterPrepayAmountTax(taxAmount);
                item.setOutterPrepayAmountWithTax(amountWithTax);
                break;
            default:
                break;
        }
    }

    /**
     * 根据税率拆分发票明细
     */
    public LinkedHashMap<String, List<OrdSalesbillInterfaceItemEntity>> splitByTaxRate(List<OrdSalesbillInterfaceItemEntity> items, boolean containTax) {

        // Keys are the rate formatted to two places by CommonTools.formatDecimal, so rates that
        // format the same share one group; groups first appear in first-seen order.
        LinkedHashMap<String, List<OrdSalesbillInterfaceItemEntity>> result = new LinkedHashMap<>();

        for (OrdSalesbillInterfaceItemEntity item : items){
            String taxRate = CommonTools.formatDecimal(item.getTaxRate(), 2);

            if (result.containsKey(taxRate)) {
                result.get(taxRate).add(item);
            } else {
                result.put(taxRate, newArrayList(item));
            }
        }

        // Each group is put in ascending order of payable amount, so its smallest item comes first
        // and its largest last. getActualPay can throw while sorting if an item has already gone
        // negative.
        for (Map.Entry<String, List<OrdSalesbillInterfaceItemEntity>> entry : result.entrySet()) {

            Collections.sort(entry.getValue(), (a, b) -> getActualPay(a, containTax).compareTo(getActualPay(b, containTax)));
        }

        // 按分组内明细项之和从小到大进行排序
        List<Map.Entry<String, List<OrdSalesbillInterfaceItemEntity>>> tmpList = newArrayList(result.entrySet());
        // Groups are ordered by their payable sum rounded to cents, smallest first, so the largest
        // group sits last; preSplitWithDiffRate falls back to that last group.
        Collections.sort(tmpList, (a, b) -> {

            List<OrdSalesbillInterfaceItemEntity> aItems = a.getValue();
            List<OrdSalesbillInterfaceItemEntity> bItems = b.getValue();

            BigDecimal tmpa = aItems.stream()
                    .map(item -> getActualPay(item, containTax))
                    .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal tmpb = bItems.stream()
                    .map(item -> getActualPay(item, containTax))
                    .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_HALF_UP);

            return tmpa.compareTo(tmpb);
        });

        // 写回到返回的结果中
        result.clear();
        // Re-inserting into the cleared LinkedHashMap makes the sorted order its iteration order.
        // splitAmount relies on that order to line up keys, values and share arrays by position.
        for (Map.Entry<String, List<OrdSalesbillInterfaceItemEntity>> entry : tmpList) {
            result.put(entry.getKey(), entry.getValue());
        }

        return result;
    }

    /**
     * 计算明细实际支付：明细金额扣除外折、外预付、内预付、内折（若含税，则含税计算；若不含税，则不含税计算）
     *
     * @param item 明细项
     * @param containTax 是否含税
     * @return 实际支付
     */
    private BigDecimal getActualPay(OrdSalesbillInterfaceItemEntity item, boolean containTax) {

        // Missing deductions count as zero, but the base amount itself is read directly. Example:
        // a with-tax amount of 100.00 minus an outer discount of 10.00 and an inner prepayment of
        // 5.00 leaves 85.00.
        BigDecimal pay = ZERO;
        if (!containTax) {
            pay = item
                    .getAmountWithoutTax()
                    .subtract(ofNullable(item.getOutterDiscountWithoutTax()).orElse(ZERO))
                    .subtract(ofNullable(item.getOutterPrepayAmountWithoutTax()).orElse(ZERO))
                    .subtract(ofNullable(item.getInnerPrepayAmountWithoutTax()).orElse(ZERO))
                    .subtract(ofNullable(item.getInnerDiscountWithoutTax()).orElse(ZERO));
        } else {
            pay = item
                    .getAmountWithTax()
                    .subtract(ofNullable(item.getOutterDiscountWithTax()).orElse(ZERO))
                    .subtract(ofNullable(item.getOutterPrepayAmountWithTax()).orElse(ZERO))
                    .subtract(ofNullable(item.getInnerPrepayAmountWithTax()).orElse(ZERO))
                    .subtract(ofNullable(item.getInnerDiscountWithTax()).orElse(ZERO));
        }

        // A negative remainder aborts the whole split with DiscountHandleException instead of
        // becoming a negative weight. A remainder of zero is allowed and simply earns the item no
        // share.
        if (pay.compareTo(ZERO) < 0) {
            throw new DiscountHandleException("明细扣除折扣后已成负值！");
        }

        return pay;
    }
    /**
     * 将待拆分金额先按税率分组拆分，再拆分到各组明细中
     * @param result       按税率分组的明细
     * @param waitForSplit 待拆分的金额
     * @param constainTax  是否含税
     * @return 税率 -> Tuple2<分摊金额, 分摊税额>
     */
    public Map<String, Tuple2<BigDecimal[], BigDecimal[]>> splitAmount(Map<String, List<OrdSalesbillInterfaceItemEntity>> result, BigDecimal waitForSplit, boolean constainTax) {


        List<String> ret = Lists.newArrayList();
        Map<String, Tuple2<BigDecimal[], BigDecimal[]>> splitResult = Maps.newHashMap();

        // 所有的分组组合，然后根据他们的金额进行拆分
        List<BigDecimal> subList = Lists.newArrayList();

        // 计算各分组中，明细实际支付之和
        BigDecimal total = ZERO;
        // One rounded payable sum per group, in the map's iteration order, and these become the
        // weights for the group-level split. keySet and values iterate in matching order, so rate
        // strings line up with these sums.
        for (List<OrdSalesbillInterfaceItemEntity> dicountItems : result.values()) {
            BigDecimal tmp = dicountItems
                    .stream()
                    .map(item -> getActualPay(item, constainTax))
                    .reduce(ZERO, BigDecimal::add)
                    .setScale(2, BigDecimal.ROUND_HALF_UP);

            subList.add(tmp);

            total = total.add(tmp);
        }

        // 首先将折扣金额拆分到每组明细之和中
        BigDecimal[] sublistArray = subList.toArray(new BigDecimal[subList.size()]);
        // 可能出现的零税额的处理
        int originLength = sublistArray.length;

        // Groups whose share would produce under one cent of tax are left out, and the remaining
        // groups share all of waitForSplit. fillGroupResult puts each share back at its group's position.
        BigDecimal[] toSplitSublist = preSplitWithDiffRate(sublistArray, waitForSplit, result.keySet().toArray(new String[result.keySet().size()]));

        // At group level the rate is ZERO, so every tax is zero and only the amounts in _1 matter.
        // For the same reason, no share counts as normal in the final merge step, and nothing is
        // moved between groups.
        Tuple2<BigDecimal[], BigDecimal[]> ret1 = splitAmountWithRate(toSplitSublist, waitForSplit, ZERO, constainTax);
        //filledResult
        ret1 = fillGroupResult(ret1, sublistArray, toSplitSublist);

        // 按照每组明细之和拆分出来的金额，再拆分到明细中
        BigDecimal[] toSplit = ret1._1;
        // i walks the groups in the same order as sublistArray, so toSplit[i] is this group's
        // share.
        int i = 0;
        for (Map.Entry<String, List<OrdSalesbillInterfaceItemEntity>> entry : result.entrySet()) {

            String taxRate = entry.getKey();

            // 每组内的明细项的实际支付金额
            BigDecimal[] item = entry.getValue()
                    .stream()
                    .map(m -> getActualPay(m, constainTax))
                    .collect(Collectors.toList())
                    .toArray(new BigDecimal[entry.getValue().size()]);

            int origin = item.length;
            // 可能出现的零税额的处理
            BigDecimal[] toSplitItem = preSplit(item, toSplit[i], taxRate);
            // The group's share is split over its kept items at the group's own rate, parsed back
            // from the key.
            Tuple2<BigDecimal[], BigDecimal[]> subResult = splitAmountWithRate(toSplitItem, toSplit[i], new BigDecimal(taxRate), constainTax);
            //filledResult
            Tuple2<BigDecimal[], BigDecimal[]> filledResult = fillResult(subResult, origin);
            // fillResult puts zeros back for the items preSplit dropped, so each array again has
            // one entry per item.
            splitResult.put(entry.getKey(), filledResult);
            i++;
        }

        return splitResult;
    }

    /**
     * 拆分到明细项的金额预处理
     * @param item         明细项数组
     * @param toSplit      待拆分的金额
     * @param taxRate      税率
     * @return 经处理，剔除零税率时，取剔除零税率后的数组；否则取原数组
     */
    private BigDecimal[] preSplit(BigDecimal[] item, BigDecimal toSplit, String taxRate) {
        // The last item is the largest one, and it is kept aside as the fallback if every item
        // would be dropped. Groups are never empty, because splitByTaxRate creates a list only
        // when it has an item.
        BigDecimal[] maxItem = new BigDecimal[]{item[item.length - 1]};

        BigDecimal subTotal = total(item);
        // The filter runs only when the total can be divided by. subTotal is taken once over the
        // full group and is not recomputed as items are dropped.
        if (subTotal.compareTo(ZERO) != 0) {
            // Only the current first item is tested, so just a leading run is removed, and the
            // first item that passes stops the loop. divide(subTotal, 4) is the rounding-mode
            // overload: mode 4 is ROUND_HALF_UP, and the result keeps the dividend's scale.
            // Zero-rate groups are never filtered. Example: an item of 1.00 in a group totalling
            // 1000.00, with 5.00 to split at rate 0.13, gives 0.000650, which is under 0.01, so it
            // is dropped.
            while (item.length > 0 &&
                    item[0].multiply(toSplit).multiply(new BigDecimal(taxRate)).divide(subTotal, 4).compareTo(new BigDecimal("0.01")) < 0 &&
                    new BigDecimal(taxRate).compareTo(ZERO) != 0) {

                logger.warn("可能会出现零税率，剔除零税率明细，明细金额{}", item[0]);
                BigDecimal[] tmp = new BigDecimal[item.length - 1];
                System.arraycopy(item, 1, tmp, 0, item.length - 1);
                item = tmp;
            }
        }
        return item.length > 0 ? item : maxItem;
    }
    /**
     * 计算税额
     */
    public static BigDecimal computerTaxAmount(BigDecimal amount, BigDecimal taxRate, boolean containsTax) {

        // Without tax, the tax is amount × rate. With tax, it is amount × rate / (1 + rate),
        // computed to ten places and then rounded half-up to cents. Example: 100.00 at 0.13 gives
        // 13.00 without tax, and 11.50 when the 100.00 already includes tax.
        BigDecimal taxAmount = ZERO;

        if (!containsTax) {
            taxAmount = amount.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
        } else {
            taxAmount = amount.multiply(taxRate)
                    .divide(taxRate.add(ONE), 10, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP);
            // When the inclusive formula rounds to zero, the exclusive one is used instead.
            // Example: 0.04 at 0.13 gives 0.0046, rounded to 0.00, inclusively, but 0.0052,
            // rounded to 0.01, exclusively. An amount of zero still yields zero.
            if(taxAmount.compareTo(ZERO)==0) {
                logger.warn("出现零税额,需重新调整税额..");
                taxAmount = amount.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
                logger.info("调整后的税额 {}", formatDecimal(taxAmount,2));
            }
        }
        return taxAmount;
    }
    /**
     * 按比例拆分前，剔除会出现零税额的分组
     */
    private BigDecimal[] preSplitWithDiffRate(BigDecimal[] item, BigDecimal toSplit, String[] taxRate) {
        // Unlike preSplit, each group is tested on its own, so a group in the middle can be left
        // out too. Example: sums 1.00 and 999.00 at 0.13, with 5.00 to split and a total of
        // 1000.00, give 0.000650 (dropped) and 0.649350 (kept), so the second group receives all
        // 5.00. If no group passes, the last and largest group takes everything.
        BigDecimal[] maxItem = new BigDecimal[]{item[item.length - 1]};
        BigDecimal subTotal = total(item);
        List<BigDecimal> checkedSplit = Lists.newArrayList();
        for (int i = 0; i < item.length; i++) {

            if (item[i].multiply(toSplit).multiply(new BigDecimal(taxRate[i])).divide(subTotal, 4).compareTo(new BigDecimal("0.01")) < 0 &&
                    new BigDecimal(taxRate[i]).compareTo(ZERO) != 0) {
                logger.warn("可能会出现零税额，剔除零税额明细，明细金额{}", item[i]);

            } else {
                checkedSplit.add(item[i]);
            }
        }

        BigDecimal[] toSplitItem = checkedSplit.size() > 0 ? checkedSplit.toArray(new BigDecimal[checkedSplit.size()]) : maxItem;

        return toSplitItem;
    }

    /**
     * 将分组拆分结果还原到原分组位置，被剔除的分组补零
     */
    private Tuple2<BigDecimal[], BigDecimal[]> fillGroupResult(Tuple2<BigDecimal[], BigDecimal[]> subResult, BigDecimal[] groups, BigDecimal[] kept) {
        // k points at the next kept entry, and it advances only on a match; every unmatched
        // position gets ZERO amount and tax. In the fallback case the single kept entry is the
        // last group, so it lands in the last position.
        BigDecimal[] discountRet = new BigDecimal[groups.length];
        BigDecimal[] discountTaxRet = new BigDecimal[groups.length];
        // Kept entries are the same objects as in groups, in the same order, so they are matched by reference.
        for (int j = 0, k = 0; j < groups.length; j++) {
            boolean isKept = k < kept.length && kept[k] == groups[j];
            discountRet[j] = isKept ? subResult._1[k] : ZERO;
            discountTaxRet[j] = isKept ? subResult._2[k++] : ZERO;
        }
        return Tuple.of(discountRet, discountTaxRet);
    }

    /**
     * Sums the values and rounds half-up to cents; an empty array gives 0.00.
     */
    public static BigDecimal total(BigDecimal[] list) {

        return Arrays.stream(list).reduce(ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_HALF_UP);
    }
    /**
     * 按比例拆分后，将剔除的明细补零还原到原长度
     */
    public Tuple2<BigDecimal[], BigDecimal[]> fillResult(Tuple2<BigDecimal[], BigDecimal[]> subResult, int origin) {

        BigDecimal[] discount = subResult._1;
        BigDecimal[] discountTax = subResult._2;

        BigDecimal[] discountRet = new BigDecimal[origin];
        BigDecimal[] discountTaxRet = new BigDecimal[origin];

        // Padding goes at the front because preSplit drops only leading items. Example: origin 4
        // with shares [a, b] gives [0, 0, a, b], and a single fallback share for the largest item
        // lands last.
        for (int j = 0; j < origin - discount.length; j++) {
            discountRet[j] = ZERO;
            discountTaxRet[j] = ZERO;
        }

        System.arraycopy(discount, 0, discountRet, origin - discount.length, discount.length);
        System.arraycopy(discountTax, 0, discountTaxRet, origin - discountTax.length, discountTax.length);

        return Tuple.of(discountRet, discountTaxRet);
    }
    /**
     * 拆分折扣金额到明细中
     */
    public Tuple2<BigDecimal[], BigDecimal[]> splitAmountWithRate(BigDecimal[] infoArea, BigDecimal waitForSplit, BigDecimal taxRate, boolean constainTax) {

        // Each weight gets its proportion of waitForSplit, plus a tax on that share. Leftover
        // cents of amount and of tax are then adjusted starting at index 0, which after sorting is
        // the smallest weight. The arrays keep infoArea's length and order.
        BigDecimal[] repairAhouAmt = new BigDecimal[infoArea.length];
        BigDecimal[] repairTaxAmt = new BigDecimal[infoArea.length];

        BigDecimal factRepairAmt = new BigDecimal("0");
        BigDecimal factRepairTax = ZERO;

        BigDecimal ftTax;

        // ftTax is the target tax for the whole amount, and the per-share taxes are corrected
        // toward it.
        if (!constainTax) {
            ftTax = waitForSplit.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
        } else {
            // divide with only a rounding mode keeps waitForSplit's scale. Example: 11.30 at 0.13
            // gives 11.30 − 10.00 = 1.30.
            ftTax = waitForSplit.subtract(waitForSplit.divide(ONE.add(taxRate), BigDecimal.ROUND_HALF_UP));
        }

        int count = repairAhouAmt.length;
        BigDecimal totalArea = ZERO;
        for (int i = 0; i < count; i++) {
            totalArea = totalArea.add(infoArea[i]);
        }
        //每一个明细分摊的金额
        for (int i = 0; i < count; i++) {
            BigDecimal oaHouArea = infoArea[i];
            if (totalArea.compareTo(ZERO) != 0) {
                // Rounding down keeps each positive share under a cent short. Example: 10.00 over
                // weights 1, 1, 1 gives 3.33 each, 9.99 in all. A zero total gives every share
                // zero and leaves the whole amount as oddment.
                repairAhouAmt[i] = oaHouArea.multiply(waitForSplit).divide(totalArea, 2, BigDecimal.ROUND_DOWN);
            } else {
                repairAhouAmt[i] = ZERO;
            }
            if (!constainTax) {
                // Tax is taken on the rounded-down share before the cent repair below. Example:
                // 3.33 at 0.13 gives 0.4329, rounded down to 0.43.
                repairTaxAmt[i] = repairAhouAmt[i].multiply(taxRate).setScale(2, BigDecimal.ROUND_DOWN);
            } else {
                repairTaxAmt[i] = repairAhouAmt[i].subtract(repairAhouAmt[i].divide(ONE.add(taxRate), BigDecimal.ROUND_HALF_UP));
            }
            factRepairAmt = factRepairAmt.add(repairAhouAmt[i]);
            factRepairTax = factRepairTax.add(repairTaxAmt[i]);
        }

        //折扣金额/折扣税额的尾差
        BigDecimal repairOddmentAmt = factRepairAmt.subtract(waitForSplit);
        BigDecimal repariOddmentTax = factRepairTax.subtract(ftTax);

        // Oddments are counted in whole cents, and intValue drops anything finer. In the example,
        // 9.99 against 10.00 is one cent short, and three taxes of 0.43 make 1.29 against a target
        // of 1.30, also one cent short.
        int repairInt = repairOddmentAmt.multiply(new BigDecimal("100")).abs().intValue();
        int repairTaxInt = repariOddmentTax.multiply(new BigDecimal("100")).abs().intValue();
        // At most one cent per share can be repaired; a larger gap throws DiscountHandleException.
        // In the example, index 0 becomes 3.34.
        if (repairInt <= count && repairInt > 0) {
            //负数，加一分
            if (repairOddmentAmt.compareTo(ZERO) < 0) {
                for (int i = 0; i < count && repairInt > 0; i++) {
                    // This is a single pass that gives each share at most one cent. A share is
                    // passed over if the new value would equal its own weight.
                    if (infoArea[i].compareTo(repairAhouAmt[i].add(new BigDecimal("0.01"))) != 0) {
                        repairAhouAmt[i] = repairAhouAmt[i].add(new BigDecimal("0.01"));
                        repairInt -= 1;
                    }
                }
            } else {
                for (int i = 0; i < count && repairInt > 0; i++) {
                    if (infoArea[i].compareTo(repairAhouAmt[i].subtract(new BigDecimal("0.01"))) != 0) {
                        repairAhouAmt[i] = repairAhouAmt[i].subtract(new BigDecimal("0.01"));
                        repairInt -= 1;
                    }
                }
            }

        } else if (repairInt != 0) {
            throw new DiscountHandleException("非法操作！");
        }
        //税额精度处理
        if (repairTaxInt <= count && repairTaxInt > 0) {
            //负数，加一分
            if (repariOddmentTax.compareTo(ZERO) < 0) {

                // Tax cents go to the first repairTaxInt shares, one each, with no check. In the
                // example, index 0's tax becomes 0.44.
                for (int i = 0; i < repairTaxInt; i++) {
                    repairTaxAmt[i] = repairTaxAmt[i].add(new BigDecimal("0.01"));
                }
            } else {

                for (int i = 0; i < repairTaxInt; i++) {
                    repairTaxAmt[i] = repairTaxAmt[i].subtract(new BigDecimal("0.01"));
                }
            }

        } else if (repairTaxInt != 0) {
            throw new DiscountHandleException("拆分折扣失败！");
        }

        /**
         * 如果明细中出现零税额或零金额（二者不同时为零），则将其折扣合并到正常明细中
         */
        List<Tuple2<BigDecimal, BigDecimal>> adjust = Lists.newArrayList();
        // A share is listed for adjustment when exactly one of its amount and tax is zero (product
        // zero, sum non-zero). It is normal when both are non-zero, and a share with both zero is
        // in neither list.
        List<Integer> adjustIndex = Lists.newArrayList();
        List<Integer> normalIndex = Lists.newArrayList();
        for (int i = 0; i < repairAhouAmt.length; i++) {
            if (repairAhouAmt[i].multiply(repairTaxAmt[i]).compareTo(ZERO) == 0) {
                if (repairAhouAmt[i].add(repairTaxAmt[i]).compareTo(ZERO) != 0) {
                    adjust.add(Tuple.of(repairAhouAmt[i], repairTaxAmt[i]));
                    adjustIndex.add(i);
                }

            } else {
                normalIndex.add(i);
            }
        }

        // When there are more odd shares than normal ones, the normal shares take them
        // round-robin, and the outer loop repeats passes until all are moved. With no normal
        // shares nothing moves, and the odd values stay.
        if (adjustIndex.size() > normalIndex.size()) {
            for (int i = 0, k = 0; k < adjustIndex.size() && normalIndex.size() != 0; ) {
                for (int j = 0; j < normalIndex.size() && k < adjustIndex.size(); j++, k++) {
                    repairAhouAmt[normalIndex.get(j)] = repairAhouAmt[normalIndex.get(j)].add(repairAhouAmt[adjustIndex.get(k)]);
                    repairTaxAmt[normalIndex.get(j)] = repairTaxAmt[normalIndex.get(j)].add(repairTaxAmt[adjustIndex.get(k)]);
                    repairAhouAmt[adjustIndex.get(k)] = ZERO;
                    repairTaxAmt[adjustIndex.get(k)] = ZERO;
                }
            }
        } else {
            // Otherwise the i-th odd share is folded into the i-th normal share. Example: amounts
            // [0.05, 10.00] with taxes [0.00, 1.30] become [0, 10.05] with taxes [0, 1.30].
            for (int j = 0, i = 0; i < adjustIndex.size(); i++, j++) {
                repairAhouAmt[normalIndex.get(j)] = repairAhouAmt[normalIndex.get(j)].add(repairAhouAmt[adjustIndex.get(i)]);
                repairTaxAmt[normalIndex.get(j)] = repairTaxAmt[normalIndex.get(j)].add(repairTaxAmt[adjustIndex.get(i)]);
                repairAhouAmt[adjustIndex.get(i)] = ZERO;
                repairTaxAmt[adjustIndex.get(i)] = ZERO;

            }
        }

        return Tuple.of(repairAhouAmt, repairTaxAmt);
    }

}
