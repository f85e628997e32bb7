/*
 * Static, stateless helpers for money amounts: converting a number to its uppercase Chinese amount
 * text, rounding and formatting BigDecimal values, and deriving rates from two amounts. Most use
 * HALF_UP rounding at a fixed scale, and the two formatters go through the default-locale
 * NumberFormat.
 */
package com.calnelor.phoenix.bill.utils;

import java.math.BigDecimal;
import java.text.NumberFormat;

import org.apache.commons.lang3.StringUtils;

/**
 * 金额处理工具类
 *
 */
public class MoneyUtil {

    /**
     * 汉语中货币单位大写，这样的设计类似于占位符
     */
    private static final String CN_UNIT = "万仟佰拾亿仟佰拾万仟佰拾圆角分";
    /**
     * 汉语中数字大写
     */
    private static final String CN_DIGIT = "零壹贰叁肆伍陆柒捌玖";
    /**
     * Largest value toChineseUpperCase accepts: 13 integer digits plus 2 fraction digits, exactly
     * the 15 units in CN_UNIT.
     */
    private final static double MAX_VALUE = 9999999999999.99D;

    public static String toChineseUpperCase(double v){
        // The sign is dropped, so -12.5 and 12.5 give the same text.
        v = Math.abs(v);
        if(v > MAX_VALUE){
            return "参数非法!";
        }
        long l = Math.round(v * 100); //四舍五入到分
        if (l == 0) {
            return "零圆整";
        }
        String strValue = l + "";
        //i用于遍历strValue下标 ，j用于遍历单位下标
        int i = 0, j = MoneyUtil.CN_UNIT.length() - strValue.length();
        StringBuilder rs = new StringBuilder();
        boolean isZero = false;
        while (i < strValue.length()) {
            char ch = strValue.charAt(i);
            if (ch == '0') {
                isZero = true;
                // A zero in the 亿, 万 or 圆 position still writes that unit and cancels the pending
                // 零; e.g. 100000 gives 壹拾万圆整.
                if(MoneyUtil.CN_UNIT.charAt(j)=='亿'||MoneyUtil.CN_UNIT.charAt(j)=='万'||MoneyUtil.CN_UNIT.charAt(j)=='圆'){
                    rs.append(MoneyUtil.CN_UNIT.charAt(j));
                    isZero =false;
                }
            } else {
                // 如果前面有0 则需要添加零
                if (isZero) {
                    rs = rs.append("零");
                    isZero = false;
                }
                // 追加当前数字和单位
                rs.append(MoneyUtil.CN_DIGIT.charAt(ch - '0'))
                        .append(MoneyUtil.CN_UNIT.charAt(j));
            }
            i++;
            j++;
        }
        String result = rs.toString();
        //处理角分
        if(result.endsWith("分")||result.endsWith("角")){}
        else{
            rs.append("整");
            result = rs.toString();
        }

        // When the text ends in 角 or 分 and holds no 零 yet, a 零 is inserted after the yuan unit;
        // e.g. 10.5 first yields 壹拾圆伍角 and becomes 壹拾圆零伍角.
        if(result.indexOf("整")<0&&result.indexOf("零")<0){
            result = result.replaceAll("拾圆","拾圆零");
            result = result.replaceAll("仟圆","仟圆零");
            result = result.replaceAll("万圆","万圆零");
        }

        // An all-zero ten-thousands group after 亿 leaves 亿万 side by side; e.g. 100000000 builds
        // 壹亿万圆整, which becomes 壹亿圆整.
        result = result.replaceAll("亿万","亿");
        return result;
    }

    public static BigDecimal formatAmount(BigDecimal amount){
        // A null amount gives 0 with scale 0, not 0.00.
        if(null == amount){
            return new BigDecimal("0");
        }
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public static String format2Percentage(BigDecimal amount){
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(8);
        // Scales by 100 before formatting, so 0.1234 gives 12.34; the value passes through double,
        // and the default locale decides the separators.
        return nf.format(amount.multiply(new BigDecimal("100")).doubleValue());
    }

    public static BigDecimal getTaxRate(BigDecimal taxAmount, BigDecimal amountWithoutTax){
        BigDecimal taxRate = new BigDecimal("0");
        try{
            // The quotient is rounded to two decimals before scaling, so the result is a whole
            // percent at scale 2: 13 over 100 gives 13.00, and 5 over 77 (0.0649...) gives 6.00. A
            // zero or null argument throws, which is printed, and 0 is returned.
            taxRate = taxAmount.divide(amountWithoutTax, 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
        }catch (Exception e){
            e.printStackTrace();
        }
        return taxRate;
    }

    public static double round(double v,int scale){
        if(scale<0){
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Going through Double.toString keeps the decimal as printed: round(2.675, 2) gives 2.68,
        // whereas new BigDecimal(2.675) would hold 2.67499... and round down.
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal ne = new BigDecimal("1");
        return b.divide(ne,scale,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static BigDecimal sum(BigDecimal x, BigDecimal y){
        return x.add(y);
    }

    /**
     * A call with no arguments returns zero; a null element throws NullPointerException.
     */
    public static BigDecimal sum(BigDecimal... amounts){
        BigDecimal sum = BigDecimal.ZERO;
        for(BigDecimal amount:  amounts){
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
        System.out.println(format2Percentage(new BigDecimal("0.000000001")));
        NumberFormat nf = NumberFormat.getInstance();//自动选择本地环境合适的显示方式
        System.out.println(nf.format(3.3));
    }


    public static BigDecimal getRate(BigDecimal inOutTotal, BigDecimal totalAmount) {
        // Keeps four decimals with HALF_UP, so 1 over 3 gives 0.3333; a zero total throws
        // ArithmeticException.
        return inOutTotal.divide(totalAmount,4,BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 将带%号的的折扣率转换为BigDecimal类型
     * @param percent
     * @return
     */
    public static BigDecimal transmitPercentage(String percent){
        // Only the sign is removed, so "12.5%" becomes 12.5, not 0.125.
        percent = StringUtils.replace(percent,"%","");
        BigDecimal value = new BigDecimal(percent);
        return value;
    }

    /**
     * 格式化数值，小数点后最多保留8位
     * @param discountRate
     * @return
     */
    public static String formatMoney(BigDecimal discountRate) {
        NumberFormat nf = NumberFormat.getInstance();//自动选择本地环境合适的显示方式
        nf.setMaximumFractionDigits(8);//小数后最多保留八位
        return nf.format(discountRate.doubleValue());
    }

}
