/*
 * Hands out a pool of sales-bill line net amounts (amount minus outer discount, with or without
 * tax) to merge targets, and tracks which source lines each target absorbs.
 * createAmortizerFromSalesBillItems or addItem fill an ordered list of AmtItemEntity objects and
 * running sums. amortizeAmountToItem then lowers the remaining base and consumes those items front
 * to back, moving whole items or a split part. Each move is recorded in a caller-owned map from
 * item id to its set of SourceDto entries: whole items hand over their set, while partial moves
 * split single SourceDto amounts between source and target. The sign of the starting total decides
 * which direction counts as "remaining" in every comparison.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.utils;

import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.receipt.dto.config.SourceDto;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;

/**
 * @description: 金额摊派器
 */
public class Amortizer {

    //摊派方式
    private AmortizeMethod amtMethod = AmortizeMethod.FIFO;

    //是否为不含税
    private boolean isWithoutTax = false;

    //摊派基数合计是否为非负
    private boolean isSumPositive = false;

    //摊派基数(净额/总额/折扣额)
    private BigDecimal sumNetAmount = BigDecimal.ZERO;

    //销售单合计金额(含税或不含税)
    private BigDecimal sumAmount = BigDecimal.ZERO;

    //外部折扣合计金额
    private BigDecimal sumOuterDiscount = BigDecimal.ZERO;

    //被摊派对象
    private List<AmtItemEntity> amtItems;

    /**
     * This is sumNetAmount under another name. amortizeAmountToItem lowers it on each successful
     * call, so after the first call it is the amount still left to hand out, not the original
     * total.
     */
    public BigDecimal getAmortizeBase() {
        return getSumNetAmount();
    }

    public void setAmortizeBase(BigDecimal amount) {
        setSumNetAmount(amount);
    }

    /**
     * Each line's net amount is its amount minus its outer discount, using the without-tax or
     * with-tax fields to match isWithoutTax. The three sums are built from the same fields. For
     * example, nets of 30 and -40 give a sum of -10, so isSumPositive is false. A zero sum counts
     * as positive.
     */
    public static Amortizer createAmortizerFromSalesBillItems(List<OrdSalesbillItemEntity> items,
            boolean isWithoutTax) {
        List<AmtItemEntity> amtItems = items.stream()
                .map(x -> new AmtItemEntity(new SourceDto(x.getBillId(), x.getId(), x.getOrigin(), x.getAmountWithTax(),
                        x.getAmountWithoutTax(), x.getTaxAmount(), x.getOuterDiscountWithTax(),
                        x.getOuterDiscountWithoutTax(), x.getOuterDiscountTax(), x.getInnerDiscountWithTax(),
                        x.getInnerDiscountWithoutTax(), x.getInnerDiscountTax()),
                        isWithoutTax ? getNetAmountWithoutTax(x) : getNetAmountWithTax(x))).collect(Collectors.toList());

        Amortizer amortizer = new Amortizer();
        amortizer.setAmtItems(amtItems);
        amortizer.setWithoutTax(isWithoutTax);
        amortizer.setSumNetAmount(amtItems.stream().map(x -> x.getNetAmount()).reduce(BigDecimal.ZERO, (x, y) -> x.add(y)));
        amortizer.setSumAmount(isWithoutTax ? amtItems.stream().map(x -> x.getAmountWithoutTax()).reduce(BigDecimal.ZERO, (x, y) -> x.add(y)) :
                amtItems.stream().map(x -> x.getAmountWithTax()).reduce(BigDecimal.ZERO, (x, y) -> x.add(y)));
        amortizer.setSumOuterDiscount(isWithoutTax ? amtItems.stream().map(x -> x.getOuterDiscountWithoutTax()).
                reduce(BigDecimal.ZERO, (x, y) -> x.add(y)) :
                amtItems.stream().map(x -> x.getOuterDiscountWithTax()).reduce(BigDecimal.ZERO, (x, y) -> x.add(y)));
        // The sign is fixed here once. addItem changes sumNetAmount but never recomputes this
        // flag.
        amortizer.setSumPositive(amortizer.getSumNetAmount().compareTo(BigDecimal.ZERO) >= 0);
        amortizer.setAmtMethod(AmortizeMethod.FIFO);

        return amortizer;
    }

