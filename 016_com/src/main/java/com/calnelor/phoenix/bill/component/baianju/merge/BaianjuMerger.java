/*
 * Merges the sales-bill lines of several input business bills into one or more new bills,
 * following the sign policy named in the merge config. merge sorts the lines by type into SI, RI
 * and PA/MA lists and keeps the first header seen for each type. It then hands the lists to
 * mergeForForbidRed, mergeForSeparateRed or mergeForAllowRed, which combine identical lines and,
 * where the policy allows, spread negative lines over positive lines of the same tax rate as
 * discounts. A map from line id to its source records runs through every step and is rewritten
 * whenever lines are combined or removed. Finally merge gives each resulting bill and line fresh
 * ids, re-keys the source map to them, drops bills whose total is zero and fills in missing
 * quantity or price with zero.
 */
package com.calnelor.phoenix.bill.component.baianju.merge;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.component.baianju.BaianjuMergerConfig;
import com.calnelor.phoenix.bill.component.baianju.BanAnJuInput;
import com.calnelor.phoenix.bill.component.baianju.BillVo;
import com.calnelor.phoenix.bill.component.baianju.util.BillCalculator;
import com.calnelor.phoenix.bill.component.baianju.util.ItemUtil;
import com.calnelor.phoenix.bill.component.baianju.util.SourceInfoUtil;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.receipt.dto.config.SourceDto;
import com.calnelor.receipt.exception.MergeException;
import com.calnelor.seller.enums.PriceMethodEnum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean whose only shared state is the injected ID generator; each merge call works on its
 * arguments and on the objects reachable from them, which it changes in place.
 */
@Component
public class BaianjuMerger {

    private static final Logger log = LoggerFactory.getLogger(BaianjuMerger.class);

    /**
     * Separator between the goods tax code and the two-decimal tax rate in the error-grouping key;
     * the key is split on it again to print the two parts.
     */
    private final String ITEM_ID_SEPARATOR = "    ";

    /**
     * Scale of every quotient from divide, such as the apportion ratio negValue/posValue and the
     * without-tax discount derived from a with-tax one.
     */
    private final int SCALE = 32;
    /**
     * Unit-price scale given to each BillCalculator that getCalculator builds.
     */
    private final int SCALE_UNIT_PRICE = 8;

    /**
     * Supplies the new bill id and batch number for each merged bill, and a new id for each merged
     * line, after all merging is done.
     */
    @Autowired
    private IDGenerator idGenerator;

