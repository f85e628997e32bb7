/*
 * Converts tax rates in both directions between percent text such as "13%" and decimal text such
 * as "0.13", matching by plain string equality.
 */
package com.calnelor.phoenix.contract.enumerate;

import java.util.Arrays;

/**
 * 税率格式转换.
 */
public enum ConvertTaxRateEnum {

    ZERO("0%","0.00"),
    THREE("3%","0.03"),
    FIVE("5%","0.05"),
    SIX("6%","0.06"),
    NINE("9%","0.09"),
    ELEVEN("11%","0.11"),
    THIRTEEN("13%","0.13"),
    SIXTEEN("16%","0.16"),
    SEVENTEEN("17%","0.17");


    private String rate;

    private String num;

    ConvertTaxRateEnum(String rate,String num){
        this.rate = rate;
        this.num = num;
    }

    /**
     * Matching is exact text, so "0.1300" or "0.13 " falls back to ZERO and yields "0%" without
     * failing; getNum likewise gives "0.00" for unknown input.
     */
    public static String getRate(String num){
        return Arrays.stream(values()).filter(con -> con.num.equals(num)).findFirst().orElse(ZERO).rate;
    }

    public static String getNum(String rate){
        return Arrays.stream(values()).filter(con -> con.rate.equals(rate)).findFirst().orElse(ZERO).num;
    }

}
