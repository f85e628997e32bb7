/*
 * Two-digit style codes for special-category invoices, each tied one-to-one to a
 * SpecialInvoiceFlagEnum constant so that a flag value can be turned into a style code.
 */
package com.calnelor.phoenix.seller.openapi.enums;

import java.util.Optional;

import org.apache.commons.lang3.EnumUtils;

public enum InvoiceStyleType implements ValueEnum<String> {
    OIL("01", "成品油", SpecialInvoiceFlagEnum.OIL),
    BUILDING("03", "建筑服务", SpecialInvoiceFlagEnum.BUILDING),
    CARGO_TRANSPORT("04", "货物运输服务", SpecialInvoiceFlagEnum.CARGO_TRANSPORT),
    PROPERTY_SALE("05", "不动产销售", SpecialInvoiceFlagEnum.PROPERTY_SALE),
    PROPERTY_RENT("06", "不动产经营租赁服务", SpecialInvoiceFlagEnum.PROPERTY_RENT),
    SCRAPPED_PRODUCT_ACQUISITION("24", "报废产品收购", SpecialInvoiceFlagEnum.SCRAPPED_PRODUCT_ACQUISITION);

    private final String value;

    private final String description;

    /**
     * Non-null for every constant, which the lookup below relies on when it reads the flag's
     * value.
     */
    private final SpecialInvoiceFlagEnum specialInvoiceFlag;

    public static Optional<String> getValueBySpecialInvoiceFlagValue(String specialInvoiceFlagValue) {
        // Returns the style code of the first constant whose flag value equals the argument, e.g.
        // "5" (BUILDING) gives "03". Flags with no style, such as "1" for TOLL, and a null
        // argument both give an empty Optional.
        return EnumUtils.getEnumList(InvoiceStyleType.class)
                .stream()
                .filter(r -> r.getSpecialInvoiceFlag().getValue().equals(specialInvoiceFlagValue))
                .map(InvoiceStyleType::getValue)
                .findFirst();
    }

    InvoiceStyleType(final String value, final String description, final SpecialInvoiceFlagEnum specialInvoiceFlag) {
        this.value = value;
        this.description = description;
        this.specialInvoiceFlag = specialInvoiceFlag;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    public SpecialInvoiceFlagEnum getSpecialInvoiceFlag() {
        return specialInvoiceFlag;
    }
}
