/*
 * Gives each supported event type a fixed string code, which value() returns for the
 * IEnumStringValue contract, plus a human-readable description.
 */
package com.calnelor.phoenix.tools.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumStringValue;

public enum EventTypeEnum implements IEnumStringValue {

    //purchaserInvoiceMngtPush 通用下发事件类型
    PURCHASERINVOICEMNGTPUSH("purchaserInvoiceMngtPush","通用下发事件类型"),
    //验真事件类型
    VERIFYRESULTBACK("verifyResultBack","验真事件类型"),
    //认证
    AUTHRESULTBACK("authResultBack","认证事件类型"),
    MATCH_INVOICE_MNGT_PUSH("matchInvoiceMngtPush", "配单下发事件类型"),
    PUR_CUSTOMS_PAYMENT_SYNC("purCustomsPaymentSync", "海关缴款书通用下发事件类型"),
    /**
     * The code string here does not follow the constant name, so look these events up by code
     * rather than by name().
     */
    TOWER_PURCHASER_INVOICE_SYNC("purchaserInvoiceSync", "中台下发进项发票事件类型"),
    PUR_CUSTOMS_PAYMENT_CHECK_RESULT("purCustomsPaymentCheckResult", "海关缴款书勾选结果下发事件类型");

    private final String code;
    private final String description;


    EventTypeEnum(String code, String description) {
        this.code = code;
        this.description = description;
    }


    /**
     * Returns the code rather than name() or the description.
     */
    @Override
    public String value() {
        return this.code;
    }

    public String getDescription() {
        return description;
    }
}
