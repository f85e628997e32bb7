/*
 * Checks and completes the item list of a request that splits one source bill item by money. The
 * validate entry point reads the source bill and source item from the validator context, where
 * they must already be stored. It then picks one of three calculation types: keep the source unit
 * price, keep the source quantity, or clear quantity and price. Each type first checks the split
 * items against the source, then fills in their quantity, price and tax fields in place. Shared
 * tool calls then run the formula apportionment and the discount adjustment on the same list.
 */
package com.calnelor.phoenix.bill.services.validator.billitem;

import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.client.model.SplitBillItemPreviewRequest;
import com.calnelor.phoenix.bill.core.enums.BillItemPriceMethod;
import com.calnelor.phoenix.bill.core.enums.BillItemSplitByMoneyCalcType;
import com.calnelor.phoenix.bill.core.enums.BillItemSplitType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.xplatsecurity.util.JsonUtils;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 按金额拆分-规则校验
 */
@Component
public class BillItemSplitByMoneyValidator extends BillItemSplitBaseValidator {

    private static final Logger logger = LoggerFactory.getLogger(BillItemSplitByMoneyValidator.class);

    /**
     * Returns false after adding messages to the context when any rule fails. Returns true once
     * the split list in the request has been fully derived and adjusted.
     */
    @Override
    public boolean validate(ValidatorContext context, SplitBillItemPreviewRequest request) {

        // The price method comes from the source bill, not the item, and decides whether amounts
        // with or without tax drive every calculation below.
        OrdSalesbillEntity sourceOrdSalesbillEntity = context.getAttribute("sourceOrdSalesbillEntity", OrdSalesbillEntity.class);
        Integer priceMethod = sourceOrdSalesbillEntity.getPriceMethod();
        OrdSalesbillItemEntity sourceBillItem = context.getAttribute("sourceOrdSalesbillItemEntity", OrdSalesbillItemEntity.class);

        // The calc type must be non-null, because equals is called on it directly.
        if (request.getSplitByCalcType().equals(BillItemSplitByMoneyCalcType.RESERVED_UNIT_PRICE.value())) { //保留单价

            // The check only records errors and does not touch the items, so a failing request
            // returns before any field is derived.
            Boolean checkResult = checkMustFieldsByMoneyReservedPrice(priceMethod, sourceBillItem, request.getSalesbillItemSplitList(), context);
            if (!checkResult) {
                return checkResult;
            }

            // 2.推导未填充字段
            derivationFieldsByMoneyReservedPrice(priceMethod, request.getSalesbillItemSplitList(), sourceBillItem);
            // Logged after derivation, so the output shows the quantities and tax fields filled in
            // for each item.
            logger.info("outItemList : {}", JsonUtils.writeObjectToJson(request.getSalesbillItemSplitList()));

            //3. 调整拆分后的单据明细的固定字段为原单明细对应字段
            BillItemSplitMergeTools.adjustBillItemAmtFieldsBySplitAmtReservedPrice(priceMethod, sourceBillItem, request.getSalesbillItemSplitList());

        } else if (request.getSplitByCalcType().equals(BillItemSplitByMoneyCalcType.RESERVED_QUANTITY.value())) {

            // This check already overwrites each item's quantity with the source quantity, even
            // when it then reports errors.
            Boolean checkResult = checkMustFieldsByMoneyReservedQuantity(priceMethod, sourceBillItem, request.getSalesbillItemSplitList(), context);
            if (!checkResult) {
                return checkResult;
            }
            logger.info("pre outItemList : {}", JsonUtils.writeObjectToJson(request.getSalesbillItemSplitList()));

            // 2.推导未填充字段
            derivationFieldsByMoneyReservedQuantity(priceMethod, request.getSalesbillItemSplitList(), sourceBillItem);
            logger.info("after outItemList : {}", JsonUtils.writeObjectToJson(request.getSalesbillItemSplitList()));

            // 3.调整拆分后的单据明细的固定字段为原单明细对应字段
            BillItemSplitMergeTools.adjustBillItemAmtFieldsBySplitAmtReservedQuantity(priceMethod, sourceBillItem, request.getSalesbillItemSplitList());

        } else if (request.getSplitByCalcType().equals(BillItemSplitByMoneyCalcType.CLEAN_QUANTITY$UNIT_PRICE.value())){

            // Checking and derivation are combined here, and the derivation runs only when every
            // check passes.
            Boolean checkResult = handleFieldsByMoneyCleanQuantityAndPrice(priceMethod, sourceBillItem, request.getSalesbillItemSplitList(), context);
            if (!checkResult) {
                return false;
            }

            // 5.调整拆分后的单据明细的固定字段为原单明细对应字段
            BillItemSplitMergeTools.adjustBillItemAmtFieldsByCleanQuantityAndPrice(priceMethod, sourceBillItem, request.getSalesbillItemSplitList());

        } else {
            // Any calc type value outside the three handled ones ends validation here, before the
            // list is changed.
            logger.info("错误的计算方式!");
            context.addErrorMsg("按金额拆分时，金额拆分规则不存在!");
            return false;
        }

        // 4.根据公式引擎,在计算回填拆分后明细金额字段
        apportionFieldsByFormula(sourceBillItem, request.getSalesbillItemSplitList(), BillItemSplitType.fromValue(request.getSplitType()), priceMethod);

        // 6.调整拆分后的单据明细的固定字段为原单明细对应字段
        BillItemSplitMergeTools.adjustBillItemAllDiscountAmtFields(sourceBillItem, request.getSalesbillItemSplitList());

        // Reached only for the three known calc types with passing checks, after formula
        // apportionment and discount adjustment ran on the list.
        return true;
    }

