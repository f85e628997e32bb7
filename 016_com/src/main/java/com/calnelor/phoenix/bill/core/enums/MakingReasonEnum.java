/*
 * Defines four invoice-making reasons, each with a numeric-string code, a snake_case value and a
 * Chinese label. Validation accepts either the code or the value. codeToValue converts codes to
 * values, and toJsonString publishes the codes.
 */
package com.calnelor.phoenix.bill.core.enums;

import com.calnelor.phoenix.bill.core.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

public enum MakingReasonEnum implements ValueEnum<String> {
    SALES_RETURN("0", "sales_return", "销售退回"),
    MAKING_ERROR("1", "making_error", "开票有误"),
    TAXABLE_SERVICE_END("2", "taxable_service_end", "应税服务终止"),
    SALES_ALLOWANCE("3", "sales_allowance", "发生销售折让"),
    ;

    private String code;
    private String value;
    private String desc;

    private MakingReasonEnum(String code, String value, String desc) {
        this.code = code;
        this.value = value;
        this.desc = desc;
    }

    /**
     * Accepts either form, so "1" and "making_error" both pass; null fails, because every constant
     * sets a non-null code and value.
     */
    public static boolean isValid(String codeOrValue){
        return Stream.of(values()).anyMatch(makingReasonEnum ->
            StringUtils.equals(makingReasonEnum.getCode(), codeOrValue)
            || StringUtils.equals(makingReasonEnum.getValue(), codeOrValue));
    }

    /**
     * Serialises only the codes, in declaration order, e.g. ["0","1","2","3"].
     */
    public static String toJsonString(){
        List<String> list = new ArrayList<>();
        for (MakingReasonEnum value : values()) {
            list.add(value.getCode());
        }
        return JsonUtils.writeObjectToFastJson(list);
    }

    /**
     * Input that matches no code is returned unchanged, so "2" becomes "taxable_service_end" while
     * "taxable_service_end" or an unknown string passes through as it is.
     */
    public static String codeToValue(String codeOrValue){

        for (MakingReasonEnum value : values()) {
            if (StringUtils.equals(value.getCode(), codeOrValue)){
                return value.getValue();
            }
        }
        return codeOrValue;
    }

    MakingReasonEnum() {}

    public String getCode() {
        return code;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
