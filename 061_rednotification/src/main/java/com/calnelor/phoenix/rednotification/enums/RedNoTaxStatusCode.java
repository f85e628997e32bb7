/*
 * Maps the status codes returned by the tax system, such as "TZD0000", to a Chinese label and an
 * integer status; getValue yields the code string.
 */
package com.calnelor.phoenix.rednotification.enums;

/**
 * 税库系统返回的数据状态码
 */
public enum RedNoTaxStatusCode implements ValueEnum<String> {
    //审核通过
    APPROVED("TZD0000", "审核通过", 1),
    //已核销
    VERIFICATION("TZD0074", "已核销", 3),
    //已撤销
    REVOKED("TZD0082", "已撤销", 4),
    //已核销，待查证
    VERIFICATION_AND_TO_BE_VERIFIED("TZD0072", "已核销，待查证", 5),
    //未上传
    NOT_UPLOAD("TZD0500", "未上传", 6);
    private final String value;
    private final String desc;
    /**
     * The matching RedNoApplyStatus value; for example, VERIFICATION carries 3, the same as
     * RedNoApplyStatus.VERIFICATION. No code here maps to 0 or 2.
     */
    private final Integer status;

    @Override
    public String getValue() {
        return value;
    }


    public String getDesc() {
        return desc;
    }

    public Integer getStatus() {
        return status;
    }

    RedNoTaxStatusCode(String value, String desc, Integer status) {
        this.value = value;
        this.desc = desc;
        this.status = status;
    }
}
