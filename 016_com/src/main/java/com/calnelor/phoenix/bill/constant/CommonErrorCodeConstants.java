/*
 * Holds error codes for validation failures and duplicate bill numbers when sales bills are
 * uploaded.
 */
package com.calnelor.phoenix.bill.constant;

public class CommonErrorCodeConstants {

    public static String BILL_UPLOAD_VALIDATE_FAIL = "SE-BILL-SALELIST-UP-001";

    public  static String BILL_UPLOAD_BILLNO_EXISTS ="SE-BILL-SALELIST-UP-002" ;

}
