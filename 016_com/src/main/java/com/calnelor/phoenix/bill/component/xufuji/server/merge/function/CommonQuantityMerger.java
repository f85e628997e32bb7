/*
 * Spring component that plugs QuantityMergeRule into AbstractSpecifiedRuleBillMerger under the
 * QUANTITY_ADD flag.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.function;

import com.calnelor.phoenix.bill.component.xufuji.server.merge.AbstractSpecifiedRuleBillMerger;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.rule.IMergeRule;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.rule.QuantityMergeRule;
import com.calnelor.receipt.enums.FunctionFlag;

import org.springframework.stereotype.Component;

@Component
public class CommonQuantityMerger extends AbstractSpecifiedRuleBillMerger {

    private final QuantityMergeRule quantityMergeRule;

    /**
     * Spring injects the rule through this sole constructor, and the final field keeps it from
     * being swapped later.
     */
    public CommonQuantityMerger(QuantityMergeRule quantityMergeRule) {
        this.quantityMergeRule = quantityMergeRule;
    }

    @Override
    protected IMergeRule getMergeRule(String mergeRule) {
        return quantityMergeRule;
    }

    @Override
    public FunctionFlag mergeRule() {
        return FunctionFlag.QUANTITY_ADD;
    }

}
