/*
 * Spring component that applies the injected KeepPriceRule under the KEEP_PRICE flag, with
 * DefaultMergeRuleConfig as its config type. Everything else is inherited from
 * AbstractSpecifiedRuleBillMerger.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.function;

import com.calnelor.phoenix.bill.component.xufuji.server.merge.AbstractSpecifiedRuleBillMerger;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.rule.IMergeRule;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.rule.KeepPriceRule;
import com.calnelor.receipt.dto.config.merge.DefaultMergeRuleConfig;
import com.calnelor.receipt.enums.FunctionFlag;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 开单价格规则合并器
 */
@Component
public class CommonKeepPriceMerger extends AbstractSpecifiedRuleBillMerger {

    @Autowired
    private KeepPriceRule keepPriceRule;

    @Override
    protected IMergeRule getMergeRule(String mergeRule) {
        return keepPriceRule;
    }

    @Override
    public FunctionFlag mergeRule() {
        return FunctionFlag.KEEP_PRICE;
    }

    @Override
    public Class<DefaultMergeRuleConfig> configCls() {
        return DefaultMergeRuleConfig.class;
    }
}
