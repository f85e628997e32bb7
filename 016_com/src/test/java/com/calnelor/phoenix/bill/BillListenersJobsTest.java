/*
 * Runs the bill service's queue listeners, SQS consumers, merge helpers and scheduled job handlers
 * end to end against live brokers, Redis, the database, object storage and a stubbed HTTP peer.
 * Each test seeds rows tagged with a `JOBS16-` number or an id in 16000–16999 under group 1601,
 * and primes the peer with canned answers. It then sends a message, calls a job handler or invokes
 * a bean directly. Because processing is asynchronous, results are checked by polling a database
 * column, a Redis key, a stored blob, the peer's recorded calls or the distribution queue until
 * the expected value appears. `clear()` must run before each test: it resets the peer, removes
 * earlier test rows and stops the distribution listener. That last step leaves any message
 * forwarded for distribution on its queue, where `assertDistributed` can read it.
 */
package com.calnelor.phoenix.bill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Marked;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.KMeansCluster;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.Point;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillInfo;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillMergeDto;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.function.NegativeAmountToInnerDiscountMerger;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.function.NegativeItemToOuterDiscountMerge;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.function.NegativeOffsetMerger;
import com.calnelor.phoenix.bill.core.enums.ProcessFlag;
import com.calnelor.phoenix.bill.core.service.CooperationService;
import com.calnelor.phoenix.bill.infrastructure.job.GetAsyncSplitResultJob;
import com.calnelor.phoenix.bill.infrastructure.job.MakeOutStatusUpdateJob;
import com.calnelor.phoenix.bill.listeners.rabbitmq.AbandonInvoiceRabitListener;
import com.calnelor.phoenix.bill.listeners.rabbitmq.InvoiceCompleteListener;
import com.calnelor.phoenix.bill.listeners.rabbitmq.RedInvoiceListener;
import com.calnelor.phoenix.bill.rabbitmq.salesbill.CooperationSalesBillVoidAuditRabListener;
import com.calnelor.phoenix.sqs.SQSSender;
import com.calnelor.receipt.dto.config.SourceDto;
import com.calnelor.receipt.dto.config.merge.NegativeToInnerDiscountMergeConfig;
import com.calnelor.xplat.aws.sqs.SqsService;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.executor.XxlJobExecutor;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.jclouds.blobstore.domain.StorageMetadata;
import org.jclouds.blobstore.options.ListContainerOptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.redisson.api.RedissonClient;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.rabbit.listener.AbstractMessageListenerContainer;
import org.springframework.amqp.rabbit.listener.RabbitListenerEndpointRegistry;
import org.springframework.amqp.rabbit.listener.adapter.HandlerAdapter;
import org.springframework.amqp.rabbit.listener.adapter.MessagingMessageListenerAdapter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.messaging.handler.annotation.support.DefaultMessageHandlerMethodFactory;
import org.springframework.test.util.ReflectionTestUtils;
import software.amazon.awssdk.services.sqs.SqsClient;
import software.amazon.awssdk.services.sqs.model.PurgeQueueRequest;
import software.amazon.awssdk.services.sqs.model.ReceiveMessageRequest;

/**
 * The bill service's queue listeners and job handlers as BillServiceApplication starts them (hosts as in
 * {@link BillServiceHosts}): a message is put on the queue or exchange its senders use, and the bill rows, the
 * next message or the Redis marker it leaves are read back; job handlers are called as the xxl-job admin calls them.
 */
class BillListenersJobsTest extends BillServiceHosts {

    /**
     * Seller group carried by every seeded bill, header and user JSON. `clear()` deletes
     * `ord_salesbill` rows by this group, so rows written under any other group survive between
     * tests.
     */
    static final long GROUP = 1601L;
    /**
     * Queue the listeners forward bills to for distribution. `clear()` stops its consumer so tests
     * can receive from it themselves; only one test restarts the consumer.
     */
    static final String DISTRIBUTE = "phoenix-bill-send-distribute";
    /**
     * User JSON sent as the user of REST calls and inside some request bodies. Its groupId and
     * tenantId both equal `GROUP`, so the service resolves the same tenant the seeded rows use.
     */
    static final String USER_1601 = "{\"groupId\":1601,\"userId\":7,\"userName\":\"张三\",\"sysUserId\":7,"
            + "\"sysUserName\":\"张三\",\"tenantId\":1601}";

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
    /**
     * Used to seed and inspect the Redis lists, maps and counters that the split-result jobs and
     * the red-letter listener keep.
     */
    @Autowired
    RedissonClient redisson;
    @Autowired
    NegativeAmountToInnerDiscountMerger negativeToInnerDiscount;
    @Autowired
    NegativeOffsetMerger negativeOffset;
    @Autowired
    NegativeItemToOuterDiscountMerge negativeItemToOuterDiscount;
    /**
     * The three listener beans below are called directly, on the test thread, to check what they
     * leave in the user holder afterwards.
     */
    @Autowired
    AbandonInvoiceRabitListener abandonListener;
    @Autowired
    RedInvoiceListener redInvoiceListener;
    @Autowired
    InvoiceCompleteListener invoiceCompleteListener;
    /**
     * Thread-bound user holder; after a listener returns on this thread, `get()` must give null.
     */
    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * Runs before every test, so each one starts with no earlier canned answers, no leftover
     * `JOBS16` rows and an empty, unconsumed distribution queue.
     */
    @BeforeEach
    void clear() {
        // Reset comes before the answers below, so the counts some tests take of `peer.calls()`
        // cover only the current test.
        peer.reset();
        // No tenant is on the new merge rule modes (seller config).
        peer.answer("/ms/api/v1/config/queryTenantsByNewMergeRuleMode", "{\"code\":1,\"result\":[]}");
        // nor a system rule (e.g. reissue) for the group.
        peer.answer("/ms/api/v1/config/getOptimalMatchConfig", "{\"code\":1}");
        // Login answer with a token, for any client of the service that logs in before calling the
        // peer.
        peer.answer("/api/client/login", "{\"code\":1,\"data\":\"token-1601\"}");
        // Uploaded bills land in the interface table and the item table with generated ids, so
        // those rows are removed by bill number. Hand-seeded items are removed by the reserved id
        // range.
        jdbc.update("DELETE FROM ord_salesbill_interface WHERE salesbill_no LIKE 'JOBS16-%'");
        jdbc.update("DELETE FROM ord_salesbill_item WHERE salesbill_id BETWEEN 16000 AND 16999");
        jdbc.update("DELETE FROM ord_salesbill_item WHERE salesbill_no LIKE 'JOBS16-%'");
        jdbc.update("DELETE FROM ord_salesbill WHERE seller_group_id = ?", GROUP);
        // Red-letter links carry no group column here, so they are removed by the same reserved id
        // range the tests use.
        jdbc.update("DELETE FROM red_letter_bill_match WHERE id BETWEEN 16000 AND 16999");
        // The bill distribution listener is held, so the messages the listeners send on are read here.
        for (var container : listeners.getListenerContainers()) {
            // `getListenerContainers()` gives the generic container type; the cast is needed to
            // read its queue names. Any container that names `DISTRIBUTE` among its queues is
            // stopped.
            if (List.of(((AbstractMessageListenerContainer) container).getQueueNames()).contains(DISTRIBUTE)) {
                container.stop();
            }
        }
        // Purged after the consumer stops, so messages left by an earlier test are gone and
        // nothing takes the next ones off before `assertDistributed` reads them.
        admin.purgeQueue(DISTRIBUTE, false);
    }

    // ---- bill upload and import ----

    @Test
    void uploadMessageSavesTheBillsOfTheUpload() {
        // The bill array is the body; group, user, bill type, status and system origin travel as
        // AMQP headers built by `uploadHeaders`.
        rabbit.send("phoenix.bill.upload", message(bills("JOBS16-U1"), uploadHeaders("AR")));

        // `row` returns null until the interface row exists, so `await` keeps polling until the
        // upload has been saved.
        Map<String, Object> row = await(() -> row("JOBS16-U1"));
        assertEquals(GROUP, ((Number) row.get("seller_group_id")).longValue(), row.toString());
    }

    @Test
    void importMessageSavesTheBillsAndSendsTheImportNoticeOnTheLastRows() {
        // Same headers as an upload, plus the import batch fields. `currentRows` equals `fileRows`
        // (1 of 1), so this message holds the last rows of the file.
        Map<String, Object> headers = uploadHeaders("AR");
        headers.put("importBatchNo", "1601001");
        headers.put("fileOriginName", "bills.xlsx");
        headers.put("currentRows", 1);
        headers.put("fileRows", 1);
        rabbit.send("phoenix.bill.import", message(bills("JOBS16-I1"), headers));

        Map<String, Object> row = await(() -> row("JOBS16-I1"));
        // The batch number is sent as the string "1601001" but read back as a number, which shows
        // the listener stores it in the numeric `import_batch_no` column.
        assertEquals(1601001L, ((Number) row.get("import_batch_no")).longValue(), row.toString());
    }

    @Test
    void billOfTheUploadIsAbandoned() throws Exception {
        // Primes the peer with everything an upload of `knownBill` asks for, so the bill gets past
        // its company and config look-ups and is saved as a real bill.
        knownCompanies();
        rabbit.send("phoenix.bill.upload", message("[" + knownBill("JOBS16-U4") + "]", uploadHeaders("AR")));
        // Waits until the bill's items are saved and takes the bill id from them; the abandon call
        // below needs that id.
        Long id = uploaded("JOBS16-U4");
        // The user works in org 1; no pre-invoice holds the bill.
        peer.answer("/ms/api/v1/infrastructure/user-center/" + GROUP + "/user/7", "{\"code\":\"1\",\"result\":"
                + "{\"userCode\":\"U7\",\"currentOrgs\":[{\"orgId\":1,\"companyId\":1626}]}}");
        peer.answer("/ms/api/v1/preInvoice/checkPreInvoicesBeforeDelAndNoDeleteResponse", "{\"code\":1,\"result\":"
                + "{\"batchNos\":[],\"noDeleteBillIds\":[],\"unUpdateReason\":{}}}");

        // Abandons the single bill in `includes` (no select-all, no conditions), with
        // `confirmFlag` set and the user JSON both in the body and as the caller.
        JsonNode reply = call(HttpMethod.POST, MS + "/billOperation/abandonBill?role=AR", "{\"isAllSelected\":false,\"mode\":1,"
                + "\"includes\":[" + id + "],\"conditions\":{},\"confirmFlag\":true,\"userInfo\":" + USER_1601 + "}", USER_1601);

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // Status 0 on the bill row means the abandon was written, not just acknowledged in the
        // reply.
        assertEquals(0, jdbc.queryForObject("SELECT status FROM ord_salesbill WHERE salesbill_id = ?", Integer.class, id));
    }

    @Test
    void billOfTheUploadIsSubmittedForAudit() throws Exception {
        clearBills(GROUP);
        knownCompanies();
        // The audit message pairs the bill's contract numbers (ext8) with their amounts (ext9).
        rabbit.send("phoenix.bill.upload", message("[" + knownBill("JOBS16-U5").replace("\"invoiceType\"",
                "\"ext8\":\"C1\",\"ext9\":\"113\",\"invoiceType\"") + "]", uploadHeaders("AR")));
        Long id = uploaded("JOBS16-U5");
        index(id);
        peer.answer("/ms/api/v1/infrastructure/user-center/" + GROUP + "/user/7", "{\"code\":\"1\",\"result\":"
                + "{\"userCode\":\"U7\",\"currentOrgs\":[{\"orgId\":1,\"companyId\":1626}]}}");
        peer.answer("/attachment/query", "{\"code\":1,\"result\":[]}");

        // `submitType` S submits the single included bill for audit; `total` is 1 to match
        // `includes`.
        JsonNode reply = call(HttpMethod.POST, MS + "/billOperation/submitOrCancelAuditBill", "{\"submitType\":\"S\","
                + "\"isAllSelected\":false,\"total\":1,\"includes\":[" + id + "],\"conditions\":{}}", USER_1601);

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // `audit_status` 2 is the state the submit leaves the bill in.
        assertEquals(2, jdbc.queryForObject("SELECT audit_status FROM ord_salesbill WHERE salesbill_id = ?", Integer.class, id));
    }

