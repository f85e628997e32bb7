/*
 * Derives the money fields of the target rows produced when a pending bill item is split by money
 * ratio, in three modes: each row keeps the source quantity and gets new unit prices, each row
 * keeps the source unit price and gets a new quantity, or unit prices and quantity are zeroed.
 * Each entry point branches on priceMethod. The with-tax path starts from a row's amount with tax
 * and backs the tax out; the other path starts from the amount without tax and adds tax on top.
 * Apportion rates and deductions come from BillItemSplitMergeTools, and the passed SalesbillItem
 * objects are changed in place.
 */
package com.calnelor.phoenix.bill.services.validator.billitem;

import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.core.enums.BillItemPriceMethod;
import com.calnelor.phoenix.bill.core.enums.BillItemSplitType;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BillItemPendingSplitTools {
    private static final Logger logger = LoggerFactory.getLogger(BillItemPendingSplitTools.class);

    /**
     * 金额比例拆分的 缺货处理,手工补录
     *
     * @param priceMethod
     * @param outTargetSalesbillItemList
     * @param sourceBillItem
     */
    public static void derivationFieldsByMoneyReservedQuantity(Integer priceMethod,
                                                               List<SalesbillItem> outTargetSalesbillItemList, OrdSalesbillItemEntity sourceBillItem) {
        // Running sum of the rates of all rows but the last. For example, rates 0.333333 and
        // 0.333333 leave 0.333334 for a third row, so the shares add up to exactly one.
        BigDecimal apportionRateTotal = BigDecimal.ZERO;
        if (priceMethod.equals(BillItemPriceMethod.WITH_TAX.value())) {
            for (int i = 0; i < outTargetSalesbillItemList.size(); i++) {
                SalesbillItem item = outTargetSalesbillItemList.get(i);
                BigDecimal apportionRate = BillItemSplitMergeTools.getApportionRate(priceMethod, sourceBillItem, item, BillItemSplitType.SPLIT_BY_MONEY);
                if (i < (outTargetSalesbillItemList.size() - 1)) {
                    BillItemSplitMergeTools.fillDeductionsField(priceMethod, sourceBillItem, item, BillItemSplitType.SPLIT_BY_MONEY, apportionRate);
                    apportionRateTotal = apportionRateTotal.add(apportionRate);
                } else {
                    // The last row ignores its own computed rate and gets the remainder of one,
                    // which absorbs the rounding left by the earlier rows.
                    BillItemSplitMergeTools.fillDeductionsField(priceMethod, sourceBillItem, item, BillItemSplitType.SPLIT_BY_MONEY, BigDecimal.ONE.subtract(apportionRateTotal));
                }
                // Runs after fillDeductionsField because the derivation subtracts the row's
                // deductions before computing tax. Every row's quantity is then set to the whole
                // source quantity.
                processDerivationAmtByMoneyReservedQuantityWithTax(item, sourceBillItem);
            }

        } else {
            // Same steps as the with-tax branch, but prices and tax are derived from the row's
            // amount without tax.
            for (int i = 0; i < outTargetSalesbillItemList.size(); i++) {
                SalesbillItem item = outTargetSalesbillItemList.get(i);
                BigDecimal apportionRate = BillItemSplitMergeTools.getApportionRate(priceMethod, sourceBillItem, item, BillItemSplitType.SPLIT_BY_MONEY);
                if (i < (outTargetSalesbillItemList.size() - 1)) {
                    BillItemSplitMergeTools.fillDeductionsField(priceMethod, sourceBillItem, item, BillItemSplitType.SPLIT_BY_MONEY, apportionRate);
                    apportionRateTotal = apportionRateTotal.add(apportionRate);
                } else {
                    BillItemSplitMergeTools.fillDeductionsField(priceMethod, sourceBillItem, item, BillItemSplitType.SPLIT_BY_MONEY, BigDecimal.ONE.subtract(apportionRateTotal));
                }
                processDerivationAmtByMoneyReservedQuantityWithoutTax(item, sourceBillItem);
            }
        }

    }

    /**
     * 待拆分单据的金额按比例拆分  缺货处理 含税处理
     *
     * @param outItem
     * @param sourceBillItem
     */
    public static void processDerivationAmtByMoneyReservedQuantityWithTax(SalesbillItem outItem, OrdSalesbillItemEntity sourceBillItem) {
        // The row's amount with tax is kept fixed, and tax = (amount − deductions) × rate ÷ (1 +
        // rate) at 6 places (rounding mode 4 is HALF_UP). Example: 113 with no deductions at 0.13
        // gives 13.000000 tax and 100 without tax; with quantity 10, the unit prices are 11.3 and
        // 10. A zero source quantity makes the divisions throw ArithmeticException.
        BigDecimal amountWithTax = outItem.getAmountWithTax(); // line sum
        //待拆分数据的剩余数量全部录入到某一行
        BigDecimal quantity = sourceBillItem.getQuantity();

        // tax amount
        BigDecimal taxAmount = (amountWithTax.subtract(outItem.getDeductions())).multiply(sourceBillItem.getTaxRate())
                .divide(BigDecimal.ONE.add(sourceBillItem.getTaxRate()), 6, 4);
        //unit price with tax
        BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, 4);
        //total amount without tax
        BigDecimal amountWithoutTax = amountWithTax.subtract(taxAmount);
        //unit price without tax
        BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, 4);
        outItem.setQuantity(quantity);
        outItem.setUnitPriceWithTax(unitPriceWithTax);
        outItem.setUnitPrice(unitPrice);
        outItem.setAmountWithoutTax(amountWithoutTax);
        outItem.setTaxAmount(taxAmount);
    }

    /**
     * 待拆分单据的金额按比例拆分  缺货处理 不含税处理
     *
     * @param outItem
     * @param sourceBillItem
     */
    public static void processDerivationAmtByMoneyReservedQuantityWithoutTax(SalesbillItem outItem, OrdSalesbillItemEntity sourceBillItem) {
        // The row's amount without tax is kept fixed. Tax is (amount − deductions) × the row's own
        // tax rate, left unrounded, and is added on to give the amount with tax. Example: 100 at
        // 0.13 with no deductions gives 13 tax and 113 with tax; with quantity 10, the unit prices
        // are 10 and 11.3.
        BigDecimal amountWithoutTax = outItem.getAmountWithoutTax(); // line sum
        //待拆分数据的剩余数量全部录入到某一行
        BigDecimal quantity = sourceBillItem.getQuantity();

        //unit price  without tax
        BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, 4);

        // tax amount
        BigDecimal taxAmount = (amountWithoutTax.subtract(outItem.getDeductions())).multiply(outItem.getTaxRate());
        // total amount with tax
        BigDecimal amountWithTax = amountWithoutTax.add(taxAmount);
        //unit price with tax
        BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, 4);

        outItem.setQuantity(quantity);
        outItem.setUnitPrice(unitPrice);
        outItem.setUnitPriceWithTax(unitPriceWithTax);
        outItem.setAmountWithTax(amountWithTax);
        outItem.setTaxAmount(taxAmount);
    }


    /**
     * 金额比例拆分的 缺价处理,手工补录
     *
     * @param priceMethod
     * @param outTargetSalesbillItemList
     * @param sourceBillItem
     */
    public static BigDecimal derivationFieldsByMoneyReservedPrice(Integer priceMethod,
                                                                  List<SalesbillItem> outTargetSalesbillItemList, OrdSalesbillItemEntity sourceBillItem) {
        // Rows before the last are derived from their own amount and the source unit price, using
        // whatever deductions they already carry. The last row is handed to
        // fillSecondItemReservedPrice with the remainder rate.
        BigDecimal apportionRateTotal = BigDecimal.ZERO;
        if (priceMethod.equals(BillItemPriceMethod.WITH_TAX.value())) {
            for (int i = 0; i < outTargetSalesbillItemList.size(); i++) {
                SalesbillItem item = outTargetSalesbillItemList.get(i);
                // On the last row, the row is priced from row 0 and the remaining amount, and the
                // remainder rate is returned to the caller. With a single row, row 0 and the last
                // row are the same object.
                if (outTargetSalesbillItemList.size() == (i + 1)) {
                    fillSecondItemReservedPrice(priceMethod, outTargetSalesbillItemList.get(0), outTargetSalesbillItemList.get(i),
                            sourceBillItem, BigDecimal.ONE.subtract(apportionRateTotal));
                    return BigDecimal.ONE.subtract(apportionRateTotal);
                }

                BigDecimal apportionRate = BillItemSplitMergeTools.getApportionRate(priceMethod, sourceBillItem, item, BillItemSplitType.SPLIT_BY_MONEY);
                apportionRateTotal = apportionRateTotal.add(apportionRate);
                processDerivationAmtByMoneyReservedPriceWithTax(item, sourceBillItem);
            }

        } else {
            for (int i = 0; i < outTargetSalesbillItemList.size(); i++) {
                SalesbillItem item = outTargetSalesbillItemList.get(i);
                if (outTargetSalesbillItemList.size() == (i + 1)) {
                    fillSecondItemReservedPrice(priceMethod, outTargetSalesbillItemList.get(0), outTargetSalesbillItemList.get(i),
                            sourceBillItem, BigDecimal.ONE.subtract(apportionRateTotal));
                    return BigDecimal.ONE.subtract(apportionRateTotal);
                }
                BigDecimal apportionRate = BillItemSplitMergeTools.getApportionRate(priceMethod, sourceBillItem, item, BillItemSplitType.SPLIT_BY_MONEY);
                apportionRateTotal = apportionRateTotal.add(apportionRate);
                processDerivationAmtByMoneyReservedPriceWithoutTax(item, sourceBillItem);
            }
        }
        // Reached only for an empty list, since any non-empty list returns from its last
        // iteration.
        return BigDecimal.ZERO;
    }

    /**
     * 待拆分单据的金额按比例拆分  缺价处理， 含税处理
     *
     * @param outItem
     * @param sourceBillItem
     */
    public static void processDerivationAmtByMoneyReservedPriceWithTax(SalesbillItem outItem, OrdSalesbillItemEntity sourceBillItem) {
        //待拆分数据的剩余金额全部录入到某一行
        BigDecimal amountWithTax = outItem.getAmountWithTax(); // line sum
        // unit price with tax
        BigDecimal unitPriceWithTax = sourceBillItem.getUnitPriceWithTax();

        BigDecimal taxAmount = (amountWithTax.subtract(outItem.getDeductions())).multiply(sourceBillItem.getTaxRate()).divide(BigDecimal.ONE.add(sourceBillItem.getTaxRate()), 6, 4);
        BigDecimal amountWithoutTax = amountWithTax.subtract(taxAmount);

        // Quantity is amount with tax ÷ source unit price with tax at 6 places HALF_UP, e.g. 226 ÷
        // 11.3 = 20.000000. A zero unit price with tax makes this throw ArithmeticException.
        BigDecimal quantity = amountWithTax.divide(unitPriceWithTax, 6, 4);
        // unit price
        BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, 4);

        outItem.setQuantity(quantity);
        outItem.setAmountWithoutTax(amountWithoutTax);
        outItem.setUnitPrice(unitPrice);
        outItem.setTaxAmount(taxAmount);
        outItem.setUnitPriceWithTax(unitPriceWithTax);
        // The source tax rate is copied onto the row after the tax was already computed from that
        // same rate.
        outItem.setTaxRate(sourceBillItem.getTaxRate());

    }

    /**
     * 待拆分单据的金额按比例拆分  缺价处理， 不含税处理
     *
     * @param outItem
     * @param sourceBillItem
     */
    public static void processDerivationAmtByMoneyReservedPriceWithoutTax(SalesbillItem outItem, OrdSalesbillItemEntity sourceBillItem) {
        //待拆分数据的剩余金额全部录入到某一行
        BigDecimal amountWithoutTax = outItem.getAmountWithoutTax(); // line sum

        //unit price without tax
        BigDecimal unitPrice = sourceBillItem.getUnitPrice();
        if (BigDecimal.ZERO.compareTo(unitPrice) == 0) {
            //防止出现分母0的情况
            throw new RuntimeException("\u4e0d\u542b\u7a05\u5355\u4ef7\u4e3a0,\u8ba1\u7b97\u5931\u8d25");
        }
        // Quantity is amount without tax ÷ source unit price at 6 places HALF_UP, e.g. 200 ÷ 10 =
        // 20.000000.
        BigDecimal quantity = amountWithoutTax.divide(unitPrice, 6, 4);

        // tax amount
        BigDecimal taxAmount = (amountWithoutTax.subtract(outItem.getDeductions())).multiply(outItem.getTaxRate());
        //total amount with tax
        BigDecimal amountWithTax = amountWithoutTax.add(taxAmount);
        //unit price with tax
        BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, 4);

        outItem.setQuantity(quantity);
        outItem.setAmountWithTax(amountWithTax);
        outItem.setTaxAmount(taxAmount);
        outItem.setUnitPriceWithTax(unitPriceWithTax);
        outItem.setUnitPrice(unitPrice);
        // Tax above was computed from the row's existing tax rate; only now is the row's rate
        // overwritten with the source's.
        outItem.setTaxRate(sourceBillItem.getTaxRate());
    }

    /**
     * 最后一行沿用首行单价，金额取剩余金额，反算数量和税额
     *
     * @param priceMethod
     * @param firstItem          outTargetSalesbillItemList.get(0)
     * @param secondItem
     * @param sourceBillItem
     * @param apportionRate      最后一行的拆分比例
     */
    public static void fillSecondItemReservedPrice(Integer priceMethod, SalesbillItem firstItem, SalesbillItem secondItem,
                                                   OrdSalesbillItemEntity sourceBillItem, BigDecimal apportionRate) {
        // Deductions are filled first because both branches below subtract them before computing
        // tax.
        BillItemSplitMergeTools.fillDeductionsField(priceMethod, sourceBillItem, secondItem, BillItemSplitType.SPLIT_BY_MONEY,
                apportionRate);

        secondItem.setUnitPrice(firstItem.getUnitPrice());
        secondItem.setUnitPriceWithTax(firstItem.getUnitPriceWithTax());

        // The row's amounts are the source totals minus row 0's amounts, e.g. 300 − 100 = 200 with
        // tax. Unit prices are copied from row 0 just above.
        secondItem.setAmountWithTax(sourceBillItem.getAmountWithTax().subtract(firstItem.getAmountWithTax()));
        secondItem.setAmountWithoutTax(sourceBillItem.getAmountWithoutTax().subtract(firstItem.getAmountWithoutTax()));

        BigDecimal quantity;
        BigDecimal taxAmount;
        // Compares against PriceMethodTypeEnum.WITH_PRICE. On a match, quantity and tax come from
        // the with-tax amount and price (200 ÷ 10 = 20.000000). Otherwise they come from the
        // without-tax figures and the row's own tax rate, with the tax left unrounded.
        if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod.intValue()) {
            quantity = secondItem.getAmountWithTax().divide(secondItem.getUnitPriceWithTax(), 6, 4);
            taxAmount = ((secondItem.getAmountWithTax().subtract(secondItem.getDeductions())).multiply(sourceBillItem.getTaxRate())).divide(BigDecimal.ONE.add(sourceBillItem.getTaxRate()), 6, 4);
        } else {
            quantity = secondItem.getAmountWithoutTax().divide(secondItem.getUnitPrice(), 6, 4);
            taxAmount = ((secondItem.getAmountWithoutTax().subtract(secondItem.getDeductions())).multiply(secondItem.getTaxRate()));
        }
        secondItem.setQuantity(quantity);
        secondItem.setTaxAmount(taxAmount);

    }

    /**
     * 金额比例拆分，商品数量，商品单价 进行置空
     *
     * @param priceMethod
     * @param targetSplitSalesbillItemList
     * @param sourceBillItem
     */
    public static void derivationFieldsByClearUnitPriceAndQuantity(Integer priceMethod,
                                                                   List<SalesbillItem> targetSplitSalesbillItemList, OrdSalesbillItemEntity sourceBillItem) {
        // Each row keeps its entered amount, and the other amount and the tax are derived from it
        // using the row's own tax rate; then unit prices and quantity are zeroed.
        // fillDeductionsField is called with rate zero before the tax step, so the tax subtracts
        // whatever deductions that call leaves on the row.
        if (priceMethod.equals(BillItemPriceMethod.WITH_TAX.value())) {
            SalesbillItem item;
            BigDecimal amountWithTax;
            for (int i = 0; i < targetSplitSalesbillItemList.size(); i++) {
                item = targetSplitSalesbillItemList.get(i);
                amountWithTax = item.getAmountWithTax();

                BillItemSplitMergeTools.fillDeductionsField(priceMethod, sourceBillItem, item,
                        BillItemSplitType.SPLIT_BY_MONEY, BigDecimal.ZERO);

                //无不含税表单列，金额拆分，商品数量，商品单价 进行置空
                BigDecimal taxAmount = (amountWithTax.subtract(item.getDeductions())).multiply(item.getTaxRate())
                        .divide(BigDecimal.ONE.add(item.getTaxRate()), 6, 4);
                BigDecimal amountWithoutTax = amountWithTax.subtract(taxAmount);
                item.setAmountWithoutTax(amountWithoutTax);
                item.setTaxAmount(taxAmount);
                clearUnitPriceAndQuantity(item);
            }

        } else {
            SalesbillItem item;
            BigDecimal amountWithoutTax;
            for (int i = 0; i < targetSplitSalesbillItemList.size(); i++) {
                item = targetSplitSalesbillItemList.get(i);
                amountWithoutTax = item.getAmountWithoutTax();

                BillItemSplitMergeTools.fillDeductionsField(priceMethod, sourceBillItem, item,
                        BillItemSplitType.SPLIT_BY_MONEY, BigDecimal.ZERO);

                //金额拆分，商品数量，商品单价 进行置空
                BigDecimal taxAmount = (amountWithoutTax.subtract(item.getDeductions())).multiply(item.getTaxRate());
                // Tax is the row's rate × (amount without tax − deductions), left unrounded; e.g.
                // 100 at 0.06 gives 6 tax and 106 with tax.
                BigDecimal amountWithTax = amountWithoutTax.add(taxAmount);
                item.setAmountWithTax(amountWithTax);
                item.setTaxAmount(taxAmount);
                clearUnitPriceAndQuantity(item);
            }
        }
    }

    /**
     * Zeroes both unit prices and passes zero to the item's quantity method. Both branches call it
     * last, after the amounts are set.
     */
    private static void clearUnitPriceAndQuantity(SalesbillItem outSalesbillItem) {
        outSalesbillItem.setUnitPriceWithTax(BigDecimal.ZERO);
        outSalesbillItem.setUnitPrice(BigDecimal.ZERO);
        outSalesbillItem.quantity(BigDecimal.ZERO);
    }
}
