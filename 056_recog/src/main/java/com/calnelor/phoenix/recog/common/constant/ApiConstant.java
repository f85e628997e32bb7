/*
 * Shared constants for invoice recognition: status, type and flag codes, log markers, and the
 * names of the async executor bean and configuration prefixes.
 */
package com.calnelor.phoenix.recog.common.constant;

public class ApiConstant {
    public static final String INVOICECAR = "50001001";
    /**
     * Invoice status codes are 1 and 9, not 1 and 2, and the ISDELETE codes use the same pair.
     */
    public static final int INVOICESTATUS_1 = 1;
    public static final int INVOICESTATUS_2 = 9;
    //识别状态 1 成功 2失败
    public static final int DISCERNSTATUS = 1;
    //条件更新返回结果
    public static final int SUCCESS = 1;
    public static final int FAIL = -1;
    //发票信息录入
    public static final int DISCERNTYPE_1 = 1;
    //发票联批量确认
    public static final int DISCERNTYPE_2 = 2;
    //发票完整信息录入
    public static final int DISCERNTYPE_3 = 3;
    //更新二手车标识 1 残缺度录入 2　二手车发票确认，　3　非二手车发票确认
    public static final int UPDATEFLAG_1 = 1;
    public static final int UPDATEFLAG_2 = 2;
    public static final int UPDATEFLAG_3 = 3;
    //自然人标志 1 非归档
    public static final String FIN_FLAG = "F";

    /**
     * Y/N text flags for logs, with the same values as YES and NO below.
     */
    public static final String LOGFLAG_1 = "Y";
    public static final String LOGFLAG_2 = "N";
    public static final String LOGTYPE_REC_CALLBACK = "REC_CALLBACK";
    public static final String REC_JOB = "REC_JOB";

    public static final int ISDELETE_1 = 1;
    public static final int ISDELETE_2 = 9;

    public static final String YES = "Y";
    public static final String NO = "N";

    public static final String ASYNC_THREAD_POOL_BEAN = "asyncExecutor";
    public static final String CLOUD_DISCERN_API_PREFIX = "cloud-discern.api";
    public static final String ALARM_EMAIL_PREFIX = "alarm.email";
    /**
     * The private constructor keeps this a holder of static constants only.
     */
    private ApiConstant() {
    }
}
