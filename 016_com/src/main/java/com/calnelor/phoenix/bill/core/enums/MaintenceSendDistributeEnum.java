/*
 * Maps the integer codes 1 and 2 to the two resend scopes: resend only the given bill number's
 * upload result, or resend the results for every bill number in that bill's import batch.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.Arrays;

/**
 * 重推类型
 * 重传
 */
public enum MaintenceSendDistributeEnum {
    SALEBILL_NO(1,"重推当前所传单号上传结果"),
    IMPORT_NO(2,"重推该业务单所属批次内业务单号上传结果"),
    ;

    private Integer type;
    private String desc;

    MaintenceSendDistributeEnum( Integer type,String desc) {
        this.type = type;
        this.desc = desc;
    }

    public Integer getValue() {
        return type;
    }

    /**
     * Searches the constants by code; a null or unknown code returns null rather than throwing.
     */
    public static MaintenceSendDistributeEnum getEnum(Integer type) {
        return Arrays.stream(MaintenceSendDistributeEnum.values())
                .filter(enm -> enm.type.equals(type))
                .findFirst()
                .orElse(null);
    }
}
