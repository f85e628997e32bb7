// Stand-in for the seller invoice service's client (not served): business bill side, written from its callers.
package com.calnelor.seller.enums;

/**
 * Side of a business bill: AR the seller's (receivable), AP the purchaser's (payable).
 */
public enum BusinessBillType {
    AR("AR"),
    AP("AP");

    private final String type;

    BusinessBillType(String type) {
        this.type = type;
    }

    public String value() {
        return type;
    }

    /**
     * Whether the text is the value of one of the constants (case-sensitive).
     */
    public static boolean validate(String businessBillType) {
        for (BusinessBillType type : values()) {
            if (type.type.equals(businessBillType)) {
                return true;
            }
        }
        return false;
    }
}
