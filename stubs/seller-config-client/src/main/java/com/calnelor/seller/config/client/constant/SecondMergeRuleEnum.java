// Stand-in for the seller config service's client (not served): second merge result rules of a bill merge config, written from its callers.
package com.calnelor.seller.config.client.constant;

/**
 * What a second merge may leave behind; value is the code held in the config item.
 */
public enum SecondMergeRuleEnum {
    SECOND_MERGE_RESULT_NO_NEGATIVE(1, "二次合并结果不允许负数"),
    SECOND_MERGE_RESULT_NEGATIVE(2, "二次合并结果允许负数"),
    SECOND_MERGE_RESULT_SEPERAOR(3, "二次合并正负分开");

    private final Integer value;
    private final String description;

    SecondMergeRuleEnum(Integer value, String description) {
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
    public static SecondMergeRuleEnum fromValue(Integer value) {
        for (SecondMergeRuleEnum rule : values()) {
            if (rule.value.equals(value)) {
                return rule;
            }
        }
        return null;
    }
}
