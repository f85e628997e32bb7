/*
 * Pairs each VAT rate written as a percentage string with the same rate written as a decimal
 * string, and converts either form into the other by a linear scan over the constants.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.Arrays;

/**
 * 税率百分比与小数值的对应关系
 */
public enum ConvertTaxRateEnum {

    ZERO("",""),
    THREE("3%","0.03"),
    FIVE("5%","0.05"),
    SIX("6%","0.06"),
    NINE("9%","0.09"),
    ELEVEN("11%","0.11"),
    THIRTEEN("13%","0.13"),
    SIXTEEN("16%","0.16"),
    SEVENTEEN("17%","0.17");
    ;

    private String rate;
    private String num;

    ConvertTaxRateEnum( String rate, String num) {
        this.rate = rate;
        this.num = num;
    }



    /**
     * Needs an exact string match on the decimal form, so "0.09" gives "9%" but "0.090" matches
     * nothing; any unmatched input, null included, yields ZERO's entry.
     */
    public static String getRate(String num) {
        return Arrays.stream(values())
            .filter(con -> con.num.equals(num))
            .findFirst()
            .orElse(ZERO).rate;
    }
    /**
     * The reverse lookup: "13%" gives "0.13", with the same exact matching and the same fallback
     * to ZERO.
     */
    public static String getNum(String rate) {
        return Arrays.stream(values())
            .filter(con -> con.rate.equals(rate))
            .findFirst()
            .orElse(ZERO).num;
    }
}
