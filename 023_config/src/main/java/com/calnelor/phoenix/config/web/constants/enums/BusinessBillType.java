/*
 * Enumerates the two bill sides, AR (seller, code 1) and AP (buyer, code 2), each with a type
 * string, numeric code and description; validate tests a raw string against those type strings.
 */
package com.calnelor.phoenix.config.web.constants.enums;

public enum BusinessBillType {

    /**
     * 销方
     */
    AR ("AR",1, "销方"),

    /**
     * 购方
     */
    AP ("AP",2,"购方");

    private final String type;

    private Integer code;

    private String description;

    BusinessBillType(String type,Integer code,String description){
        this.type = type;
        this.code = code;
        this.description = description;
    }

    public String value(){
        return type;
    }

    public Integer getCode(){ return this.code; }

    public String desc(){ return description; }

    /**
     * Exact, case-sensitive match: "AR" and "AP" give true, while "ar", null or any other string
     * gives false.
     */
    public static boolean validate(final String businessBillType){
        return  AR.value().equals(businessBillType)?true:(AP.value().equals(businessBillType)?true:false);
    }


}