    /**
     * Entry point; returns a new BanAnJuInput holding the merged bills and a source map keyed by
     * the new line ids. Line objects from the input are reused and modified rather than copied, so
     * the input bills no longer hold their original amounts or ids afterwards.
     */
    public BanAnJuInput merge(BaianjuMergerConfig config, BanAnJuInput input) {
        // Sets the basis for every net-amount comparison in this class: the without-tax amount
        // minus the outer without-tax discount when the config's pricing method equals
        // EXCLUDING_TAX, otherwise the with-tax amount minus the outer with-tax discount.
        boolean isWithoutTax = StringUtils.equals(PriceMethodEnum.EXCLUDING_TAX.value(), config.getPricingMethod());
        final List<BillVo> body = input.getBillVoList();

        // Three buckets whose order, SI then RI then PA/MA, is kept whenever later steps
        // concatenate them, and that order decides which line comes first in each merge group.
        List<OrdSalesbillItemVO> itemsSi = new ArrayList<>();
        List<OrdSalesbillItemVO> itemsRi = new ArrayList<>();
        List<OrdSalesbillItemVO> itemsPaMa = new ArrayList<>();

        // Header of the first bill that contributes a line of each type; the merge methods copy it
        // as the template for new bills, and it stays null when no line of that type exists.
        OrdSalesbillVO billSi = null, billRi = null, billPaMa = null;
        // * 将业务单的商品明细按SI, RI, PA/MA分类, 并记录每类首个业务单的主信息
        for (BillVo billInfo1 : body) {
            // Lines are read bill by bill, so each bucket keeps input order.
            for (OrdSalesbillItemVO item : billInfo1.getItems()) {
                // A switch on a String needs a non-null value, so every line must carry a special
                // item type; PA and MA share one bucket.
                switch (item.getSpecialItemType()) {
                    case "SI":
                        itemsSi.add(item);
                        // Only the first bill of each type supplies a header; the headers of later
                        // bills are not copied.
                        if (null == billSi) {
                            billSi = billInfo1.getMain();
                        }
                        break;
                    case "RI":
                        itemsRi.add(item);
                        if (null == billRi) {
                            billRi = billInfo1.getMain();
                        }
                        break;
                    case "PA":
                    case "MA":
                        itemsPaMa.add(item);
                        if (null == billPaMa) {
                            billPaMa = billInfo1.getMain();
                        }
                        break;
                    // Lines of any other type land here and are left out of every merged bill.
                    default:
                }
            }
        }

        Stream<OrdSalesbillItemVO> streamAll = Stream.of(itemsSi.stream(), itemsRi.stream(), itemsPaMa.stream())
                .flatMap(x -> x);
        BigDecimal sumAll = isWithoutTax == true ?
                streamAll.map(
                        item -> {
                            return item.getAmountWithoutTax().subtract(item.getOutterDiscountWithoutTax());
                        }
                ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y)) :
                streamAll.map(
                        item -> {
                            return item.getAmountWithTax().subtract(item.getOutterDiscountWithTax());
                        }
                ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));

        // Source records per original line id. When the caller supplies none, SourceInfoUtil
        // builds them from the three buckets, so the later steps always have a map to update.
        Map<Long, Set<SourceDto>> sourceInfos = input.getSourceInfos();
        if (null == sourceInfos || sourceInfos.isEmpty()) {
            sourceInfos = SourceInfoUtil.initSouceInfos(itemsSi, itemsRi, itemsPaMa);
        }

        // 合并成新的业务单
        List<BillVo> billInfoList;
        // Dispatches on the configured sign policy; each method returns the merged bills with
        // their old line ids still set, so the re-keying below can find their source records.
        switch (config.getMergeMethod()) {
            case "FORBID_RED":
                billInfoList = mergeForForbidRed(itemsSi, itemsRi, itemsPaMa, billSi, billRi, billPaMa, isWithoutTax, sourceInfos);
                break;
            case "SEPARATE_RED":
                billInfoList = mergeForSeparateRed(itemsSi, itemsRi, itemsPaMa, billSi, billRi, billPaMa, isWithoutTax, sourceInfos);
                break;
            case "ALLOW_RED":
                billInfoList = mergeForAllowRed(itemsSi, itemsRi, itemsPaMa, billSi, billRi, billPaMa, isWithoutTax, sourceInfos);
                break;
            default:
                // Any other policy name aborts the merge.
                throw new MergeException("Unexpected value: " + config.getMergeMethod());
        }

        Map<Long, Set<SourceDto>> newSourceInfos = new HashMap<>();
        // Effectively final copy of sourceInfos, so the lambdas below can read it after the
        // possible reassignment above.
        final Map<Long, Set<SourceDto>> finalSourceInfos = sourceInfos;
        // 重新生成主键并更换, 更新关联项目信息
        billInfoList.forEach(
                bill -> {
                    // One bill id and one batch number per merged bill; every line of that bill
                    // receives both.
                    Long salesbillId = idGenerator.nextId();
                    Long batchNo = idGenerator.nextId();

                    bill.getMain().setSalesbillId(salesbillId);
                    bill.getItems().forEach(
                            item -> {
                                Long itemId = item.getSalesbillItemId();
                                Long newItemId = idGenerator.nextId();

                                // The old id must be read and looked up before setSalesbillItemId
                                // overwrites it; a line with no recorded sources maps to null in
                                // newSourceInfos, which HashMap permits.
                                Set<SourceDto> values = finalSourceInfos.get(itemId);
                                newSourceInfos.put(newItemId, values);

                                item.setSalesbillItemId(newItemId);
                                item.setSalesbillId(salesbillId);
                                item.setBatchNo(batchNo);
                            }
                    );
                }
        );

        // 过滤掉总金额为0的业务单
        billInfoList = billInfoList.stream()
                .filter(
                        bill -> bill.getMain().getAmountWithTax().subtract(bill.getMain().getOutterDiscountWithTax()).compareTo(BigDecimal.ZERO) != 0
                ).collect(Collectors.toList());
        // 数量或单价缺失时统一置0
        billInfoList.stream().forEach(
                b -> b.getItems().forEach(
                        i -> {
                            // Quantity, net unit price and with-tax unit price change together: if
                            // any of the three is null, all three become zero, so a line never
                            // keeps only part of the set.
                            if (Objects.isNull(i.getQuantity())
                                    || Objects.isNull(i.getUnitPrice())
                                    || Objects.isNull(i.getUnitPriceWithTax())) {
                                i.setQuantity(BigDecimal.ZERO);
                                i.setUnitPrice(BigDecimal.ZERO);
                                i.setUnitPriceWithTax(BigDecimal.ZERO);
                            }
                        }
                )
        );

        // Bills were dropped above when header amountWithTax minus the header outer with-tax
        // discount was zero; generateNewBill sets that header discount to zero, so the test is on
        // amountWithTax alone. The filter runs after re-keying, so newSourceInfos still holds
        // entries for the lines of dropped bills.
        BanAnJuInput res = new BanAnJuInput();
        res.setBillVoList(billInfoList);
        res.setSourceInfos(newSourceInfos);

        return res;
    }

    /**
     * 禁止负数合并模式, 仅可以合并成蓝票
     */
    private List<BillVo> mergeForForbidRed(List<OrdSalesbillItemVO> itemsSi, List<OrdSalesbillItemVO> itemsRi, List<OrdSalesbillItemVO> itemsPaMa, OrdSalesbillVO billSi, OrdSalesbillVO billRi, OrdSalesbillVO billPaMa, boolean isWithoutTax, Map<Long, Set<SourceDto>> sourceInfos) {

        // Blue-only policy: the combined net of all lines must be positive and at least one SI
        // line must be present, and a successful merge always yields a single bill built on the
        // first SI header.
        final int siSize = itemsSi.size();
        final int riSize = itemsRi.size();
        final int pamaSize = itemsPaMa.size();

        // Net total over every line on the chosen basis; for example, SI lines of 500 and 300 and
        // an RI line of -200 give 600.
        Stream<OrdSalesbillItemVO> streamAll = Stream.of(itemsSi.stream(), itemsRi.stream(), itemsPaMa.stream())
                .flatMap(x -> x);
        BigDecimal sumAll = isWithoutTax == true ?
                streamAll.map(
                        item -> {
                            return item.getAmountWithoutTax().subtract(item.getOutterDiscountWithoutTax());
                        }
                ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y)) :
                streamAll.map(
                        item -> {
                            return item.getAmountWithTax().subtract(item.getOutterDiscountWithTax());
                        }
                ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));
        // The zero check runs before the negative check, so an input with no classified lines at
        // all stops here with the zero-total message.
        if (sumAll.compareTo(BigDecimal.ZERO) == 0) {
            throw new MergeException("合并失败。合并的业务单总金额不可以为0，请重新选择业务单。");
        }
        // A negative total means the negative lines outweigh the positive ones, which cannot form
        // a blue bill.
        if (sumAll.compareTo(BigDecimal.ZERO) < 0) {
            throw new MergeException("负数明细总金额大于正数明细总金额。");
        }

        List<BillVo> billInfos;
        // SI together with RI and/or PA/MA: all lines are pooled, so mergeByGoodTaxNo can absorb
        // negative lines into positive lines of the same tax rate.
        if ((siSize != 0 && riSize != 0 && pamaSize == 0)
                || (siSize != 0 && riSize == 0 && pamaSize != 0)
                || (siSize != 0 && riSize != 0 && pamaSize != 0)) {
            // 第一步合并 商品名称、商品税号、单价、税率,误差数量调整
            List<OrdSalesbillItemVO> itemsAfterS1 = mergeByItemAndGoodTaxNo(itemsSi, itemsRi, itemsPaMa, isWithoutTax, sourceInfos);
            // 第二步合并 商品税号
            List<OrdSalesbillItemVO> itemsAfterS2 = mergeByGoodTaxNo(itemsAfterS1, isWithoutTax, sourceInfos);
            // 第三步 LI计算
            List<OrdSalesbillItemVO> itemsResult = deleteZeroAmount(itemsAfterS2, isWithoutTax, sourceInfos);

            // The calculator uses the selected basis with quantity as the calculation base, and
            // doAll receives the merged lines together with sumAll, the net total taken before any
            // line was changed.
            BillCalculator calculator = getCalculator(isWithoutTax, BillCalculator.CalcBase.BY_QUANTITY);
            calculator.doAll(itemsResult, sumAll);

            // After mergeByGoodTaxNo, negative lines survive only in tax-rate groups whose
            // positive net total was zero. This test looks at amountWithTax alone, without the
            // outer discount that the SEPARATE_RED checks subtract.
            List<OrdSalesbillItemVO> negtiveItems = itemsResult.stream()
                    .filter(item -> item.getAmountWithTax().compareTo(BigDecimal.ZERO) < 0)
                    .collect(Collectors.toList());
            if (!negtiveItems.isEmpty()) {
                // Groups the offending lines by goods tax code plus the tax rate formatted to two
                // decimals, so each code and rate pair is reported once, in first-seen order.
                LinkedHashMap<String, List<OrdSalesbillItemVO>> mapByTaxNo = negtiveItems.stream()
                        .collect(Collectors.groupingBy(itemsVO -> itemsVO.getGoodsTaxNo() + ITEM_ID_SEPARATOR + String.format("%.2f", itemsVO.getTaxRate()),
                                LinkedHashMap::new, Collectors.toList()));
                // Each key is split back into code and rate to build one labelled segment per
                // pair.
                String err = mapByTaxNo.keySet().stream()
                        .map(s -> " 税编 ".concat(s.split(ITEM_ID_SEPARATOR)[0]).concat(" ; 税率 ").concat(s.split(ITEM_ID_SEPARATOR)[1]))
                        .reduce("", (x, y) -> {
                            // A segment is appended only while the text built so far is shorter
                            // than 1024 characters; the last segment appended may push it past
                            // that length, and any later segments are dropped.
                            if (x.length() < 1024) {
                                return x.concat(y);
                            } else { // 过长
                                return x;
                            }
                        });
                throw new MergeException("合并失败。仅可以合并成蓝票，相同税率或税编的负数明细才可以合并，请剔除不同税率或税编的负数明细重新提交。\n问题行: " + err);
            }

            BillVo billInfo = new BillVo();
            // The new header is copied from the first SI bill, and its totals are recomputed from
            // the merged lines.
            billInfo.setMain(generateNewBill(billSi, itemsResult));
            billInfo.setItems(itemsResult);

            billInfos = new ArrayList<>(1);
            billInfos.add(billInfo);
        } else if (siSize != 0 && riSize == 0 && pamaSize == 0) {
            // 第一步合并 商品名称、商品税号
            List<OrdSalesbillItemVO> itemsAfterS1 = mergeByItemAndGoodTaxNo(itemsSi, itemsRi, itemsPaMa, isWithoutTax, sourceInfos);
            // 第二步 LI计算
            List<OrdSalesbillItemVO> itemsResult = deleteZeroAmount(itemsAfterS1, isWithoutTax, sourceInfos);

            // SI-only branch: with no RI or PA/MA lines there is nothing to spread, so
            // mergeByGoodTaxNo is skipped and only identical lines were combined before
            // calculation.
            BillCalculator calculator = getCalculator(isWithoutTax, BillCalculator.CalcBase.BY_QUANTITY);
            calculator.doAll(itemsResult, sumAll);

            BillVo billInfo = new BillVo();
            billInfo.setMain(generateNewBill(billSi, itemsResult));
            billInfo.setItems(itemsResult);

            billInfos = new ArrayList<>(1);
            billInfos.add(billInfo);
        } else if (siSize == 0 && riSize == 0 && pamaSize != 0) {
            // Any input without SI lines fails under this policy, whatever the mix of RI and PA/MA
            // lines.
            throw new MergeException("合并失败。仅可以合并成蓝票，必须包含收货单");
        } else if (siSize == 0 && riSize != 0 && pamaSize == 0) {
            throw new MergeException("合并失败。仅可以合并成蓝票，必须包含收货单");
        } else if (siSize == 0 && riSize != 0 && pamaSize != 0) {
            throw new MergeException("合并失败。仅可以合并成蓝票，必须包含收货单");
        } else {
            throw new MergeException("合并失败。\nERR MSG: FORBID RED Err State.");
        }

        return billInfos;
    }

    /**
     * 负数明细单独合并模式
     */
    private List<BillVo> mergeForSeparateRed(List<OrdSalesbillItemVO> itemsSi, List<OrdSalesbillItemVO> itemsRi, List<OrdSalesbillItemVO> itemsPaMa,
                                             OrdSalesbillVO billSi, OrdSalesbillVO billRi, OrdSalesbillVO billPaMa,
                                             boolean isWithoutTax, Map<Long, Set<SourceDto>> sourceInfos) {

        // Separate-red policy: RI lines are merged apart from SI lines and become their own bill,
        // while PA/MA lines are accepted only alongside SI lines and are pooled with them.
        final int siSize = itemsSi.size();
        final int riSize = itemsRi.size();
        final int pamaSize = itemsPaMa.size();

        // Pooled total, read only by the branches that build a bill from SI alone, RI alone, or SI
        // with PA/MA.
        Stream<OrdSalesbillItemVO> streamAll = Stream.of(itemsSi.stream(), itemsRi.stream(), itemsPaMa.stream())
                .flatMap(x -> x);
        BigDecimal sumAll = isWithoutTax == true ?
                streamAll.map(
                        item -> {
                            return item.getAmountWithoutTax().subtract(item.getOutterDiscountWithoutTax());
                        }
                ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y)) :
                streamAll.map(
                        item -> {
                            return item.getAmountWithTax().subtract(item.getOutterDiscountWithTax());
                        }
                ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));

        List<BillVo> billInfos;
        // SI and RI without PA/MA: each type is totalled, merged and calculated on its own, giving
        // one bill per type, so no negative amount is spread over receipt lines.
        if (siSize != 0 && riSize != 0 && pamaSize == 0) {
            BigDecimal sumPos = isWithoutTax == true ?
                    itemsSi.stream().map(
                            item -> {
                                return item.getAmountWithoutTax().subtract(item.getOutterDiscountWithoutTax());
                            }
                    ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y)) :
                    itemsSi.stream().map(
                            item -> {
                                return item.getAmountWithTax().subtract(item.getOutterDiscountWithTax());
                            }
                    ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));
            BigDecimal sumNeg = isWithoutTax == true ?
                    itemsRi.stream().map(
                            item -> {
                                return item.getAmountWithoutTax().subtract(item.getOutterDiscountWithoutTax());
                            }
                    ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y)) :
                    itemsRi.stream().map(
                            item -> {
                                return item.getAmountWithTax().subtract(item.getOutterDiscountWithTax());
                            }
                    ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));

            // Each side is checked only for a zero total; its sign is not tested in this branch.
            if (sumPos.compareTo(BigDecimal.ZERO) == 0) {
                throw new MergeException("合并失败。合并的业务单总金额不可以为0，请重新选择业务单。");
            }

            if (sumNeg.compareTo(BigDecimal.ZERO) == 0) {
                throw new MergeException("合并失败。合并的业务单总金额不可以为0，请重新选择业务单。");
            }

            // Passing empty lists limits each grouping to one type, so an SI line and an RI line
            // with the same key are never added together.
            List<OrdSalesbillItemVO> itemsAfterS1 = mergeByItemAndGoodTaxNo(itemsSi, new ArrayList<>(), new ArrayList<>(), isWithoutTax, sourceInfos);
            List<OrdSalesbillItemVO> itemsAfterS2 = mergeByItemAndGoodTaxNo(new ArrayList<>(), itemsRi, new ArrayList<>(), isWithoutTax, sourceInfos);
            List<OrdSalesbillItemVO> allItems = Stream.of(itemsAfterS1.stream(), itemsAfterS2.stream()).flatMap(x -> x).collect(Collectors.toList());
            // Runs over both halves only for its effect on sourceInfos: the sources of zero-net
            // lines move onto the first remaining line of the combined list, which is the first
            // surviving SI line if there is one. Its returned list is not kept; each half is
            // filtered separately next.
            deleteZeroAmount(allItems, isWithoutTax, sourceInfos);

            // 第二步 LI计算
            List<OrdSalesbillItemVO> itemsResult1 = deleteZero(itemsAfterS1, isWithoutTax);
            // deleteZero filters each half without touching sourceInfos, because the relations
            // were already moved above.
            List<OrdSalesbillItemVO> itemsResult2 = deleteZero(itemsAfterS2, isWithoutTax);

            BillCalculator calculator = getCalculator(isWithoutTax, BillCalculator.CalcBase.BY_QUANTITY);

            // Each half gets its own type total as the doAll target.
            calculator.doAll(itemsResult1, sumPos);
            calculator.doAll(itemsResult2, sumNeg);

            // The capacity is only an initial size; the list grows to hold both bills.
            billInfos = new ArrayList<>(1);

            BillVo billInfo1 = new BillVo();
            billInfo1.setMain(generateNewBill(billSi, itemsResult1));
            billInfo1.setItems(itemsResult1);
            billInfos.add(billInfo1);

            BillVo billInfo2 = new BillVo();
            // The RI bill takes the first RI header, so each new bill keeps the header of its own
            // type.
            billInfo2.setMain(generateNewBill(billRi, itemsResult2));
            billInfo2.setItems(itemsResult2);
            billInfos.add(billInfo2);

        } else if (siSize != 0 && riSize == 0 && pamaSize != 0) {
            // SI with PA/MA and no RI: one pooled bill, with the same zero and negative total
            // checks as the blue-only policy.
            if (sumAll.compareTo(BigDecimal.ZERO) == 0) {
                throw new MergeException("合并失败。合并的业务单总金额不可以为0，请重新选择业务单。");
            }
            if (sumAll.compareTo(BigDecimal.ZERO) < 0) {
                throw new MergeException("负数明细总金额大于正数明细总金额。");
            }

            // SI and PA/MA lines share one grouping, so a discount line whose name, tax code, rate
            // and unit price match a receipt line is added into it.
            List<OrdSalesbillItemVO> itemsAfterS1 = mergeByItemAndGoodTaxNo(itemsSi, new ArrayList<>(), itemsPaMa, isWithoutTax, sourceInfos);
            // 第二步合并 商品税号
            List<OrdSalesbillItemVO> itemsAfterS2 = mergeByGoodTaxNo(itemsAfterS1, isWithoutTax, sourceInfos);
            // 第三步 LI计算
            List<OrdSalesbillItemVO> itemsResult = deleteZeroAmount(itemsAfterS2, isWithoutTax, sourceInfos);

            BillCalculator calculator = getCalculator(isWithoutTax, BillCalculator.CalcBase.BY_QUANTITY);
            calculator.doAll(itemsResult, sumAll);

            // Unlike the blue-only check, a line counts as negative here by its with-tax net after
            // outer discount.
            List<OrdSalesbillItemVO> negtiveItems = itemsResult.stream()
                    .filter(item -> item.getAmountWithTax().subtract(item.getOutterDiscountWithTax()).compareTo(BigDecimal.ZERO) < 0)
                    .collect(Collectors.toList());
            if (!negtiveItems.isEmpty()) {
                LinkedHashMap<String, List<OrdSalesbillItemVO>> mapByTaxNo = negtiveItems.stream()
                        .collect(Collectors.groupingBy(itemsVO -> itemsVO.getGoodsTaxNo() + ITEM_ID_SEPARATOR + String.format("%.2f", itemsVO.getTaxRate()),
                                LinkedHashMap::new, Collectors.toList()));
                String err = mapByTaxNo.keySet().stream()
                        .map(s -> " 税编 ".concat(s.split(ITEM_ID_SEPARATOR)[0]).concat(" ; 税率 ").concat(s.split(ITEM_ID_SEPARATOR)[1]))
                        .reduce("", (x, y) -> {
                            if (x.length() < 1024) {
                                return x.concat(y);
                            } else { // 过长
                                return x;
                            }
                        });
                throw new MergeException("合并失败。收货单和折扣单仅可以合并成蓝票，相同税率或税编的负数明细才可以合并，请剔除不同税率或税编的负数明细重新提交。\n问题行: " + err);
            }

            BillVo billInfo = new BillVo();
            billInfo.setMain(generateNewBill(billSi, itemsResult));
            billInfo.setItems(itemsResult);

            billInfos = new ArrayList<>(1);
            billInfos.add(billInfo);
        } else if (siSize != 0 && riSize != 0 && pamaSize != 0) {

            // All three types: RI becomes its own bill while SI and PA/MA are pooled, so the
            // pooled side must net positive and the RI side must be nonzero.
            BigDecimal sumSiPaMa = isWithoutTax == true ?
                    Stream.concat(itemsSi.stream(), itemsPaMa.stream()).map(
                            item -> {
                                return item.getAmountWithoutTax().subtract(item.getOutterDiscountWithoutTax());
                            }
                    ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y)) :
                    Stream.concat(itemsSi.stream(), itemsPaMa.stream()).map(
                            item -> {
                                return item.getAmountWithTax().subtract(item.getOutterDiscountWithTax());
                            }
                    ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));
            BigDecimal sumRi = isWithoutTax == true ?
                    itemsRi.stream().map(
                            item -> {
                                return item.getAmountWithoutTax().subtract(item.getOutterDiscountWithoutTax());
                            }
                    ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y)) :
                    itemsRi.stream().map(
                            item -> {
                                return item.getAmountWithTax().subtract(item.getOutterDiscountWithTax());
                            }
                    ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));
            if (sumSiPaMa.compareTo(BigDecimal.ZERO) == 0) {
                throw new MergeException("合并失败。合并的业务单总金额不可以为0，请重新选择业务单。");
            }
            if (sumSiPaMa.compareTo(BigDecimal.ZERO) < 0) {
                throw new MergeException("负数明细总金额大于正数明细总金额。");
            }
            if (sumRi.compareTo(BigDecimal.ZERO) == 0) {
                throw new MergeException("合并失败。合并的业务单总金额不可以为0，请重新选择业务单。");
            }

            // RI lines are grouped only among themselves and skip mergeByGoodTaxNo, so they keep
            // their negative amounts.
            List<OrdSalesbillItemVO> itemsRiAfterS1 = mergeByItemAndGoodTaxNo(new ArrayList<>(), itemsRi, new ArrayList<>(), isWithoutTax, sourceInfos);

            List<OrdSalesbillItemVO> itemsAfterS1 = mergeByItemAndGoodTaxNo(itemsSi, new ArrayList<>(), itemsPaMa, isWithoutTax, sourceInfos);
            // 第二步合并 商品税号
            List<OrdSalesbillItemVO> itemsAfterS2 = mergeByGoodTaxNo(itemsAfterS1, isWithoutTax, sourceInfos);
            // As in the SI and RI branch, the combined list goes to deleteZeroAmount only so that
            // zero-net lines hand their sources to the first remaining line, here the first RI
            // line when one survives.
            List<OrdSalesbillItemVO> allItems = Stream.of(itemsRiAfterS1.stream(), itemsAfterS2.stream())
                    .flatMap(x -> x)
                    .collect(Collectors.toList());
            deleteZeroAmount(allItems, isWithoutTax, sourceInfos);

            // 第二步 LI计算
            List<OrdSalesbillItemVO> itemsResult1 = deleteZero(itemsRiAfterS1, isWithoutTax);
            List<OrdSalesbillItemVO> itemsResult2 = deleteZero(itemsAfterS2, isWithoutTax);

            BillCalculator calculator = getCalculator(isWithoutTax, BillCalculator.CalcBase.BY_QUANTITY);

            // Each bill is calculated against its own total: sumRi for the return lines and
            // sumSiPaMa for the pooled receipt and discount lines.
            calculator.doAll(itemsResult1, sumRi);
            calculator.doAll(itemsResult2, sumSiPaMa);

            // Only the pooled SI and PA/MA result is checked; the RI bill may stay negative.
            List<OrdSalesbillItemVO> negtiveItems2 = itemsResult2.stream()
                    .filter(item -> item.getAmountWithTax().subtract(item.getOutterDiscountWithTax()).compareTo(BigDecimal.ZERO) < 0)
                    .collect(Collectors.toList());
            if (!negtiveItems2.isEmpty()) {
                LinkedHashMap<String, List<OrdSalesbillItemVO>> mapByTaxNo = negtiveItems2.stream()
                        .collect(Collectors.groupingBy(itemsVO -> itemsVO.getGoodsTaxNo() + ITEM_ID_SEPARATOR + String.format("%.2f", itemsVO.getTaxRate()),
                                LinkedHashMap::new, Collectors.toList()));
                String err = mapByTaxNo.keySet().stream()
                        .map(s -> " 税编 ".concat(s.split(ITEM_ID_SEPARATOR)[0]).concat(" ; 税率 ").concat(s.split(ITEM_ID_SEPARATOR)[1]))
                        .reduce("", (x, y) -> {
                            if (x.length() < 1024) {
                                return x.concat(y);
                            } else { // 过长
                                return x;
                            }
                        });
                throw new MergeException("合并失败。收货单和折扣单仅可以合并成蓝票，相同税率或税编的负数明细才可以合并，请剔除不同税率或税编的负数明细重新提交。\n问题行: " + err);
            }

            // The RI bill is added before the SI bill, the reverse of the SI and RI branch above;
            // the capacity is only an initial size.
            billInfos = new ArrayList<>(1);

            BillVo billInfo1 = new BillVo();
            billInfo1.setMain(generateNewBill(billRi, itemsResult1));
            billInfo1.setItems(itemsResult1);
            billInfos.add(billInfo1);

            BillVo billInfo2 = new BillVo();
            billInfo2.setMain(generateNewBill(billSi, itemsResult2));
            billInfo2.setItems(itemsResult2);
            billInfos.add(billInfo2);

        } else if (siSize != 0 && riSize == 0 && pamaSize == 0) {
            // SI only: identical lines are combined, zero lines removed, and one bill is built
            // from the first SI header.
            if (sumAll.compareTo(BigDecimal.ZERO) == 0) {
                throw new MergeException("合并失败。合并的业务单总金额不可以为0，请重新选择业务单。");
            }

            // 第一步合并 商品名称、商品税号
            List<OrdSalesbillItemVO> itemsAfterS1 = mergeByItemAndGoodTaxNo(itemsSi, itemsRi, itemsPaMa, isWithoutTax, sourceInfos);
            // 第二步 LI计算
            List<OrdSalesbillItemVO> itemsResult = deleteZeroAmount(itemsAfterS1, isWithoutTax, sourceInfos);

            BillCalculator calculator = getCalculator(isWithoutTax, BillCalculator.CalcBase.BY_QUANTITY);
            calculator.doAll(itemsResult, sumAll);

            BillVo billInfo = new BillVo();
            billInfo.setMain(generateNewBill(billSi, itemsResult));
            billInfo.setItems(itemsResult);

            billInfos = new ArrayList<>(1);
            billInfos.add(billInfo);
        } else if (siSize == 0 && riSize == 0 && pamaSize != 0) {
            // PA/MA lines with no SI line are rejected here, and again in the RI with PA/MA branch
            // below.
            throw new MergeException("合并失败。折扣单仅可以合并成蓝票，必须包含收货单");
        } else if (siSize == 0 && riSize != 0 && pamaSize == 0) {
            // RI only: a single return bill, rejected only when its total is zero.
            if (sumAll.compareTo(BigDecimal.ZERO) == 0) {
                throw new MergeException("合并失败。合并的业务单总金额不可以为0，请重新选择业务单。");
            }

            // sumRi equals sumAll here because RI is the only non-empty type.
            BigDecimal sumRi = isWithoutTax == true ?
                    itemsRi.stream().map(
                            item -> {
                                return item.getAmountWithoutTax().subtract(item.getOutterDiscountWithoutTax());
                            }
                    ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y)) :
                    itemsRi.stream().map(
                            item -> {
                                return item.getAmountWithTax().subtract(item.getOutterDiscountWithTax());
                            }
                    ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));

            List<OrdSalesbillItemVO> itemsRiAfterS1 = mergeByItemAndGoodTaxNo(new ArrayList<>(), itemsRi, new ArrayList<>(), isWithoutTax, sourceInfos);
            // 第二步 LI计算
            List<OrdSalesbillItemVO> itemsResult = deleteZeroAmount(itemsRiAfterS1, isWithoutTax, sourceInfos);

            BillCalculator calculator = getCalculator(isWithoutTax, BillCalculator.CalcBase.BY_QUANTITY);
            calculator.doAll(itemsResult, sumRi);
            resetCalculator(itemsResult, isWithoutTax, BillCalculator.CalcBase.BY_QUANTITY);

            billInfos = new ArrayList<>(1);

            BillVo billInfo1 = new BillVo();
            billInfo1.setMain(generateNewBill(billRi, itemsResult));
            billInfo1.setItems(itemsResult);
            billInfos.add(billInfo1);

        } else if (siSize == 0 && riSize != 0 && pamaSize != 0) {
            throw new MergeException("合并失败。折扣单仅可以合并成蓝票，必须包含收货单");
        } else {
            // The remaining combination is an input with no classified lines at all.
            throw new MergeException("合并失败。\nERR MSG: SEPARATE RED Impossible State.");
        }

        return billInfos;
    }

    /**
     * 预留, 当前不做任何处理
     */
    private void resetCalculator(List<OrdSalesbillItemVO> itemsResult, boolean isWithoutTax, BillCalculator.CalcBase calcBase) {

    }

    /**
     * Allow-red policy: totals of either sign are accepted, and lines are split into bills by type
     * and sign instead of being rejected. SI lines always form their own bill; RI and PA/MA lines
     * are merged together and, when PA/MA lines are present, split into a positive bill and a
     * negative bill.
     */
    private List<BillVo> mergeForAllowRed(List<OrdSalesbillItemVO> itemsSi, List<OrdSalesbillItemVO> itemsRi, List<OrdSalesbillItemVO> itemsPaMa, OrdSalesbillVO billSi, OrdSalesbillVO billRi, OrdSalesbillVO billPaMa, boolean isWithoutTax, Map<Long, Set<SourceDto>> sourceInfos) {

        final int siSize = itemsSi.size();
        final int riSize = itemsRi.size();
        final int pamaSize = itemsPaMa.size();

        // Pooled total, read only by the single-type branch.
        Stream<OrdSalesbillItemVO> streamAll = Stream.of(itemsSi.stream(), itemsRi.stream(), itemsPaMa.stream())
                .flatMap(x -> x);
        BigDecimal sumAll = isWithoutTax == true ?
                streamAll.map(
                        item -> {
                            return item.getAmountWithoutTax().subtract(item.getOutterDiscountWithoutTax());
                        }
                ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y)) :
                streamAll.map(
                        item -> {
                            return item.getAmountWithTax().subtract(item.getOutterDiscountWithTax());
                        }
                ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));

        List<BillVo> billInfos;
        // SI and RI without PA/MA: one bill per type, as in SEPARATE_RED, with the empty PA/MA
        // list passed along with RI.
        if (siSize != 0 && riSize != 0 && pamaSize == 0) {
            BigDecimal sumPos = isWithoutTax == true ?
                    itemsSi.stream().map(
                            item -> {
                                return item.getAmountWithoutTax().subtract(item.getOutterDiscountWithoutTax());
                            }
                    ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y)) :
                    itemsSi.stream().map(
                            item -> {
                                return item.getAmountWithTax().subtract(item.getOutterDiscountWithTax());
                            }
                    ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));
            BigDecimal sumNeg = isWithoutTax == true ?
                    itemsRi.stream().map(
                            item -> {
                                return item.getAmountWithoutTax().subtract(item.getOutterDiscountWithoutTax());
                            }
                    ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y)) :
                    itemsRi.stream().map(
                            item -> {
                                return item.getAmountWithTax().subtract(item.getOutterDiscountWithTax());
                            }
                    ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));
            // Only zero totals are rejected; under this policy either side may have any sign.
            if (sumPos.compareTo(BigDecimal.ZERO) == 0) {
                throw new MergeException("合并失败。合并的业务单总金额不可以为0，请重新选择业务单。");
            }
            if (sumNeg.compareTo(BigDecimal.ZERO) == 0) {
                throw new MergeException("合并失败。合并的业务单总金额不可以为0，请重新选择业务单。");
            }

            List<OrdSalesbillItemVO> itemsAfterS1 = mergeByItemAndGoodTaxNo(itemsSi, new ArrayList<>(), new ArrayList<>(), isWithoutTax, sourceInfos);
            // RI and PA/MA lines are grouped together, so a return line and a discount line with
            // the same key are added into one line.
            List<OrdSalesbillItemVO> itemsAfterS2 = mergeByItemAndGoodTaxNo(new ArrayList<>(), itemsRi, itemsPaMa, isWithoutTax, sourceInfos);
            List<OrdSalesbillItemVO> allItems = Stream.of(itemsAfterS1.stream(), itemsAfterS2.stream()).flatMap(x -> x).collect(Collectors.toList());
            // Called only to move the sources of zero-net lines onto the first remaining line; the
            // filtering itself is done per half by deleteZero.
            deleteZeroAmount(allItems, isWithoutTax, sourceInfos);

            // 第二步 LI计算
            List<OrdSalesbillItemVO> itemsResult1 = deleteZero(itemsAfterS1, isWithoutTax);
            List<OrdSalesbillItemVO> itemsResult2 = deleteZero(itemsAfterS2, isWithoutTax);

            BillCalculator calculator = getCalculator(isWithoutTax, BillCalculator.CalcBase.BY_QUANTITY);

            calculator.doAll(itemsResult1, sumPos);
            calculator.doAll(itemsResult2, sumNeg);

            billInfos = new ArrayList<>(1);

            BillVo billInfo1 = new BillVo();
            billInfo1.setMain(generateNewBill(billSi, itemsResult1));
            billInfo1.setItems(itemsResult1);
            billInfos.add(billInfo1);

            BillVo billInfo2 = new BillVo();
            // The second bill copies its header from the first SI bill, not from billRi, although
            // it carries the RI lines.
            billInfo2.setMain(generateNewBill(billSi, itemsResult2));
            billInfo2.setItems(itemsResult2);
            billInfos.add(billInfo2);

        } else if ((siSize != 0 && riSize == 0 && pamaSize != 0)
                || (siSize != 0 && riSize != 0 && pamaSize != 0)) {

            // SI with PA/MA, with or without RI: SI lines are totalled as sumPos, and RI plus
            // PA/MA lines as sumNeg whatever their actual signs.
            BigDecimal sumPos = isWithoutTax == true ?
                    itemsSi.stream().map(
                            item -> {
                                return item.getAmountWithoutTax().subtract(item.getOutterDiscountWithoutTax());
                            }
                    ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y)) :
                    itemsSi.stream().map(
                            item -> {
                                return item.getAmountWithTax().subtract(item.getOutterDiscountWithTax());
                            }
                    ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));
            BigDecimal sumNeg = isWithoutTax == true ?
                    Stream.concat(itemsRi.stream(), itemsPaMa.stream()).map(
                            item -> {
                                return item.getAmountWithoutTax().subtract(item.getOutterDiscountWithoutTax());
                            }
                    ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y)) :
                    Stream.concat(itemsRi.stream(), itemsPaMa.stream()).map(
                            item -> {
                                return item.getAmountWithTax().subtract(item.getOutterDiscountWithTax());
                            }
                    ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));

            if (sumPos.compareTo(BigDecimal.ZERO) == 0) {
                throw new MergeException("合并失败。合并的业务单总金额不可以为0，请重新选择业务单。");
            }
            if (sumNeg.compareTo(BigDecimal.ZERO) == 0) {
                throw new MergeException("合并失败。合并的业务单总金额不可以为0，请重新选择业务单。");
            }

            // No tax-rate pass runs, so negative lines are never spread over receipt lines; they
            // are separated by sign after calculation instead.
            List<OrdSalesbillItemVO> itemsAfterS1 = mergeByItemAndGoodTaxNo(itemsSi, new ArrayList<>(), new ArrayList<>(), isWithoutTax, sourceInfos);
            List<OrdSalesbillItemVO> itemsAfterS2 = mergeByItemAndGoodTaxNo(new ArrayList<>(), itemsRi, itemsPaMa, isWithoutTax, sourceInfos);
            List<OrdSalesbillItemVO> allItems = Stream.of(itemsAfterS1.stream(), itemsAfterS2.stream())
                    .flatMap(x -> x).collect(Collectors.toList());
            deleteZeroAmount(allItems, isWithoutTax, sourceInfos);

            // 第二步 LI计算
            List<OrdSalesbillItemVO> itemsResult1 = deleteZero(itemsAfterS1, isWithoutTax);
            List<OrdSalesbillItemVO> itemsResult2 = deleteZero(itemsAfterS2, isWithoutTax);

            BillCalculator calculator = getCalculator(isWithoutTax, BillCalculator.CalcBase.BY_QUANTITY);

            calculator.doAll(itemsResult1, sumPos);
            calculator.doAll(itemsResult2, sumNeg);

            // Up to three bills: the SI bill first, then the positive part and the negative part
            // of the RI and PA/MA result.
            billInfos = new ArrayList<>(2);
            BillVo billInfo1 = new BillVo();
            billInfo1.setMain(generateNewBill(billSi, itemsResult1));
            billInfo1.setItems(itemsResult1);
            billInfos.add(billInfo1);

            // Sign comes from the with-tax net after outer discount, taken after doAll; a line
            // whose with-tax net is exactly zero goes into neither part.
            List<OrdSalesbillItemVO> posItems = itemsResult2.stream()
                    .filter(item->item.getAmountWithTax().subtract(item.getOutterDiscountWithTax()).compareTo(BigDecimal.ZERO) > 0)
                    .collect(Collectors.toList());
            List<OrdSalesbillItemVO> negItems = itemsResult2.stream()
                    .filter(item->item.getAmountWithTax().subtract(item.getOutterDiscountWithTax()).compareTo(BigDecimal.ZERO) < 0)
                    .collect(Collectors.toList());
            if (!posItems.isEmpty()) {
                BillVo billInfo2 = new BillVo();
                // Positive lines of the RI and PA/MA pool take the first PA/MA header, which is
                // set because this branch requires PA/MA lines.
                billInfo2.setMain(generateNewBill(billPaMa, posItems));
                billInfo2.setItems(posItems);
                billInfos.add(billInfo2);
            }
            if (!negItems.isEmpty()) {
                BillVo billInfo2 = new BillVo();
                // Negative lines take the first RI header when RI lines were supplied, otherwise
                // the first PA/MA header.
                if (riSize != 0) {
                    billInfo2.setMain(generateNewBill(billRi, negItems));
                } else {
                    billInfo2.setMain(generateNewBill(billPaMa, negItems));
                }
                billInfo2.setItems(negItems);
                billInfos.add(billInfo2);
            }
            
        } else if ((siSize != 0 && riSize == 0 && pamaSize == 0)
                || (siSize == 0 && riSize != 0 && pamaSize == 0)) {
            // A single type, SI only or RI only: one bill, rejected only for a zero total, using
            // the header of whichever type is present.
            if (sumAll.compareTo(BigDecimal.ZERO) == 0) {
                throw new MergeException("合并失败。合并的业务单总金额不可以为0，请重新选择业务单。");
            }

            // 第一步合并 商品名称、商品税号
            List<OrdSalesbillItemVO> itemsAfterS1 = mergeByItemAndGoodTaxNo(itemsSi, itemsRi, itemsPaMa, isWithoutTax, sourceInfos);
            // 第二步 LI计算
            List<OrdSalesbillItemVO> itemsResult = deleteZeroAmount(itemsAfterS1, isWithoutTax, sourceInfos);

            BillCalculator calculator = getCalculator(isWithoutTax, BillCalculator.CalcBase.BY_QUANTITY);
            calculator.doAll(itemsResult, sumAll);

            BillVo billInfo = new BillVo();
            // The header is chosen by which type supplied the lines, since the other template is
            // null.
            if (siSize != 0) {
                billInfo.setMain(generateNewBill(billSi, itemsResult));
            } else {
                billInfo.setMain(generateNewBill(billRi, itemsResult));
            }
            billInfo.setItems(itemsResult);

            billInfos = new ArrayList<>(1);
            billInfos.add(billInfo);
        } else if ((siSize == 0 && riSize == 0 && pamaSize != 0)
                || (siSize == 0 && riSize != 0 && pamaSize != 0)) {
            // PA/MA without SI, with or without RI: the RI and PA/MA lines are pooled and
            // calculated against their combined total, then split by sign as in the branch above
            // but with no SI bill.
            BigDecimal sumNeg = isWithoutTax == true ?
                    Stream.concat(itemsRi.stream(), itemsPaMa.stream()).map(
                            item -> {
                                return item.getAmountWithoutTax().subtract(item.getOutterDiscountWithoutTax());
                            }
                    ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y)) :
                    Stream.concat(itemsRi.stream(), itemsPaMa.stream()).map(
                            item -> {
                                return item.getAmountWithTax().subtract(item.getOutterDiscountWithTax());
                            }
                    ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));
            if (sumNeg.compareTo(BigDecimal.ZERO) == 0) {
                throw new MergeException("合并失败。合并的业务单总金额不可以为0，请重新选择业务单。");
            }

            List<OrdSalesbillItemVO> itemsAfterS2 = mergeByItemAndGoodTaxNo(new ArrayList<>(), itemsRi, itemsPaMa, isWithoutTax, sourceInfos);
            List<OrdSalesbillItemVO> itemsResult = deleteZeroAmount(itemsAfterS2, isWithoutTax, sourceInfos);

            BillCalculator calculator = getCalculator(isWithoutTax, BillCalculator.CalcBase.BY_QUANTITY);
            calculator.doAll(itemsResult, sumNeg);

            billInfos = new ArrayList<>(1);
            // The same sign split and header choice as the SI branch above; the list capacity of
            // one is only an initial size, and the list can receive two bills.
            List<OrdSalesbillItemVO> posItems = itemsResult.stream()
                    .filter(item->item.getAmountWithTax().subtract(item.getOutterDiscountWithTax()).compareTo(BigDecimal.ZERO) > 0)
                    .collect(Collectors.toList());
            List<OrdSalesbillItemVO> negItems = itemsResult.stream()
                    .filter(item->item.getAmountWithTax().subtract(item.getOutterDiscountWithTax()).compareTo(BigDecimal.ZERO) < 0)
                    .collect(Collectors.toList());
            if (!posItems.isEmpty()) {
                BillVo billInfo2 = new BillVo();
                billInfo2.setMain(generateNewBill(billPaMa, posItems));
                billInfo2.setItems(posItems);
                billInfos.add(billInfo2);
            }
            if (!negItems.isEmpty()) {
                BillVo billInfo2 = new BillVo();
                if (riSize != 0) {
                    billInfo2.setMain(generateNewBill(billRi, negItems));
                } else {
                    billInfo2.setMain(generateNewBill(billPaMa, negItems));
                }
                billInfo2.setItems(negItems);
                billInfos.add(billInfo2);
            }
        } else {
            // Reached only when no line was classified.
            throw new MergeException("合并失败。\nERR MSG: ALLOW RED Impossible State.");
        }

        return billInfos;
    }

    /**
     * Second merge stage: groups lines by tax rate alone and, within each rate, turns the negative
     * lines into outer discounts on the non-negative ones, in proportion to their net amounts.
     * Negative lines of a group with a nonzero positive total are consumed and left out of the
     * result, while a group whose positive total is zero is returned unchanged.
     */
    private List<OrdSalesbillItemVO> mergeByGoodTaxNo(List<OrdSalesbillItemVO> itemsAfterS1, boolean isWithoutTax, Map<Long, Set<SourceDto>> sourceInfos) {
        Map<String, List<OrdSalesbillItemVO>> siRiMap = itemsAfterS1.stream()
                .collect(Collectors.groupingBy(
                        item -> {
                            // Tax rate rounded to two decimals is the only key, so lines with
                            // different goods tax codes but the same rate are pooled.
                            return String.format("%.2f", item.getTaxRate());
                        },
                        LinkedHashMap::new,
                        Collectors.toList()
                ));

        // The result keeps the groups in first-seen order because the map is a LinkedHashMap.
        List<OrdSalesbillItemVO> itemsAfterS2 = new ArrayList<>(siRiMap.size());
        for (Map.Entry<String, List<OrdSalesbillItemVO>> entry : siRiMap.entrySet()) {
            List<OrdSalesbillItemVO> items = entry.getValue().stream().sorted(
                    (x, y) -> {
                        // Orders SI before RI, and otherwise the larger amountWithTax first; kept
                        // lines are appended in this order, so the sort fixes the line order of
                        // the merged bill.
                        if ("SI".equals(x.getSpecialItemType()) && "RI".equals(y.getSpecialItemType())) {
                            return -1;
                        }
                        if ("RI".equals(x.getSpecialItemType()) && "SI".equals(y.getSpecialItemType())) {
                            return 1;
                        }
                        return -x.getAmountWithTax().compareTo(y.getAmountWithTax());
                    }
            ).collect(Collectors.toList());

            // negValue sums the nets below zero and posValue the nets at or above zero, both on
            // the selected basis; for example, nets of 100, 300 and -80 give negValue -80 and
            // posValue 400.
            BigDecimal negValue = isWithoutTax == true ?
                    items.stream().filter(
                            item -> item.getAmountWithoutTax().subtract(item.getOutterDiscountWithoutTax()).compareTo(BigDecimal.ZERO) < 0
                    ).map(
                            item -> {
                                return item.getAmountWithoutTax().subtract(item.getOutterDiscountWithoutTax());
                            }
                    ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y))
                    :
                    items.stream().filter(
                            item -> item.getAmountWithTax().subtract(item.getOutterDiscountWithTax()).compareTo(BigDecimal.ZERO) < 0
                    ).map(
                            item -> {
                                return item.getAmountWithTax().subtract(item.getOutterDiscountWithTax());
                            }
                    ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));
            BigDecimal posValue = isWithoutTax == true ?
                    items.stream().filter(
                            item -> item.getAmountWithoutTax().subtract(item.getOutterDiscountWithoutTax()).compareTo(BigDecimal.ZERO) >= 0
                    ).map(
                            item -> {
                                return item.getAmountWithoutTax().subtract(item.getOutterDiscountWithoutTax());
                            }
                    ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y))
                    :
                    items.stream().filter(
                            item -> item.getAmountWithTax().subtract(item.getOutterDiscountWithTax()).compareTo(BigDecimal.ZERO) >= 0
                    ).map(
                            item -> {
                                return item.getAmountWithTax().subtract(item.getOutterDiscountWithTax());
                            }
                    ).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));
            // Spreading needs a nonzero positive total, because posValue is the divisor below.
            if (posValue.compareTo(BigDecimal.ZERO) != 0) {
                // Gathers every source record of the negative lines, chosen by their with-tax net,
                // into one set that each kept line will inherit; the identity HashSet is the
                // accumulator and is filled in place.
                Set<SourceDto> relationSet = items.stream()
                        .filter(
                                item -> item.getAmountWithTax().subtract(item.getOutterDiscountWithTax()).compareTo(BigDecimal.ZERO) < 0
                        )
                        .map(
                                item -> sourceInfos.get(item.getSalesbillItemId())
                        )
                        .reduce(new HashSet<>(), (x, y) -> {
                            x.addAll(y);
                            return x;
                        });

                // The negative lines' own entries are removed from the map because those lines do
                // not appear in the result; their sources carry on through relationSet.
                items.stream()
                        .filter(item -> item
                                .getAmountWithTax()
                                .subtract(item.getOutterDiscountWithTax())
                                .compareTo(BigDecimal.ZERO) < 0
                        )
                        .forEach(item -> {
                            Set set = sourceInfos.remove(item.getSalesbillItemId());
                        });

                // 负数金额按正数明细金额比例分摊为折扣
                BigDecimal amtUnit = divide(negValue, posValue);
                // amtUnit is negValue/posValue at scale 32 and is negative. With posValue 400 and
                // negValue -80 it is -0.2: a line with net 100 gets 100 × -0.2, negated, which is
                // 20, added to its outer discount, and a line with net 300 gets 60, so the nets
                // become 80 and 240 and sum to 320 = 400 - 80. Lines are chosen by their with-tax
                // net even when the basis is without tax.
                items.stream().filter(
                        item -> {
                            return item.getAmountWithTax().subtract(item.getOutterDiscountWithTax()).compareTo(BigDecimal.ZERO) >= 0;
                        }
                ).forEach(
                        item -> {
                            if (isWithoutTax) {
                                // Without-tax basis: the discount is added to the existing outer
                                // discount, and the with-tax discount is rebuilt from the new
                                // total; for example, 20 at rate 0.13 gives 22.6.
                                BigDecimal discount = item.getAmountWithoutTax().subtract(item.getOutterDiscountWithoutTax()).multiply(amtUnit).negate();
                                item.setOutterDiscountWithoutTax(item.getOutterDiscountWithoutTax().add(discount));
                                item.setOutterDiscountWithTax(item.getOutterDiscountWithoutTax()
                                        .multiply(BigDecimal.ONE.add(item.getTaxRate())));
                            } else {
                                // With-tax basis: the with-tax discount is increased, and the
                                // without-tax one is derived by dividing by 1 + rate at scale 32;
                                // for example, 22.6 / 1.13 = 20.
                                BigDecimal discount = item.getAmountWithTax().subtract(item.getOutterDiscountWithTax()).multiply(amtUnit).negate();
                                item.setOutterDiscountWithTax(item.getOutterDiscountWithTax().add(discount));
                                item.setOutterDiscountWithoutTax(
                                        divide(item.getOutterDiscountWithTax(), BigDecimal.ONE.add(item.getTaxRate()))
                                );
                            }
                            // Discount tax is the difference of the two discount amounts; for
                            // example, 22.6 - 20 = 2.6.
                            item.setOutterDiscountTax(item.getOutterDiscountWithTax().subtract(item.getOutterDiscountWithoutTax()));

                            // Only non-negative lines reach the result in this branch, in the
                            // sorted order.
                            itemsAfterS2.add(item);

                            // Each kept line gets the negative lines' sources attached to its own
                            // record in sourceInfos.
                            SourceInfoUtil.mergeItemRelation(item, relationSet, sourceInfos);
                        }
                );
            } else { // 无正数金额, 无需分摊
                // With no positive amount in this rate group there is nothing to divide by, so
                // negative lines and zero-net lines pass through unchanged.
                itemsAfterS2.addAll(items);
            }
        }

        return itemsAfterS2;
    }

    /**
     * First merge stage: concatenates the three lists in SI, RI, PA/MA order and adds together
     * lines that share item name, goods tax code, tax rate and unit price. It returns one line per
     * group in first-seen order, recalculated by a quantity-based calculator.
     */
    private List<OrdSalesbillItemVO> mergeByItemAndGoodTaxNo(List<OrdSalesbillItemVO> itemsSi, List<OrdSalesbillItemVO> itemsRi, List<OrdSalesbillItemVO> itemsPaMa, boolean isWithoutTax, Map<Long, Set<SourceDto>> sourceInfos) {
        Stream<OrdSalesbillItemVO> stream = Stream.of(itemsSi.stream(), itemsRi.stream(), itemsPaMa.stream()).flatMap(x -> x);
        // The key is a plain concatenation, and rate and unit price are rounded to two decimals in
        // it, so prices of 9.994 and 9.995 fall into different groups while 9.991 and 9.994 share
        // one.
        Map<String, List<OrdSalesbillItemVO>> siRiMap = stream.collect(
                Collectors.groupingBy(
                        item -> {
                            // 分组: 商品名称 + 商品税号 + 税率 + 单价
                            return item.getItemName() + item.getGoodsTaxNo() + String.format("%.2f", item.getTaxRate()) + String.format("%.2f", item.getUnitPrice());
                        },
                        LinkedHashMap::new,
                        Collectors.toList()
                )
        );
        List<OrdSalesbillItemVO> itemsAfterS1 = new ArrayList<>(siRiMap.size());
        for (Map.Entry<String, List<OrdSalesbillItemVO>> entry : siRiMap.entrySet()) {
            List<OrdSalesbillItemVO> items = entry.getValue();
            // A group of two or more lines becomes a new line object that starts as a property
            // copy of the first line, is reset by ItemUtil.initZeroAmountItem, and is then folded
            // with ItemUtil.addQuantityOfTwoItem over every line in the group, the first included.
            if (items.size() > 1) {
                OrdSalesbillItemVO res = new OrdSalesbillItemVO();
                // Spring BeanUtils copies properties shallowly, so reference-typed fields are
                // shared with the first line.
                BeanUtils.copyProperties(items.get(0), res);
                ItemUtil.initZeroAmountItem(res);
                OrdSalesbillItemVO item = items.stream().reduce(res, (x, y) -> ItemUtil.addQuantityOfTwoItem(x, y));
                itemsAfterS1.add(item);

                // SourceInfoUtil.mergeItemSourceInfos receives the merged line and every grouped
                // line to combine their source records under the merged line.
                SourceInfoUtil.mergeItemSourceInfos(item, items, sourceInfos);
            } else { // 无需合并
                // A single-line group keeps the original object, so its id and its source entry
                // stay as they were.
                itemsAfterS1.add(items.get(0));
            }
        }
        // Single lines are recalculated too; lines whose quantity is zero or missing keep their
        // amounts untouched.
        BillCalculator calculator = getCalculator(isWithoutTax, BillCalculator.CalcBase.BY_QUANTITY);
        // 重新计算数量不为0的明细
        itemsAfterS1.stream()
                .filter(item -> item.getQuantity() != null && item.getQuantity().compareTo(BigDecimal.ZERO) != 0)
                .forEach(item -> {
                    calculator.recalcItem(item);
                });
        return itemsAfterS1;
    }

    /**
     * Removes lines whose net on the selected basis is zero and hands their source records to the
     * first remaining line, so the sources stay attached to the merged result. Returns the
     * filtered list; the input list itself is not modified, but sourceInfos is.
     */
    private List<OrdSalesbillItemVO> deleteZeroAmount(List<OrdSalesbillItemVO> itemsResult, boolean isWithoutTax, Map<Long, Set<SourceDto>> sourceInfos) {
        List<OrdSalesbillItemVO> deleted;
        if (isWithoutTax) {
            deleted = itemsResult.stream().filter(
                    x -> x.getAmountWithoutTax().subtract(x.getOutterDiscountWithoutTax()).compareTo(BigDecimal.ZERO) == 0
            ).collect(Collectors.toList());
        } else {
            deleted = itemsResult.stream().filter(
                    x -> x.getAmountWithTax().subtract(x.getOutterDiscountWithTax()).compareTo(BigDecimal.ZERO) == 0
            ).collect(Collectors.toList());
        }
        // The zero lines were collected first, because deleteZero returns only the nonzero ones.
        itemsResult = deleteZero(itemsResult, isWithoutTax);
        if (itemsResult.size() != 0) {
            Set<SourceDto> relationSet = sourceInfos.get(itemsResult.get(0).getSalesbillItemId());
            deleted.forEach(x -> relationSet.addAll(sourceInfos.get(x.getSalesbillItemId())));
            deleted.forEach(
                    x -> {
                        Set set = sourceInfos.remove(x.getSalesbillItemId());
                    }
            );
        } else {
            // When every line is zero, an empty list is returned and the map is left unchanged.
            if (deleted.size() != 0) {
                // TODO 剩余删除项目的关联源明细丢失
            }
        }
        return itemsResult;
    }

    /**
     * Returns a new list of the lines whose net on the selected basis is nonzero, in input order;
     * sourceInfos is not touched, so the callers here move relations beforehand with
     * deleteZeroAmount.
     */
    private List<OrdSalesbillItemVO> deleteZero(List<OrdSalesbillItemVO> itemsResult, boolean isWithoutTax) {
        if (isWithoutTax) {
            itemsResult = itemsResult.stream().filter(
                    x -> x.getAmountWithoutTax().subtract(x.getOutterDiscountWithoutTax()).compareTo(BigDecimal.ZERO) != 0
            ).collect(Collectors.toList());
        } else {
            itemsResult = itemsResult.stream().filter(
                    x -> x.getAmountWithTax().subtract(x.getOutterDiscountWithTax()).compareTo(BigDecimal.ZERO) != 0
            ).collect(Collectors.toList());
        }
        return itemsResult;
    }

    /**
     * Builds a new calculator on every call, set to the pricing basis, the given calculation base
     * and the unit-price scale; every caller in this class passes BY_QUANTITY.
     */
    private BillCalculator getCalculator(boolean isWithoutTax, BillCalculator.CalcBase calcBase) {
        BillCalculator calculator = new BillCalculator();
        if (isWithoutTax) {
            calculator.setPriceMethod(BillCalculator.PriceMethod.WITHOUT_TAX);
        } else {
            calculator.setPriceMethod(BillCalculator.PriceMethod.WITH_TAX);
        }
        calculator.setCalcBase(calcBase);
        calculator.setScaleUnitPrice(SCALE_UNIT_PRICE);
        // Passed through as true on every calculator built here.
        calculator.setAcceptDefaultScale(true);
        return calculator;
    }

    /**
     * Builds a new bill header as a property copy of the template, with every amount total
     * recomputed from the given lines and the header-level discount, prepay, already-made and
     * abandon-freeze amounts set to zero. billOrig must be non-null, because Spring's
     * copyProperties rejects a null source.
     */
    private OrdSalesbillVO generateNewBill(OrdSalesbillVO billOrig, List<OrdSalesbillItemVO> items) {
        OrdSalesbillVO bill = new OrdSalesbillVO();
        BeanUtils.copyProperties(billOrig, bill);

        // Each line must have non-null with-tax, without-tax and tax amounts, since they are added
        // without a null guard.
        BigDecimal amountWithTax = items.stream()
                .map(item -> BigDecimal.ZERO.add(item.getAmountWithTax()))
                .reduce(BigDecimal.ZERO, (x, y) -> x.add(y));

        BigDecimal amountWithoutTax = items.stream()
                .map(item -> BigDecimal.ZERO.add(item.getAmountWithoutTax()))
                .reduce(BigDecimal.ZERO, (x, y) -> x.add(y));

        BigDecimal taxAmount = items.stream()
                .map(item -> BigDecimal.ZERO.add(item.getTaxAmount()))
                .reduce(BigDecimal.ZERO, (x, y) -> x.add(y));

        // Discount and prepay fields may be null on a line and then count as zero.
        Function<BigDecimal, BigDecimal> zeroIfNull = x -> (null == x ? BigDecimal.ZERO : x);

        // Each line adds its inner and outer discount and its inner and outer prepay; for example,
        // one line with inner discount 5 and outer discount 20 plus another with outer discount 10
        // give 35.
        BigDecimal discountWithTax = items.stream()
                .map(item ->
                        BigDecimal.ZERO
                                .add(zeroIfNull.apply(item.getInnerDiscountWithTax()))
                                .add(zeroIfNull.apply(item.getOutterDiscountWithTax()))
                                .add(zeroIfNull.apply(item.getInnerPrepayAmountWithTax()))
                                .add(zeroIfNull.apply(item.getOutterPrepayAmountWithTax()))
                )
                .reduce(BigDecimal.ZERO, (x, y) -> x.add(y));

        BigDecimal discountWithoutTax = items.stream()
                .map(item ->
                        BigDecimal.ZERO
                                .add(zeroIfNull.apply(item.getInnerDiscountWithoutTax()))
                                .add(zeroIfNull.apply(item.getOutterDiscountWithoutTax()))
                                .add(zeroIfNull.apply(item.getInnerPrepayAmountWithoutTax()))
                                .add(zeroIfNull.apply(item.getOutterPrepayAmountWithoutTax()))
                )
                .reduce(BigDecimal.ZERO, (x, y) -> x.add(y));

        BigDecimal discountTaxAmount = items.stream()
                .map(item ->
                        BigDecimal.ZERO
                                .add(zeroIfNull.apply(item.getInnerDiscountTax()))
                                .add(zeroIfNull.apply(item.getOutterDiscountTax()))
                                .add(zeroIfNull.apply(item.getInnerPrepayAmountTax()))
                                .add(zeroIfNull.apply(item.getOutterPrepayAmountTax()))
                )
                .reduce(BigDecimal.ZERO, (x, y) -> x.add(y));


        // The price method code is set to the literal "1" whatever pricing method is configured.
        bill.setPriceMethod("1");
        // The origin amount mirrors the with-tax total.
        bill.setOriginAmount(amountWithTax);
        bill.setAmountWithTax(amountWithTax);
        bill.setAmountWithoutTax(amountWithoutTax);
        bill.setTaxAmount(taxAmount);
        bill.setDiscountWithTaxTotal(discountWithTax);
        bill.setDiscountWithoutTaxTotal(discountWithoutTax);
        bill.setDiscountTaxAmountTotal(discountTaxAmount);
        bill.setAlreadyMakeAmountWithTax(BigDecimal.ZERO);
        bill.setAlreadyMakeAmountWithoutTax(BigDecimal.ZERO);
        bill.setAlreadyMakeAmountTaxAmount(BigDecimal.ZERO);
        bill.setAbandonFreezeAmountTaxAmount(BigDecimal.ZERO);
        bill.setAbandonFreezeAmountWithoutTax(BigDecimal.ZERO);
        bill.setAbandonFreezeAmountWithTax(BigDecimal.ZERO);
        // Header-level discounts and prepay are set to zero while the per-line sums sit in the
        // total fields; merge depends on this zeroed outer with-tax discount when it drops
        // zero-total bills.
        bill.setOutterDiscountWithoutTax(BigDecimal.ZERO);
        bill.setOutterDiscountWithTax(BigDecimal.ZERO);
        bill.setOutterPrepayAmountWithoutTax(BigDecimal.ZERO);
        bill.setOutterPrepayAmountWithTax(BigDecimal.ZERO);
        bill.setInnerDiscountWithoutTax(BigDecimal.ZERO);
        bill.setInnerDiscountWithTax(BigDecimal.ZERO);
        bill.setInnerPrepayAmountWithoutTax(BigDecimal.ZERO);
        bill.setInnerPrepayAmountWithTax(BigDecimal.ZERO);

        return bill;
    }

    /**
     * Divides at scale 32 with half-up rounding, so 1 / 3 = 0.33333333333333333333333333333333; a
     * zero divisor throws ArithmeticException.
     */
    private BigDecimal divide(BigDecimal divided, BigDecimal divisor) {
        return divided.divide(divisor, SCALE, BigDecimal.ROUND_HALF_UP);
    }

}
