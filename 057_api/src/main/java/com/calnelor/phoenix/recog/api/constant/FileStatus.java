/*
 * Single-letter String codes N, I, F and E for reimbursement status; compare them with equals.
 */
package com.calnelor.phoenix.recog.api.constant;

public class FileStatus {

    public static final String REIMBURSE_N = "N";

    public static final String REIMBURSE_I = "I";

    public static final String REIMBURSE_F = "F";

    public static final String REIMBURSE_E = "E";
}
