/*
 * Static helpers that fill in the derived fields of the items produced when one source bill item
 * is split, then settle rounding tails when exactly two items result. derivationFields drives the
 * first pass: for each target item it gets a share of the source from getApportionRate and passes
 * that share to fillDeductionsField. It then calls clearPriceAndQuantity to decide whether to
 * compute the three amount fields itself from the source unit price and the item's quantity. The
 * adjust methods run on a list of exactly two items, and any other size leaves the list unchanged.
 * They pass the source total and both item values to
 * BillItemAdjustTailByTaxAmtTools.reAllocateAmountTail and write index 0 back to the first item
 * and index 1 to the second. Nothing is kept between calls, and results are written into the
 * passed items in place.
 */
package com.calnelor.phoenix.bill.services.validator.billitem;

import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.core.enums.BillItemPriceMethod;
import com.calnelor.phoenix.bill.core.enums.BillItemSplitByMoneyCalcType;
import com.calnelor.phoenix.bill.core.enums.BillItemSplitType;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 单据明细 拆分合并 专用工具类
 */
public class BillItemSplitMergeTools {


    private static final Logger logger = LoggerFactory.getLogger(BillItemSplitMergeTools.class);


    /**
     * 根据 原明细条目 的信息 给每条 拆分后的明细条目 衍生填充字段（分摊手续费，必要时计算金额字段）
     *
     * @param priceMethod            计价方式
     * @param targetBillItemList     拆分得到的多个明细
     * @param srcBillItem            源明细
     * @param splitType              拆分方式
     * @param billItemSplitByMoneyCalcType 按金额拆分时 计算方式
     * @return 衍生填充个各属性的结果
     */
    public static List<SalesbillItem> derivationFields(Integer priceMethod, List<SalesbillItem> targetBillItemList,
                                                       OrdSalesbillItemEntity srcBillItem, BillItemSplitType splitType,
                                                       BillItemSplitByMoneyCalcType billItemSplitByMoneyCalcType) {
        // Running sum of the rates given to every item except the last, so the last item can take
        // the remaining share and the rates used for deductions add up to exactly one.
        BigDecimal apportionRateTotal = BigDecimal.ZERO;
        for (int i = 0; i < targetBillItemList.size(); i++) {
            SalesbillItem item = targetBillItemList.get(i);
            // Computed for every item, including the last, but the last item's rate is not used;
            // its deductions get the remainder below.
            BigDecimal apportionRate = getApportionRate(priceMethod, srcBillItem, item, splitType);

            // Example: three items each holding a third of the source quantity get
            // 0.3333333333333333, 0.3333333333333333, and then 1 - 0.6666666666666666 =
            // 0.3333333333333334.
            if (i < targetBillItemList.size() - 1) {
                //每个项目手续费需要按比例分摊
                fillDeductionsField(priceMethod, srcBillItem, item, splitType, apportionRate);
                // A zero rate adds nothing here and also leaves that item's deductions unchanged,
                // because fillDeductionsField returns early on zero.
                apportionRateTotal = apportionRateTotal.add(apportionRate);
            } else {
                //最后一个 减最前面的不会有分摊不均的问题
                fillDeductionsField(priceMethod, srcBillItem, item, splitType, BigDecimal.ONE.subtract(apportionRateTotal));
            }
            //如果不是按金额拆分且清除数量和单价 那总金额需要在此计算并填充  否则会在后续的步骤通过计算填充
            //amount_with_tax tax_amount  amount_without_tax

            boolean clearResult = clearPriceAndQuantity(item, splitType, billItemSplitByMoneyCalcType);
            // clearPriceAndQuantity both decides and acts. For a money split in the
            // clean-quantity-and-price mode it zeroes the item's prices and quantity and returns
            // false, so this block is skipped and the amounts are left for a later step. In every
            // other case it returns true and the amounts are computed here.
            if (clearResult) {
                BigDecimal amountWithTax;    //含税金额
                BigDecimal taxAmount;        //税额
                BigDecimal amountWithoutTax; //不含税金额
                // With-tax pricing takes tax out of the gross: tax = (amountWithTax - deductions)
                // * rate / (1 + rate), rounded half-up to 6 places, and the net is what remains.
                // Example: 11.3 * 10 = 113.0 with no deductions and rate 0.13 gives 14.690 / 1.13
                // = 13.000000 tax and 100.000000 net.
                if (priceMethod.equals(BillItemPriceMethod.WITH_TAX.value())) {
                    BigDecimal unitPriceWithTax = srcBillItem.getUnitPriceWithTax();
                    // The price comes from the source item and the quantity from the split item,
                    // so every split keeps the source's unit price.
                    BigDecimal quantity = item.getQuantity();
                    // Not rescaled, so its scale is the sum of the price's and the quantity's
                    // scales.
                    amountWithTax = unitPriceWithTax.multiply(quantity);
                    // getDeductions() returns the value fillDeductionsField just set. If this
                    // item's rate was zero, it returns whatever the item already held.
                    taxAmount = amountWithTax.subtract(item.getDeductions()).
                            multiply(srcBillItem.getTaxRate()).
                            divide(BigDecimal.ONE.add(srcBillItem.getTaxRate()), 6, BigDecimal.ROUND_HALF_UP);
                    amountWithoutTax = amountWithTax.subtract(taxAmount);
                } else {
                    // Without-tax pricing builds upward: net at 6 places, tax = (net - deductions)
                    // * rate at 6 places, gross = net + tax. Example: 10 * 100 with deductions 50
                    // and rate 0.13 gives 1000.000000, then 950 * 0.13 = 123.500000 tax, then
                    // 1123.500000 gross.
                    BigDecimal unitPrice = srcBillItem.getUnitPrice();
                    BigDecimal quantity = item.getQuantity();
                    amountWithoutTax =  (quantity.multiply(unitPrice)).setScale(6, BigDecimal.ROUND_HALF_UP);
                    taxAmount = (amountWithoutTax.subtract(item.getDeductions())).multiply(srcBillItem.getTaxRate()).setScale(6, BigDecimal.ROUND_HALF_UP);
                    amountWithTax = taxAmount.add(amountWithoutTax);
                }
                // All three amount fields are overwritten together from one computation, so they
                // agree with one another for this item.
                item.setAmountWithoutTax(amountWithoutTax);
                item.setAmountWithTax(amountWithTax);
                item.setTaxAmount(taxAmount);
            }
        }
        // The same list instance comes back, with its items changed in place.
        return targetBillItemList;
    }

