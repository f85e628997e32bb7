/*
 * Boots the whole program on a random port, with a token secret set by the test, and routes each
 * service it calls to one shared Peer. The four service names get the Peer's host:port as their
 * server list, and the receipt and user-center base URLs point to it too. Each test registers
 * canned answers and sends an authenticated request through TestRestTemplate. It then checks both
 * the program's reply and what the program forwarded, as recorded by the Peer. Because the Peer is
 * shared, clear() resets it before every test, after waiting once for the login call made at
 * startup.
 */
package com.calnelor.phoenix.startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The seller open API as started by SellerInvoiceApplication, with the services it hands the calls to
 * (bill service, seller invoice and config services, casm service, the platform) answering from one port
 * of this machine.
 */
@SpringBootTest(classes = SellerInvoiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "xplatsecurity.token.secret=" + SellerOpenApiProgramTest.SECRET)
class SellerOpenApiProgramTest {

    /**
     * The same value goes into the xplatsecurity.token.secret property of the annotation, so
     * tokens signed with it are accepted and tokens signed with any other secret get 401.
     */
    static final String SECRET = "seller-openapi-test-secret";
    /**
     * Carried as the userInfo claim of every token. Tests find its groupId 1001, sysUserId 7 and
     * groupCode in what is forwarded, even when the request body claims another group.
     */
    static final String USER = "{\"groupId\":1001,\"sysUserId\":7,\"sysUserName\":\"张三\",\"email\":\"zs@example.com\","
            + "\"groupCode\":\"G1001\",\"groupName\":\"测试集团\"}";
    /**
     * Path prefixes under which the program is expected to call each service. Answers must be
     * registered under the full path, prefix included, because Peer matches paths exactly.
     */
    static final String BILL = "/ms/api/v1/bill";
    static final String INVOICE = "/ms/api/v1/invoice";
    static final String CONFIG = "/ms/api/v1/config";
    static final String CASM = "/ms/api/v1/casm";

    static final Peer peer = Peer.start();

    @Autowired
    TestRestTemplate rest;

    final ObjectMapper json = new ObjectMapper();

    /**
     * Runs before the application context is built, so every client the program creates already
     * points at the Peer.
     */
    @DynamicPropertySource
    static void peers(DynamicPropertyRegistry registry) {
        String server = "localhost:" + peer.port();
        for (String service : new String[] {"phoenix-bill-service", "phoenix-seller-invoice-service",
                "phoenix-seller-config", "phoenix-casm-service"}) {
            // Each of the four services gets the same server, so the Peer tells them apart only by
            // path prefix.
            registry.add(service + ".ribbon.listOfServers", () -> server);
        }
        registry.add("receipt.feign.path", () -> "http://" + server);
        registry.add("user-center.base.url", () -> "http://" + server + "/");
        // The credentials the token job logs in with; the token job test checks that
        // openapi-client is the clientId sent.
        registry.add("user-center.api.clientId", () -> "openapi-client");
        registry.add("user-center.api.secret", () -> "openapi-secret");
    }

    @AfterAll
    static void stop() {
        // Stops the shared server once every test has run.
        peer.close();
    }

    /** The token job logs in once as the program starts; its call is awaited, so that it lands in no test. */
    static boolean startLoginAwaited;

    /**
     * Runs before each test: the first run waits for the startup login call, and every run clears
     * the Peer.
     */
    @BeforeEach
    void clear() throws Exception {
        // Polls up to 100 times, 100 ms apart, so about 10 seconds, until a call ending in
        // /api/client/login appears, and only while startLoginAwaited is false. If that call
        // landed during a test, it would break the isEmpty and onlyCall checks.
        for (int i = 0; !startLoginAwaited && i < 100
                && peer.calls().stream().noneMatch(call -> call.path.endsWith("/api/client/login")); i++) {
            Thread.sleep(100);
        }
        // Set even if the login never came, so later tests never wait again.
        startLoginAwaited = true;
        // Drops the answers and calls of the previous test, so every path answers 404 until the
        // test registers it.
        peer.reset();
    }

    // ---- bill query (NBizOrderQueryV2Controller) ----

