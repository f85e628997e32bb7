/*
 * Checks and completes a request that splits one source bill item into several items by money
 * amount, using one of three calculation types. Each type first checks the split items against the
 * source item: the sign of each amount, the tax rate, that the amounts add up to the source
 * amount, and for the reserved unit price type the unit price too. Only after that does it derive
 * the missing fields in place on the request's item list. The source bill and source item are read
 * from ValidatorContext attributes, which must be stored before validate runs. Errors go to the
 * context as messages and validate returns false; on success the derived items go to
 * apportionFieldsByFormula. The source bill's price method decides whether the with-tax or the
 * without-tax amount drives every formula.
 */
package com.calnelor.phoenix.bill.core.validator.billitem;

import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.client.model.SplitBillItemPreviewRequest;
import com.calnelor.phoenix.bill.constant.enums.BillItemPriceMethod;
import com.calnelor.phoenix.bill.constant.enums.BillItemSplitByMoneyCalcType;
import com.calnelor.phoenix.bill.constant.enums.BillItemSplitType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class BillItemSplitByMoneyValidator extends BillItemSplitBaseValidator{

    private static final Logger logger = LoggerFactory.getLogger(BillItemSplitByMoneyValidator.class);

    @Override
    public boolean validate(ValidatorContext context, SplitBillItemPreviewRequest request) {

        // Methods are called on both attributes with no null check, so both context keys must
        // already hold these entities when the validator runs.
        OrdSalesbillEntity sourceOrdSalesbillEntity = context.getAttribute("sourceOrdSalesbillEntity", OrdSalesbillEntity.class);
        Integer priceMethod = sourceOrdSalesbillEntity.getPriceMethod();
        OrdSalesbillItemEntity sourceBillItem = context.getAttribute("sourceOrdSalesbillItemEntity", OrdSalesbillItemEntity.class);

        // equals is called on the request's calc type, so a null calc type throws instead of
        // reaching the error branch below. For the first two types the check must pass before
        // derivation, because derivation overwrites the submitted fields and divides by source
        // values.
        if(request.getSplitByCalcType().equals(BillItemSplitByMoneyCalcType.RESERVED_UNIT_PRICE.value())) {

            Boolean checkResult = checkMustFieldsByMoneyReservedPrice(priceMethod,sourceBillItem,request.getSalesbillItemSplitList(),context);
            if(!checkResult) {
                return checkResult;
            }

            derivationFieldsByMoneyReservedPrice(priceMethod,request.getSalesbillItemSplitList(),sourceBillItem);

        } else if(request.getSplitByCalcType().equals(BillItemSplitByMoneyCalcType.RESERVED_QUANTITY.value())) {

            // The check step can already change the items: it replaces any submitted quantity with
            // the source quantity, even when it then returns false.
            Boolean checkResult = checkMustFieldsByMoneyReservedQuantity(priceMethod, sourceBillItem,  request.getSalesbillItemSplitList(),context);
            if(!checkResult) {
                return checkResult;
            }

            derivationFieldsByMoneyReservedQuantity(priceMethod,request.getSalesbillItemSplitList(),sourceBillItem);
        } else if(request.getSplitByCalcType().equals(BillItemSplitByMoneyCalcType.CLEAN_QUANTITY$UNIT_PRICE.value())) {
            // This calc type checks and derives in one method, and clears quantity and unit prices
            // instead of deriving them.
            Boolean checkResult = handleFieldsByMoneyCleanQuantityAndPrice(priceMethod,sourceBillItem,request.getSalesbillItemSplitList(),context);
            if(!checkResult) {
                return false;
            }
        } else {
            // An unknown calc type adds an error and ends validation, so apportionment never runs
            // on underived items.
            logger.info("错误的计算方式!");
            context.addErrorMsg("按金额拆分时，金额拆分规则不存在!");
            return false;
        }

        // Only reached after one of the three branches has succeeded. It therefore sees fully
        // derived items, and the split type is converted from the request with
        // BillItemSplitType.fromValue.
        apportionFieldsByFormula(sourceBillItem,request.getSalesbillItemSplitList(),BillItemSplitType.fromValue(request.getSplitType()),priceMethod);

        return true;

    }

    /**
     * 固定单价按金额拆分, 校验必填字段情况
     * @param priceMethod
     * @param sourceBillItem
     * @param targetSplitSalesbillItemList
     * @param context
     */
    private boolean checkMustFieldsByMoneyReservedPrice(Integer priceMethod,OrdSalesbillItemEntity sourceBillItem, List<SalesbillItem> targetSplitSalesbillItemList, ValidatorContext context) {
        // Errors are collected across the source check, every item and the total, so the caller
        // gets all of them at once rather than only the first.
        List<String> errorList = Lists.newArrayList();
        BigDecimal totalAmount = BigDecimal.ZERO; //拆分后的总金额
        //原单据明细行
        if(priceMethod.equals(BillItemPriceMethod.WITH_TAX.value())) {
            // A zero source amount is rejected here, even though the message names the unit price.
            // If it were allowed, the sign test below would require every split amount to be
            // exactly zero.
            if(sourceBillItem.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0) {
                errorList.add("原单据明细【含税单价】不能为0");
            }

        } else {
            if(sourceBillItem.getAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0) {
                errorList.add("原单据明细【不含税单价】不能为0");
            }
        }

        for(SalesbillItem item: targetSplitSalesbillItemList) {
            if(priceMethod.equals(BillItemPriceMethod.WITH_TAX.value())) {
                // BigDecimal.compareTo returns only -1, 0 or 1, so the two comparisons act as sign
                // tests. Example: source -100.00 gives -1, an item of 30.00 gives 1, and the error
                // is added.
                int amountWithTaxPositiveOrNot = sourceBillItem.getAmountWithTax().compareTo(BigDecimal.ZERO);
                if(item.getAmountWithTax().compareTo(BigDecimal.ZERO) != amountWithTaxPositiveOrNot) {
                    errorList.add("拆分后的单据明细【含税金额】正负必须和原单保持一致.");
                }

                //单价相等，增加对小数位数的处理
                BigDecimal itemUnitPriceWithTax = item.getUnitPriceWithTax().setScale(6,BigDecimal.ROUND_HALF_UP);
                // Both prices are rounded to 6 places with HALF_UP before comparing, so 12.3456784
                // and 12.345678 are equal. compareTo also ignores scale, so 11.3 and 11.300000
                // match.
                BigDecimal sourceUnitPriceWithTax = sourceBillItem.getUnitPriceWithTax().setScale(6,BigDecimal.ROUND_HALF_UP);
                logger.info("checkMustFieldsByMoneyReservedPrice item--------->{}, {}",item.getUnitPriceWithTax(),itemUnitPriceWithTax);
                logger.info("checkMustFieldsByMoneyReservedPrice sourceBillItem--------->{}, {}",sourceBillItem.getUnitPriceWithTax(),sourceUnitPriceWithTax);
                if(sourceUnitPriceWithTax.compareTo(itemUnitPriceWithTax) != 0) {
                    errorList.add("拆分后的单据明细【含税单价】必须和原单相等");
                }
                // The running sum is checked once, after the loop, against the source amount with
                // tax.
                totalAmount = totalAmount.add(item.getAmountWithTax());

            } else {

                int amountWithoutTaxPositiveOrNot = sourceBillItem.getAmountWithoutTax().compareTo(BigDecimal.ZERO);
                if(item.getAmountWithoutTax().compareTo(BigDecimal.ZERO) != amountWithoutTaxPositiveOrNot) {
                    errorList.add("拆分后的单据明细【不含税金额】正负必须和原单保持一致.");
                }

                //单价相等，增加对小数位数的处理
                BigDecimal unitPrice = item.getUnitPrice().setScale(6,BigDecimal.ROUND_HALF_UP);
                // The same 6-place HALF_UP rounding applies to the without-tax unit price, so tiny
                // trailing digits in the submitted price do not fail the check.
                BigDecimal sourceUnitPrice = sourceBillItem.getUnitPrice().setScale(6, BigDecimal.ROUND_HALF_UP);
                logger.info("checkMustFieldsByMoneyReservedPrice unitPrice--------->{}, {}",item.getUnitPrice(),unitPrice);
                logger.info("checkMustFieldsByMoneyReservedPrice sourceUnitPrice--------->{}, {}",sourceBillItem.getUnitPrice(),sourceUnitPrice);
                if(sourceUnitPrice.compareTo(unitPrice) != 0) {
                    errorList.add("拆分后的单据明细【不含税单价】必须和原单相等.");
                }

                totalAmount = totalAmount.add(item.getAmountWithoutTax());
            }

            // Compared with compareTo, so 0.13 and 0.130 count as equal.
            if(item.getTaxRate().compareTo(sourceBillItem.getTaxRate()) != 0) {
                errorList.add("拆分后的单据明细【税率】必须和原单相等.");
            }

        }

        // Returns a message only when the sum differs, and null when it matches.
        String checkMsg = checkTotalAmountEqualOrNot(priceMethod, sourceBillItem, totalAmount);
        if(checkMsg != null) {
            errorList.add(checkMsg);
        }

        // Every collected message is added to the context before returning false.
        if(errorList.size() > 0) {
            errorList.forEach(t -> {
                context.addErrorMsg(t);
            });
            return false;
        }

        return true;
    }

    /**
     * 固定单价按金额拆分, 数据推算
     * @param priceMethod
     * @param outTargetSalesBillItemList
     * @param sourceBillItem
     */
    private void derivationFieldsByMoneyReservedPrice(Integer priceMethod,List<SalesbillItem> outTargetSalesBillItemList, OrdSalesbillItemEntity sourceBillItem) {
        // Runs only after the reserved-price check passed, so each item's driving amount is
        // nonzero and has the source's sign.
        if(priceMethod.equals(BillItemPriceMethod.WITH_TAX.value())) {
            for(SalesbillItem item: outTargetSalesBillItemList) {
                BigDecimal amountWithTax = item.getAmountWithTax();
                // Every item is given the source unit price with tax, whatever price was
                // submitted.
                BigDecimal unitPriceWithTax = sourceBillItem.getUnitPriceWithTax();

                // Must run before taxAmount is computed, because the tax formula reads
                // item.getDeductions().
                BillItemSplitMergeTools.fillDeductionsField(priceMethod, sourceBillItem, item, BillItemSplitType.SPLIT_BY_MONEY);

                // Takes the tax out of a tax-inclusive amount as (amount - deductions) × rate / (1
                // + rate), rounded to 6 places. Example: 113, no deductions, rate 0.13 gives 14.69
                // / 1.13 = 13.000000.
                BigDecimal taxAmount = ((amountWithTax.subtract(item.getDeductions())).multiply(sourceBillItem.getTaxRate())).divide(BigDecimal.ONE.add(sourceBillItem.getTaxRate()),6, BigDecimal.ROUND_HALF_UP);

                // Continuing the example, 113 - 13.000000 = 100.000000.
                BigDecimal amountWithoutTax = amountWithTax.subtract(taxAmount);

                // Quantity is the amount divided by the fixed unit price, kept to 15 places.
                // Example: 113 / 11.3 = 10.
                BigDecimal quantity = amountWithTax.divide(unitPriceWithTax,15, BigDecimal.ROUND_HALF_UP);

                // The without-tax unit price is derived from the quantity rather than copied from
                // the source. Example: 100.000000 / 10 = 10.
                BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15,BigDecimal.ROUND_HALF_UP);
                //计算结果赋值到提交的参数中
                item.setQuantity(quantity);
                item.setAmountWithoutTax(amountWithoutTax);
                item.setUnitPrice(unitPrice);
                item.setTaxAmount(taxAmount);
                // The source price and tax rate are written back so that every item carries the
                // source's values.
                item.setUnitPriceWithTax(unitPriceWithTax);
                item.setTaxRate(sourceBillItem.getTaxRate());
                logger.info("WITH_TAX quantity:-------------------------->" + quantity + " amountWithoutTax:" + amountWithoutTax + " unitPrice:" + unitPrice + " taxAmount:" + taxAmount);

            }
        } else {
            for(SalesbillItem item: outTargetSalesBillItemList) {
                BigDecimal amountWithoutTax = item.getAmountWithoutTax();
                BigDecimal unitPrice = sourceBillItem.getUnitPrice();
                // Quantity comes from the without-tax amount and the source unit price. Example:
                // 100 / 10 = 10.
                BigDecimal quantity = amountWithoutTax.divide(unitPrice, 15, BigDecimal.ROUND_HALF_UP);

                BillItemSplitMergeTools.fillDeductionsField(priceMethod, sourceBillItem, item, BillItemSplitType.SPLIT_BY_MONEY);

                // No division is done here, so no scale is set, and the product keeps its factors'
                // combined scale: 100.00 × 0.13 gives 13.0000. The item's own rate is used, which
                // the check already required to equal the source rate.
                BigDecimal taxAmount = (amountWithoutTax.subtract(item.getDeductions())).multiply(item.getTaxRate());
                BigDecimal amountWithTax = amountWithoutTax.add(taxAmount);
                // Example: (100 + 13) / 10 = 11.3, kept to 15 places.
                BigDecimal unitPriceWithTax = amountWithTax.divide(quantity,15, BigDecimal.ROUND_HALF_UP);

                item.setQuantity(quantity);
                item.setAmountWithTax(amountWithTax);
                item.setTaxAmount(taxAmount);
                item.setUnitPriceWithTax(unitPriceWithTax);
                item.setUnitPrice(unitPrice);
                item.setTaxRate(sourceBillItem.getTaxRate());
                logger.info("WITH_OUT_TAX quantity:----------------------------->" + quantity + " amountWithTax:" + amountWithTax + " taxAmount:" + taxAmount + " unitPriceWithTax:" + unitPriceWithTax);

            }
        }
    }

    /**
     * 固定数量按金额拆分, 必填字段校验
     * @param priceMethod
     * @param sourceBillItem
     * @param targetSplitSalesbillItemList
     * @param context
     */
    private boolean checkMustFieldsByMoneyReservedQuantity(Integer priceMethod, OrdSalesbillItemEntity sourceBillItem, List<SalesbillItem> targetSplitSalesbillItemList, ValidatorContext context) {
        List<String> errorList = Lists.newArrayList();
        BigDecimal totalAmount = BigDecimal.ZERO; //拆分后的总金额
        //原单据明细行
        if(sourceBillItem.getQuantity().compareTo(BigDecimal.ZERO) == 0) {
            errorList.add("原单据明细【数量】不能为0.");
        }

        for(SalesbillItem item: targetSplitSalesbillItemList) {

            // A quantity that differs is replaced by the source quantity rather than reported, so
            // each split item keeps the full source quantity.
            if(item.getQuantity().compareTo(sourceBillItem.getQuantity()) != 0) {
                item.setQuantity(sourceBillItem.getQuantity());
            }

            if(item.getTaxRate().compareTo(sourceBillItem.getTaxRate()) != 0) {
                errorList.add("拆分后的单据明细【税率】必须和原单相等.");
            }

            // The same sign test as in the reserved-price check is applied to whichever amount the
            // price method selects, and the same amount is summed.
            if(priceMethod.equals(BillItemPriceMethod.WITH_TAX.value())) {
                int amountWithTaxPositiveOrNot = sourceBillItem.getAmountWithTax().compareTo(BigDecimal.ZERO);
                if(item.getAmountWithTax().compareTo(BigDecimal.ZERO) != amountWithTaxPositiveOrNot) {
                    errorList.add("拆分后的单据明细【含税金额】正负必须和原单保持一致.");
                }
                totalAmount = totalAmount.add(item.getAmountWithTax());
            } else {
                int amountWithoutTaxPositiveOrNot = sourceBillItem.getAmountWithoutTax().compareTo(BigDecimal.ZERO);
                if(item.getAmountWithoutTax().compareTo(BigDecimal.ZERO) != amountWithoutTaxPositiveOrNot) {
                    errorList.add("拆分后的单据明细【不含税金额】正负必须和原单保持一致.");
                }
                totalAmount = totalAmount.add(item.getAmountWithoutTax());
            }

        }

        // The total is compared once, after all items, using the shared helper.
        String checkMsg = checkTotalAmountEqualOrNot(priceMethod, sourceBillItem, totalAmount);
        if(checkMsg != null) {
            errorList.add(checkMsg);
        }

        if(errorList.size() > 0) {
            errorList.forEach(t -> {
                context.addErrorMsg(t);
            });

            return false;
        }
        return true;

    }

    /**
     * 判断所有拆项之和是否等于原单据明细的含税金额/不含税金额
     * @param priceMethod
     * @param sourceBillItem
     * @param totalAmount
     */
    private String checkTotalAmountEqualOrNot(Integer priceMethod, OrdSalesbillItemEntity sourceBillItem,BigDecimal totalAmount) {
        // The match must be exact, with no rounding tolerance. Three items of 33.33 sum to 99.99
        // and fail against 100.00, but 100 and 100.00 pass because compareTo ignores scale.
        if(priceMethod.equals(BillItemPriceMethod.WITH_TAX.value())) {
            if(totalAmount.compareTo(sourceBillItem.getAmountWithTax()) != 0) {
                return "拆分后的【含税金额】累加和原单据明细【含税金额】必须相等.";
            }
        } else {
            if(totalAmount.compareTo(sourceBillItem.getAmountWithoutTax()) != 0) {
                return "拆分后的【不含税金额】累加和原单据明细【不含税金额】必须相等.";
            }
        }
        return null;
    }


    /**
     * 固定数量按金额拆分, 数据推算
     * @param priceMethod
     * @param outTargetSalesbillItemList
     * @param sourceBillItem
     */
    private void derivationFieldsByMoneyReservedQuantity(Integer priceMethod,List<SalesbillItem> outTargetSalesbillItemList, OrdSalesbillItemEntity sourceBillItem) {
        if(priceMethod.equals(BillItemPriceMethod.WITH_TAX.value())) {
            for(SalesbillItem item: outTargetSalesbillItemList) {
                BigDecimal amountWithTax = item.getAmountWithTax();
                // Every item gets the full source quantity, so its unit prices are its amount
                // divided by that whole quantity.
                BigDecimal quantity = sourceBillItem.getQuantity();

                BillItemSplitMergeTools.fillDeductionsField(priceMethod, sourceBillItem, item, BillItemSplitType.SPLIT_BY_MONEY);

                // Example: item 56.5, rate 0.13, quantity 10 gives tax 7.345 / 1.13 = 6.500000.
                // The unit price with tax is then 5.65, the amount without tax 50.000000, and the
                // unit price 5.
                BigDecimal taxAmount = ((amountWithTax.subtract(item.getDeductions())).multiply(sourceBillItem.getTaxRate())).divide(BigDecimal.ONE.add(sourceBillItem.getTaxRate()),6, BigDecimal.ROUND_HALF_UP);
                BigDecimal unitPriceWithTax = amountWithTax.divide(quantity,15, BigDecimal.ROUND_HALF_UP);
                BigDecimal amountWithoutTax = amountWithTax.subtract(taxAmount);
                BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15,BigDecimal.ROUND_HALF_UP);

                // Unlike the reserved-price derivation, the tax rate is not rewritten here; the
                // check step already required it to equal the source rate.
                item.setQuantity(quantity);
                item.setUnitPriceWithTax(unitPriceWithTax);
                item.setUnitPrice(unitPrice);
                item.setAmountWithoutTax(amountWithoutTax);
                item.setTaxAmount(taxAmount);
            }
        } else {
            for(SalesbillItem item: outTargetSalesbillItemList) {
                BigDecimal amountWithoutTax = item.getAmountWithoutTax();
                BigDecimal quantity = sourceBillItem.getQuantity();
                // The unit price is taken before deductions are filled in, because it depends only
                // on the amount and the quantity.
                BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);

                BillItemSplitMergeTools.fillDeductionsField(priceMethod, sourceBillItem, item, BillItemSplitType.SPLIT_BY_MONEY);

                // As in the other without-tax branch, the tax is an unrounded product using the
                // item's own rate.
                BigDecimal taxAmount = (amountWithoutTax.subtract(item.getDeductions())).multiply(item.getTaxRate());
                BigDecimal amountWithTax = amountWithoutTax.add(taxAmount);
                BigDecimal unitPriceWithTax = amountWithTax.divide(quantity,15, BigDecimal.ROUND_HALF_UP);

                item.setQuantity(quantity);
                item.setUnitPrice(unitPrice);
                item.setUnitPriceWithTax(unitPriceWithTax);
                item.setAmountWithTax(amountWithTax);
                item.setTaxAmount(taxAmount);
            }
        }

    }

    /**
     * 清零数量按金额拆分, 数据校验
     * @param priceMethod
     * @param sourceBillItem
     * @param targetSplitSalesbillItemList
     * @param context
     */
    private boolean handleFieldsByMoneyCleanQuantityAndPrice(Integer priceMethod, OrdSalesbillItemEntity sourceBillItem, List<SalesbillItem> targetSplitSalesbillItemList, ValidatorContext context) {
        // checkResult gathers failures while each error goes straight to the context, so every
        // problem is reported before the method returns.
        boolean checkResult = true;
        BigDecimal totalAmount = BigDecimal.ZERO; //拆分后的总金额
        if(priceMethod.equals(BillItemPriceMethod.WITH_TAX.value())) {
            // A zero source amount would force every split amount to be zero under the sign rule,
            // so it is rejected.
            if(sourceBillItem.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0) {
                context.addErrorMsg("按金额拆分，原单【含税金额】不能是0.");
                checkResult = false;
            }
            for(SalesbillItem item: targetSplitSalesbillItemList) {
                // The sign test works as in the other checks: an item must have the same compareTo
                // result against zero as the source.
                int amountWithTaxPositiveOrNot = sourceBillItem.getAmountWithTax().compareTo(BigDecimal.ZERO);
                if(item.getAmountWithTax().compareTo(BigDecimal.ZERO) != amountWithTaxPositiveOrNot) {
                    context.addErrorMsg("拆分后的【含税金额】与原单正负性不一致.");
                    checkResult = false;
                }

                if(item.getTaxRate().compareTo(sourceBillItem.getTaxRate()) != 0) {
                    context.addErrorMsg("拆分后的【税率】与原单不相等.");
                    checkResult = false;
                }
                totalAmount = totalAmount.add(item.getAmountWithTax());

            }

            // The sum must equal the source amount exactly, with no rounding tolerance.
            if(totalAmount.compareTo(sourceBillItem.getAmountWithTax()) != 0) {
                context.addErrorMsg("拆分后的【含税金额】累加和与原单不相等.");
                checkResult = false;
            }
        } else {
            // Same zero-amount rule, applied to the without-tax amount when the price method is
            // not with-tax.
            if(sourceBillItem.getAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0) {
                context.addErrorMsg("按金额拆分，原单【不含金额】不能是0.");
                checkResult = false;
            }

            for(SalesbillItem item: targetSplitSalesbillItemList) {
                int amountWithoutTaxPositiveOrNot = sourceBillItem.getAmountWithoutTax().compareTo(BigDecimal.ZERO);
                if(item.getAmountWithoutTax().compareTo(BigDecimal.ZERO) != amountWithoutTaxPositiveOrNot) {
                    context.addErrorMsg("拆分后的【不含税金额】与原单正负性不一致.");
                    checkResult = false;
                }

                if(item.getTaxRate().compareTo(sourceBillItem.getTaxRate()) != 0) {
                    context.addErrorMsg("拆分后的【税率】与原单不相等.");
                    checkResult = false;
                }
                totalAmount = totalAmount.add(item.getAmountWithoutTax());

            }

            if(totalAmount.compareTo(sourceBillItem.getAmountWithoutTax()) != 0) {
                context.addErrorMsg("拆分后的【不含税金额】累加和与原单不相等.");
                checkResult = false;
            }
        }

        // Derivation runs only when every check passed, so no item is changed on failure.
        if(!checkResult) {
            return false;
        }

        if(priceMethod.equals(BillItemPriceMethod.WITH_TAX.value())) {
            for(SalesbillItem item: targetSplitSalesbillItemList) {
                BigDecimal amountWithTax = item.getAmountWithTax();

                BillItemSplitMergeTools.fillDeductionsField(priceMethod, sourceBillItem, item, BillItemSplitType.SPLIT_BY_MONEY);

                // Uses the item's tax rate, which the checks above proved equal to the source
                // rate. Example: 226, no deductions, 0.13 gives 26.000000 tax and 200.000000
                // without tax.
                BigDecimal taxAmount = ((amountWithTax.subtract(item.getDeductions())).multiply(item.getTaxRate())).divide(BigDecimal.ONE.add(item.getTaxRate()),6, BigDecimal.ROUND_HALF_UP);
                BigDecimal amountWithoutTax = amountWithTax.subtract(taxAmount);

                item.setAmountWithoutTax(amountWithoutTax);
                item.setTaxAmount(taxAmount);

                // Called after the amounts are set, so only the price and quantity fields are
                // cleared.
                clearUnitPriceAndQuantity(item);
            }
        } else {
            for(SalesbillItem item: targetSplitSalesbillItemList) {
                BigDecimal amountWithoutTax = item.getAmountWithoutTax();

                BillItemSplitMergeTools.fillDeductionsField(priceMethod, sourceBillItem, item, BillItemSplitType.SPLIT_BY_MONEY);

                // The tax is added on top of the without-tax amount with no rounding. Example: 200
                // × 0.13 = 26, giving 226 with tax.
                BigDecimal taxAmount = (amountWithoutTax.subtract(item.getDeductions())).multiply(item.getTaxRate());
                BigDecimal amountWithTax = amountWithoutTax.add(taxAmount);

                item.setAmountWithTax(amountWithTax);
                item.setTaxAmount(taxAmount);

                clearUnitPriceAndQuantity(item);

            }
        }

        return true;
    }

    /**
     * 清理数量和单价两个字段
     * @param outSalesbillItem
     */
    private void clearUnitPriceAndQuantity(SalesbillItem outSalesbillItem) {
        // Both unit prices are set to zero, and zero is passed to quantity(...) instead of
        // setQuantity.
        outSalesbillItem.setUnitPriceWithTax(BigDecimal.ZERO);
        outSalesbillItem.setUnitPrice(BigDecimal.ZERO);
        outSalesbillItem.quantity(BigDecimal.ZERO);
    }

}
