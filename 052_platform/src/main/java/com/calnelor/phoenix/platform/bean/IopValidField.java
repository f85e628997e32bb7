/*
 * Checks one named value against a validation type and reports "OK" or a failure message. Callers
 * build one instance per field and compare the result of isValidOK with "OK".
 */
package com.calnelor.phoenix.platform.bean;

import org.apache.commons.lang3.StringUtils;

/**
 * 单个校验字段：名称、值及校验类型（1：必填）
 */
public class IopValidField {

    private String fieldName;

    private Object fieldValue;

    private int validType;

    public IopValidField(String fieldName, Object fieldValue, int validType) {
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
        this.validType = validType;
    }

    /**
     * 校验通过返回"OK"，否则返回失败原因
     */
    public String isValidOK() {
        // 1：必填，值不可为null，字符串不可为空白
        if (validType == 1) {
            // Only CharSequence values are checked for blankness, so a non-null number or other
            // object always passes. For example, ("name", "  ", 1) yields "name不能为空", while any
            // validType other than 1 always returns "OK".
            if (fieldValue == null
                    || (fieldValue instanceof CharSequence && StringUtils.isBlank((CharSequence) fieldValue))) {
                return fieldName + "不能为空";
            }
        }
        return "OK";
    }
}
