/*
 * Response code String constants; compare them with equals, not ==.
 */
package com.calnelor.phoenix.bill.models.taxcode;

public class ResponseCode {
    public static final String SUCESS = "GDCTZZ0001";
    public static final String NATION_TAX_SUCESS = "TWTXZZ100";
    public static final String NATION_TAX_GATE = "TWTXZZ500";
}
