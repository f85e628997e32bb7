/*
 * Merges the items of several sales bills into one new bill while keeping track of which source
 * documents feed each resulting item. merge keeps the EXT25 extension value and delegates to
 * mergeBillItems. mergeBillItems sorts items into SI/RI/PA/MA buckets, sums their net amounts and
 * branches on the sign of the total. A positive total runs a three-step grouping merge followed by
 * tail-difference folding; a negative total is negated, merged the same way, then negated back.
 * The sourceInfos map, keyed by item id, is read and rewritten by almost every helper, so every
 * change of item ids is paired with a rekeying of that map. At the end, zero lines are removed,
 * quantities and amounts are recalculated, and final ids come from IDSequence.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.customization.xufuji;

import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.IBillMerger;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.customization.util.ItemUtil;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillInfo;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillMergeDto;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.utils.Amortizer;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.utils.BillCalculator;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.utils.BillUtil;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.utils.MergeUtil;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.utils.ReflectUtil;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.utils.SourceInfoUtil;
import com.calnelor.phoenix.bill.component.xufuji.server.sequence.IDSequence;
import com.calnelor.phoenix.bill.component.xufuji.typehandler.BillExtendMap;
import com.calnelor.receipt.dto.config.CombinationField;
import com.calnelor.receipt.dto.config.SourceDto;
import com.calnelor.receipt.exception.MergeException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean implementing the bill merger contract. Per-call state lives in locals and in the
 * passed config: mergeBillItems writes discountRate and a normalized calcMethod back onto that
 * config object, and later steps read them from there.
 */
@Component
public class XufujiMerger implements IBillMerger<XufujiMergerConfig> {

    private static final Logger log = LoggerFactory.getLogger(XufujiMerger.class);

    /**
     * Appended after every field value in getItemId, including the last one, so a key built from
     * two fields ends with two separators.
     */
    private final String ITEM_ID_SEPARATOR = "    ";

    /**
     * Number of decimal places divide keeps (HALF_UP), so ratios such as discount rates and
     * amortization units stay precise until amounts are rounded to two places.
     */
    private final int SCALE = 32;

    private final int AMOUNT_SCALE = 2;

    /**
     * Supplies the final ids at the end of mergeBillItems: one for the bill, one batch number
     * shared by its items, and one per item.
     */
    @Autowired
    private IDSequence idSequence;

    @Override
    public BillMergeDto merge(XufujiMergerConfig config, BillMergeDto input) {
        BillExtendMap json = input.getBody().get(0).getMain().getExtendJson();
        // A null map gives an empty string; a map without the key gives null, and that null is
        // written back unchanged.
        String discountRate = json == null ? "" : (String) json.get("EXT25");
        // -----------------------------------------------------
        BillMergeDto res = mergeBillItems(input, config);
        // -----------------------------------------------------
        json = res.getBody().get(0).getMain().getExtendJson();
        // The result main may carry no extension map, so one is created before the value is put.
        if (json == null) { json = new BillExtendMap(); }
        json.put("EXT25", discountRate);
        res.getBody().get(0).getMain().setExtendJson(json);
        return res;
    }

