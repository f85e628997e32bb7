/*
 * Maps an invoicing instruction's stored integer status to a label, with 0 for voided and 1 for
 * normal.
 */
package com.calnelor.phoenix.sourcebill.common.constant.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 开票指令状态
 */
@Getter
@AllArgsConstructor
public enum InvoicingInstructionStatusEnum implements ValueEnum<Integer> {

    CANCELED(0, "作废"),
    NORMAL(1, "正常");

    private final Integer value;
    private final String message;

}
