/*
 * Three named integer codes, 1 to 3, for an add, subtract or zero update type.
 */
package com.calnelor.phoenix.bill.configuration;

public abstract class IssueCallBackConstant {

    public static final int UPDATE_TYPE_ADD = 1;
    public static final int UPDATE_TYPE_SUBTRACT = 2;
    public static final int UPDATE_TYPE_ZERO = 3;
}
