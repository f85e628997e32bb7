/*
 * Spring component that plugs the injected NonPriceAndQuantityRule into
 * AbstractSpecifiedRuleBillMerger under the NO_QUANTITY_NO_PRICE flag. Unlike the keep-price
 * merger, it does not override configCls.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.function;

import com.calnelor.phoenix.bill.component.xufuji.server.merge.AbstractSpecifiedRuleBillMerger;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.rule.IMergeRule;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.rule.NonPriceAndQuantityRule;
import com.calnelor.receipt.enums.FunctionFlag;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CommonNonPriceAndQuantityMerger extends AbstractSpecifiedRuleBillMerger {

    @Autowired
    private NonPriceAndQuantityRule nonPriceAndQuantityRule;

    @Override
    protected IMergeRule getMergeRule(String mergeRule) {
        return nonPriceAndQuantityRule;
    }

    @Override
    public FunctionFlag mergeRule() {
        return FunctionFlag.NO_QUANTITY_NO_PRICE;
    }

}
