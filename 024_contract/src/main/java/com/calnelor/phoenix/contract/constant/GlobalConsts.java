package com.calnelor.phoenix.contract.constant;

/**
 *
 * Global Const Code
 *
 */
public class GlobalConsts {

    /**localhost host*/
    public final static String LOCALHOST = "127.0.0.1";

    /**split comma. eg: aa,bb*/
    public final static String SPLIT_COMMA = ",";

    /**split slash . eg: aa/bb*/
    public final static String SPLIT_SLASH = "/";

    /**COMMA eg: ,*/
    public final static String COMMA = ",";

    /**COLON eg: :*/
    public final static String COLON = ":";

    /**module name*/
    public final static String MODULE_NAME = "3";

    /**application id*/
    public final static String APP_ID = "phoenix-contract-service";

    /**source line code*/
    public final static String SOURCELINE = "PHOENIX-V4";

    /**oss bucket name*/
    public final static String OSS_BUCKET_NAME = "phoenix-v4";

    /**oss bucket folder name*/
    public final static String OSS_BUCKET_FOLDER_NAME = "contract";

    /**
     * Decimal places for BigDecimal amounts. A scale of 2 keeps hundredths, so 12.3 is held as
     * 12.30. This constant fixes only the scale, not a rounding mode.
     */
    public final static Integer BIGDECIMAL_SCALE = 2;
}
