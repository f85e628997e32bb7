package com.calnelor.phoenix.recog.common.constant;

/**
 * The formats CheckUtil checks invoice fields against, as its error messages state them.
 */
public final class PatternPool {

    private PatternPool() {
    }

    /** 发票代码为10或12位纯数字 */
    public static final String INVOICE_CODE = "^(\\d{10}|\\d{12})$";

    /** 发票号码为8位纯数字 */
    public static final String INVOICE_NO = "^\\d{8}$";

    /** 税号为15、17、18和20位数字字母组合 */
    public static final String TAX_NO = "^([0-9A-Za-z]{15}|[0-9A-Za-z]{17}|[0-9A-Za-z]{18}|[0-9A-Za-z]{20})$";

    /** 校验码为20位纯数字 */
    public static final String CHECK_CODE = "^\\d{20}$";

    /** 校验码为5位数字或字母的组合 */
    public static final String CHECK_CODEQ = "^[0-9A-Za-z]{5}$";

    /** 机器码为12位纯数字 */
    public static final String MACHINE_CODE = "^\\d{12}$";

    /** 密文长度为66/84/108/112位 */
    public static final String CIPHER_TEXT = "^(.{66}|.{84}|.{108}|.{112})$";

    /** 金额: 可带负号, 至多两位小数 */
    public static final String BIGDECIMAL = "^-?\\d+(\\.\\d{1,2})?$";

    /** 日期型自定义字段: 毫秒时间戳 */
    public static final String TIME_STAMP = "^\\d{13}$";
}
