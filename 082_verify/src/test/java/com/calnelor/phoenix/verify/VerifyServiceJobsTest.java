/*
 * Runs the verify service end to end against local MariaDB, RabbitMQ and Redis. A TaxBureauServer
 * is started in a static initializer with two issued invoices and set to push its results to the
 * download queue, and its port is fed into the taxApi properties before the Spring context starts.
 * The org and company clients are mocked again before each test. Tests post to the invoiceVerify
 * REST endpoints, send to topicExchange or call the job handlers directly, then poll the database
 * or Redis with await until the asynchronous pipeline has written the expected value.
 */
package com.calnelor.phoenix.verify;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.when;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.bss.external.client.model.GetFuncCompanyListRequest;
import com.calnelor.bss.external.client.model.GetFuncCompanyListResponse;
import com.calnelor.phoenix.cache.util.RedisUtil;
import com.calnelor.phoenix.verify.client.CompanyClient;
import com.calnelor.phoenix.verify.client.OrgClient;
import com.calnelor.phoenix.verify.common.xxl_job.TokenJobHandler;
import com.calnelor.phoenix.verify.common.xxl_job.VerifyJobHandler;
import com.calnelor.ucenter.external.client.model.GetOrgListResponse;
import com.calnelor.ucenter.external.client.model.OrgModel;
import com.rabbitmq.client.ConnectionFactory;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import taxbureau.TaxBureauServer;

