/*
 * Binds the common merger to DefaultMergeRuleConfig and names each subclass after the FunctionFlag
 * its mergeRule() returns. AlgoRegister files the merger under that name.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge;

import com.calnelor.receipt.dto.config.merge.DefaultMergeRuleConfig;
import com.calnelor.receipt.enums.FunctionFlag;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 配置了合并规则的单据合并器（复用通用合并器）
 */
public abstract class AbstractSpecifiedRuleBillMerger extends AbstractCommonBillMerger<DefaultMergeRuleConfig> implements IBillMerger<DefaultMergeRuleConfig> {

    private static final Logger log = LoggerFactory.getLogger(AbstractSpecifiedRuleBillMerger.class);

    @Override
    public Class<DefaultMergeRuleConfig> configCls() {
        return DefaultMergeRuleConfig.class;
    }

    /**
     * 配置的单据合并规则
     */
    protected abstract FunctionFlag mergeRule();

    @Override
    public String functionName() {
        return mergeRule().name();
    }

}
