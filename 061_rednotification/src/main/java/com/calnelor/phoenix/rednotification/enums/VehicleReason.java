/*
 * Gives two reason codes for vehicle adjustments. "0" sends the certificate in the buyer's ledger
 * back to the seller, and "1" covers a sales allowance with no ledger change.
 */
package com.calnelor.phoenix.rednotification.enums;

public enum VehicleReason implements ValueEnum<String> {

    /**
     * 原因 0
     */
    RETURN("0", "涉及销货退回、开票有误等，将购买方机动车购销台账中对应合格证退回销售方"),
    ALLOWANCE("1", "仅涉及销售折让，不涉及购销双方机动车购销台账调整");

    private final String value;

    private final String description;

    VehicleReason(String value, String description) {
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
