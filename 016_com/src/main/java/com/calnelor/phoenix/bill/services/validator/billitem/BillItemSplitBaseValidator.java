/*
 * Base validator for split-preview requests that holds the apportioning shared with subclasses.
 * apportionFieldsByFormula walks the target rows and gives each a rate from
 * BillItemSplitMergeTools, with the last row taking 1 minus the others. It then scales the source
 * item's outer and inner discount and prepayment amounts by that rate. For each of those four
 * groups, the with-tax and without-tax parts are scaled and rounded separately, and the tax part
 * is their difference.
 */
package com.calnelor.phoenix.bill.services.validator.billitem;

import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.client.model.SplitBillItemPreviewRequest;
import com.calnelor.phoenix.bill.core.enums.BillItemSplitType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class BillItemSplitBaseValidator extends ValidatorHandler<SplitBillItemPreviewRequest> implements Validator<SplitBillItemPreviewRequest> {


    private static final Logger logger = LoggerFactory.getLogger(BillItemSplitMergeTools.class);


    @Override
    public boolean accept(ValidatorContext context, SplitBillItemPreviewRequest request) {
        return super.accept(context, request);
    }


    @Override
    public boolean validate(ValidatorContext context, SplitBillItemPreviewRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void compose(FluentValidator current, ValidatorContext context, SplitBillItemPreviewRequest request) {
        super.compose(current, context, request);
    }

    /**
     * 拆分后的 折扣字段，预付款字段 按拆分比例进行处理
     *
     * @param sourceBillItem
     * @param outTargetSalesBillItemList
     * @param splitType
     * @param priceMethod
     */
    protected void apportionFieldsByFormula(OrdSalesbillItemEntity sourceBillItem,
                                            List<SalesbillItem> outTargetSalesBillItemList, BillItemSplitType splitType, Integer priceMethod) {
        // A null or empty list returns with nothing changed, since Spring's
        // CollectionUtils.isEmpty treats both as empty.
        if (CollectionUtils.isEmpty(outTargetSalesBillItemList)) {
            return;
        }

        SalesbillItem item;
        BigDecimal apportionRateTotal = BigDecimal.ZERO;
        BigDecimal apportionRate;
        for (int i = 0; i < outTargetSalesBillItemList.size(); i++) {
            item = outTargetSalesBillItemList.get(i);
            // Only rows before the last compute their own rate; the last gets 1 minus the running
            // total. For example, 0.4 and 0.35 leave 0.25, so the rates cover the whole source.
            if (i < (outTargetSalesBillItemList.size() - 1)) {
                apportionRate = BillItemSplitMergeTools.getApportionRate(priceMethod, sourceBillItem, item, splitType);
                apportionRateTotal = apportionRateTotal.add(apportionRate);
            } else {
                apportionRate = BigDecimal.ONE.subtract(apportionRateTotal);
            }
            // Logs each row's id with its final rate, including the remainder rate given to the
            // last row.
            logger.info("salesbillId {} apportionRate {}", item.getSalesbillItemId(), apportionRate);
            // All four groups use the same rate for a row. Each reads only the source item and
            // writes its own target fields, so these calls do not depend on each other's order.
            fillOutterDiscountFields(sourceBillItem, item, apportionRate);
            fillInnerDiscountFields(sourceBillItem, item, apportionRate);
            fillOutterPrepayFields(sourceBillItem, item, apportionRate);
            fillInnerPrepayFields(sourceBillItem, item, apportionRate);
        }

    }

    /**
     * 外部折扣字段回填
     *
     * @param sourceBillItem
     * @param outSalesbillItem
     * @param apportionRate
     */
    private void fillOutterDiscountFields(OrdSalesbillItemEntity sourceBillItem, SalesbillItem outSalesbillItem, BigDecimal apportionRate) {
        // Each part is rate × source amount rounded to 6 places HALF_UP, e.g. 0.3333335 × 3 =
        // 1.0000005 → 1.000001. The tax is taken as the difference, so with tax = without tax +
        // tax holds exactly on each row.
        BigDecimal outterDiscountWithTax = apportionRate.multiply(sourceBillItem.getOutterDiscountWithTax())
                .setScale(6, BigDecimal.ROUND_HALF_UP);
        BigDecimal outterDiscountWithoutTax = apportionRate.multiply(sourceBillItem.getOutterDiscountWithoutTax())
                .setScale(6, BigDecimal.ROUND_HALF_UP);
        BigDecimal outterDiscountTax = outterDiscountWithTax.subtract(outterDiscountWithoutTax);
        outSalesbillItem.setOutterDiscountWithTax(outterDiscountWithTax);
        outSalesbillItem.setOutterDiscountWithoutTax(outterDiscountWithoutTax);
        outSalesbillItem.setOutterDiscountTax(outterDiscountTax);
    }

    /**
     * 内部折扣字段回填
     *
     * @param sourceBillItem
     * @param outSalesbillItem
     * @param apportionRate
     */
    private void fillInnerDiscountFields(OrdSalesbillItemEntity sourceBillItem, SalesbillItem outSalesbillItem, BigDecimal apportionRate) {
        // Same scaling and 6-place rounding as the outer discount, applied to the inner discount
        // amounts.
        BigDecimal innerDiscountWithTax = apportionRate.multiply(sourceBillItem.getInnerDiscountWithTax())
                .setScale(6, BigDecimal.ROUND_HALF_UP);
        BigDecimal innerDiscountWithoutTax = apportionRate.multiply(sourceBillItem.getInnerDiscountWithoutTax())
                .setScale(6, BigDecimal.ROUND_HALF_UP);
        BigDecimal innerDiscountTax = innerDiscountWithTax.subtract(innerDiscountWithoutTax);
        outSalesbillItem.setInnerDiscountWithTax(innerDiscountWithTax);
        outSalesbillItem.setInnerDiscountWithoutTax(innerDiscountWithoutTax);
        outSalesbillItem.setInnerDiscountTax(innerDiscountTax);
    }

    /**
     * 外部预付款字段回填
     *
     * @param sourceBillItem
     * @param outSalesbillItem
     * @param apportionRate
     */
    private void fillOutterPrepayFields(OrdSalesbillItemEntity sourceBillItem, SalesbillItem outSalesbillItem, BigDecimal apportionRate) {
        // Prepayments follow the discount rule: both parts are rounded to 6 places and the tax is
        // their difference, so a rate of zero yields all zeros.
        BigDecimal outterPrepayAmountWithTax = apportionRate.multiply(sourceBillItem.getOutterPrepayAmountWithTax())
                .setScale(6, BigDecimal.ROUND_HALF_UP);
        BigDecimal outterPrepayAmountWithoutTax = apportionRate.multiply(sourceBillItem.getOutterPrepayAmountWithoutTax())
                .setScale(6, BigDecimal.ROUND_HALF_UP);
        BigDecimal outterPrepayAmountTax = outterPrepayAmountWithTax.subtract(outterPrepayAmountWithoutTax);
        outSalesbillItem.setOutterPrepayAmountWithTax(outterPrepayAmountWithTax);
        outSalesbillItem.setOutterPrepayAmountWithoutTax(outterPrepayAmountWithoutTax);
        outSalesbillItem.setOutterPrepayAmountTax(outterPrepayAmountTax);
    }

    /**
     * 内部预付款字段回填
     *
     * @param sourceBillItem
     * @param outSalesbillItem
     * @param apportionRate
     */
    private void fillInnerPrepayFields(OrdSalesbillItemEntity sourceBillItem, SalesbillItem outSalesbillItem, BigDecimal apportionRate) {
        // Inner prepayments use the same rate and rounding, written to the inner prepay fields of
        // the row.
        BigDecimal innerPrepayAmountWithTax = apportionRate.multiply(sourceBillItem.getInnerPrepayAmountWithTax())
                .setScale(6, BigDecimal.ROUND_HALF_UP);
        BigDecimal innerPrepayAmountWithoutTax = apportionRate.multiply(sourceBillItem.getInnerPrepayAmountWithoutTax())
                .setScale(6, BigDecimal.ROUND_HALF_UP);
        BigDecimal innerPrepayAmountTax = innerPrepayAmountWithTax.subtract(innerPrepayAmountWithoutTax);
        outSalesbillItem.setInnerPrepayAmountWithTax(innerPrepayAmountWithTax);
        outSalesbillItem.setInnerPrepayAmountWithoutTax(innerPrepayAmountWithoutTax);
        outSalesbillItem.setInnerPrepayAmountTax(innerPrepayAmountTax);
    }

    /**
     * 扣除额字段回填
     *
     * @param sourceBillItem
     * @param outSalesbillItem
     * @param apportionRate
     */
    private void fillDeductionsField(OrdSalesbillItemEntity sourceBillItem, SalesbillItem outSalesbillItem, BigDecimal apportionRate) {
        // Deductions are rounded to 2 places HALF_UP, coarser than the 6 places used for discounts
        // and prepayments; e.g. 0.25 × 10.05 = 2.5125 → 2.51.
        BigDecimal deductions = apportionRate.multiply(sourceBillItem.getDeductions())
                .setScale(2, BigDecimal.ROUND_HALF_UP);
        outSalesbillItem.setDeductions(deductions);
    }
}
