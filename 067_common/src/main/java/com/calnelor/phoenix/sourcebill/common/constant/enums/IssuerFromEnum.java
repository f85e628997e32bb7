/*
 * Names which party issues the invoice, stored as 1 for the seller and 2 for the buyer.
 */
package com.calnelor.phoenix.sourcebill.common.constant.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 开票方，1：销方，2：购方
 */
@Getter
@AllArgsConstructor
public enum IssuerFromEnum implements ValueEnum<Integer> {

    SELLER(1, "销方"),
    BUYER(2, "购方");

    private final Integer value;
    private final String message;

}
