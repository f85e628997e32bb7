/*
 * Tracks the review state of a red-letter confirmation form as an integer from 0 to 6, exposed
 * through ValueEnum<Integer>, with 0 covering any other state.
 */
package com.calnelor.phoenix.rednotification.enums;

/**
 * 红字确认单据的审核状态
 */
public enum RedNoApplyStatus implements ValueEnum<Integer> {
    /**
     * 其他状态
     */
    OTHERS(0, "其他状态"),
    /**
     * 审核通过
     */
    APPROVED(1, "审核通过"),
    /**
     * 审核不通过
     */
    NOT_APPROVED(2, "审核不通过"),
    /**
     * 已核销
     */
    VERIFICATION(3, "已核销"),
    /**
     * 已撤销
     */
    REVOKED(4, "已撤销"),
    /**
     * 已核销，待查证
     */
    VERIFICATION_AND_TO_BE_VERIFIED(5, "已核销，待查证"),
    /**
     * 未上传
     */
    NOT_UPLOAD(6, "未上传");
    /**
     * Values 1, 3, 4, 5 and 6 equal the status numbers in RedNoTaxStatusCode and have matching
     * labels; for example, TZD0074 carries 3, which is VERIFICATION here.
     */
    private final Integer value;
    private final String desc;
    @Override
    public Integer getValue() {
        return value;
    }


    public String getDesc() {
        return desc;
    }

    RedNoApplyStatus(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }
}
