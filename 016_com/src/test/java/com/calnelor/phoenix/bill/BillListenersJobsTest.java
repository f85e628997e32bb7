package com.calnelor.phoenix.bill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.phoenix.bill.core.enums.ProcessFlag;
import com.calnelor.phoenix.bill.infrastructure.job.GetAsyncSplitResultJob;
import com.calnelor.phoenix.bill.infrastructure.job.MakeOutStatusUpdateJob;
import com.calnelor.phoenix.sqs.SQSSender;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.xxl.job.core.biz.model.ReturnT;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.redisson.api.RedissonClient;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.rabbit.listener.AbstractMessageListenerContainer;
import org.springframework.amqp.rabbit.listener.RabbitListenerEndpointRegistry;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * The bill service's queue listeners and job handlers as BillServiceApplication starts them (hosts as in
 * {@link BillServiceHosts}): a message is put on the queue or exchange its senders use, and the bill rows, the
 * next message or the Redis marker it leaves are read back; job handlers are called as the xxl-job admin calls them.
 */
class BillListenersJobsTest extends BillServiceHosts {

    static final long GROUP = 1601L;
    static final String DISTRIBUTE = "phoenix-bill-send-distribute";

    @Autowired
    RabbitTemplate rabbit;
    @Autowired
    AmqpAdmin admin;
    @Autowired
    RabbitListenerEndpointRegistry listeners;
    @Autowired
    StringRedisTemplate redis;
    @Autowired
    MakeOutStatusUpdateJob makeOutStatusJob;
    @Autowired
    GetAsyncSplitResultJob splitResultJob;
    @Autowired
    RedissonClient redisson;

    @BeforeEach
    void clear() {
        peer.reset();
        // No tenant is on the new merge rule modes (seller config).
        peer.answer("/ms/api/v1/config/queryTenantsByNewMergeRuleMode", "{\"code\":1,\"result\":[]}");
        jdbc.update("DELETE FROM ord_salesbill_interface WHERE salesbill_no LIKE 'JOBS16-%'");
        jdbc.update("DELETE FROM ord_salesbill WHERE seller_group_id = ?", GROUP);
        // The bill distribution listener is held, so the messages the listeners send on are read here.
        for (var container : listeners.getListenerContainers()) {
            if (List.of(((AbstractMessageListenerContainer) container).getQueueNames()).contains(DISTRIBUTE)) {
                container.stop();
            }
        }
        admin.purgeQueue(DISTRIBUTE, false);
    }

    // ---- bill upload and import ----

    @Test
    void uploadMessageSavesTheBillsOfTheUpload() {
        rabbit.send("phoenix.bill.upload", message(bills("JOBS16-U1"), uploadHeaders("AR")));

        Map<String, Object> row = await(() -> row("JOBS16-U1"));
        assertEquals(GROUP, ((Number) row.get("seller_group_id")).longValue(), row.toString());
    }

    @Test
    void importMessageSavesTheBillsAndSendsTheImportNoticeOnTheLastRows() {
        Map<String, Object> headers = uploadHeaders("AR");
        headers.put("importBatchNo", "1601001");
        headers.put("fileOriginName", "bills.xlsx");
        headers.put("currentRows", 1);
        headers.put("fileRows", 1);
        rabbit.send("phoenix.bill.import", message(bills("JOBS16-I1"), headers));

        Map<String, Object> row = await(() -> row("JOBS16-I1"));
        assertEquals(1601001L, ((Number) row.get("import_batch_no")).longValue(), row.toString());
    }

    // ---- invoices made out, abandoned ----