    /**
     * FIFO 将SalesBillItem添加到AmtItems列表尾部
     */
    public void addItem(OrdSalesbillItemEntity item) {
        //根据是否为不含税单 计算销售单净额
        BigDecimal netAmount = isWithoutTax ? getNetAmountWithoutTax(item) : getNetAmountWithTax(item);

        // amtItems must already be set. The no-arg constructor leaves it null, so this needs the
        // factory, the full constructor or setAmtItems first.
        AmtItemEntity amtItem = new AmtItemEntity(new SourceDto(item.getBillId(), item.getId(), item.getOrigin(),
                item.getAmountWithTax(), item.getAmountWithoutTax(), item.getTaxAmount(),
                item.getOuterDiscountWithTax(), item.getOuterDiscountWithoutTax(), item.getOuterDiscountTax(),
                item.getInnerDiscountWithTax(), item.getInnerDiscountWithoutTax(), item.getInnerDiscountTax()), netAmount);
        this.sumNetAmount = sumNetAmount.add(netAmount);
        this.sumAmount = isWithoutTax ? sumAmount.add(item.getAmountWithoutTax()) : sumAmount.add(item.getAmountWithTax());
        this.sumOuterDiscount = isWithoutTax ? sumOuterDiscount.add(item.getOuterDiscountWithoutTax()) : sumOuterDiscount.add(item.getOuterDiscountWithTax());
        this.amtItems.add(amtItem);
    }

