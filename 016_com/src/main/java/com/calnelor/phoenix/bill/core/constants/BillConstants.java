/*
 * Shared values for the bill module: config flag strings, result codes, page and batch limits,
 * invoice issue modes, Redis key prefixes and lock names, table names, dynamic field labels and
 * tax-preference label lists. Callers read the static fields directly; only
 * getDynamicMainDiscountFieldsMap does work, merging two label maps into a new map on each call.
 */
package com.calnelor.phoenix.bill.core.constants;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillConstants {

    /**
     * Config yes/no flags are the strings "1" and "0", not booleans, so comparisons must use
     * string equality.
     */
    public static String CONFIG_VALUE_YES = "1";

    public static String CONFIG_VALUE_NO = "0";

    public static int SUCESS = 1;
    public static int FAIL = -1;

    /**
     * Upper bounds: 100 rows per page for issuing and 10000 detail lines per bill.
     */
    public static final int MAKEMOUT_MAX_PAGE_SIZE = 100;
    public static final int MAX_LIMIT_BILL_DETAIL_NUM = 10000;
    //每页查询数量
    public static final int PAGESIZE = 100;

    public static final int NUMBER_30 = 30;

    public static final int NUMBER_200 = 200;

    /**
     * Issue modes: 1 for multiple batches, 0 for single synchronous, 3 for single asynchronous; 2
     * has no constant.
     */
    public static final Integer INVOICE_STATUS_NORMAL = 1;
    //多批发票对接
    public static final Integer MULTIPLE_BATCH_ISSUE_INVOICE = 1;
    //单批同步发票对接
    public static final Integer SINGLE_BATCH_ISSUE_INVOICE = 0;
    //单批异步发票对接
    public static final Integer SINGLE_BATCH_ASYNC_ISSUE_INVOICE = 3;

    //  新增公司请求
    public static final String ADD_COMPANY_REQUEST = "addCompanyRequest";

    /**
     * The trailing colon separates each prefix from the identifier appended after it to form a
     * full key.
     */
    public static final String BILL_SPLIT_RESUBMIT_PREFIX = "task:seller:bill:split:";

    public static final String BILL_SPLIT_LOCK_PREFIX = "lock:seller:bill:split:";

    /**
     * Read once when the class loads, so later changes to the CPU count seen by the JVM are not
     * reflected.
     */
    public static final Integer AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors();
    /**
     * redis 锁
     */
    public static final String SELLER_RECON_BILL_INVOICE_LOCK = "seller-recon-bill-invoice-lock";

    public static final String SELLER_AUTO_SPLIT_BILLLOCK = "seller:auto:split:bill:job-lock";

    public static final String autoMakesalesBillIds = "autoMakesalesBillIds";
    public static final String BILL_ISSUE_RESUBMIT_PREFIX = "task:seller:bill:issue:";
    //商品编码缓存命名
    public static final String GOODSTAXNO_PREFIX = "goodsTax:";

    public static final String COMPANY_PREFIX = "company:";

    public static final String ORG_PREFIX = "org:";

    public static final String CASM_PREFIX = "CASM:";

    /**
     * Keys take the form fieldName#0 and values are display labels; ImmutableMap rejects put and
     * keeps the listed order.
     */
    public static final Map<String, String> DYNAMIC_MAIN_FIELDS_MAP = ImmutableMap.of(
            "sysOrgCode#0", "门店号",
            "sysOrgName#0", "组织名称"
            );
    public static final Map<String, String> DYNAMIC_MAIN_OUTER_DISCOUNT_FIELDS_MAP = ImmutableMap.of(
            "outterDiscountTax#0", "价外折扣税额",
            "outterDiscountWithoutTax#0", "价外不含税折扣",
            "outterDiscountWithTax#0", "价外含税折扣"
    );
    public static final Map<String, String> DYNAMIC_MAIN_INNER_DISCOUNT_FIELDS_MAP = ImmutableMap.of(
            "innerDiscountTax#0", "价内折扣税额",
            "innerDiscountWithoutTax#0", "价内不含税折扣",
            "innerDiscountWithTax#0", "价内含税折扣"
    );

    /**
     * A fresh HashMap per call lets callers modify the result without touching the constants; the
     * six keys do not overlap, so no entry overwrites another, but the listed order is lost.
     */
    public static final Map<String, String> getDynamicMainDiscountFieldsMap(){
        HashMap<String, String> result = Maps.newHashMap();
        result.putAll(DYNAMIC_MAIN_OUTER_DISCOUNT_FIELDS_MAP);
        result.putAll(DYNAMIC_MAIN_INNER_DISCOUNT_FIELDS_MAP);
        return result;
    }

    /**
     * Plain ArrayLists held in static fields: any change made through one caller is seen by every
     * other caller.
     */
    public static List<String> notTaxPreConList = Lists.newArrayList
            ("简易征收", "稀土产品", "免税", "不征税", "先征后退", "100%先征后退", "50%先征后退", "按3%简易征收", "按5%简易征收");

    public static List<String> taxPreConList = Lists.newArrayList
            ("即征即退30%", "即征即退50%", "即征即退70%", "即征即退100%", "超税负3%即征即退", "超税负8%即征即退",
            "超税负12%即征即退", "超税负6%即征即退");

    public static List<String> immediateTypeList = Lists.newArrayList
            ("软件产品", "资源综合利用产品", "管道运输服务", "有形动产融资租赁服务", "有形动产融资性售后回租服务", "新型墙体材料",
                     "风力发电产品", "光伏发电产品", "光伏发电产品", "动漫软件产品", "飞机维修劳务", "黄金", "铂金");

    /**
     * Key names used as plain strings, not prefixes.
     */
    public static String bizOrder = "bizOrder";
    public static String specialAdditions = "specialAdditions";

    public static String CAS_TYPE_PERSONAL = "4";

    public static final String TYPE_OF_GUANGHUI = "guanghui";

    public static final String BIZ_ORDER_QUERY_ERROR_CODE_FUNCTION_KEY = "biz-order-query";

    /**
     * Table names; ORD_SALESBILL has the same text as QueueNameConstant.ORD_SALESBILL.
     */
    public final static String ORD_SALESBILL = "ord_salesbill";

    public final static String ORD_APPLY_LINK_HISTORY = "ord_apply_link_history";

    public final static String ORD_ORDER_MAKE_APPLY = "ord_order_make_apply";

    //商品信息下显示的即征即退名称
    public static final String immediateDisplayName = "即征即退";
}
