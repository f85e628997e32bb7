/*
 * Names the AR and AP business bill types, whose value is the same text as the constant name.
 */
package com.calnelor.phoenix.bill.constant.enums;

public enum BusinessBillType {
    AR("AR"),
    AP("AP")
    ;
    private final String type;

    BusinessBillType(String type){
        this.type = type;
    }

    public String value(){
        return type;
    }

    /**
     * 校验业务单类型
     */
    public static boolean validate(String businessBillType) {
        // The check is case-sensitive and tolerates null: "AR" passes, while "ar" or null returns
        // false.
        return "AR".equals(businessBillType) || "AP".equals(businessBillType);
    }
}
