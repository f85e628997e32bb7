/*
 * Pins the branching rules of the two listeners. Each test seeds only the rows its rule needs and
 * checks both what is sent and what is not. Where nothing may be sent, the test first calls
 * awaitConsumed so that the listener has taken and deleted the request. Only then does it make
 * short receives (1 s on SQS, 500 ms on RabbitMQ) that must come back empty; without that wait, an
 * empty receive would prove nothing. BILL_REQUESTS records every id list the bill service was
 * asked for, so tests can count bill API calls as well as read the sent message.
 */
package com.calnelor.phoenix.collaborative;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.phoenix.collaborative.constants.enums.InvoiceOrigin;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The rules of the cooperation: where each invoice origin goes, which sales bill data goes with it, and what the
 * listeners do with requests they cannot serve.
 */
class CollaborativeRulesTest extends CollaborativeTestBase {

    /**
     * A draw-out origin is sent to the draw-out queue instead of the seller queue, with its own
     * event type. Its purchaser copy carries reqFrom 12.
     */
    @Test
    void drawnOutInvoiceGoesToTheDrawOutQueue() throws InterruptedException {
        // The pre-invoice id is null, so no sales bill data can be linked, and the send is still
        // expected.
        invoice(1001L, null, "3100000001", "00000001", InvoiceOrigin.DRAW_OUT.value(), "0");

        sendSqs(REQUEST_QUEUE, "{\"invoiceId\":1001,\"saleInfoModeType\":\"SALES_BILL_ITEM\"}", null);

        JSONObject sent = receiveSqs(DRAW_OUT_QUEUE, 20);
        assertNotNull(sent, "nothing reached " + DRAW_OUT_QUEUE);
        assertEquals("invoice_draw_out_cooperation", sent.getJSONObject("properties").getString("eventType"));
        assertEquals("抽取成功", sent.getJSONObject("properties").getString("message"));
        assertEquals(12, receivePurchaser(10000).getIntValue("reqFrom"));
        // Makes sure the request is fully handled before the 1 s receive checks that nothing also
        // went to the seller queue.
        awaitConsumed(REQUEST_QUEUE);
        assertNull(receiveSqs(SELLER_QUEUE, 1));
    }

    /**
     * A manual origin uses the made-out event type and the seller queue, but its purchaser copy
     * carries reqFrom 13 instead of 11.
     */
    @Test
    void manuallyFilledInvoiceIsSentAsMadeOut() {
        invoice(1001L, null, "3100000001", "00000001", InvoiceOrigin.MANUAL.value(), "0");

        sendSqs(REQUEST_QUEUE, "{\"invoiceId\":1001,\"saleInfoModeType\":\"SALES_BILL_ITEM\"}", null);

        assertEquals("invoice_notify_event", receiveSqs(SELLER_QUEUE, 20).getJSONObject("properties").getString("eventType"));
        assertEquals(13, receivePurchaser(10000).getIntValue("reqFrom"));
    }

    /**
     * In SALES_BILL_MAIN mode with no invoice items and no madeFrom rows, only the requested
     * salesBillId is fetched: one query-main-by-id call with 7001, and no item query. The bill
     * then goes out without salesBillItems.
     */
    @Test
    void salesBillMainModeSendsTheRequestedBillWithoutItems() {
        invoice(1001L, 501L, "3100000001", "00000001", "0", "0");
        bill(7001L, "SB-7001", "113.00");

        sendSqs(REQUEST_QUEUE, "{\"invoiceId\":1001,\"salesBillId\":7001,\"saleInfoModeType\":\"SALES_BILL_MAIN\"}", null);

        JSONObject sent = receiveSqs(SELLER_QUEUE, 20);
        assertNotNull(sent, "nothing reached " + SELLER_QUEUE);
        JSONObject bill = sent.getJSONArray("salesBills").getJSONObject(0);
        assertEquals("SB-7001", bill.getJSONObject("salesBillMain").getString("salesbillNo"));
        assertNull(bill.get("salesBillItems"));
        // One call whose id list is exactly 7001; a second call or extra ids would fail this
        // equality.
        assertEquals(Collections.singletonList(Collections.singletonList(7001L)), BILL_REQUESTS.get("query-main-by-id"));
        assertNull(BILL_REQUESTS.get("query-item-by-ids"));
    }

