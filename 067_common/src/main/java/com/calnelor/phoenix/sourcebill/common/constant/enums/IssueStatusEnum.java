/*
 * Codes how far invoicing has progressed as stored integers 0 to 2, from not issued through partly
 * issued to fully issued.
 */
package com.calnelor.phoenix.sourcebill.common.constant.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 开票状态
 */
@Getter
@AllArgsConstructor
public enum IssueStatusEnum implements ValueEnum<Integer> {

    NOT_ISSUED(0, "未开票"),
    PARTIAL_ISSUED(1, "部分开票"),
    FULLY_ISSUED(2, "已开票");

    private final Integer value;
    private final String message;

}
