/*
 * Spreads one source bill item's discount and prepayment amounts across the items it is split
 * into, as a shared base for split-request validators built on FluentValidator.
 * apportionFieldsByFormula asks BillItemSplitMergeTools for a rate per target item and passes that
 * rate to four helpers. Each helper writes the with-tax, without-tax and tax values of one amount
 * family onto the target, changing the caller's list in place. The validator hooks defer to the
 * library base class, except validate, which throws.
 */
package com.calnelor.phoenix.bill.core.validator.billitem;

import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.client.model.SplitBillItemPreviewRequest;
import com.calnelor.phoenix.bill.constant.enums.BillItemSplitType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.util.CollectionUtils;

/**
 *  公用拆分验证类的方法
 */
public class BillItemSplitBaseValidator
        extends ValidatorHandler<SplitBillItemPreviewRequest>
        implements Validator<SplitBillItemPreviewRequest> {

    /**
     * Defers to ValidatorHandler, so whether this validator runs is decided by the library default
     * unless a subclass overrides it.
     */
    @Override
    public boolean accept(ValidatorContext context, SplitBillItemPreviewRequest splitBillItemRequest) {
        return super.accept(context, splitBillItemRequest);
    }

    @Override
    public boolean validate(ValidatorContext context, SplitBillItemPreviewRequest splitBillItemRequest) {
        // Any subclass used as a real validator must override this, because calling it here throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public void compose(FluentValidator current, ValidatorContext context, SplitBillItemPreviewRequest currentT) {
        // Adds no chained validators of its own and keeps the library's compose behaviour.
        super.compose(current, context, currentT);
    }

    /**
     *  按策略 分摊相应的字段值
     */
    protected void apportionFieldsByFormula(OrdSalesbillItemEntity sourceBillItem,
                                            List<SalesbillItem> outTargetSalesBillItemList,
                                            BillItemSplitType splitType,
                                            Integer formula){
        // With a null or empty target list there is nothing to apportion, so the method returns
        // without reading the source item or the formula.
        if(CollectionUtils.isEmpty(outTargetSalesBillItemList)){
            return;
        }
        // The rate is computed separately for each target from the formula, the source and that
        // target, so targets can receive different shares.
        for(SalesbillItem item : outTargetSalesBillItemList){
            //求百分比
            BigDecimal apportionRate = BillItemSplitMergeTools.getApportionRate(formula, sourceBillItem, item, splitType);
            //外折扣处理：分摊金额 = 原金额 * 分摊比例
            fillOutterDiscountFields(sourceBillItem, item, apportionRate);
            //内发票折扣处理
            fillInnerDiscountFields(sourceBillItem, item, apportionRate);
            //外预付款处理
            fillOutterPrepayFields(sourceBillItem, item, apportionRate);
            //内预付款处理
            fillInnerPrepayFields(sourceBillItem, item, apportionRate);
        }
    }

    /**
     * 针对出发票，外码明细折扣单独处理
     */
    private void fillOutterDiscountFields(OrdSalesbillItemEntity sourceBillItem,
                                          SalesbillItem outSalesbillItem,
                                          BigDecimal apportionRate){
        // Each amount is the rate times the source value, rounded half-up to 6 decimals. For
        // example, a rate of 0.25 with source values 100.00 and 88.50 gives 25.000000 and
        // 22.125000. Source amounts must be non-null, because BigDecimal.multiply throws on null.
        BigDecimal outterDiscountWithTax = apportionRate.multiply(sourceBillItem.getOutterDiscountWithTax()).setScale(6,BigDecimal.ROUND_HALF_UP);
        BigDecimal outterDiscountWithoutTax = apportionRate.multiply(sourceBillItem.getOutterDiscountWithoutTax()).setScale(6,BigDecimal.ROUND_HALF_UP);
        // Tax is taken as the difference of the two values that were already rounded, not rounded
        // on its own. This keeps with-tax equal to without-tax plus tax on every target; in the
        // example above the tax is 2.875000.
        BigDecimal outterDiscountTax = outterDiscountWithTax.subtract(outterDiscountWithoutTax);

        outSalesbillItem.setOutterDiscountWithTax(outterDiscountWithTax);
        outSalesbillItem.setOutterDiscountWithoutTax(outterDiscountWithoutTax);
        outSalesbillItem.setOutterDiscountTax(outterDiscountTax);
    }
    /**
     * 针对出发票，内码明细折扣单独处理
     */
    private void fillInnerDiscountFields(OrdSalesbillItemEntity sourceBillItem,
                                         SalesbillItem outSalesbillItem,
                                         BigDecimal apportionRate){
        // Same rate, rounding and subtraction rule as the outer discount, applied to the inner
        // discount amounts.
        BigDecimal innerDiscountWithTax = apportionRate.multiply(sourceBillItem.getInnerDiscountWithTax()).setScale(6,BigDecimal.ROUND_HALF_UP);
        BigDecimal innerDiscountWithoutTax = apportionRate.multiply(sourceBillItem.getInnerDiscountWithoutTax()).setScale(6,BigDecimal.ROUND_HALF_UP);
        BigDecimal innerDiscountTax = innerDiscountWithTax.subtract(innerDiscountWithoutTax);

        outSalesbillItem.setInnerDiscountWithTax(innerDiscountWithTax);
        outSalesbillItem.setInnerDiscountWithoutTax(innerDiscountWithoutTax);
        outSalesbillItem.setInnerDiscountTax(innerDiscountTax);
    }
    /**
     * 针对出发票，外码明细预付款单独处理
     */
    private void fillOutterPrepayFields(OrdSalesbillItemEntity sourceBillItem,
                                          SalesbillItem outSalesbillItem,
                                          BigDecimal apportionRate){
        // Same rate, rounding and subtraction rule, applied to the outer prepayment amounts.
        BigDecimal outterPrepayAmountWithTax = apportionRate.multiply(sourceBillItem.getOutterPrepayAmountWithTax()).setScale(6,BigDecimal.ROUND_HALF_UP);
        BigDecimal outterPrepayAmountWithoutTax = apportionRate.multiply(sourceBillItem.getOutterPrepayAmountWithoutTax()).setScale(6,BigDecimal.ROUND_HALF_UP);
        BigDecimal outterPrepayAmountTax = outterPrepayAmountWithTax.subtract(outterPrepayAmountWithoutTax);

        outSalesbillItem.setOutterPrepayAmountWithTax(outterPrepayAmountWithTax);
        outSalesbillItem.setOutterPrepayAmountWithoutTax(outterPrepayAmountWithoutTax);
        outSalesbillItem.setOutterPrepayAmountTax(outterPrepayAmountTax);
    }
    /**
     * 针对出发票，内码明细预付款单独处理
     */
    private void fillInnerPrepayFields(OrdSalesbillItemEntity sourceBillItem,
                                     SalesbillItem outSalesbillItem,
                                     BigDecimal apportionRate){
        // Same rate, rounding and subtraction rule, applied to the inner prepayment amounts.
        BigDecimal innerPrepayAmountWithTax = apportionRate.multiply(sourceBillItem.getInnerPrepayAmountWithTax()).setScale(6,BigDecimal.ROUND_HALF_UP);
        BigDecimal innerPrepayAmountWithoutTax = apportionRate.multiply(sourceBillItem.getInnerPrepayAmountWithoutTax()).setScale(6,BigDecimal.ROUND_HALF_UP);
        BigDecimal innerPrepayAmountTax = innerPrepayAmountWithTax.subtract(innerPrepayAmountWithoutTax);

        outSalesbillItem.setInnerPrepayAmountWithTax(innerPrepayAmountWithTax);
        outSalesbillItem.setInnerPrepayAmountWithoutTax(innerPrepayAmountWithoutTax);
        outSalesbillItem.setInnerPrepayAmountTax(innerPrepayAmountTax);
    }
    /**
     * 使用金额扣除额
     */
    private void fillDeductionsField(OrdSalesbillItemEntity sourceBillItem,
                                     SalesbillItem outSalesbillItem,
                                     BigDecimal apportionRate){
        // Deductions are a single amount with no with-tax or without-tax pair, so only the scaled
        // value is set, rounded half-up to 6 decimals.
        BigDecimal deductions = apportionRate.multiply(sourceBillItem.getDeductions()).setScale(6,BigDecimal.ROUND_HALF_UP);
        outSalesbillItem.setDeductions(deductions);
    }

}