    /**
     * 1.保留单价类->校验必要字段
     * @param priceMethod
     * @param sourceBillItem
     * @param targetSplitSalesbillItemList
     * @param context
     */
    private boolean checkMustFieldsByMoneyReservedPrice(Integer priceMethod, OrdSalesbillItemEntity sourceBillItem, List<SalesbillItem> targetSplitSalesbillItemList, ValidatorContext context) {

        // Errors are collected rather than returned early, so the caller sees every broken rule in
        // one pass.
        List<String> errorList = Lists.newArrayList();
        BigDecimal totalAmount = BigDecimal.ZERO;
        // With-tax pricing tests the source amount with tax for zero. Any other price method value
        // tests the amount without tax.
        if (priceMethod.equals(BillItemPriceMethod.WITH_TAX.value())) {
            
            if (sourceBillItem.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0) {
                errorList.add("原单据明细【含税单价】不能为0");
            }
        } else {
            if (sourceBillItem.getAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0) {
                errorList.add("原单据明细【不含税单价】不能为0");
            }
        }

        // Every item must have the source's sign, the source's tax rate and a non-zero quantity.
        // Its amount is also summed for the total check.
        for (SalesbillItem item : targetSplitSalesbillItemList) {
            if (priceMethod.equals(BillItemPriceMethod.WITH_TAX.value())) {
                
                // compareTo gives -1, 0 or 1, so signs must match exactly. With a source of -100,
                // an item of 30 gives 1 against -1 and is rejected. A zero item amount is rejected
                // whenever the source is non-zero.
                int amountWithTaxPositiveOrNot = sourceBillItem.getAmountWithTax().compareTo(BigDecimal.ZERO);
                if (item.getAmountWithTax().compareTo(BigDecimal.ZERO) != amountWithTaxPositiveOrNot) {
                    errorList.add("拆分后的单据明细【含税金额】正负必须和原单保持一致.");
                }

                totalAmount = totalAmount.add(item.getAmountWithTax());
            } else {
                
                int amountWithoutTaxPositiveOrNot = sourceBillItem.getAmountWithoutTax().compareTo(BigDecimal.ZERO);
                if (item.getAmountWithoutTax().compareTo(BigDecimal.ZERO) != amountWithoutTaxPositiveOrNot) {
                    errorList.add("拆分后的单据明细【不含税金额】正负必须和原单保持一致.");
                }

                totalAmount = totalAmount.add(item.getAmountWithoutTax());
            }

            // compareTo ignores scale, so rates 0.13 and 0.130 count as equal.
            if (item.getTaxRate().compareTo(sourceBillItem.getTaxRate()) != 0) {
                errorList.add("拆分后的单据明细【税率】必须和原单相等.");
            }

            // Rounding to 6 places means a quantity of 0.0000004 becomes 0.000000 and is rejected,
            // while 0.0000005 rounds up to 0.000001 and passes.
            BigDecimal checkQuantity = item.getQuantity().setScale(6, BigDecimal.ROUND_HALF_UP);
            if (BigDecimal.ZERO.compareTo(checkQuantity) == 0) {
                errorList.add("拆分后的单据明细【数量】不能为0.");
            }
        }
        // The sum must match the source exactly. Items 60 and 40.00 pass against a source of
        // 100.00, but 60 and 39.99 fail.
        String checkMsg = checkTotalAmountEqualOrNot(priceMethod, sourceBillItem, totalAmount);
        if (checkMsg != null) {
            errorList.add(checkMsg);
        }

        if (errorList.size() > 0) {
            errorList.forEach(t -> {
                context.addErrorMsg(t);
            });
            return false;
        }
        return true;
    }

