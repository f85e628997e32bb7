/*
 * Drives each of the two listeners end to end. Each test seeds invoice, pre-invoice and relation
 * rows through the base class helpers and fills the bill service's maps, then puts a request on
 * the listener's SQS queue with message properties. It reads the result off the seller SQS queue,
 * which also deletes it, and off the purchaser RabbitMQ queue. It then polls the cooperation log
 * table. The log is checked last because logs() only waits for rows to appear and never for the
 * sends themselves, and the listener writes its rows after sending.
 */
package com.calnelor.phoenix.collaborative;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * One test a job, each through the queue the job listens on.
 */
class CollaborativeJobsTest extends CollaborativeTestBase {

    /**
     * CooperationRequestListener: a made-out invoice, with its sales bill items, goes to the seller's cooperation
     * queue and to the purchaser, and each send is logged.
     */
    @Test
    void cooperationRequestSendsTheInvoiceToTheCustomerAndThePurchaser() throws InterruptedException {
        // Invoice 1001 points at pre-invoice 501, and its item 2001 points at pre-invoice item
        // 601. madeFrom ties 601 to bill 7001, item 8001, for 113.00, which is the chain from
        // invoice to sales bill data that the assertions below depend on.
        invoice(1001L, 501L, "3100000001", "00000001", "0", "0");
        invoiceItem(2001L, 1001L, 601L, "办公用品");
        madeFrom(3001L, 501L, 601L, 7001L, 8001L, "113.00");
        bill(7001L, "SB-7001", "113.00");
        billItem(8001L, "SB-7001-1");

        // The tenant property sent here is expected back unchanged in the outgoing message's
        // properties, where it is asserted as t1.
        sendSqs(REQUEST_QUEUE, "{\"invoiceId\":1001,\"salesBillId\":7001,\"saleInfoModeType\":\"SALES_BILL_ITEM\"}",
                Collections.singletonMap("tenant", "t1"));

        // Waits up to 20 s because the listener works asynchronously. receiveSqs deletes what it
        // reads, so a later read in this test cannot see this message again.
        JSONObject sent = receiveSqs(SELLER_QUEUE, 20);
        assertNotNull(sent, "nothing reached " + SELLER_QUEUE);
        assertEquals("00000001", sent.getJSONObject("invoiceMain").getString("invoiceNo"));
        assertEquals("办公用品", sent.getJSONArray("invoiceDetails").getJSONObject(0).getString("cargoName"));
        JSONObject bill = sent.getJSONArray("salesBills").getJSONObject(0);
        assertEquals("SB-7001", bill.getJSONObject("salesBillMain").getString("salesbillNo"));
        assertEquals("SB-7001-1", bill.getJSONArray("salesBillItems").getJSONObject(0).getString("salesbillItemNo"));
        // The relation pairs pre-invoice item 601 with bill item SB-7001-1, both taken from the
        // single madeFrom row above.
        JSONObject relation = sent.getJSONArray("relationList").getJSONObject(0);
        assertEquals(601L, relation.getLongValue("preInvoiceItemId"));
        assertEquals("SB-7001-1", relation.getString("salesbillItemNo"));
        JSONObject properties = sent.getJSONObject("properties");
        assertEquals("invoice_notify_event", properties.getString("eventType"));
        assertEquals("开具成功", properties.getString("message"));
        assertEquals("1", properties.getString("code"));
        assertEquals("ERP", properties.getString("systemOrign"));
        assertEquals("t1", properties.getString("tenant"));

        // The purchaser copy goes out over RabbitMQ by routing key, not SQS. reqFrom 11 is the
        // request source of the made-out origin, which the rules test also checks through
        // InvoiceOrigin.
        JSONObject purchaser = receivePurchaser(10000);
        assertNotNull(purchaser, "nothing reached the purchaser");
        assertEquals("00000001", purchaser.getJSONObject("invoiceMain").getString("invoiceNo"));
        assertEquals(11, purchaser.getIntValue("reqFrom"));
        assertNotNull(purchaser.getLong("msgId"));

        // Rows come back ordered by cooperation_type and then queue_name. The seller row (type 1)
        // is therefore index 0, and the purchaser row (type 2) is index 1, with the routing key as
        // its queue_name.
        List<Map<String, Object>> logs = logs(2);
        assertEquals(2, logs.size());
        assertEquals("1", logs.get(0).get("cooperation_type"));
        assertEquals(SELLER_QUEUE, logs.get(0).get("queue_name"));
        assertEquals("发送成功", logs.get(0).get("send_remark"));
        assertEquals("2", logs.get(1).get("cooperation_type"));
        assertEquals(PURCHASER_ROUTING_KEY, logs.get(1).get("queue_name"));
        assertEquals("00000001", logs.get(1).get("invoice_no"));
    }

    /**
     * PreInvoiceCooperationRequestListener: a pre-invoice that failed to make out goes to the seller's cooperation
     * queue with the failure's remark, its sales bills and their relations.
     */
    @Test
    void failedPreInvoiceIsReportedToTheCustomer() throws InterruptedException {
        // No invoice row is written: the failure message names pre-invoice 501 by its pid, and the
        // SAP system origin set here is expected back as systemOrign.
        preInvoice(501L, "SAP");
        preInvoiceItem(601L, 501L);
        madeFrom(3001L, 501L, 601L, 7001L, 8001L, "50.00");
        bill(7001L, "SB-7001", "50.00");
        billItem(8001L, "SB-7001-1");

        // The body is a JSON array of failures. The invoice_event_type property is required; the
        // rules test shows the listener drops a message without it.
        sendSqs(FAIL_QUEUE, "[{\"pid\":\"501\",\"invoiceCode\":\"3100000001\",\"statusInfo\":{\"processRemark\":\"税盘离线\"}}]",
                Collections.singletonMap("invoice_event_type", "invoice_fail_event"));

        JSONObject sent = receiveSqs(SELLER_QUEUE, 20);
        assertNotNull(sent, "nothing reached " + SELLER_QUEUE);
        assertEquals("3100000001", sent.getJSONObject("invoiceMain").getString("invoiceCode"));
        // The failure carried no invoice number, and the outgoing invoiceMain holds an empty
        // string for it rather than leaving the field out.
        assertEquals("", sent.getJSONObject("invoiceMain").getString("invoiceNo"));
        JSONArray relations = sent.getJSONArray("relationList");
        assertEquals("SB-7001-1", relations.getJSONObject(0).getString("salesbillItemNo"));
        // compareTo is used instead of equals because the stored 50.00 and the expected 50 have
        // different scales but the same value.
        assertEquals(0, relations.getJSONObject(0).getBigDecimal("amountWithTax").compareTo(new java.math.BigDecimal("50")));
        JSONObject properties = sent.getJSONObject("properties");
        assertEquals("invoice_fail_event", properties.getString("eventType"));
        assertEquals("税盘离线", properties.getString("message"));
        assertEquals("0", properties.getString("code"));
        assertEquals("SAP", properties.getString("systemOrign"));
        // 20 is the purchaser_group_id that the preInvoice helper writes for every pre-invoice.
        assertEquals("20", properties.getString("purcharserGroupId"));

        List<Map<String, Object>> logs = logs(1);
        assertEquals(1, logs.size());
        assertEquals("1", logs.get(0).get("cooperation_type"));
        assertEquals("3100000001", logs.get(0).get("invoice_code"));
        assertEquals("发送成功", logs.get(0).get("send_remark"));
    }
}
