/*
 * Translates the three red-confirmation operation codes accepted by this API, "agree", "reject"
 * and "revoke", one to one into the matching RedConfirmationOperationType of the redletter
 * package.
 */
package com.calnelor.phoenix.seller.openapi.enums;

import com.calnelor.phoenix.redletter.enums.RedConfirmationOperationType;

public enum RedConfirmationOpType implements ValueEnum<String> {

    AGREE("agree", "同意", RedConfirmationOperationType.AGREE), //同意
    REJECT("reject", "拒绝", RedConfirmationOperationType.REJECT), //拒绝
    REVOKE("revoke", "撤销", RedConfirmationOperationType.REVOKE); //撤销

    private final String value;
    private final String description;
    /**
     * Set for every constant, so a resolved constant always converts to the redletter operation
     * type without a null check.
     */
    private final RedConfirmationOperationType redConfirmationOperationType;

    RedConfirmationOpType(final String value, final String description, final RedConfirmationOperationType redConfirmationOperationType) {
        this.value = value;
        this.description = description;
        this.redConfirmationOperationType = redConfirmationOperationType;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    public RedConfirmationOperationType getRedConfirmationOperationType() {
        return redConfirmationOperationType;
    }
}
