/*
 * Tracks whether business documents have been generated from a source bill, where 3 covers a mix
 * of generated and not yet generated, and 0 marks missing data.
 */
package com.calnelor.phoenix.sourcebill.common.constant.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 源单据业务单生成状态
 */
@Getter
@AllArgsConstructor
public enum SourceBillStatusEnum implements ValueEnum<Integer> {

    LOST(0, "数据缺失"),
    WAITING_FOR_GENERATE(1, "未生成业务单"),
    GENERATED(2, "已生成业务单"),
    PARTIAL_GENERATED(3, "未生成业务单 + 已生成业务单");

    private final Integer value;
    private final String message;

}