    /**
     * 将金额分配到不同的明细上(这里不考虑税准)
     * @param item              分配目标
     * @param amount            分配金额--分配后被扣减
     * @param sourceInfos       item的sourceInfo关系
     *                          正负号校验不通过或分配金额超出摊派基数时返回false，否则返回true
     */
    public boolean amortizeAmountToItem(OrdSalesbillItemEntity item, BigDecimal amount,
            Map<Long, Set<SourceDto>> sourceInfos) {
        // The sign check fails only when the base has reached zero or crossed it and the amount
        // points the same way as the pool. For a positive pool with base 0 and amount -5, it
        // returns false and changes nothing. While the base is still above zero, any amount
        // passes.
        boolean checkSign = isSumPositive ? getAmortizeBase().compareTo(BigDecimal.ZERO) > 0 || amount.compareTo(
                BigDecimal.ZERO) >= 0 : getAmortizeBase().compareTo(BigDecimal.ZERO) < 0 || amount.compareTo(
                BigDecimal.ZERO) <= 0;
        if (!checkSign) {    //如果摊派总金额和分配目标金额正负号不同
            return false;
        }

        // A request larger than the remaining base leaves resSumAmount with the wrong sign and
        // returns false before any state changes. For example, base 100 and amount 120 give -20.
        BigDecimal resSumAmount = getAmortizeBase().subtract(amount);

        //分摊
        checkSign = isSumPositive ? resSumAmount.compareTo(BigDecimal.ZERO) >= 0 : resSumAmount
                .compareTo(BigDecimal.ZERO) <= 0;
        if (checkSign) {

            //更新剩余摊派额
            setAmortizeBase(resSumAmount);
            if (amtMethod == AmortizeMethod.FIFO) {  //先进先出算法
                // When this request empties the pool exactly, every unfinished item is absorbed
                // whole in the branch below, so no rounding residue stays behind. Otherwise items
                // are consumed FIFO until amount is used up. Example: base 100, amount 30, item
                // nets 20, 50, 30. The first item is taken whole, leaving 10. The second is split
                // 10/40. The third is reached with amount 0, which returns true.
                if (compareTo(resSumAmount, BigDecimal.ZERO) != 0) {//如果进行摊派操作后，摊费基数仍然不为零
                    for (AmtItemEntity amtItem : amtItems) {
                        if (amtItem.isAmortizeFinished()) {
                            continue; //已消耗完 下一个摊派对象
                        }

                        if (compareTo(amount, BigDecimal.ZERO) == 0) {  //摊派金额已经全部扣完
                            return true;
                        }
                        BigDecimal resAmtAmount = amtItem.getNetAmount().subtract(amount);  //如果amount < amtItem 则resAmtAmount仍为正数

                        //摊派对象金额大于剩余分配金额 只摊派其中一部分
                        if (isSumPositive() && compareTo(resAmtAmount, BigDecimal.ZERO) > 0
                                || !isSumPositive() && compareTo(resAmtAmount, BigDecimal.ZERO) < 0) {

                            // A snapshot is taken before amtItem is scaled, so that res minus the
                            // scaled remainder gives exactly the part being moved. If the copy
                            // throws, the error is only printed and res keeps whatever was copied.
                            AmtItemEntity res = new AmtItemEntity();
                            try {
                                BeanUtils.copyProperties(res, amtItem);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }
                            BigDecimal netAmountOrig = amtItem.getNetAmount();
                            // This is the share the item keeps, computed to 32 decimals. With net
                            // 50 and 10 taken, it is 40/50 = 0.8.
                            BigDecimal amtUnit = divide(resAmtAmount, netAmountOrig);

                            amtItem.multiplyBy(amtUnit);  //摊派完后剩余的目标值
                            amtItem.fitScaleNetAmount(resAmtAmount, isWithoutTax);
                            // The net amount is set to the exact remainder, not left to the value
                            // produced by scaling.
                            amtItem.setNetAmount(resAmtAmount);

                            res = res.subtract(amtItem);
                            mergePartItemSourceInfos(item, res, sourceInfos, isWithoutTax);
                            // Zeroing amount makes the next unfinished item hit the return at the
                            // top of the loop.
                            amount = BigDecimal.ZERO;
                        } else {
                            // The item's whole net is used up, and its source set moves to the
                            // target unchanged.
                            amount = amount.subtract(amtItem.getNetAmount());
                            amtItem.setNetAmount(BigDecimal.ZERO);
                            amtItem.setAmortizeFinished(true);
                            mergeTwoItemSourceInfos(item, amtItem, sourceInfos, isWithoutTax);
                        }
                    }
                } else {   //直接进行合并
                    for (AmtItemEntity amtItem : amtItems) {
                        if (amtItem.isAmortizeFinished()) {
                            continue; //已消耗完 下一个摊派对象
                        }
                        // In this branch amount is decremented but never read again, because every
                        // remaining item is merged in full whatever its size.
                        amount = amount.subtract(amtItem.getNetAmount());
                        amtItem.setNetAmount(BigDecimal.ZERO);
                        amtItem.setAmortizeFinished(true);
                        mergeTwoItemSourceInfos(item, amtItem, sourceInfos, isWithoutTax);
                    }
                }

            }
            // This is reached with true even if the list ran out while amount was still non-zero.
            return true;
        } else { //分摊金额 大于摊派基数
            return false;
        }


    }

    //精度相关
    private BigDecimal divide(BigDecimal a, BigDecimal b) {
        // Division uses 32 decimals with HALF_UP, so non-terminating ratios such as 1/3 do not
        // throw.
        return a.divide(b, 32, RoundingMode.HALF_UP);
    }

    //精度相关
    private int compareTo(BigDecimal a, BigDecimal b) {
        // Both sides are rounded to 16 decimals before comparing, so residues smaller than half of
        // 1e-16 left by 32-digit ratios count as zero.
        return a.setScale(16, RoundingMode.HALF_UP).compareTo(b.setScale(16, RoundingMode.HALF_UP));
    }

    private static BigDecimal getNetAmountWithoutTax(OrdSalesbillItemEntity x) {
        return x.getAmountWithoutTax().subtract(x.getOuterDiscountWithoutTax());
    }

