/*
 * Enumerates the reasons for a reversal. Each has a lowercase wire value and a Chinese label, and
 * fromValue maps a wire value back to its constant.
 */
package com.calnelor.phoenix.split.model;

/**
 * description: 红冲原因
 */
public enum RedReasonEnum {
    /** 销货退回 **/
    SALES_RETURN("sales_return", "销货退回"),
    /** 开票有误 **/
    MAKE_ERROR("making_error", "开票有误"),
    /** 应税服务终止 **/
    SERVICE_END("taxable_service_end", "应税服务终止"),
    /** 发生销售折让 **/
    SALES_ALLOWANCE("sales_allowance", "发生销售折让");


    private String value;

    private String description;

    RedReasonEnum(String value, String description) {
        this.value = value;
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The match is exact and case-sensitive. For example, "making_error" yields MAKE_ERROR, whose
     * wire value differs from the constant's name. An unknown or null input returns null rather
     * than throwing, so callers must check the result.
     */
    public static RedReasonEnum fromValue(String value){
        for (RedReasonEnum redReasonEnum:RedReasonEnum.values()){
            if(redReasonEnum.value.equals(value)){
                return redReasonEnum;
            }
        }
        return null;
    }
}
