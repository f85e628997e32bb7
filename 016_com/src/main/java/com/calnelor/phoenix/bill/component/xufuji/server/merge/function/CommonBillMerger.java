/*
 * Registers the common, manually configured merger of its base class as a Spring component under
 * the COMMON_MERGER name, bound to DefaultMergeRuleConfig.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.function;

import com.calnelor.phoenix.bill.component.xufuji.server.merge.AbstractCommonBillMerger;
import com.calnelor.receipt.dto.config.merge.DefaultMergeRuleConfig;
import com.calnelor.receipt.enums.FunctionFlag;

import org.springframework.stereotype.Component;

/**
 * 通用合并器 包含多种合并规则手动配置
 */
@Component
public class CommonBillMerger extends
        AbstractCommonBillMerger<DefaultMergeRuleConfig> {

    @Override
    public String functionName() {
        return FunctionFlag.COMMON_MERGER.name();
    }

    /**
     * Declares DefaultMergeRuleConfig as the config type of this merger.
     */
    @Override
    public Class<DefaultMergeRuleConfig> configCls() {
        return DefaultMergeRuleConfig.class;
    }
}
