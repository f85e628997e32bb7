// Stand-in for the maker's receipt-server client library (not served): bill make-out status codes, written from its callers.
package com.calnelor.receipt.enums;

/**
 * How far a bill has been made out: nothing, all pre-invoiced, all invoiced, or a mix.
 */
public enum BillNewMakeStatusEnum {
    NOT_MAKE(0),
    GENERATOR_PRE(1),
    GENERATOR_INV(2),
    NOT_MAKE_AND_PRE(3),
    NOT_MAKE_AND_INV(4),
    PRE_AND_INV(5),
    ALL_MAKE_STATUS(6);

    private final Integer value;

    BillNewMakeStatusEnum(Integer value) {
        this.value = value;
    }

    public Integer value() {
        return value;
    }
}
