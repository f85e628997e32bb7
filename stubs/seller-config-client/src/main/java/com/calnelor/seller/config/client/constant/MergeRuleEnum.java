// Stand-in for the seller config service's client (not served): amount merge rules of a bill merge config, written from its callers.
package com.calnelor.seller.config.client.constant;

/**
 * How the amounts of merged bill items are combined; value is the code held in the config item.
 */
public enum MergeRuleEnum {
    quantity_add(1, "数量相加"),
    quantity_merge_To_One(2, "数量合并为1"),
    save_price(3, "保留单价"),
    no_quantity_no_Price(4, "无数量无单价");

    private final Integer value;
    private final String description;

    MergeRuleEnum(Integer value, String description) {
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
    public static MergeRuleEnum fromValue(Integer value) {
        for (MergeRuleEnum rule : values()) {
            if (rule.value.equals(value)) {
                return rule;
            }
        }
        return null;
    }
}
