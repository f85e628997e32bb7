/*
 * Boots the whole application on a random port with the token secret set, and points the Ribbon
 * server list of the verification service client at a Peer, so the app's outbound calls land on
 * that local server. Most tests register a canned answer under the service prefix and post a page
 * request under the app prefix with a token signed by the same secret. They then check both the
 * reply the app relays and the one body it forwarded. The Peer starts when the class loads, before
 * the context reads its port; it is cleared before each test and stopped after all of them.
 */
package com.calnelor.phoenix.verify.startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The verify app as started by VerifyAppApplication, with the verification service it hands the pages'
 * requests to answering from a port of this machine.
 */
@SpringBootTest(classes = VerifyAppApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "xplatsecurity.token.secret=" + VerifyAppProgramTest.SECRET)
class VerifyAppProgramTest {

    /**
     * This value is used twice: as the app's token secret in the annotation above and as the
     * signing key in token(). Only tokens signed here pass; a token signed with any other key is
     * expected to get 401.
     */
    static final String SECRET = "verify-app-test-secret";
    /**
     * Carried as the token's userInfo claim; the tests expect its sysUserId 7 and groupId 1001 to
     * reappear as operatorId, groupId, createUserId or userInfo fields in what the app forwards.
     */
    static final String USER = "{\"groupId\":1001,\"sysUserId\":7,\"sysUserName\":\"张三\",\"groupCode\":\"G1001\"}";
    static final String APP = "/api/v1/vry";
    /**
     * The app forwards a page's /api/v1/vry/x to /ms/api/v1/vry/x on the service, so answers and
     * onlyCall() lookups are keyed by this prefix plus the same suffix.
     */
    static final String SERVICE = "/ms/api/v1/vry";

    /**
     * Static so the server is already bound when the registry below asks for its port while the
     * context starts.
     */
    static final Peer verifyService = Peer.start();

    @Autowired
    TestRestTemplate rest;
    @Autowired
    ApplicationContext context;

    final ObjectMapper json = new ObjectMapper();

    @DynamicPropertySource
    static void peers(DynamicPropertyRegistry registry) {
        // Given as a supplier, so the port is read when the property is resolved; host and port
        // form the single entry in the client's server list.
        registry.add("phoenix-invoice-verify-service.ribbon.listOfServers", () -> "localhost:" + verifyService.port());
    }

    @AfterAll
    static void stop() {
        verifyService.close();
    }

    @BeforeEach
    void clear() {
        // Clears answers and recorded calls, so a test sees only its own traffic and any path it
        // has not answered gets 404.
        verifyService.reset();
    }

    @Test
    void anInvoiceIsVerifiedWithItsElementsTrimmedAsTheSignedInUser() throws Exception {
        verifyService.answer(SERVICE + "/invoiceVerify/upload", "{\"code\":1,\"message\":\"查验请求已受理\"}");

        // Code, number and check code carry spaces at one or both ends, and the page claims
        // operatorId 99.
        JsonNode reply = post("/invoiceVerify/upload", "{\"invoiceCode\":\" 3100201130 \",\"invoiceNo\":\"12345678 \","
                + "\"paperDrewDate\":\"20230105\",\"checkCode\":\" 123456\",\"amountWithoutTax\":100.5,\"verifyOrig\":6,"
                + "\"operatorId\":99}");

        assertEquals(1, reply.get("code").asInt());
        assertEquals("查验请求已受理", reply.get("message").asText());
        JsonNode sent = onlyCall("/invoiceVerify/upload");
        assertEquals("3100201130", sent.get("invoiceCode").asText());
        assertEquals("12345678", sent.get("invoiceNo").asText());
        assertEquals("123456", sent.get("checkCode").asText());
        assertEquals(100.5, sent.get("amountWithoutTax").asDouble());
        assertEquals(6, sent.get("verifyOrig").asInt());
        // The page's 99 is replaced by 7, the sysUserId in the token; the operator name and group
        // also come from the token.
        assertEquals(7, sent.get("operatorId").asLong());
        assertEquals("张三", sent.get("operatorName").asText());
        assertEquals(1001, sent.get("groupId").asLong());
    }