    @Test
    void billOfTheUploadUnderACooperationRuleIsConfirmed() throws Exception {
        clearBills(GROUP);
        knownCompanies();
        // The buyer of 91310000000000028X cooperates with the group; the seller uploads and confirms first.
        peer.answer("/ms/api/v1/infrastructure/user-center/" + GROUP + "/company/taxNo/91310000000000028X", "{\"code\":\"1\","
                + "\"result\":{\"companyId\":1628,\"companyName\":\"购方\",\"taxNum\":\"91310000000000028X\"}}");
        // Answered after `knownCompanies`, which answers the same root path with an empty rule
        // list. This rule, seller `GROUP` with AR uploads, is the one in force when the upload
        // looks up cooperation.
        peer.answer("/", "{\"code\":1,\"result\":[{\"sellerTenantId\":" + GROUP + ",\"purchaserTenantId\":0,"
                + "\"bsRuleTypeModelList\":[{\"businessUploadPartType\":\"AR\",\"businessType\":\"\"}]}]}");
        // Swaps the purchaser tax number for the cooperating buyer answered above;
        // `knownCompanies` answers 27X, not 28X.
        rabbit.send("phoenix.bill.upload", message("[" + knownBill("JOBS16-U6").replace("91310000000000027X",
                "91310000000000028X") + "]", uploadHeaders("AR")));
        Long id = uploaded("JOBS16-U6");
        index(id);

        JsonNode reply = call(HttpMethod.POST, MS + "/confirm/confirmBillByCondition?role=AR", "{\"isAllSelected\":false,"
                + "\"total\":1,\"includes\":[" + id + "],\"conditions\":{}}", USER_1601);

        // The reply message reports the count of bills confirmed; one bill was included.
        assertEquals("确认成功1条", reply.get("message").asText(), reply.toString());
        // Confirmed by the seller, the bill waits for the buyer's confirm.
        assertEquals(Map.of("upload_confirm_flag", 3, "receive_confirm_flag", 1), jdbc.queryForMap("SELECT upload_confirm_flag,"
                + " receive_confirm_flag FROM ord_salesbill WHERE salesbill_id = ?", id));
    }

    @Test
    void importResultCountsTheSavedAndTheFailedRowsOfTheImport() throws Exception {
        knownCompanies();
        Map<String, Object> headers = uploadHeaders("AR");
        // A two-row file sent in one message, so `currentRows` equals `fileRows` and the import
        // result can be counted right after.
        headers.putAll(Map.of("importBatchNo", "1601002", "fileOriginName", "bills.xlsx", "currentRows", 2, "fileRows", 2));
        // The second bill has no buyer name.
        rabbit.send("phoenix.bill.import", message("[" + knownBill("JOBS16-I2") + "," + knownBill("JOBS16-I3").replace("购方", "")
                + "]", headers));
        // The second bill's interface row is written even though it fails, so waiting for it means
        // both rows have been processed.
        await(() -> row("JOBS16-I3"));

        JsonNode reply = call(HttpMethod.GET, MS + "/bill-import/result?importBatchNo=1601002", null, USER_1601);

        // One row saved, one failed, as the missing buyer name predicts.
        assertEquals("{\"success\":1,\"fail\":1}", reply.get("result").toString());
    }

    // ---- invoices made out, abandoned ----

    @Test
    void makeOutNoticeOnTheSellerInvoiceExchangeMarksTheNoticeAndSendsTheBillsOn() {
        // batchNo, invoiceId, invoiceCode and invoiceNo of this notice make up the Redis marker
        // name checked below. For example 16011, 16012, C1601 and N1601 give
        // `task:seller:bill:issue:16011_16012_C1601_N1601`.
        String notice = "[{\"batchNo\":16011,\"invoiceId\":16012,\"invoiceCode\":\"C1601\",\"invoiceNo\":\"N1601\",\"cooperationFlag\":0,"
                + "\"detailInfoList\":[{\"salesBillId\":16013,\"salesBillItemId\":16014}]}]";
        // The marker and the fill-back lock of bill 16013 are deleted first. Otherwise a run that
        // left them behind could make the listener pass this notice over, and the `hasKey` check
        // below would prove nothing.
        redis.delete(List.of("task:seller:bill:issue:16011_16012_C1601_N1601", "fill_back_bill_redis_lock_16013"));
        Map<String, Object> headers = new HashMap<>();
        headers.put("sellerGroupId", GROUP);
        // Sent to the exchange with its routing key, as the invoice side sends it, not straight to
        // a queue.
        rabbit.send("sellerInvoice.makeOutInvoiceNotify", "makeOutInvoiceNotice", message(notice, headers));

        // The bill id of the detail must reach the distribution queue with the action for an
        // issued invoice.
        assertDistributed("BILL_UPDATE_BY_INVOICE_ISSUE", "16013");
        // Once processed, the notice leaves its marker key in Redis.
        assertTrue(Boolean.TRUE.equals(redis.hasKey("task:seller:bill:issue:16011_16012_C1601_N1601")));
    }

    @Test
    void abandonNoticeOnTheSellerInvoiceExchangeSendsTheBillsOn() {
        // Same notice shape as a make-out notice, on the abandon routing key. No `cooperationFlag`
        // is given.
        String notice = "[{\"batchNo\":16021,\"invoiceId\":16022,\"invoiceCode\":\"C1602\",\"invoiceNo\":\"N1602\","
                + "\"detailInfoList\":[{\"salesBillId\":16023,\"salesBillItemId\":16024}]}]";
        Map<String, Object> headers = new HashMap<>();
        headers.put("sellerGroupId", GROUP);
        rabbit.send("sellerInvoice.abandonInvoiceReleaseBillNotify", "bill.abandon.invoice", message(notice, headers));

        // Bill 16023 is forwarded with the abandon action. No bill row is seeded, so only the
        // forwarding is checked.
        assertDistributed("BILL_UPDATE_BY_INVOICE_ABANDON", "16023");
    }

    @Test
    void abandonRedFlushAndIssueNoticesLeaveNoGroupOnTheirThreadForTheNextMessage() {
        String notice = "[{\"batchNo\":16021,\"invoiceId\":16022,\"invoiceCode\":\"C1602\",\"invoiceNo\":\"N1602\","
                + "\"detailInfoList\":[{\"salesBillId\":16023,\"salesBillItemId\":16024}]}]";
        Map<String, Object> headers = new HashMap<>();
        headers.put("sellerGroupId", GROUP);
        // Called directly rather than through the broker, so the listener runs on the test thread
        // and any user it binds there would still be visible to `userInfoHolder`.
        abandonListener.handleMsg(message(notice, headers));
        assertNull(userInfoHolder.get());

        // An empty array is enough: the check is only that the listener clears the user it set
        // from the `sellerGroupId` header.
        redInvoiceListener.handleMsg(message("[]", headers));
        assertNull(userInfoHolder.get());

        invoiceCompleteListener.handleMsg(message("[]", headers));
        assertNull(userInfoHolder.get());
    }

    @Test
    void redFlushNoticeOnTheSellerInvoiceExchangeSendsTheBillsOn() {
        String notice = "[{\"batchNo\":16071,\"invoiceId\":16072,\"invoiceCode\":\"C1607\",\"invoiceNo\":\"N1607\","
                + "\"detailInfoList\":[{\"salesBillId\":16073,\"salesBillItemId\":16074}]}]";
        Map<String, Object> headers = new HashMap<>();
        headers.put("sellerGroupId", GROUP);
        rabbit.send("sellerInvoice.redflushInvoiceReleaseBillNotify", "bill.red.invoice", message(notice, headers));

        assertDistributed("BILL_UPDATE_BY_INVOICE_RED_REVERT", "16073");
    }

    @Test
    void aRedFlushNoticeWhoseNotUsingBillReleaseFailedIsTakenAgainWhenSentAgain() {
        // The marker of this notice ends in its operation type, so it is deleted under that full
        // name before the notice is sent.
        redis.delete("task:seller:bill:issue:16291_16292_C1629_N1629_HC_INVOICE");
        // The invoice service does not answer the red invoice's look-up, so each release fails.
        String notice = "[{\"batchNo\":16291,\"invoiceId\":16292,\"invoiceCode\":\"C1629\",\"invoiceNo\":\"N1629\",\"writeBackMethod\":1,"
                + "\"operationType\":\"HC_INVOICE\",\"detailInfoList\":[{\"salesBillId\":16293,\"salesBillItemId\":16294}]}]";
        Map<String, Object> headers = new HashMap<>();
        headers.put("sellerGroupId", GROUP);
        // Each send must still forward the bill for distribution, whether or not the release
        // behind it worked.
        for (int sent = 0; sent < 2; sent++) {
            rabbit.send("sellerInvoice.redflushInvoiceReleaseBillNotify", "bill.red.invoice", message(notice, headers));
            assertDistributed("BILL_UPDATE_BY_INVOICE_RED_REVERT", "16293");
        }

        // Two look-ups, one per send, show that the second message was processed again rather than
        // skipped by a marker left by the failed first one.
        assertEquals(2, peer.calls().stream().filter(call -> call.path.endsWith("/getSellerInvoice")).count());
    }

    // ---- split requests ----

    @Test
    void splitRequestIsLoggedOncePerBillAndAResentRequestUpdatesTheLog() {
        // The log row of this bill number is removed first, since `clear()` does not touch
        // `bill_event_log`.
        jdbc.update("DELETE FROM bill_event_log WHERE business_no = 'JOBS16-SP1'");
        String request = "[{\"billInfo\":{\"sellerTenantId\":" + GROUP + ",\"salesbillNo\":\"JOBS16-SP1\"}}]";
        // Sent with source `phoenix-bill`, the request is written to the `content` column of a new
        // SPLIT log row of the group.
        rabbit.send("bizorder.split.request", message(request, Map.of("source", "phoenix-bill")));
        assertEquals(request, await(() -> splitLog("content")));

        // The same request sent again with source `bizorder` must update that row's `new_content`
        // rather than insert a second row.
        rabbit.send("bizorder.split.request", message(request, Map.of("source", "bizorder")));

        assertEquals(request, await(() -> splitLog("new_content")));
        // Still one row for the bill number after both messages.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM bill_event_log WHERE business_no = 'JOBS16-SP1'", Integer.class));
    }

    // ---- bill changes ----

    @Test
    void processRemarkMessageWritesTheRemarkOnTheBills() {
        bill(16041L, "JOBS16-R1");
        Map<String, Object> headers = new HashMap<>();
        // This listener reads the group from a `userInfo` header holding JSON, not from a
        // `groupId` header.
        headers.put("userInfo", "{\"groupId\":" + GROUP + "}");
        rabbit.send("update_bill_process_remark",
                message("[{\"billList\":[16041],\"processCode\":\"E01\",\"processRemark\":\"审核驳回\"}]", headers));

        // Code and remark are stored together, code first, as `E01:` followed by the remark text.
        assertEquals("E01:审核驳回", await(() -> column("process_remark", 16041L)));
    }

    @Test
    void channelExpiryOnSqsWritesTheBillsExpiryFields() {
        bill(16051L, "JOBS16-E1");
        // Same kind of change carried over SQS. The queue is named by its bare name, and the bill
        // is found by number and group, not by id.
        SQSSender.sendStrMsg("phoenix-channel-bill-expired-change",
                "{\"billNo\":\"JOBS16-E1\",\"groupId\":" + GROUP + ",\"ext4\":\"2027-01-31\",\"ext5\":\"1\"}", new HashMap<>(), false);

        // ext5 is read without polling, since both fields are written by the same update ext4 was
        // awaited on.
        assertEquals("2027-01-31", await(() -> column("ext4", 16051L)));
        assertEquals("1", column("ext5", 16051L));
    }

