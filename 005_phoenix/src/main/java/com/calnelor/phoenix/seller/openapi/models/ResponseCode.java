/*
 * Holds shared response code strings as constants; the class has no behavior.
 */
package com.calnelor.phoenix.seller.openapi.models;

public class ResponseCode {

    public  static  final String SUCESS = "GDCTZZ0001";
    /**
     * 业务正常 但是对接国税失败 或者没有发票信息
     */
    public  static  final String  NATION_TAX_SUCESS = "TWTXZZ100";
    /**
     * 业务正常 但是对接国税出现异常
     */
    public  static  final String  NATION_TAX_GATE = "TWTXZZ500";


}
