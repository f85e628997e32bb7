/*
 * Tells a fully digital invoice (value qd) apart from a tax-control invoice (value sk) by its
 * string value.
 */
package com.calnelor.phoenix.sourcebill.common.constant.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum TaxInvoiceSourceEnum implements ValueEnum<String> {

    QD("qd", "数电发票"),
    SK("sk", "税控发票");

    private final String value;
    private final String message;

}