    @Test
    void failedCooperationReplyOnTheMessageBusDeletesTheApBillAndIsAcknowledged() throws Exception {
        // An AP bill in status 1 whose id and number match the `externalId` and `settlementNo` of
        // the reply below.
        jdbc.update("INSERT INTO ord_salesbill (salesbill_id, salesbill_no, seller_group_id, status, business_bill_type, create_time)"
                + " VALUES (16081, 'JOBS16-P1', ?, 1, 'AP', NOW())", GROUP);
        // `code` 0 and a process remark make this a failed reply for the settlement.
        String reply = "{\"code\":0,\"status\":\"1\",\"externalId\":\"16081\",\"settlementNo\":\"JOBS16-P1\",\"processRemark\":\"结算单重复\"}";
        // The reply is embedded as a JSON string in `content`. `writeValueAsString` of a String
        // quotes and escapes it, so the message-bus answer stays valid JSON.
        peer.answer("/bus/sub", "{\"success\":true,\"responseMessages\":[{\"id\":\"m1\",\"pubCode\":\"SETTLEMENT_CALLBACK\","
                + "\"receiptHandle\":\"r-16081\",\"content\":" + new ObjectMapper().writeValueAsString(reply) + "}]}");

        // The supplier gives "9" only once the status column reads 9, so `await` waits for the
        // update instead of matching the current status 1.
        assertEquals("9", await(() -> "9".equals(column("status", 16081L)) ? "9" : null));
        // The message must be acknowledged on the bus with its receipt handle `r-16081` once
        // handled.
        await(() -> peer.calls().stream().filter(call -> call.path.equals("/bus/ack") && call.body.contains("r-16081")).findAny().orElse(null));
    }

    // ---- red letters, receipts, pre-invoices ----

    @Test
    void redLetterConfirmationWritesTheInvoiceBackOnTheBillAndItsLink() {
        // The bill starts not made out (0), linked to red letter RL1 in link status 1.
        bill(16101L, "JOBS16-RL1", 0);
        redLetterLink(16102L, 16101L, "JOBS16-RL1", 1);
        // The listener calls the pre-invoice abandon endpoint during the write-back, so it gets a
        // success answer.
        peer.answer("/ms/api/v1/pre-invoice/abandonOrDelPreInvoice", "{\"code\":1}");
        Map<String, Object> headers = new HashMap<>();
        headers.put("sellerGroupId", GROUP);
        rabbit.send("bill.backfill.red.letter.confirmation", message("{\"redLetterNumber\":\"JOBS16-RL1\",\"grossAmount\":113,"
                + "\"netAmount\":100,\"taxAmount\":13,\"redInvoiceId\":16109,\"redInvoiceNumber\":\"R1609\",\"redInvoiceCode\":\"C1609\"}", headers));

        // `invoice_id` on the link changes only when the confirmation is written, so it is the
        // value polled; the bill columns are read once it appears.
        assertEquals("16109", await(() -> jdbc.queryForObject("SELECT invoice_id FROM red_letter_bill_match WHERE id = 16102", String.class)));
        // Made out (2) with the full 113.00 recorded, equal to the confirmation's `grossAmount`
        // and the bill total.
        assertEquals("2", column("makeout_status", 16101L));
        assertEquals("113.00", column("already_make_amount_with_tax", 16101L));
    }

    @Test
    void redLetterInvalidNoticeUnlinksTheBills() {
        // The link starts in status 2; the red letter number travels in a header, and the body is
        // an empty object.
        redLetterLink(16111L, 16110L, "JOBS16-RL2", 2);
        Map<String, Object> headers = new HashMap<>();
        headers.put("sellerGroupId", GROUP);
        headers.put("redLetterNumber", "JOBS16-RL2");
        rabbit.send("red.confirm.cancel.bill.queue", message("{}", headers));

        // Polls until the link status reads 0, meaning it was unlinked.
        assertEquals("0", await(() -> {
            String status = jdbc.queryForObject("SELECT status FROM red_letter_bill_match WHERE id = 16111", String.class);
            return "0".equals(status) ? status : null;
        }));
    }

    @Test
    void receiptVoidReleasesTheBillsAndTheirItems() {
        // A bill fully made out (status 2, 113.00 made) with one item in status 3, released by the
        // void of receipt 16123.
        bill(16121L, "JOBS16-V1", 2);
        item(16122L, 16121L, 3);
        rabbit.send("bill.receipt.void", message("[{\"salesbillId\":16121,\"receiptId\":16123,\"receiptNo\":\"NO1612\","
                + "\"receiptCode\":\"RC1612\"}]", Map.of("groupId", GROUP)));

        // Polls until makeout_status leaves 2 for 0, then checks that the made-out amount was
        // cleared and the item went back to status 1.
        assertEquals("0", await(() -> "0".equals(column("makeout_status", 16121L)) ? "0" : null));
        assertEquals("0.00", column("already_make_amount_with_tax", 16121L));
        assertEquals(1, jdbc.queryForObject("SELECT status FROM ord_salesbill_item WHERE salesbill_item_id = 16122", Integer.class));
    }

    @Test
    void deletedPreInvoiceGivesTheReleasedAmountBackAsANewItem() {
        // Bill and item of 113.00; the deleted pre-invoice gives back 33.90 of the item.
        bill(16131L, "JOBS16-D1", 1);
        item(16132L, 16131L, 2);
        rabbit.send("delete_pre_revert_bill", message("{\"detailInfoList\":[{\"salesBillId\":16131,\"salesBillItemId\":16132,"
                + "\"amountWithTax\":33.90,\"amountWithoutTax\":30,\"taxAmount\":3.90}]}", Map.of()));

        // The given-back amount becomes a separate item of the bill. It is found as the one item
        // that is not 16132, and polled until it exists.
        assertEquals("33.90", await(() -> {
            List<String> split = jdbc.queryForList("SELECT amount_with_tax FROM ord_salesbill_item WHERE salesbill_id = 16131"
                    + " AND salesbill_item_id <> 16132", String.class);
            return split.isEmpty() ? null : split.get(0);
        }));
        // The released item keeps the rest; it is written after the new one.
        assertEquals("79.10", await(() -> Optional.ofNullable(jdbc.queryForObject("SELECT amount_with_tax FROM ord_salesbill_item"
                + " WHERE salesbill_item_id = 16132", String.class)).filter("79.10"::equals).orElse(null)));
    }

    @Test
    void deletedPreInvoiceOfTheWholeItemLeavesTheItemEmptyAndOutOfItsBatch() {
        // Here the whole 113.00 of the item is given back, not a part of it.
        bill(16133L, "JOBS16-D2", 1);
        item(16134L, 16133L, 2);
        rabbit.send("delete_pre_revert_bill", message("{\"detailInfoList\":[{\"salesBillId\":16133,\"salesBillItemId\":16134,"
                + "\"amountWithTax\":113.00,\"amountWithoutTax\":100,\"taxAmount\":13.00}]}", Map.of()));

        // Instead of a split, the item goes to status 0.
        assertEquals("0", await(() -> Optional.ofNullable(jdbc.queryForObject("SELECT status FROM ord_salesbill_item"
                + " WHERE salesbill_item_id = 16134", String.class)).filter("0"::equals).orElse(null)));
        // Compared with `compareTo`, so 0, 0.00 or any scale of zero passes.
        assertEquals(0, BigDecimal.ZERO.compareTo(jdbc.queryForObject("SELECT amount_with_tax FROM ord_salesbill_item"
                + " WHERE salesbill_item_id = 16134", BigDecimal.class)));
    }

    // ---- cooperation with the purchaser side (RabbitMQ and SQS) ----

    @Test
    void cooperationBillSyncSendsTheBillOnForDistribution() {
        // The same action, with the same queue name, is tested first over RabbitMQ and then over
        // SQS. Each time the bill id in the body must reach the distribution queue.
        apBill(16161L, "JOBS16-S1");
        rabbit.send("ant-phx-settlement-sync", message(syncBill(16161L, "JOBS16-S1"), Map.of()));
        assertDistributed("BILL_UPDATE_BY_COOP", "16161");

        apBill(16162L, "JOBS16-S2");
        // SQS headers are strings, so the group is sent as text. The RabbitMQ send above carries
        // no headers at all.
        SQSSender.sendStrMsg("ant-phx-settlement-sync", syncBill(16162L, "JOBS16-S2"), new HashMap<>(Map.of("sellerGroupId", String.valueOf(GROUP))), false);
        assertDistributed("BILL_UPDATE_BY_COOP", "16162");
    }

    @Test
    void cooperationAbandonResultIsFedBackOnTheBus() {
        apBill(16163L, "JOBS16-A1");
        // The bus's high-priority SQS queue is purged first, so `sqsMessage` reads the feedback of
        // this test.
        String queue = purgedSqsQueue("it-bus-priority-high");
        // processFlag 1 is sent over RabbitMQ, then processFlag 0 with another remark over SQS.
        // Each must produce a bus message, the second one containing its own remark.
        rabbit.send("ant-phx-settement-abandon-result", message("[{\"settlementNo\":\"JOBS16-A1\",\"processFlag\":1,"
                + "\"processRemark\":\"作废成功\",\"reason\":\"重复\"}]", Map.of("operationType", "0")));
        assertTrue(sqsMessage(queue).contains("JOBS16-A1"));

        SQSSender.sendStrMsg("ant-phx-settement-abandon-result", "[{\"settlementNo\":\"JOBS16-A1\",\"processFlag\":0,"
                + "\"processRemark\":\"已开票\",\"reason\":\"重复\"}]", new HashMap<>(Map.of("operationType", "0")), false);
        assertTrue(sqsMessage(queue).contains("已开票"));
    }

    @Test
    void cooperationInvalidAuditMarksTheBill() {
        apBill(16164L, "JOBS16-A2");
        // The RabbitMQ queue name uses underscores; the SQS send below uses hyphens.
        rabbit.send("ant_salesbill_audit_invalid", message("{\"salesbillNo\":\"JOBS16-A2\",\"businessBillType\":\"AP\","
                + "\"auditInvalidFlag\":1,\"auditInvalidReason\":\"重复\"}", Map.of()));
        assertEquals("1", await(() -> column("apply_invalid_flag", 16164L)));

        SQSSender.sendStrMsg("ant-salesbill-audit-invalid", "{\"salesbillNo\":\"JOBS16-A2\",\"businessBillType\":\"AP\","
                + "\"auditInvalidFlag\":2,\"auditInvalidReason\":\"驳回\"}", new HashMap<>(), false);
        // The column already reads 1, so the supplier gives a value only once it reads 2;
        // otherwise `await` would return at once.
        assertEquals("2", await(() -> "2".equals(column("apply_invalid_flag", 16164L)) ? "2" : null));
    }

