/*
 * Integration tests that start the whole application on a fixed free port and drive each HTTP
 * endpoint, message consumer and scheduled job the way callers do, then read the outcome straight
 * from the database, the broker and Redis. Static fields start the engine stub and the S3 proxy
 * when the class loads, before the Spring context, and outsideHosts points the application's URLs
 * at them. The outside clients are Mockito mocks, and RabbitmqService is a spy so that one send
 * can be made to fail. Before each test, clean empties the tables, purges a queue bound where pool
 * requests are published, and stubs the company and org lookups. Asynchronous results are awaited
 * by polling or by a timed receive.
 */
package com.calnelor.phoenix.recog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import clouddiscern.CloudDiscernServer;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.bss.external.client.model.GetCompanyInfoResponse;
import com.calnelor.phoenix.cache.util.RedisUtil;
import com.calnelor.phoenix.oss.Module;
import com.calnelor.phoenix.oss.OssUtil;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetMsgDealResultResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceMsgDealResult;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceResponse;
import com.calnelor.phoenix.recog.client.CompanyClient;
import com.calnelor.phoenix.recog.client.OrgClient;
import com.calnelor.phoenix.recog.client.PimBillsClient;
import com.calnelor.phoenix.recog.client.PimInvoiceQueryClient;
import com.calnelor.phoenix.recog.client.VerifyClient;
import com.calnelor.phoenix.recog.client.ucenter.constract.OrganizationClient;
import com.calnelor.phoenix.recog.client.ucenter.constract.SmsEmailClient;
import com.calnelor.phoenix.recog.client.ucenter.constract.UserClient;
import com.calnelor.phoenix.recog.client.ucenter.model.MsEmailRequest;
import com.calnelor.phoenix.recog.client.ucenter.model.MsOrgContent;
import com.calnelor.phoenix.recog.client.ucenter.model.MsOrgResponse;
import com.calnelor.phoenix.recog.client.ucenter.model.MsOrgResult;
import com.calnelor.phoenix.recog.client.ucenter.model.MsResponse;
import com.calnelor.phoenix.recog.client.ucenter.model.MsUserResponse;
import com.calnelor.phoenix.recog.common.thread.AsyncThreadPoolChecker;
import com.calnelor.phoenix.recog.common.util.PdfUtils;
import com.calnelor.phoenix.recog.config.settings.AlarmEmailSetting;
import com.calnelor.phoenix.recog.job.AlarmDuplicateJobHandler;
import com.calnelor.phoenix.recog.job.AlarmVryFailedJobHandler;
import com.calnelor.phoenix.recog.job.BatchCompleteJobHandler;
import com.calnelor.phoenix.recog.job.FetchSubmitResultJobHandler;
import com.calnelor.phoenix.recog.job.RecogJobHandler;
import com.calnelor.phoenix.recog.job.RecogJobHandler2;
import com.calnelor.ucenter.external.client.model.GetOrgInfoResponse;
import com.calnelor.ucenter.external.client.model.OrgModel;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatmq.rabbit.RabbitmqService;
import com.xxl.job.core.biz.model.ReturnT;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.eclipse.jetty.util.component.AbstractLifeCycle;
import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStoreContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.ArgumentCaptor;
import org.springframework.amqp.AmqpConnectException;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.boot.test.mock.mockito.SpyBean;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Each job through the program's own wiring, against MariaDB (database phoenix_recog, user
 * recog/recog), RabbitMQ (guest) and Redis on localhost. The recognition engine
 * (stubs/cloud-discern) and an S3-compatible object store (s3proxy) run in process; the user
 * center, the invoice pool, verification and the bss peers are mocked.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class RecogServiceJobsTest {

    /**
     * USER owns every seeded row and request, and GROUP is the root org of the seeded files.
     */
    static final long USER = 880001L;
    static final long GROUP = 990001L;
    /**
     * BUYER is also the tax number clean gives the stubbed company, so invoices carrying it meet
     * that company in any lookup.
     */
    static final String BUYER = "91310000MA1FL0AB12";
    static final String SELLER = "91440300MA5ABCDE9X";
    /**
     * A queue of the test's own, which clean binds to the routing key the pool requests are
     * published on, so the tests can read what the application sent to the pool.
     */
    static final String PIM_QUEUE = "recog.test.pim.req";
    /**
     * These are static so they are ready before the Spring context starts: outsideHosts reads
     * them. S3_PORT must be set before startS3 runs, so the order of these field initialisers
     * matters.
     */
    static final int PORT = freePort();
    static final int S3_PORT = freePort();
    /**
     * The engine stub is built with the argument 300 and started on a port it chooses itself; that
     * port is read back into ENGINE_PORT.
     */
    static final CloudDiscernServer ENGINE = new CloudDiscernServer(300);
    static final int ENGINE_PORT = start(ENGINE);
    static final S3Proxy S3 = startS3();

    /**
     * Binding port 0 lets the OS choose a free port. The socket is closed on return, so the
     * application or the proxy can bind that port afterwards.
     */
    static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Wraps the checked exception so a static initialiser can call this. If it fails, the class
     * fails to load and every test errors.
     */
    static int start(CloudDiscernServer engine) {
        try {
            return engine.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Serves an in-memory jclouds blob store over the S3 protocol on S3_PORT. The container
     * "recog" is created first, and the same credentials are accepted for both V2 and V4 signing.
     */
    static S3Proxy startS3() {
        try {
            BlobStoreContext context = ContextBuilder.newBuilder("transient").credentials("recog", "recog-secret")
                    .build(BlobStoreContext.class);
            context.getBlobStore().createContainerInLocation(null, "recog");
            S3Proxy s3 = S3Proxy.builder().blobStore(context.getBlobStore())
                    .endpoint(URI.create("http://127.0.0.1:" + S3_PORT))
                    .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, "recog", "recog-secret").build();
            s3.start();
            // Polls every 10 ms until the proxy reports STARTED, so the context never comes up
            // against an object store that is not yet listening.
            while (!AbstractLifeCycle.STARTED.equals(s3.getState())) {
                Thread.sleep(10);
            }
            return s3;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs before the context is built. It fixes server.port to PORT, so absolute URLs built from
     * PORT reach the application, and it points the token URL, the engine URL and the OSS endpoint
     * at the in-process servers.
     */
    @DynamicPropertySource
    static void outsideHosts(DynamicPropertyRegistry registry) {
        registry.add("server.port", () -> PORT);
        registry.add("api.tokenUrl", () -> "http://127.0.0.1:" + ENGINE_PORT + "/api/token");
        registry.add("cloud.discern.url", () -> "http://127.0.0.1:" + ENGINE_PORT);
        registry.add("phoenix.oss.endpoint", () -> "http://127.0.0.1:" + S3_PORT);
    }

    /**
     * Stops the servers that were started when the class loaded, after every test has run.
     */
    @AfterAll
    static void stopHosts() throws Exception {
        ENGINE.stop();
        S3.stop();
    }

    /**
     * One directory shared by all tests, since the field is static. Each generated PDF's name
     * holds its invoice number, so tests do not overwrite each other's files.
     */
    @TempDir
    static Path dir;

    @Autowired
    TestRestTemplate rest;
    @Autowired
    JdbcTemplate jdbc;
    @Autowired
    RabbitTemplate rabbitTemplate;
    @Autowired
    RedisUtil redisUtil;
    @Autowired
    OssUtil ossUtil;
    @Autowired
    AlarmEmailSetting alarmEmailSetting;
    @Autowired
    PdfUtils pdfUtils;
    /**
     * These mocks replace the clients in the context. Calls a test does not stub return Mockito
     * defaults such as null.
     */
    @MockBean
    UserClient userClient;
    @MockBean
    OrganizationClient organizationClient;
    @MockBean
    SmsEmailClient smsEmailClient;
    @MockBean
    CompanyClient companyClient;
    @MockBean
    OrgClient orgClient;
    @MockBean
    PimInvoiceQueryClient pimInvoiceQueryClient;
    @MockBean
    VerifyClient verifyClient;
    @MockBean
    PimBillsClient pimBillsClient;
    /**
     * The spy keeps the real sends to RabbitMQ, but one test makes the send to a single queue
     * throw.
     */
    @SpyBean
    RabbitmqService rabbitmqService;

    @BeforeEach
    void clean() {
        // Deletes all rows from the tables the tests write to, so the fixed ids the tests insert
        // never collide with an earlier test's rows.
        for (String table : new String[]{"REC_BATCH", "REC_BATCH_ID", "REC_BILLS_INFO", "REC_FILE", "REC_INVOICE",
                "REC_INVOICE_ITEM", "REC_TASK_LOG"}) {
            jdbc.update("delete from " + table);
        }
        // the invoice pool's queue, read here in its place
        RabbitAdmin admin = new RabbitAdmin(rabbitTemplate);
        // The queue is non-durable and bound to topicExchange under pim.req.recognize.queue.
        // Purging it drops requests left by an earlier test, so pimRequest reads only this test's
        // message.
        Queue queue = new Queue(PIM_QUEUE, false);
        admin.declareQueue(queue);
        admin.declareBinding(BindingBuilder.bind(queue).to(new TopicExchange("topicExchange")).with("pim.req.recognize.queue"));
        admin.purgeQueue(PIM_QUEUE, false);
        // Clears the user's file-statistics cache key and the alarm address map, which some alarm
        // tests fill.
        redisUtil.del("phoenix:recog:filesStat." + USER);
        alarmEmailSetting.getMap().clear();
        // the buyer is a company of the test group, in org 66
        CompanyModel company = new CompanyModel();
        company.setCompanyId(55L);
        company.setGroupId(GROUP);
        company.setTaxNum(BUYER);
        GetCompanyInfoResponse companyInfo = new GetCompanyInfoResponse();
        companyInfo.setCode(1);
        companyInfo.setResult(company);
        // Any company lookup answers code 1 with company 55 of GROUP, carrying BUYER's tax number.
        when(companyClient.getCompanyInfo(any())).thenReturn(companyInfo);
        OrgModel buyerOrg = new OrgModel();
        buyerOrg.setOrgStructId(66L);
        GetOrgInfoResponse buyerOrgInfo = new GetOrgInfoResponse();
        buyerOrgInfo.setResult(buyerOrg);
        // Both org lookups give org 66, which the bill test expects as ORG_ID on its bill row.
        when(orgClient.getOrgInfo(any())).thenReturn(buyerOrgInfo);
        MsOrgContent org = new MsOrgContent();
        org.setOrgId(66L);
        MsOrgResult orgs = new MsOrgResult();
        orgs.setContent(Collections.singletonList(org));
        MsOrgResponse orgResponse = new MsOrgResponse();
        orgResponse.setCode(1);
        orgResponse.setResult(orgs);
        when(organizationClient.listOrganization(anyLong(), any())).thenReturn(orgResponse);
    }

    // ---------------------------------------------------------------- helpers

    /** A PDF invoice (English labels, as the engine reads them) and its address. */
    static String pdf(String invoiceNo) throws Exception {
        // The text holds the values the tests later find in REC_INVOICE: the given invoice number,
        // BUYER, SELLER, amounts 100.00 and 13.00, and 113.00 with tax. All of it is plain ASCII,
        // which the standard Helvetica font can encode.
        String[] lines = {"Electronic Ordinary Invoice", "Invoice Code: 044001900111", "Invoice No: " + invoiceNo,
            "Invoice Date: 2024-03-05", "Check Code: 12345 67890 12345 67890", "Buyer", "Name: Recog Buyer Co",
            "Taxpayer ID: " + BUYER, "Seller", "Name: Recog Seller Co", "Taxpayer ID: " + SELLER,
            "Total: 100.00 13.00", "Total With Tax: 113.00", "Payee: Zhang  Reviewer: Li  Drawer: Wang"};
        // The file is saved in the shared directory, and its file: URI is what the tests hand the
        // application as the file's URL.
        Path file = dir.resolve("invoice-" + invoiceNo + ".pdf");
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage();
            document.addPage(page);
            // Helvetica at 10 pt with 14 pt leading, starting near the top left of the page.
            // newLine moves down one leading per line.
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.beginText();
                content.setFont(PDType1Font.HELVETICA, 10);
                content.setLeading(14);
                content.newLineAtOffset(40, 750);
                for (String line : lines) {
                    content.showText(line);
                    content.newLine();
                }
                content.endText();
            }
            document.save(file.toFile());
        }
        return file.toUri().toString();
    }

    /**
     * TestRestTemplate resolves a relative path against the application's port. The reply is read
     * as a JSON object whose code, message and result fields the tests check.
     */
    JSONObject post(String path, Object body) {
        return rest.postForObject(path, body, JSONObject.class);
    }

    /**
     * Takes alternating keys and values. The true argument keeps keys in insertion order.
     * Arguments must come in pairs, because with an odd count keyValues[i + 1] runs past the end.
     */
    static JSONObject json(Object... keyValues) {
        JSONObject json = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) {
            json.put((String) keyValues[i], keyValues[i + 1]);
        }
        return json;
    }

    /**
     * Publishes a JSON string to topicExchange with the queue name as the routing key, which is
     * how the consumers under test are reached.
     */
    void send(String queue, Object message) {
        rabbitTemplate.convertAndSend("topicExchange", queue, JSON.toJSONString(message));
    }

    /**
     * Waits up to 20 seconds for the next message on the test's pool queue and parses its UTF-8
     * body. A null means the application sent nothing to the pool.
     */
    JSONObject pimRequest() {
        Message message = rabbitTemplate.receive(PIM_QUEUE, 20000);
        assertNotNull(message, "no request reached the invoice pool");
        return JSON.parseObject(new String(message.getBody(), StandardCharsets.UTF_8));
    }

    <T> T await(Supplier<T> value, T expected) throws InterruptedException {
        // Polls up to 100 times with 200 ms pauses, about 20 seconds in all, and stops as soon as
        // the value equals expected. It returns the last value read, so on timeout the caller's
        // assertEquals shows what was actually seen. expected must not be null.
        T last = null;
        for (int i = 0; i < 100 && !expected.equals(last = value.get()); i++) {
            Thread.sleep(200);
        }
        return last;
    }

    /**
     * Returns the first column of the first row, or null when nothing matches. The value keeps its
     * JDBC type, which is why tests compare numbers through Number.intValue.
     */
    Object column(String sql, Object... args) {
        List<Object> values = jdbc.queryForList(sql, Object.class, args);
        return values.isEmpty() ? null : values.get(0);
    }

    String fileStatus(long fileId) {
        return (String) column("select REC_STATUS from REC_FILE where ID = ?", fileId);
    }

    /**
     * Inserts a batch with the given finish flag, owned and last updated by USER. updated is
     * spliced into the SQL text, so callers pass an expression such as now() - interval 30 minute
     * to age the batch.
     */
    void batch(long batchId, String finFlag, String updated) {
        jdbc.update("insert into REC_BATCH (ID, TASK_FIN_FLAG, STATUS, CREATE_USER_ID, CREATE_TIME, UPDATE_USER_ID, UPDATE_TIME)"
                + " values (?, ?, 1, ?, now(), ?, " + updated + ")", batchId, finFlag, USER, USER);
    }

    /** A file of a batch; recognised ('F') files are invoices, level 1 of their own tree. */
    void file(long fileId, long batchId, String recStatus, String url) {
        // Each file gets parent 1, level 1, order 1 and BILL_SEQ equal to its id. It is marked as
        // needing OCR, not hung up and not submitted, and GROUP is its root org. The URL goes into
        // both the file and the handle column. BIZ_TYPE is 2 for status F and null otherwise.
        jdbc.update("insert into REC_FILE (ID, BATCH_ID, ROOT_ORG_ID, SOURCE, BIZ_TYPE, FILE_URL, FILE_URL_HANDLE, PARENT_ID, FILE_LEVEL,"
                + " FILE_ORDER, BILL_SEQ, INVOICE_SEQ, ATTACHMENT_SEQ, REQUIRE_OCR_FLAG, REC_STATUS, HANG_UP_STATUS, SUBMITTED_FLAG,"
                + " REIMBURSE_STATUS, REC_START_TIME, REC_END_TIME, STATUS, CREATE_USER_ID, CREATE_TIME, UPDATE_USER_ID, UPDATE_TIME)"
                + " values (?, ?, ?, 1, ?, ?, ?, 1, 1, 1, ?, 1, 0, 'Y', ?, 'N', 'N', 'N', now(), now(), 1, ?, now(), ?, now())",
                fileId, batchId, GROUP, "F".equals(recStatus) ? 2 : null, url, url, fileId, recStatus, USER, USER);
    }

    /**
     * Inserts a type ce invoice for the file, with BUYER, SELLER, amounts 100.00, 13.00 and 113.00
     * and a 20-digit check code. Callers pass an empty bill code for an invoice on no bill.
     */
    void invoice(long invoiceId, long fileId, String billCode, String invoiceNo) {
        jdbc.update("insert into REC_INVOICE (ID, FILE_ID, BILL_CODE, INVOICE_TYPE, INVOICE_CODE, INVOICE_NO, PURCHASER_TAX_NO,"
                + " PURCHASER_NAME, SELLER_TAX_NO, SELLER_NAME, TAX_AMOUNT, AMOUNT_WITHOUT_TAX, AMOUNT_WITH_TAX, PAPER_DREW_DATE,"
                + " PAPER_DREW_DATE_STR, CHECK_CODE, INVOICE_SHEET, SPECIAL_INVOICE_FLAG, STATUS, CREATE_USER_ID, CREATE_TIME, UPDATE_TIME)"
                + " values (?, ?, ?, 'ce', '044001900111', ?, ?, 'Recog Buyer Co', ?, 'Recog Seller Co', 13.00, 100.00, 113.00,"
                + " '2024-03-05', '20240305', '12345678901234567890', '1', '', 1, ?, now(), now())",
                invoiceId, fileId, billCode, invoiceNo, BUYER, SELLER, USER);
    }

    // ---------------------------------------------------------------- HTTP

    @Test
    void recBatchController_handsOutCountsAndCompletesBatches() {
        // fetchBatchId hands out a new id and records it in REC_BATCH_ID under the caller. The
        // REC_BATCH row itself is inserted by the test, with flag I.
        long batchId = post("/ms/api/v1/recog/recBatchApi/fetchBatchId", json("userId", USER)).getLong("result");
        assertEquals(USER, column("select CREATE_USER_ID from REC_BATCH_ID where ID = ?", batchId));
        batch(batchId, "I", "now()");
        file(batchId + 1, batchId, "N", "file:/none.pdf");
        // The batch's one file in status N counts as one unrecognised file.
        JSONArray unRecognised = post("/ms/api/v1/recog/recBatchApi/findUnRecogCount",
                json("userId", USER, "batchIds", List.of(batchId))).getJSONArray("result");
        assertEquals(1, unRecognised.getJSONObject(0).getIntValue("unRecogCount"));

        // Once the file is F with type 2, completeBatch sets the batch flag to F, and the file
        // stays at level 1.
        jdbc.update("update REC_FILE set REC_STATUS = 'F', BIZ_TYPE = 2 where ID = ?", batchId + 1);
        post("/ms/api/v1/recog/recBatchApia/completeBatch", json("userId", USER, "batchIds", List.of(batchId)));
        assertEquals("F", column("select TASK_FIN_FLAG from REC_BATCH where ID = ?", batchId));
        assertEquals(1, ((Number) column("select FILE_LEVEL from REC_FILE where ID = ?", batchId + 1)).intValue());
    }

    @Test
    void recFileController_uploadsRecognisesAndSubmitsAFile() throws Exception {
        // The whole path: uploadFile stores the file, and recognition runs asynchronously against
        // the engine stub. The test therefore polls until the status reaches F, then finds the
        // number printed in the PDF.
        long batchId = post("/ms/api/v1/recog/recBatchApi/fetchBatchId", json("userId", USER)).getLong("result");
        String url = pdf("10000001");
        // The three empty tag lists pass the custom-field check; RecogRulesTest shows that a null
        // tag list is refused.
        JSONObject uploaded = post("/ms/api/v1/recog/recFileApi/uploadFile", json("userId", USER, "groupId", GROUP,
                "batchId", batchId, "fileOrder", 1, "fileUrl", url, "fileUrlHandle", url, "requireOcrFlag", "Y",
                "clientRecogResult", "{\"DocumentType\":\"90009999\"}", "tags", List.of(List.of(), List.of(), List.of())));
        long fileId = uploaded.getLong("result");
        assertEquals("F", await(() -> fileStatus(fileId), "F"));
        assertEquals("10000001", column("select INVOICE_NO from REC_INVOICE where FILE_ID = ?", fileId));

        // Completing the batch comes first. findUnSubmitFiles then lists the invoice with BUYER,
        // and its total is compared with compareTo so the scale the JSON comes back with does not
        // matter.
        post("/ms/api/v1/recog/recBatchApia/completeBatch", json("userId", USER, "batchIds", List.of(batchId)));
        JSONObject unSubmitted = post("/ms/api/v1/recog/recFileApi/findUnSubmitFiles",
                json("userId", USER, "groupId", GROUP, "taxsMap", Map.of(), "taxsMapGroup", Map.of()));
        JSONObject listed = unSubmitted.getJSONArray("result").getJSONObject(0);
        assertEquals(BUYER, listed.getString("purchaserTaxNo"));
        assertEquals(0, new java.math.BigDecimal("113.00").compareTo(listed.getBigDecimal("amountWithTax")));

        // With BUYER in taxsMap the submit answers 1. The pool request carries the invoice, the
        // file is flagged Y, and SUBMIT_STATUS is 3 while the pool's answer is still to come.
        JSONObject submitted = post("/ms/api/v1/recog/recFileApi/submitFile", json("userId", USER, "groupId", GROUP,
                "batchIds", List.of(batchId), "taxsMap", Map.of(BUYER, json("taxNum", BUYER))));
        assertEquals(1, submitted.getIntValue("code"));
        JSONObject toPool = pimRequest();
        assertEquals("10000001", toPool.getJSONObject("invoiceMain").getString("invoiceNo"));
        assertEquals("Y", column("select SUBMITTED_FLAG from REC_FILE where ID = ?", fileId));
        assertEquals(3, ((Number) column("select SUBMIT_STATUS from REC_INVOICE where FILE_ID = ?", fileId)).intValue());
    }

    @Test
    void recFileController_refusesAnUploadWithoutTheClientsResult() {
        // The request names a batch and a file but no clientRecogResult, and it is answered with
        // code -1 and that message.
        JSONObject answer = post("/ms/api/v1/recog/recFileApi/uploadFile", json("userId", USER, "batchId", 1L,
                "fileUrl", "file:/none.pdf", "fileOrder", 1));
        assertEquals(-1, answer.getIntValue("code"));
        assertEquals("客户端识别结果不能为空", answer.getString("message"));
    }

    @Test
    void recFileController_refusesToSubmitAnOpenBatch() {
        batch(7001L, "I", "now()");
        file(7002L, 7001L, "F", "file:/none.pdf");
        invoice(7003L, 7002L, "", "10000002");
        JSONObject answer = post("/ms/api/v1/recog/recFileApi/submitFile", json("userId", USER, "groupId", GROUP,
                "batchIds", List.of(7001L), "taxsMap", Map.of(BUYER, json("taxNum", BUYER))));
        assertEquals(-1, answer.getIntValue("code"));
        assertTrue(answer.getString("message").startsWith("批次未完成"));
        assertEquals("N", column("select SUBMITTED_FLAG from REC_FILE where ID = ?", 7002L));
    }

    @Test
    void recFileController_leavesFilesUnsubmittedWhenTheBrokerRefusesTheSend() {
        batch(7011L, "F", "now()");
        file(7012L, 7011L, "F", "file:/none.pdf");
        invoice(7013L, 7012L, "", "10000018");
        // The spy throws a connection failure only for the doSubmit queue. The file must still
        // read N afterwards, so files are not to be marked submitted ahead of a send that
        // succeeds.
        doThrow(new AmqpConnectException(new ConnectException("refused")))
                .when(rabbitmqService).sendByTopicExchange(eq("phoenix.recog.recog.doSubmit.queue"), any());
        post("/ms/api/v1/recog/recFileApi/submitFile", json("userId", USER, "groupId", GROUP,
                "batchIds", List.of(7011L), "taxsMap", Map.of(BUYER, json("taxNum", BUYER))));
        assertEquals("N", column("select SUBMITTED_FLAG from REC_FILE where ID = ?", 7012L));
    }

    @Test
    void recResultController_savesTheEnginesResult() {
        batch(7101L, "I", "now()");
        file(7102L, 7101L, "I", "file:/none.pdf");
        // The fields use the engine's names. This document type must give INVOICE_TYPE s, turn the
        // file F, and log the taskId as TASK_VOUCHER under the file id.
        JSONObject fields = json("invoiceCode", "3100193130", "invoiceNo", "10000003", "purchaserTaxNo", BUYER,
                "sellerTaxNo", SELLER, "totalAmount", 200, "totalTax", 26, "totalAmountTaxNum", 226, "invoiceTime", "20240301");
        // reserved carries the file id as a string, and discernResult is a JSON string nested
        // inside the JSON body.
        JSONObject answer = post("/ms/api/v1/recog/recResultApi/recResult", json("reserved", "7102", "taskId", "t-7102",
                "discernStatus", 1, "documentType", "10001001", "discernResult", fields.toJSONString()));
        assertEquals(1, answer.getIntValue("code"));
        assertEquals("s", column("select INVOICE_TYPE from REC_INVOICE where FILE_ID = ?", 7102L));
        assertEquals("F", fileStatus(7102L));
        assertEquals("t-7102", column("select TASK_VOUCHER from REC_TASK_LOG where TASK_KEY = ?", 7102L));
    }

    @Test
    void recResultController_leavesAMisreadPlaneTicketAmountUnset() {
        batch(7121L, "I", "now()");
        file(7122L, 7121L, "I", "file:/none.pdf");
        // insurance "1a" is not a number. The fare 800.00 is still saved and INSURANCE stays null,
        // so one misread amount does not fail the whole result.
        JSONObject fields = json("nameOfPassenger", "Zhang", "insurance", "1a", "fare", "800.00");
        JSONObject answer = post("/ms/api/v1/recog/recResultApi/recResult", json("reserved", "7122", "taskId", "t-7122",
                "discernStatus", 1, "documentType", "50001009", "discernResult", fields.toJSONString()));
        assertEquals(1, answer.getIntValue("code"));
        String plane = " from REC_INVOICE_PLANE where INVOICE_ID = (select ID from REC_INVOICE where FILE_ID = 7122)";
        assertEquals(0, new java.math.BigDecimal("800.00").compareTo((java.math.BigDecimal) column("select FARE" + plane)));
        assertNull(column("select INSURANCE" + plane));
    }

    @Test
    void recInvoiceController_recResultSavesTheResultHandedOnByTheApp() {
        batch(7111L, "I", "now()");
        file(7112L, 7111L, "I", "file:/none.pdf");
        JSONObject fields = json("invoiceCode", "3100193130", "invoiceNo", "10000004", "purchaserTaxNo", BUYER,
                "sellerTaxNo", SELLER, "totalAmount", 200, "totalTax", 26, "totalAmountTaxNum", 226, "invoiceTime", "20240301");
        // The same engine payload as in recResultController, but wrapped as the string field
        // result, next to the user and group.
        JSONObject answer = post("/ms/api/v1/recog/recInvoiceApi/recResult", json("userId", USER, "groupId", GROUP,
                "result", json("reserved", "7112", "taskId", "t-7112", "discernStatus", 1, "documentType", "10001001",
                        "discernResult", fields.toJSONString()).toJSONString()));
        assertEquals(1, answer.getIntValue("code"));
        assertEquals("10000004", column("select INVOICE_NO from REC_INVOICE where FILE_ID = ?", 7112L));
        assertEquals("F", fileStatus(7112L));
    }

    @Test
    void recFileController_uploadFileUSendsTheImageToRecognition() throws Exception {
        long batchId = post("/ms/api/v1/recog/recBatchApi/fetchBatchId", json("userId", USER)).getLong("result");
        // uploadFileU takes an imageUrl and a suffix instead of a client result. The file still
        // goes through recognition and reaches F with the PDF's invoice number.
        JSONObject uploaded = post("/ms/api/v1/recog/recFileApi/uploadFileU", json("userId", USER, "groupId", GROUP,
                "batchId", batchId, "fileOrder", 1, "imageUrl", pdf("10000015"), "fileSuffix", "pdf",
                "tags", List.of(List.of(), List.of(), List.of())));
        long fileId = uploaded.getLong("result");
        assertEquals("F", await(() -> fileStatus(fileId), "F"));
        assertEquals("10000015", column("select INVOICE_NO from REC_INVOICE where FILE_ID = ?", fileId));
    }

    @Test
    void billController_uploadsRecognisesAndDeletesABill() throws Exception {
        MsUserResponse user = new MsUserResponse();
        MsUserResponse.UserResult userResult = new MsUserResponse.UserResult();
        userResult.setId(USER);
        user.setCode(1);
        user.setResult(userResult);
        // The submitting account resolves to USER through the mocked user center.
        when(userClient.getUserInfo("zhang")).thenReturn(user);
        // One upload of a bill with one invoice URL creates a batch tagged with the bill number.
        // Recognition, the check, submission and the pool request then follow with no further
        // calls.
        JSONObject answer = post("/ms/api/v1/recog/bill/upload", json("billNo", "B-001", "submitType", 1, "bussinessType", 1,
                "sections", List.of(json("section", "S01", "shareScale", 1)), "invoiceUrls", List.of(pdf("10000004")),
                "submitUserAccount", "zhang", "submitUserName", "张三", "groupId", GROUP));
        assertEquals(1, answer.getIntValue("code"));
        Long batchId = (Long) column("select ID from REC_BATCH where BILL_NO = 'B-001'");
        // The batch turns F once its file is recognised, and the invoice takes the bill number as
        // BILL_CODE.
        assertEquals("F", await(() -> (String) column("select TASK_FIN_FLAG from REC_BATCH where ID = ?", batchId), "F"));
        assertEquals("B-001", column("select BILL_CODE from REC_INVOICE where INVOICE_NO = '10000004'"));
        // recognised: checked, submitted and sent to the invoice pool with its bill
        JSONObject toPool = pimRequest();
        assertEquals("B-001", toPool.getJSONObject("billsMain").getString("billNo"));
        // On this path SUBMIT_STATUS is 1 by the time the pool request is read, not the 3 of a
        // plain submit. The bill row gets org 66 from the stubbed org lookups.
        assertEquals(1, ((Number) column("select SUBMIT_STATUS from REC_INVOICE where INVOICE_NO = '10000004'")).intValue());
        assertEquals(66L, column("select ORG_ID from REC_BILLS_INFO where BILL_NO = 'B-001'"));

        // Delete answers 1 and keeps the bill row, setting its BILL_STATUS to 0.
        assertEquals(1, post("/ms/api/v1/recog/bill/delete", json("groupId", GROUP, "billNo", "B-001")).getIntValue("code"));
        assertEquals(0, ((Number) column("select BILL_STATUS from REC_BILLS_INFO where BILL_NO = 'B-001'")).intValue());
    }

    @Test
    void billController_deletesABillLeavingTheSameNumberOfAnotherGroup() {
        MsUserResponse user = new MsUserResponse();
        user.setCode(1);
        user.setResult(new MsUserResponse.UserResult());
        when(userClient.getUserInfo("zhang")).thenReturn(user);
        // The bill's own deletion in the pool is stubbed to succeed, so the upload that follows
        // answers 1.
        when(pimBillsClient.openDeleteBill(any())).thenReturn(new MsPimInvoiceResponse().code(1));
        // Two bills of the same number, one in GROUP and one in GROUP + 1. Each gets a batch at id
        // + 1, a file at id + 2 and an invoice at id + 3, so the bills' ids are 8601 and 8611.
        for (long id : new long[]{8601L, 8611L}) {
            long group = id == 8601L ? GROUP : GROUP + 1;
            jdbc.update("insert into REC_BILLS_INFO (ID, BILL_NO, BUSSINESS_TYPE, GROUP_ID, BILL_STATUS, SUBMIT_USER_NAME,"
                    + " CREATE_USER_ID, CREATE_TIME) values (?, 'B-8601', 1, ?, 1, '张三', ?, now())", id, group, USER);
            batch(id + 1, "F", "now()");
            file(id + 2, id + 1, "F", "file:/none.pdf");
            jdbc.update("update REC_BATCH set BILL_NO = 'B-8601' where ID = ?", id + 1);
            jdbc.update("update REC_FILE set ROOT_ORG_ID = ? where ID = ?", group, id + 2);
            invoice(id + 3, id + 2, "B-8601", "1000" + id);
        }
        JSONObject answer = post("/ms/api/v1/recog/bill/upload", json("billNo", "B-8601", "submitType", 0, "bussinessType", 1,
                "sections", List.of(json("section", "S01", "shareScale", 1)), "invoiceUrls", List.of("file:/none.pdf"),
                "submitUserAccount", "zhang", "groupId", GROUP));
        assertEquals(1, answer.getIntValue("code"), answer.toJSONString());
        // Uploading B-8601 again for GROUP gives that group's earlier file STATUS 9 and clears its
        // invoice's bill code.
        assertEquals(9, ((Number) column("select STATUS from REC_FILE where ID = 8603")).intValue());
        assertEquals("", column("select BILL_CODE from REC_INVOICE where ID = 8604"));
        // the other group's bill of that number keeps its files and invoices
        assertEquals(1, ((Number) column("select STATUS from REC_FILE where ID = 8613")).intValue());
        assertEquals("B-8601", column("select BILL_CODE from REC_INVOICE where ID = 8614"));
    }

    @Test
    void recInvoiceController_changesTaxNumbersAndTags() {
        // The invoice is seeded with type ce, and the edit names the invoice by id and keeps that
        // type.
        batch(7201L, "F", "now()");
        file(7202L, 7201L, "F", "file:/none.pdf");
        invoice(7203L, 7202L, "", "10000005");
        JSONObject answer = post("/ms/api/v1/recog/recInvoiceApi/updateInvoice", json("userId", USER,
                "invoices", List.of(json("id", 7203L, "invoiceType", "ce", "sellerTaxNo", "91440300MA5ABCDE8Y"))));
        assertEquals(1, answer.getIntValue("code"));
        // The new seller tax number is stored as sent.
        assertEquals("91440300MA5ABCDE8Y", column("select SELLER_TAX_NO from REC_INVOICE where ID = ?", 7203L));

        // Tags go by position: the first list fills BIZ_TAG1.
        post("/ms/api/v1/recog/recInvoiceApi/updateBizTag", json("userId", USER, "fileIds", List.of(7202L),
                "tags", List.of(List.of("项目A"), List.of("部门B"), List.of())));
        assertEquals("项目A", column("select BIZ_TAG1 from REC_INVOICE where ID = ?", 7203L));
    }

    @Test
    void recInvoiceController_takesAnEditCarryingItsCheckStatusCode() {
        batch(7211L, "F", "now()");
        file(7212L, 7211L, "F", "file:/none.pdf");
        // The edit sets bizType 3 and carries checkStatus as the string "1". The call must still
        // answer 1.
        JSONObject answer = post("/ms/api/v1/recog/recInvoiceApi/updateInvoiceType", json("userId", USER, "groupId", GROUP,
                "invoiceDtos", List.of(json("fileId", 7212L, "bizType", 3, "checkStatus", "1"))));
        assertEquals(1, answer.getIntValue("code"), answer.toJSONString());
    }

    @Test
    void recInvoiceReceiveController_storesAndSubmitsAPushedInvoice() {
        // A pushed invoice with one line item. It is stored, its item lands in REC_INVOICE_ITEM,
        // and it is sent straight to the pool.
        JSONObject invoice = json("invoiceType", "c", "invoiceCode", "044001900111", "invoiceNo", "10000006",
                "paperDrewDateStr", "20240305", "purchaserTaxNo", BUYER, "sellerTaxNo", SELLER, "amountWithoutTax", 100,
                "taxAmount", 13, "amountWithTax", 113, "imageUrl", "file:/gx-1.pdf", "uploadUserId", USER, "userGroupId", GROUP,
                "details", List.of(json("cargoName", "办公用品", "amountWithoutTax", 100, "taxRate", "0.13", "taxAmount", 13)));
        assertEquals(1, post("/recInvoiceReceive/upload", invoice).getIntValue("code"));
        Long invoiceId = (Long) column("select ID from REC_INVOICE where INVOICE_NO = '10000006'");
        assertEquals("办公用品", column("select CARGO_NAME from REC_INVOICE_ITEM where INVOICE_ID = ?", invoiceId));
        assertEquals("10000006", pimRequest().getJSONObject("invoiceMain").getString("invoiceNo"));

        // a push with the sender's id updates the invoice stored under it
        invoice.put("recId", "GX-1");
        invoice.put("remark", "更正");
        // With recId GX-1 but no invoice stored under SOURCE_ID GX-1, the push answers 0. Once
        // SOURCE_ID is set, the same push answers 1 and overwrites the remark. A push that holds
        // only an invoice number answers 0.
        assertEquals(0, post("/recInvoiceReceive/upload", invoice).getIntValue("code"));
        jdbc.update("update REC_INVOICE set SOURCE_ID = 'GX-1' where ID = ?", invoiceId);
        assertEquals(1, post("/recInvoiceReceive/upload", invoice).getIntValue("code"));
        assertEquals("更正", column("select REMARK from REC_INVOICE where ID = ?", invoiceId));
        assertEquals(0, post("/recInvoiceReceive/upload", json("invoiceNo", "1")).getIntValue("code"));
    }

    @Test
    void fileDownloadController_streamsAStoredFile() {
        // Stores a five-byte object in the S3 proxy through OssUtil, and /download/oss must stream
        // back exactly those bytes. The key is URL-encoded because it goes into a query string.
        String key = ossUtil.uploadFileByInputStream("hello.txt",
                new ByteArrayInputStream("recog".getBytes(StandardCharsets.UTF_8)), Module.PURCHASER, true);
        byte[] body = rest.getForObject(URI.create("http://127.0.0.1:" + PORT + "/download/oss?key="
                + URLEncoder.encode(key, StandardCharsets.UTF_8)), byte[].class);
        assertEquals("recog", new String(body, StandardCharsets.UTF_8));
    }

    @Test
    void pdfUtils_storesAnImageOfEveryPage() throws Exception {
        // A blank two-page PDF gives two comma-separated entries from pdfToJpg, one per page.
        File pdf = dir.resolve("two-pages.pdf").toFile();
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.addPage(new PDPage());
            document.save(pdf);
        }
        assertEquals(2, pdfUtils.pdfToJpg(pdf).split(",").length);
    }

    @Test
    void testControllers_readJsonAndRemoveCacheKeys() {
        // /test/test accepts any JSON body. /testchong/remove deletes the phoenix:recog: key with
        // code 1. It answers -1 for recog:test:key and leaves that key in place, and it also
        // answers -1 when no key is given.
        assertTrue(rest.postForEntity("/test/test", "{\"a\":1}", String.class).getStatusCode().is2xxSuccessful());
        redisUtil.set("phoenix:recog:test", "v", 60);
        assertEquals(1, rest.getForObject("/testchong/remove?key=phoenix:recog:test", JSONObject.class).getIntValue("code"));
        assertNull(redisUtil.get("phoenix:recog:test"));
        redisUtil.set("recog:test:key", "v", 60);
        assertEquals(-1, rest.getForObject("/testchong/remove?key=recog:test:key", JSONObject.class).getIntValue("code"));
        assertEquals("v", redisUtil.get("recog:test:key"));
        assertEquals(-1, rest.getForObject("/testchong/remove", JSONObject.class).getIntValue("code"));
    }

    // ---------------------------------------------------------------- consumers

    @Test
    void recogReqSelfConsumer_sendsTheFileToTheEngine() throws Exception {
        // A file in status N whose URL is a real PDF. The recogReq message must take it through
        // the engine to F.
        batch(7301L, "I", "now()");
        file(7302L, 7301L, "N", pdf("10000007"));
        send("phoenix.recog.recog.recogReq.queue", json("fileId", 7302L, "userId", USER, "groupId", GROUP));
        assertEquals("F", await(() -> fileStatus(7302L), "F"));
        assertEquals("10000007", column("select INVOICE_NO from REC_INVOICE where FILE_ID = ?", 7302L));
    }

    @Test
    void submitSelfConsumer_sendsTheInvoiceToThePool() throws Exception {
        batch(7401L, "F", "now()");
        file(7402L, 7401L, "F", "file:/none.pdf");
        invoice(7403L, 7402L, "", "10000008");
        // The pool request's msgId is stored on the file as SUBMIT_PIM_ID, which is how the pool's
        // later answer finds the file again, and SUBMIT_STATUS becomes 3.
        send("phoenix.recog.recog.doSubmit.queue", json("fileId", 7402L, "userId", USER));
        JSONObject toPool = pimRequest();
        assertEquals("10000008", toPool.getJSONObject("invoiceMain").getString("invoiceNo"));
        assertEquals(toPool.getLong("msgId"), column("select SUBMIT_PIM_ID from REC_FILE where ID = ?", 7402L));
        assertEquals(3, ((Number) column("select SUBMIT_STATUS from REC_INVOICE where ID = ?", 7403L)).intValue());
    }

    @Test
    void submitResultConsumer_recordsThePoolsAnswer() throws Exception {
        batch(7501L, "F", "now()");
        file(7502L, 7501L, "F", "file:/a.pdf");
        file(7504L, 7501L, "F", "file:/b.pdf");
        // SUBMIT_PIM_ID becomes id + 1000, so the answers with originalMsgId 8502 and 8504 match
        // files 7502 and 7504.
        jdbc.update("update REC_FILE set SUBMIT_PIM_ID = ID + 1000 where BATCH_ID = 7501");
        invoice(7503L, 7502L, "", "10000009");
        invoice(7505L, 7504L, "", "10000010");
        // Code 1 sets SUBMIT_STATUS 1. Code 0 sets it to 2 and keeps the pool's message in
        // SUBMIT_INFO.
        send("pim.resp.recognize.queue", json("originalMsgId", 8502L, "code", 1, "message", "入池成功"));
        send("pim.resp.recognize.queue", json("originalMsgId", 8504L, "code", 0, "message", "重复发票"));
        assertEquals(1, await(() -> column("select SUBMIT_STATUS from REC_INVOICE where ID = 7503"), 1));
        assertEquals(2, await(() -> column("select SUBMIT_STATUS from REC_INVOICE where ID = 7505"), 2));
        assertEquals("重复发票", column("select SUBMIT_INFO from REC_INVOICE where ID = 7505"));
    }

    @Test
    void completeBatchSelfConsumer_completesTheUsersBatches() throws Exception {
        batch(7601L, "I", "now()");
        file(7602L, 7601L, "F", "file:/none.pdf");
        // The message names the user and the batches. An open batch whose file is already F is
        // completed.
        send("phoenix.recog.recog.completeBatch.queue", json("batchIds", List.of(7601L), "userId", USER));
        assertEquals("F", await(() -> column("select TASK_FIN_FLAG from REC_BATCH where ID = 7601"), "F"));
    }

    @Test
    void verifyReqSelfConsumer_sendsTheInvoiceToVerification() throws Exception {
        // Verification accepts the request and returns id 555. The consumer stores 555 as CHECK_ID
        // and sets CHECK_STATUS to 0 while the result is pending.
        when(verifyClient.upload(any())).thenReturn(Response.from(1, "受理成功", 555L));
        batch(7701L, "F", "now()");
        file(7702L, 7701L, "F", "file:/none.pdf");
        invoice(7703L, 7702L, "", "10000011");
        send("phoenix.recog.recog.verifyReq.queue", json("fileId", 7702L, "userId", USER,
                "request", json("invoiceCode", "044001900111", "invoiceNo", "10000011").toJSONString()));
        assertEquals(555L, await(() -> column("select CHECK_ID from REC_INVOICE where ID = 7703"), 555L));
        assertEquals(0, ((Number) column("select CHECK_STATUS from REC_INVOICE where ID = 7703")).intValue());
    }

    @Test
    void verifyPullConsumer_takesTheVerifiedInvoice() throws Exception {
        batch(7801L, "F", "now()");
        file(7802L, 7801L, "F", "file:/none.pdf");
        invoice(7803L, 7802L, "", "10000012");
        // CHECK_ID 777 is what links the answer, whose invoiceId is 777, back to invoice 7803.
        // verifyStatus 1 sets CHECK_STATUS 1, and the verified buyer name replaces the recognised
        // one.
        jdbc.update("update REC_INVOICE set CHECK_ID = 777, CHECK_STATUS = 0 where ID = 7803");
        send("vry.resp.recg.queue", json("invoiceId", 777L, "verifyStatus", 1, "purchaserTaxNo", BUYER,
                "purchaserName", "查验后的购方", "paperDrewDate", "20240305"));
        assertEquals(1, await(() -> column("select CHECK_STATUS from REC_INVOICE where ID = 7803"), 1));
        assertEquals("查验后的购方", column("select PURCHASER_NAME from REC_INVOICE where ID = 7803"));
    }

    // ---------------------------------------------------------------- jobs

    @Autowired
    RecogJobHandler recogJobHandler;
    @Autowired
    RecogJobHandler2 recogJobHandler2;
    @Autowired
    BatchCompleteJobHandler batchCompleteJobHandler;
    @Autowired
    FetchSubmitResultJobHandler fetchSubmitResultJobHandler;
    @Autowired
    AlarmDuplicateJobHandler alarmDuplicateJobHandler;
    @Autowired
    AlarmVryFailedJobHandler alarmVryFailedJobHandler;
    @Autowired
    AsyncThreadPoolChecker asyncThreadPoolChecker;

    @Test
    void recogJobHandler_sendsFilesLeftUnrecognised() throws Exception {
        batch(7901L, "I", "now()");
        file(7902L, 7901L, "N", pdf("10000013"));
        // The file is backdated ten minutes, so the job takes it as a file left in N and sends it
        // to recognition.
        jdbc.update("update REC_FILE set CREATE_TIME = now() - interval 10 minute where ID = 7902");
        assertEquals(ReturnT.SUCCESS_CODE, recogJobHandler.execute("").getCode());
        assertEquals("F", await(() -> fileStatus(7902L), "F"));
        assertEquals("10000013", column("select INVOICE_NO from REC_INVOICE where FILE_ID = 7902"));
    }

    @Test
    void recogJobHandler2_resendsFilesLeftInRecognition() throws Exception {
        batch(8001L, "I", "now()");
        file(8002L, 8001L, "I", pdf("10000014"));
        jdbc.update("update REC_FILE set REC_START_TIME = now() - interval 10 minute where ID = 8002");
        assertEquals(ReturnT.SUCCESS_CODE, recogJobHandler2.execute("15-5").getCode());
        assertEquals("F", await(() -> fileStatus(8002L), "F"));
        assertEquals("10000014", column("select INVOICE_NO from REC_INVOICE where FILE_ID = 8002"));
    }

    @Test
    void batchCompleteJobHandler_completesStaleOpenBatches() throws Exception {
        // Batch 8101 was last updated 30 minutes ago and is completed. Batch 8103, updated just
        // now, stays open, so only batches idle for long enough are closed.
        batch(8101L, "I", "now() - interval 30 minute");
        file(8102L, 8101L, "F", "file:/none.pdf");
        batch(8103L, "I", "now()");
        assertEquals(ReturnT.SUCCESS_CODE, batchCompleteJobHandler.execute("").getCode());
        assertEquals("F", column("select TASK_FIN_FLAG from REC_BATCH where ID = 8101"));
        assertEquals("I", column("select TASK_FIN_FLAG from REC_BATCH where ID = 8103"));
    }

    @Test
    void fetchSubmitResultJobHandler_takesThePoolsResults() throws Exception {
        batch(8201L, "F", "now()");
        file(8202L, 8201L, "F", "file:/a.pdf");
        file(8204L, 8201L, "F", "file:/b.pdf");
        // Both files were submitted 30 minutes ago and still wait at SUBMIT_STATUS 3, under pool
        // ids 9202 and 9204.
        jdbc.update("update REC_FILE set SUBMITTED_FLAG = 'Y', SUBMIT_TIME = now() - interval 30 minute,"
                + " SUBMIT_PIM_ID = ID + 1000 where BATCH_ID = 8201");
        invoice(8203L, 8202L, "", "10000014");
        invoice(8205L, 8204L, "", "10000015");
        jdbc.update("update REC_INVOICE set SUBMIT_STATUS = 3 where ID in (8203, 8205)");
        // The pool's answer lists only request 9202, with code 1.
        MsPimInvoiceMsgDealResult dealt = new MsPimInvoiceMsgDealResult();
        dealt.setReqMsgId(9202L);
        dealt.setCode(1);
        dealt.setMessage("入池成功");
        MsPimInvoiceGetMsgDealResultResponse results = new MsPimInvoiceGetMsgDealResultResponse();
        results.setCode(1);
        results.setResult(Collections.singletonList(dealt));
        when(pimInvoiceQueryClient.getMsgDealResult(any())).thenReturn(results);

        // Invoice 8203's file carries SUBMIT_PIM_ID 9202, so that answer sets its SUBMIT_STATUS to
        // 1.
        assertEquals(ReturnT.SUCCESS_CODE, fetchSubmitResultJobHandler.execute("").getCode());
        assertEquals(1, ((Number) column("select SUBMIT_STATUS from REC_INVOICE where ID = 8203")).intValue());
        // the pool knows nothing of the other one: it failed
        assertEquals(2, ((Number) column("select SUBMIT_STATUS from REC_INVOICE where ID = 8205")).intValue());
    }

    /** Two private bills holding the same invoice, submitted today. */
    void repeatedInvoiceOnTwoBills() {
        // The bills are B-8301 and B-8302 of GROUP. Invoices 8401 and 8402 sit on files 8501 and
        // 8502 and share one invoice number. Both end at SUBMIT_STATUS 1 and CHECK_STATUS 2.
        for (long id : new long[]{8301L, 8302L}) {
            jdbc.update("insert into REC_BILLS_INFO (ID, BILL_NO, BUSSINESS_TYPE, GROUP_ID, BILL_STATUS, SUBMIT_USER_NAME,"
                    + " CREATE_USER_ID, CREATE_TIME) values (?, ?, 1, ?, 1, '张三', ?, now())", id, "B-" + id, GROUP, USER);
            invoice(id + 100, id + 200, "B-" + id, "10000016");
        }
        jdbc.update("update REC_INVOICE set SUBMIT_STATUS = 1, CHECK_STATUS = 2 where INVOICE_NO = '10000016'");
    }

    @Test
    void alarmDuplicateJobHandler_mailsInvoicesRepeatedOnBills() throws Exception {
        repeatedInvoiceOnTwoBills();
        // With no address mapped for BUYER, the job sends no mail at all. Once BUYER has an
        // address, the duplicate is mailed to it with template Email_Tpl_Zy_01.
        assertEquals(ReturnT.SUCCESS_CODE, alarmDuplicateJobHandler.execute("").getCode());
        verify(smsEmailClient, never()).sendEmail(anyLong(), any());

        when(smsEmailClient.sendEmail(anyLong(), any())).thenReturn(new MsResponse());
        alarmEmailSetting.getMap().put(BUYER, "finance@example.com");
        assertEquals(ReturnT.SUCCESS_CODE, alarmDuplicateJobHandler.execute("").getCode());
        MsEmailRequest mail = sentMail("Email_Tpl_Zy_01");
        assertEquals("finance@example.com", mail.getEmail());
    }

    @Test
    void alarmVryFailedJobHandler_mailsInvoicesThatFailedVerification() throws Exception {
        repeatedInvoiceOnTwoBills();
        when(smsEmailClient.sendEmail(anyLong(), any())).thenReturn(new MsResponse());
        alarmEmailSetting.getMap().put(BUYER, "finance@example.com");
        // The same rows, with CHECK_STATUS 2 and an address mapped for BUYER, give a mail with
        // template Email_Tpl_Zy_02.
        assertEquals(ReturnT.SUCCESS_CODE, alarmVryFailedJobHandler.execute("").getCode());
        sentMail("Email_Tpl_Zy_02");
    }

    /** The mail sent with this template, whose attachment is the stored Excel sheet. */
    MsEmailRequest sentMail(String template) throws Exception {
        // Waits up to five seconds for mails sent with 111 as the first argument and picks the
        // first one using the template.
        ArgumentCaptor<MsEmailRequest> mail = ArgumentCaptor.forClass(MsEmailRequest.class);
        verify(smsEmailClient, timeout(5000).atLeastOnce()).sendEmail(eq(111L), mail.capture());
        MsEmailRequest sent = mail.getAllValues().stream().filter(m -> template.equals(m.getTemplateCode()))
                .findFirst().orElseThrow();
        // The attachment is fetched from its URL. It must begin with PK, the zip signature every
        // .xlsx file starts with.
        try (InputStream sheet = new URL(sent.getAttachments().get(0).getFileUrl()).openStream()) {
            byte[] xlsx = sheet.readAllBytes();
            assertEquals("PK", new String(Arrays.copyOf(xlsx, 2), StandardCharsets.US_ASCII));
        }
        return sent;
    }

    @Test
    void asyncThreadPoolChecker_reportsTheExecutor() {
        // Passes as long as the pool check runs without throwing.
        asyncThreadPoolChecker.checkAsyncThreadPool();
    }

    @Test
    void recFileController_hangsAnUploadWithoutOrderUnderItsHeadFile() {
        batch(8401L, "I", "now()");
        file(8402L, 8401L, "F", "file:/none.pdf");
        // The upload carries no fileOrder but names headFileId 8402. The new file's PARENT_ID must
        // be 8402.
        JSONObject uploaded = post("/ms/api/v1/recog/recFileApi/uploadFile", json("userId", USER, "groupId", GROUP,
                "batchId", 8401L, "headFileId", 8402L, "fileUrl", "file:/none-2.pdf", "requireOcrFlag", "Y",
                "clientRecogResult", "{}", "tags", List.of(List.of(), List.of(), List.of())));
        assertEquals(8402L, column("select PARENT_ID from REC_FILE where ID = ?", uploaded.getLong("result")));
    }

    @Test
    void alarmDuplicateJobHandler_mailsNothingForAnInvoiceOnOneBill() throws Exception {
        // One bill holding invoice 10000017, submitted, with an address mapped for BUYER.
        jdbc.update("insert into REC_BILLS_INFO (ID, BILL_NO, BUSSINESS_TYPE, GROUP_ID, BILL_STATUS, SUBMIT_USER_NAME,"
                + " CREATE_USER_ID, CREATE_TIME) values (8311, 'B-8311', 1, ?, 1, '张三', ?, now())", GROUP, USER);
        invoice(8411L, 8511L, "B-8311", "10000017");
        jdbc.update("update REC_INVOICE set SUBMIT_STATUS = 1 where ID = 8411");
        when(smsEmailClient.sendEmail(anyLong(), any())).thenReturn(new MsResponse());
        alarmEmailSetting.getMap().put(BUYER, "finance@example.com");
        // An invoice that appears on just one bill is no duplicate, so no mail is sent.
        assertEquals(ReturnT.SUCCESS_CODE, alarmDuplicateJobHandler.execute("").getCode());
        verify(smsEmailClient, never()).sendEmail(anyLong(), any());
    }
}
