/*
 * Static helpers for money amounts: spelling an amount in Chinese capital numerals, rounding to
 * two decimals, turning ratios into percentage strings and back, and summing BigDecimals. The
 * methods are independent and share no state.
 */
package com.calnelor.phoenix.bill.core.utils;

import java.math.BigDecimal;
import java.text.NumberFormat;

import org.apache.commons.lang3.StringUtils;

/**
 * @description  计算类
 */
public class MoneyUtil {

    /**
     * Units run from highest to lowest, and the 15 positions match the 15 digits of MAX_VALUE in
     * cents, so the last digit of an amount always lines up with 分.
     */
    private static final String CN_UNIT = "万仟佰拾亿仟佰拾万仟佰拾圆角分";

    private static final String CN_DIGIT = "零壹贰叁肆伍陆柒捌玖";

    private static final double MAX_VALUE = 9999999999999.99D;


    /**
     * The sign is dropped and the amount is worked in cents, with each digit getting its unit. A
     * run of zeros collapses into one 零 before the next non-zero digit, while 亿, 万 and 圆 are still
     * written at a zero. Trace 1005.30: cents 100530 start at unit index 9 and give 壹仟零伍圆叁角, with
     * no 整 because it ends in 角.
     */
    public static String toChineseUpperCase(double v){
        v  = Math.abs(v);
        if (v > MAX_VALUE) {
            return "参数非法!";
        }
        long l = Math.round(v * 100);
        if (l == 0) {
            return "零圆整";
        }
        String strValue = l + "";
        //i用于循环strValue
        //j用于计算CN_UNIT的下标
        int i = 0;
        int j = CN_UNIT.length() - strValue.length();
        StringBuilder rs = new StringBuilder();
        boolean isZero = false;

        while (i < strValue.length()) {

            char ch = strValue.charAt(i);
            if (ch == '0') {
                isZero = true;
                if (CN_UNIT.charAt(j) == '亿' || CN_UNIT.charAt(j) == '万' || CN_UNIT.charAt(j) == '圆') {
                    rs.append(CN_UNIT.charAt(j));
                    isZero = false;
                }
            } else {
                if (isZero) {
                    rs = rs.append("零");
                    isZero = false;
                }
                rs.append(CN_DIGIT.charAt(ch - '0')).append(CN_UNIT.charAt(j));
            }
            i++;
            j++;
        }
        String result = rs.toString();

        // Amounts with no jiao or fen digits end in 整, e.g. 100 gives 壹佰圆整.
        if (!(result.endsWith("分") || result.endsWith("角"))) {
            rs.append("整");

            result = rs.toString();
        }

        //加0
        if(result.indexOf("整") < 0 && result.indexOf("零") < 0){
            result = result.replaceAll("拾圆","拾圆零");
            result = result.replaceAll("仟圆","仟圆零");
            result = result.replaceAll("万圆","万圆零");
        }

        //消除 万 或者 亿 连续出现的情况
        result = result.replaceAll("亿万","亿");

        return result;
    }

    /**
     * Rounds half up to two decimals; null becomes zero instead of an error.
     */
    public static BigDecimal formatAmount(BigDecimal amount) {
        if (null == amount) {
            return new BigDecimal("0");
        }
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP);
    }


    /**
     * Multiplies by 100 and formats with up to eight decimals and the default locale's grouping,
     * e.g. 0.135 becomes 13.5.
     */
    public static String format2Percentage(BigDecimal amount) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(8);
        return nf.format(amount.multiply(new BigDecimal("100")).doubleValue());
    }

    /**
     * The ratio is rounded to two decimals before scaling, so 13 over 100 gives 13.00. Any
     * exception, such as division by zero, is printed and 0 is returned.
     */
    public static BigDecimal getTaxRate(BigDecimal taxAmount, BigDecimal amountWithoutTax) {
        BigDecimal taxRate = new BigDecimal("0");
        try {
            taxRate = taxAmount.divide(amountWithoutTax, 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taxRate;
    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v     需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Going through Double.toString avoids the binary expansion of the double, and dividing by
        // 1 applies the scale with half-up rounding.
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal ne = new BigDecimal("1");
        return b.divide(ne, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    public static BigDecimal sum(BigDecimal x, BigDecimal y) {
        return x.add(y);
    }

    /**
     * Adds left to right starting from zero; no arguments give 0, and a null element throws.
     */
    public static BigDecimal sum(BigDecimal... amounts){
        BigDecimal sum = BigDecimal.ZERO;
        for(BigDecimal amount : amounts){
            sum = sum.add(amount);
        }
        return sum;
    }


    public static void main(String[] args) {

        BigDecimal b1 = new BigDecimal("100");
        BigDecimal b2 = new BigDecimal("100");
        BigDecimal b3 = new BigDecimal("100");
        BigDecimal b4 = new BigDecimal("100");

        System.out.println(sum(b1, b2, b3, b4));
        System.out.println(MoneyUtil.format2Percentage(new BigDecimal("0.000000001")));

        NumberFormat nf = NumberFormat.getInstance();
        System.out.println(nf.format(3.3));

    }

    /**
     * Returns the ratio rounded half up to four decimals; a zero total throws ArithmeticException.
     */
    public static BigDecimal getRate(BigDecimal inOutTotal, BigDecimal totalAmount) {
        return inOutTotal.divide(totalAmount, 4, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Only removes percent signs, so 13% becomes 13, not 0.13; text that still isn't a number
     * throws NumberFormatException.
     */
    public static BigDecimal transmitPercentage(String percent) {
        percent = StringUtils.replace(percent,"%","");
        BigDecimal value = new BigDecimal(percent);
        return value;
    }

    public static String formatMoney(BigDecimal discountRate) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(8);
        return nf.format(discountRate.doubleValue());
    }

}
