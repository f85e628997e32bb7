/*
 * Holds shared strings and sizes used when building invoice remarks and goods names. These cover
 * remark length limits per invoice kind, the asterisk joiner around tax-code short names, remark
 * templates with {} placeholders and separator characters. It also holds a set of HBBM codes
 * collected from ProductOil when the class initializes. Every field except VEHICLE_REMARK is
 * non-final, so an assignment anywhere changes it for all callers.
 */
package com.calnelor.phoenix.split.constant;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 发票拆分、组装公共常量
 */
public class RemarkConstant {
    /**
     * 普通发票备注长度
     */
    public static int DEFAULT_SIZE = 168;
    /**
     * 电子发票备注长度
     */
    public static int ELECTRONIC_SIZE = 130;
    /**
     * QD备注长度
     */
    public static int QD_SIZE = 200;
    /**
     * 简码连接符前缀与后缀都是*
     */
    public static String TAX_CODE_SHORT_NAME_JOINER_PREFIX = "*";
    /**
     * Uses the same asterisk as the prefix, so prefix, short name and suffix together read *name*.
     */
    public static String TAX_CODE_SHORT_NAME_JOINER_SUFFIX = "*";
    public static String LIST_GOODS_NAME = "(详见销货清单)";

    //以下常量为备注行
    public static String DEDUCTION_REMARK = "差额征税:{}";
    /**
     * {} marks where one value is substituted into the template.
     */
    public static String RED_SPECIAL_REMARK = "开具红字增值税专用发票信息表编号{}";
    /**
     * Carries no placeholder; the code and number of the positive invoice follow in the two
     * separate templates below, one placeholder each.
     */
    public static String RED_NORMAL_REMARK = "对应正数发票";
    public static String RED_NORMAL_REMARK_CODE = "代码:{}";
    public static String RED_NORMAL_REMARK_NO = "号码:{}";

    /**
     * 成品油 HBBM 编码集合
     */
    public static Set<String> HBBM_SET = Arrays.stream(ProductOil.values()).map(ProductOil::getHBBM).collect(Collectors.toSet());

    /**
     * 空格
     */
    public static String SPACE = " ";
    /**
     * 逗号
     */
    public static String COMMA = ",";
    /**
     * 顿号
     */
    public static String DAWN = "、";
    /**
     * 换行符
     */
    public static String TAB = "\n";
    /**
     * 冒号
     */
    public static String COLON = ":";
    /**
     * 分号
     */
    public static String SEMICOLON = ";";

    /**
     * 短横线
     */
    public static String DASH = "-";

    /**
     * 竖向分隔符
     */
    public static String VERTICAL_BAR = "|";

    /**
     * 斜线
     */
    public static String SLASH = "/";

    /**
     * 机动车销售发票备注信息
     *
     * 备注栏打印：“一车一票”字样。
     *
     */
    public static final String VEHICLE_REMARK="一车一票";
}
