/*
 * Flags whether a record is to be invoiced, with 0 meaning no and 1 meaning yes.
 */
package com.calnelor.phoenix.sourcebill.common.constant.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 不开票标志
 */
@Getter
@AllArgsConstructor
public enum NonIssueFlagEnum implements ValueEnum<Integer> {

    NON_ISSUE(0, "不开票"),
    ISSUE(1, "开票");

    private final Integer value;
    private final String message;

}
