/*
 * Static helpers that recompute each split item from the source item. derivationFields walks the
 * items. For each, fillDeductionsField asks getApportionRate for the item's share of the source
 * and sets the item's deductions to that share of the source deductions. clearPriceAndQuantity may
 * then zero the prices and quantity and end that item's processing. Otherwise the amounts, tax and
 * unit prices are rebuilt from the source unit price, following the price method. Items are
 * changed in place, and the same list is returned.
 */
package com.calnelor.phoenix.bill.core.validator.billitem;

import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.constant.enums.BillItemPriceMethod;
import com.calnelor.phoenix.bill.constant.enums.BillItemSplitByMoneyCalcType;
import com.calnelor.phoenix.bill.constant.enums.BillItemSplitType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 单据明细拆分的字段推算工具.
 * 包含：设置拆分后明细按比例分摊的扣除额
 */
public class BillItemSplitMergeTools {

    private static final Logger logger = LoggerFactory.getLogger(BillItemSplitMergeTools.class);

    /**
     * 递推其它字段.
     *
     * @return List< SalesbillItem>
     */
    public static List<SalesbillItem> derivationFields(Integer priceMethod,
                                                       List<SalesbillItem> targetSalesbillItemList,
                                                       OrdSalesbillItemEntity sourceBillItem,
                                                       BillItemSplitType splitType,
                                                       BillItemSplitByMoneyCalcType billItemSplitByMoneyCalcType) {

        for (SalesbillItem item : targetSalesbillItemList) {

            // An item whose rate comes out as zero is skipped untouched, without even its
            // deductions being set.
            boolean filledResult = fillDeductionsField(priceMethod, sourceBillItem, item, splitType);
            if (!filledResult) {
                continue;
            }

            // A skipped item keeps its new deductions and zeroed prices and quantity, while its
            // amounts stay as supplied.
            boolean clearResult = clearPriceAndQuantity(item, splitType, billItemSplitByMoneyCalcType);
            if (!clearResult) {
                continue;
            }


            //是否是WITH_TAX方式
            BigDecimal unitPriceWithTax;
            BigDecimal amountWithTax;
            BigDecimal taxAmount;
            BigDecimal amountWithoutTax;
            BigDecimal unitPrice;
            // With tax, the tax is extracted from the gross amount. Price 113, quantity 2,
            // deductions 0 and rate 0.13 give amountWithTax 226, tax 226*0.13/1.13 = 26.000000,
            // and amountWithoutTax 200.000000.
            if (priceMethod.equals(BillItemPriceMethod.WITH_TAX.value())) {
                //含税总金额=含税单价*数量

                unitPriceWithTax = sourceBillItem.getUnitPriceWithTax();

                BigDecimal quantity = item.getQuantity();

                amountWithTax = unitPriceWithTax.multiply(quantity);
                taxAmount = amountWithTax.subtract(item.getDeductions()).multiply(sourceBillItem.getTaxRate()).divide(BigDecimal.ONE.add(sourceBillItem.getTaxRate()), 6, RoundingMode.HALF_UP);

                amountWithoutTax = amountWithTax.subtract(taxAmount);

                // Unit price is kept to 15 places. A zero quantity makes divide throw
                // ArithmeticException.
                unitPrice = amountWithoutTax.divide(item.getQuantity(), 15, RoundingMode.HALF_UP);


                logger.info("WITH_TAX "
                                + "taxAmount:{}---amountWithoutTax:{}----amountWithTax:{}---unitPrice:{}---unitPriceWithTax:{}",
                        taxAmount, amountWithoutTax, amountWithTax, unitPrice, unitPriceWithTax);
            } else {

                // 不含税总金额=数量*不含税单价
                unitPrice = sourceBillItem.getUnitPrice();

                BigDecimal quantity = item.getQuantity();

                // Without tax, tax is added on top of the net amount. Quantity 2, price 100,
                // deductions 10 and rate 0.13 give 200.000000 net, (200-10)*0.13 = 24.700000 tax,
                // 224.700000 gross, and unitPriceWithTax 112.35.
                amountWithoutTax = quantity.multiply(unitPrice).setScale(6, RoundingMode.HALF_UP);
                taxAmount = amountWithoutTax.subtract(item.getDeductions()).multiply(sourceBillItem.getTaxRate()).setScale(6, RoundingMode.HALF_UP);
                amountWithTax = taxAmount.add(amountWithoutTax);

                unitPriceWithTax = amountWithTax.divide(item.getQuantity(), 15, RoundingMode.HALF_UP);


                logger.info("WITHOUT_TAX "
                                + "unitPrice:{}---amountWithoutTax:{}----taxAmount:{}---amountWithTax:{}---unitPriceWithTax:{}",
                        unitPrice, amountWithoutTax, taxAmount, amountWithTax, unitPriceWithTax);
            }

            //设置总金额
            item.setAmountWithoutTax(amountWithoutTax);
            item.setAmountWithTax(amountWithTax);

            //设置单价
            item.setUnitPrice(unitPrice);
            item.setUnitPriceWithTax(unitPriceWithTax);

            //设置税额
            item.setTaxAmount(taxAmount);

        }

        return targetSalesbillItemList;
    }



