/*
 * Gives two reason codes, "0" and "1". Their Chinese labels say whether both sales quantity and
 * amount change, or only the sales amount.
 */
package com.calnelor.phoenix.rednotification.enums;

public enum MineralsReason implements ValueEnum<String> {
    /**
     * 原因 0 (涉及销售数量和金额变更)
     */
    NUMBER_CHANGE("0", "涉及销售数量和金额变更"),
    /**
     * The label for the amount-only case warns the user to proceed with caution.
     */
    AMOUNT_CHANGE("1", "仅涉及销售金额变更，不涉及购销方销售数量变动， 需谨慎操作!");

    private final String value;

    private final String description;

    MineralsReason(String value, String description) {
        this.value = value;
        this.description = description;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public String getDescription() {
        return this.description;
    }
}
