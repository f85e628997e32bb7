/*
 * Gives the zero-rate marker string of a tax line, where values 0 to 3 are kinds of zero rate and
 * DEFAULT's empty value stands for a normal, non-zero rate.
 */
package com.calnelor.phoenix.sourcebill.common.constant.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 零税率标识
 * ''
 * 空 非零税率
 * '0' 出口退税，
 * '1' 免税
 * '2' 不征税
 * '3' 普通零税率
 */

@Getter
@AllArgsConstructor
public enum ZeroTaxEnum implements ValueEnum<String> {

    DEFAULT("",""),
    RETREAT("0", "出口退税"),
    FREE("1", "免税"),
    NO_TAX("2", "不征税"),
    COMMON("3", "普通零税率");

    private final String value;
    private final String message;

}
