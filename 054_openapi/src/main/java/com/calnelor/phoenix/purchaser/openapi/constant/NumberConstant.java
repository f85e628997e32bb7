/*
 * Holds one shared integer constant whose value is one thousand.
 */
package com.calnelor.phoenix.purchaser.openapi.constant;

/**
 * 数字类型常量
 */
public class NumberConstant {

    public static final int NUMBER_1000 = 1000;

}