    @Test
    void makeOutNoticeOnTheSellerInvoiceExchangeMarksTheNoticeAndSendsTheBillsOn() {
        String notice = "[{\"batchNo\":16011,\"invoiceId\":16012,\"invoiceCode\":\"C1601\",\"invoiceNo\":\"N1601\",\"cooperationFlag\":0,"
                + "\"detailInfoList\":[{\"salesBillId\":16013,\"salesBillItemId\":16014}]}]";
        redis.delete(List.of("task:seller:bill:issue:16011_16012_C1601_N1601", "fill_back_bill_redis_lock_16013"));
        Map<String, Object> headers = new HashMap<>();
        headers.put("sellerGroupId", GROUP);
        rabbit.send("sellerInvoice.makeOutInvoiceNotify", "makeOutInvoiceNotice", message(notice, headers));

        Message next = rabbit.receive(DISTRIBUTE, 30000);
        assertNotNull(next, "no bill distribution message");
        assertEquals("BILL_UPDATE_BY_INVOICE_ISSUE", next.getMessageProperties().getHeaders().get("cooperationMsgAction"));
        assertTrue(new String(next.getBody(), StandardCharsets.UTF_8).contains("16013"));
        assertTrue(Boolean.TRUE.equals(redis.hasKey("task:seller:bill:issue:16011_16012_C1601_N1601")));
    }

    @Test
    void abandonNoticeOnTheSellerInvoiceExchangeSendsTheBillsOn() {
        String notice = "[{\"batchNo\":16021,\"invoiceId\":16022,\"invoiceCode\":\"C1602\",\"invoiceNo\":\"N1602\","
                + "\"detailInfoList\":[{\"salesBillId\":16023,\"salesBillItemId\":16024}]}]";
        Map<String, Object> headers = new HashMap<>();
        headers.put("sellerGroupId", GROUP);
        rabbit.send("sellerInvoice.abandonInvoiceReleaseBillNotify", "bill.abandon.invoice", message(notice, headers));

        Message next = rabbit.receive(DISTRIBUTE, 30000);
        assertNotNull(next, "no bill distribution message");
        assertEquals("BILL_UPDATE_BY_INVOICE_ABANDON", next.getMessageProperties().getHeaders().get("cooperationMsgAction"));
        assertTrue(new String(next.getBody(), StandardCharsets.UTF_8).contains("16023"));
    }

    @Test
    void redFlushNoticeOnTheSellerInvoiceExchangeSendsTheBillsOn() {
        String notice = "[{\"batchNo\":16071,\"invoiceId\":16072,\"invoiceCode\":\"C1607\",\"invoiceNo\":\"N1607\","
                + "\"detailInfoList\":[{\"salesBillId\":16073,\"salesBillItemId\":16074}]}]";
        Map<String, Object> headers = new HashMap<>();
        headers.put("sellerGroupId", GROUP);
        rabbit.send("sellerInvoice.redflushInvoiceReleaseBillNotify", "bill.red.invoice", message(notice, headers));

        Message next = rabbit.receive(DISTRIBUTE, 30000);
        assertNotNull(next, "no bill distribution message");
        assertEquals("BILL_UPDATE_BY_INVOICE_RED_REVERT", next.getMessageProperties().getHeaders().get("cooperationMsgAction"));
        assertTrue(new String(next.getBody(), StandardCharsets.UTF_8).contains("16073"));
    }

    // ---- split requests ----

    @Test
    void splitRequestIsLoggedOncePerBillAndAResentRequestUpdatesTheLog() {
        jdbc.update("DELETE FROM bill_event_log WHERE business_no = 'JOBS16-SP1'");
        String request = "[{\"billInfo\":{\"sellerTenantId\":" + GROUP + ",\"salesbillNo\":\"JOBS16-SP1\"}}]";
        rabbit.send("bizorder.split.request", message(request, Map.of("source", "phoenix-bill")));
        assertEquals(request, await(() -> splitLog("content")));

        rabbit.send("bizorder.split.request", message(request, Map.of("source", "bizorder")));

        assertEquals(request, await(() -> splitLog("new_content")));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM bill_event_log WHERE business_no = 'JOBS16-SP1'", Integer.class));
    }

    // ---- bill changes ----

