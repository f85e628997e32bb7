/*
 * Lists the comparison operators a query condition may use. Each pairs a lowercase operator token
 * with a Chinese label, and getValue returns the token, for example "ge" for greater-or-equal.
 */
package com.calnelor.phoenix.rednotification.enums;

/**
 * 查询条件值
 */
public enum FieldQueryType implements ValueEnum<String> {

    /**
     * 等于
     */
    EQ("eq", "等于"),
    /**
     * 不等于
     */
    NE("ne", "不等于"),
    /**
     * 大于
     */
    GT("gt", "大于"),
    /**
     * 大于等于
     */
    GE("ge", "大于等于"),
    /**
     * 小于
     */
    LT("lt", "小于"),
    /**
     * 小于等于
     */
    LE("le", "小于等于"),
    /**
     * 在某范围
     */
    IN("in", "在某范围"),
    /**
     * 不在某范围内
     */
    NOT_IN("not in", "不在某范围内");

    /**
     * The operator token. For NOT_IN it contains a space ("not in"), so code that parses tokens
     * must not assume they are single words.
     */
    private final String value;

    private final String description;

    @Override
    public String getValue() {
        return this.value;
    }

    public String getDescription() {
        return this.description;
    }

    FieldQueryType(String value, String description) {
        this.value = value;
        this.description = description;
    }
}
