/*
 * Gives two reason codes for refined-oil adjustments. Per its label, "0" is a seller quantity
 * change that adds to seller stock and reduces buyer stock, and "1" changes the amount only.
 */
package com.calnelor.phoenix.rednotification.enums;

public enum PetroleumReason implements ValueEnum<String> {
    /**
     * 原因 0
     */
    NUMBER_CHANGE("0", "涉及销售方数量变更，将增加销售方成品油库存数量，减少购货方成品油库存数量"),
    /**
     * This label carries a caution because neither side's inventory moves.
     */
    AMOUNT_CHANGE("1", "仅涉及销售金额变更，不涉及购销双方成品油库存数量变动。需谨慎操作！");

    private final String value;

    private final String description;

    @Override
    public String getValue() {
        return this.value;
    }

    public String getDescription() {
        return this.description;
    }

    PetroleumReason(String value, String description) {
        this.value = value;
        this.description = description;
    }
}