    /**
     * Same mode, but with an item and a madeFrom row. The bill main is still sent, and the
     * relation to pre-invoice item 601 is filled in even though no bill items are seeded.
     */
    @Test
    void salesBillMainModeSendsAnInvoiceWithItemsAndItsBill() {
        invoice(1001L, 501L, "3100000001", "00000001", "0", "0");
        invoiceItem(2001L, 1001L, 601L, "办公用品");
        madeFrom(3001L, 501L, 601L, 7001L, 8001L, "113.00");
        bill(7001L, "SB-7001", "113.00");

        sendSqs(REQUEST_QUEUE, "{\"invoiceId\":1001,\"salesBillId\":7001,\"saleInfoModeType\":\"SALES_BILL_MAIN\"}", null);

        JSONObject sent = receiveSqs(SELLER_QUEUE, 20);
        assertNotNull(sent, "nothing reached " + SELLER_QUEUE);
        assertEquals("SB-7001", sent.getJSONArray("salesBills").getJSONObject(0).getJSONObject("salesBillMain").getString("salesbillNo"));
        assertEquals(601L, sent.getJSONArray("relationList").getJSONObject(0).getLongValue("preInvoiceItemId"));
        assertNotNull(receivePurchaser(10000), "nothing reached the purchaser");
    }

    /**
     * Two invoice items are made from the same bill, through items 8001 and 8002. The bill main
     * must be fetched once, and both item ids must go in a single query-item-by-ids call as 8001,
     * 8002, not one call per item.
     */
    @Test
    void salesBillItemModeAsksForTheItemsOfEachBillOnce() {
        invoice(1001L, 501L, "3100000001", "00000001", "0", "0");
        invoiceItem(2001L, 1001L, 601L, "A");
        invoiceItem(2002L, 1001L, 602L, "B");
        madeFrom(3001L, 501L, 601L, 7001L, 8001L, "60.00");
        madeFrom(3002L, 501L, 602L, 7001L, 8002L, "53.00");
        bill(7001L, "SB-7001", "113.00");
        billItem(8001L, "SB-7001-1");
        billItem(8002L, "SB-7001-2");

        // No salesBillId is given, so the test expects the bill to be reached through the two
        // madeFrom rows.
        sendSqs(REQUEST_QUEUE, "{\"invoiceId\":1001,\"saleInfoModeType\":\"SALES_BILL_ITEM\"}", null);

        JSONObject sent = receiveSqs(SELLER_QUEUE, 20);
        assertNotNull(sent, "nothing reached " + SELLER_QUEUE);
        assertEquals(1, BILL_REQUESTS.get("query-main-by-id").size());
        assertEquals(Collections.singletonList(Arrays.asList(8001L, 8002L)), BILL_REQUESTS.get("query-item-by-ids"));
        assertEquals(2, sent.getJSONArray("salesBills").getJSONObject(0).getJSONArray("salesBillItems").size());
        assertEquals(2, sent.getJSONArray("relationList").size());
        assertEquals(2, sent.getJSONArray("invoiceDetails").size());
    }

    /**
     * invoiceIdList takes over from invoiceId 0, and its null entry is expected to be skipped.
     * That gives two invoices, hence two purchaser messages, two seller messages and four log
     * rows.
     */
    @Test
    void eachInvoiceOfTheListIsSentWithItsRedStatus() throws InterruptedException {
        // red_flag 1 is expected to arrive as redStatus 1; the second invoice's unrecognised x is
        // expected as 0.
        invoice(1001L, null, "3100000001", "00000001", "0", "1");
        invoice(1002L, null, "3100000001", "00000002", "0", "x");

        sendSqs(REQUEST_QUEUE, "{\"invoiceId\":0,\"invoiceIdList\":[1001,null,1002],\"saleInfoModeType\":\"SALES_BILL_ITEM\"}", null);

        Map<String, Integer> redStatus = new HashMap<>();
        // Purchaser messages may arrive in either order, so they are keyed by invoice number
        // before the checks.
        for (int i = 0; i < 2; i++) {
            JSONObject purchaser = receivePurchaser(20000);
            assertNotNull(purchaser, "invoice " + i + " did not reach the purchaser");
            redStatus.put(purchaser.getJSONObject("invoiceMain").getString("invoiceNo"),
                    purchaser.getJSONObject("invoiceMain").getInteger("redStatus"));
        }
        assertEquals(Integer.valueOf(1), redStatus.get("00000001"));
        assertEquals(Integer.valueOf(0), redStatus.get("00000002"));
        assertNotNull(receiveSqs(SELLER_QUEUE, 10));
        assertNotNull(receiveSqs(SELLER_QUEUE, 10));
        assertEquals(4, logs(4).size());
    }

