/*
 * Numbered codes for where an invoice to verify came from, each with a display message; toString
 * yields the code as a decimal string, so BATCH gives "3".
 */
package com.calnelor.phoenix.verify.common.constant;

/**
 * Declaration order is not code order: QR has code 1 but ordinal 8, so look values up by code(),
 * not ordinal().
 */
public enum InvoiceOrig {
   UNKNOWN(0, "未知来源"),
    OTHER(8, "其他接口来源"),
    PIM(7, "发票管理"),
    RECOG(6, "影像识别"),
    AUTH(5, "底账同步"),
    FILE(4, "文件导入"),
    BATCH(3, "批量查验"),
    MANUAL(2, "手工输入"),
    QR(1, "扫描二维码");
    private int code;
    private String message;
    InvoiceOrig(int code, String message) {
        this.code = code;
        this.message = message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public String toString() {
        return Integer.toString(this.code());
    }
    public int code() {
        return this.code;
    }
    public String message() {
        return this.message;
    }
}
