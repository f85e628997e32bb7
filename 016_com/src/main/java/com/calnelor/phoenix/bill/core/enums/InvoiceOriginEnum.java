/*
 * Lists invoice sources, each with a string code exposed through ValueEnum's getValue, a Chinese
 * description and a separate integer requestFrom; no lookup by code is defined here.
 */
package com.calnelor.phoenix.bill.core.enums;

public enum InvoiceOriginEnum implements ValueEnum<String> {

    DIRECT("0", "直连开票", 11),

    DRAW("1", "抽取", 12),

    MANUAL("2", "手工回填", 13),

    REVERSE_COOPERATION("3", "反向协同", 14),
    COLLECTION("4", "国税归集", 15);

    private final String value;

    private final String description;

    /**
     * Not derived from value: MANUAL has value "2" but requestFrom 13.
     */
    private final Integer requestFrom;

    @Override
    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    public Integer getRequestFrom() {
        return requestFrom;
    }

    InvoiceOriginEnum(final String value, final String description, final Integer requestFrom) {
        this.value = value;
        this.description = description;
        this.requestFrom = requestFrom;
    }

}
