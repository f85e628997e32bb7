/*
 * Builds a new bill from an original and its line items, and cuts id lists into batches.
 * generateNewBill copies the original's properties, replaces its totals with sums over the items
 * and zeroes every issued, frozen and apportioned amount. splitBillIds returns consecutive chunks
 * of a given size.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.utils;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;

import java.math.BigDecimal;
import java.util.List;
import java.util.function.Function;

import org.springframework.beans.BeanUtils;

/**
 * 账单工具类
 */
public class BillUtil {
    /**
     * 生成新的账单
     */
    public static OrdSalesbillEntity generateNewBill(OrdSalesbillEntity billOrig,List<OrdSalesbillItemEntity> items){
        // Spring's BeanUtils copies matching properties from billOrig first, so fields not set
        // below keep the original's values. An empty items list makes every sum zero.
        OrdSalesbillEntity bill = new OrdSalesbillEntity();
        BeanUtils.copyProperties(billOrig, bill);

        // 累加
        BigDecimal amountWithTax = items.stream().map(item -> BigDecimal.ZERO.add(item.getAmountWithTax())).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));
        // Line totals have no null guard, and BigDecimal.add(null) throws, so each item needs
        // amountWithTax, amountWithoutTax and taxAmount set.
        BigDecimal amountWithoutTax = items.stream().map(item -> BigDecimal.ZERO.add(item.getAmountWithoutTax())).reduce(BigDecimal.ZERO,(x,y) -> x.add(y));
        BigDecimal taxAmount = items.stream().map(item -> BigDecimal.ZERO.add(item.getTaxAmount())).reduce(BigDecimal.ZERO,(x,y) -> x.add(y));
        // Discount totals treat null parts as zero and add four parts per item: inner and outer
        // discount plus inner and outer prepay. Example: inner 1.00, outer null and prepays 2.00
        // and null give 3.00.
        Function<BigDecimal, BigDecimal> zeroIfNull = x -> x == null ? BigDecimal.ZERO : x;
        // 折扣和预结扣加总
        BigDecimal discountWithTax = items.stream().map(item -> BigDecimal.ZERO
                .add(zeroIfNull.apply(item.getInnerDiscountWithTax()))
                .add(zeroIfNull.apply(item.getOuterDiscountWithTax()))
                .add(zeroIfNull.apply(item.getInnerPrepayAmountWithTax()))
                .add(zeroIfNull.apply(item.getOuterPrepayAmountWithTax())))
                .reduce(BigDecimal.ZERO, (x, y) -> x.add(y));

        BigDecimal discountWithoutTax = items.stream().map(item -> BigDecimal.ZERO
                .add(zeroIfNull.apply(item.getInnerDiscountWithoutTax()))
                .add(zeroIfNull.apply(item.getOuterDiscountWithoutTax()))
                .add(zeroIfNull.apply(item.getInnerPrepayAmountWithoutTax()))
                .add(zeroIfNull.apply(item.getOuterPrepayAmountWithoutTax())))
                .reduce(BigDecimal.ZERO, (x, y) -> x.add(y));

        BigDecimal discountTaxAmount = items.stream().map(item -> BigDecimal.ZERO
                .add(zeroIfNull.apply(item.getInnerDiscountTax()))
                .add(zeroIfNull.apply(item.getOuterDiscountTax()))
                .add(zeroIfNull.apply(item.getInnerPrepayAmountTax()))
                .add(zeroIfNull.apply(item.getOuterPrepayAmountTax())))
                .reduce(BigDecimal.ZERO, (x, y) -> x.add(y));

        // 主表数据
        bill.setPriceMethod(1);
        bill.setOriginAmount(amountWithTax); // 含税总金额
        bill.setAmountWithTax(amountWithTax); // 开票总金额
        bill.setAmountWithoutTax(amountWithoutTax); // 开票未含税总金额
        bill.setTaxAmount(taxAmount); // 开票税额总金额
        bill.setDiscountWithTaxTotal(discountWithTax); // 含税折扣合计
        bill.setDiscountWithoutTaxTotal(discountWithoutTax); // 未含税折扣合计
        bill.setDiscountTaxAmountTotal(discountTaxAmount); // 税额折扣合计
        bill.setAlreadyMakeAmountWithTax(BigDecimal.ZERO); // 已开票含税金额
        bill.setAlreadyMakeAmountWithoutTax(BigDecimal.ZERO); // 已开票未含税金额
        bill.setAlreadyMakeAmountTaxAmount(BigDecimal.ZERO); // 已开票税额金额
        bill.setFreezeAmountWithTax(BigDecimal.ZERO); // 开票申请中金额（含税）
        bill.setFreezeAmountWithoutTax(BigDecimal.ZERO); // 开票申请中金额（不含税）
        bill.setFreezeAmountTaxAmount(BigDecimal.ZERO); // 开票申请中金额（税额）
        bill.setOuterDiscountApportionWithTax(BigDecimal.ZERO); // 外部折扣已抵扣含税金额
        bill.setOuterDiscountApportionWithoutTax(BigDecimal.ZERO); // 外部折扣已抵扣未税金额
        bill.setInnerDiscountApportionWithTax(BigDecimal.ZERO); // 内部折扣已抵扣含税金额
        bill.setInnerDiscountApportionWithoutTax(BigDecimal.ZERO); // 内部折扣已抵扣未税金额
        bill.setOuterPrepayApportionWithTax(BigDecimal.ZERO); // 外部预结扣已抵扣含税金额
        bill.setOuterPrepayApportionWithoutTax(BigDecimal.ZERO); // 外部预结扣已抵扣未税金额
        bill.setInnerPrepayApportionWithTax(BigDecimal.ZERO); // 内部预结扣已抵扣含税金额
        bill.setInnerPrepayApportionWithoutTax(BigDecimal.ZERO); // 内部预结扣已抵扣未税金额


        return bill;
    }

    /**
     * 将List<Long>拆分成size大小的多个List
     */
    public static List<List<Long>> splitBillIds(List<Long> billIdList, Integer size) {
        // Chunks are subList views of billIdList, so later structural changes to that list
        // invalidate them. Example: 25 ids with size 10 give page 3.0 and chunks [0,10), [10,20)
        // and [20,25). A list no longer than size, an empty one included, comes back as one group
        // holding billIdList itself, and a null size throws on unboxing.
        List<List<Long>> billGroup = Lists.newArrayList();
        if (billIdList.size() > size) {
            double v = Double.valueOf(billIdList.size()) / size;
            double page = Math.ceil(v);
            for (int i = 1; i <= page; i++) {
                List<Long> billMains = Lists.newArrayList();
                // Only the last pass, where i reaches page, ends at the list size instead of i *
                // size, so a short final chunk fits. With 20 ids, page is 2.0 and the else branch
                // yields [10,20).
                if (i != page) {
                    billMains = billIdList.subList((i - 1) * size, i * size);
                } else {
                    billMains = billIdList.subList((i - 1) * size, billIdList.size());
                }
                billGroup.add(billMains);
            }
        } else {
            billGroup.add(billIdList);
        }
        return billGroup;
    }
}
