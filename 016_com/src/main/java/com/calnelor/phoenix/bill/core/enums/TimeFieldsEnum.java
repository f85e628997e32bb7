/*
 * Lists the time-valued field keys, each constant carrying its camel-case key, and tells whether a
 * string names one of them, either exactly or in the form SqlUtils.camelToUnderline derives from
 * the key.
 */
package com.calnelor.phoenix.bill.core.enums;

import com.calnelor.phoenix.bill.core.utils.SqlUtils;

public enum  TimeFieldsEnum {

    /**
     * The constant is spelled createtime but its key is "createTime", so lookups must use the
     * camel-case spelling.
     */
    createtime("createTime"),
    updateTime("updateTime"),
    sellerSyncTime("sellerSyncTime"),
    recogResponseTime("recogResponseTime"),
    authSyncTime("authSyncTime"),
    veriRequestTime("veriRequestTime"),
    veriResponseTime("veriResponseTime"),
    authRequestTime("authRequestTime"),
    authResponseTime("authResponseTime"),
    redTime("redTime"),
    retreatTime("retreatTime"),
    chargeUpTime("chargeUpTime"),
    saleConfirmTime("saleConfirmTime"),
    paymentTime("paymentTime"),
    freezeTime("freezeTime"),
    matchTime("matchTime"),
    loseTime("loseTime"),
    reportTime("reportTime"),
    warnTime("warnTime"),
    checkTime("checkTime"),
    auditTime("auditTime"),
    signForTime("signForTime");

    private final String fieldKey;

    TimeFieldsEnum(String fieldKey) {
        this.fieldKey = fieldKey;
    }


    public String value() {
        return this.fieldKey;
    }

    /**
     * Exact, case-sensitive match on the key; null matches nothing and returns false.
     */
    public static boolean contains(String str){
        for (TimeFieldsEnum fieldKey : TimeFieldsEnum.values()) {
            if (fieldKey.value().equals(str)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsIgnoreUnderline(String value){
        for (TimeFieldsEnum fieldKey : TimeFieldsEnum.values()) {
            // Each key is tried in both spellings before the next constant.
            if (fieldKey.value().equals(value) || SqlUtils.camelToUnderline(fieldKey.value()).equals(value)) {
                return true;
            }
        }
        return false;
    }
}
