/*
 * Upload format version strings "4.0" and "4.1" as interface constants.
 */
package com.calnelor.phoenix.bill.core.constants;

public interface BillUploadVersion {
    String version_4_0 = "4.0";
    String version_4_1 = "4.1";
}
