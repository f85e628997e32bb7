/*
 * Static helpers that tag the current log record with invoice and tenant details. Each public
 * method pairs one fixed key constant with its value. It passes the pair through the single
 * private attachExt method to LogContext.setLogPoint, so key names stay consistent across callers.
 */
package com.calnelor.phoenix.pim.log;

import com.calnelor.xlog.core.model.LogContext;

public class LogUtil {

    /**
     * These strings are the key names written into the log context. Anything that searches or
     * parses those logs must use the same spelling.
     */
    public static final String KEY_TENANT_CODE = "tenantCode";
    public static final String KEY_INVOICE_NO = "invoiceNo";
    public static final String KEY_INVOICE_CODE = "invoiceCode";
    public static final String KEY_INVOICE_TYPE = "invoiceType";
    public static final String KEY_TENANT_ID = "tenantId";
    public static final String KEY_PURCHASER_TAX_NO = "purchaserTaxNo";
    public static final String KEY_SELLER_TAX_NO = "sellerTaxNo";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_IS_NEW_POOL = "isNewPool";
    /**
     * The key keeps the spelling "hasCoodination" exactly as written. Changing it would change the
     * key name in the logs.
     */
    public static final String KEY_HASCOODINATION = "hasCoodination";
    public static final String KEY_SUCCESS = "success";


    /**
     * The primitive boolean is boxed before it reaches the Object-typed setter, so the log point
     * always holds a non-null value.
     */
    public static void attachSuccess(final boolean success) {
        attachExt(KEY_SUCCESS, success);
    }

    public static void attachSellerTaxNo(final String sellerTaxNo) {
        attachExt(KEY_SELLER_TAX_NO, sellerTaxNo);
    }

    public static void attachIsNewPool(final boolean isNewPool) {
        attachExt(KEY_IS_NEW_POOL, isNewPool);
    }

    public static void attachHasCoodination(final boolean hasCoodination) {
        attachExt(KEY_HASCOODINATION, hasCoodination);
    }

    public static void attachChannel(final String channel) {
        attachExt(KEY_CHANNEL, channel);
    }

    public static void attachInvoiceCode(final String invoiceCode) {
        attachExt(KEY_INVOICE_CODE, invoiceCode);
    }

    public static void attachInvoiceNO(final String invoiceNo) {
        attachExt(KEY_INVOICE_NO, invoiceNo);
    }

    /**
     * Takes a primitive long, so a missing tenant id cannot be passed as null; it gets boxed to a
     * Long.
     */
    public static void attachTenantId(final long tenantId) {
        attachExt(KEY_TENANT_ID, tenantId);
    }

    public static void attachTenantCode(final String tenantCode) {
        attachExt(KEY_TENANT_CODE, tenantCode);
    }

    public static void attachPurchaserTaxNo(final String purchaserTaxNo) {
        attachExt(KEY_PURCHASER_TAX_NO, purchaserTaxNo);
    }

    /**
     * Single path by which all attach methods reach LogContext. Any change to how log points are
     * stored belongs here.
     */
    private static void attachExt(final String key, final Object value) {
        LogContext.setLogPoint(key, value);
    }

    public static void attachInvoiceType(final String invoiceType) {
        attachExt(KEY_INVOICE_TYPE, invoiceType);
    }
}
