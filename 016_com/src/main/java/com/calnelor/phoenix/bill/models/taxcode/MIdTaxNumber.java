/*
 * Holds one tax-code entry, a rate plus code and name strings, with Lombok accessors, toString and
 * field-by-field equals and hashCode.
 */
package com.calnelor.phoenix.bill.models.taxcode;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.math.BigDecimal;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class MIdTaxNumber {

    private String conversionCode;
    private String defaultTaxCode;
    private String taxCode;
    private String taxName;
    private String taxPre;
    private String taxPreCon;
    /**
     * Equality uses BigDecimal.equals, which counts scale, so rates 0.13 and 0.130 make two
     * entries unequal.
     */
    private BigDecimal taxRate;
    private String taxShortName;
    private String zeroTax;

    /**
     * Code outside this package creates instances through the generated builder(), which calls
     * this constructor.
     */
    @Builder
    MIdTaxNumber(final String conversionCode,
                 final String defaultTaxCode,
                 final String taxCode,
                 final String taxName,
                 final String taxPre,
                 final String taxPreCon,
                 final BigDecimal taxRate,
                 final String taxShortName,
                 final String zeroTax) {
        this.conversionCode = conversionCode;
        this.defaultTaxCode = defaultTaxCode;
        this.taxCode = taxCode;
        this.taxName = taxName;
        this.taxPre = taxPre;
        this.taxPreCon = taxPreCon;
        this.taxRate = taxRate;
        this.taxShortName = taxShortName;
        this.zeroTax = zeroTax;
    }

    /**
     * Left empty, so every field starts as null.
     */
    private MIdTaxNumber() {
    }
}