    private static BigDecimal getNetAmountWithTax(OrdSalesbillItemEntity x) {
        return x.getAmountWithTax().subtract(x.getOuterDiscountWithTax());
    }

    /**
     * 合并源信息 1->n
     *
     * @param mergeTo               合并目标
     * @param mergeFrom             合并对象/源
     * @param sourceInfos           当前源信息
     * @param isWithoutTax          是否为不含税单
     */
    public void mergeItemSourceInfos(OrdSalesbillItemEntity mergeTo, List<AmtItemEntity> mergeFrom,
            Map<Long, Set<SourceDto>> sourceInfos, boolean isWithoutTax) {
        // The map must already hold a set for mergeTo's id and for every source id, otherwise
        // addAll meets null.
        Set<SourceDto> relationSet = sourceInfos.get(mergeTo.getId());
        mergeFrom.forEach(x -> relationSet.addAll(sourceInfos.get(x.getSourceItemId())));
        mergeFrom.forEach(x -> { Set set = sourceInfos.remove(x.getSourceItemId()); } );
        // The target is put back last because the removals above would drop it if its id matched a
        // source item id.
        sourceInfos.put(mergeTo.getId(), relationSet);
    }

    /**
     * 合并源信息 1->1
     *
     * @param mergeTo               合并目标
     * @param mergeFrom             合并对象/源
     * @param sourceInfos           当前源信息
     * @param isWithoutTax          是否为不含税单
     */
    public void mergeTwoItemSourceInfos(OrdSalesbillItemEntity mergeTo, AmtItemEntity mergeFrom,
            Map<Long, Set<SourceDto>> sourceInfos, boolean isWithoutTax) {
        // Wraps the single item in a list and reuses the 1->n merge.
        mergeItemSourceInfos(mergeTo, Arrays.asList(new AmtItemEntity[]{mergeFrom}), sourceInfos, isWithoutTax);
    }

