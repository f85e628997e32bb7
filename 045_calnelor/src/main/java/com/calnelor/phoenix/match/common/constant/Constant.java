/*
 * Shared matching constants: the value 1, a keyWord field name, a lock key name, and key names for
 * the unmatched invoice and bill amount totals.
 */
package com.calnelor.phoenix.match.common.constant;

public class Constant {
    public static final Integer NUMBER_1 = 1;

    /**
     * 发票明细列表
     */
    public class Invoice {
        /**
         * Private, so only Constant itself can create one.
         */
        private Invoice() {
        }

        public static final String KEY_WORD = "keyWord";
    }

    /**
     * 发票业务单匹配关系编号
     */
    public static final String MATCH_BILL_INVOICE_REDIS_LOCK_KEY = "MATH_BILL_INVOICE";
    /**
     * 发票未匹配金额合计
     */
    public static final String UN_MATCHED_INVOICE_AMOUNT_SUM_KEY = "UN_MATCHED_INVOICE_AMOUNT_SUM";
    /**
     * 业务单未匹配金额合计
     */
    public static final String UN_MATCHED_BILL_AMOUNT_SUM_KEY = "UN_MATCHED_BILL_AMOUNT_SUM";

}
