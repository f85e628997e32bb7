/*
 * Holds the MD5 signing key and the signature-error message; cannot be instantiated.
 */
package com.calnelor.phoenix.platform.config;

public class AppConstants {

    public static final String MD5_KEY = "YOUR_MD5_KEY";

    public static final String ERR_SIGN = "签名错误";

    private AppConstants() {
    }

}