    /**
     * Moves only mergePartFrom's net amount out of the source item's SourceDto set into the
     * target's set, walking that set in iteration order. Example: a part of 10 over entries with
     * nets 6 and 8. The first entry moves whole and is zeroed, leaving 4. The second is cut to 4,
     * and a new entry of 4 goes to the target.
     */
    public void mergePartItemSourceInfos(OrdSalesbillItemEntity mergeTo, AmtItemEntity mergePartFrom,
            Map<Long, Set<SourceDto>> sourceInfos, boolean isWithoutTax) {
        Set<SourceDto> relationSet = sourceInfos.get(mergeTo.getId());
        Set<SourceDto> total = sourceInfos.get(mergePartFrom.getSourceItemId());
        Function<? super SourceDto, ? extends BigDecimal> calcNetAmount = (x) -> isWithoutTax ?
                x.getAmountWithoutTax().subtract(x.getOuterDiscountWithoutTax()) :
                x.getAmountWithTax().subtract(x.getOuterDiscountWithTax());

        //amount参数剩余金额
        BigDecimal netAmount = mergePartFrom.getNetAmount();
        // This checks only when assertions are enabled: the part must be non-zero and share the
        // pool's sign.
        assert isSumPositive && compareTo(netAmount, BigDecimal.ZERO) > 0 ||
                !isSumPositive && compareTo(netAmount, BigDecimal.ZERO) < 0;


        if (amtMethod == AmortizeMethod.FIFO) {

            for (SourceDto srcDto : total) {
                BigDecimal netAmountSrcDto = calcNetAmount.apply(srcDto);
                // Entries that are already empty, for example zeroed by an earlier partial merge,
                // are skipped.
                if (compareTo(netAmountSrcDto, BigDecimal.ZERO) == 0) {
                    continue;
                }

                BigDecimal diff = netAmount.subtract(netAmountSrcDto);
                // The part still exceeds this entry, so the entry moves whole. A diff of exactly
                // zero goes to the else branch instead, which cuts the entry to zero.
                if (isSumPositive && compareTo(diff, BigDecimal.ZERO) > 0
                        || !isSumPositive && compareTo(diff, BigDecimal.ZERO) < 0) {
                    SourceDto sourceDto = new SourceDto(srcDto.getSourceMainId(), srcDto.getSourceItemId(),
                            srcDto.getOriginType(), srcDto.getAmountWithTax(), srcDto.getAmountWithoutTax(), srcDto.getTaxAmount(),
                            srcDto.getOuterDiscountWithTax(), srcDto.getOuterDiscountWithoutTax(), srcDto.getOuterDiscountTax(),
                            srcDto.getInnerDiscountWithTax(), srcDto.getInnerDiscountWithoutTax(), srcDto.getInnerDiscountTax());
                    relationSet.add(sourceDto);

                    netAmount = netAmount.subtract(netAmountSrcDto);

                    // mergePartFrom is reduced by what moved, so the else branch later splits off
                    // only the part not yet placed.
                    mergePartFrom = mergePartFrom.subtract(new AmtItemEntity(sourceDto, netAmountSrcDto));
                    srcDto.setAmountWithTax(BigDecimal.ZERO);
                    srcDto.setAmountWithoutTax(BigDecimal.ZERO);
                    srcDto.setTaxAmount(BigDecimal.ZERO);
                    // Discount fields are touched only when the with-tax value is non-null, so
                    // entries without discounts keep their nulls.
                    if (srcDto.getOuterDiscountWithTax() != null) {
                        srcDto.setOuterDiscountWithTax(BigDecimal.ZERO);
                        srcDto.setOuterDiscountWithoutTax(BigDecimal.ZERO);
                        srcDto.setOuterDiscountTax(BigDecimal.ZERO);
                    }
                    if (srcDto.getInnerDiscountWithTax() != null) {
                        srcDto.setInnerDiscountWithTax(BigDecimal.ZERO);
                        srcDto.setInnerDiscountWithoutTax(BigDecimal.ZERO);
                        srcDto.setInnerDiscountTax(BigDecimal.ZERO);
                    }
                } else {
                    // This entry covers the rest of the part. It keeps its amounts minus
                    // mergePartFrom, and the target gets a new entry carrying mergePartFrom's
                    // amounts under the same source ids.
                    srcDto.setAmountWithTax(srcDto.getAmountWithTax().subtract(mergePartFrom.getAmountWithTax()));
                    srcDto.setAmountWithoutTax(srcDto.getAmountWithoutTax().subtract(mergePartFrom.getAmountWithoutTax()));
                    srcDto.setTaxAmount(srcDto.getTaxAmount().subtract(mergePartFrom.getTaxAmount()));
                    if (srcDto.getOuterDiscountWithTax() != null) {
                        srcDto.setOuterDiscountWithTax(srcDto.getOuterDiscountWithTax().subtract(mergePartFrom.getOuterDiscountWithTax()));
                        srcDto.setOuterDiscountWithoutTax(srcDto.getOuterDiscountWithoutTax().subtract(mergePartFrom.getOuterDiscountWithoutTax()));
                        srcDto.setOuterDiscountTax(srcDto.getOuterDiscountTax().subtract(mergePartFrom.getOuterDiscountTax()));
                    }
                    if (srcDto.getInnerDiscountWithTax() != null) {
                        srcDto.setInnerDiscountWithTax(srcDto.getInnerDiscountWithTax().subtract(mergePartFrom.getInnerDiscountWithTax()));
                        srcDto.setInnerDiscountWithoutTax(srcDto.getInnerDiscountWithoutTax().subtract(mergePartFrom.getInnerDiscountWithoutTax()));
                        srcDto.setInnerDiscountTax(srcDto.getInnerDiscountTax().subtract(mergePartFrom.getInnerDiscountTax()));
                    }

                    SourceDto sourceDto = new SourceDto(srcDto.getSourceMainId(), srcDto.getSourceItemId(), srcDto.getOriginType(),
                            mergePartFrom.getAmountWithTax(),  mergePartFrom.getAmountWithoutTax(), mergePartFrom.getTaxAmount(),
                            mergePartFrom.getOuterDiscountWithTax(), mergePartFrom.getOuterDiscountWithoutTax(), mergePartFrom.getOuterDiscountTax(),
                            mergePartFrom.getInnerDiscountWithTax(), mergePartFrom.getInnerDiscountWithoutTax(), mergePartFrom.getInnerDiscountTax());
                    relationSet.add(sourceDto);
                    netAmount = BigDecimal.ZERO;
                    break;
                }
            }

        }

        //total集合保留还有剩余的relation
        Set<SourceDto> rels = new LinkedHashSet<>();
        // The source set is rebuilt with only entries whose net does not round to zero, which
        // drops entries emptied above. An empty result removes the source key.
        for (SourceDto x : total)
            if (compareTo(calcNetAmount.apply(x), BigDecimal.ZERO) != 0) {
                rels.add(x);
        }
        if (!rels.isEmpty()) {
            sourceInfos.put(mergePartFrom.getSourceItemId(), rels);
        } else {
            sourceInfos.remove(mergePartFrom.getSourceItemId());
        }

        sourceInfos.put(mergeTo.getId(), relationSet);
    }