    @Test
    void aBatchGoesOnWithItsInvoicesAndComesBackAsCounts() throws Exception {
        verifyService.answer(SERVICE + "/invoiceVerify/batchUpload",
                "{\"code\":1,\"message\":\"ok\",\"result\":{\"total\":2,\"success\":1,\"fail\":1}}");

        // The second invoice has no invoiceCode; it is still forwarded as the second of two
        // entries.
        JsonNode reply = post("/invoiceVerify/batchUpload", "{\"verifyOrig\":6,\"purchaserTaxNo\":\"91310000TEST00001X\","
                + "\"invoiceVerifyMains\":[{\"invoiceCode\":\"3100201130\",\"invoiceNo\":\"1\"},{\"invoiceNo\":\"2\"}]}");

        assertEquals(1, reply.get("code").asInt());
        assertEquals(2, reply.get("result").get("total").asInt());
        assertEquals(1, reply.get("result").get("fail").asInt());
        JsonNode sent = onlyCall("/invoiceVerify/batchUpload");
        assertEquals(2, sent.get("invoiceVerifyMains").size());
        assertEquals("2", sent.get("invoiceVerifyMains").get(1).get("invoiceNo").asText());
        assertEquals("91310000TEST00001X", sent.get("purchaserTaxNo").asText());
        assertEquals(7, sent.get("operatorId").asLong());
        assertEquals(1001, sent.get("groupId").asLong());
    }

    @Test
    void theResultListIsAskedForTheUserAndItsRowsComeBack() throws Exception {
        verifyService.answer(SERVICE + "/invoiceVerify/listVerifyInvoices", "{\"code\":1,\"message\":\"ok\",\"result\":"
                + "{\"total\":11,\"invoiceMains\":[{\"invoiceId\":5,\"invoiceNo\":\"12345678\",\"verifyStatus\":2,"
                + "\"verifyRemark\":\"一致\",\"amountWithTax\":113.00,\"verifyTime\":1672900000000}]}}");

        // The page sends no operator anywhere; the forwarded body is expected to carry 7 both at
        // its top level and inside invoiceCriteria.
        JsonNode reply = post("/invoiceVerify/listVerifyInvoices", "{\"currentPage\":2,\"pageSize\":10,"
                + "\"invoiceCriteria\":{\"invoiceNo\":\"12345678\",\"paperDrewDateStart\":\"20230101\"}}");

        assertEquals(11, reply.get("result").get("total").asInt());
        JsonNode row = reply.get("result").get("invoiceMains").get(0);
        assertEquals(5, row.get("invoiceId").asLong());
        assertEquals("一致", row.get("verifyRemark").asText());
        // Compared as a long, so the relayed value must stay exactly that number.
        assertEquals(1672900000000L, row.get("verifyTime").asLong());
        JsonNode sent = onlyCall("/invoiceVerify/listVerifyInvoices");
        assertEquals(2, sent.get("currentPage").asInt());
        assertEquals(10, sent.get("pageSize").asInt());
        assertEquals(7, sent.get("operatorId").asLong());
        assertEquals("20230101", sent.get("invoiceCriteria").get("paperDrewDateStart").asText());
        assertEquals(7, sent.get("invoiceCriteria").get("operatorId").asLong());
    }

    @Test
    void aPageWithoutRowsKeepsItsTotalAndNoRowList() throws Exception {
        verifyService.answer(SERVICE + "/invoiceVerify/listVerifyInvoices",
                "{\"code\":1,\"message\":\"ok\",\"result\":{\"total\":0,\"invoiceMains\":[]}}");

        JsonNode reply = post("/invoiceVerify/listVerifyInvoices", "{\"currentPage\":1,\"pageSize\":10,\"invoiceCriteria\":{}}");

        assertEquals(0, reply.get("result").get("total").asInt());
        // An empty row list from the service must come back null or absent. path() gives a missing
        // node for an absent field where get() would give null, so both forms are accepted.
        assertTrue(reply.get("result").path("invoiceMains").isNull() || reply.get("result").path("invoiceMains").isMissingNode());
    }

