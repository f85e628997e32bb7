/*
 * Holds the auto-merge switch read by the Phoenix combiner and reports a fixed function name equal
 * to that combiner's functionName value.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.customization.phoenix;

import com.calnelor.receipt.dto.config.AbstractCombineConfig;

/**
 * Phoenix组合配置
 */
public class PhoenixCombinerConfig extends AbstractCombineConfig {

    public static final String FUNCTION_NAME = "PHOENIX_BILL_COMBINER";

    /**
     * Unboxed by PhoenixCombiner, so leaving it null makes combine throw NullPointerException.
     */
    private Boolean autoMerge;

    @Override
    public String getFunctionName() {
        return FUNCTION_NAME;
    }

    /**
     * The name stays the constant whatever is passed, so deserialised or copied configs cannot
     * change it.
     */
    @Override
    public void setFunctionName(final String functionName) {
        //功能名固定，忽略设置
    }

    public void setAutoMerge(final Boolean autoMerge) {
        this.autoMerge = autoMerge;
    }

    public Boolean getAutoMerge() {
        return autoMerge;
    }
}
