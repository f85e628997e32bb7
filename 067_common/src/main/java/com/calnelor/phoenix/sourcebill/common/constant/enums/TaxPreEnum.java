/*
 * Marks whether a preferential tax policy applies as the string 0 or 1, plus DEFAULT, whose value
 * and message are both empty strings.
 */
package com.calnelor.phoenix.sourcebill.common.constant.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 是否有税收优惠政策，0：否，1：是
 */

@Getter
@AllArgsConstructor
public enum TaxPreEnum implements ValueEnum<String> {

    DEFAULT("",""),
    NO("0", "不享受"),
    YES("1", "享受");

    private final String value;
    private final String message;

}