    /**
     * An invoice id with no row sends nothing on either side and writes no log row.
     */
    @Test
    void unknownInvoiceIsNotSent() throws InterruptedException {
        sendSqs(REQUEST_QUEUE, "{\"invoiceId\":4242,\"saleInfoModeType\":\"SALES_BILL_MAIN\"}", null);

        awaitConsumed(REQUEST_QUEUE);
        assertNull(receiveSqs(SELLER_QUEUE, 1));
        assertNull(receivePurchaser(500));
        // logs(0) returns after its first query, since any size is at least 0, so it only checks
        // the table is empty at that moment.
        assertTrue(logs(0).isEmpty());
    }

    /**
     * A body that is not JSON must still be taken off the request queue, or awaitConsumed fails,
     * and it must produce neither a send nor a log row.
     */
    @Test
    void unreadableRequestIsTakenOffTheQueue() throws InterruptedException {
        invoice(1001L, null, "3100000001", "00000001", "0", "0");

        sendSqs(REQUEST_QUEUE, "invoice 1001, please", null);

        awaitConsumed(REQUEST_QUEUE);
        assertNull(receiveSqs(SELLER_QUEUE, 1));
        assertTrue(logs(0).isEmpty());
    }

    /**
     * Without the invoice_event_type property the failure is consumed and dropped, even though
     * pre-invoice 501 exists.
     */
    @Test
    void failedPreInvoiceWithoutEventTypeIsDropped() throws InterruptedException {
        preInvoice(501L, "SAP");

        sendSqs(FAIL_QUEUE, "[{\"pid\":\"501\",\"invoiceCode\":\"3100000001\",\"statusInfo\":{\"processRemark\":\"税盘离线\"}}]", null);

        awaitConsumed(FAIL_QUEUE);
        assertNull(receiveSqs(SELLER_QUEUE, 1));
        assertTrue(logs(0).isEmpty());
    }

    /**
     * A pre-invoice with no madeFrom rows is still reported, with empty salesBills and
     * relationList arrays.
     */
    @Test
    void failedPreInvoiceWithoutSalesBillsIsStillReported() {
        preInvoice(501L, "SAP");
        preInvoiceItem(601L, 501L);

        // This failure has an invoiceNo but no invoiceCode, the reverse of the jobs test, so the
        // missing code is expected as an empty string.
        sendSqs(FAIL_QUEUE, "[{\"pid\":\"501\",\"invoiceNo\":\"00000009\",\"statusInfo\":{\"processRemark\":\"超限额\"}}]",
                Collections.singletonMap("invoice_event_type", "invoice_fail_event"));

        JSONObject sent = receiveSqs(SELLER_QUEUE, 20);
        assertNotNull(sent, "nothing reached " + SELLER_QUEUE);
        assertEquals("00000009", sent.getJSONObject("invoiceMain").getString("invoiceNo"));
        assertEquals("", sent.getJSONObject("invoiceMain").getString("invoiceCode"));
        assertTrue(sent.getJSONArray("salesBills").isEmpty());
        assertTrue(sent.getJSONArray("relationList").isEmpty());
        assertEquals("超限额", sent.getJSONObject("properties").getString("message"));
    }

    /**
     * InvoiceOrigin.of falls back to MAKE_OUT both for null and for a value it does not know, and
     * that origin's request source is 11.
     */
    @Test
    void unknownOriginIsMadeOut() {
        assertEquals(InvoiceOrigin.MAKE_OUT, InvoiceOrigin.of(null));
        assertEquals(InvoiceOrigin.MAKE_OUT, InvoiceOrigin.of("9"));
        assertEquals(11, InvoiceOrigin.of("9").requestFrom());
    }

    /**
     * The first failure names pid 999, which has no pre-invoice row. The second, for 501, must
     * still be sent, so one unknown entry must not stop the rest of the array.
     */
    @Test
    void failedPreInvoiceAfterAnUnknownOneIsStillReported() {
        preInvoice(501L, "SAP");

        sendSqs(FAIL_QUEUE, "[{\"pid\":\"999\",\"statusInfo\":{\"processRemark\":\"税盘离线\"}},"
                + "{\"pid\":\"501\",\"invoiceNo\":\"00000009\",\"statusInfo\":{\"processRemark\":\"超限额\"}}]",
                Collections.singletonMap("invoice_event_type", "invoice_fail_event"));

        // Only the 501 report is checked; the test asserts nothing about whether anything was sent
        // for pid 999.
        JSONObject sent = receiveSqs(SELLER_QUEUE, 20);
        assertNotNull(sent, "nothing reached " + SELLER_QUEUE);
        assertEquals("00000009", sent.getJSONObject("invoiceMain").getString("invoiceNo"));
        assertEquals("超限额", sent.getJSONObject("properties").getString("message"));
    }
}
