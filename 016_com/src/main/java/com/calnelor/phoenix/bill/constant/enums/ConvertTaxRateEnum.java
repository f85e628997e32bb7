/*
 * Pairs each tax rate's percentage text with its decimal text and converts either way by exact
 * string match, falling back to ZERO, whose two strings are empty, when nothing matches.
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.util.Arrays;

/**
 * 税率百分比与税率数值之间转换的几种税率
 */
public enum ConvertTaxRateEnum {

    /**
     * 税率转换 1
     */
    ZERO("", ""),
    /**
     * 税率转换 2
     */
    THREE("3%", "0.03"),
    /**
     * 税率转换 3
     */
    FIVE("5%", "0.05"),
    /**
     * 税率转换 4
     */
    SIX("6%", "0.06"),
    /**
     * 税率转换 5
     */
    NINE("9%", "0.09"),
    /**
     * 税率转换 6
     */
    ELEVEN("11%", "0.11"),
    /**
     * 税率转换 7
     */
    THIRTEEN("13%", "0.13"),
    /**
     * 税率转换 8
     */
    SIXTEEN("16%", "0.16"),
    /**
     * 税率转换 9
     */
    SEVENTEEN("17%", "0.17");



    private String rate;
    private String num;




    ConvertTaxRateEnum(String rate, String num) {
        this.rate = rate;
        this.num = num;
    }


    /**
     * 根据税率数值获取税率百分比，找不到时返回空串
     *
     * @param num 税率数值，如 0.13
     */
    public static String getRate(String num) {
        // Scans constants in declaration order; for example "0.13" matches THIRTEEN and returns
        // "13%", while "0.130" or null matches nothing and yields ZERO's empty rate.
        return Arrays.stream(ConvertTaxRateEnum.values())
                .filter(con -> con.num.equals(num)).findFirst()
                .orElse(ConvertTaxRateEnum.ZERO).rate;
    }

    /**
     * 根据税率百分比获取税率数值，找不到时返回空串
     *
     * @param rate 税率百分比，如 13%
     */
    public static String getNum(String rate) {
        // Mirror of getRate: "13%" returns "0.13", while text with spaces or without the percent
        // sign returns the empty string.
        return Arrays.stream(ConvertTaxRateEnum.values())
                .filter(con -> con.rate.equals(rate)).findFirst()
                .orElse(ConvertTaxRateEnum.ZERO).num;
    }
}
