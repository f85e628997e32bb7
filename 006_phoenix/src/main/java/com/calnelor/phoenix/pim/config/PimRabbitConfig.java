/*
 * Holds queue names as string constants for the invoice module; the class declares no queues,
 * bindings or beans itself, so it only supplies names that other code refers to. Each of the six
 * request queues under pim.req has a response queue under pim.resp with the same operation
 * segment, such as recognize or sellerManual.
 */
package com.calnelor.phoenix.pim.config;

/**
 * Two names break the pim.req/pim.resp pattern: the invoice ID match queue starts with match, and
 * the invoice state update queue is one camelCase word with no dots, so these names cannot be
 * built from a shared prefix.
 */
public class PimRabbitConfig {

    /**
     * 发票识别请求队列
     */
    public final static String REQ_RECOGNIZE_QUEUE = "pim.req.recognize.queue";

    /**
     * 发票验证请求队列
     */
    public final static String REQ_VERIFY_QUEUE = "pim.req.verify.queue";

    /**
     * 发票认证请求队列
     */
    public final static String REQ_AUTH_QUEUE = "pim.req.auth.queue";

    /**
     * 供应商直拉请求队列
     */
    public final static String REQ_SELLER_DIRECT_QUEUE = "pim.req.sellerDirect.queue";

    /**
     * 供应商抽取请求队列
     */
    public final static String REQ_SELLER_EXTRACT_QUEUE = "pim.req.sellerExtract.queue";

    /**
     * 供应商手录请求队列
     */
    public final static String REQ_SELLER_MANUAL_QUEUE = "pim.req.sellerManual.queue";

    /**
     * 发票识别响应队列
     */
    public final static String RESP_RECOGNIZE_QUEUE = "pim.resp.recognize.queue";

    /**
     * 发票验证响应队列
     */
    public final static String RESP_VERIFY_QUEUE = "pim.resp.verify.queue";

    /**
     * 发票认证响应队列
     */
    public final static String RESP_AUTH_QUEUE = "pim.resp.auth.queue";

    /**
     * 供应商直拉响应队列
     */
    public final static String RESP_SELLER_DIRECT_QUEUE = "pim.resp.sellerDirect.queue";

    /**
     * 供应商抽取响应队列
     */
    public final static String RESP_SELLER_EXTRACT_QUEUE = "pim.resp.sellerExtract.queue";

    /**
     * 供应商手录响应队列
     */
    public final static String RESP_SELLER_MANUAL_QUEUE = "pim.resp.sellerManual.queue";

    /**
     * 匹配发票ID队列
     */
    public final static String MATCH_REQ_INVOICE_ID_QUEUE = "match.req.invoiceId.queue";

    /**
     * 更新发票状态信息队列
     */
    public final static String UPDATE_INVOICE_STATE_INFO_QUEUE = "updateInvoiceStateInfoQueue";

}