    @Test
    void invalidAuditListenerOfTheOtherVersionTakesAMessageWithoutReplyTo() throws Exception {
        // The other version's listener (its package is out of this program's scan) on the adapter its container runs.
        CooperationSalesBillVoidAuditRabListener listener = new CooperationSalesBillVoidAuditRabListener();
        List<Object> applied = new ArrayList<>();
        // The collaborator is replaced with a JDK proxy of `CooperationService`. Every call to it
        // records its first argument and returns null, so `applied.size()` counts the calls that
        // reach the service.
        ReflectionTestUtils.setField(listener, "cooperationService", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CooperationService.class}, (proxy, method, args) -> {
                    applied.add(args[0]);
                    return null;
                }));
        Method handle = CooperationSalesBillVoidAuditRabListener.class.getMethod("handleMsg", Message.class);
        DefaultMessageHandlerMethodFactory factory = new DefaultMessageHandlerMethodFactory();
        // Initialises the factory's argument resolvers before a handler method is created from it,
        // so the `Message` parameter of `handleMsg` can be resolved.
        factory.afterPropertiesSet();
        // Wraps the listener and its method the way a container's adapter does. The message sent
        // below has no replyTo property.
        MessagingMessageListenerAdapter adapter = new MessagingMessageListenerAdapter(listener, handle, false, null);
        adapter.setHandlerAdapter(new HandlerAdapter(factory.createInvocableHandlerMethod(listener, handle)));

        // `execute` gives a live channel for `onMessage`, which takes one alongside the message.
        rabbit.execute(channel -> {
            adapter.onMessage(message("{\"salesbillNo\":\"JOBS16-A3\",\"businessBillType\":\"AP\",\"auditInvalidFlag\":1}",
                    Map.of()), channel);
            return null;
        });

        // The service was reached exactly once for the one message.
        assertEquals(1, applied.size());
    }

    @Test
    void drawnOutInvoiceIsMatchedToTheBillOfItsRemark() {
        bill(16171L, "JOBS16-M1", 0);
        // Seller 5 matches the `sellerId` of the drawn-out invoice, and the bill number matches
        // its `salesbillNo`.
        jdbc.update("UPDATE ord_salesbill SET seller_id = 5 WHERE salesbill_id = 16171");
        rabbit.send("phoenix-invoice-draw-out-update-bill-amount", message(drawnOut(16172L, "JOBS16-M1"), Map.of()));
        // The first invoice is sent over RabbitMQ and the second, with another id, over SQS. Each
        // must get a matched row that points at bill 16171.
        assertEquals("16171", await(() -> matchedBill(16172L)));

        SQSSender.sendStrMsg("phoenix-invoice-draw-out-update-bill-amount", drawnOut(16173L, "JOBS16-M1"), new HashMap<>(), false);
        assertEquals("16171", await(() -> matchedBill(16173L)));
    }

    @Test
    void purchaseSideMatchStatusIsWrittenOnTheBill() {
        apBill(16181L, "JOBS16-PC1");
        // Sent on the topic exchange with its routing key. The body lists bill ids with the match
        // status to write.
        rabbit.send("topicExchange", "send.match.bill.data", message("[{\"salesbillId\":16181,\"matchStatus\":2}]", Map.of()));

        assertEquals("2", await(() -> "2".equals(column("match_status", 16181L)) ? "2" : null));
        // The AP bill was seeded with nothing made out; the match also records the full 113.00 as
        // made.
        assertEquals("113.00", column("already_make_amount_with_tax", 16181L));
    }

    @Test
    void apBillsAreSyncedToThePurchaseSide() {
        apBill(16182L, "JOBS16-PS1");
        // Declares the queue, exchange and binding the sync publishes to, using the queue name as
        // routing key, so this test can receive what is sent. Purging drops messages left from
        // earlier runs.
        admin.declareQueue(new Queue("match.bill.data.sync.listener.queue"));
        admin.declareExchange(new TopicExchange("match.bill.data.sync.exchange"));
        admin.declareBinding(new Binding("match.bill.data.sync.listener.queue", Binding.DestinationType.QUEUE,
                "match.bill.data.sync.exchange", "match.bill.data.sync.listener.queue", null));
        admin.purgeQueue("match.bill.data.sync.listener.queue", false);
        // The body lists bill ids; the headers give the group and the table the ids belong to.
        rabbit.send("sycn_bill_to_purchase", message("[16182]", Map.of("groupId", GROUP, "tableName", "ord_salesbill")));

        // Waits up to 30 s for one message; the bill number must be in its body.
        Message sent = rabbit.receive("match.bill.data.sync.listener.queue", 30000);
        assertNotNull(sent, "no bill sent to the purchase side");
        assertTrue(new String(sent.getBody(), StandardCharsets.UTF_8).contains("JOBS16-PS1"));
    }

    @Test
    void orderMakeApplyFollowsTheMakeOutOfItsBills() {
        // A made-out bill (2) with system origin 2, linked to make-apply 16202 in status 1. The
        // apply and its relation are deleted first because `clear()` does not touch those tables.
        bill(16201L, "JOBS16-OA1", 2);
        jdbc.update("UPDATE ord_salesbill SET system_orig_type = 2 WHERE salesbill_id = 16201");
        jdbc.update("DELETE FROM ord_order_make_apply_relation WHERE ord_order_make_apply_id = 16202");
        jdbc.update("DELETE FROM ord_order_make_apply WHERE id = 16202");
        jdbc.update("INSERT INTO ord_order_make_apply (id, seller_group_id, salesbill_no, status, create_time) VALUES (16202, ?, 'JOBS16-OA1', 1, NOW())", GROUP);
        jdbc.update("INSERT INTO ord_order_make_apply_relation (ord_order_make_apply_id, salesbill_id, create_time) VALUES (16202, 16201, NOW())");
        rabbit.send("phoenix_order_make_apply", message("[16201]", Map.of("groupId", GROUP)));

        // Polls until the status leaves 1; a made-out bill moves its apply to 3.
        assertEquals("3", await(() -> {
            String status = jdbc.queryForObject("SELECT status FROM ord_order_make_apply WHERE id = 16202", String.class);
            return "1".equals(status) ? null : status;
        }));
    }

    @Test
    void orderMakeApplyOfAnAbandonedBillIsVoided() {
        // Same set-up with a bill in status 0. Its apply must move to 9 instead of 3.
        bill(16203L, "JOBS16-OA2", 0);
        jdbc.update("UPDATE ord_salesbill SET system_orig_type = 2, status = 0 WHERE salesbill_id = 16203");
        jdbc.update("DELETE FROM ord_order_make_apply_relation WHERE ord_order_make_apply_id = 16204");
        jdbc.update("DELETE FROM ord_order_make_apply WHERE id = 16204");
        jdbc.update("INSERT INTO ord_order_make_apply (id, seller_group_id, salesbill_no, status, create_time) VALUES (16204, ?, 'JOBS16-OA2', 1, NOW())", GROUP);
        jdbc.update("INSERT INTO ord_order_make_apply_relation (ord_order_make_apply_id, salesbill_id, create_time) VALUES (16204, 16203, NOW())");
        rabbit.send("phoenix_order_make_apply", message("[16203]", Map.of("groupId", GROUP)));

        assertEquals("9", await(() -> {
            String status = jdbc.queryForObject("SELECT status FROM ord_order_make_apply WHERE id = 16204", String.class);
            return "1".equals(status) ? null : status;
        }));
    }

    @Test
    void distributionOfAnUploadedBillFeedsTheUploadBack() {
        // A bill not yet made out, with one item in status 1, and no cooperation log row yet for
        // its number.
        bill(16211L, "JOBS16-DS1", 0);
        item(16212L, 16211L, 1);
        jdbc.update("DELETE FROM ord_business_cooperation_log WHERE business_no = 'JOBS16-DS1'");
        // Restarts the distribution consumer that `clear()` stopped, since this test checks what
        // that consumer does with the message.
        for (var container : listeners.getListenerContainers()) {
            if (List.of(((AbstractMessageListenerContainer) container).getQueueNames()).contains(DISTRIBUTE)) {
                container.start();
            }
        }
        Map<String, Object> headers = new HashMap<>();
        headers.put("cooperationMsgAction", "BILL_UPLOAD");
        headers.put("groupId", GROUP);
        headers.put("businessBillType", "AR");
        // `cooperationMsgAction` `BILL_UPLOAD` and the ids listed under `successSalesBillIds`
        // select the upload feedback.
        rabbit.send(DISTRIBUTE, message("{\"successSalesBillIds\":[16211]}", headers));

        // The feedback is logged with the SQS queue it was sent on; the first logged queue name
        // must be the high-priority bus queue.
        assertEquals("it-bus-priority-high", await(() -> {
            List<String> queues = jdbc.queryForList("SELECT queue_name FROM ord_business_cooperation_log WHERE business_no = 'JOBS16-DS1'", String.class);
            return queues.isEmpty() ? null : queues.get(0);
        }));
    }

    @Test
    void bizorderChangeEventIsPublishedAsADataChange() {
        // Header query answer for bizorder 16221. The listener looks the order up by the id in the
        // message body.
        peer.answer("/api/v1/bizorder/header/query", "{\"code\":\"1\",\"result\":[{\"id\":16221,\"tenantId\":" + GROUP
                + ",\"sellerTenantId\":" + GROUP + ",\"bizorderNumber\":\"JOBS16-BE1\",\"accountType\":0,\"details\":[]}]}");
        peer.answer("/bus/pub", "{\"success\":true}");
        Map<String, Object> headers = new HashMap<>();
        headers.put("tenantId", GROUP);
        headers.put("cooperationMsgAction", "MODIFY");
        rabbit.send("bizorder.event.to.bill", message("[16221]", headers));

        // The publish call must name the data-change event, the bizorder number and the update
        // action.
        Peer.Call pub = await(() -> peer.calls().stream().filter(c -> c.path.equals("/bus/pub")).findAny().orElse(null));
        assertTrue(pub.body.contains("BILL_DATA_CHANGE") && pub.body.contains("JOBS16-BE1") && pub.body.contains("BILL_UPDATE"), pub.body);
    }

    @Test
    void importFailReasonMessageWritesTheFailedRowsToAWorkbookInObjectStorage() throws Exception {
        // Items of the interface rows are removed by their id range, since `clear()` does not
        // cover `ord_salesbill_interface_item`.
        jdbc.update("DELETE FROM ord_salesbill_interface_item WHERE salesbill_inteface_id BETWEEN 16000 AND 16999");
        // Failed ('F') interface row of batch 16421, with a bill-level failure remark and one
        // failed item carrying its own remark.
        jdbc.update("INSERT INTO ord_salesbill_interface (salesbill_inteface_id, salesbill_no, seller_group_id, import_batch_no,"
                + " process_flag, process_remark, orig_data) VALUES (16421, 'JOBS16-F1', ?, 16421, 'F', '购方名称为空',"
                + " '{\"salesbillNo\":\"JOBS16-F1\",\"invoiceType\":\"s\"}')", GROUP);
        jdbc.update("INSERT INTO ord_salesbill_interface_item (salesbill_inteface_id, salesbill_inteface_item_id, process_remark,"
                + " orig_data) VALUES (16421, 16422, '税率为空', '{\"itemName\":\"货物\"}')");
        peer.answer("/api/1601/message/v1/mkm/inbox", "{\"code\":1}");
        // Custom import fields of the group, used to add columns to the fail-reason workbook.
        peer.answer("/ms/api/v1/config/getCustomImportFields", "{\"code\":1,\"result\":[{\"fieldName\":\"业务单号\"}]}");
        Map<String, Object> headers = new HashMap<>(Map.of("importBatchNo", "16421", "userInfo", USER_1601,
                "fileOriginName", "bills.xlsx", "fileRows", "1"));
        // The body is empty; batch, user, file name and row count all come from the headers.
        rabbit.send("phoenix.bill.import.fail.reason", message("", headers));

        // The inbox notice for this file must report 0 saved and 1 failed, and name the workbook
        // after the batch number, 16421.xls.
        Peer.Call notice = await(() -> peer.calls().stream().filter(c -> c.path.equals("/api/1601/message/v1/mkm/inbox")
                && c.body.contains("bills.xlsx")).findAny().orElse(null));
        assertTrue(notice.body.contains("导入成功0，失败1条") && notice.body.contains("16421.xls"), notice.body);
        // The workbook's key is looked up by listing the bucket recursively, because only the file
        // name, not its full path, is fixed.
        String key = await(() -> oss.list("bill", ListContainerOptions.Builder.recursive()).stream()
                .map(StorageMetadata::getName).filter(name -> name.endsWith("/16421.xls")).findFirst().orElse(null));
        // Row 0 holds the header; row 1 holds the failed bill, with its main remark in column 0
        // and its item remark in column 1.
        try (HSSFWorkbook workbook = new HSSFWorkbook(oss.getBlob("bill", key).getPayload().openStream())) {
            Sheet sheet = workbook.getSheetAt(0);
            assertEquals("主信息失败原因", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals("购方名称为空", sheet.getRow(1).getCell(0).getStringCellValue());
            assertEquals("税率为空", sheet.getRow(1).getCell(1).getStringCellValue());
        }
    }

    // ---- whole bill split of more than 64 items (async) ----

    @Test
    void splitOfABillOfMoreThan64ItemsSplitsItsItemsAfterTheReply() throws Exception {
        // Totals are 65 items of 100.00 plus 13.00 tax: 65 × 100 = 6500.00, 65 × 13 = 845.00, and
        // 65 × 113 = 7345.00 with tax.
        jdbc.update("INSERT INTO ord_salesbill (salesbill_id, salesbill_no, seller_group_id, purchaser_group_id, business_bill_type,"
                + " status, using_status, active, amount_without_tax, tax_amount, amount_with_tax, seller_id, seller_name,"
                + " seller_tax_no, seller_address, seller_tel, seller_bank_name, seller_bank_account, purchaser_id, purchaser_name,"
                + " purchaser_tax_no, invoice_type, price_method, sys_org_id, audit_status, makeout_status, upload_confirm_flag,"
                + " already_make_amount_with_tax, already_make_amount_without_tax, create_time, update_time) VALUES (16401,"
                + " 'JOBS16-SB1', ?, 0, 'AR', 1, 1, 1, 6500.00, 845.00, 7345.00, 11, '卖方公司', '91310000000000001X', '上海',"
                + " '021-1', '银行', '6222', 12, '买方公司', '91310000000000002X', 's', 0, 1, 0, 0, 4, 0, 0, NOW(), NOW())", GROUP);
        // Item ids 16410 to 16474 make 65 items, more than 64, each 113.00 in status 1.
        for (long itemId = 16410; itemId < 16475; itemId++) {
            item(itemId, 16401L, 1);
        }
        // Clears lock, origin and deductions on every item of the bill before the split is asked
        // for.
        jdbc.update("UPDATE ord_salesbill_item SET lock_flag = 0, origin = 0, deductions = 0 WHERE salesbill_id = 16401");
        // Removes the bill's split marker so a marker left by an earlier run does not hold this
        // split back.
        redis.delete("task:seller:bill:split:16401");
        // The customer register (casm) has no record of them; the user center knows them by their tax numbers.
        peer.answer("/ms/api/v1/casm/casmIndex/listCasDetails", "{\"code\":1,\"result\":[]}");
        peer.answer("/api/1601/message/v1/mkm/inbox", "{\"code\":1}");
        peer.answer("/ms/api/v1/config/queryGroupObjType", "{\"code\":1}");
        peer.answer("/ms/api/v1/config/queryEffctiveMetaData", "{\"code\":1,\"result\":[{\"fieldName\":\"remark\","
                + "\"fieldGroupIndex\":0,\"fieldQueryType\":\"eq\",\"fieldType\":\"string\",\"fieldRequired\":0,\"fieldReadonly\":0}]}");
        peer.answer("/ms/api/v1/config/getOptimalMatchConfig", "{\"code\":1,\"result\":\"[{\\\"configItemName\\\":"
                + "\\\"billTolerance\\\",\\\"configItemValue\\\":[\\\"0.06\\\"]}]\"}");
        // Both tax numbers of the bill resolve to company 11; the name follows the suffix, seller
        // for 1X and buyer for 2X.
        for (String taxNo : new String[]{"91310000000000001X", "91310000000000002X"}) {
            peer.answer("/ms/api/v1/infrastructure/user-center/" + GROUP + "/company/taxNo/" + taxNo, "{\"code\":\"1\","
                    + "\"result\":{\"companyId\":11,\"companyName\":\""
                    + (taxNo.endsWith("1X") ? "卖方公司" : "买方公司") + "\",\"taxNum\":\"" + taxNo + "\"}}");
        }

        // Only the reply saying the split is under way comes back from the call; the result
        // arrives later as an inbox notice.
        JsonNode reply = call(HttpMethod.POST, MS + "/splitBillAR", "{\"salesBillId\":\"16401\",\"scaleValue\":50,"
                + "\"splitType\":3,\"splitByCalcType\":3}", USER_1601);

        assertEquals("拆分中!", reply.get("message").asText(), reply.toString());
        Peer.Call notice = await(() -> peer.calls().stream().filter(c -> c.path.equals("/api/1601/message/v1/mkm/inbox")
                && c.body.contains("JOBS16-SB1")).findAny().orElse(null));
        // Each of the 65 items was split in two, giving 130 active items.
        assertTrue(notice.body.contains("整单明细:65条拆分为130条成功"), notice.body);
        assertEquals(130, jdbc.queryForObject("SELECT COUNT(*) FROM ord_salesbill_item WHERE salesbill_id = 16401 AND status = 1",
                Integer.class));
        // The 130 active items still add up to the bill's 7345.00.
        assertEquals(0, new BigDecimal("7345.00").compareTo(jdbc.queryForObject("SELECT SUM(amount_with_tax) FROM"
                + " ord_salesbill_item WHERE salesbill_id = 16401 AND status = 1", BigDecimal.class)));
    }

    @Test
    void goodsTaxMessageSavesNewGoodsWithTheirTaxCodeOnTheGoodsPlatform() {
        // The platform knows neither the tax convert code nor the item code.
        peer.answer("/api/1601/commodity/v1/spu/tax-numbers/advanced-query", "{\"code\":\"GDCTZZ0001\"}");
        peer.answer("/api/1601/commodity/v1/spu/JOBS16-G1", "{\"code\":\"GDCTZZ0001\"}");
        peer.answer("/api/1601/commodity/v1/spu", "{\"code\":\"GDCTZZ0001\"}");
        // priceMethod "0" and the group travel as headers; tax rate and unit price travel in the
        // body.
        Map<String, Object> headers = new HashMap<>(Map.of("groupId", GROUP, "priceMethod", "0"));
        rabbit.send("mid_goods_tax_save", message("{\"salesbillItemNo\":\"1\",\"itemCode\":\"JOBS16-G1\",\"itemName\":\"货物\","
                + "\"taxConvertCode\":\"JOBS16-TC1\",\"goodsTaxNo\":\"1090000000000000000\",\"taxRate\":0.13,\"unitPrice\":100}", headers));

        // Only a POST to the SPU path counts as the save, since the look-up of the item code uses
        // a longer path.
        Peer.Call saved = await(() -> peer.calls().stream().filter(c -> c.method.equals("POST")
                && c.path.equals("/api/1601/commodity/v1/spu")).findAny().orElse(null));
        assertTrue(saved.body.contains("JOBS16-G1") && saved.body.contains("JOBS16-TC1"), saved.body);
    }

    // ---- SQS: upload, merge results ----

    @Test
    void failedModeBEngineResultUnlocksTheItemsOfTheRequestInObjectStorage() {
        // Item 16431 of bill 16430 is locked, and the rule-run request `JOBS16-B1` points at a
        // stored JSON naming that bill and item.
        bill(16430L, "JOBS16-B1", 0);
        item(16431L, 16430L, 1);
        jdbc.update("UPDATE ord_salesbill_item SET lock_flag = 1 WHERE salesbill_item_id = 16431");
        jdbc.update("DELETE FROM ord_salesbill_auto_merge_request WHERE task_id = 'JOBS16-B1'");
        jdbc.update("INSERT INTO ord_salesbill_auto_merge_request (create_time, create_user_id, group_id, salesbill_no, task_id,"
                + " data_oss_url) VALUES (NOW(), 7, ?, 'JOBS16-B1', 'JOBS16-B1', 'seller/rule/JOBS16-B1.json')", GROUP);
        // The stored request lists bizorder 16430 with detail 16431; the unlock is keyed on these
        // ids.
        oss.putBlob("bill", oss.blobBuilder("seller/rule/JOBS16-B1.json").payload("{\"idFilters\":null,\"divisionMatchMethod\":null,"
                + "\"ruleFailureMode\":null,\"ruleFallbackMode\":null,\"bizorderHeaders\":[{\"id\":16430,\"details\":[{\"id\":16431}]}],"
                + "\"ruleIds\":null,\"userId\":7,\"args\":null,\"serialNo\":\"JOBS16-B1\"}").build());

        // The `serialNo` header matches the stored request's serialNo and task id. `code` 0 marks
        // the run as failed.
        SQSSender.sendStrMsg("phoenix-bill-engine-rule-run-b-result", "{\"code\":0,\"message\":\"无可用规则\"}",
                new HashMap<>(Map.of("serialNo", "JOBS16-B1")), false);

        // Polls until `lock_flag` reads 0.
        assertEquals("0", await(() -> Optional.ofNullable(jdbc.queryForObject("SELECT lock_flag FROM ord_salesbill_item"
                + " WHERE salesbill_item_id = 16431", String.class)).filter("0"::equals).orElse(null)));
    }


    @Test
    void uploadOnSqsSavesTheBillsOfTheUpload() {
        Map<String, String> headers = new HashMap<>();
        // SQS headers must be strings, so each upload header value goes through `String.valueOf`.
        uploadHeaders("AR").forEach((key, value) -> headers.put(key, String.valueOf(value)));
        SQSSender.sendStrMsg("phoenix-salebill-upload", bills("JOBS16-U3"), headers, false);

        Map<String, Object> row = await(() -> row("JOBS16-U3"));
        assertEquals(GROUP, ((Number) row.get("seller_group_id")).longValue(), row.toString());
    }

    @Test
    void failedAutoMergeResultIsToldToTheUser() {
        mergeRequest("JOBS16-AM1");
        // Failed result (`code` "0") for task `JOBS16-AM1`; the user is told through the inbox,
        // with the failure message attached.
        SQSSender.sendStrMsg("phoenix-salebill-automerge-async-from-tower", "{\"code\":\"0\",\"message\":\"无可合并明细\"}",
                new HashMap<>(Map.of("taskId", "JOBS16-AM1")), false);

        Peer.Call notice = await(() -> peer.calls().stream().filter(c -> c.path.equals("/api/1601/message/v1/mkm/inbox")).findAny().orElse(null));
        assertTrue(notice.body.contains("组合合并失败:无可合并明细"), notice.body);
    }

    @Test
    void batchMergeRequestAnswersOnTheMergeResultQueue() {
        mergeRequest("JOBS16-AM2");
        // An array with one empty bill list, keyed by task and group. The test checks only that an
        // inbox notice naming the task is sent.
        SQSSender.sendStrMsg("phoenix-receipt-merge-batch-auto", "[{\"bills\":[]}]",
                new HashMap<>(Map.of("taskId", "JOBS16-AM2", "groupId", String.valueOf(GROUP))), false);

        Peer.Call notice = await(() -> peer.calls().stream().filter(c -> c.path.equals("/api/1601/message/v1/mkm/inbox")).findAny().orElse(null));
        assertTrue(notice.body.contains("JOBS16-AM2"), notice.body);
    }

    @Test
    void negativeRowToDiscountRecordsTheSinglePositiveRowAsItWas() {
        OrdSalesbillEntity main = new OrdSalesbillEntity();
        main.setId(16501L);
        main.setPriceMethod(1);
        // The main bill totals are the two rows summed: 113.00 - 11.30 = 101.70 with tax and
        // 100.00 - 10.00 = 90.00 without.
        main.setAmountWithTax(new BigDecimal("101.70"));
        main.setAmountWithoutTax(new BigDecimal("90.00"));
        main.setDiscountWithTaxTotal(BigDecimal.ZERO);
        main.setDiscountWithoutTaxTotal(BigDecimal.ZERO);
        BillMergeDto input = new BillMergeDto();
        // One positive row and one negative row of the same bill, at 13 % tax. The list is mutable
        // because the merge may change it.
        input.addBody(new BillInfo(main, new ArrayList<>(List.of(mergeRow(165011L, "113.00", "100.00"),
                mergeRow(165012L, "-11.30", "-10.00")))));

        BillMergeDto output = negativeToInnerDiscount.merge(new NegativeToInnerDiscountMergeConfig(), input);

        // Source records are grouped by the merged row's id. The one for 165011 itself must show
        // no inner discount, since the positive row took no discount from the negative row.
        SourceDto positive = output.getSourceInfos().get(165011L).stream().filter(s -> s.getSourceItemId() == 165011L)
                .findAny().orElseThrow();
        assertEquals(0, BigDecimal.ZERO.compareTo(positive.getInnerDiscountWithTax()), positive.toString());
    }

    /** A row of bill 16501 for the merges, of the given amounts at 13 % and no discount. */
    static com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity mergeRow(long id, String withTax,
            String withoutTax) {
        // All discounts are zero and tax is derived, so for 113.00 and 100.00 the row's tax is
        // 13.00, and for -11.30 and -10.00 it is -1.30.
        var row = new com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity();
        row.setId(id);
        row.setBillId(16501L);
        row.setTaxRate(new BigDecimal("0.13"));
        row.setAmountWithTax(new BigDecimal(withTax));
        row.setAmountWithoutTax(new BigDecimal(withoutTax));
        row.setTaxAmount(new BigDecimal(withTax).subtract(new BigDecimal(withoutTax)));
        row.setInnerDiscountWithTax(BigDecimal.ZERO);
        row.setInnerDiscountWithoutTax(BigDecimal.ZERO);
        row.setInnerDiscountTax(BigDecimal.ZERO);
        row.setOuterDiscountWithTax(BigDecimal.ZERO);
        row.setOuterDiscountWithoutTax(BigDecimal.ZERO);
        row.setOuterDiscountTax(BigDecimal.ZERO);
        return row;
    }

    @Test
    void mergeRuleOfOneMergeIsNotChangedByAMergeOnAnotherThread() throws Exception {
        // Rules are set on the test thread, then changed on a pool thread that `get()` waits for.
        // The getters must still return the test thread's values, so each merge keeps its own rule
        // per thread.
        negativeOffset.setRuleEnum("KEEP_PRICE");
        negativeItemToOuterDiscount.setRuleEnum("KEEP_PRICE");
        CompletableFuture.runAsync(() -> {
            negativeOffset.setRuleEnum("QUANTITY_ADD");
            negativeItemToOuterDiscount.setRuleEnum("QUANTITY_ADD");
        }).get();

        assertEquals("KEEP_PRICE", negativeOffset.getRuleEnum());
        assertEquals("KEEP_PRICE", negativeItemToOuterDiscount.getRuleEnum());
    }

    @Test
    void clusterMadeWithoutACenterIsCenteredOnItsElements() {
        KMeansCluster<Point> cluster = new KMeansCluster<>(Marked.UNUSED);
        // Two points whose bit sets are {0} (1) and {0, 1} (3).
        cluster.addElements(List.of(new Point(1L, 100f, BitSet.valueOf(new long[]{1}), false, 0f, false),
                new Point(2L, 100f, BitSet.valueOf(new long[]{3}), false, 0f, false)));

        // The cluster has elements but no center until `init`, which centers it on them.
        cluster.init();

        // The center is (1, 0.5).
        assertEquals(0.25f, cluster.getDistance(BitSet.valueOf(new long[]{1})));
    }

    // ---- titles ----

    @Test
    void titleUpdateWritesTheSellersTitleOnTheBills() {
        bill(16191L, "JOBS16-TT1", 0);
        // `updateType` 1 in the header selects the seller's title; address and tel come from the
        // pre-invoice title info.
        rabbit.send("phoenix-update-bill-title", message("{\"billIds\":[16191],\"businessBillType\":\"AR\","
                + "\"preInvoiceTtitleInfo\":{\"address\":\"上海路1号\",\"tel\":\"021-1601\"}}", Map.of("updateType", 1)));

        assertEquals("上海路1号", await(() -> column("seller_address", 16191L)));
    }

    @Test
    void operatorChangeIsPassedToTheSellerConfig() {
        peer.answer("/ms/api/v1/config/updateConfigOperator", "{\"code\":1}");
        // `updateBill` 1 and the `sign` header pass the new operator on; the test only checks that
        // the config update receives the new name.
        rabbit.send("billTtitleOperatorCompany", message("{\"updateBill\":1,\"selfTaxNo\":\"91310000000000016X\","
                + "\"businessBillType\":\"AR\",\"newOperatorInfo\":{\"invoicerName\":\"李四\"}}", Map.of("sign", "1")));

        Peer.Call call = await(() -> peer.calls().stream().filter(c -> c.path.endsWith("/updateConfigOperator")).findAny().orElse(null));
        assertTrue(call.body.contains("李四"), call.body);
    }

    // ---- jobs ----

    @Test
    void makeOutStatusJobRunsForTheGroups() throws Exception {
        // The job parameter is the group list as text; a single group id is enough here.
        ReturnT<String> result = makeOutStatusJob.execute(String.valueOf(GROUP));

        assertEquals(ReturnT.SUCCESS_CODE, result.getCode());
    }

    @Test
    void asyncSplitResultJobRecordsTheFinishedSplit() throws Exception {
        // The auto merge's split task list holds `JOBS16-T1`, and the poll answer reports the
        // split as done.
        splitTask("JOBS16-T1", "{\"code\":1,\"result\":{\"isDone\":1,\"batchNo\":16061}}");

        assertEquals(ReturnT.SUCCESS_CODE, splitResultJob.execute("").getCode());

        Map<String, Object> task = jdbc.queryForMap("SELECT * FROM ord_salesbill_auto_merge_request WHERE split_task_id = 'JOBS16-T1'");
        // Status 1 and its remark are written on the request row found by split task id, and the
        // polled Redis list is left empty.
        assertEquals(1, ((Number) task.get("split_process_status")).intValue(), task.toString());
        assertEquals("拆票成功", task.get("split_process_remark"));
        assertTrue(redisson.getList("billAutoCombMerge").isEmpty());
    }

    @Test
    void modeBEngineSplitResultJobRecordsTheFinishedSplit() throws Exception {
        // The mode-B engine job polls its own list, so the task is seeded there.
        splitTask("mode_b_engine_comb_and_merge", "JOBS16-T3", "{\"code\":1,\"result\":{\"isDone\":1,\"batchNo\":16062}}");

        // The handler is looked up by its job name in the executor's registry, the way the admin
        // triggers it.
        assertEquals(ReturnT.SUCCESS_CODE, XxlJobExecutor.loadJobHandler("GetAsyncModeBEngineDataSplitResultJob").execute("").getCode());

        Map<String, Object> task = jdbc.queryForMap("SELECT * FROM ord_salesbill_auto_merge_request WHERE split_task_id = 'JOBS16-T3'");
        assertEquals(1, ((Number) task.get("split_process_status")).intValue(), task.toString());
        assertTrue(redisson.getList("mode_b_engine_comb_and_merge").isEmpty());
    }

    @Test
    void modeBEngineSplitResultJobTellsTheFailedSplitOfAnEarlierGroup() throws Exception {
        // A merge result of two groups, as its deal leaves it: the request names the last group's split task.
        splitTask("mode_b_engine_comb_and_merge", "JOBS16-T5", "{\"code\":0,\"message\":\"明细金额为零\"}");
        // `add(0, ...)` puts T4 before T5 on the list. The request map points both T4 and T5 at
        // T5, the task that has the request row.
        redisson.getList("mode_b_engine_comb_and_merge").add(0, "JOBS16-T4");
        redisson.getMap("mode_b_engine_comb_and_merge_request").putAll(Map.of("JOBS16-T4", "JOBS16-T5", "JOBS16-T5", "JOBS16-T5"));

        XxlJobExecutor.loadJobHandler("GetAsyncModeBEngineDataSplitResultJob").execute("");

        // A call carrying `taskId:JOBS16-T4` shows that the failure was reported for the earlier
        // group too, not only for T5.
        await(() -> peer.calls().stream().filter(c -> c.body.contains("taskId:JOBS16-T4")).findAny().orElse(null));
    }

    @Test
    void cooperationBillJobSendsTheBillToTheCooperationQueue() throws Exception {
        // An AP bill towards purchaser group 1602, with one item; the job is given the bill number
        // as its parameter.
        jdbc.update("INSERT INTO ord_salesbill (salesbill_id, salesbill_no, seller_group_id, purchaser_group_id, business_bill_type,"
                + " status, amount_with_tax, create_user, create_time) VALUES (16141, 'JOBS16-C1', ?, 1602, 'AP', 1, 113.00, 7, NOW())", GROUP);
        item(16142L, 16141L, 1);
        // Purged first so the message read below is the one this job sent.
        String queue = purgedSqsQueue("phx-ant-settlement-import");

        XxlJobExecutor.loadJobHandler("sendCooperationBillJob").execute("JOBS16-C1");

        String sent = sqsMessage(queue);
        assertTrue(sent.contains("JOBS16-C1") && sent.contains("16142"), sent);
    }

    @Test
    void taxInvoiceSourceJobFillsTheEmptySourcesOfItsTimeWindow() {
        // The source column is empty and create_time is a fixed day, inside the window the job
        // scans.
        jdbc.update("INSERT INTO ord_salesbill (salesbill_id, salesbill_no, seller_group_id, status, tax_invoice_source, create_time)"
                + " VALUES (16151, 'JOBS16-X1', ?, 1, '', '2016-06-01 00:00:00')", GROUP);
        // The job sleeps a minute after each batch before it looks for the next: it is left running.
        Thread job = new Thread(() -> {
            try {
                XxlJobExecutor.loadJobHandler("UpdateTaxInvoiceSourceJob").execute("");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        job.setDaemon(true);
        job.start();

        // Polls until the job has written `sk` as the source of this bill.
        assertEquals("sk", await(() -> "sk".equals(column("tax_invoice_source", 16151L)) ? "sk" : null));
    }

    @Test
    void virtualRedFlushJobStopsOnADeletedRule() throws Exception {
        // Config rule 16301 of the group has status 0.
        peer.answer("/ms/api/v1/config/queryConfigRule", "{\"code\":1,\"result\":{\"itemDTOList\":[{\"configId\":16301,"
                + "\"sellerGroupId\":" + GROUP + ",\"status\":0}]}}");

        ReturnT<String> result = XxlJobExecutor.loadJobHandler("virtualInvoiceAutoRedFlushJob").execute("16301");

        // The job stops at once and returns the rule's id in its result text.
        assertEquals("执行结果：配置为无效状态 16301", result.getContent());
    }

    @Test
    void virtualSplitAndMakeOutJobStopsOnADeletedRule() throws Exception {
        peer.answer("/ms/api/v1/config/queryConfigRule", "{\"code\":1,\"result\":{\"itemDTOList\":[{\"configId\":16302,"
                + "\"sellerGroupId\":" + GROUP + ",\"status\":0}]}}");

        ReturnT<String> result = XxlJobExecutor.loadJobHandler("virtualInvoiceAutoSplitAndMakeoutJob").execute("16302");

        assertEquals("执行结果：配置为无效状态 16302", result.getContent());
    }

    @Test
    void virtualSplitAndMakeOutJobTakesADayRangeOnAnExtField() throws Exception {
        // Config 16303 is active, with an ext1 day-range attribute running from "1" to "28".
        peer.answer("/ms/api/v1/config/queryConfigRule", "{\"code\":1,\"result\":{\"itemDTOList\":[{\"configId\":16303,"
                + "\"sellerGroupId\":" + GROUP + ",\"sellerTaxNo\":\"91310000000000016X\",\"salesbillType\":\"normal\",\"status\":1,"
                + "\"attributes\":[{\"fieldName\":\"ext1\",\"fieldType\":\"d\",\"value\":\"[\\\"1\\\",\\\"28\\\"]\"}]}]}}");
        // Detail rules give the daily make-out invoice type and a batch number of 10.
        peer.answer("/ms/api/v1/config/queryConfigDetailRule", "{\"code\":1,\"result\":[{\"configItemName\":"
                + "\"dailyAutoMakeoutInvoiceType\",\"configItemValue\":[\"ce\"]},{\"configItemName\":\"vritualbatchNum\","
                + "\"configItemValue\":[\"10\"]}]}");

        ReturnT<String> result = XxlJobExecutor.loadJobHandler("virtualInvoiceAutoSplitAndMakeoutJob").execute("16303");

        // No bill of the group matches the rule, so the job reports that nothing can be made out
        // for the config.
        assertEquals("没有可以开票的记录，configId: 16303", result.getContent());
    }

    // ---- error paths ----

    @Test
    void uploadWithAnUnknownBillTypeIsSavedAsFailed() {
        // Bill type XX is neither AR nor AP, so the interface row is saved as failed, with a
        // remark naming the allowed types.
        rabbit.send("phoenix.bill.upload", message(bills("JOBS16-U2"), uploadHeaders("XX")));

        Map<String, Object> row = await(() -> row("JOBS16-U2"));
        assertEquals(ProcessFlag.FAIL.value(), row.get("process_flag"));
        assertTrue(String.valueOf(row.get("process_remark")).contains("单据类型只能是AR or AP"), row.toString());
    }

    @Test
    void uploadOfABillWithoutItemsSavesTheBillsOfTheUpload() {
        // The pattern runs from `salesBillDetails` to the end of the body, which has no line
        // breaks. The whole item array and the closing characters are replaced by `null` plus a
        // new `}]`, leaving valid JSON.
        rabbit.send("phoenix.bill.upload", message(bills("JOBS16-U7").replaceFirst("\"salesBillDetails\".*",
                "\"salesBillDetails\":null}]"), uploadHeaders("AR")));

        // The bill without items still gets an interface row.
        assertNotNull(await(() -> row("JOBS16-U7")));
    }

    @Test
    void uploadWithoutAStatusIsSavedAsFailed() {
        Map<String, Object> headers = uploadHeaders("AR");
        // `uploadHeaders` returns a mutable map, so the status header can be removed; without it
        // the row fails with the status remark.
        headers.remove("status");
        rabbit.send("phoenix.bill.upload", message(bills("JOBS16-U8"), headers));

        Map<String, Object> row = await(() -> row("JOBS16-U8"));
        assertEquals(ProcessFlag.FAIL.value(), row.get("process_flag"));
        assertTrue(String.valueOf(row.get("process_remark")).contains("单据状态只能为"), row.toString());
    }

    @Test
    void redLetterConfirmationWithoutLinkedBillsIsCountedForItsRetry() {
        // Deletes the retry counter of red letter RL3. No link row exists for RL3, so the message
        // finds no bill and the counter is raised.
        redisson.getAtomicLong("bill:redLetter:JOBS16-RL3").delete();
        rabbit.send("bill.backfill.red.letter.confirmation", message("{\"redLetterNumber\":\"JOBS16-RL3\",\"grossAmount\":113,"
                + "\"netAmount\":100,\"taxAmount\":13,\"redInvoiceId\":16119}", Map.of("sellerGroupId", GROUP)));

        // Gives null while the counter is 0; the first retry count must be 1.
        assertEquals(1L, await(() -> redisson.getAtomicLong("bill:redLetter:JOBS16-RL3").get() == 0 ? null
                : redisson.getAtomicLong("bill:redLetter:JOBS16-RL3").get()));
    }

    @Test
    void makeOutJobRejectsAGroupListThatIsNoNumber() {
        // The job parses its parameter as group numbers, so text that is not a number throws out
        // of `execute`.
        assertThrows(NumberFormatException.class,
                () -> makeOutStatusJob.execute("group-a"));
    }

    @Test
    void asyncSplitResultJobRecordsAFailedSplit() throws Exception {
        // The poll reports `code` 0 with a message. The row gets status -1 and that message in its
        // remark, and the list is emptied.
        splitTask("JOBS16-T2", "{\"code\":0,\"message\":\"明细金额为零\"}");

        splitResultJob.execute("");

        Map<String, Object> task = jdbc.queryForMap("SELECT * FROM ord_salesbill_auto_merge_request WHERE split_task_id = 'JOBS16-T2'");
        assertEquals(-1, ((Number) task.get("split_process_status")).intValue(), task.toString());
        assertTrue(String.valueOf(task.get("split_process_remark")).contains("拆票失败:明细金额为零"), task.toString());
        assertTrue(redisson.getList("billAutoCombMerge").isEmpty());
    }

    @Test
    void asyncSplitResultJobTellsTheFailedSplitOfAnEarlierChunk() throws Exception {
        // A merge result made out in two chunks, as its deal leaves it: the request names the last chunk's split task.
        splitTask("JOBS16-T7", "{\"code\":0,\"message\":\"明细金额为零\"}");
        // T6 is put ahead of T7 and mapped to T7, the chunk whose request row exists.
        redisson.getList("billAutoCombMerge").add(0, "JOBS16-T6");
        redisson.getMap("billAutoCombMergeRequest").putAll(Map.of("JOBS16-T6", "JOBS16-T7", "JOBS16-T7", "JOBS16-T7"));

        splitResultJob.execute("");

        // The notice for the earlier chunk names it in brackets, `taskId:[JOBS16-T6]`, unlike the
        // mode-B form.
        await(() -> peer.calls().stream().filter(c -> c.body.contains("taskId:[JOBS16-T6]")).findAny().orElse(null));
    }

    @Test
    void abandonedInvoiceOfAnItemWithAnOuterPrepayTakesTheSameAmountOffTheBill() {
        // Bill and item made out in full, then set to 113.00 - 5.00 = 108.00 made, with the 5.00
        // outer prepay recorded on both.
        bill(16025L, "JOBS16-AB2", 2);
        item(16026L, 16025L, 3);
        // Made out: 113.00 less the outer prepay of 5.00, on the bill as on its item.
        jdbc.update("UPDATE ord_salesbill SET already_make_amount_with_tax = 108.00, outter_prepay_amount_with_tax = 5.00"
                + " WHERE salesbill_id = 16025");
        jdbc.update("UPDATE ord_salesbill_item SET already_amount_with_tax = 108.00, outter_prepay_amount_with_tax = 5.00"
                + " WHERE salesbill_item_id = 16026");
        redis.delete("task:seller:bill:issue:16027_16028_C1602_N1602_ABANDON_INVOICE");
        // `writeBackMethod` 0 and the operation type appear in the notice; its marker is deleted
        // above under the name with the type suffix.
        String notice = "[{\"batchNo\":16027,\"invoiceId\":16028,\"invoiceCode\":\"C1602\",\"invoiceNo\":\"N1602\",\"writeBackMethod\":0,"
                + "\"operationType\":\"ABANDON_INVOICE\",\"detailInfoList\":[{\"salesBillId\":16025,\"salesBillItemId\":16026,"
                + "\"amountWithTax\":113,\"amountWithoutTax\":100,\"taxAmount\":13,\"outterPrepayAmountWithTax\":5}]}]";
        Map<String, Object> headers = new HashMap<>();
        headers.put("sellerGroupId", GROUP);
        rabbit.send("sellerInvoice.abandonInvoiceReleaseBillNotify", "bill.abandon.invoice", message(notice, headers));

        assertDistributed("BILL_UPDATE_BY_INVOICE_ABANDON", "16025");
        // Giving back 113 less the prepay of 5 takes the same 108.00 off that was on, leaving zero
        // on the item and 0.00 on the bill.
        assertEquals(0, BigDecimal.ZERO.compareTo(jdbc.queryForObject("SELECT already_amount_with_tax FROM ord_salesbill_item"
                + " WHERE salesbill_item_id = 16026", BigDecimal.class)));
        assertEquals("0.00", column("already_make_amount_with_tax", 16025L));
    }

    @Test
    void processRemarkMessageWritesTheRemarksAfterAnEntryWithoutBills() {
        bill(16042L, "JOBS16-R2");
        Map<String, Object> headers = new HashMap<>();
        headers.put("userInfo", "{\"groupId\":" + GROUP + "}");
        // The first entry lists no bills; the second must still be applied to bill 16042.
        rabbit.send("update_bill_process_remark", message("[{\"billList\":[],\"processCode\":\"E01\",\"processRemark\":\"无单据\"},"
                + "{\"billList\":[16042],\"processCode\":\"E02\",\"processRemark\":\"审核驳回\"}]", headers));

        assertEquals("E02:审核驳回", await(() -> column("process_remark", 16042L)));
    }

    @Test
    void cooperationBillSyncWithoutAnUploadConfirmFlagUpdatesItsItems() {
        // The sync writes the bill under group 0 (the queue carries no group).
        jdbc.update("DELETE FROM ord_salesbill WHERE salesbill_id = 16165");
        apBill(16165L, "JOBS16-S3");
        item(16166L, 16165L, 1);
        // Adds one item to the sync, matched to item 16166 by `externalId`, carrying a new ext9.
        rabbit.send("ant-phx-settlement-sync", message(syncBill(16165L, "JOBS16-S3").replace("\"billItems\":[]",
                "\"billItems\":[{\"externalId\":\"16166\",\"status\":1,\"ext9\":\"协同明细\"}]"), Map.of()));

        assertDistributed("BILL_UPDATE_BY_COOP", "16165");
        // The item's ext9 is polled, showing that the items were updated even though the bill
        // carries no upload confirm flag.
        assertEquals("协同明细", await(() -> jdbc.queryForObject("SELECT ext9 FROM ord_salesbill_item WHERE salesbill_item_id = 16166",
                String.class)));
    }

    /**
     * A split task as the auto merge leaves it: its request row and its id on the Redis list the job polls; the seller
     * invoice service answers the poll.
     */
    void splitTask(String taskId, String pollAnswer) {
        // Uses the auto merge's own list, the one `GetAsyncSplitResultJob` polls.
        splitTask("billAutoCombMerge", taskId, pollAnswer);
    }

    void splitTask(String list, String taskId, String pollAnswer) {
        // The list is emptied first, so any entries a test adds must come after this call. The
        // split task ids of earlier tests are removed too.
        redisson.getList(list).delete();
        jdbc.update("DELETE FROM ord_salesbill_auto_merge_request WHERE split_task_id LIKE 'JOBS16-%'");
        // Split task id and task id are both set to the task, so the row is found from either.
        jdbc.update("INSERT INTO ord_salesbill_auto_merge_request (create_time, create_user_id, group_id, salesbill_no, split_task_id, task_id)"
                + " VALUES (NOW(), 7, ?, 'JOBS16-S1', ?, ?)", GROUP, taskId, taskId);
        redisson.getList(list).add(taskId);
        // Every poll of the make-out result gets this one answer.
        peer.answer("/ms/api/v1/splitAndMakeOutInvoice/pollingMakeOutResponse", pollAnswer);
    }

    /** An auto merge request of user 7 of the group, as the merge leaves it before its result comes back. */
    void mergeRequest(String taskId) {
        // Deleting the row first makes the insert repeatable across runs.
        jdbc.update("DELETE FROM ord_salesbill_auto_merge_request WHERE task_id = ?", taskId);
        jdbc.update("INSERT INTO ord_salesbill_auto_merge_request (create_time, create_user_id, group_id, salesbill_no, task_id)"
                + " VALUES (NOW(), 7, ?, ?, ?)", GROUP, taskId, taskId);
    }

    /** The id of an uploaded bill once its items are saved (after the bill). */
    Long uploaded(String salesbillNo) {
        // Items are written after the bill, so finding an item means the bill is saved. The first
        // item's bill id is returned.
        return await(() -> jdbc.queryForList("SELECT salesbill_id FROM ord_salesbill_item WHERE salesbill_no = ?", Long.class,
                salesbillNo).stream().findFirst().orElse(null));
    }

    /** What an upload of {@link #knownBill} asks: the seller config's rules and bill type X, the user center's companies. */
    void knownCompanies() {
        // The tolerance config is a JSON array held as a string inside the result, hence the
        // escaped quotes.
        peer.answer("/ms/api/v1/config/getOptimalMatchConfig", "{\"code\":1,\"result\":\"[{\\\"configItemName\\\":"
                + "\\\"billTolerance\\\",\\\"configItemValue\\\":[\\\"0.06\\\"]}]\"}");
        peer.answer("/ms/api/v1/config/queryGroupObjType", "{\"code\":1,\"result\":[{\"objType\":\"X\",\"objId\":\"22\"}]}");
        peer.answer("/ms/api/v1/config/queryEffctiveMetaData", "{\"code\":1,\"result\":[{\"fieldName\":\"remark\","
                + "\"fieldGroupIndex\":0,\"fieldType\":\"string\",\"fieldRequired\":0,\"fieldReadonly\":0}]}");
        peer.answer("/ms/api/v1/casm/casmIndex/listCasDetails", "{\"code\":1,\"result\":[]}");
        // Both tax numbers resolve to company 1626; the name follows the suffix, seller for 6X and
        // buyer for 27X.
        for (String taxNo : new String[]{"91310000000000026X", "91310000000000027X"}) {
            peer.answer("/ms/api/v1/infrastructure/user-center/" + GROUP + "/company/taxNo/" + taxNo, "{\"code\":\"1\","
                    + "\"result\":{\"companyId\":1626,\"companyName\":\"" + (taxNo.endsWith("6X") ? "销方" : "购方")
                    + "\",\"taxNum\":\"" + taxNo + "\"}}");
        }
        // Org 1 of company 1626 holds the seller's tax number. The abandon and audit tests give
        // the user that same org.
        peer.answer("/ms/api/v1/infrastructure/user-center/" + GROUP + "/org", "{\"code\":\"1\",\"result\":{\"content\":"
                + "[{\"orgId\":1,\"companyId\":1626,\"taxNum\":\"91310000000000026X\"}]}}");
        peer.answer("/ms/api/v1/infrastructure/user-center/" + GROUP + "/tenant/" + GROUP, "{\"code\":\"1\",\"result\":"
                + "{\"tenantId\":" + GROUP + ",\"tenantCode\":\"T1601\"}}");
        // No cooperation rule for the two companies.
        peer.answer("/", "{\"code\":1,\"result\":[]}");
    }

    /** A bill of type X as an upload carries it, between the companies {@link #knownCompanies} gives. */
    static String knownBill(String salesbillNo) {
        // A single bill object without brackets; callers wrap it in `[` `]`, after any replace
        // they need.
        return "{\"salesBillMain\":{\"salesbillNo\":\"" + salesbillNo + "\",\"salesbillType\":\"X\",\"priceMethod\":\"0\","
                + "\"sellerTaxNo\":\"91310000000000026X\",\"sellerName\":\"销方\",\"purchaserTaxNo\":\"91310000000000027X\","
                + "\"purchaserName\":\"购方\",\"invoiceType\":\"c\",\"amountWithTax\":113,\"amountWithoutTax\":100,\"taxAmount\":13},"
                + "\"salesBillDetails\":[{\"salesbillItemNo\":\"1\",\"itemName\":\"货物\",\"quantity\":1,\"unitPrice\":100,"
                + "\"amountWithTax\":113,\"amountWithoutTax\":100,\"taxAmount\":13,\"taxRate\":0.13}]}";
    }

    /**
     * A fresh mutable map each time, so tests can add or remove headers without touching other
     * tests.
     */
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

    /**
     * Seller and buyer tax numbers 16X and 17X are not among those `knownCompanies` answers. This
     * array is used where only the saved interface row matters.
     */
    static String bills(String salesbillNo) {
        return "[{\"salesBillMain\":{\"salesbillNo\":\"" + salesbillNo + "\",\"sellerTaxNo\":\"91310000000000016X\","
                + "\"sellerName\":\"销方\",\"purchaserTaxNo\":\"91310000000000017X\",\"purchaserName\":\"购方\",\"invoiceType\":\"c\","
                + "\"amountWithTax\":113,\"amountWithoutTax\":100,\"taxAmount\":13},"
                + "\"salesBillDetails\":[{\"salesbillItemNo\":\"1\",\"itemName\":\"货物\",\"quantity\":1,\"unitPrice\":100,"
                + "\"amountWithTax\":113,\"amountWithoutTax\":100,\"taxAmount\":13,\"taxRate\":0.13}]}]";
    }

    static Message message(String body, Map<String, Object> headers) {
        MessageProperties properties = new MessageProperties();
        // Every header is copied onto the properties, with its value kept as given; the body is
        // UTF-8 bytes.
        headers.forEach(properties::setHeader);
        return new Message(body.getBytes(StandardCharsets.UTF_8), properties);
    }

    /**
     * Only id, number, group, status 1 and create time are set; every other column is left to its
     * default.
     */
    void bill(long salesbillId, String salesbillNo) {
        jdbc.update("INSERT INTO ord_salesbill (salesbill_id, salesbill_no, seller_group_id, status, create_time) VALUES (?, ?, ?, 1, NOW())",
                salesbillId, salesbillNo, GROUP);
    }

    /** A bill of 113.00 (100.00 and 13.00 tax), priced with tax, in the given make-out status. */
    void bill(long salesbillId, String salesbillNo, int makeoutStatus) {
        // Only status 2 counts the whole 113.00 as made out with tax; the without-tax and tax
        // made-out columns stay 0 in every status.
        BigDecimal made = makeoutStatus == 2 ? new BigDecimal("113.00") : BigDecimal.ZERO;
        jdbc.update("INSERT INTO ord_salesbill (salesbill_id, salesbill_no, seller_group_id, business_bill_type, status, active, price_method,"
                + " amount_with_tax, amount_without_tax, tax_amount, already_make_amount_with_tax, already_make_amount_without_tax,"
                + " already_make_amount_tax_amount, makeout_status, upload_confirm_flag, receive_confirm_flag,"
                + " inner_discount_with_tax, inner_discount_without_tax, inner_prepay_amount_with_tax, inner_prepay_amount_without_tax,"
                + " outter_discount_with_tax, outter_discount_without_tax, outter_prepay_amount_with_tax, outter_prepay_amount_without_tax,"
                + " discount_with_tax_total, discount_without_tax_total, abandon_freeze_amount_with_tax, abandon_freeze_amount_without_tax,"
                + " create_time) VALUES (?, ?, ?, 'AR', 1, 1, 1, 113.00, 100.00, 13.00, ?, 0, 0, ?, 4, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, NOW())",
                salesbillId, salesbillNo, GROUP, made, makeoutStatus);
    }

    /** An item of the whole bill (1 at 100.00, 13 %), in the given item status. */
    void item(long itemId, long salesbillId, int status) {
        // `salesbill_no` is copied from the bill by a subquery, so the bill must be inserted
        // before its items.
        jdbc.update("INSERT INTO ord_salesbill_item (salesbill_item_id, salesbill_id, salesbill_no, item_name, quantity, unit_price,"
                + " unit_price_with_tax, tax_rate,"
                + " amount_with_tax, amount_without_tax, tax_amount, already_amount_with_tax, already_amount_without_tax,"
                + " already_tax_amount, inner_discount_tax, inner_discount_with_tax, inner_discount_without_tax,"
                + " inner_prepay_amount_tax, inner_prepay_amount_with_tax, inner_prepay_amount_without_tax, outter_discount_tax,"
                + " outter_discount_with_tax, outter_discount_without_tax, outter_prepay_amount_tax, outter_prepay_amount_with_tax,"
                + " outter_prepay_amount_without_tax, status, seller_tenant_id, create_time)"
                + " VALUES (?, ?, (SELECT salesbill_no FROM ord_salesbill WHERE salesbill_id = ?), '货物', 1, 100, 113, 0.13, 113.00,"
                + " 100.00, 13.00, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, ?, ?, NOW())",
                itemId, salesbillId, salesbillId, status, GROUP);
    }

    /** A red-letter confirmation linked to a bill, in the given link status. */
    void redLetterLink(long id, long salesbillId, String redLetterNo, int status) {
        // `bizorder_id` holds the linked bill's id; the invoice amounts match `bill`'s 113.00,
        // 100.00 and 13.00.
        jdbc.update("INSERT INTO red_letter_bill_match (id, bizorder_id, red_letter_no, status, invoice_gross_amount,"
                + " invoice_net_amount, invoice_tax_amount, create_at) VALUES (?, ?, ?, ?, 113.00, 100.00, 13.00, NOW())",
                id, salesbillId, redLetterNo, status);
    }

    /**
     * A bill not made out, turned into AP toward purchaser group 1602.
     */
    void apBill(long salesbillId, String salesbillNo) {
        bill(salesbillId, salesbillNo, 0);
        jdbc.update("UPDATE ord_salesbill SET business_bill_type = 'AP', purchaser_group_id = 1602 WHERE salesbill_id = ?", salesbillId);
    }

    /** A bill pushed back by the cooperation side, as the ERP bill of the given id. */
    static String syncBill(long salesbillId, String salesbillNo) {
        // `externalId` is the bill id as text, which is how the sync finds the bill row.
        return "{\"bill\":{\"externalId\":\"" + salesbillId + "\",\"salesbillNo\":\"" + salesbillNo + "\",\"status\":1,"
                + "\"businessBillType\":\"AP\",\"sellerTenantId\":" + GROUP + ",\"purchaserTenantId\":1602,\"remark\":\"协同\"},"
                + "\"billItems\":[]}";
    }

    /** An invoice drawn out of the tax system whose remark names the bill. */
    static String drawnOut(long invoiceId, String salesbillNo) {
        // Invoice code and number are built from the id, so invoice 16172 has C16172 and N16172.
        return "{\"invoice\":{\"id\":" + invoiceId + ",\"invoiceCode\":\"C" + invoiceId + "\",\"invoiceNo\":\"N" + invoiceId + "\","
                + "\"sellerId\":5,\"sellerGroupId\":" + GROUP + ",\"amountWithTax\":113,\"amountWithoutTax\":100,\"taxAmount\":13,"
                + "\"status\":1,\"salesbillNo\":\"" + salesbillNo + "\"},\"salesBillNo\":\"" + salesbillNo + "\",\"matchPreInvoice\":false}";
    }

    /**
     * Returns null until a matched row exists, which lets `await` poll on it.
     */
    String matchedBill(long invoiceId) {
        List<String> ids = jdbc.queryForList("SELECT salesbill_id FROM ord_salesbill_matched_invoice WHERE invoice_id = ?", String.class, invoiceId);
        return ids.isEmpty() ? null : ids.get(0);
    }

    /** A message the listeners sent on for distribution with the action, naming the bill (others on the queue are passed over). */
    void assertDistributed(String action, String content) {
        // Each poll takes one message off with a 1 s timeout. A message with another action or
        // bill is consumed and dropped, so later calls never see it again.
        await(() -> {
            Message next = rabbit.receive(DISTRIBUTE, 1000);
            return next != null && action.equals(next.getMessageProperties().getHeaders().get("cooperationMsgAction"))
                    && new String(next.getBody(), StandardCharsets.UTF_8).contains(content) ? next : null;
        });
    }

    static String purgedSqsQueue(String name) {
        // The URL is looked up by the queue's name, then all messages on the queue are purged.
        String queue = SqsService.getInstThread().queueUrl(name);
        SqsService.getInstThread().getClient().purgeQueue(PurgeQueueRequest.builder().queueUrl(queue).build());
        return queue;
    }

    /** The next message on the SQS queue (taken off it). */
    static String sqsMessage(String queue) {
        // Up to six long polls of 5 s each, about 30 s in all. Only the first message returned is
        // deleted and its body given back; the test fails if none comes.
        SqsClient client = SqsService.getInstThread().getClient();
        for (int i = 0; i < 6; i++) {
            List<software.amazon.awssdk.services.sqs.model.Message> sent = client.receiveMessage(ReceiveMessageRequest.builder()
                    .queueUrl(queue).waitTimeSeconds(5).build()).messages();
            if (!sent.isEmpty()) {
                client.deleteMessage(b -> b.queueUrl(queue).receiptHandle(sent.get(0).receiptHandle()));
                return sent.get(0).body();
            }
        }
        throw new AssertionError("no message on " + queue);
    }

    String column(String column, long salesbillId) {
        // The value comes back as a String whatever the column type, so amounts read as text such
        // as "113.00"; an empty result or a null column gives null.
        return jdbc.queryForObject("SELECT " + column + " FROM ord_salesbill WHERE salesbill_id = ?", String.class, salesbillId);
    }

    String splitLog(String column) {
        // Looks only at the SPLIT row of this bill number for `GROUP`, and returns null until it
        // exists.
        List<String> values = jdbc.queryForList("SELECT " + column + " FROM bill_event_log WHERE business_no = 'JOBS16-SP1'"
                + " AND action = 'SPLIT' AND tenant_id = ?", String.class, GROUP);
        return values.isEmpty() ? null : values.get(0);
    }

    Map<String, Object> row(String salesbillNo) {
        // The first interface row of the bill number, or null while none is saved.
        List<Map<String, Object>> rows = jdbc.queryForList(
                "SELECT * FROM ord_salesbill_interface WHERE salesbill_no = ?", salesbillNo);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Test
    void redLetterConfirmationLinksTheBillToTheRedInvoiceNumber() {
        // Bill id 16501 is free here: the merge test uses that id only on entities held in memory.
        bill(16501L, "JOBS16-RL5", 0);
        redLetterLink(16502L, 16501L, "JOBS16-RL5", 1);
        jdbc.update("DELETE FROM ord_salesbill_matched_invoice WHERE invoice_id = 16509");
        // Each write-back endpoint the confirmation calls gets a success answer.
        for (String path : new String[]{"preInvoice/abandonOrDelPreInvoice", "invoice/completeDrawInvoices", "invoice/updateInvoiceSales"}) {
            peer.answer("/ms/api/v1/" + path, "{\"code\":1}");
        }
        // The look-up of invoices by id finds none.
        peer.answer("/ms/api/v1/invoice/queryInvoicesByIds", "{\"code\":1,\"result\":{\"invoices\":[]}}");
        rabbit.send("bill.backfill.red.letter.confirmation", message("{\"redLetterNumber\":\"JOBS16-RL5\",\"grossAmount\":113,"
                + "\"netAmount\":100,\"taxAmount\":13,\"redInvoiceId\":16509,\"redInvoiceNumber\":\"R1650\",\"redInvoiceCode\":\"C1650\"}",
                Map.of("sellerGroupId", GROUP)));

        // The red invoice number must land on a matched-invoice row keyed by the red invoice id,
        // 16509.
        assertEquals("R1650", await(() -> jdbc.queryForList("SELECT invoice_no FROM ord_salesbill_matched_invoice WHERE invoice_id = 16509",
                String.class).stream().findFirst().orElse(null)));
    }
}