    /**
     * Does the whole merge. It validates and buckets items, chooses the positive or negative path
     * by the sign of the summed net amount, drops zero lines, fits discounts and quantities,
     * recalculates amounts, and builds a single result bill. It receives sourceInfos from the
     * input, or builds it when absent, and returns it rekeyed to the new item ids.
     */
    private BillMergeDto mergeBillItems(BillMergeDto input, XufujiMergerConfig config) {

        List<BillInfo> body = input.getBody();

        // Each item must carry one of the four type codes. Any other code throws MergeException
        // with code RECEIPT492, and a null code makes the String switch throw
        // NullPointerException.
        List<OrdSalesbillItemEntity> itemsSi = new ArrayList<>();
        List<OrdSalesbillItemEntity> itemsRi = new ArrayList<>();
        List<OrdSalesbillItemEntity> itemsPa = new ArrayList<>();
        List<OrdSalesbillItemEntity> itemsMa = new ArrayList<>();

        body.forEach(billInfo -> {
            billInfo.getItems().forEach(item -> {
                switch (item.getSpecialItemType()) {
                    case "SI": itemsSi.add(item);
                        break;
                    case "RI": itemsRi.add(item);
                        break;
                    case "PA": itemsPa.add(item);
                        break;
                    case "MA": itemsMa.add(item);
                        break;
                    default: throw new MergeException("Xufuji: 业务单类别无法识别，应为SI:销项,RI:退项,PA:正调整单,MA:负调整单，当前为：【" + item.getSpecialItemType() + "】", "RECEIPT492");
                }
            });
        });

        // Decides whether the tax-exclusive or tax-inclusive amount family drives every sum, sign
        // test and tail check below.
        boolean isWithoutTax = config.isWithoutTax();

        BigDecimal sumAll, sumSi, sumRi, sumPa, sumMa;
        if (isWithoutTax) {
            sumSi = sumNetAmountWithoutTax(itemsSi);
            sumRi = sumNetAmountWithoutTax(itemsRi);
            sumPa = sumNetAmountWithoutTax(itemsPa);
            sumMa = sumNetAmountWithoutTax(itemsMa);
        } else {
            sumSi = sumNetAmountWithTax(itemsSi);
            sumRi = sumNetAmountWithTax(itemsRi);
            sumPa = sumNetAmountWithTax(itemsPa);
            sumMa = sumNetAmountWithTax(itemsMa);
        }

        // The sign of sumAll picks the branch. For example, SI 100, RI -30, PA 5 and MA -10 give
        // sumSiRi 70, sumPaMa -5 and sumAll 65, so the positive path runs.
        BigDecimal sumSiRi = sumSi.add(sumRi);
        BigDecimal sumPaMa = sumPa.add(sumMa);
        sumAll = sumSiRi.add(sumPaMa);

        Map<Long, Set<SourceDto>> sourceInfos = input.getSourceInfos();

        // Helpers below look up source sets by item id, so when the input has none, a map is built
        // from the four item lists.
        if (sourceInfos == null || sourceInfos.isEmpty()) {
            sourceInfos = SourceInfoUtil.initSouceInfos(itemsSi, itemsRi, itemsPa, itemsMa);
        }

        List<OrdSalesbillItemEntity> itemsResult = new ArrayList<>();

        // Positive total: items are renumbered, then merged either with adjustments folded in (not
        // checked) or with adjustments amortized afterwards (checked).
        if (sumAll.compareTo(BigDecimal.ZERO) > 0) {

            Map<Long, Set<SourceDto>> sourceInfosNew = new HashMap<>(sourceInfos.size());
            Map<Long, Set<SourceDto>> finalSourceInfos = sourceInfos;
            // Temporary ids count up from this fixed base in SI, RI, PA, MA order, and each item's
            // source set is moved to its new id. Three items become base+1, base+2 and base+3, for
            // example. A one-element array is used because the lambda can only capture effectively
            // final locals.
            long[] newId = {2_100_000_000};
            Stream.of(itemsSi.stream(), itemsRi.stream(), itemsPa.stream(), itemsMa.stream())
                  .flatMap(stream -> stream)
                  .forEach(x -> {
                    newId[0] += 1;
                    sourceInfosNew.put(newId[0], finalSourceInfos.get(x.getId()));
                    x.setId(newId[0]);
            });
            sourceInfos = sourceInfosNew;
            // ----------------------- Special for checked (正红字发票功能) ------------------------
            if (!config.isChecked()) {
                // In the non-checked mode, positive adjustments join the sales items and negative
                // adjustments join the return items, so the grouping steps offset them directly.
                itemsSi.addAll(itemsPa);
                itemsRi.addAll(itemsMa);

                // The overall outer discount rate is taken from tax-inclusive totals regardless of
                // isWithoutTax, and stored on config for fitDiscountRate. For example, a discount
                // of 10 on an amount of 200 gives 0.05. A zero amount total makes divide throw
                // ArithmeticException.
                BigDecimal discountValue = Stream.concat(itemsSi.stream(), itemsRi.stream()).map(item -> item.getOuterDiscountWithTax()).reduce(BigDecimal.ZERO, BigDecimal::add);
                BigDecimal amountValue = Stream.concat(itemsSi.stream(), itemsRi.stream()).map(item -> item.getAmountWithTax()).reduce(BigDecimal.ZERO, BigDecimal::add);
                BigDecimal discountRate = divide(discountValue, amountValue);
                config.setDiscountRate(discountRate);
                // ----------------------- 完整版，内部过滤 ------------------------
                itemsResult = mergeBillItemsOne(itemsSi, itemsRi, config, sourceInfos);
                // Tail differences are folded using sumAll, which here includes the adjustments,
                // so the largest positive item receives them.
                itemsResult = processTailDiff(itemsResult, isWithoutTax, sourceInfos, sumAll);

                checkSignAndThrowException(config, itemsResult);
            } else {
                // Checked mode rejects a positive adjustment total, naming the first bill's
                // purchaser and seller in the message. Otherwise only the sales and return items
                // go through the three-step merge, and the non-positive adjustments are then
                // spread over the result as extra discount.
                if (sumPaMa.compareTo(BigDecimal.ZERO) > 0) {
                    log.info("蓝字发票存在正折扣（折扣冲抵后，借贷项折扣汇总金额>0）");
                    OrdSalesbillEntity main = body.get(0).getMain();
                    String purchaserName = main.getPurchaserName();
                    String sellerName = main.getSellerName();
                    throw new MergeException(
                            "购方:" + purchaserName
                           +" 销方:" + sellerName
                           +"。蓝字发票存在正折扣（折扣冲抵后，借贷项折扣汇总金额>0）"
                    );
                }

                List<OrdSalesbillItemEntity> itemsSiRiAfterOne = mergeBillItemsOne(itemsSi, itemsRi, config, sourceInfos);
                itemsSiRiAfterOne = processTailDiff(itemsSiRiAfterOne, isWithoutTax, sourceInfos, sumAll);
                checkSignAndThrowException(config, itemsSiRiAfterOne);

                // Passes the adjustments in their renumbered form; their source sets are already
                // under the new ids that the Amortizer will use.
                itemsResult = mergeBillItemsTwoChecked(itemsPa, itemsMa, itemsSiRiAfterOne, isWithoutTax, sourceInfos);
            }
            // ----------------------- Special for checked finished ------------------------
        } else if (sumAll.compareTo(BigDecimal.ZERO) < 0) {
            // Negative total: checked mode rejects a negative adjustment total. Everything is then
            // negated so the same positive merge logic can run, and the result is negated back at
            // the end.
            if (config.isChecked() && sumPaMa.compareTo(BigDecimal.ZERO) < 0) {
                OrdSalesbillEntity main = body.get(0).getMain();
                String purchaserName = main.getPurchaserName();
                String sellerName = main.getSellerName();
                throw new MergeException(
                        "购方:" + purchaserName
                                +" 销方:" + sellerName
                                +"。红字发票存在负折扣（折扣冲抵后，借贷项折扣汇总金额<0）"
                );
            }
            // -----------------------------------------------------------------
            negateItems(itemsSi);
            negateItems(itemsRi);
            negateItems(itemsPa);
            negateItems(itemsMa);

            // As in the non-checked positive path, adjustments join the sales and return lists,
            // but here this happens in both modes.
            itemsSi.addAll(itemsPa);
            itemsRi.addAll(itemsMa);

            // --------------------- 清空折扣 -----------------------------
            Consumer<OrdSalesbillItemEntity> resetItemsDiscount = item -> {
                // Folds each outer discount into the amounts and zeroes it. For example, an amount
                // of 100 with a discount of 10 becomes an amount of 90 with no discount. All three
                // outer discount fields must be non-null here.
                item.setAmountWithTax(item.getAmountWithTax().subtract(item.getOuterDiscountWithTax()));
                item.setAmountWithoutTax(item.getAmountWithoutTax().subtract(item.getOuterDiscountWithoutTax()));
                item.setTaxAmount(item.getTaxAmount().subtract(item.getOuterDiscountTax()));
                item.setOuterDiscountWithTax(BigDecimal.ZERO);
                item.setOuterDiscountWithoutTax(BigDecimal.ZERO);
                item.setOuterDiscountTax(BigDecimal.ZERO);
            };

            itemsSi.forEach(resetItemsDiscount);
            itemsRi.forEach(resetItemsDiscount);

            // --------------------- 负数处理完成，开始处理sourceInfo -----------------------------
            Consumer<SourceDto> negateSource = source -> {
                source.setAmountWithTax(source.getAmountWithTax().negate());
                source.setAmountWithoutTax(source.getAmountWithoutTax().negate());
                source.setTaxAmount(source.getTaxAmount().negate());

                if (source.getInnerDiscountWithTax() != null) {
                    source.setInnerDiscountWithTax(source.getInnerDiscountWithTax().negate());
                }
                if (source.getInnerDiscountWithoutTax() != null) {
                    source.setInnerDiscountWithoutTax(source.getInnerDiscountWithoutTax().negate());
                }
                if (source.getInnerDiscountTax() != null) {
                    source.setInnerDiscountTax(source.getInnerDiscountTax().negate());
                }
                if (source.getOuterDiscountTax() != null) {
                    source.setOuterDiscountTax(source.getOuterDiscountTax().negate());
                }
                if (source.getOuterDiscountWithoutTax() != null) {
                    source.setOuterDiscountWithoutTax(source.getOuterDiscountWithoutTax().negate());
                }
                if (source.getOuterDiscountWithTax() != null) {
                    source.setOuterDiscountWithTax(source.getOuterDiscountWithTax().negate());
                }
            };

            // Renumbers only these two lists, since the adjustments were added to them. Each
            // item's source set is negated as it moves, so every item id must have a set, or
            // forEach on null throws.
            Map<Long, Set<SourceDto>> sourceInfosNew = new HashMap<>(sourceInfos.size());
            Map<Long, Set<SourceDto>> finalSourceInfos1 = sourceInfos;
            long[] newId = {2_100_000_000};
            Stream.of(itemsSi.stream(), itemsRi.stream())
                  .flatMap(stream -> stream)
                  .forEach(x -> {
                      newId[0] += 1;
                      Set<SourceDto> value = finalSourceInfos1.get(x.getId());
                      value.forEach(negateSource);
                      sourceInfosNew.put(newId[0], value);
                      x.setId(newId[0]);
            });

            sourceInfos = sourceInfosNew;

            // --------------------- 进行正数合并 -----------------------------
            itemsResult = mergeBillItemsOne(itemsRi, itemsSi, config, sourceInfos);
            itemsResult = processTailDiff(itemsResult, isWithoutTax, sourceInfos, sumAll);
            checkSignAndThrowException(config, itemsResult);

            // --------------------- 数值取反 + sourceInfo negate -----------------------------
            negateItems(itemsResult);

            // Only ids of surviving result items are copied into the new map, so entries for items
            // merged away are dropped here. Each result id must still have a set.
            Map<Long, Set<SourceDto>> sourceInfosNew1 = new HashMap<>(sourceInfos.size());
            Map<Long, Set<SourceDto>> finalSourceInfos2 = sourceInfos;
            itemsResult.forEach(x -> {
                Set<SourceDto> value = finalSourceInfos2.get(x.getId());
                value.forEach(negateSource);
                sourceInfosNew1.put(x.getId(), value);
            });
            sourceInfos = sourceInfosNew1;

            // Runs a second time on the restored negative values; with sumAll below zero it folds
            // tail differences into the most negative item.
            itemsResult = processTailDiff(itemsResult, isWithoutTax, sourceInfos, sumAll);
        } else {
            // A zero total clears sourceInfos before throwing. When the input supplied a non-empty
            // map, this is the caller's own map.
            sourceInfos.clear();
            throw new MergeException("Xufuji: 所有业务单总金额不可以为0");
        }

        // Zero-net lines are split off. If every line is zero, the first one is kept so the bill
        // is not empty, and the remaining zero lines hand their sources to it. An empty result
        // with no zero lines makes get(0) throw.
        List<OrdSalesbillItemEntity> zeroItems = itemsResult.stream().filter(x -> (isWithoutTax ? getNetAmountWithoutTax(x) : getNetAmountWithTax(x)).compareTo(BigDecimal.ZERO) == 0).collect(Collectors.toList());
        itemsResult = itemsResult.stream().filter(x -> (isWithoutTax ? getNetAmountWithoutTax(x) : getNetAmountWithTax(x)).compareTo(BigDecimal.ZERO) != 0).collect(Collectors.toList());

        if (itemsResult.isEmpty()) {
            itemsResult.add(zeroItems.get(0));
            zeroItems = zeroItems.stream().skip(1).collect(Collectors.toList());
        }

        // 将金额为0的业务单 sourceDto 归集到最终的明细上
        SourceInfoUtil.mergeItemSourceInfos(itemsResult.get(0), zeroItems, sourceInfos);
        // Called after the zero lines' sources have been merged onto the first item, so the shrink
        // sees the final grouping.
        SourceInfoUtil.shrinkSourceInfos(sourceInfos);

        itemsResult = deleteZeroAmount(itemsResult, isWithoutTax, sourceInfos);

        // Restores a gross amount plus discount on each line from the rate computed during the
        // non-checked positive path; other paths leave amounts as merged.
        if (!config.isChecked() && sumAll.compareTo(BigDecimal.ZERO) > 0) {
            fitDiscountRate(itemsResult, config);
        }

        String calcMethod = config.getCalcMethod();

        // Any value other than the four known methods is replaced by BY_QUANTITY_I and written
        // back to config, because getCalculator and checkSignAndThrowException read config rather
        // than this local. A null method makes equals throw NullPointerException.
        if (!calcMethod.equals("BY_PRICE_I")
                && !calcMethod.equals("BY_PRICE")
                && !calcMethod.equals("BY_QUANTITY_I")
                && !calcMethod.equals("BY_QUANTITY")) {
            calcMethod = "BY_QUANTITY_I";
            config.setCalcMethod("BY_QUANTITY_I");
        }

        // For BY_PRICE_I, each item is first recalculated from its unit price, on the tax side
        // matching isWithoutTax, before quantities are rounded below.
        if (calcMethod.equals("BY_PRICE_I")) {
            BillCalculator calculator = new BillCalculator();

            if (isWithoutTax) {
                calculator.setPriceMethod(BillCalculator.PriceMethod.WITHOUT_TAX);
            } else {
                calculator.setPriceMethod(BillCalculator.PriceMethod.WITH_TAX);
            }

            calculator.setCalcBase(BillCalculator.CalcBase.BY_UNITPRICE);
            itemsResult.forEach(item -> calculator.recalcItem(item));
        }

        // The integer variants round quantities to whole numbers (HALF_UP), and any magnitude up
        // to 1 becomes ±1 following the sign of amountWithTax. For example, 0.4 with amount 12.00
        // becomes 1, 2.5 becomes 3, -2.5 becomes -3, and 0 with a zero amount becomes -1.
        if (calcMethod.equals("BY_PRICE_I")
                || calcMethod.equals("BY_QUANTITY_I")) {
            itemsResult.forEach(item -> {
                if (item.getQuantity() != null) {
                    if (item.getQuantity().abs().compareTo(BigDecimal.ONE) <= 0) {
                        if (item.getAmountWithTax().compareTo(BigDecimal.ZERO) > 0) {
                            item.setQuantity(BigDecimal.ONE);
                        } else {
                            item.setQuantity(BigDecimal.ONE.negate());
                        }
                    } else {
                        item.setQuantity(item.getQuantity().setScale(0, RoundingMode.HALF_UP));
                    }
                }
            });
        }

        // For quantity-based methods, a zero quantity becomes ±1 by the sign of amountWithTax, so
        // the calculator never divides by it. Quantities must be non-null here.
        if (config.getCalcMethod().equals("BY_QUANTITY")
                || config.getCalcMethod().equals("BY_QUANTITY_I")) {
            for (OrdSalesbillItemEntity item : itemsResult) {
                if (item.getQuantity().compareTo(BigDecimal.ZERO) == 0) {
                    if (item.getAmountWithTax().compareTo(BigDecimal.ZERO) > 0) {
                        item.setQuantity(BigDecimal.ONE);
                    } else {
                        item.setQuantity(BigDecimal.ONE.negate());
                    }
                }
            }
        }

        // --------------------- 全部处理完再处理金额 -----------------------------
        BillCalculator calculatorAll = getCalculator(config);
        // Amounts are recalculated only after all quantity changes above, so the calculator sees
        // the final quantities; the settings come from getCalculator.
        calculatorAll.doAllFixed(itemsResult);

        // --------------------- debug info -----------------------------
        BigDecimal sumWithoutTax = sumNetAmountWithoutTax(itemsResult);
        BigDecimal sumWithTax = sumNetAmountWithTax(itemsResult);
        BigDecimal sumAllAfter;
        if (isWithoutTax) {
            sumAllAfter = sumWithoutTax;
        } else {
            sumAllAfter = sumWithTax;
        }
        log.info("Before: {}; After: {}; WithoutTax: {}; WithTax: {}", sumAll, sumAllAfter, sumWithoutTax, sumWithTax);

        // --------------------- generate results -----------------------------
        BillMergeDto res = new BillMergeDto();
        BillInfo billInfo = new BillInfo();
        // The new bill is derived from the first input bill's main record and the merged items.
        // Its remark joins the remarks of every input main record.
        billInfo.setMain(BillUtil.generateNewBill(body.get(0).getMain(), itemsResult));

        List<OrdSalesbillEntity> collect = body.stream().map(b -> b.getMain()).collect(Collectors.toList());
        StringBuilder builder = MergeUtil.joinRemark(collect);
        OrdSalesbillEntity main = billInfo.getMain();
        main.setRemark(builder.toString());
        log.info("builder:{}", builder.toString());

        billInfo.setItems(itemsResult);

        List<BillInfo> billInfos = new ArrayList<>(1);
        billInfos.add(billInfo);
        Map<Long, Set<SourceDto>> newSourceInfos = new HashMap<>();
        Map<Long, Set<SourceDto>> finalSourceInfos1 = sourceInfos;
        // Assigns final ids. Each bill gets one id and one batch number, and each item gets a
        // fresh id, its bill id and that batch number. Source sets move from temporary ids to the
        // new ones; an item without a set maps to null.
        billInfos.forEach(bill -> {
            Long salesbillId = idSequence.nextId();
            bill.getMain().setId(salesbillId);
            Long batchNo = idSequence.nextId();
            bill.getItems().forEach(item -> {
                Long salesbillItemId = item.getId();
                Long newItemId = idSequence.nextId();
                Set<SourceDto> values = finalSourceInfos1.get(salesbillItemId);
                newSourceInfos.put(newItemId, values);
                item.setId(newItemId);
                item.setBillId(salesbillId);
                item.setBatchNo(batchNo);
            });
        });
        res.setBody(billInfos);
        res.setSourceInfos(newSourceInfos);

        return res;
    }

