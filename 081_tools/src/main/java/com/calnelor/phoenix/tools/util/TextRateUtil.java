/*
 * Normalizes tax-rate text to a two-decimal fraction string: percent signs and whitespace are
 * stripped, the rest is parsed as a BigDecimal, values of one or more are divided by 100, and the
 * result is formatted through one shared DecimalFormat.
 */
package com.calnelor.phoenix.tools.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * 税率处理。
 */
public final class TextRateUtil {

    private static final String REGEX = "%|\\s";

    private static final BigDecimal HUNDRED = new BigDecimal(100);

    /**
     * Always prints two decimals and at least one integer digit, so 0 becomes 0.00.
     */
    private static final DecimalFormat FORMAT = new DecimalFormat("#0.00");

    /**
     * 格式化税率：
     * 0.13 => 0.13
     * 13 => 0.13
     * 13.00 => 0.13
     * 13% => 0.13
     * 13.00% => 0.13
     * 0 => 0.00
     * * => *
     *
     * @param textRate 待格式化的税率
     * @return 处理得到的税率
     */
    public static String format(final String textRate) {
        if (StringUtils.isBlank(textRate)) {
            return textRate;
        }

        final String v = textRate.replaceAll(REGEX, ""); // 去除"%"以及空白字符
        if (NumberUtils.isCreatable(v)) {
            BigDecimal bd = new BigDecimal(v);
            // Dividing by 100 always terminates, so divide cannot throw; for 13.00% the stripped
            // 13.00 becomes 0.1300 and prints 0.13.
            bd = bd.compareTo(BigDecimal.ONE) < 0 ? bd : bd.divide(HUNDRED);

            // DecimalFormat keeps internal state, so calls on the shared instance are serialized.
            synchronized (FORMAT) {
                return FORMAT.format(bd);
            }
        }

        // Non-numeric input such as * is returned unchanged, with any percent signs and spaces
        // kept.
        return textRate;
    }

    public static void main(String[] args) {
        final String format = TextRateUtil.format("0.13");
        System.out.println(format);

        final String format2 = TextRateUtil.format("13");
        System.out.println(format2);

        final String format3 = TextRateUtil.format("13.00");
        System.out.println(format3);

        final String format4 = TextRateUtil.format("13%");
        System.out.println(format4);

        final String format5 = TextRateUtil.format("13.00%");
        System.out.println(format5);

        final String format6 = TextRateUtil.format("0");
        System.out.println(format6);

        final String format7 = TextRateUtil.format("*");
        System.out.println(format7);
    }

    private TextRateUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}
