/*
 * String constants for queue and message names; DEFAULT_CONCURRENT is stored as text, not as a
 * number.
 */
package com.calnelor.phoenix.taxcode.constants;

public class Queues {

    public final static String TAX_CODE_UPLOAD = "phoenix.taxcode.upload";

    public final static String TAX_CODE_IMPORT = "phoenix.taxcode.import";

    public final static String DEFAULT_CONCURRENT = "30";

    public final static String TAX_IMPORT_FAIL_REASON_EXCEL = "phoenix.taxcode.import.fail.reason";
}