    /**
     * Removes lines that isTailDiff flags and adds their combined values into one remaining line.
     * That is the largest amount when sumAll is positive, otherwise the smallest. When every line
     * is a tail difference, the list of them is returned unchanged. For example, nets of 100.00,
     * 0.03 and 50.00 become 100.03 and 50.00.
     */
    private List<OrdSalesbillItemEntity> processTailDiff(List<OrdSalesbillItemEntity> itemsResult,
                                                         boolean isWithoutTax,
                                                         Map<Long, Set<SourceDto>> sourceInfos,
                                                         BigDecimal sumAll) {

        List<OrdSalesbillItemEntity> tailDiffs =
                itemsResult.stream().filter(x -> isTailDiff(x, isWithoutTax)).collect(Collectors.toList());

        if (!tailDiffs.isEmpty()) {
            itemsResult = itemsResult.stream().filter(x -> !isTailDiff(x, isWithoutTax)).collect(Collectors.toList());

            if (itemsResult.isEmpty()) {
                return tailDiffs;
            }

            // The accumulator starts as a zeroed copy of the first tail line, so it keeps that
            // line's descriptive fields and receives each tail line's amounts through
            // addQuantityOfTwoItem.
            OrdSalesbillItemEntity res = new OrdSalesbillItemEntity();
            BeanUtils.copyProperties(tailDiffs.get(0), res);
            ItemUtil.initZeroAmountItem(res);

            OrdSalesbillItemEntity sumItem = tailDiffs.stream().reduce(res, (x, y) -> ItemUtil.addQuantityOfTwoItem(x, y));
            OrdSalesbillItemEntity biggestItem = new OrdSalesbillItemEntity();

            // The amount compared is the gross amount on the chosen tax side. Comparisons are
            // strict, so among equal extremes the first line in list order wins.
            if (sumAll.compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal maxAmount = new BigDecimal(Double.MIN_VALUE);
                if (isWithoutTax) {
                    for (OrdSalesbillItemEntity item : itemsResult) {
                        if (item.getAmountWithoutTax().compareTo(maxAmount) > 0) {
                            biggestItem = item;
                            maxAmount = item.getAmountWithoutTax();
                        }
                    }
                } else {
                    for (OrdSalesbillItemEntity item : itemsResult) {
                        if (item.getAmountWithTax().compareTo(maxAmount) > 0) {
                            biggestItem = item;
                            maxAmount = item.getAmountWithTax();
                        }
                    }
                }
            } else {
                BigDecimal minAmount = new BigDecimal(Double.MAX_VALUE);
                if (isWithoutTax) {
                    for (OrdSalesbillItemEntity item : itemsResult) {
                        if (item.getAmountWithoutTax().compareTo(minAmount) < 0) {
                            biggestItem = item;
                            minAmount = item.getAmountWithoutTax();
                        }
                    }
                } else {
                    for (OrdSalesbillItemEntity item : itemsResult) {
                        if (item.getAmountWithTax().compareTo(minAmount) < 0) {
                            biggestItem = item;
                            minAmount = item.getAmountWithTax();
                        }
                    }
                }
            }

            // -------------------- 不加折扣了 -----------------
            if (biggestItem.getOuterDiscountWithoutTax() == null
                || biggestItem.getOuterDiscountWithoutTax().setScale(2, RoundingMode.HALF_UP).compareTo(BigDecimal.ZERO) == 0
                || biggestItem.getOuterDiscountWithTax().setScale(2, RoundingMode.HALF_UP).compareTo(BigDecimal.ZERO) == 0) {

                sumItem.setAmountWithoutTax(sumItem.getAmountWithoutTax().subtract(sumItem.getOuterDiscountWithoutTax()));
                sumItem.setAmountWithTax(sumItem.getAmountWithTax().subtract(sumItem.getOuterDiscountWithTax()));
                sumItem.setTaxAmount(sumItem.getTaxAmount().subtract(sumItem.getOuterDiscountTax()));

                sumItem.setOuterDiscountWithoutTax(BigDecimal.ZERO);
                sumItem.setOuterDiscountWithTax(BigDecimal.ZERO);
                sumItem.setOuterDiscountTax(BigDecimal.ZERO);
            }
            // -------------------- 不加折扣了 -----------------

            BigDecimal quantity = biggestItem.getQuantity();
            ItemUtil.addQuantityOfTwoItem(biggestItem, sumItem);
            biggestItem.setQuantity(quantity);
            // ---------------------------------------- 归集最小尾差的信息给到最大明细 ---------------------------------------
            SourceInfoUtil.mergeItemSourceInfos(biggestItem, tailDiffs, sourceInfos);
        }

        return itemsResult;
    }

