/*
 * Credential-type codes "01" and "02", each also carrying a numeric index (0 and 1). Two lookups
 * resolve a constant from either form and fall back to _01 when nothing matches.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.stream.Stream;

/**
 * 证件类型。
 *
01：统一社会信用代码/纳税人识别号/身份证号码（默认）
02：其他证件号码
 */
public enum CredentialTypeEnum implements com.calnelor.seller.enums.ValueEnum<String> {
    /**
     * 统一社会信用代码/纳税人识别号/身份证号码
     */
    _01("01", "统一社会信用代码/纳税人识别号/身份证号码",0),

    /**
     * 其他证件号码
     */
    _02("02", "其他证件号码",1);

    /**
     * Matches the code exactly; null or an unknown code such as "03" returns _01 instead of
     * failing.
     */
    public static CredentialTypeEnum fromValue(String value) {
        return Stream.of(CredentialTypeEnum.values()).filter(t -> t.getValue().equals(value)).findFirst().orElse(CredentialTypeEnum._01);
    }

    /**
     * Matches the index with Integer.equals, so fromIndex(1) gives _02, while null or 5 gives _01.
     */
    public static CredentialTypeEnum fromIndex(Integer value) {
        return Stream.of(CredentialTypeEnum.values()).filter(t -> t.getIndex().equals(value)).findFirst().orElse(CredentialTypeEnum._01);
    }

    private final String value;
    private final String description;
    private final Integer index;

    CredentialTypeEnum(final String value, final String description, final Integer index) {
        this.value = value;
        this.description = description;
        this.index = index;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    public Integer getIndex() {
        return index;
    }
}