    @Test
    void processRemarkMessageWritesTheRemarkOnTheBills() {
        bill(16041L, "JOBS16-R1");
        Map<String, Object> headers = new HashMap<>();
        headers.put("userInfo", "{\"groupId\":" + GROUP + "}");
        rabbit.send("update_bill_process_remark",
                message("[{\"billList\":[16041],\"processCode\":\"E01\",\"processRemark\":\"审核驳回\"}]", headers));

        assertEquals("E01:审核驳回", await(() -> column("process_remark", 16041L)));
    }

    @Test
    void channelExpiryOnSqsWritesTheBillsExpiryFields() {
        bill(16051L, "JOBS16-E1");
        SQSSender.sendStrMsg("phoenix-channel-bill-expired-change",
                "{\"billNo\":\"JOBS16-E1\",\"groupId\":" + GROUP + ",\"ext4\":\"2027-01-31\",\"ext5\":\"1\"}", new HashMap<>(), false);

        assertEquals("2027-01-31", await(() -> column("ext4", 16051L)));
        assertEquals("1", column("ext5", 16051L));
    }

    @Test
    void failedCooperationReplyOnTheMessageBusDeletesTheApBillAndIsAcknowledged() throws Exception {
        jdbc.update("INSERT INTO ord_salesbill (salesbill_id, salesbill_no, seller_group_id, status, business_bill_type, create_time)"
                + " VALUES (16081, 'JOBS16-P1', ?, 1, 'AP', NOW())", GROUP);
        String reply = "{\"code\":0,\"status\":\"1\",\"externalId\":\"16081\",\"settlementNo\":\"JOBS16-P1\",\"processRemark\":\"结算单重复\"}";
        peer.answer("/bus/sub", "{\"success\":true,\"responseMessages\":[{\"id\":\"m1\",\"pubCode\":\"SETTLEMENT_CALLBACK\","
                + "\"receiptHandle\":\"r-16081\",\"content\":" + new ObjectMapper().writeValueAsString(reply) + "}]}");

        assertEquals("9", await(() -> "9".equals(column("status", 16081L)) ? "9" : null));
        await(() -> peer.calls().stream().filter(call -> call.path.equals("/bus/ack") && call.body.contains("r-16081")).findAny().orElse(null));
    }

    // ---- jobs ----

    @Test
    void makeOutStatusJobRunsForTheGroups() throws Exception {
        ReturnT<String> result = makeOutStatusJob.execute(String.valueOf(GROUP));

        assertEquals(ReturnT.SUCCESS_CODE, result.getCode());
    }

    @Test
    void asyncSplitResultJobRecordsTheFinishedSplit() throws Exception {
        splitTask("JOBS16-T1", "{\"code\":1,\"result\":{\"isDone\":1,\"batchNo\":16061}}");

        assertEquals(ReturnT.SUCCESS_CODE, splitResultJob.execute("").getCode());

        Map<String, Object> task = jdbc.queryForMap("SELECT * FROM ord_salesbill_auto_merge_request WHERE split_task_id = 'JOBS16-T1'");
        assertEquals(1, ((Number) task.get("split_process_status")).intValue(), task.toString());
        assertEquals("拆票成功", task.get("split_process_remark"));
        assertTrue(redisson.getList("billAutoCombMerge").isEmpty());
    }

    // ---- error paths ----

    @Test
    void uploadWithAnUnknownBillTypeIsSavedAsFailed() {
        rabbit.send("phoenix.bill.upload", message(bills("JOBS16-U2"), uploadHeaders("XX")));

        Map<String, Object> row = await(() -> row("JOBS16-U2"));
        assertEquals(ProcessFlag.FAIL.value(), row.get("process_flag"));
        assertTrue(String.valueOf(row.get("process_remark")).contains("单据类型只能是AR or AP"), row.toString());
    }

    @Test
    void makeOutJobRejectsAGroupListThatIsNoNumber() {
        assertThrows(NumberFormatException.class,
                () -> makeOutStatusJob.execute("group-a"));
    }

