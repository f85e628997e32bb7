/*
 * Integer file levels 1 to 3, with 0 as the invalid level; the existing notes pair LEVEL_1 with
 * the third tier and LEVEL_3 with the first.
 */
package com.calnelor.phoenix.recog.api.constant;

public class FileLevel {
    /**
     * 三级
     */
    public static final Integer LEVEL_1 = 1;

    /**
     * 二级
     */
    public static final Integer LEVEL_2 = 2;

    /**
     * 一级
     */
    public static final Integer LEVEL_3 = 3;

    /**
     * 无效等级
     */
    public static final Integer LEVEL_NULL = 0;
}