    /**
     * SPLIT_BY_AMOUNT uses the quantity ratio; for example, 3 of 10 gives 0.3. SPLIT_BY_MONEY uses
     * the with-tax or without-tax amount ratio, chosen by the price method. Ratios are kept to 16
     * places HALF_UP. Any other split type or price method is only logged and yields zero. A zero
     * source quantity or amount makes divide throw.
     */
    public static BigDecimal getApportionRate(Integer priceMethod, OrdSalesbillItemEntity sourceBillItem,
                                              SalesbillItem outSalesbillItem, BillItemSplitType splitType) {

        BigDecimal apportionRate = BigDecimal.ZERO;

        if (splitType.value().equals(BillItemSplitType.SPLIT_BY_AMOUNT.value())) {
            apportionRate = outSalesbillItem.getQuantity().divide(sourceBillItem.getQuantity(), 16, RoundingMode.HALF_UP);
        } else if (splitType.value().equals(BillItemSplitType.SPLIT_BY_MONEY.value())) {
            if (BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)) {
                apportionRate = outSalesbillItem.getAmountWithTax().divide(sourceBillItem.getAmountWithTax(), 16,
                        RoundingMode.HALF_UP);
            } else if (BillItemPriceMethod.WITHOUT_TAX.value().equals(priceMethod)) {
                apportionRate = outSalesbillItem.getAmountWithoutTax()
                        .divide(sourceBillItem.getAmountWithoutTax(), 16, RoundingMode.HALF_UP);
            } else {
                logger.info("单据明细计算方式只能是 含税方式 或 不含税方式");
            }
        } else {
            logger.info("单据明细只能按金额拆分 或 按数量拆分");
        }
        return apportionRate;
    }

    public static boolean fillDeductionsField(Integer priceMethod, OrdSalesbillItemEntity sourceBillItem,
                                       SalesbillItem outSalesbillItem, BillItemSplitType splitType) {
        //扣除比例（金额或数量）
        BigDecimal apportionRate = getApportionRate(priceMethod, sourceBillItem, outSalesbillItem, splitType);
        // Zero also results from a genuine zero quantity or amount on the item, and callers treat
        // both cases as "skip this item".
        if (apportionRate.compareTo(BigDecimal.ZERO) == 0) {
            //比例是0，不往下走，直接返回
            return false;
        }

        //与原单的扣除比例（填入扣除额）=【原单扣除额】*扣除比例
        BigDecimal deductions = sourceBillItem.getDeductions().multiply(apportionRate).setScale(6,
                RoundingMode.HALF_UP);
        // Source deductions of 50 at rate 0.3 give 15.000000, rounded to 6 places.
        outSalesbillItem.setDeductions(deductions);

        return true;
    }

    /**
     * Only a money split with CLEAN_QUANTITY$UNIT_PRICE zeroes both unit prices and the quantity
     * and returns false. Every other combination changes nothing and returns true.
     */
    public static boolean clearPriceAndQuantity(SalesbillItem outSalesbillItem, BillItemSplitType splitType, BillItemSplitByMoneyCalcType billItemSplitByMoneyCalcType) {

        if (BillItemSplitType.SPLIT_BY_MONEY.value().equals(splitType.value())) {
            if (BillItemSplitByMoneyCalcType.CLEAN_QUANTITY$UNIT_PRICE.value().equals(billItemSplitByMoneyCalcType.value())) {
                outSalesbillItem.setUnitPrice(BigDecimal.ZERO);
                outSalesbillItem.setUnitPriceWithTax(BigDecimal.ZERO);
                outSalesbillItem.setQuantity(BigDecimal.ZERO);
                return false;
            }
        }
        return true;
    }
}
