/*
 * Lists the reasons for reversing an invoice, each stored as a lowercase string equal to its
 * constant name, such as sales_return for SALES_RETURN.
 */
package com.calnelor.phoenix.sourcebill.common.constant.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 发票冲销原因
 */
@Getter
@AllArgsConstructor
public enum ReverseReasonEnum implements ValueEnum<String> {

    SALES_RETURN("sales_return", "销售退回"),
    MAKING_ERROR("making_error", "开票有误"),
    TAXABLE_SERVICE_END("taxable_service_end", "服务终止"),
    SALES_ALLOWANCE("sales_allowance", "销售折让");

    private final String value;
    private final String message;

}