    @Test
    void theDetailOfAnInvoiceComesBackWithItsLines() throws Exception {
        verifyService.answer(SERVICE + "/invoiceVerify/getDetailsVerifyInvoice", "{\"code\":1,\"message\":\"ok\",\"result\":"
                + "{\"invoiceMain\":{\"invoiceNo\":\"12345678\",\"sellerName\":\"销方\",\"amountWithTax\":113.00,\"status\":1},"
                + "\"invoiceDetails\":[{\"goodsName\":\"*信息技术服务*服务费\",\"taxRate\":\"0.13\",\"taxAmount\":13.00}]}}");

        JsonNode reply = post("/invoiceVerify/getDetailsVerifyInvoice", "{\"invoiceId\":5,\"invoiceType\":\"s\"}");

        JsonNode result = reply.get("result");
        assertEquals("销方", result.get("invoiceMain").get("sellerName").asText());
        // asDouble makes 113.00 and 113 equal, so this holds whether the amount is relayed as a
        // number or as a numeric string.
        assertEquals(113.0, result.get("invoiceMain").get("amountWithTax").asDouble());
        assertEquals("*信息技术服务*服务费", result.get("invoiceDetails").get(0).get("goodsName").asText());
        JsonNode sent = onlyCall("/invoiceVerify/getDetailsVerifyInvoice");
        assertEquals(5, sent.get("invoiceId").asLong());
        assertEquals(7, sent.get("operatorId").asLong());
    }

    @Test
    void deletedInvoicesGoOnWithTheOperator() throws Exception {
        verifyService.answer(SERVICE + "/invoiceVerify/deleteVerifyInvoice",
                "{\"code\":1,\"message\":\"ok\",\"result\":{\"total\":2,\"success\":2,\"fail\":0}}");

        JsonNode reply = post("/invoiceVerify/deleteVerifyInvoice", "{\"invoiceIds\":[5,6]}");

        assertEquals(2, reply.get("result").get("success").asInt());
        JsonNode sent = onlyCall("/invoiceVerify/deleteVerifyInvoice");
        // Ids keep their order: the second forwarded id is 6.
        assertEquals(6, sent.get("invoiceIds").get(1).asLong());
        assertEquals("张三", sent.get("operatorName").asText());
    }

    @Test
    void anImportTakesTheFirstFilesKeyFromItsDirectoryAndName() throws Exception {
        verifyService.answer(SERVICE + "/invoiceVerify/importTemplate",
                "{\"code\":1,\"message\":\"ok\",\"result\":{\"total\":3,\"success\":3,\"fail\":0}}");

        // Two files share a directory; only the first, a.xlsx, is expected to be used, with its
        // directory and name joined with nothing between them.
        JsonNode reply = post("/invoiceVerify/importTemplate", "{\"fileInfoList\":["
                + "{\"fileDirectory\":\"import/20230105/\",\"uploadFileName\":\"a.xlsx\"},"
                + "{\"fileDirectory\":\"import/20230105/\",\"uploadFileName\":\"b.xlsx\"}]}");

        assertEquals(3, reply.get("result").get("total").asInt());
        JsonNode sent = onlyCall("/invoiceVerify/importTemplate");
        assertEquals("import/20230105/a.xlsx", sent.get("ossKey").asText());
        assertEquals(1001, sent.get("groupId").asLong());
    }

    @Test
    void ofdFilesGoToTheInvoiceRouteWithAKeyEachAndTheUser() throws Exception {
        verifyService.answer(SERVICE + "/invoice/verify/ofd",
                "{\"code\":1,\"message\":\"ok\",\"result\":{\"total\":2,\"success\":2,\"fail\":0}}");

        JsonNode reply = post("/invoice/verify/ofd", "{\"fileInfoList\":["
                + "{\"fileDirectory\":\"ofd/\",\"uploadFileName\":\"a.ofd\"},{\"fileDirectory\":\"ofd/\",\"uploadFileName\":\"b.ofd\"}]}");

        assertEquals(2, reply.get("result").get("success").asInt());
        JsonNode sent = onlyCall("/invoice/verify/ofd");
        // Unlike an import, each file here gives one ossUrl entry, in the order sent, and the user
        // travels as a nested userInfo object.
        assertEquals("ofd/a.ofd", sent.get("ossUrl").get(0).asText());
        assertEquals("ofd/b.ofd", sent.get("ossUrl").get(1).asText());
        assertEquals(7, sent.get("userInfo").get("sysUserId").asLong());
        assertEquals(1001, sent.get("userInfo").get("groupId").asLong());
    }

