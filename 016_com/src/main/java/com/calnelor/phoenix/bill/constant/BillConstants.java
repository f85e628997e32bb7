/*
 * Holds shared constants for the bill module: config flag values, result codes, paging and size
 * limits, invoicing modes, and key prefixes for split tasks and locks.
 */
package com.calnelor.phoenix.bill.constant;

public class BillConstants {

    /**
     * Config flags are stored as strings: "1" for yes and "0" for no.
     */
    public static String CONFIG_VALUE_YES = "1";
    public static String CONFIG_VALUE_NO = "0";

    /**
     * Result codes: 1 means success and -1 means failure.
     */
    public static int SUCESS = 1;
    public static int FAIL = -1;

    public static final int MAKEMOUT_MAX_PAGE_SIZE = 100;
    public static final int MAX_LIMIT_BILL_DETAIL_NUM = 10000;//最大票面总条数

    public static final int PAGESIZE = 100;

    public static final int NUMBER_30 = 30;

    public static final int NUMBER_200 = 200;

    //出销售发票
    public static final Integer INVOICE_STATUS_NORMAL= 1;

    public static final Integer MULTIPLE_BATCH_MAKEOUT_INVOICE = 1;  //批量开票
    public static final Integer SINGLE_BATCH_MAKEOUT_INVOICE = 0;  //单张开票

    //add company request prefix
    public static final String ADD_COMPANY_REQUEST = "addCompanyRequest";

    /**
     * bill split resubmit prefix
     */
    public static final String BILL_SPLIT_RESUBMIT_PREFIX = "task:seller:bill:split:";

    /**
     * bill split concurrent lock prefix
     */
    public static final String BILL_SPLIT_LOCK_PREFIX = "lock:seller:bill:split:";

    /**
     * Java 虚拟机可用的处理器数量
     */
    public static final Integer AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors();

}
