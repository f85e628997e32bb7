/*
 * Two goods categories, each with a short code and a Chinese label. value() returns the code.
 */
package com.calnelor.phoenix.taxcode.constants.enums;

public enum  GoodsType {
    AR("AR","销方商品"),
    AP("AP","购方商品");
    private final String type;
    private String text;


    GoodsType(String type, String text){
        this.type = type;
        this.text = text;
    }

    public String value(){
        return type;
    }

    public String getText() {
        return text;
    }

    /**
     * The check is exact and case-sensitive: "AR" and "AP" pass, while "ar", other values and null
     * fail.
     */
    public static boolean validate(String businessBillType){
        return (GoodsType.AR.value().equals(businessBillType) || GoodsType.AP.value().equals(businessBillType));
    }
}
