/*
 * Spring component that plugs QuantityToOneRule into AbstractSpecifiedRuleBillMerger under the
 * QUANTITY_MERGE_TO_ONE flag.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.function;

import com.calnelor.phoenix.bill.component.xufuji.server.merge.AbstractSpecifiedRuleBillMerger;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.rule.IMergeRule;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.rule.QuantityToOneRule;
import com.calnelor.receipt.enums.FunctionFlag;

import org.springframework.stereotype.Component;

@Component
public class CommonQuantityToOneMerger extends AbstractSpecifiedRuleBillMerger {

    private final QuantityToOneRule quantityToOneRule;

    /**
     * Spring injects the rule through this sole constructor, and the final field keeps it from
     * being swapped later.
     */
    public CommonQuantityToOneMerger(QuantityToOneRule quantityToOneRule) {
        this.quantityToOneRule = quantityToOneRule;
    }

    @Override
    protected IMergeRule getMergeRule(String mergeRule) {
        return quantityToOneRule;
    }

    @Override
    public FunctionFlag mergeRule() {
        return FunctionFlag.QUANTITY_MERGE_TO_ONE;
    }


}
