/*
 * Keys of seller system configuration entries with descriptions; fromValue resolves a key ignoring
 * case.
 */
package com.calnelor.phoenix.bill.core.enums.sellerconfig;

import java.util.stream.Stream;

/**
 * systemConfig 枚举
 *
 */
public enum SystemConfigKeys {

    AR_CHECK_PURCHASER_INFO("ARCheckPurchaserInfo", "判断是否查验购方"),
    RED_SETTLEMENT_NEED_RUBRIC_FLA("redSettlementNeedRubricFla", "红字结算单是否校验红字信息"),
    RED_SETTLEMENT_CHECK_ORIGINAL("redSettlementCheckOriginal", "红字结算单是否校验原蓝字发票"),
    ;
    private final String type;
    private final String description;

    SystemConfigKeys(String type, String desc) {
        this.type = type;
        this.description = desc;
    }

    public String value() {
        return this.type;
    }

    public String description() {
        return this.description;
    }

    /**
     * "archeckpurchaserinfo" resolves to AR_CHECK_PURCHASER_INFO; a null or unknown key matches
     * nothing and throws RuntimeException, which is unchecked despite the throws clause.
     */
    public static SystemConfigKeys fromValue(String value) throws RuntimeException {
        return Stream.of(values()).filter(t -> t.value().equalsIgnoreCase(value)).findFirst().orElseThrow(() -> new RuntimeException("不存在对应类型的票"));
    }

}