    /**
     * Flags a line as a tail difference in any of these cases: at two places exactly one of the
     * tax-exclusive and tax-inclusive amounts is zero; exactly one outer discount is zero; there
     * is a tax-inclusive discount with a zero tax-inclusive amount; or the net on the chosen side
     * is within ±0.05. For example, amounts 0.004 and 0.01 round to 0.00 and 0.01, so the line is
     * flagged; a net of 0.06 is not.
     */
    private boolean isTailDiff(OrdSalesbillItemEntity item, boolean isWithoutTax) {

        BigDecimal amountWithoutTax = item.getAmountWithoutTax().setScale(2, RoundingMode.HALF_UP);
        BigDecimal amountWithTax = item.getAmountWithTax().setScale(2, RoundingMode.HALF_UP);

        if ((amountWithoutTax.compareTo(BigDecimal.ZERO) == 0 && amountWithTax.compareTo(BigDecimal.ZERO) != 0)
         || (amountWithoutTax.compareTo(BigDecimal.ZERO) != 0 && amountWithTax.compareTo(BigDecimal.ZERO) == 0)) {
            return true;
        }

        // The discount checks use unrounded values. When the tax-exclusive discount is present,
        // the tax-inclusive one must be non-null too.
        if (item.getOuterDiscountWithoutTax() != null) {
            BigDecimal outerDiscountWithoutTax = item.getOuterDiscountWithoutTax();
            BigDecimal outerDiscountWithTax = item.getOuterDiscountWithTax();

            if ((outerDiscountWithoutTax.compareTo(BigDecimal.ZERO) == 0 && outerDiscountWithTax.compareTo(BigDecimal.ZERO) != 0)
             || (outerDiscountWithoutTax.compareTo(BigDecimal.ZERO) != 0 && outerDiscountWithTax.compareTo(BigDecimal.ZERO) == 0)) {
                return true;
            }

            if (outerDiscountWithTax.compareTo(BigDecimal.ZERO) != 0 && amountWithTax.compareTo(BigDecimal.ZERO) == 0) {
                return true;
            }
        }

        BigDecimal netAmount = isWithoutTax ? getNetAmountWithoutTax(item) : getNetAmountWithTax(item);

        if (netAmount.abs().compareTo(new BigDecimal("0.05")) <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the final calculator. Unit prices use 15 decimal places. BY_PRICE works from the unit
     * price with 6-place quantities. BY_QUANTITY works from quantity with 6 places. The integer
     * variants and any other method work from quantity with 0 places and without the default
     * scale.
     */
    private BillCalculator getCalculator(XufujiMergerConfig config) {
        boolean isWithoutTax = config.isWithoutTax();

        BillCalculator calculator = new BillCalculator();

        if (isWithoutTax) {
            calculator.setPriceMethod(BillCalculator.PriceMethod.WITHOUT_TAX);
        } else {
            calculator.setPriceMethod(BillCalculator.PriceMethod.WITH_TAX);
        }

        calculator.setScaleUnitPrice(15);
        calculator.setScaleQuantity(6);

        if (config.getCalcMethod().equals("BY_PRICE")) {
            calculator.setCalcBase(BillCalculator.CalcBase.BY_UNITPRICE);
        } else if (config.getCalcMethod().equals("BY_QUANTITY")
                || config.getCalcMethod().equals("BY_QUANTITY_I")
                || config.getCalcMethod().equals("BY_PRICE_I")) {

            calculator.setCalcBase(BillCalculator.CalcBase.BY_QUANTITY);

            if (config.getCalcMethod().equals("BY_QUANTITY_I")
             || config.getCalcMethod().equals("BY_PRICE_I")) {
                calculator.setScaleQuantity(0);
                calculator.setAcceptDefaultScale(false);
            }
        } else {
            calculator.setCalcBase(BillCalculator.CalcBase.BY_QUANTITY);
            calculator.setScaleQuantity(0);
            calculator.setAcceptDefaultScale(false);
        }
        return calculator;
    }

    /**
     * Drops zero-net lines on the chosen side and moves their sources to the first remaining line.
     * It throws when nothing remains, since a bill needs at least one line.
     */
    private List<OrdSalesbillItemEntity> deleteZeroAmount(List<OrdSalesbillItemEntity> itemsResult,
                                                          boolean isWithoutTax,
                                                          Map<Long, Set<SourceDto>> sourceInfos) {

        List<OrdSalesbillItemEntity> deleted = null;
        if (isWithoutTax) {
            deleted = itemsResult.stream()
                                 .filter(x -> getNetAmountWithoutTax(x).compareTo(BigDecimal.ZERO) == 0)
                                 .collect(Collectors.toList());
            itemsResult = itemsResult.stream()
                                     .filter(x -> getNetAmountWithoutTax(x).compareTo(BigDecimal.ZERO) != 0)
                                     .collect(Collectors.toList());
        } else {
            deleted = itemsResult.stream()
                                 .filter(x -> getNetAmountWithTax(x).compareTo(BigDecimal.ZERO) == 0)
                                 .collect(Collectors.toList());
            itemsResult = itemsResult.stream()
                                     .filter(x -> getNetAmountWithTax(x).compareTo(BigDecimal.ZERO) != 0)
                                     .collect(Collectors.toList());
        }

        if (itemsResult.size() != 0) {
            OrdSalesbillItemEntity itemEntity = itemsResult.get(0);
            SourceInfoUtil.mergeItemSourceInfos(itemEntity, deleted, sourceInfos);
            return itemsResult;
        } else {
            throw new MergeException("Xufuji: SumSiRiPaMa == 0. IMPOSSIBLE");
        }
    }

    /**
     * Rebuilds each line's gross amount as net / (1 − rate), rounded to two places, and sets the
     * discount to gross minus net, on the chosen tax side only. For example, with rate 0.05 a net
     * of 95.00 becomes gross 100.00 and discount 5.00. A rate of exactly 1 makes divide throw.
     */
    private void fitDiscountRate(List<OrdSalesbillItemEntity> itemsResult, XufujiMergerConfig config) {
        boolean isWithoutTax = config.isWithoutTax();
        BigDecimal discountRate = config.getDiscountRate();

        if (isWithoutTax) {
            for (OrdSalesbillItemEntity item : itemsResult) {
                BigDecimal netValue = getNetAmountWithoutTax(item);
                item.setAmountWithoutTax(divide(netValue, BigDecimal.ONE.subtract(discountRate)).setScale(2, RoundingMode.HALF_UP));
                item.setOuterDiscountWithoutTax(item.getAmountWithoutTax().subtract(netValue));
            }
        } else {
            for (OrdSalesbillItemEntity item : itemsResult) {
                BigDecimal netValue = getNetAmountWithTax(item);
                item.setAmountWithTax(divide(netValue, BigDecimal.ONE.subtract(discountRate)).setScale(2, RoundingMode.HALF_UP));
                item.setOuterDiscountWithTax(item.getAmountWithTax().subtract(netValue));
            }
        }
    }

    // ----------------------- Special for checked (正红字发票功能) ------------------------
    private List<OrdSalesbillItemEntity> mergeBillItemsTwoChecked(List<OrdSalesbillItemEntity> itemsPa,
                                                                  List<OrdSalesbillItemEntity> itemsMa,
                                                                  List<OrdSalesbillItemEntity> itemsSiRiAfterS3,
                                                                  boolean isWithoutTax,
                                                                  Map<Long, Set<SourceDto>> sourceInfos) {

        // Checked mode only: spreads the adjustment total (zero or negative, since the caller
        // rejects positive) over the already merged sales/return lines as extra outer discount,
        // and hands each share to the Amortizer with sourceInfos. The method throws when the
        // combined total is not positive.
        BigDecimal sumPa = isWithoutTax ? sumNetAmountWithoutTax(itemsPa) : sumNetAmountWithTax(itemsPa);
        BigDecimal sumMa = isWithoutTax ? sumNetAmountWithoutTax(itemsMa) : sumNetAmountWithTax(itemsMa);
        BigDecimal sumPaMa = sumPa.add(sumMa);

        BigDecimal sumSiRi = isWithoutTax ? sumNetAmountWithoutTax(itemsSiRiAfterS3) : sumNetAmountWithTax(itemsSiRiAfterS3);

        // Shares follow existing discounts only when the total discount is nonzero and every line
        // has a nonzero discount; otherwise shares follow gross amounts.
        boolean amtByDiscount = true;
        BigDecimal sumDiscount;

        if (isWithoutTax) {
            sumDiscount = itemsSiRiAfterS3.stream().map(item -> item.getOuterDiscountWithoutTax()).reduce(BigDecimal.ZERO, BigDecimal::add);
            if (sumDiscount.compareTo(BigDecimal.ZERO) != 0) {
                for (OrdSalesbillItemEntity item : itemsSiRiAfterS3 ) {
                    if (item.getOuterDiscountWithoutTax() == null || item.getOuterDiscountWithoutTax().compareTo(BigDecimal.ZERO) == 0) {
                        amtByDiscount = false;
                    }
                }
            } else {
                amtByDiscount = false;
            }
        } else {
            sumDiscount = itemsSiRiAfterS3.stream().map(item -> item.getOuterDiscountWithTax()).reduce(BigDecimal.ZERO, BigDecimal::add);
            if (sumDiscount.compareTo(BigDecimal.ZERO) != 0) {
                for (OrdSalesbillItemEntity item : itemsSiRiAfterS3 ) {
                    if (item.getOuterDiscountWithTax() == null || item.getOuterDiscountWithTax().compareTo(BigDecimal.ZERO) == 0) {
                        amtByDiscount = false;
                    }
                }
            } else {
                amtByDiscount = false;
            }
        }

        List<OrdSalesbillItemEntity> itemsResult = new ArrayList<>();

        List<OrdSalesbillItemEntity> itemsPaMa = Stream.concat(itemsPa.stream(), itemsMa.stream()).collect(Collectors.toList());
        Amortizer amortizer = Amortizer.createAmortizerFromSalesBillItems(itemsPaMa, isWithoutTax);

        // The denominator sums gross amounts of lines with positive net only, while the loops
        // below multiply the unit by every line's gross amount.
        BigDecimal sumSiNoDiscount = isWithoutTax ?
                itemsSiRiAfterS3.stream().filter(x -> getNetAmountWithoutTax(x).compareTo(BigDecimal.ZERO) > 0)
                        .map(x -> x.getAmountWithoutTax())
                        .reduce(BigDecimal.ZERO, BigDecimal::add)
                :
                itemsSiRiAfterS3.stream().filter(x -> getNetAmountWithTax(x).compareTo(BigDecimal.ZERO) > 0)
                        .map(x -> x.getAmountWithTax())
                        .reduce(BigDecimal.ZERO, BigDecimal::add);

        BigDecimal sumAll = sumSiRi.add(sumPaMa);

        if (sumAll.compareTo(BigDecimal.ZERO) > 0) {
            if (amtByDiscount) { // 按照折扣分摊
                BigDecimal amtAmount = sumPaMa;
                // Each line gets round(unit × its discount, 2). A share larger than the remainder,
                // and the last line's share, is replaced by the whole remainder. For example, an
                // adjustment of -10 over discounts 2 and 3 gives unit -2: the first line gets -4
                // (discount 2 → 6) and the last gets the remaining -6 (discount 3 → 9).
                BigDecimal amortizeUnit = divide(amtAmount, sumDiscount);

                if (isWithoutTax) {
                    for (int i = 0; i < itemsSiRiAfterS3.size(); i++) {
                        OrdSalesbillItemEntity item = itemsSiRiAfterS3.get(i);
                        BigDecimal amortized = amortizeUnit.multiply(item.getOuterDiscountWithoutTax()).setScale(2, RoundingMode.HALF_UP);
                        if (amortized.abs().compareTo(amtAmount.abs()) > 0 || i == itemsSiRiAfterS3.size() - 1) {
                            amortized = amtAmount;
                        }
                        item.setOuterDiscountWithoutTax(item.getOuterDiscountWithoutTax().subtract(amortized));
                        amortizer.amortizeAmountToItem(item, amortized, sourceInfos);
                        amtAmount = amtAmount.subtract(amortized);
                    }
                } else {
                    for (int i = 0; i < itemsSiRiAfterS3.size(); i++) {
                        OrdSalesbillItemEntity item = itemsSiRiAfterS3.get(i);
                        BigDecimal amortized = amortizeUnit.multiply(item.getOuterDiscountWithTax()).setScale(2, RoundingMode.HALF_UP);
                        if (amortized.abs().compareTo(amtAmount.abs()) > 0 || i == itemsSiRiAfterS3.size() - 1) {
                            amortized = amtAmount;
                        }
                        item.setOuterDiscountWithTax(item.getOuterDiscountWithTax().subtract(amortized));
                        amortizer.amortizeAmountToItem(item, amortized, sourceInfos);
                        amtAmount = amtAmount.subtract(amortized);
                    }
                }

                // Any remainder still nonzero at two places is charged to the first line's
                // discount and passed to the Amortizer with it.
                if (amtAmount.setScale(2, RoundingMode.HALF_UP).compareTo(BigDecimal.ZERO) != 0) {
                    OrdSalesbillItemEntity item = itemsSiRiAfterS3.get(0);
                    if (isWithoutTax) {
                        item.setOuterDiscountWithoutTax(item.getOuterDiscountWithoutTax().subtract(amtAmount));
                    } else {
                        item.setOuterDiscountWithTax(item.getOuterDiscountWithTax().subtract(amtAmount));
                    }
                    amortizer.amortizeAmountToItem(item, amtAmount, sourceInfos);
                    amtAmount = amtAmount.subtract(amtAmount);
                }
            } else { // 按照金额分摊
                BigDecimal amtAmount = sumPaMa;
                // Same allocation as the discount mode, but weighted by gross amount. For example,
                // -10 over positive gross amounts 60 and 40 gives unit -0.1, so the shares are -6
                // and the remaining -4.
                BigDecimal amortizeUnit = divide(amtAmount, sumSiNoDiscount);

                if (isWithoutTax) {
                    for (int i = 0; i < itemsSiRiAfterS3.size(); i++) {
                        OrdSalesbillItemEntity item = itemsSiRiAfterS3.get(i);
                        BigDecimal amortized = amortizeUnit.multiply(item.getAmountWithoutTax()).setScale(2, RoundingMode.HALF_UP);
                        if (amortized.abs().compareTo(amtAmount.abs()) > 0 || i == itemsSiRiAfterS3.size() - 1) {
                            amortized = amtAmount;
                        }
                        item.setOuterDiscountWithoutTax(item.getOuterDiscountWithoutTax().subtract(amortized));
                        amortizer.amortizeAmountToItem(item, amortized, sourceInfos);
                        amtAmount = amtAmount.subtract(amortized);
                    }
                } else {
                    for (int i = 0; i < itemsSiRiAfterS3.size(); i++) {
                        OrdSalesbillItemEntity item = itemsSiRiAfterS3.get(i);
                        BigDecimal amortized = amortizeUnit.multiply(item.getAmountWithTax()).setScale(2, RoundingMode.HALF_UP);
                        if (amortized.abs().compareTo(amtAmount.abs()) > 0 || i == itemsSiRiAfterS3.size() - 1) {
                            amortized = amtAmount;
                        }
                        item.setOuterDiscountWithTax(item.getOuterDiscountWithTax().subtract(amortized));
                        amortizer.amortizeAmountToItem(item, amortized, sourceInfos);
                        amtAmount = amtAmount.subtract(amortized);
                    }
                }

                if (amtAmount.setScale(2, RoundingMode.HALF_UP).compareTo(BigDecimal.ZERO) != 0) {
                    OrdSalesbillItemEntity item = itemsSiRiAfterS3.get(0);
                    if (isWithoutTax) {
                        item.setOuterDiscountWithoutTax(item.getOuterDiscountWithoutTax().subtract(amtAmount));
                    } else {
                        item.setOuterDiscountWithTax(item.getOuterDiscountWithTax().subtract(amtAmount));
                    }
                    amortizer.amortizeAmountToItem(item, amtAmount, sourceInfos);
                    amtAmount = amtAmount.subtract(amtAmount);
                }
            }

            itemsResult.addAll(itemsSiRiAfterS3);

            // Same zero-line handling as in mergeBillItems: zero lines are removed, one is kept if
            // nothing else remains, and their sources move to the first kept line.
            List<OrdSalesbillItemEntity> zeroItems = itemsResult.stream().filter(x -> (isWithoutTax ? getNetAmountWithoutTax(x) : getNetAmountWithTax(x)).compareTo(BigDecimal.ZERO) == 0).collect(Collectors.toList());
            itemsResult = itemsResult.stream().filter(x -> (isWithoutTax ? getNetAmountWithoutTax(x) : getNetAmountWithTax(x)).compareTo(BigDecimal.ZERO) != 0).collect(Collectors.toList());

            if (itemsResult.isEmpty()) {
                itemsResult = new ArrayList<>(1);
                itemsResult.add(zeroItems.get(0));
                zeroItems = zeroItems.stream().skip(1).collect(Collectors.toList());
            }

            SourceInfoUtil.mergeItemSourceInfos(itemsResult.get(0), zeroItems, sourceInfos);

            return itemsResult;

        } else if (sumAll.compareTo(BigDecimal.ZERO) < 0) {
            throw new MergeException("Xufuji: sumAll<0 in mergeBillItemsTwoChecked. IMPOSSIBLE branch.");
        } else {
            throw new MergeException("Xufuji: sumAll==0 in mergeBillItemsTwoChecked. IMPOSSIBLE branch.");
        }
    }

    // ----------------------- 完整版，内部过滤 ------------------------
    private List<OrdSalesbillItemEntity> mergeBillItemsOne(List<OrdSalesbillItemEntity> itemsSi,
                                                           List<OrdSalesbillItemEntity> itemsRi,
                                                           XufujiMergerConfig config,
                                                           Map<Long, Set<SourceDto>> sourceInfos /* in/out: mapping */) {

        // Runs three grouping passes in a fixed order, each narrowing the key: name, tax code,
        // rate and (optionally) price; then name, tax code and rate; then rate alone. Signs are
        // checked after the first two passes; callers check the third pass's output.
        boolean isWithoutTax = config.isWithoutTax();

        // ----------------------- merge items step 1 ------------------------
        List<OrdSalesbillItemEntity> itemsSiRiAfterS1 = mergeBillItemsOne1st(itemsSi, itemsRi, config, sourceInfos);
        checkSignAndThrowException(config, itemsSiRiAfterS1);

        // ----------------------- merge items step 2 ------------------------
        List<OrdSalesbillItemEntity> itemsSiRiAfterS2 = mergeBillItemsOne2nd(itemsSiRiAfterS1, config, sourceInfos);
        checkSignAndThrowException(config, itemsSiRiAfterS2);

        // ----------------------- merge items step 3 ------------------------
        List<OrdSalesbillItemEntity> itemsSiRiAfterS3 = mergeBillItemsOne3rd(itemsSiRiAfterS2, config, sourceInfos);

        return itemsSiRiAfterS3;
    }

    /**
     * Only for quantity-based methods. Throws when a line's quantity and its amount on the chosen
     * side have strictly opposite signs, naming the goods tax number. For example, quantity 2 with
     * amount -5 throws, while a zero on either side passes. A null quantity throws
     * NullPointerException.
     */
    private void checkSignAndThrowException(XufujiMergerConfig config, List<OrdSalesbillItemEntity> items) {
        if (config.getCalcMethod().equals("BY_QUANTITY")
         || config.getCalcMethod().equals("BY_QUANTITY_I")) {
            if (config.isWithoutTax()) {
                for (OrdSalesbillItemEntity item : items) {
                    if (item.getQuantity().compareTo(BigDecimal.ZERO) > 0
                     && item.getAmountWithoutTax().compareTo(BigDecimal.ZERO) < 0
                     || item.getQuantity().compareTo(BigDecimal.ZERO) < 0
                     && item.getAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0)
                        throw new MergeException("明细行的数量与金额符号相反。税编：" + item.getGoodsTaxNo());
                }
            } else {
                for (OrdSalesbillItemEntity item : items) {
                    if (item.getQuantity().compareTo(BigDecimal.ZERO) > 0
                     && item.getAmountWithTax().compareTo(BigDecimal.ZERO) < 0
                     || item.getQuantity().compareTo(BigDecimal.ZERO) < 0
                     && item.getAmountWithTax().compareTo(BigDecimal.ZERO) > 0)
                        throw new MergeException("明细行的数量与金额符号相反。税编：" + item.getGoodsTaxNo());
                }
            }
        }
    }

    /**
     * step 3 合并（按照 taxRate 合并，不分商品名和数量）
     */
    private List<OrdSalesbillItemEntity> mergeBillItemsOne3rd(List<OrdSalesbillItemEntity> itemsSiRiAfterS2,
                                                              XufujiMergerConfig config,
                                                              Map<Long, Set<SourceDto>> sourceInfos /* in/out: mapping */) {
        // Groups by tax rate formatted to two decimals. The LinkedHashMap keeps groups in
        // first-appearance order, which decides the output order.
        Map<String, List<OrdSalesbillItemEntity>> siRiMap = itemsSiRiAfterS2.stream()
                .collect(Collectors.groupingBy(
                        item -> String.format("%.2f", item.getTaxRate()),
                        LinkedHashMap::new,
                        Collectors.toList()
                ));
        List<OrdSalesbillItemEntity> itemsSiRiAfterS3 = sortAndMergeBillItemsByGroup(siRiMap, config, sourceInfos, 3);

        return itemsSiRiAfterS3;
    }

    /**
     * step 2 合并（按照商品名和 taxRate 合并）
     */
    private List<OrdSalesbillItemEntity> mergeBillItemsOne2nd(List<OrdSalesbillItemEntity> itemsSiRiAfterS1,
                                                              XufujiMergerConfig config,
                                                              Map<Long, Set<SourceDto>> sourceInfos /* in/out: mapping */) {
        // The key concatenates name, tax code and formatted rate with no separator.
        Map<String, List<OrdSalesbillItemEntity>> siRiMap = itemsSiRiAfterS1.stream()
                .collect(Collectors.groupingBy(
                        item -> /* itemId */
                                item.getItemName() + item.getGoodsTaxNo()
                                + String.format("%.2f", item.getTaxRate()),
                        LinkedHashMap::new,
                        Collectors.toList()
                ));
        List<OrdSalesbillItemEntity> itemsSiRiAfterS2 = sortAndMergeBillItemsByGroup(siRiMap, config, sourceInfos, 2);

        return itemsSiRiAfterS2;
    }

    /**
     * step 1 合并（按照商品名、单价和 taxRate 合并）
     */
    private List<OrdSalesbillItemEntity> mergeBillItemsOne1st(List<OrdSalesbillItemEntity> itemsSi,
                                                              List<OrdSalesbillItemEntity> itemsRi,
                                                              XufujiMergerConfig config,
                                                              Map<Long, Set<SourceDto>> sourceInfos /* in/out: mapping */) {
        // When isMergeDiffPrice is set, or a line has no unit price, the price is left out of the
        // key, so lines with different prices can merge.
        final boolean isMergeDiffPrice = config.isMergeDiffPrice();
        boolean isWithoutTax = config.isWithoutTax();

        List<OrdSalesbillItemEntity> itemsSiRi = new ArrayList<>(itemsSi.size() + itemsRi.size());
        itemsSiRi.addAll(itemsSi);
        itemsSiRi.addAll(itemsRi);

        // --------------------- merge Step 1 -----------------------------
        Map<String, List<OrdSalesbillItemEntity>> siRiMap = itemsSiRi.stream()
                .collect(Collectors.groupingBy(
                        item -> /* itemId */
                                item.getItemName() + item.getGoodsTaxNo()
                                + String.format("%.2f", item.getTaxRate())
                                + (!isMergeDiffPrice && item.getUnitPrice() != null ?
                                    String.format("%.2f", item.getUnitPrice().setScale(2, RoundingMode.HALF_UP))
                                    : ""),
                        LinkedHashMap::new,
                        Collectors.toList()
                ));

        List<OrdSalesbillItemEntity> itemsSiRiAfterS1 = new ArrayList<>(siRiMap.size());

        // Each group becomes one line. The copy takes every property of the first member,
        // including its id, so the sources gathered under that id below stay attached to the
        // merged line.
        for (Map.Entry<String, List<OrdSalesbillItemEntity>> entry : siRiMap.entrySet()) {
            List<OrdSalesbillItemEntity> items = entry.getValue();

            OrdSalesbillItemEntity res = new OrdSalesbillItemEntity();
            BeanUtils.copyProperties(items.get(0), res);

            ItemUtil.initZeroAmountItem(res); // make sure res is not 0 sign

            OrdSalesbillItemEntity item = items.get(0);
            List<OrdSalesbillItemEntity> restItems = items.stream().skip(1).collect(Collectors.toList());

            SourceInfoUtil.mergeItemSourceInfos(item, restItems, sourceInfos);

            res = mergeAndRecalcQuantity(items, isWithoutTax, config, res);

            // The unit price is rounded to two places and the tax-inclusive price is derived from
            // it without rounding. For example, 10.00 at rate 0.13 gives 11.3000. A null tax rate
            // throws here.
            if (res.getUnitPrice() != null) {
                res.setUnitPrice(res.getUnitPrice().setScale(2, RoundingMode.HALF_UP));
                res.setUnitPriceWithTax(res.getUnitPrice().multiply(BigDecimal.ONE.add(res.getTaxRate())));
            }

            itemsSiRiAfterS1.add(res);
        }

        return itemsSiRiAfterS1;
    }

    /**
     * A single member is returned as is, ignoring res. Otherwise amounts are accumulated from the
     * zeroed res. A group of only PA/MA lines gets PA or MA by sign. A group containing any SI/RI
     * line takes its quantity from the SI/RI lines only, and the type is SI/RI by sign, preferring
     * a code present in the group.
     */
    private OrdSalesbillItemEntity mergeAndRecalcQuantity(List<OrdSalesbillItemEntity> items,
                                                          boolean isWithoutTax,
                                                          XufujiMergerConfig config,
                                                          OrdSalesbillItemEntity res) {
        if (items.size() == 1) {
            res = items.get(0);
        } else {
            res = items.stream().reduce(res, (x, y) -> ItemUtil.addQuantityOfTwoItem(x, y));

            // ---------------------- Special Processing  for quantity & type-------------------------- //
            boolean hasPaMa = !(items.stream().filter(x -> x.getSpecialItemType().equals("PA")
                                                        || x.getSpecialItemType().equals("MA")
            ).collect(Collectors.toList()).isEmpty());
            boolean hasSiRi = !(items.stream().filter(x -> x.getSpecialItemType().equals("SI")
                                                        || x.getSpecialItemType().equals("RI")
            ).collect(Collectors.toList()).isEmpty());

            if (!hasSiRi && hasPaMa) {
                res.setSpecialItemType(res.getAmountWithTax().compareTo(BigDecimal.ZERO) >= 0 ? "PA" : "MA");
            } else {
                // For example, SI with quantity 3 and amount 30 plus MA with quantity 1 and amount
                // -5 gives quantity 3, amount 25 and type SI. SI/RI quantities must be non-null.
                BigDecimal quantity = items.stream().filter(x -> x.getSpecialItemType().equals("SI")
                                                              || x.getSpecialItemType().equals("RI"))
                                           .map(x -> x.getQuantity())
                                           .reduce(BigDecimal.ZERO, (x, y) -> x.add(y));
                res.setQuantity(quantity);

                if (res.getAmountWithTax().compareTo(BigDecimal.ZERO) >= 0) {
                    boolean hasSi = items.stream().filter(x -> x.getSpecialItemType().equals("SI")).findFirst().isPresent();
                    if (hasSi) {
                        res.setSpecialItemType("SI");
                    } else {
                        res.setSpecialItemType("RI");
                    }
                } else {
                    boolean hasRi = items.stream().filter(x -> x.getSpecialItemType().equals("RI")).findFirst().isPresent();
                    if (hasRi) {
                        res.setSpecialItemType("RI");
                    } else {
                        res.setSpecialItemType("SI");
                    }
                }
            }
            // ---------------------- Special Processing  for quantity & type finished -------------- //
            if (isWithoutTax) {
                if (getNetAmountWithoutTax(res).compareTo(BigDecimal.ZERO) == 0) {
                    res.setAmountWithoutTax(BigDecimal.ZERO);
                    res.setOuterDiscountWithoutTax(BigDecimal.ZERO);
                }
            } else {
                if (getNetAmountWithTax(res).compareTo(BigDecimal.ZERO) == 0) {
                    res.setAmountWithTax(BigDecimal.ZERO);
                    res.setOuterDiscountWithTax(BigDecimal.ZERO);
                }
            }
        }
        return res;
    }

    /**
     * Within each group, lines are sorted by net amount, largest first. Groups with more than one
     * line are offset by mergeBillItemsInGroup, and results are appended in group order.
     */
    private List<OrdSalesbillItemEntity> sortAndMergeBillItemsByGroup(Map<String, List<OrdSalesbillItemEntity>> siRiMap,
                                                                      XufujiMergerConfig config,
                                                                      Map<Long, Set<SourceDto>> sourceInfos /* in/out: mapping */,
                                                                      int stepNum) {
        boolean isWithoutTax = config.isWithoutTax();

        List<OrdSalesbillItemEntity> itemsAfterSort = new ArrayList<>(siRiMap.size());
        for (Map.Entry<String, List<OrdSalesbillItemEntity>> entry : siRiMap.entrySet()) {
            List<OrdSalesbillItemEntity> items = entry.getValue().stream().sorted((x, y) -> {
                if (isWithoutTax) {
                    return -getNetAmountWithoutTax(x).compareTo(getNetAmountWithoutTax(y));
                } else {
                    return -getNetAmountWithTax(x).compareTo(getNetAmountWithTax(y));
                }
            }).collect(Collectors.toList());
            if (items.size() > 1) {
                items = mergeBillItemsInGroup(items, sourceInfos, config, stepNum);
            }
            itemsAfterSort.addAll(items);
        }

        return itemsAfterSort;
    }

    /**
     * 将每组内正负金额的明细进行合并
     */
    private List<OrdSalesbillItemEntity> mergeBillItemsInGroup(List<OrdSalesbillItemEntity> items,
                                                               Map<Long, Set<SourceDto>> sourceInfos /* in/out: mapping */,
                                                               XufujiMergerConfig config,
                                                               int stepNum) {

        // ---------------------- 计算分组内正负金额 --------------------
        boolean isWithoutTax = config.isWithoutTax();
        // sumSi totals non-negative nets and sumRi totals negative nets; a group lacking either
        // side is returned unchanged.
        BigDecimal sumSi = isWithoutTax ?
                items.stream().filter(x -> getNetAmountWithoutTax(x).compareTo(BigDecimal.ZERO) >= 0)
                        .map(x -> getNetAmountWithoutTax(x)).reduce(BigDecimal.ZERO, BigDecimal::add)
                :
                items.stream().filter(x -> getNetAmountWithTax(x).compareTo(BigDecimal.ZERO) >= 0)
                        .map(x -> getNetAmountWithTax(x)).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal sumRi = isWithoutTax ?
                items.stream().filter(x -> getNetAmountWithoutTax(x).compareTo(BigDecimal.ZERO) < 0)
                        .map(x -> getNetAmountWithoutTax(x)).reduce(BigDecimal.ZERO, BigDecimal::add)
                :
                items.stream().filter(x -> getNetAmountWithTax(x).compareTo(BigDecimal.ZERO) < 0)
                        .map(x -> getNetAmountWithTax(x)).reduce(BigDecimal.ZERO, BigDecimal::add);
        // ---------------------- 分组内无需再合并时，直接返回 -----------
        if (sumSi.compareTo(BigDecimal.ZERO) <= 0 || sumRi.compareTo(BigDecimal.ZERO) >= 0) {
            return items;
        }
        // ---------------------- 对分组内正负金额进行合并 --------------
        if (sumSi.add(sumRi).compareTo(BigDecimal.ZERO) >= 0) {
            List<OrdSalesbillItemEntity> negItems = isWithoutTax ?
                    items.stream().filter(x -> getNetAmountWithoutTax(x).compareTo(BigDecimal.ZERO) < 0)
                            .collect(Collectors.toList())
                    :
                    items.stream().filter(x -> getNetAmountWithTax(x).compareTo(BigDecimal.ZERO) < 0)
                            .collect(Collectors.toList());

            // recalc quantity
            OrdSalesbillItemEntity res = new OrdSalesbillItemEntity();
            BeanUtils.copyProperties(negItems.get(0), res);
            ItemUtil.initZeroAmountItem(res);
            // Quantity and type of the absorbed (negative) side are computed as if those lines
            // were merged; in step 2 this seeds sumQuantity and the final type decision.
            res = mergeAndRecalcQuantity(negItems, isWithoutTax, config, res);
            BigDecimal sumQuantity = res.getQuantity();

            // make amortizer
            Amortizer amortizer = Amortizer.createAmortizerFromSalesBillItems(negItems, isWithoutTax);

            for (OrdSalesbillItemEntity item : items) {
                boolean needToMerge = isWithoutTax ?
                        getNetAmountWithoutTax(item).compareTo(BigDecimal.ZERO) > 0 : getNetAmountWithTax(item).compareTo(BigDecimal.ZERO) > 0;
                if (!needToMerge) {
                    continue;
                }

                BigDecimal itemAmount = isWithoutTax ? getNetAmountWithoutTax(item) : getNetAmountWithTax(item);
                // The zeroed line's amount is handed to the Amortizer negated, together with the
                // line and sourceInfos.
                if (itemAmount.add(sumRi).compareTo(BigDecimal.ZERO) <= 0 && sumRi.compareTo(BigDecimal.ZERO) != 0) {
                    sumRi = sumRi.add(itemAmount);

                    if (isWithoutTax) {
                        item.setAmountWithoutTax(BigDecimal.ZERO);
                        item.setOuterDiscountWithoutTax(BigDecimal.ZERO);
                    } else {
                        item.setAmountWithTax(BigDecimal.ZERO);
                        item.setOuterDiscountWithTax(BigDecimal.ZERO);
                    }

                    // Step 2 only: adds the zeroed line's quantity to the running total, resetting
                    // it to zero if it would cross sign. For example, -6 plus 4 gives -2, and then
                    // plus 5 gives 0. Once zero, it stays zero.
                    if (stepNum == 2 && sumQuantity.compareTo(BigDecimal.ZERO) != 0) {
                        BigDecimal newSumQuantity = sumQuantity.add(item.getQuantity());
                        if ((newSumQuantity.compareTo(BigDecimal.ZERO) < 0 && sumQuantity.compareTo(BigDecimal.ZERO) > 0)
                         || (newSumQuantity.compareTo(BigDecimal.ZERO) > 0 && sumQuantity.compareTo(BigDecimal.ZERO) < 0)) {
                            sumQuantity = BigDecimal.ZERO;
                        } else {
                            sumQuantity = newSumQuantity;
                        }
                    }

                    amortizer.amortizeAmountToItem(item, itemAmount.negate(), sourceInfos);
                } else {
                    // The remaining negative total goes into this line, and the same amount is
                    // passed to the Amortizer.
                    mergeTwoItems(item, sumRi, config);
                    amortizer.amortizeAmountToItem(item, sumRi, sourceInfos);
                    if (stepNum == 2) {
                        res.setQuantity(sumQuantity);
                        Predicate<OrdSalesbillItemEntity> isPaMa = x -> x.getSpecialItemType().equals("PA")
                                                                     || x.getSpecialItemType().equals("MA");
                        Predicate<OrdSalesbillItemEntity> isSiRi = x -> x.getSpecialItemType().equals("SI")
                                                                     || x.getSpecialItemType().equals("RI");
                        boolean hasPaMa = isPaMa.test(item) || isPaMa.test(res);
                        boolean hasSiRi = isSiRi.test(item) || isSiRi.test(res);
                        // Mirrors mergeAndRecalcQuantity for the two parties. With only PA/MA
                        // involved, the type follows the sign and quantities add. Otherwise the
                        // quantity comes from SI/RI parties only, and the type is SI/RI by sign,
                        // preferring a code either party holds.
                        if (!hasSiRi && hasPaMa) {
                            item.setSpecialItemType(item.getAmountWithTax().compareTo(BigDecimal.ZERO) >= 0 ? "PA" : "MA");
                            item.setQuantity(item.getQuantity().add(res.getQuantity()));
                        } else {
                            BigDecimal quantity = BigDecimal.ZERO.add(isSiRi.test(item) ? item.getQuantity() : BigDecimal.ZERO)
                                    .add(isSiRi.test(res) ? res.getQuantity() : BigDecimal.ZERO);
                            item.setQuantity(quantity);
                            if (item.getAmountWithTax().compareTo(BigDecimal.ZERO) >= 0) {
                                boolean hasSi = item.getSpecialItemType().equals("SI") || res.getSpecialItemType().equals("SI");
                                if (hasSi) {
                                    item.setSpecialItemType("SI");
                                } else {
                                    item.setSpecialItemType("RI");
                                }
                            } else {
                                boolean hasRi = item.getSpecialItemType().equals("RI") || res.getSpecialItemType().equals("RI");
                                if (hasRi) {
                                    item.setSpecialItemType("RI");
                                } else {
                                    item.setSpecialItemType("SI");
                                }
                            }
                        }
                    }
                    // Only one line takes a partial merge, after which the group is done.
                    break;
                }
            }

            // fill with zero(继续过滤为0的情况)
            items = isWithoutTax ?
                    items.stream().filter(x -> getNetAmountWithoutTax(x).compareTo(BigDecimal.ZERO) >= 0).collect(Collectors.toList())
                    :
                    items.stream().filter(x -> getNetAmountWithTax(x).compareTo(BigDecimal.ZERO) >= 0).collect(Collectors.toList());
        } else {
            // if sumSi + sumRi < 0
            List<OrdSalesbillItemEntity> negItems = isWithoutTax ?
                    items.stream().filter(x -> getNetAmountWithoutTax(x).compareTo(BigDecimal.ZERO) > 0)
                            .collect(Collectors.toList())
                            :
                    items.stream().filter(x -> getNetAmountWithTax(x).compareTo(BigDecimal.ZERO) > 0)
                            .collect(Collectors.toList());

            // recalc quantity
            OrdSalesbillItemEntity res = new OrdSalesbillItemEntity();
            BeanUtils.copyProperties(negItems.get(0), res);
            ItemUtil.initZeroAmountItem(res);
            res = mergeAndRecalcQuantity(negItems, isWithoutTax, config, res);
            BigDecimal sumQuantity = res.getQuantity();

            // make amortizer
            Amortizer amortizer = Amortizer.createAmortizerFromSalesBillItems(negItems, isWithoutTax);

            for (OrdSalesbillItemEntity item : items) {
                boolean needToMerge = isWithoutTax ?
                        getNetAmountWithoutTax(item).compareTo(BigDecimal.ZERO) < 0 : getNetAmountWithTax(item).compareTo(BigDecimal.ZERO) < 0;
                if (!needToMerge) {
                    continue;
                }

                BigDecimal itemAmount = isWithoutTax ? getNetAmountWithoutTax(item) : getNetAmountWithTax(item);
                // The guard tests sumRi, as in the other branch, while the running total reduced
                // here is sumSi.
                if (itemAmount.add(sumSi).compareTo(BigDecimal.ZERO) >= 0 && sumRi.compareTo(BigDecimal.ZERO) != 0) {
                    sumSi = sumSi.add(itemAmount);

                    if (isWithoutTax) {
                        item.setAmountWithoutTax(BigDecimal.ZERO);
                        item.setOuterDiscountWithoutTax(BigDecimal.ZERO);
                    } else {
                        item.setAmountWithTax(BigDecimal.ZERO);
                        item.setOuterDiscountWithTax(BigDecimal.ZERO);
                    }

                    if (stepNum == 2 && sumQuantity.compareTo(BigDecimal.ZERO) != 0) {
                        BigDecimal newSumQuantity = sumQuantity.add(item.getQuantity());
                        if ((newSumQuantity.compareTo(BigDecimal.ZERO) < 0 && sumQuantity.compareTo(BigDecimal.ZERO) > 0)
                         || (newSumQuantity.compareTo(BigDecimal.ZERO) > 0 && sumQuantity.compareTo(BigDecimal.ZERO) < 0)) {
                            sumQuantity = BigDecimal.ZERO;
                        } else {
                            sumQuantity = newSumQuantity;
                        }
                    }

                    amortizer.amortizeAmountToItem(item, itemAmount.negate(), sourceInfos);
                } else {
                    mergeTwoItems(item, sumSi, config);
                    amortizer.amortizeAmountToItem(item, sumSi, sourceInfos);
                    if (stepNum == 2) {
                        res.setQuantity(sumQuantity);
                        // ---------------------- Special Processing  for quantity & type-------------------------- //
                        Predicate<OrdSalesbillItemEntity> isPaMa = x -> x.getSpecialItemType().equals("PA")
                                || x.getSpecialItemType().equals("MA");
                        Predicate<OrdSalesbillItemEntity> isSiRi = x -> x.getSpecialItemType().equals("SI")
                                || x.getSpecialItemType().equals("RI");
                        boolean hasPaMa = isPaMa.test(item) || isPaMa.test(res);
                        boolean hasSiRi = isSiRi.test(item) || isSiRi.test(res);
                        if (!hasSiRi && hasPaMa) {
                            item.setSpecialItemType(item.getAmountWithTax().compareTo(BigDecimal.ZERO) >= 0 ? "PA" : "MA");
                            item.setQuantity(item.getQuantity().add(res.getQuantity()));
                        } else {
                            BigDecimal quantity = BigDecimal.ZERO.add(isSiRi.test(item) ? item.getQuantity() : BigDecimal.ZERO)
                                    .add(isSiRi.test(res) ? res.getQuantity() : BigDecimal.ZERO);
                            item.setQuantity(quantity);
                            if (item.getAmountWithTax().compareTo(BigDecimal.ZERO) >= 0) {
                                boolean hasSi = item.getSpecialItemType().equals("SI") || res.getSpecialItemType().equals("SI");
                                if (hasSi) {
                                    item.setSpecialItemType("SI");
                                } else {
                                    item.setSpecialItemType("RI");
                                }
                            } else {
                                boolean hasRi = item.getSpecialItemType().equals("RI") || res.getSpecialItemType().equals("RI");
                                if (hasRi) {
                                    item.setSpecialItemType("RI");
                                } else {
                                    item.setSpecialItemType("SI");
                                }
                            }
                        }
                    }
                    break;
                }
            }

            // fill with zero
            items = isWithoutTax ?
                    items.stream().filter(x -> getNetAmountWithoutTax(x).compareTo(BigDecimal.ZERO) <= 0).collect(Collectors.toList())
                    :
                    items.stream().filter(x -> getNetAmountWithTax(x).compareTo(BigDecimal.ZERO) <= 0).collect(Collectors.toList());
        }

        // Zero lines are removed. One is kept if nothing else remains, and the others' sources
        // move onto the first kept line.
        List<OrdSalesbillItemEntity> zeroItems = items.stream().filter(x -> (isWithoutTax ? getNetAmountWithoutTax(x) : getNetAmountWithTax(x)).compareTo(BigDecimal.ZERO) == 0).collect(Collectors.toList());
        items = items.stream().filter(x -> (isWithoutTax ? getNetAmountWithoutTax(x) : getNetAmountWithTax(x)).compareTo(BigDecimal.ZERO) != 0).collect(Collectors.toList());

        if (items.isEmpty()) {
            items = new ArrayList<>(1);
            items.add(zeroItems.get(0));
            zeroItems = zeroItems.stream().skip(1).collect(Collectors.toList());
        }

        // 将金额为0的业务单 sourceDto 归集到最终的明细上
        SourceInfoUtil.mergeItemSourceInfos(items.get(0), zeroItems, sourceInfos);

        return items;
    }

    /**
     * Adds the offset amount to a line. Without checked mode, only the gross amount changes, so
     * the discount stays the same. In checked mode, the discount-to-net ratio is kept. For
     * example, gross 110 with discount 10 (ratio 0.1) and offset -20 gives gross 88.00 and
     * discount 8, so the net is 80.
     */
    private void mergeTwoItems(OrdSalesbillItemEntity item, BigDecimal sumRi, XufujiMergerConfig config) {
        boolean isWithoutTax = config.isWithoutTax();

        if (!config.isChecked()) {
           if (isWithoutTax) {
                item.setAmountWithoutTax(item.getAmountWithoutTax().add(sumRi));
            } else {
                item.setAmountWithTax(item.getAmountWithTax().add(sumRi));
            }
        } else {
            if (isWithoutTax) {
                BigDecimal amountAfterDiscount = getNetAmountWithoutTax(item);
                BigDecimal discountRate = divide(item.getOuterDiscountWithoutTax(), amountAfterDiscount);
                BigDecimal amount = sumRi.multiply(BigDecimal.ONE.add(discountRate)).add(item.getAmountWithoutTax()).setScale(2, RoundingMode.HALF_UP);
                BigDecimal discount = amount.subtract(amountAfterDiscount.add(sumRi));
                item.setAmountWithoutTax(amount);
                item.setOuterDiscountWithoutTax(discount);
            } else {
                BigDecimal amountAfterDiscount = getNetAmountWithTax(item);
                BigDecimal discountRate = divide(item.getOuterDiscountWithTax(), amountAfterDiscount);
                BigDecimal amount = sumRi.multiply(BigDecimal.ONE.add(discountRate)).add(item.getAmountWithTax()).setScale(2, RoundingMode.HALF_UP);
                BigDecimal discount = amount.subtract(amountAfterDiscount.add(sumRi));
                item.setAmountWithTax(amount);
                item.setOuterDiscountWithTax(discount);
            }
        }
    }

    /**
     * The net is the gross amount minus the outer discount; both must be non-null.
     */
    private BigDecimal getNetAmountWithoutTax(OrdSalesbillItemEntity x) {
        return x.getAmountWithoutTax().subtract(x.getOuterDiscountWithoutTax());
    }

    private BigDecimal getNetAmountWithTax(OrdSalesbillItemEntity x) {
        return x.getAmountWithTax().subtract(x.getOuterDiscountWithTax());
    }

    private BigDecimal sumNetAmountWithTax(List<OrdSalesbillItemEntity> items) {
        return items.stream()
                .map(x -> getNetAmountWithTax(x))
                .reduce(BigDecimal.ZERO, (x, y) -> x.add(y));
    }

    private BigDecimal sumNetAmountWithoutTax(List<OrdSalesbillItemEntity> items) {
        return items.stream()
                .map(x -> getNetAmountWithoutTax(x))
                .reduce(BigDecimal.ZERO, (x, y) -> x.add(y));
    }

    /**
     * Swaps each type code for its opposite and negates the amounts, leaving an unknown code
     * unchanged. Applying it twice restores the line. A null code throws NullPointerException.
     */
    private void negateItems(List<OrdSalesbillItemEntity> itemsResult) {
        itemsResult.forEach(x -> {
            switch (x.getSpecialItemType()) {
                case "SI": x.setSpecialItemType("RI");
                           break;
                case "RI": x.setSpecialItemType("SI");
                           break;
                case "PA": x.setSpecialItemType("MA");
                           break;
                case "MA": x.setSpecialItemType("PA");
                           break;
                default:
            }
            negateItem(x);
        });
    }

    /**
     * The three base amounts must be non-null. Optional amounts, discounts, prepayments and
     * quantity are negated only when present.
     */
    private void negateItem(OrdSalesbillItemEntity item) {
        item.setAmountWithTax(item.getAmountWithTax().negate());
        item.setAmountWithoutTax(item.getAmountWithoutTax().negate());
        item.setTaxAmount(item.getTaxAmount().negate());

        if (item.getFreezeAmountWithTax() != null) {
            item.setFreezeAmountWithTax(item.getFreezeAmountWithTax().negate());
        }
        if (item.getFreezeAmountWithoutTax() != null) {
            item.setFreezeAmountWithoutTax(item.getFreezeAmountWithoutTax().negate());
        }
        if (item.getFreezeAmountTaxAmount() != null) {
            item.setFreezeAmountTaxAmount(item.getFreezeAmountTaxAmount().negate());
        }
        if (item.getDeductions() != null) {
            item.setDeductions(item.getDeductions().negate());
        }

        if (item.getInnerPrepayAmountWithTax() != null) {
            item.setInnerPrepayAmountWithTax(item.getInnerPrepayAmountWithTax().negate());
        }

        if (item.getInnerPrepayAmountTax() != null) {
            item.setInnerPrepayAmountTax(item.getInnerPrepayAmountTax().negate());
        }

        if (item.getInnerPrepayAmountWithoutTax() != null) {
            item.setInnerPrepayAmountWithoutTax(item.getInnerPrepayAmountWithoutTax().negate());
        }

        if (item.getInnerDiscountWithTax() != null) {
            item.setInnerDiscountWithTax(item.getInnerDiscountWithTax().negate());
        }

        if (item.getInnerDiscountWithoutTax() != null) {
            item.setInnerDiscountWithoutTax(item.getInnerDiscountWithoutTax().negate());
        }

        if (item.getInnerDiscountTax() != null) {
            item.setInnerDiscountTax(item.getInnerDiscountTax().negate());
        }

        if (item.getOuterDiscountTax() != null) {
            item.setOuterDiscountTax(item.getOuterDiscountTax().negate());
        }

        if (item.getOuterDiscountWithoutTax() != null) {
            item.setOuterDiscountWithoutTax(item.getOuterDiscountWithoutTax().negate());
        }

        if (item.getOuterDiscountWithTax() != null) {
            item.setOuterDiscountWithTax(item.getOuterDiscountWithTax().negate());
        }

        if (item.getOuterPrepayAmountTax() != null) {
            item.setOuterPrepayAmountTax(item.getOuterPrepayAmountTax().negate());
        }

        if (item.getOuterPrepayAmountWithoutTax() != null) {
            item.setOuterPrepayAmountWithoutTax(item.getOuterPrepayAmountWithoutTax().negate());
        }

        if (item.getOuterPrepayAmountWithTax() != null) {
            item.setOuterPrepayAmountWithTax(item.getOuterPrepayAmountWithTax().negate());
        }

        if (item.getQuantity() != null) {
            item.setQuantity(item.getQuantity().negate());
        }
    }

    /**
     * Builds a text key from the configured fields, read by reflection. A null value contributes
     * empty text, and every value is followed by the separator. For example, fields "A" and null
     * give "A" followed by two separators.
     */
    private String getItemId(OrdSalesbillItemEntity item, XufujiMergerConfig config) {
        StringBuilder sb = new StringBuilder();

        for (CombinationField itemField : config.getItemFields()) {
            Object field = ReflectUtil.getItemField(item, itemField);
            String txt = field != null ? field.toString() : "";
            sb.append(txt).append(ITEM_ID_SEPARATOR);
        }

        return sb.toString();
    }

    /**
     * Divides to SCALE places with HALF_UP; a zero divisor throws ArithmeticException.
     */
    private BigDecimal divide(BigDecimal divided, BigDecimal divisor) {
        return divided.divide(divisor, SCALE, RoundingMode.HALF_UP);
    }

    @Override
    public String functionName() {
        return "XUFUJI_MERGER";
    }

    @Override
    public Class<XufujiMergerConfig> configCls() {
        return XufujiMergerConfig.class;
    }
}
