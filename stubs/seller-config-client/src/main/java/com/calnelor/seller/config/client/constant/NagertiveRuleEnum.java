// Stand-in for the seller config service's client (not served): negative item merge rules of a bill merge config, written from its callers.
package com.calnelor.seller.config.client.constant;

/**
 * How positive and negative bill items are merged; value is the code held in the config item.
 */
public enum NagertiveRuleEnum {
    positive_negative_merge(1, "正负明细合并"),
    positive_negative_not_merge(2, "正负明细分开合并"),
    positive_negative_merge_outer(3, "正负明细合并（负数外扣）");

    private final Integer value;
    private final String description;

    NagertiveRuleEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    public Integer getvalue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The constant with the given code, or null.
     */
    public static NagertiveRuleEnum fromValue(Integer value) {
        for (NagertiveRuleEnum rule : values()) {
            if (rule.value.equals(value)) {
                return rule;
            }
        }
        return null;
    }
}