    /**
     * 根据 拆分方式 和 计价方式 计算 分摊比例
     *
     * @param priceMethod    计价方式
     * @param sourceBillItem 原明细
     * @param outSalesbillItem   转出的明细
     * @param splitType      拆分方式
     * @return 分摊比例
     */
    public static BigDecimal getApportionRate(Integer priceMethod, OrdSalesbillItemEntity sourceBillItem,
                                        SalesbillItem outSalesbillItem, BillItemSplitType splitType) {
        // Zero is the result for any unrecognised split type or price method, and
        // fillDeductionsField treats a zero rate as a signal to leave deductions unchanged.
        BigDecimal apportionRate = BigDecimal.ZERO;
        // 算分摊比例
        if (splitType.value().equals(BillItemSplitType.SPLIT_BY_AMOUNT.value())) {
            // The SPLIT_BY_AMOUNT type divides quantities: 3 out of a source quantity of 10 gives
            // 0.3000000000000000 at 16 places. A zero source quantity makes BigDecimal.divide
            // throw ArithmeticException.
            apportionRate = outSalesbillItem.getQuantity().divide(sourceBillItem.getQuantity(), 16, BigDecimal.ROUND_HALF_UP);
        } else if (splitType.value().equals(BillItemSplitType.SPLIT_BY_MONEY.value())) {
            // A money split compares the total that matches the price method with the same total
            // on the source: gross for with-tax, net for without-tax.
            if (BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)) { // 按金额拆分
                apportionRate = outSalesbillItem.getAmountWithTax().divide(sourceBillItem.getAmountWithTax(), 16, BigDecimal.ROUND_HALF_UP);
            } else if (BillItemPriceMethod.WITHOUT_TAX.value().equals(priceMethod)) {
                apportionRate = outSalesbillItem.getAmountWithoutTax().divide(sourceBillItem.getAmountWithoutTax(), 16, BigDecimal.ROUND_HALF_UP);
            } else {
                // Logged, not thrown, so the caller goes on with a zero rate.
                logger.info("单据明细计算方式只能是 含税方式 或 不含税方式");
            }
        } else {
            // Logged at error level, but still returns zero instead of failing.
            logger.error("单据明细只能按金额拆分 或 按数量拆分");
        }
        return apportionRate;
    }

    /**
     * 填充 手续费字段
     *
     * @param priceMethod    计价方式
     * @param sourceBillItem 原明细
     * @param outSalesbillItem   转出后的明细
     * @param splitType      拆分方式
     * @param apportionRate  分摊比例
     * @return 分摊比例为0时返回false，不填充手续费
     */
    public static boolean fillDeductionsField(Integer priceMethod, OrdSalesbillItemEntity sourceBillItem,
                                              SalesbillItem outSalesbillItem, BillItemSplitType splitType, BigDecimal apportionRate) {
        // A zero rate returns false before the item is touched, so its existing deductions stay.
        // compareTo is used so that 0, 0.0 and 0E-16 all count as zero.
        if (apportionRate.compareTo(BigDecimal.ZERO) == 0) {
            return false;
        }
        logger.info("apportionRate {} splitType {}", apportionRate, splitType);
        // Source deductions times the rate, rounded half-up to 6 places: 100 * 0.3 gives
        // 30.000000. The rate is applied as given, including a remainder passed in by
        // derivationFields.
        BigDecimal deductions = sourceBillItem.getDeductions().multiply(apportionRate).setScale(6, BigDecimal.ROUND_HALF_UP);
        outSalesbillItem.setDeductions(deductions);
        return true;
    }

    /**
     * 判断是否需要 清除数量和单价
     *
     * @param outSalesbillItem             转出明细
     * @param splitType                    拆分方式
     * @param billItemSplitByMoneyCalcType 计算方式
     * @return true 表示数量单价保留，false表示数据被清除，如果是false则需要后续的步骤通过计算填充金额类的字段
     */
    public static boolean clearPriceAndQuantity(SalesbillItem outSalesbillItem, BillItemSplitType splitType,
                                                BillItemSplitByMoneyCalcType billItemSplitByMoneyCalcType) {
        // Both enums are compared by value(). Only a money split combined with the
        // clean-quantity-and-price calc type clears the item. Quantity, unit price and
        // tax-inclusive unit price are set to zero, not null.
        if (BillItemSplitType.SPLIT_BY_MONEY.value().equals(splitType.value()) &&
                BillItemSplitByMoneyCalcType.CLEAN_QUANTITY$UNIT_PRICE.value().equals(billItemSplitByMoneyCalcType.value())) {
            outSalesbillItem.setUnitPrice(BigDecimal.ZERO);
            outSalesbillItem.setUnitPriceWithTax(BigDecimal.ZERO);
            outSalesbillItem.setQuantity(BigDecimal.ZERO);
            // false tells derivationFields that the fields were cleared and that its amount
            // computation must be skipped.
            return false;
        } else {
            return true;
        }
    }

    /**
     * 按 数量拆分 时 拆分后的单据条目 金额字段 尾差处理
     *
     * @param srcBillItem 原始明细条目
     */
    public static void adjustBillItemAmtFieldsBySplitQuantity(Integer priceMethod,
                                                              OrdSalesbillItemEntity srcBillItem, List<SalesbillItem> targetBillItemList) {
        // 保证结果只有2个明细  否则不需要处理尾差  也不应处理尾差 因为没有意义
        if (targetBillItemList.size() != 2) {
            // Exactly two items are needed. A list of any other size, including an empty one,
            // returns with nothing changed.
            return;
        }
        SalesbillItem firstItem = targetBillItemList.get(0);
        SalesbillItem secondItem = targetBillItemList.get(1);


        //根据含税不含税 来决定 调整那个字段 以及那个字段用于调整税额
        if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod.intValue()) {
            // With-tax pricing reconciles the two gross amounts against the source gross, and
            // other pricing reconciles the nets against the source net. Only the one field that
            // matches the price method is reallocated here.
            BigDecimal[] amtFields = BillItemAdjustTailByTaxAmtTools.reAllocateAmountTail(srcBillItem.getAmountWithTax(),
                    firstItem.getAmountWithTax(), secondItem.getAmountWithTax());
            // Index 0 of the result goes to the first item and index 1 to the second, matching the
            // argument order.
            firstItem.setAmountWithTax(amtFields[0]);
            secondItem.setAmountWithTax(amtFields[1]);
        } else {
            BigDecimal[] amtFields = BillItemAdjustTailByTaxAmtTools.reAllocateAmountTail(srcBillItem.getAmountWithoutTax(),
                    firstItem.getAmountWithoutTax(), secondItem.getAmountWithoutTax());
            firstItem.setAmountWithoutTax(amtFields[0]);
            secondItem.setAmountWithoutTax(amtFields[1]);
        }
        //无论含税不含税 都调整税额尾差 并据此填充金额字段
        BigDecimal[] amtTaxFields = BillItemAdjustTailByTaxAmtTools.reAllocateAmountTail(srcBillItem.getTaxAmount(),
                firstItem.getTaxAmount(), secondItem.getTaxAmount());
        // Runs after the amount field above has been written back, so each fill call sees the
        // reconciled amount on its item together with its reconciled tax.
        BillItemAdjustTailByTaxAmtTools.fillBillItemAmtFieldsBySplitQuantityAdjustedPrice(
                priceMethod, firstItem, amtTaxFields[0]);
        BillItemAdjustTailByTaxAmtTools.fillBillItemAmtFieldsBySplitQuantityAdjustedPrice(
                priceMethod, secondItem, amtTaxFields[1]);
    }

    /**
     * 按金额拆分且保留数量时 根据税额尾差调整结果 重新计算单价及金额字段
     */
    public static void adjustBillItemAmtFieldsBySplitAmtReservedQuantity(Integer priceMethod,
                                                                      OrdSalesbillItemEntity srcBillItem, List<SalesbillItem> targetBillItemList) {
        // 保证结果只有2个明细  否则不需要处理尾差  也不应处理尾差 因为没有意义
        if (targetBillItemList.size() != 2) {
            // Same two-item guard as in the quantity split.
            return;
        }
        SalesbillItem firstItem = targetBillItemList.get(0);
        SalesbillItem secondItem = targetBillItemList.get(1);

        // Only the tax pair is reallocated up front. The fill methods, which also receive the
        // source item, rebuild the other fields from each item's reconciled tax.
        BigDecimal[] amtTaxFields = BillItemAdjustTailByTaxAmtTools.reAllocateAmountTail(srcBillItem.getTaxAmount(),
                firstItem.getTaxAmount(), secondItem.getTaxAmount());
        // Integer.equals against WITH_TAX means that any other priceMethod, including an
        // unrecognised one, takes the without-tax branch.
        if (priceMethod.equals(BillItemPriceMethod.WITH_TAX.value())) {
            BillItemAdjustTailByTaxAmtTools.fillBillItemAmtFieldsByTaxAmtAdjustedPrice(
                    srcBillItem, firstItem, amtTaxFields[0]);
            BillItemAdjustTailByTaxAmtTools.fillBillItemAmtFieldsByTaxAmtAdjustedPrice(
                    srcBillItem, secondItem, amtTaxFields[1]);
        } else {
            BillItemAdjustTailByTaxAmtTools.fillBillItemAmtFieldsByTaxAmtAdjustedPriceWithoutTax(
                    srcBillItem, firstItem, amtTaxFields[0]);
            BillItemAdjustTailByTaxAmtTools.fillBillItemAmtFieldsByTaxAmtAdjustedPriceWithoutTax(
                    srcBillItem, secondItem, amtTaxFields[1]);
        }
        // The JSON string is built before the logger is called, so the whole list is serialised on
        // every call that passes the guard, even when info logging is off.
        logger.info("adjustBillItemAmtFieldsBySplitAmtReservedPrice targetBillItemList {}",
                JsonUtils.writeObjectToFastJson(targetBillItemList));
    }

    /**
     * 按金额拆分且保留单价时 根据税额尾差调整结果 重新计算数量及金额字段
     */
    public static void adjustBillItemAmtFieldsBySplitAmtReservedPrice(Integer priceMethod,
                                                                      OrdSalesbillItemEntity srcBillItem, List<SalesbillItem> targetBillItemList) {
        // 保证结果只有2个明细  否则不需要处理尾差  也不应处理尾差 因为没有意义
        if (targetBillItemList.size() != 2) {
            // Same two-item guard: any other list size is left unchanged.
            return;
        }
        SalesbillItem firstItem = targetBillItemList.get(0);
        SalesbillItem secondItem = targetBillItemList.get(1);

        // As in the reserved-quantity variant, only the taxes are reconciled first. The
        // quantity-based fill methods then rebuild each item from the source item and its
        // reconciled tax.
        BigDecimal[] amtTaxFields = BillItemAdjustTailByTaxAmtTools.reAllocateAmountTail(srcBillItem.getTaxAmount(),
                firstItem.getTaxAmount(), secondItem.getTaxAmount());
        // Same WITH_TAX test, and every other value goes to the WithoutTax variants.
        if (priceMethod.equals(BillItemPriceMethod.WITH_TAX.value())) {
            BillItemAdjustTailByTaxAmtTools.fillBillItemAmtFieldsByTaxAmtAdjustedQuantity(
                    srcBillItem, firstItem, amtTaxFields[0]);
            BillItemAdjustTailByTaxAmtTools.fillBillItemAmtFieldsByTaxAmtAdjustedQuantity(
                    srcBillItem, secondItem, amtTaxFields[1]);
        } else {
            BillItemAdjustTailByTaxAmtTools.fillBillItemAmtFieldsByTaxAmtAdjustedQuantityWithoutTax(
                    srcBillItem, firstItem, amtTaxFields[0]);
            BillItemAdjustTailByTaxAmtTools.fillBillItemAmtFieldsByTaxAmtAdjustedQuantityWithoutTax(
                    srcBillItem, secondItem, amtTaxFields[1]);
        }
        // Serialised eagerly as in the reserved-quantity variant.
        logger.info("adjustBillItemAmtFieldsBySplitAmtReservedPrice targetBillItemList {}",
                JsonUtils.writeObjectToFastJson(targetBillItemList));
    }

    /**
     * 按金额拆分且清空数量和单价时 根据税额尾差调整结果 重新填充金额字段
     */
    public static void adjustBillItemAmtFieldsByCleanQuantityAndPrice(Integer priceMethod,
                                                                      OrdSalesbillItemEntity srcBillItem, List<SalesbillItem> targetBillItemList) {
        // 保证结果只有2个明细  否则不需要处理尾差  也不应处理尾差 因为没有意义
        if (targetBillItemList.size() != 2) {
            // Same two-item guard.
            return;
        }
        SalesbillItem firstItem = targetBillItemList.get(0);
        SalesbillItem secondItem = targetBillItemList.get(1);

        //无论含税不含税 都走统一的金额尾差代码
        BigDecimal[] amtTaxFields = BillItemAdjustTailByTaxAmtTools.reAllocateAmountTail(srcBillItem.getTaxAmount(),
                firstItem.getTaxAmount(), secondItem.getTaxAmount());
        // Unlike the reserved variants, this fill method receives priceMethod instead of the
        // source item, and one method covers both pricing modes.
        BillItemAdjustTailByTaxAmtTools.fillBillItemAmtFieldsByCleanQuantityAndPrice(
                priceMethod, firstItem, amtTaxFields[0]);
        BillItemAdjustTailByTaxAmtTools.fillBillItemAmtFieldsByCleanQuantityAndPrice(
                priceMethod, secondItem, amtTaxFields[1]);
        logger.info("adjustBillItemAmtFieldsByCleanQuantityAndPrice targetBillItemList {}",
                JsonUtils.writeObjectToFastJson(targetBillItemList));
    }

    /**
     * 调整所有优惠类金额，全部字段，不分保留拆分方式
     *
     * @param srcBillItem        原始明细条目
     * @param targetBillItemList 拆分得到的明细
     */
    public static void adjustBillItemAllDiscountAmtFields(OrdSalesbillItemEntity srcBillItem, List<SalesbillItem> targetBillItemList) {
        // 调整明细  外部折扣
        adjustBillItemOutterDiscountAmtFields(srcBillItem, targetBillItemList);
        // 调整明细  内部折扣
        adjustBillItemInnerDiscountAmtFields(srcBillItem, targetBillItemList);
        // 调整明细  外部预收款
        adjustBillItemOutterPrepayAmtFields(srcBillItem, targetBillItemList);
        // 调整明细  内部预收款
        adjustBillItemInnerPrepayAmtFields(srcBillItem, targetBillItemList);
    }

    /**
     * 调整 【外部折扣】 涉及到的字段的尾差问题
     *
     * @param srcBillItem        原始明细条目
     * @param targetBillItemList 拆分得到的明细
     */
    private static void adjustBillItemOutterDiscountAmtFields(OrdSalesbillItemEntity srcBillItem, List<SalesbillItem> targetBillItemList) {
        // 保证结果只有2个明细  否则不需要处理尾差  也不应处理尾差 因为没有意义
        if (targetBillItemList.size() != 2) {
            return;
        }
        SalesbillItem firstItem = targetBillItemList.get(0);
        SalesbillItem secondItem = targetBillItemList.get(1);
        //无论含税不含税 都走统一的金额尾差代码
        BigDecimal[] amtFields = BillItemAdjustTailByTaxAmtTools.reAllocateAmountTail(srcBillItem.getOutterDiscountWithoutTax(),
                firstItem.getOutterDiscountWithoutTax(), secondItem.getOutterDiscountWithoutTax());
        // Only the net discount pair is reconciled. The fill method derives tax and gross for both
        // items from those nets.
        fillBillItemOutterDiscountAmtFields(srcBillItem, firstItem, amtFields[0],
                secondItem, amtFields[1]);
    }

    /**
     * The first item's tax is its net times its own tax rate, rounded half-up to 2 places. The
     * second item's tax is what remains of the source tax, so the two taxes always sum to the
     * source tax. Example: source tax 2.60 and first net 10.00 at 0.13 give 1.30 and 1.30.
     */
    private static void fillBillItemOutterDiscountAmtFields(OrdSalesbillItemEntity srcBillItem, SalesbillItem firstBillItem,
                                                            BigDecimal adjustedFirstAmountWithoutTax, SalesbillItem secondBillItem,
                                                            BigDecimal adjustedSecondAmountWithoutTax) {
        // 2 places here, against the 6 places used in derivationFields.
        BigDecimal adjustedFirstTaxAmount = adjustedFirstAmountWithoutTax
                .multiply(firstBillItem.getTaxRate())
                .setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal adjustedFirstAmountWithTax = adjustedFirstAmountWithoutTax
                .add(adjustedFirstTaxAmount);
        firstBillItem.setOutterDiscountWithoutTax(adjustedFirstAmountWithoutTax);
        firstBillItem.setOutterDiscountTax(adjustedFirstTaxAmount);
        firstBillItem.setOutterDiscountWithTax(adjustedFirstAmountWithTax);
        // 第二个明细的外部折扣税额 等于 原始税额 减去第一个明细税额的调整值
        BigDecimal adjustedSecondTaxAmount = srcBillItem.getOutterDiscountTax()
                .subtract(adjustedFirstTaxAmount);
        // The second gross uses the remainder tax, not net * rate, so it can differ from what that
        // item's rate alone would give.
        BigDecimal adjustedSecondAmountWithTax = adjustedSecondAmountWithoutTax
                .add(adjustedSecondTaxAmount);
        secondBillItem.setOutterDiscountWithoutTax(adjustedSecondAmountWithoutTax);
        secondBillItem.setOutterDiscountTax(adjustedSecondTaxAmount);
        secondBillItem.setOutterDiscountWithTax(adjustedSecondAmountWithTax);
    }

    /**
     * 调整 【内部折扣】 涉及到的字段的尾差问题
     *
     * @param srcBillItem        原始明细条目
     * @param targetBillItemList 拆分得到的明细
     */
    private static void adjustBillItemInnerDiscountAmtFields(OrdSalesbillItemEntity srcBillItem, List<SalesbillItem> targetBillItemList) {
        // 保证结果只有2个明细  否则不需要处理尾差  也不应处理尾差 因为没有意义
        if (targetBillItemList.size() != 2) {
            return;
        }
        SalesbillItem firstItem = targetBillItemList.get(0);
        SalesbillItem secondItem = targetBillItemList.get(1);
        //无论含税不含税 都走统一的金额尾差代码
        BigDecimal[] amtFields = BillItemAdjustTailByTaxAmtTools.reAllocateAmountTail(srcBillItem.getInnerDiscountWithoutTax(),
                firstItem.getInnerDiscountWithoutTax(), secondItem.getInnerDiscountWithoutTax());
        // The reconciled nets and both items go to the inner-discount fill, which uses the same
        // remainder pattern.
        fillBillItemInnnerDiscountAmtAmtFields(srcBillItem, firstItem, amtFields[0],
                secondItem, amtFields[1]);
    }

    /**
     * Same as the external discount: the first item's tax comes from its own rate at 2 places, and
     * the second item's tax is the source inner-discount tax minus the first.
     */
    private static void fillBillItemInnnerDiscountAmtAmtFields(OrdSalesbillItemEntity srcBillItem, SalesbillItem firstBillItem,
                                                               BigDecimal adjustedFirstAmountWithoutTax, SalesbillItem secondBillItem,
                                                               BigDecimal adjustedSecondAmountWithoutTax) {
        BigDecimal adjustedFirstTaxAmount = adjustedFirstAmountWithoutTax
                .multiply(firstBillItem.getTaxRate())
                .setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal adjustedFirstAmountWithTax = adjustedFirstAmountWithoutTax
                .add(adjustedFirstTaxAmount);
        firstBillItem.setInnerDiscountWithoutTax(adjustedFirstAmountWithoutTax);
        firstBillItem.setInnerDiscountTax(adjustedFirstTaxAmount);
        firstBillItem.setInnerDiscountWithTax(adjustedFirstAmountWithTax);
        // 第二个明细的内部折扣税额 等于 原始税额 减去第一个明细税额的调整值
        BigDecimal adjustedSecondTaxAmount = srcBillItem.getInnerDiscountTax()
                .subtract(adjustedFirstTaxAmount);
        BigDecimal adjustedSecondAmountWithTax = adjustedSecondAmountWithoutTax
                .add(adjustedSecondTaxAmount);
        secondBillItem.setInnerDiscountWithoutTax(adjustedSecondAmountWithoutTax);
        secondBillItem.setInnerDiscountTax(adjustedSecondTaxAmount);
        secondBillItem.setInnerDiscountWithTax(adjustedSecondAmountWithTax);
    }

    /**
     * 调整 【外部预收款】 涉及到的字段的尾差问题
     *
     * @param srcBillItem        原始明细条目
     * @param targetBillItemList 拆分得到的明细
     */
    private static void adjustBillItemOutterPrepayAmtFields(OrdSalesbillItemEntity srcBillItem, List<SalesbillItem> targetBillItemList) {
        // 保证结果只有2个明细  否则不需要处理尾差  也不应处理尾差 因为没有意义
        if (targetBillItemList.size() != 2) {
            return;
        }
        SalesbillItem firstItem = targetBillItemList.get(0);
        SalesbillItem secondItem = targetBillItemList.get(1);
        //无论含税不含税 都走统一的金额尾差代码
        BigDecimal[] amtFields = BillItemAdjustTailByTaxAmtTools.reAllocateAmountTail(srcBillItem.getOutterPrepayAmountWithoutTax(),
                firstItem.getOutterPrepayAmountWithoutTax(), secondItem.getOutterPrepayAmountWithoutTax());
        // The reconciled prepayment nets go to the fill method, which derives the tax and gross
        // fields.
        fillBillItemOutterPrepayAmtFields(srcBillItem, firstItem, amtFields[0],
                secondItem, amtFields[1]);
    }

    /**
     * Same remainder pattern for the external prepayment: the first item's tax is computed from
     * its rate, and the second item's tax is the source prepayment tax minus the first.
     */
    private static void fillBillItemOutterPrepayAmtFields(OrdSalesbillItemEntity srcBillItem, SalesbillItem firstBillItem,
                                                          BigDecimal adjustedFirstAmountWithoutTax, SalesbillItem secondBillItem,
                                                          BigDecimal adjustedSecondAmountWithoutTax) {
        BigDecimal adjustedFirstTaxAmount = adjustedFirstAmountWithoutTax
                .multiply(firstBillItem.getTaxRate())
                .setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal adjustedFirstAmountWithTax = adjustedFirstAmountWithoutTax
                .add(adjustedFirstTaxAmount);
        firstBillItem.setOutterPrepayAmountWithoutTax(adjustedFirstAmountWithoutTax);
        firstBillItem.setOutterPrepayAmountTax(adjustedFirstTaxAmount);
        firstBillItem.setOutterPrepayAmountWithTax(adjustedFirstAmountWithTax);
        // 第二个明细的外部预收款税额 等于 原始税额 减去第一个明细税额的调整值
        BigDecimal adjustedSecondTaxAmount = srcBillItem.getOutterPrepayAmountTax()
                .subtract(adjustedFirstTaxAmount);
        BigDecimal adjustedSecondAmountWithTax = adjustedSecondAmountWithoutTax
                .add(adjustedSecondTaxAmount);
        secondBillItem.setOutterPrepayAmountWithoutTax(adjustedSecondAmountWithoutTax);
        secondBillItem.setOutterPrepayAmountTax(adjustedSecondTaxAmount);
        secondBillItem.setOutterPrepayAmountWithTax(adjustedSecondAmountWithTax);
    }

    /**
     * Reconciles the internal prepayment net pair in the same way as the other three discount
     * steps, and likewise does nothing unless exactly two items are given.
     */
    private static void adjustBillItemInnerPrepayAmtFields(OrdSalesbillItemEntity srcBillItem, List<SalesbillItem> targetBillItemList) {
        // 保证结果只有2个明细  否则不需要处理尾差  也不应处理尾差 因为没有意义
        if (targetBillItemList.size() != 2) {
            return;
        }
        SalesbillItem firstItem = targetBillItemList.get(0);
        SalesbillItem secondItem = targetBillItemList.get(1);
        //无论含税不含税 都走统一的金额尾差代码
        BigDecimal[] amtFields = BillItemAdjustTailByTaxAmtTools.reAllocateAmountTail(srcBillItem.getInnerPrepayAmountWithoutTax(),
                firstItem.getInnerPrepayAmountWithoutTax(), secondItem.getInnerPrepayAmountWithoutTax());
        fillBillItemInnerPrepayAmtFields(srcBillItem, firstItem, amtFields[0],
                secondItem, amtFields[1]);
    }

    /**
     * Same remainder pattern, except that the first item's tax uses the source item's tax rate
     * instead of the first item's own. The two results differ only when a split item carries a
     * rate different from its source's.
     */
    private static void fillBillItemInnerPrepayAmtFields(OrdSalesbillItemEntity srcBillItem, SalesbillItem firstBillItem,
                                                         BigDecimal adjustedFirstAmountWithoutTax, SalesbillItem secondBillItem,
                                                         BigDecimal adjustedSecondAmountWithoutTax) {
        BigDecimal adjustedFirstTaxAmount = adjustedFirstAmountWithoutTax
                .multiply(srcBillItem.getTaxRate())
                .setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal adjustedFirstAmountWithTax = adjustedFirstAmountWithoutTax
                .add(adjustedFirstTaxAmount);
        firstBillItem.setInnerPrepayAmountWithoutTax(adjustedFirstAmountWithoutTax);
        firstBillItem.setInnerPrepayAmountTax(adjustedFirstTaxAmount);
        firstBillItem.setInnerPrepayAmountWithTax(adjustedFirstAmountWithTax);
        // 第二个明细的内部预收款税额 等于 原始税额 减去第一个明细税额的调整值
        BigDecimal adjustedSecondTaxAmount = srcBillItem.getInnerPrepayAmountTax()
                .subtract(adjustedFirstTaxAmount);
        BigDecimal adjustedSecondAmountWithTax = adjustedSecondAmountWithoutTax
                .add(adjustedSecondTaxAmount);
        secondBillItem.setInnerPrepayAmountWithoutTax(adjustedSecondAmountWithoutTax);
        secondBillItem.setInnerPrepayAmountTax(adjustedSecondTaxAmount);
        secondBillItem.setInnerPrepayAmountWithTax(adjustedSecondAmountWithTax);
    }



}