/**
 * Each job through the program's own wiring, against MariaDB (database phoenix_verify, user
 * verify/verify), RabbitMQ (guest) and Redis on localhost, with the tax bureau stand-in
 * (stubs/tax-bureau) started in process. The user-center and bss peers are mocked.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class VerifyServiceJobsTest {

    /**
     * Twenty days before today, in yyyyMMdd form; the issued invoices and every request use this
     * same date, so a request always matches the invoice the bureau holds.
     */
    static final String DATE = LocalDate.now().minusDays(20).format(DateTimeFormatter.BASIC_ISO_DATE);
    static final String GENERAL_CODE = "3100193330";
    static final String SPECIAL_CODE = "3100193130";
    static final Long OPERATOR = 900001L;
    /**
     * Written by startBureau during class initialisation and read later by the property suppliers,
     * which Spring only evaluates when it builds the context.
     */
    static int bureauPort;
    /**
     * Declared after DATE and the two codes because static fields initialise in order and
     * startBureau reads them.
     */
    static final TaxBureauServer BUREAU = startBureau();

    static TaxBureauServer startBureau() {
        // The two id and secret pairs are the ones registered as taxApi.corpId and
        // taxApi.corpIdvip below, so both token requests succeed.
        TaxBureauServer bureau = new TaxBureauServer(
                Map.of("test-common", "common-secret", "test-fast", "fast-secret"), 1800);
        // The general invoice's check code ends in 333344, the six digits the upload requests
        // send; its one item is 4 at 25.00, giving 100.00 plus 13.00 tax at rate 13.
        bureau.getVerifier().issue(JSON.parseObject("{\"invoiceType\":\"c\",\"invoiceCode\":\"" + GENERAL_CODE
                + "\",\"invoiceNo\":\"00000001\",\"paperDrewDate\":\"" + DATE + "\",\"checkCode\":\"11111122222233333344\","
                + "\"sellerName\":\"测试销方\",\"sellerTaxNo\":\"91310000TEST00001\",\"purchaserName\":\"测试购方\","
                + "\"amountWithoutTax\":\"100.00\",\"taxAmount\":\"13.00\",\"amountWithTax\":\"113.00\",\"status\":1,"
                + "\"invoiceDetails\":[{\"goodsName\":\"办公用品\",\"quantity\":\"4\",\"unitPrice\":\"25.00\","
                + "\"amountWithoutTax\":\"100.00\",\"taxRate\":\"13\",\"taxAmount\":\"13.00\"}]}"));
        // The special invoice has no check code and a net amount of 500.00, which the
        // timed-out-task test contradicts on purpose with 499.00.
        bureau.getVerifier().issue(JSON.parseObject("{\"invoiceType\":\"s\",\"invoiceCode\":\"" + SPECIAL_CODE
                + "\",\"invoiceNo\":\"00000002\",\"paperDrewDate\":\"" + DATE + "\",\"amountWithoutTax\":\"500.00\","
                + "\"sellerName\":\"测试销方\",\"status\":1,\"invoiceDetails\":[]}"));
        ConnectionFactory rabbit = new ConnectionFactory();
        rabbit.setHost("localhost");
        // Results go straight to the queue the service consumes; a test can turn this off with
        // pushTo(null, null).
        bureau.pushTo(rabbit, "verify.invoice.download.queue");
        try {
            // The port returned by start is the one the service must call, so it is stored for the
            // dynamic properties.
            bureauPort = bureau.start(0);
        } catch (Exception e) {
            // A static initializer cannot throw checked exceptions, so a startup failure fails
            // class initialisation and every test with it.
            throw new IllegalStateException(e);
        }
        return bureau;
    }

    @DynamicPropertySource
    static void taxBureau(DynamicPropertyRegistry registry) {
        // The supplier runs after class initialisation, so bureauPort already holds the started
        // server's port.
        registry.add("taxApi.taxAddress", () -> "http://127.0.0.1:" + bureauPort);
        registry.add("taxApi.corpId", () -> "test-common");
        registry.add("taxApi.corpSecret", () -> "common-secret");
        registry.add("taxApi.corpIdvip", () -> "test-fast");
        registry.add("taxApi.corpSecretvip", () -> "fast-secret");
    }

    @AfterAll
    static void stopBureau() {
        // One bureau serves every test in the class, so it is stopped once, after the last one.
        BUREAU.stop();
    }

    @Autowired
    TestRestTemplate rest;
    @Autowired
    JdbcTemplate jdbc;
    @Autowired
    RedisUtil redisUtil;
    @Autowired
    RabbitTemplate rabbitTemplate;
    @Autowired
    VerifyJobHandler verifyJobHandler;
    @Autowired
    TokenJobHandler tokenJobHandler;
    /**
     * Spring Boot resets these mocks after each test, which is why clean stubs them again every
     * time.
     */
    @MockBean
    OrgClient orgClient;
    @MockBean
    CompanyClient companyClient;

    @BeforeEach
    void clean() {
        for (String code : new String[]{GENERAL_CODE, SPECIAL_CODE}) {
            // Item rows share the invoice's ID, so they are deleted through the invoice row first;
            // after the invoice delete the subquery would find nothing.
            jdbc.update("delete from VRY_INVOICE_ITEM where ID in (select ID from VRY_INVOICE where INVOICE_CODE = ?)", code);
            jdbc.update("delete from VRY_INVOICE where INVOICE_CODE = ?", code);
            // Deleting tasks by code also removes rows a test inserted itself, such as the
            // daily-limit task.
            jdbc.update("delete from VRY_TASK where INVOICE_CODE = ?", code);
        }
        // tokens the bureau of an earlier run gave out are not valid at this one
        redisUtil.del("vry_permission_opid_" + OPERATOR, "VRY_TAX_COMMON_TOKEN", "VRY_TAX_FAST_TOKEN");
        // the operator's org is company 7, which has the normal inspection package
        GetOrgListResponse orgs = new GetOrgListResponse();
        OrgModel org = new OrgModel();
        org.setCompanyId(7L);
        orgs.setCode(1);
        orgs.setTotal(1L);
        orgs.setResult(Collections.singletonList(org));
        // Any org lookup returns one org of company 7.
        when(orgClient.getOrgList(any())).thenReturn(orgs);
        when(companyClient.getFuncCompanyList(any())).thenAnswer(call -> {
            GetFuncCompanyListRequest request = call.getArgument(0);
            GetFuncCompanyListResponse companies = new GetFuncCompanyListResponse();
            CompanyModel company = new CompanyModel();
            // Only an INSPECTION lookup returns company 7, matching the operator's org; any other
            // data type returns 8, so only the inspection package is granted.
            company.setCompanyId(request.getDataType() == GetFuncCompanyListRequest.DataTypeEnum.INSPECTION ? 7L : 8L);
            companies.setCode(1);
            companies.setTotal(1L);
            companies.setResult(Collections.singletonList(company));
            return companies;
        });
    }

    JSONObject post(String path, Object body) {
        return rest.postForObject("/ms/api/v1/vry/invoiceVerify/" + path, body, JSONObject.class);
    }

    /**
     * Fields passed as null are sent as null, so each test chooses whether the check code or the
     * net amount is checked.
     */
    static JSONObject request(String code, String no, String checkCode, String amount) {
        JSONObject request = new JSONObject();
        request.put("invoiceCode", code);
        request.put("invoiceNo", no);
        request.put("paperDrewDate", DATE);
        request.put("checkCode", checkCode);
        request.put("amountWithoutTax", amount);
        request.put("verifyOrig", 2);
        request.put("groupId", 1);
        request.put("operatorId", OPERATOR);
        request.put("operatorName", "测试员");
        return request;
    }

    <T> T await(Supplier<T> value, T expected) throws InterruptedException {
        T last = null;
        // Polls up to 100 times, 200 ms apart, about 20 seconds in all; expected must not be null,
        // because equals is called on it.
        for (int i = 0; i < 100 && !expected.equals(last = value.get()); i++) {
            Thread.sleep(200);
        }
        // The last value read is returned even on timeout, so the assertion shows what was
        // actually stored.
        return last;
    }

    Integer invoiceStatus(String code) {
        // Null when no row exists yet, so await keeps polling until the invoice is written.
        return jdbc.queryForList("select VERIFY_STATUS from VRY_INVOICE where INVOICE_CODE = ?", Integer.class, code)
                .stream().findFirst().orElse(null);
    }

    @Test
    void uploadIsVerifiedByTheBureauAndItsResultStoredAndReturned() throws Exception {
        JSONObject response = post("upload", request(GENERAL_CODE, "00000001", "333344", null));
        assertEquals(1, response.getIntValue("code"), response.toJSONString());
        // The upload's result is the new invoice ID, which is also the key of its item rows.
        Long invoiceId = response.getLong("result");

        // the bureau pushes its result to verify.invoice.download.queue; getTaxResponse stores it
        assertEquals(1, await(() -> invoiceStatus(GENERAL_CODE), 1));
        // the items are stored after the invoice's status
        assertEquals(1, await(() -> jdbc.queryForObject("select count(*) from VRY_INVOICE_ITEM where ID = ?", Integer.class, invoiceId), 1));
        JSONObject details = new JSONObject();
        details.put("invoiceId", invoiceId);
        details.put("invoiceType", "c");
        JSONObject result = post("getDetailsVerifyInvoice", details).getJSONObject("result");
        assertEquals("测试销方", result.getJSONObject("invoiceMain").getString("sellerName"));
        assertEquals("办公用品", result.getJSONArray("invoiceDetails").getJSONObject(0).getString("goodsName"));
        Map<String, Object> item = jdbc.queryForMap("select QUANTITY, UNIT_PRICE from VRY_INVOICE_ITEM where ID = ?", invoiceId);
        // compareTo ignores scale, so a stored 4.0000 still equals 4.
        assertEquals(0, new BigDecimal("4").compareTo((BigDecimal) item.get("QUANTITY")), item.toString());
        assertEquals(0, new BigDecimal("25").compareTo((BigDecimal) item.get("UNIT_PRICE")), item.toString());
    }

    @Test
    void verifyJobQueuesTimedOutTasksAndTheirResultIsFetched() throws Exception {
        // With pushing off, the upload gets no result and its task stays open, as if the bureau
        // had timed out.
        BUREAU.pushTo(null, null);
        try {
            JSONObject response = post("upload", request(SPECIAL_CODE, "00000002", null, "499.00"));
            assertEquals(1, response.getIntValue("code"), response.toJSONString());
        } finally {
            ConnectionFactory rabbit = new ConnectionFactory();
            rabbit.setHost("localhost");
            BUREAU.pushTo(rabbit, "verify.invoice.download.queue");
        }
        assertEquals(0, invoiceStatus(SPECIAL_CODE));
        // Moving HANDLE_RESULT_TIME two minutes back makes the task old enough for the verify job
        // to treat it as timed out.
        jdbc.update("update VRY_TASK set HANDLE_RESULT_TIME = date_sub(now(), interval 2 minute) where INVOICE_CODE = ?", SPECIAL_CODE);

        verifyJobHandler.execute(null);

        assertEquals(2, await(() -> invoiceStatus(SPECIAL_CODE), 2));
        // 499.00 sent against 500.00 issued yields the net-amount mismatch remark.
        assertEquals("不含税金额不一致", jdbc.queryForObject(
                "select VERIFY_REMARK from VRY_INVOICE where INVOICE_CODE = ?", String.class, SPECIAL_CODE));
        assertEquals(0, await(() -> jdbc.queryForObject(
                "select MQ_STATUS from VRY_TASK where INVOICE_CODE = ?", Integer.class, SPECIAL_CODE), 0));
    }

    @Test
    void aResultRequestThatIsNotJsonIsLoggedAsFailed() throws Exception {
        // nanoTime makes the message unique, so the count matches only this run's log row.
        String msg = "not json " + System.nanoTime();
        rabbitTemplate.convertAndSend("topicExchange", "vry.getVryResult.queue", msg);

        assertEquals(1, await(() -> jdbc.queryForObject("select count(*) from VRY_INTERFACE_LOG"
                + " where REQUEST_URL = 'getVryResult' and REQUEST_MSG = ?", Integer.class, msg), 1));
    }

    @Test
    void tokenJobFetchesBothTokensFromTheBureau() throws Exception {
        // Kept so the new token can be shown to differ; if none was cached, null differs from any
        // fetched token.
        Object before = redisUtil.get("VRY_TAX_COMMON_TOKEN");
        redisUtil.del("VRY_TAX_COMMON_TOKEN", "VRY_TAX_FAST_TOKEN");

        tokenJobHandler.execute(null);

        assertNotNull(redisUtil.get("VRY_TAX_FAST_TOKEN"));
        assertNotNull(redisUtil.get("VRY_TAX_COMMON_TOKEN"));
        assertNotEquals(before, redisUtil.get("VRY_TAX_COMMON_TOKEN"));
    }

    @Test
    void verifyRequestsFromTheQueueAreVerified() throws Exception {
        JSONObject request = request(GENERAL_CODE, "00000001", "333344", null);
        // The same request as the upload test, sent with verifyOrig 6 through the request queue
        // instead of the REST endpoint.
        request.put("verifyOrig", 6);
        rabbitTemplate.convertAndSend("topicExchange", "vry.sendVryRequest.queue", request.toJSONString());

        assertEquals(1, await(() -> invoiceStatus(GENERAL_CODE), 1));
    }

    @Test
    void uploadRejectsAnInvalidCodeAndAnOperatorWithoutThePackage() {
        // The invalid-code check is made while the operator still has the package, so the code
        // error alone is returned.
        JSONObject invalid = post("upload", request("1234", "00000001", "333344", null));
        assertEquals(-1, invalid.getIntValue("code"));
        assertEquals("无效的发票代码", invalid.getString("message"));

        // An empty org list gives the operator no company, so the package check denies the upload;
        // this stub holds only for this test.
        when(orgClient.getOrgList(any())).thenReturn(new GetOrgListResponse());
        JSONObject denied = post("upload", request(GENERAL_CODE, "00000001", "333344", null));
        assertEquals("您还没有查验权限，请联系相关人员确认！", denied.getString("message"));
    }

    @Test
    void uploadStopsAtFiveVerificationsADay() {
        // A task already counting 5 verifications today, stamped now, makes the next upload of
        // this invoice hit the daily limit; the ID comes from nanoTime so repeated runs don't
        // collide.
        jdbc.update("insert into VRY_TASK (ID, INVOICE_CODE, INVOICE_NO, TODAY_VERIFY_NUMS, HANDLE_RESULT_TIME) values (?, ?, ?, 5, now())",
                System.nanoTime(), GENERAL_CODE, "00000001");

        JSONObject response = post("upload", request(GENERAL_CODE, "00000001", "333344", null));
        assertEquals("今日查验次数已达上限，请明日再查", response.getString("message"));
    }
}
