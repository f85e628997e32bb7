package com.calnelor.phoenix.bill.services.merge.enums;

/**
 * 符号
 */
public enum SymbolEnum {

    /**
     * 无
     */
    NONE,

    /**
     * 负号
     */
    NEGATIVE,

    /**
     * 正号
     */
    POSITIVE

}
