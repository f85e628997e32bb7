// Stand-in for the maker's invoice transfer library (not served): preferential policies with their tax-control flags, written from its callers.
package com.calnelor.invoice.transfer.enums;

import java.math.BigDecimal;

/**
 * A preferential policy text with the flags a tax-control invoice item carries for it: taxPre "1"
 * (policy enjoyed) and the zero-tax mark ("0" export refund, "1" tax free, "2" not taxed, "3"
 * ordinary zero rate, "" for a non-zero rate). A policy tied to one rate is only valid at that rate.
 * "按5%简易征收减按1.5%计证" is not one of them: callers accept that text on their own.
 */
public enum TaxPreConEnum {

    EXPORT_REFUND("出口退税", "1", "0", "0"),
    TAX_FREE("免税", "1", "1", "0"),
    NOT_TAXED("不征税", "1", "2", "0"),
    ORDINARY_ZERO_RATE("普通0税率", "0", "3", "0"),
    SIMPLE_LEVY("简易征收", "1", "", null),
    SIMPLE_LEVY_3("按3%简易征收", "1", "", "0.03"),
    SIMPLE_LEVY_5("按5%简易征收", "1", "", "0.05"),
    RARE_EARTH("稀土产品", "1", "", null),
    REFUND_AFTER_LEVY("先征后退", "1", "", null),
    REFUND_AFTER_LEVY_50("50%先征后退", "1", "", null),
    REFUND_AFTER_LEVY_100("100%先征后退", "1", "", null),
    IMMEDIATE_REFUND_30("即征即退30%", "1", "", null),
    IMMEDIATE_REFUND_50("即征即退50%", "1", "", null),
    IMMEDIATE_REFUND_70("即征即退70%", "1", "", null),
    IMMEDIATE_REFUND_100("即征即退100%", "1", "", null),
    OVER_BURDEN_3_REFUND("超税负3%即征即退", "1", "", null),
    OVER_BURDEN_6_REFUND("超税负6%即征即退", "1", "", null),
    OVER_BURDEN_8_REFUND("超税负8%即征即退", "1", "", null),
    OVER_BURDEN_12_REFUND("超税负12%即征即退", "1", "", null);

    private final String taxPreCon;
    private final String taxPre;
    private final String zeroTaxCode;
    private final BigDecimal taxRate;

    TaxPreConEnum(String taxPreCon, String taxPre, String zeroTaxCode, String taxRate) {
        this.taxPreCon = taxPreCon;
        this.taxPre = taxPre;
        this.zeroTaxCode = zeroTaxCode;
        this.taxRate = taxRate == null ? null : new BigDecimal(taxRate);
    }

    public String getTaxPreCon() {
        return taxPreCon;
    }

    public String getTaxPre() {
        return taxPre;
    }

    public String getZeroTaxCode() {
        return zeroTaxCode;
    }

    /**
     * The policy with exactly this text that is valid at the rate (compared by value, so 0.050
     * equals 0.05), or null.
     */
    public static TaxPreConEnum of(String taxPreCon, BigDecimal taxRate) {
        for (TaxPreConEnum value : values()) {
            if (value.taxPreCon.equals(taxPreCon)
                    && (value.taxRate == null || (taxRate != null && value.taxRate.compareTo(taxRate) == 0))) {
                return value;
            }
        }
        return null;
    }
}
