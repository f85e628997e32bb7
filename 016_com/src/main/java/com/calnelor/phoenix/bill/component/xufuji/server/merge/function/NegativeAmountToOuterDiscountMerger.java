/*
 * Folds a negative line's amount into a positive line's outer discount, registered under the
 * NEGATIVE_TO_OUTER_DISCOUNT function name. There is one method for tax-inclusive amounts and one
 * for tax-exclusive amounts. Each first rejects the pair with an IllegalArgumentReceiptException
 * when the negative amount's magnitude exceeds the positive amount's magnitude. Otherwise it adds
 * to the accumulated outer discount and recomputes the remaining two discount fields from that
 * total.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.function;

import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillMergeDto;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.RuleConditionDto;
import com.calnelor.receipt.dto.config.merge.NegativeToOuterDiscountMergeConfig;
import com.calnelor.receipt.enums.FunctionFlag;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * desc   :  负数金额折扣到价外 商品明细合并规则
 *
 */
@Component
public class NegativeAmountToOuterDiscountMerger extends AbstractNegativeAmountToDiscountMerger<NegativeToOuterDiscountMergeConfig> {

    private static final Logger log = LoggerFactory.getLogger(NegativeAmountToOuterDiscountMerger.class);

    @Override
    public String functionName() {
        return FunctionFlag.NEGATIVE_TO_OUTER_DISCOUNT.name();
    }

    @Override
    public Class<NegativeToOuterDiscountMergeConfig> configCls() {
        return NegativeToOuterDiscountMergeConfig.class;
    }

    @Override
    protected void mergeToDiscountWithTax(OrdSalesbillItemEntity positiveItem, OrdSalesbillItemEntity negativeItem) {

        // The limit compares absolute values of the with-tax amounts only. A positive of 50.00 and
        // a negative of -50.00 pass, because compareTo is not below zero, while -50.01 fails. The
        // check covers this pair's amounts, not any discount already accumulated on positiveItem.
        BigDecimal positiveAmountAbs = positiveItem.getAmountWithTax().abs();
        BigDecimal negativeAmountAbs = negativeItem.getAmountWithTax().abs();

        //负数金额不能超过正数金额
        if (positiveAmountAbs.compareTo(negativeAmountAbs) < 0) {
            // The exception is raised before any setter runs, so a rejected pair leaves
            // positiveItem unchanged.
            log.info("负数明细金额:[{}]大于正数明细金额:[{}]，不能折扣到价外", negativeAmountAbs.toPlainString(), positiveAmountAbs.toPlainString());
            throw new IllegalArgumentReceiptException("负数明细金额:" + negativeAmountAbs.toPlainString() + "大于正数金额:" + positiveAmountAbs.toPlainString() + "，不能折扣到价外");
        }

        // After the check, the with-tax discount grows by the negated amount, and the without-tax
        // value is divided out of the full accumulated total. For 113.00 at rate 0.13 the result
        // is 100.00, with a tax of 13.00.
        positiveItem.setOuterDiscountWithTax(positiveItem.getOuterDiscountWithTax().add(negativeItem.getAmountWithTax().negate()));
        positiveItem.setOuterDiscountWithoutTax(positiveItem.getOuterDiscountWithTax().divide(BigDecimal.ONE.add(positiveItem.getTaxRate()),2, BigDecimal.ROUND_HALF_UP));
        positiveItem.setOuterDiscountTax(positiveItem.getOuterDiscountWithTax().subtract(positiveItem.getOuterDiscountWithoutTax()));

    }

    @Override
    protected void mergeToDiscountWithoutTax(OrdSalesbillItemEntity positiveItem, OrdSalesbillItemEntity negativeItem) {

        // This is the same magnitude limit applied to the without-tax amounts, which are the basis
        // of this method.
        BigDecimal positiveAmountAbs = positiveItem.getAmountWithoutTax().abs();
        BigDecimal negativeAmountAbs = negativeItem.getAmountWithoutTax().abs();

        //负数金额不能超过正数金额
        if (positiveAmountAbs.compareTo(negativeAmountAbs) < 0) {
            log.info("负数明细金额:[{}]大于正数明细金额:[{}]，不能折扣到价外", negativeAmountAbs.toPlainString(), positiveAmountAbs.toPlainString());
            throw new IllegalArgumentReceiptException("负数明细金额:" + negativeAmountAbs.toPlainString() + "大于正数金额:" + positiveAmountAbs.toPlainString() + "，不能折扣到价外");
        }

        // The without-tax total is the basis here. The with-tax value is multiplied up and rounded
        // half up to two places: 10.01 × 1.13 gives 11.31, and the tax is the difference, 1.30.
        positiveItem.setOuterDiscountWithoutTax(positiveItem.getOuterDiscountWithoutTax().add(negativeItem.getAmountWithoutTax().negate()));
        positiveItem.setOuterDiscountWithTax(positiveItem.getOuterDiscountWithoutTax().multiply(BigDecimal.ONE.add(positiveItem.getTaxRate())).setScale(2, BigDecimal.ROUND_HALF_UP));
        positiveItem.setOuterDiscountTax(positiveItem.getOuterDiscountWithTax().subtract(positiveItem.getOuterDiscountWithoutTax()));

    }

    @Override
    protected BillMergeDto doMerge(BillMergeDto input, NegativeToOuterDiscountMergeConfig mergeConfig, List<List<RuleConditionDto>> itemGroups) {
        return null;
    }

    @Override
    protected List<List<RuleConditionDto>> doCombine(BillMergeDto input, NegativeToOuterDiscountMergeConfig mergeRuleConfig) {
        return null;
    }

}