    /**
     * Each item except the last gets its quantity from its own amount divided by the source unit
     * price. The last item is filled by the tool from the first item, the source, and the ratio
     * left after the earlier items. For example, an amount with tax of 113, no deductions and rate
     * 0.13 gives tax 13.000000 and 100.000000 without tax. At unit price 11.3 that is quantity
     * 10.000000 and unit price 10.
     */
    private void derivationFieldsByMoneyReservedPrice(Integer priceMethod, List<SalesbillItem> outTargetSalesbillItemList, OrdSalesbillItemEntity sourceBillItem) {

        BigDecimal apportionRateTotal = BigDecimal.ZERO;
        if (priceMethod.equals(BillItemPriceMethod.WITH_TAX.value())) {
            for (int i = 0; i < outTargetSalesbillItemList.size(); i++) {
                SalesbillItem item = outTargetSalesbillItemList.get(i);

                // With a single item, index 0 is already the last one, so it only goes through the
                // tool with a full ratio of one.
                if (outTargetSalesbillItemList.size() == i + 1) {
                    BillItemPendingSplitTools.fillSecondItemReservedPrice(priceMethod, outTargetSalesbillItemList.get(0), outTargetSalesbillItemList.get(i), sourceBillItem, BigDecimal.ONE.subtract(apportionRateTotal));
                } else {
                    BigDecimal amountWithTax = item.getAmountWithTax();
                    BigDecimal unitPriceWithTax = sourceBillItem.getUnitPriceWithTax();
                    
                    // Ratios are summed so that the last item receives exactly one minus the
                    // total, keeping the ratios summing to one.
                    BigDecimal apportionRate = BillItemSplitMergeTools.getApportionRate(priceMethod, sourceBillItem, item, BillItemSplitType.SPLIT_BY_MONEY);
                    apportionRateTotal = apportionRateTotal.add(apportionRate);

                    // Tax is taken out of the tax-inclusive amount after deductions: (amount −
                    // deductions) × rate / (1 + rate), rounded to 6 places.
                    BigDecimal taxAmount = amountWithTax.subtract(item.getDeductions()).multiply(sourceBillItem.getTaxRate()).divide(BigDecimal.ONE.add(sourceBillItem.getTaxRate()), 6, BigDecimal.ROUND_HALF_UP);
                    BigDecimal amountWithoutTax = amountWithTax.subtract(taxAmount);

                    // A zero source unit price with tax makes this BigDecimal division throw
                    // ArithmeticException. A quantity that rounds to zero makes the next division
                    // throw the same way.
                    BigDecimal quantity = amountWithTax.divide(unitPriceWithTax, 6, BigDecimal.ROUND_HALF_UP);
                    BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);

                    item.setQuantity(quantity);
                    item.setAmountWithoutTax(amountWithoutTax);
                    item.setUnitPrice(unitPrice);
                    item.setTaxAmount(taxAmount);
                    item.setUnitPriceWithTax(unitPriceWithTax);
                    item.setTaxRate(sourceBillItem.getTaxRate());
                }
            }
        } else {
            for (int i = 0; i < outTargetSalesbillItemList.size(); i++) {
                SalesbillItem item = outTargetSalesbillItemList.get(i);

                if (outTargetSalesbillItemList.size() == i + 1) {
                    BillItemPendingSplitTools.fillSecondItemReservedPrice(priceMethod, outTargetSalesbillItemList.get(0), outTargetSalesbillItemList.get(i), sourceBillItem, BigDecimal.ONE.subtract(apportionRateTotal));
                } else {
                    BigDecimal amountWithoutTax = item.getAmountWithoutTax();
                    BigDecimal unitPrice = sourceBillItem.getUnitPrice();

                    // A zero unit price is rejected with an explicit RuntimeException before it
                    // can reach the division.
                    if (BigDecimal.ZERO.compareTo(unitPrice) == 0) {
                        throw new RuntimeException("不含稅单价为0,计算失败");
                    }

                    BigDecimal quantity = amountWithoutTax.divide(unitPrice, 6, BigDecimal.ROUND_HALF_UP);

                    BigDecimal apportionRate = BillItemSplitMergeTools.getApportionRate(priceMethod, sourceBillItem, item, BillItemSplitType.SPLIT_BY_MONEY);
                    apportionRateTotal = apportionRateTotal.add(apportionRate);

                    // Tax is added on top of the net amount without rounding. For example, 100
                    // with no deductions at 0.13 gives 13.00 and 113.00 with tax. At unit price 10
                    // that is quantity 10.000000 and unit price with tax 11.3.
                    BigDecimal taxAmount = amountWithoutTax.subtract(item.getDeductions()).multiply(item.getTaxRate());
                    BigDecimal amountWithTax = amountWithoutTax.add(taxAmount);
                    BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);

                    item.setQuantity(quantity);
                    item.setAmountWithTax(amountWithTax);
                    item.setTaxAmount(taxAmount);
                    item.setUnitPriceWithTax(unitPriceWithTax);
                    item.setUnitPrice(unitPrice);
                    item.setTaxRate(sourceBillItem.getTaxRate());
                }
            }
        }
    }

    /**
     * 保留数量类->校验必要字段,数量不拆分,统一取原单数量
     * @param priceMethod
     * @param sourceBillItem
     * @param targetSplitSalesbillItemList
     * @return
     */
    private boolean checkMustFieldsByMoneyReservedQuantity(Integer priceMethod, OrdSalesbillItemEntity sourceBillItem
            , List<SalesbillItem> targetSplitSalesbillItemList, ValidatorContext context) {
        // Unlike the reserved-price check, quantity is not validated per item, because every item
        // is forced to the source quantity.
        List<String> errorList = Lists.newArrayList();
        BigDecimal totalAmount = BigDecimal.ZERO;

        // A zero source quantity would make the unit price divisions in the derivation step fail.
        if (sourceBillItem.getQuantity().compareTo(BigDecimal.ZERO) == 0) {
            errorList.add("原单据明细【数量】不能为0.");
        }

        for (SalesbillItem item : targetSplitSalesbillItemList) {

            // The quantity is replaced silently rather than reported, and this happens while
            // errors are still being collected.
            if (item.getQuantity().compareTo(sourceBillItem.getQuantity()) != 0) {
                item.setQuantity(sourceBillItem.getQuantity());
            }

            if (item.getTaxRate().compareTo(sourceBillItem.getTaxRate()) != 0) {
                errorList.add("拆分后的单据明细【税率】必须和原单相等.");
            }

            if (priceMethod.equals(BillItemPriceMethod.WITH_TAX.value())) {

                int amountWithTaxPositiveOrNot = sourceBillItem.getAmountWithTax().compareTo(BigDecimal.ZERO);
                if (item.getAmountWithTax().compareTo(BigDecimal.ZERO) != amountWithTaxPositiveOrNot) {
                    errorList.add("拆分后的单据明细【含税金额】正负必须和原单保持一致.");
                }
                totalAmount = totalAmount.add(item.getAmountWithTax());
            } else {
                int amountWithoutTaxPositiveOrNot = sourceBillItem.getAmountWithoutTax().compareTo(BigDecimal.ZERO);
                if (item.getAmountWithoutTax().compareTo(BigDecimal.ZERO) != amountWithoutTaxPositiveOrNot) {
                    errorList.add("拆分后的单据明细【不含税金额】正负必须和原单保持一致.");
                }
                totalAmount = totalAmount.add(item.getAmountWithoutTax());
            }
        }

        // The same total rule as the reserved-price check is reused, so both branches share one
        // message per price method.
        String checkMsg = checkTotalAmountEqualOrNot(priceMethod, sourceBillItem, totalAmount);
        if (checkMsg != null) {
            errorList.add(checkMsg);
        }

        if (errorList.size() > 0) {
            errorList.forEach(t -> {
                context.addErrorMsg(t);
            });
            return false;
        }

        return true;
    }

    /**
     * Returns null when the summed split amount equals the source amount for the active price
     * method. Otherwise it returns the message to report.
     */
    private String checkTotalAmountEqualOrNot(Integer priceMethod, OrdSalesbillItemEntity sourceBillItem, BigDecimal totalAmount) {
        if (priceMethod.equals(BillItemPriceMethod.WITH_TAX.value())) {
            if (totalAmount.compareTo(sourceBillItem.getAmountWithTax()) != 0) {
                return "拆分后的【含税金额】累加和原单据明细【含税金额】必须相等.";
            }
        } else {
            if (totalAmount.compareTo(sourceBillItem.getAmountWithoutTax()) != 0) {
                return "拆分后的【不含税金额】累加和原单据明细【不含税金额】必须相等.";
            }
        }
        return null;
    }

    /**
     * 3.保留数量类->数量不需要拆分
     * @param priceMethod
     * @param outTargetSalesbillItemList
     * @param sourceBillItem
     */
    private void derivationFieldsByMoneyReservedQuantity(Integer priceMethod, List<SalesbillItem> outTargetSalesbillItemList, OrdSalesbillItemEntity sourceBillItem) {
        // Every item keeps the source quantity, and both unit prices are that item's amount
        // divided by it. For example, quantity 4, an amount with tax of 113, no deductions and
        // rate 0.13 give tax 13.000000 and 100.000000 without tax. The unit prices are then 28.25
        // with tax and 25 without.
        BigDecimal apportionRateTotal = BigDecimal.ZERO;
        if (priceMethod.equals(BillItemPriceMethod.WITH_TAX.value())) {
            for (int i = 0; i < outTargetSalesbillItemList.size(); i++) {
                SalesbillItem item = outTargetSalesbillItemList.get(i);

                BigDecimal amountWithTax = item.getAmountWithTax();
                BigDecimal quantity = sourceBillItem.getQuantity();
                BigDecimal apportionRate = BillItemSplitMergeTools.getApportionRate(priceMethod, sourceBillItem, item, BillItemSplitType.SPLIT_BY_MONEY);

                // Deductions must be filled before the tax calculation below, because taxAmount
                // reads item.getDeductions().
                if (i < outTargetSalesbillItemList.size() - 1) { // 最后一条取剩余比例
                    BillItemSplitMergeTools.fillDeductionsField(priceMethod, sourceBillItem, item, BillItemSplitType.SPLIT_BY_MONEY, apportionRate);
                    apportionRateTotal = apportionRateTotal.add(apportionRate);
                } else {
                    BillItemSplitMergeTools.fillDeductionsField(priceMethod, sourceBillItem, item, BillItemSplitType.SPLIT_BY_MONEY, BigDecimal.ONE.subtract(apportionRateTotal));
                }
                // Tax is extracted from the tax-inclusive amount net of deductions, rounded to 6
                // places. Unit prices use 15 places.
                BigDecimal taxAmount = amountWithTax.subtract(item.getDeductions()).multiply(sourceBillItem.getTaxRate()).divide(BigDecimal.ONE.add(sourceBillItem.getTaxRate()), 6, BigDecimal.ROUND_HALF_UP);
                BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
                BigDecimal amountWithoutTax = amountWithTax.subtract(taxAmount);
                BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);

                item.setQuantity(quantity);

                item.setUnitPriceWithTax(unitPriceWithTax);
                item.setUnitPrice(unitPrice);

                item.setAmountWithoutTax(amountWithoutTax);
                item.setTaxAmount(taxAmount);
            }
        } else {
            for (int i = 0; i < outTargetSalesbillItemList.size(); i++) {
                SalesbillItem item = outTargetSalesbillItemList.get(i);

                BigDecimal amountWithoutTax = item.getAmountWithoutTax();
                BigDecimal quantity = sourceBillItem.getQuantity();

                // The unit price is computed before deductions are filled, so it depends only on
                // the entered amount and the source quantity.
                BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);

                BigDecimal apportionRate = BillItemSplitMergeTools.getApportionRate(priceMethod, sourceBillItem, item, BillItemSplitType.SPLIT_BY_MONEY);

                if (i < outTargetSalesbillItemList.size() - 1) { // 最后一条取剩余比例
                    BillItemSplitMergeTools.fillDeductionsField(priceMethod, sourceBillItem, item, BillItemSplitType.SPLIT_BY_MONEY, apportionRate);
                    apportionRateTotal = apportionRateTotal.add(apportionRate);
                } else {
                    BillItemSplitMergeTools.fillDeductionsField(priceMethod, sourceBillItem, item, BillItemSplitType.SPLIT_BY_MONEY, BigDecimal.ONE.subtract(apportionRateTotal));
                }
                // Tax uses the item's own rate, which the check has required to equal the source
                // rate. The result is not rounded.
                BigDecimal taxAmount = amountWithoutTax.subtract(item.getDeductions()).multiply(item.getTaxRate());
                BigDecimal amountWithTax = amountWithoutTax.add(taxAmount);
                BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);

                item.setQuantity(quantity);
                item.setUnitPrice(unitPrice);
                item.setUnitPriceWithTax(unitPriceWithTax);

                item.setAmountWithTax(amountWithTax);
                item.setTaxAmount(taxAmount);
            }
        }
    }

    /**
     * 4.数量和单价都清空
     * @param priceMethod
     * @param sourceBillItem
     * @param targetSplitSalesbillItemList
     */
    private boolean handleFieldsByMoneyCleanQuantityAndPrice(Integer priceMethod,
                                                             OrdSalesbillItemEntity sourceBillItem,
                                                             List<SalesbillItem> targetSplitSalesbillItemList,
                                                             ValidatorContext context) {

        // Errors go straight into the context rather than into a list, and checkResult records
        // whether any rule failed.
        boolean checkResult = true;
        BigDecimal totalAmount = BigDecimal.ZERO;

        if (priceMethod.equals(BillItemPriceMethod.WITH_TAX.value())) {
            if (sourceBillItem.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0) {
                context.addErrorMsg("按金额拆分，原单【含税金额】不能是0.");
                checkResult = false;
            }
            for (SalesbillItem item : targetSplitSalesbillItemList) {
                // The source sign is recomputed for each item. It decides whether positive,
                // negative or zero item amounts are accepted.
                int amountWithTaxPositiveOrNot = sourceBillItem.getAmountWithTax().compareTo(BigDecimal.ZERO);
                if (item.getAmountWithTax().compareTo(BigDecimal.ZERO) != amountWithTaxPositiveOrNot) {
                    context.addErrorMsg("拆分后的【含税金额】与原单正负性不一致.");
                    checkResult = false;
                }
                if (item.getTaxRate().compareTo(sourceBillItem.getTaxRate()) != 0) {
                    context.addErrorMsg("拆分后的【税率】与原单不相等.");
                    checkResult = false;
                }
                totalAmount = totalAmount.add(item.getAmountWithTax());
            }
            // The exact-sum rule is the same as in the other two types.
            if (totalAmount.compareTo(sourceBillItem.getAmountWithTax()) != 0) {
                context.addErrorMsg("拆分后的【含税金额】累加和与原单不相等.");
                checkResult = false;
            }
        } else {
            if (sourceBillItem.getAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0) {
                context.addErrorMsg("按金额拆分，原单【不含金额】不能是0.");
                checkResult = false;
            }
            for (SalesbillItem item : targetSplitSalesbillItemList) {
                int amountWithoutTaxPositiveOrNot = sourceBillItem.getAmountWithoutTax().compareTo(BigDecimal.ZERO);
                if (item.getAmountWithoutTax().compareTo(BigDecimal.ZERO) != amountWithoutTaxPositiveOrNot) {
                    context.addErrorMsg("拆分后的【不含税金额】与原单正负性不一致.");
                    checkResult = false;
                }
                if (item.getTaxRate().compareTo(sourceBillItem.getTaxRate()) != 0) {
                    context.addErrorMsg("拆分后的【税率】与原单不相等.");
                    checkResult = false;
                }
                totalAmount = totalAmount.add(item.getAmountWithoutTax());
            }
            if (totalAmount.compareTo(sourceBillItem.getAmountWithoutTax()) != 0) {
                context.addErrorMsg("拆分后的【不含税金额】累加和与原单不相等.");
                checkResult = false;
            }
        }
        // Any failed check stops here, so the items are left without derived fields.
        if (!checkResult) {
            return false;
        }

        // Quantity and price derivation for this type is handled entirely by the tool.
        BillItemPendingSplitTools.derivationFieldsByClearUnitPriceAndQuantity(priceMethod, targetSplitSalesbillItemList, sourceBillItem);

        return true;
    }

    /**
     * Sets both unit prices and the quantity to zero. The quantity is set through quantity(...)
     * rather than setQuantity.
     */
    private void clearUnitPriceAndQuantity(SalesbillItem outSalesbillItem) {
        outSalesbillItem.setUnitPriceWithTax(BigDecimal.ZERO);
        outSalesbillItem.setUnitPrice(BigDecimal.ZERO);
        outSalesbillItem.quantity(BigDecimal.ZERO);
    }

}
