/*
 * Marks whether invoice face information has been filled in, using the strings "0" for not filled
 * and "1" for filled, each with a description.
 */
package com.calnelor.phoenix.bill.constant.enums;

/**
 * @description：是否填写票面信息
 */
public enum CompanyDataStatus {
    NO_HAVING_COMPANY_INFO("0","未填写票面信息"),
    HAVING_COMPANY_INFO("1","填写票面信息")
    ;
    private final String type;
    private final String description;

    CompanyDataStatus(String type,String desc){
        this.type = type;
        this.description=desc;
    }

    public String value(){
        return type;
    }

    public String description(){
        return description;
    }
}