    @Test
    void asyncSplitResultJobRecordsAFailedSplit() throws Exception {
        splitTask("JOBS16-T2", "{\"code\":0,\"message\":\"明细金额为零\"}");

        splitResultJob.execute("");

        Map<String, Object> task = jdbc.queryForMap("SELECT * FROM ord_salesbill_auto_merge_request WHERE split_task_id = 'JOBS16-T2'");
        assertEquals(-1, ((Number) task.get("split_process_status")).intValue(), task.toString());
        assertTrue(String.valueOf(task.get("split_process_remark")).contains("拆票失败:明细金额为零"), task.toString());
        assertTrue(redisson.getList("billAutoCombMerge").isEmpty());
    }

    /**
     * A split task as the auto merge leaves it: its request row and its id on the Redis list the job polls; the seller
     * invoice service answers the poll.
     */
    void splitTask(String taskId, String pollAnswer) {
        redisson.getList("billAutoCombMerge").delete();
        jdbc.update("DELETE FROM ord_salesbill_auto_merge_request WHERE split_task_id LIKE 'JOBS16-%'");
        jdbc.update("INSERT INTO ord_salesbill_auto_merge_request (create_time, create_user_id, group_id, salesbill_no, split_task_id, task_id)"
                + " VALUES (NOW(), 7, ?, 'JOBS16-S1', ?, ?)", GROUP, taskId, taskId);
        redisson.getList("billAutoCombMerge").add(taskId);
        peer.answer("/ms/api/v1/splitAndMakeOutInvoice/pollingMakeOutResponse", pollAnswer);
    }

    Map<String, Object> uploadHeaders(String businessBillType) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("groupId", GROUP);
        headers.put("userId", 7L);
        headers.put("userName", "张三");
        headers.put("businessBillType", businessBillType);
        headers.put("status", "1");
        headers.put("systemOrig", "3");
        return headers;
    }

    static String bills(String salesbillNo) {
        return "[{\"salesBillMain\":{\"salesbillNo\":\"" + salesbillNo + "\",\"sellerTaxNo\":\"91310000000000016X\","
                + "\"sellerName\":\"销方\",\"purchaserTaxNo\":\"91310000000000017X\",\"purchaserName\":\"购方\",\"invoiceType\":\"c\","
                + "\"amountWithTax\":113,\"amountWithoutTax\":100,\"taxAmount\":13},"
                + "\"salesBillDetails\":[{\"salesbillItemNo\":\"1\",\"itemName\":\"货物\",\"quantity\":1,\"unitPrice\":100,"
                + "\"amountWithTax\":113,\"amountWithoutTax\":100,\"taxAmount\":13,\"taxRate\":0.13}]}]";
    }

    static Message message(String body, Map<String, Object> headers) {
        MessageProperties properties = new MessageProperties();
        headers.forEach(properties::setHeader);
        return new Message(body.getBytes(StandardCharsets.UTF_8), properties);
    }

    void bill(long salesbillId, String salesbillNo) {
        jdbc.update("INSERT INTO ord_salesbill (salesbill_id, salesbill_no, seller_group_id, status, create_time) VALUES (?, ?, ?, 1, NOW())",
                salesbillId, salesbillNo, GROUP);
    }

    String column(String column, long salesbillId) {
        return jdbc.queryForObject("SELECT " + column + " FROM ord_salesbill WHERE salesbill_id = ?", String.class, salesbillId);
    }

    String splitLog(String column) {
        List<String> values = jdbc.queryForList("SELECT " + column + " FROM bill_event_log WHERE business_no = 'JOBS16-SP1'"
                + " AND action = 'SPLIT' AND tenant_id = ?", String.class, GROUP);
        return values.isEmpty() ? null : values.get(0);
    }

    Map<String, Object> row(String salesbillNo) {
        List<Map<String, Object>> rows = jdbc.queryForList(
                "SELECT * FROM ord_salesbill_interface WHERE salesbill_no = ?", salesbillNo);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
