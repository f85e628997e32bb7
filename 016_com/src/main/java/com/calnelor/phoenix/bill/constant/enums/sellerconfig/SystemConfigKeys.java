/*
 * Lists seller configuration keys, each pairing the key string used for lookup with a Chinese
 * description. fromValue resolves a key string back to its constant.
 */
package com.calnelor.phoenix.bill.constant.enums.sellerconfig;

import java.util.stream.Stream;

public enum SystemConfigKeys {
    AR_CHECK_PURCHASER_INFO("ARCheckPurchaserInfo", "判断是否查验购方"),
    RED_SETTLEMENT_NEED_RUBRIC_FLA("redSettlementNeedRubricFla", "红字结算单是否校验红字信息"),
    RED_SETTLEMENT_CHECK_ORIGINAL("redSettlementCheckOriginal", "红字结算单是否校验原蓝字发票"),;

    private final String type;
    private final String description;

    SystemConfigKeys(String type, String desc) {
        this.type = type;
        this.description = desc;
    }

    public String value() {
        return type;
    }

    public String description() {
        return description;
    }

    public static SystemConfigKeys fromValue(String value) throws RuntimeException {
        // Matching ignores case, so "archeckpurchaserinfo" resolves to AR_CHECK_PURCHASER_INFO; an
        // unknown or null key throws a RuntimeException.
        return Stream.of(SystemConfigKeys.values()).filter(t -> t.value().equalsIgnoreCase(value)).findFirst().orElseThrow(() -> new RuntimeException("不存在对应类型的票"));
    }
}
