/*
 * Scope a config applies to: value 0 for the whole group, 1 for one company.
 */
package com.calnelor.phoenix.seller.openapi.enums;

/**
 * 配置的生效范围：0 集团生效（不限销方/购方），1 公司生效（限定到销方/购方）。
 */
public enum ConfigEffectType implements ValueEnum<Integer> {

    GROUP(0, "集团生效"),
    COMPANY(1, "公司生效");

    /**
     * Boxed Integer compared by Objects.equals, so Integer 1 matches COMPANY but Long 1L or "1"
     * matches nothing.
     */
    private final Integer value;

    private final String description;

    ConfigEffectType(final Integer value, final String description) {
        this.value = value;
        this.description = description;
    }

    @Override
    public Integer getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