    @Test
    void anExportGoesOnAsTheUsersGroup() throws Exception {
        verifyService.answer(SERVICE + "/invoiceVerify/exportInvoices", "{\"code\":1,\"message\":\"导出任务已提交\"}");

        JsonNode reply = post("/invoiceVerify/exportInvoices", "{\"invoiceIds\":[5],\"exportType\":1}");

        assertEquals("导出任务已提交", reply.get("message").asText());
        JsonNode sent = onlyCall("/invoiceVerify/exportInvoices");
        assertEquals(1, sent.get("exportType").asInt());
        // This route expects the group under the key groupid, all lower case, unlike groupId
        // elsewhere.
        assertEquals(1001, sent.get("groupid").asLong());
    }

    @Test
    void templatesComeBackAsDownloadsAndNoneLeavesTheResultUnset() throws Exception {
        verifyService.answer(SERVICE + "/invoiceVerify/exportTemplate", "{\"code\":1,\"message\":\"ok\",\"result\":"
                + "[{\"key\":\"template/verify.xlsx\",\"fileDisplayName\":\"批量查验模板.xlsx\"}]}");
        // Sent with an empty body; the second answer() below replaces the first in the Peer's map,
        // so the two posts see different replies.
        JsonNode some = post("/invoiceVerify/exportTemplate", "");
        verifyService.answer(SERVICE + "/invoiceVerify/exportTemplate", "{\"code\":1,\"message\":\"ok\",\"result\":[]}");
        JsonNode none = post("/invoiceVerify/exportTemplate", "");

        assertEquals("批量查验模板.xlsx", some.get("result").get(0).get("fileDisplayName").asText());
        assertEquals("template/verify.xlsx", some.get("result").get(0).get("key").asText());
        // An empty template list must come back null or absent; an empty array would fail both
        // checks.
        assertTrue(none.path("result").isNull() || none.path("result").isMissingNode());
    }

    @Test
    void promptsAreAskedForTheUserAndAnEmptyAnswerIsAnEmptyList() throws Exception {
        verifyService.answer(SERVICE + "/invoiceVerify/getInvoiceVerifyPrompt", "{\"code\":1,\"message\":\"ok\",\"result\":[{\"id\":31}]}");
        JsonNode some = post("/invoiceVerify/getInvoiceVerifyPrompt", "");
        verifyService.answer(SERVICE + "/invoiceVerify/getInvoiceVerifyPrompt", "{\"code\":1,\"message\":\"ok\"}");
        // This answer has no result field at all.
        JsonNode none = post("/invoiceVerify/getInvoiceVerifyPrompt", "");

        assertEquals(31, some.get("result").get(0).get("id").asLong());
        // get("result") must find a node, or this throws; a null node and an empty array both have
        // size 0.
        assertEquals(0, none.get("result").size());
        // Both posts reach the same path, so onlyCall() would see two calls; the first recorded
        // body is read directly instead.
        JsonNode sent = json.readTree(verifyService.calls().get(0).body);
        assertEquals(1001, sent.get("groupId").asLong());
        assertEquals(7, sent.get("createUserId").asLong());
    }

    @Test
    void aPromptIsUpdatedByItsIdAlone() throws Exception {
        verifyService.answer(SERVICE + "/invoiceVerify/updateInvoiceVerifyPrompt", "{\"code\":1,\"message\":\"ok\"}");

        JsonNode reply = post("/invoiceVerify/updateInvoiceVerifyPrompt", "{\"id\":31}");

        assertEquals(1, reply.get("code").asInt());
        JsonNode sent = onlyCall("/invoiceVerify/updateInvoiceVerifyPrompt");
        assertEquals(31, sent.get("id").asLong());
        // A size of one means nothing from the token was added to this body.
        assertEquals(1, sent.size());
    }

    @Test
    void whetherAnInvoiceWasCheckedIsAskedInTheUsersGroup() throws Exception {
        verifyService.answer(SERVICE + "/invoiceVerify/judgeInvoiceIsCheck", "{\"code\":1,\"message\":\"已查验\"}");

        JsonNode reply = post("/invoiceVerify/judgeInvoiceIsCheck", "{\"invoiceCode\":\"3100201130\",\"invoiceNo\":\"12345678\"}");

        assertEquals("已查验", reply.get("message").asText());
        JsonNode sent = onlyCall("/invoiceVerify/judgeInvoiceIsCheck");
        assertEquals(1001, sent.get("groupid").asLong());
        assertEquals("12345678", sent.get("invoiceNo").asText());
    }

