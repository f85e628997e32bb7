/*
 * Folds a negative line's amount into a positive line's inner discount, as a Spring component
 * registered under the NEGATIVE_TO_INNER_DISCOUNT function name. mergeToDiscountWithTax works from
 * amounts that include tax, and mergeToDiscountWithoutTax works from amounts that exclude tax.
 * Each method adds to whatever discount the positive item already holds, then recomputes the other
 * two discount fields from that running total, so repeated calls accumulate.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.function;

import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillMergeDto;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.RuleConditionDto;
import com.calnelor.receipt.dto.config.merge.NegativeToInnerDiscountMergeConfig;
import com.calnelor.receipt.enums.FunctionFlag;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * desc   :  负数金额折扣到商品金额 商品明细合并规则
 *
 */
@Component
public class NegativeAmountToInnerDiscountMerger extends AbstractNegativeAmountToDiscountMerger<NegativeToInnerDiscountMergeConfig> {

    @Override
    public String functionName() {
        return FunctionFlag.NEGATIVE_TO_INNER_DISCOUNT.name();
    }

    @Override
    public Class<NegativeToInnerDiscountMergeConfig> configCls() {
        return NegativeToInnerDiscountMergeConfig.class;
    }

    @Override
    protected void mergeToDiscountWithTax(OrdSalesbillItemEntity positiveItem, OrdSalesbillItemEntity negativeItem) {

        // Negating the negative amount turns -11.30 into a discount increase of 11.30. The
        // without-tax part is derived from the whole accumulated total, not just this increment:
        // for 113.00 at tax rate 0.13, 113.00 / 1.13 = 100.00 (two places, half up), and the tax
        // is 13.00, so the tax field absorbs any rounding.
        positiveItem.setInnerDiscountWithTax(positiveItem.getInnerDiscountWithTax().add(negativeItem.getAmountWithTax().negate()));
        positiveItem.setInnerDiscountWithoutTax(positiveItem.getInnerDiscountWithTax().divide(BigDecimal.ONE.add(positiveItem.getTaxRate()),2, BigDecimal.ROUND_HALF_UP));
        positiveItem.setInnerDiscountTax(positiveItem.getInnerDiscountWithTax().subtract(positiveItem.getInnerDiscountWithoutTax()));

    }

    @Override
    protected void mergeToDiscountWithoutTax(OrdSalesbillItemEntity positiveItem, OrdSalesbillItemEntity negativeItem) {

        // The without-tax total is the basis here, and the with-tax total is derived by
        // multiplying and rounding to two places. For example, 10.01 × 1.13 = 11.3113, which
        // rounds to 11.31, leaving a tax of 1.30. The discount field read first must already be
        // non-null.
        positiveItem.setInnerDiscountWithoutTax(positiveItem.getInnerDiscountWithoutTax().add(negativeItem.getAmountWithoutTax().negate()));
        positiveItem.setInnerDiscountWithTax(positiveItem.getInnerDiscountWithoutTax().multiply(BigDecimal.ONE.add(positiveItem.getTaxRate())).setScale(2, BigDecimal.ROUND_HALF_UP));
        positiveItem.setInnerDiscountTax(positiveItem.getInnerDiscountWithTax().subtract(positiveItem.getInnerDiscountWithoutTax()));

    }

    @Override
    protected BillMergeDto doMerge(BillMergeDto input, NegativeToInnerDiscountMergeConfig mergeConfig, List<List<RuleConditionDto>> itemGroups) {
        return null;
    }

    @Override
    protected List<List<RuleConditionDto>> doCombine(BillMergeDto input, NegativeToInnerDiscountMergeConfig mergeRuleConfig) {
        return null;
    }

}
