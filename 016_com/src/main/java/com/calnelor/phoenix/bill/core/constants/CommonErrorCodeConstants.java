/*
 * Error code strings for bill upload failures: failed validation and a bill number that already
 * exists.
 */
package com.calnelor.phoenix.bill.core.constants;

public class CommonErrorCodeConstants {
    /**
     * 通用错误码
     */
    // 清单上传校验失败
    public static String BILL_UPLOAD_VALIDATE_FAIL = "SE-BILL-SALELIST-UP-001";
    // 清单号已存在
    public static String BILL_UPLOAD_BILLNO_EXISTS = "SE-BILL-SALELIST-UP-002";
}