    @Test
    void whetherCheckedNeedsBothCodeAndNumber() throws Exception {
        // A code of a single space counts as missing, as does an absent number; both still reply
        // 200, as post() checks, with code 0.
        JsonNode noCode = post("/invoiceVerify/judgeInvoiceIsCheck", "{\"invoiceCode\":\" \",\"invoiceNo\":\"12345678\"}");
        JsonNode noNumber = post("/invoiceVerify/judgeInvoiceIsCheck", "{\"invoiceCode\":\"3100201130\"}");

        assertEquals(0, noCode.get("code").asInt());
        assertEquals("发票号码，或者代码不能为空", noCode.get("message").asText());
        assertEquals(0, noNumber.get("code").asInt());
        // The check happens in the app: neither request reached the service.
        assertTrue(verifyService.calls().isEmpty());
    }

    @Test
    void pagesWithoutAValidTokenAreTurnedAway() {
        // headers(null) sends no token header; the second request's token is well formed but
        // signed with another key.
        ResponseEntity<String> none = rest.postForEntity(APP + "/invoiceVerify/upload", new HttpEntity<>("{}", headers(null)), String.class);
        ResponseEntity<String> forged = rest.postForEntity(APP + "/invoiceVerify/upload",
                new HttpEntity<>("{}", headers(token("another-secret", USER))), String.class);

        assertEquals(401, none.getStatusCodeValue());
        assertEquals(401, forged.getStatusCodeValue());
        assertTrue(verifyService.calls().isEmpty());
    }

    @Test
    void aFailingServiceIsNotAnsweredAsSuccess() {
        // No answer is set, so the Peer replies 404 with an empty JSON object; the app must not
        // turn that into a 2xx.
        ResponseEntity<String> reply = rest.postForEntity(APP + "/invoiceVerify/upload",
                new HttpEntity<>("{\"invoiceNo\":\"1\"}", headers(token(SECRET, USER))), String.class);

        assertFalse(reply.getStatusCode().is2xxSuccessful());
        // Exactly one recorded call: the request reached the service once before the app answered
        // with a failure.
        assertEquals(1, verifyService.calls().size());
    }

    @Test
    void theProgramHoldsNoOtherProgramsBeans() {
        // Maps every bean definition to its type, drops those whose type getType cannot determine,
        // and keeps only types under the shared root package that fall outside the verify app's
        // package and the three other allowed prefixes. Any entry left makes the comparison with
        // an empty list fail.
        List<String> foreign = Arrays.stream(context.getBeanDefinitionNames())
                .map(name -> context.getType(name))
                .filter(Objects::nonNull)
                .map(Class::getName)
                .filter(type -> type.startsWith("com.calnelor.") && !type.startsWith("com.calnelor.phoenix.verify.")
                        && !type.startsWith("com.calnelor.xplat") && !type.startsWith("com.calnelor.phoenix.oss.")
                        && !type.startsWith("com.calnelor.purchaser.common."))
                .collect(Collectors.toList());

        assertEquals(List.of(), foreign);
    }

    private JsonNode post(String path, String body) throws Exception {
        ResponseEntity<String> reply = rest.postForEntity(APP + path, new HttpEntity<>(body, headers(token(SECRET, USER))), String.class);
        // The reply body is passed as the failure message, so a non-200 shows what the app said.
        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        return json.readTree(reply.getBody());
    }

    private JsonNode onlyCall(String path) throws Exception {
        // Matches the full service path, so calls to other paths don't count; exactly one match is
        // required, and its body is parsed.
        List<Peer.Call> calls = verifyService.calls().stream().filter(call -> call.path.equals(SERVICE + path)).collect(Collectors.toList());
        assertEquals(1, calls.size());
        return json.readTree(calls.get(0).body);
    }

    private static HttpHeaders headers(String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // A null token leaves the header out entirely instead of sending it empty.
        if (token != null) {
            headers.set("X-Access-Token", token);
        }
        return headers;
    }

    private static String token(String secret, String user) {
        // The user JSON is stored as one string claim named userInfo, not as a nested object, and
        // is signed with HMAC-SHA256 under the given secret; the token carries no expiry.
        return JWT.create().withClaim("userInfo", user).sign(Algorithm.HMAC256(secret));
    }
}