    /**
     * Only FIFO selects item-consuming logic in this class. With any other value,
     * amortizeAmountToItem just lowers the base, and the split loop in mergePartItemSourceInfos is
     * skipped.
     */
    public enum AmortizeMethod {
        FIFO, AVG, LIFO
    }

    public enum AmortizeBy {
        NET_AMOUNT, AMOUNT, OUT_DISCOUNT
    }

    public AmortizeMethod getAmtMethod() {
        return amtMethod;
    }

    public boolean isWithoutTax() {
        return isWithoutTax;
    }

    public boolean isSumPositive() {
        return isSumPositive;
    }

    public BigDecimal getSumNetAmount() {
        return sumNetAmount;
    }

    public BigDecimal getSumAmount() {
        return sumAmount;
    }

    public BigDecimal getSumOuterDiscount() {
        return sumOuterDiscount;
    }

    public List<AmtItemEntity> getAmtItems() {
        return amtItems;
    }

    public void setAmtMethod(final AmortizeMethod amtMethod) {
        this.amtMethod = amtMethod;
    }

    public void setWithoutTax(final boolean isWithoutTax) {
        this.isWithoutTax = isWithoutTax;
    }

    public void setSumPositive(final boolean isSumPositive) {
        this.isSumPositive = isSumPositive;
    }

    public void setSumNetAmount(final BigDecimal sumNetAmount) {
        this.sumNetAmount = sumNetAmount;
    }

    public void setSumAmount(final BigDecimal sumAmount) {
        this.sumAmount = sumAmount;
    }

    public void setSumOuterDiscount(final BigDecimal sumOuterDiscount) {
        this.sumOuterDiscount = sumOuterDiscount;
    }

    public void setAmtItems(final List<AmtItemEntity> amtItems) {
        this.amtItems = amtItems;
    }

    /**
     * This stores every value as given. Nothing is derived here, so isSumPositive and the sums
     * must already agree with amtItems.
     */
    public Amortizer(final AmortizeMethod amtMethod, final boolean isWithoutTax, final boolean isSumPositive,
            final BigDecimal sumNetAmount, final BigDecimal sumAmount, final BigDecimal sumOuterDiscount,
            final List<AmtItemEntity> amtItems) {
        this.amtMethod = amtMethod;
        this.isWithoutTax = isWithoutTax;
        this.isSumPositive = isSumPositive;
        this.sumNetAmount = sumNetAmount;
        this.sumAmount = sumAmount;
        this.sumOuterDiscount = sumOuterDiscount;
        this.amtItems = amtItems;
    }

    public Amortizer() {
    }
}