    @Test
    void batchQueryAsksTheBillServiceAndAnswersItsBillsInOpenApiNames() throws Exception {
        // The answer uses the bill service's names (salesbillNo, businessBillType, purchaserName).
        // The test checks that they come back as bizOrderNo, accountType and buyerName.
        peer.answer(BILL + "/open/bill/queryBatch", "{\"code\":1,\"message\":\"成功\",\"result\":{\"pageNo\":1,"
                + "\"pageSize\":1000,\"total\":1,\"data\":[{\"salesbillId\":11,\"salesbillNo\":\"B-11\","
                + "\"businessBillType\":\"AR\",\"purchaserName\":\"购方甲\",\"sellerTaxNo\":\"91310000TEST00001X\"}]}}");

        // Asks for pageSize 5000 and issuedStatus eq 1. The checks below show what the program
        // forwards instead.
        JsonNode reply = post("/bizorder/T1001/default/v2/bizorders/action/query", "{\"conditions\":["
                + "{\"field\":\"sellerTaxNo\",\"conditionOp\":\"eq\",\"value\":\"91310000TEST00001X\"},"
                + "{\"field\":\"issuedStatus\",\"conditionOp\":\"eq\",\"value\":\"1\"}],"
                + "\"page\":{\"pageNo\":1,\"pageSize\":5000}}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        JsonNode bill = reply.get("result").get("data").get(0);
        assertEquals("B-11", bill.get("bizOrderNo").asText());
        assertEquals("AR", bill.get("accountType").asText());
        assertEquals("购方甲", bill.get("buyerName").asText());
        // onlyCall also asserts that exactly one call reached this path.
        JsonNode sent = onlyCall(BILL + "/open/bill/queryBatch");
        // The 5000 asked for arrives at the bill service as 1000.
        assertEquals(1000, sent.get("page").get("pageSize").asInt());
        // The issuedStatus eq "1" condition is forwarded as an "in" condition over the values 1,
        // 5, 6 and 7.
        JsonNode issued = sent.get("conditions").get(1);
        assertEquals("in", issued.get("conditionOp").asText());
        assertEquals("[\"1\",\"5\",\"6\",\"7\"]", issued.get("values").toString());
    }

    @Test
    void batchQueryWithoutConditionsOrOnAnUnlistedFieldIsRefusedBeforeTheBillService() throws Exception {
        // Three bad requests: no conditions, a field the query does not list (remark), and a
        // listed field (accountType) with an operator it does not take (in). Each gets code 0 and
        // its own validation message.
        JsonNode none = post("/bizorder/T1001/default/v2/bizorders/action/query", "{\"conditions\":[],\"page\":{\"pageNo\":1}}");
        JsonNode unlisted = post("/bizorder/T1001/default/v2/bizorders/action/query",
                "{\"conditions\":[{\"field\":\"remark\",\"conditionOp\":\"eq\",\"value\":\"x\"}],\"page\":{\"pageNo\":1}}");
        JsonNode wrongOp = post("/bizorder/T1001/default/v2/bizorders/action/query",
                "{\"conditions\":[{\"field\":\"accountType\",\"conditionOp\":\"in\",\"values\":[\"AR\"]}],\"page\":{\"pageNo\":1}}");

        assertEquals(0, none.get("code").asInt());
        assertEquals("请求参数校验失败: 查询条件不能为空", none.get("message").asText());
        assertEquals("请求参数校验失败: 不支持该字段查询", unlisted.get("message").asText());
        assertEquals("请求参数校验失败: 不支持该字段查询操作", wrongOp.get("message").asText());
        // Nothing reaches the Peer, so all three are refused before any call.
        assertTrue(peer.calls().isEmpty());
    }

    @Test
    void batchQueryByInvoiceKindAsksTheBillServiceForThatInvoiceType() throws Exception {
        peer.answer(BILL + "/open/bill/queryBatch", "{\"code\":1,\"message\":\"成功\",\"result\":{\"pageNo\":1,"
                + "\"pageSize\":30,\"total\":0,\"data\":[]}}");

        // The invoiceKind condition should leave the program as an invoiceType condition with the
        // same value s.
        JsonNode reply = post("/bizorder/T1001/default/v2/bizorders/action/query",
                "{\"conditions\":[{\"field\":\"invoiceKind\",\"conditionOp\":\"eq\",\"value\":\"s\"}],\"page\":{\"pageNo\":1}}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        JsonNode kind = onlyCall(BILL + "/open/bill/queryBatch").get("conditions").get(0);
        assertEquals("invoiceType", kind.get("field").asText());
        assertEquals("s", kind.get("value").asText());
    }

    @Test
    void batchQueryAnswersTheBillServicesFailure() throws Exception {
        // The bill service answers code 0; its message should pass through to the caller
        // unchanged.
        peer.answer(BILL + "/open/bill/queryBatch", "{\"code\":0,\"message\":\"业务单查询失败\"}");

        JsonNode reply = post("/bizorder/T1001/default/v2/bizorders/action/query",
                "{\"conditions\":[{\"field\":\"sellerTaxNo\",\"conditionOp\":\"eq\",\"value\":\"91310000TEST00001X\"}],"
                + "\"page\":{\"pageNo\":1}}");

        assertEquals(0, reply.get("code").asInt(), reply.toString());
        assertEquals("业务单查询失败", reply.get("message").asText());
    }

    // ---- access ----

    @Test
    void openApiCallsWithoutAValidTokenAreTurnedAway() {
        // headers(null) leaves out X-Access-Token entirely, while the second request carries a
        // well-formed token signed with a different secret.
        ResponseEntity<String> none = rest.exchange("/bizorder/T1001/default/v2/bizorders/action/query", HttpMethod.POST,
                new HttpEntity<>("{}", headers(null)), String.class);
        ResponseEntity<String> forged = rest.exchange("/bizorder/T1001/default/v2/bizorders/action/query", HttpMethod.POST,
                new HttpEntity<>("{}", headers(token("another-secret", USER))), String.class);

        assertEquals(401, none.getStatusCodeValue());
        assertEquals(401, forged.getStatusCodeValue());
        // Neither refused request produces a downstream call.
        assertTrue(peer.calls().isEmpty());
    }

    // ---- invoices (InvoiceApiController) ----

    @Test
    void invoiceDetailsAreAskedOfTheInvoiceServiceAndAnsweredWhole() throws Exception {
        peer.answer(INVOICE + "/queryInvoiceDetailsById", "{\"code\":1,\"message\":\"成功\",\"result\":{\"total\":1,"
                + "\"details\":[{\"cargoName\":\"钢材\",\"amountWithTax\":\"113.00\"}]}}");

        // invoiceId 9 is forwarded as parentId, and pageSize 10 moves into a nested page object.
        JsonNode reply = post("/open/api/v1/invoice/query-detail", "{\"invoiceId\":9,\"pageNo\":1,\"pageSize\":10}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals(1, reply.get("result").get("total").asInt());
        assertEquals("钢材", reply.get("result").get("details").get(0).get("cargoName").asText());
        JsonNode sent = onlyCall(INVOICE + "/queryInvoiceDetailsById");
        assertEquals(9, sent.get("parentId").asLong());
        assertEquals(10, sent.get("page").get("pageSize").asInt());
    }

    @Test
    void billsWhoseSplitFailedComeBackWithTheFailure() throws Exception {
        // This answer keeps total at the top level and result as a list; the reply is checked in
        // that same shape.
        peer.answer(BILL + "/maintenance/query-split-fail-list", "{\"code\":1,\"message\":\"查询成功\",\"total\":1,"
                + "\"result\":[{\"salesbillNo\":\"B-21\",\"sellerTaxNo\":\"91310000TEST00001X\",\"retryNum\":3,\"msg\":\"超过限额\"}]}");

        JsonNode reply = post("/open/api/bill/v1/maintenance/query-split-fail-list", "{\"pageNo\":1,\"pageSize\":10}");

        assertEquals(1, reply.get("total").asLong(), reply.toString());
        JsonNode bill = reply.get("result").get(0);
        assertEquals("B-21", bill.get("salesbillNo").asText());
        assertEquals(3, bill.get("retryNum").asInt());
        assertEquals("超过限额", bill.get("msg").asText());
    }

    @Test
    void invoiceQueriesOnAnOperatorTheFieldDoesNotTakeAreRefused() throws Exception {
        // This API spells the key conditionOP, unlike the bizorder query above. A range operator
        // on status is refused with code SALEIV0041, read as text, and no call is made.
        JsonNode reply = post("/sales/T1001/invoice/v2/invoices/action/query",
                "{\"conditions\":[{\"field\":\"status\",\"conditionOP\":\"range\",\"values\":[\"1\",\"4\"]}]}");

        assertEquals("SALEIV0041", reply.get("code").asText(), reply.toString());
        assertTrue(peer.calls().isEmpty());
    }

    // ---- bill items (BillItemApiController) ----

    @Test
    void itemSplitIsHandedToTheBillServiceOnceTheItemsBillIsNotInvoicing() throws Exception {
        // Three answers build the whole flow. The item lookup maps item 501 to bill 50, the bill
        // lookup reports usingStatus 0 (with the id as a string), and only then is the split
        // forwarded.
        peer.answer(BILL + "/queryBill/getBillItemInfoByIds", "{\"code\":1,\"result\":[{\"salesbillItemId\":501,\"salesbillId\":50}]}");
        peer.answer(BILL + "/queryBill/getBillMainInfoByIds", "{\"code\":1,\"result\":[{\"salesbillId\":\"50\",\"usingStatus\":0}]}");
        peer.answer(BILL + "/billItem/splitBillItem", "{\"code\":1,\"message\":\"拆分成功\"}");

        JsonNode reply = post("/open/api/billitem/v1/billItemAR/splitBillItemAR",
                "{\"sourceSalesbillItemId\":\"501\",\"splitType\":1,\"salesbillItemSplitList\":[]}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals("拆分成功", reply.get("message").asText());
        // Both lookups send a billIds list: item ids in the first, the resolved bill id in the
        // second.
        assertEquals("[501]", onlyCall(BILL + "/queryBill/getBillItemInfoByIds").get("billIds").toString());
        assertEquals("[50]", onlyCall(BILL + "/queryBill/getBillMainInfoByIds").get("billIds").toString());
        assertEquals("501", onlyCall(BILL + "/billItem/splitBillItem").get("sourceSalesbillItemId").asText());
    }

    @Test
    void itemsOfABillInInvoicingAreNotSplit() throws Exception {
        peer.answer(BILL + "/queryBill/getBillItemInfoByIds", "{\"code\":1,\"result\":[{\"salesbillItemId\":501,\"salesbillId\":50}]}");
        // usingStatus 1 here, against 0 in the test above, makes the program refuse the split.
        peer.answer(BILL + "/queryBill/getBillMainInfoByIds", "{\"code\":1,\"result\":[{\"salesbillId\":\"50\",\"usingStatus\":1}]}");

        JsonNode reply = post("/open/api/billitem/v1/billItemAR/splitBillItemAR", "{\"sourceSalesbillItemId\":\"501\"}");

        assertEquals(0, reply.get("code").asInt());
        assertEquals("目前open api业务单明细拆分接口不支持开票单据", reply.get("message").asText());
        // Only the split call is ruled out; the two lookups are expected to happen.
        assertTrue(peer.calls().stream().noneMatch(call -> call.path.endsWith("/billItem/splitBillItem")));
    }

    // ---- bill operations (BillOperationApiController) ----

    @Test
    void confirmationByConditionGoesOutAsTheSignedInUser() throws Exception {
        peer.answer(BILL + "/confirm/confirmBillByCondition", "{\"code\":1,\"message\":\"确认成功\"}");

        // The body claims groupId 999, but the forwarded userInfo carries 1001 from the token. The
        // role=AR query string is passed through as it is.
        JsonNode reply = post("/open/api/bill/v1/confirm/confirmBillByCondition?role=AR",
                "{\"confirmFlag\":true,\"includes\":[3,4],\"userInfo\":{\"groupId\":999}}");

        assertEquals("确认成功", reply.get("message").asText());
        // reset() left the list empty, so the first recorded call is the one this request caused.
        List<Peer.Call> calls = peer.calls();
        assertEquals("role=AR", calls.get(0).query);
        JsonNode sent = json.readTree(calls.get(0).body);
        assertEquals("[3,4]", sent.get("includes").toString());
        assertEquals(1001, sent.get("userInfo").get("groupId").asLong());
        assertEquals("张三", sent.get("userInfo").get("sysUserName").asText());
    }

    // ---- bill item operations v2 (BillItemOperationController) ----

    @Test
    void itemRecalculationIsHandedToTheBillService() throws Exception {
        peer.answer(BILL + "/item/recalculate", "{\"code\":1,\"message\":\"重算成功\"}");

        // priceMethod 1 should reach the bill service as the same number.
        JsonNode reply = post("/open/api/bill/v1/item/recalculate", "{\"priceMethod\":1,\"backCalculation\":\"1\"}");

        assertEquals("重算成功", reply.get("message").asText());
        assertEquals(1, onlyCall(BILL + "/item/recalculate").get("priceMethod").asInt());
    }

    // ---- bill source (BizorderSourceController) ----

    @Test
    void combineRelationIsAskedOfTheBillServiceForAValidAccountType() throws Exception {
        // The answer holds one result with two empty details, so only the count of details can be
        // checked.
        peer.answer(BILL + "/bill-source/query-source-detail", "{\"code\":1,\"result\":[{\"details\":[{},{}]}]}");

        // A GET with accountType, taxNo and combineBizOrderNo.
        JsonNode reply = get("/bizorder/T1001/default/v1/bizorders/combine-relation?accountType=AR&taxNo=91310000TEST00001X&combineBizOrderNo=C-9");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals(2, reply.get("result").get(0).get("details").size());
        String query = peer.calls().get(0).query;
        // They are forwarded as query parameters billType, tradeNo and sellerNo. contains is used
        // because the order of parameters is not fixed.
        assertTrue(query.contains("billType=AR") && query.contains("tradeNo=91310000TEST00001X") && query.contains("sellerNo=C-9"), query);
    }

    @Test
    void combineRelationChecksAccountTypeTaxNoAndNumberFirst() throws Exception {
        // An account type other than AR or AP, and an empty taxNo with a valid AP, are each
        // refused with their own message before any call.
        JsonNode badType = get("/bizorder/T1001/default/v1/bizorders/combine-relation?accountType=XX&taxNo=T&combineBizOrderNo=C-9");
        JsonNode noTaxNo = get("/bizorder/T1001/default/v1/bizorders/combine-relation?accountType=AP&taxNo=&combineBizOrderNo=C-9");

        assertEquals("业务单账户类型只能为AR或AP，请确认请求参数!", badType.get("message").asText());
        assertEquals("公司税号不能为空，请确认请求参数!", noTaxNo.get("message").asText());
        assertTrue(peer.calls().isEmpty());
    }

    // ---- bill split v2 (BillSplitInvoiceV2Controller) ----

    @Test
    void splitByBillNumbersIsHandedToTheBillService() throws Exception {
        peer.answer(BILL + "/open/bill/split-by-no", "{\"code\":1,\"message\":\"拆票中\",\"result\":{\"taskId\":\"TASK-7\"}}");

        // Two bill numbers and a category should reach the split call unchanged.
        JsonNode reply = post("/bizorder/T1001/default/v2/bizorders/action/split",
                "{\"bizOrderNos\":[\"B-1\",\"B-2\"],\"customerBizOrderCategory\":\"SO\"}");

        assertEquals("拆票中", reply.get("message").asText(), reply.toString());
        JsonNode sent = onlyCall(BILL + "/open/bill/split-by-no");
        assertEquals("[\"B-1\",\"B-2\"]", sent.get("bizOrderNos").toString());
        assertEquals("SO", sent.get("customerBizOrderCategory").asText());
    }

    // ---- bill upload v2 (BillUploadV2ApiController) ----

    @Test
    void issueResultsShowTheInvoiceTypeOfTheirKindAndTaxSource() throws Exception {
        // The task id TASK-9 is part of the Peer path, so the program must put it into the path to
        // be answered.
        peer.answer(BILL + "/open/bill/upload-and-issue/TASK-9", "{\"code\":1,\"message\":\"成功\",\"result\":{\"taskFlag\":true,"
                + "\"successResult\":[{\"invoiceKind\":\"se\",\"taxInvoiceSource\":\"qd\"},{\"invoiceKind\":\"c\"}]}}");

        JsonNode reply = get("/bizorder/T1001/default/v2/bizorders/result/upload-and-issue/TASK-9");

        JsonNode invoices = reply.get("result").get("successResult");
        // Kind se with taxInvoiceSource qd comes back as invoiceType qs, while kind c with no
        // source stays c.
        assertEquals("qs", invoices.get(0).get("invoiceType").asText(), reply.toString());
        assertEquals("c", invoices.get(1).get("invoiceType").asText());
    }

    // ---- bill abandon v2 (BizorderAbandonV2ApiController) ----

    @Test
    void abandonByNumbersIsHandedToTheBillService() throws Exception {
        // This answer gives code as the string "1", not a number.
        peer.answer(BILL + "/billOperation/abandonBillByNos", "{\"code\":\"1\",\"message\":\"作废成功\"}");

        JsonNode reply = post("/bizorder/T1001/default/v2/bizorders/action/cancellation",
                "{\"accountType\":\"AR\",\"bizOrderNos\":[\"B-1\"],\"sellerTaxNo\":\"91310000TEST00001X\"}");

        assertEquals("作废成功", reply.get("message").asText(), reply.toString());
        assertEquals("[\"B-1\"]", onlyCall(BILL + "/billOperation/abandonBillByNos").get("bizOrderNos").toString());
    }

    @Test
    void abandonNeedsTheNumbersTheirTypeAndEitherTaxNoOrNumberOfTheSeller() throws Exception {
        // Missing accountType gives code SYSTEM0006. Only the end of each message is checked, so
        // its prefix is left open. Giving both sellerNo and sellerTaxNo is refused the same way.
        JsonNode noType = post("/bizorder/T1001/default/v2/bizorders/action/cancellation", "{\"bizOrderNos\":[\"B-1\"]}");
        JsonNode both = post("/bizorder/T1001/default/v2/bizorders/action/cancellation",
                "{\"accountType\":\"AR\",\"bizOrderNos\":[\"B-1\"],\"sellerNo\":\"S1\",\"sellerTaxNo\":\"T1\"}");

        assertEquals("SYSTEM0006", noType.get("code").asText());
        assertTrue(noType.get("message").asText().endsWith(":业务单号集合和业务单类型为必填参数"), noType.toString());
        assertTrue(both.get("message").asText().endsWith(":税号和编号二选一"));
        assertTrue(peer.calls().isEmpty());
    }

    // ---- partners v2 (CasmV2ApiController) ----

    @Test
    void newPartnerHeadersAreCreatedInTheCasmService() throws Exception {
        // Creation goes to the casm service's openapi path, with companyName forwarded unchanged.
        peer.answer(CASM + "/openapi/createCasHeader", "{\"code\":\"1\",\"message\":\"新增成功\"}");

        JsonNode reply = post("/partner/T1001/default/v1/partner/action/create",
                "{\"partnerType\":\"1\",\"companyName\":\"客商甲\",\"companyTaxNo\":\"91310000TEST00002X\"}");

        assertEquals("新增成功", reply.get("message").asText(), reply.toString());
        assertEquals("客商甲", onlyCall(CASM + "/openapi/createCasHeader").get("companyName").asText());
    }

    @Test
    void partnerHeaderUpdatesReachTheCasmServiceWhole() throws Exception {
        peer.answer(CASM + "/casmIndex/updateCasHeader", "{\"code\":\"1\",\"message\":\"修改成功\"}");

        // PATCH is sent through rest directly because the post and get helpers cover only those
        // two methods. The token is added by hand.
        ResponseEntity<String> reply = rest.exchange("/partner/T1001/default/v1/partners", HttpMethod.PATCH,
                new HttpEntity<>("{\"partnerId\":55,\"companyName\":\"客商乙\",\"bankInfo\":{\"bankName\":\"银行\"}}",
                        headers(token(SECRET, USER))), String.class);

        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        assertEquals("修改成功", json.readTree(reply.getBody()).get("message").asText());
        // The nested bankInfo object must arrive intact along with the top-level fields.
        JsonNode sent = onlyCall(CASM + "/casmIndex/updateCasHeader");
        assertEquals(55, sent.get("partnerId").asLong());
        assertEquals("客商乙", sent.get("companyName").asText());
        assertEquals("银行", sent.get("bankInfo").get("bankName").asText());
    }

    // ---- partners v1 (CasmIndexController) ----

    @Test
    void partnerUpdatesGoToTheCasmServiceInItsFieldNames() throws Exception {
        peer.answer(CASM + "/openapi/updateCas", "{\"code\":1,\"message\":\"更新成功\"}");

        // taxNo and bankName in the body should leave as tax_no and bank_name. casId and
        // updateSyncBillFlag keep their names.
        JsonNode reply = post("/open/api/v1/casm/casmIndex/updateCasByOpenApi", "{\"groupId\":1001,\"casId\":55,"
                + "\"taxNo\":\"91310000TEST00002X\",\"enterpriseName\":\"客商甲\",\"bankName\":\"银行\",\"updateSyncBillFlag\":1}");

        assertEquals("更新成功", reply.get("message").asText(), reply.toString());
        JsonNode sent = onlyCall(CASM + "/openapi/updateCas");
        assertEquals(55, sent.get("casId").asLong());
        assertEquals("91310000TEST00002X", sent.get("tax_no").asText());
        assertEquals("银行", sent.get("bank_name").asText());
        assertEquals(1, sent.get("updateSyncBillFlag").asInt());
    }

    @Test
    void partnerUpdatesNeedTheGroup() throws Exception {
        // Refused with code 0 even though the token carries groupId 1001: the group must be in the
        // body.
        JsonNode reply = post("/open/api/v1/casm/casmIndex/updateCasByOpenApi", "{\"casId\":55}");

        assertEquals(0, reply.get("code").asInt());
        assertEquals("groupid是必填", reply.get("message").asText());
        assertTrue(peer.calls().isEmpty());
    }

    // ---- config (ConfigController) ----

    @Test
    void configRulesAreAskedForAsTheSignedInUser() throws Exception {
        // The answer has no code field, and the reply is checked only for the passed-through
        // result.
        peer.answer(CONFIG + "/queryConfigRule", "{\"result\":{\"itemDTOList\":[{\"configName\":\"拆票规则\"}]}}");

        JsonNode reply = post("/open/api/v1/config/config/queryConfigRule", "{\"configName\":\"拆票规则\"}");

        assertEquals("拆票规则", reply.get("result").get("itemDTOList").get(0).get("configName").asText(), reply.toString());
        // The forwarded userInfo is built from the token, with sysUserId 7 sent as userId.
        JsonNode user = onlyCall(CONFIG + "/queryConfigRule").get("userInfo");
        assertEquals(1001, user.get("groupId").asLong());
        assertEquals(7, user.get("userId").asLong());
        assertEquals("G1001", user.get("groupCode").asText());
    }

    @Test
    void savedRulesGetTheDefaultsTheyLeaveOut() throws Exception {
        peer.answer(CONFIG + "/saveConfigRule", "{\"code\":1,\"message\":\"保存成功\"}");

        // Only mergeRule is saved; the other items are expected to be added before forwarding.
        JsonNode reply = post("/open/api/v1/config/config/saveConfigRule", "{\"itemDTOList\":[{\"configName\":\"合并规则\","
                + "\"itemList\":[{\"configItemName\":\"mergeRule\",\"configItemValue\":[\"1\"]}]}]}");

        assertEquals("保存成功", reply.get("message").asText(), reply.toString());
        // Keyed by configItemName, so a repeated name would keep only its last value.
        java.util.Map<String, JsonNode> items = new java.util.HashMap<>();
        onlyCall(CONFIG + "/saveConfigRule").get("itemDTOList").get(0).get("itemList")
                .forEach(item -> items.put(item.get("configItemName").asText(), item.get("configItemValue")));
        // String.valueOf turns a missing item into "null", so an absent item fails with a readable
        // message instead of a NullPointerException.
        assertEquals("[\"1\"]", String.valueOf(items.get("nagertiveRule")));
        // Item counts here are 19 and 28; the other added items hold ["1"], two empty arrays and
        // ["false"].
        assertEquals(19, items.get("defaultAssociationCondition").size());
        assertEquals(28, items.get("defaultMergerCondition").size());
        assertEquals("[]", String.valueOf(items.get("associationCondition")));
        assertEquals("[]", String.valueOf(items.get("mergerCondition")));
        assertEquals("[\"false\"]", String.valueOf(items.get("autoAssociationFlag")));
    }

    // ---- invoices (InvoiceApiController) ----

    @Test
    void redFlushResultsArePolledFromTheInvoiceService() throws Exception {
        peer.answer(INVOICE + "/pollingRedFlushInvoiceResult", "{\"code\":1,\"result\":{\"status\":\"done\"}}");

        // model "14" is sent to the invoice service's red-flush polling path.
        JsonNode reply = post("/open/api/v1/invoice/invoice/resultsPolling", "{\"taskId\":42,\"model\":\"14\"}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals("done", reply.get("result").get("status").asText());
        assertEquals("42", onlyCall(INVOICE + "/pollingRedFlushInvoiceResult").get("taskId").asText());
    }

    @Test
    void nextInvoiceResultsArePolledFromThePreInvoiceService() throws Exception {
        // This path lies outside the INVOICE prefix, and taskId 42 is placed in the path.
        peer.answer("/ms/api/v1/preInvoice/queryNextInvoiceInfoStatus/42", "{\"code\":\"1\",\"result\":{\"invoiceNo\":\"00000043\"}}");

        // model "0" chooses the pre-invoice path instead.
        JsonNode reply = post("/open/api/v1/invoice/invoice/resultsPolling", "{\"taskId\":42,\"model\":\"0\"}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals("00000043", reply.get("result").get("invoiceNo").asText());
        // Called only for its check that exactly one such call was made.
        onlyCall("/ms/api/v1/preInvoice/queryNextInvoiceInfoStatus/42");
    }

    @Test
    void pollingAnUnknownModeFindsNothing() throws Exception {
        // model "99" matches neither path: code 0 with a failure message, and no call is made.
        JsonNode reply = post("/open/api/v1/invoice/invoice/resultsPolling", "{\"taskId\":42,\"model\":\"99\"}");

        assertEquals(0, reply.get("code").asInt());
        assertEquals("查询失败", reply.get("message").asText());
        assertTrue(peer.calls().isEmpty());
    }

    // ---- red letters v2 (RedLetterV2Controller) ----

    @Test
    void redLetterQueryAnswersThePlatformsRedLetters() throws Exception {
        // A login answer is registered because, in this test, the program is expected to log in
        // before querying. The platform path carries 1001, the user's groupId, so only a request
        // built with that id is answered.
        peer.answer("/api/client/login", "{\"code\":1,\"data\":\"TOKEN-1\"}");
        peer.answer("/api/1001/phoenix/v1/red-notification/open/condition-search", "{\"code\":\"1\",\"message\":\"成功\","
                + "\"result\":{\"total\":1,\"redNotificationMainVOS\":[{\"applyTaxNo\":\"RL-1\",\"sellerTaxNo\":\"91310000TEST00001X\"}]}}");

        JsonNode reply = post("/sales/T1001/redletter/v2/redletters/action/query", "{\"conditions\":["
                + "{\"field\":\"sellerTaxNo\",\"conditionOP\":\"eq\",\"value\":\"91310000TEST00001X\"},"
                + "{\"field\":\"accountType\",\"conditionOP\":\"eq\",\"value\":\"AR\"}]}");

        assertEquals(1, reply.get("result").get("total").asInt(), reply.toString());
        // The platform's applyTaxNo comes back as redLetterNumber.
        assertEquals("RL-1", reply.get("result").get("data").get(0).get("redLetterNumber").asText());
    }

    @Test
    void preCheckOfRedConfirmationsOnTwoPaperInvoicesFindsBoth() throws Exception {
        // One invoice lookup answers both invoices together, with the same code.
        peer.answer(INVOICE + "/queryInvoicesByICodeAndNo", "{\"code\":1,\"result\":{\"invoices\":["
                + "{\"invoice\":{\"invoiceNo\":\"00000001\",\"invoiceCode\":\"031001900111\",\"invoiceType\":\"s\"}},"
                + "{\"invoice\":{\"invoiceNo\":\"00000002\",\"invoiceCode\":\"031001900111\",\"invoiceType\":\"s\"}}]}}");
        // This path lies outside the /ms prefix.
        peer.answer("/api/v1/red-letter/confirmation/addPreCheck", "{\"code\":\"1\",\"message\":\"成功\"}");

        JsonNode reply = post("/sales/T1001/redletter/v2/confirmation/action/pre-check", "{\"accountType\":\"AR\",\"redLetters\":["
                + redConfirmation("RC-1", "00000001") + "," + redConfirmation("RC-2", "00000002") + "]}");

        assertEquals("1", reply.get("code").asText(), reply.toString());
        // Two red letters are expected to produce two pre-check calls, one for each letter.
        assertEquals(2, peer.calls().stream().filter(call -> call.path.endsWith("/confirmation/addPreCheck")).count());
    }

    /**
     * Builds one red-letter JSON from a serial number and an original invoice number. All other
     * fields are fixed, with negative amounts of -100.00 without tax, -13.00 tax and -113.00 with
     * tax.
     */
    static String redConfirmation(String serialNo, String invoiceNo) {
        return "{\"customerSerialNo\":\"" + serialNo + "\",\"originalInvoiceNo\":\"" + invoiceNo + "\","
                + "\"originalInvoiceCode\":\"031001900111\",\"sellerName\":\"销方甲\",\"sellerTaxNo\":\"91310000TEST00001X\","
                + "\"buyerName\":\"购方甲\",\"applyReason\":\"01\",\"amountWithoutTax\":\"-100.00\",\"taxAmount\":\"-13.00\","
                + "\"amountWithTax\":\"-113.00\",\"details\":[{\"originalInvoiceRowNum\":1,\"itemName\":\"钢材\","
                + "\"goodsTaxNo\":\"1080101\",\"taxRate\":\"0.13\",\"amountWithoutTax\":\"-100.00\",\"taxAmount\":\"-13.00\","
                + "\"amountWithTax\":\"-113.00\"}]}";
    }

    // ---- invoice operations (OpenInvoiceOperationController) ----

    @Test
    void preInvoiceCountsAreAskedForTheGivenTaxNumbersOnly() throws Exception {
        peer.answer(INVOICE + "/open/countByTaxNo", "{\"code\":1,\"result\":3}");

        JsonNode counted = post("/open/api/v1/invoice/invoiceOperation/countByTaxNo", "{\"taxNums\":[\"91310000TEST00001X\"]}");
        // An empty taxNums list gets a message and no call. onlyCall below then still finds just
        // the call made by the first request.
        JsonNode empty = post("/open/api/v1/invoice/invoiceOperation/countByTaxNo", "{\"taxNums\":[]}");

        assertEquals(3, counted.get("result").asInt(), counted.toString());
        assertEquals("[\"91310000TEST00001X\"]", onlyCall(INVOICE + "/open/countByTaxNo").get("taxNums").toString());
        assertEquals("税号不能为空", empty.get("message").asText());
    }

    @Test
    void anInvoiceQueryTheInvoiceServiceCannotAnswerIsReportedAsFailed() throws Exception {
        // No answer is registered, so the Peer replies 404 with {}. The program is expected to
        // turn that into code 0 and a failure message.
        JsonNode reply = post("/open/api/v1/invoice/open/invoiceOperation/queryInvoice", "{\"invoiceNo\":\"00000001\"}");

        assertEquals(0, reply.get("code").asInt(), reply.toString());
        assertEquals("查询失败", reply.get("message").asText());
    }

    // ---- pre-invoices (PreInvoiceApiController) ----

    @Test
    void preInvoicePreviewIsAskedOfTheInvoiceServiceByItsId() throws Exception {
        // An answer of {} with status 200 is enough here; only the forwarded query is checked.
        peer.answer("/ms/api/v1/preInvoice/previewInvoice", "{}");

        ResponseEntity<String> reply = rest.exchange("/open/api/v1/invoice/preInvoice/previewInvoice/88", HttpMethod.POST,
                new HttpEntity<>("{}", headers(token(SECRET, USER))), String.class);

        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        // The id 88 in the request path is forwarded as the query parameter preInvoiceId=88.
        assertEquals("preInvoiceId=88", peer.calls().get(0).query);
    }

    // ---- the user center token job (UserCenterTokenTask) ----

    @Autowired
    com.calnelor.phoenix.seller.openapi.job.UserCenterTokenTask userCenterTokenTask;

    @Test
    void theTokenJobLogsInAsThisProgramAndKeepsTheToken() throws Exception {
        peer.answer("/api/client/login", "{\"code\":1,\"data\":\"TOKEN-1\"}");

        // The stored token is cleared first so that the value asserted comes from this run. The
        // scheduled method is called directly rather than waiting for its schedule.
        userCenterTokenTask.clearToken();
        userCenterTokenTask.scheduledGetLocalUserCenterToken();

        assertEquals("TOKEN-1", userCenterTokenTask.getToken());
        // Exactly one login is found because clear() dropped the startup one.
        JsonNode sent = onlyCall("/api/client/login");
        assertEquals("openapi-client", sent.get("clientId").asText(), sent.toString());
    }

    // ---- the program ----

    @Autowired
    org.springframework.context.ApplicationContext context;

    @Test
    void theProgramHoldsNoOtherProgramsBeans() {
        // Collects the types of all beans whose class lies under the com.calnelor.phoenix package
        // but outside the four subpackages allowed to this program. getType can give null, so
        // those beans are skipped.
        List<String> foreign = java.util.Arrays.stream(context.getBeanDefinitionNames())
                .map(name -> context.getType(name))
                .filter(java.util.Objects::nonNull)
                .map(Class::getName)
                .filter(type -> type.startsWith("com.calnelor.phoenix."))
                .filter(type -> !type.startsWith("com.calnelor.phoenix.seller.openapi.")
                        && !type.startsWith("com.calnelor.phoenix.generator.")
                        && !type.startsWith("com.calnelor.phoenix.esutils.")
                        && !type.startsWith("com.calnelor.phoenix.startup."))
                .collect(Collectors.toList());

        // Comparing against an empty list makes a failure print the offending class names.
        assertEquals(List.of(), foreign);
    }

    // ---- helpers ----

    JsonNode post(String path, String body) throws Exception {
        // Every request is signed with SECRET and USER. A non-200 status fails with the response
        // body as the message, before any parsing.
        ResponseEntity<String> reply = rest.exchange(path, HttpMethod.POST,
                new HttpEntity<>(body, headers(token(SECRET, USER))), String.class);
        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        return json.readTree(reply.getBody());
    }

    JsonNode get(String path) throws Exception {
        // Same as post but without a body. The token header still rides on the HttpEntity.
        ResponseEntity<String> reply = rest.exchange(path, HttpMethod.GET,
                new HttpEntity<>(headers(token(SECRET, USER))), String.class);
        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        return json.readTree(reply.getBody());
    }

    JsonNode onlyCall(String path) throws Exception {
        // Matches the exact path; Call.path holds no query, so calls that differ only in their
        // query count together.
        List<Peer.Call> calls = peer.calls().stream().filter(call -> call.path.equals(path)).collect(Collectors.toList());
        // On failure, lists every path called, so a wrong prefix is visible at once.
        assertEquals(1, calls.size(), "calls to " + path + ": " + peer.calls().stream().map(c -> c.path).collect(Collectors.toList()));
        return json.readTree(calls.get(0).body);
    }

    /**
     * The content type is always JSON; the token header is added only when a token is given.
     */
    static HttpHeaders headers(String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        if (token != null) {
            headers.set("X-Access-Token", token);
        }
        return headers;
    }

    /**
     * The only claim set is userInfo, holding the user JSON as a string, signed with HMAC-SHA256
     * and the given secret.
     */
    static String token(String secret, String user) {
        return JWT.create().withClaim("userInfo", user).sign(Algorithm.HMAC256(secret));
    }
}
