/*
 * Spring Boot integration test that starts the app's controllers, security and Feign clients on a
 * random port and points the casm service client at a Peer on localhost. It then checks both what
 * each /api/v1/casm endpoint returns and the body it forwards. Each test queues answers on the
 * peer, posts with a token signed by SECRET, then reads the single recorded call for the path. The
 * peer starts once per class, is reset before each test and closed after all of them.
 */
package com.calnelor.phoenix.casm.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The casm app's pages (/api/v1/casm) in a context of this part alone, with the casm service it hands
 * each request to answering from a port of this machine.
 */
@SpringBootTest(classes = CasmAppTest.App.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "xplatsecurity.token.secret=" + CasmAppTest.SECRET)
class CasmAppTest {

    /**
     * Passed to the context as xplatsecurity.token.secret; post signs its tokens with it, so a
     * token signed with any other key must be refused.
     */
    static final String SECRET = "casm-test-secret";
    /**
     * JSON claim put into each token as userInfo; the tests expect groupId 1001, user id 7 and the
     * name to reach the service as groupid, operatorId and operatorName, replacing a groupid sent
     * by the client (999 in the save test).
     */
    static final String USER = "{\"groupId\":1001,\"sysUserId\":7,\"sysUserName\":\"张三\"}";
    /**
     * Service-side path prefix that each forwarded call is expected under.
     */
    static final String CASM = "/ms/api/v1/casm/casmIndex";

    /**
     * Static so that it exists before the context starts, when peers() supplies its port.
     */
    static final Peer casmService = Peer.start();

    /**
     * Scans only the app and security packages, which keeps the context to this module.
     */
    @SpringBootApplication(scanBasePackages = {"com.calnelor.phoenix.casm.app", "com.calnelor.xplatsecurity"})
    @EnableFeignClients(basePackages = "com.calnelor.phoenix.casm.app.client")
    static class App {
    }

    @Autowired
    TestRestTemplate rest;

    final ObjectMapper json = new ObjectMapper();

    @DynamicPropertySource
    static void peers(DynamicPropertyRegistry registry) {
        // The Ribbon server list for phoenix-casm-service is set to the peer's port, so every
        // Feign call to that service reaches it.
        registry.add("phoenix-casm-service.ribbon.listOfServers", () -> "localhost:" + casmService.port());
    }

    @AfterAll
    static void stop() {
        casmService.close();
    }

    @BeforeEach
    void clear() {
        // Clears answers and recorded calls, so onlyCall counts only this test's requests.
        casmService.reset();
    }

    @Test
    void savedCasGoesToTheServiceAsTheSignedInUsersGroup() throws Exception {
        casmService.answer(CASM + "/saveCas", "{\"code\":1,\"message\":\"保存成功\"}");

        // The body's groupid of 999 must not reach the service: the assertions below expect the
        // token's 1001.
        JsonNode reply = post("/api/v1/casm/casmIndex/saveCas", "{\"casType\":1,\"enterpriseName\":\"甲公司\",\"groupid\":999,"
                + "\"casIdentifierNos\":[{\"identifierNo\":\"C01\",\"bankAccount\":\"6222\"}],"
                + "\"casTaxNos\":[{\"taxNo\":\"91310000TEST00001X\",\"newFlag\":1}],\"casInvoiceInfos\":[]}");

        assertEquals(1, reply.get("code").asInt());
        assertEquals("保存成功", reply.get("message").asText());
        JsonNode sent = onlyCall(CASM + "/saveCas");
        assertEquals(1001, sent.get("groupid").asLong());
        assertEquals(7, sent.get("operatorId").asLong());
        assertEquals("张三", sent.get("operatorName").asText());
        assertEquals("甲公司", sent.get("enterpriseName").asText());
        assertEquals("C01", sent.get("casIdentifierNos").get(0).get("identifierNo").asText());
        assertEquals("6222", sent.get("casIdentifierNos").get(0).get("bankAccount").asText());
        assertEquals("91310000TEST00001X", sent.get("casTaxNos").get(0).get("taxNo").asText());
        // An empty invoice list is still forwarded as an empty array rather than dropped.
        assertEquals(0, sent.get("casInvoiceInfos").size());
    }

    @Test
    void listedCasComeBackWithTheirIdentifierNumbersAndTotals() throws Exception {
        casmService.answer(CASM + "/listCas", "{\"code\":1,\"message\":\"ok\",\"result\":{\"consumersTotal\":3,\"suppliersTotal\":2,"
                + "\"casInfos\":[{\"enterpriseName\":\"乙公司\",\"casTaxNo\":\"T2\",\"casIdentifierNos\":[{\"identifierNo\":\"B7\"}]}]}}");

        JsonNode reply = post("/api/v1/casm/casmIndex/listCas", "{\"casType\":2,\"param\":\"乙\",\"paramType\":1,\"currentPage\":1,\"pageSize\":10}");

        // The totals and the list come back through the app's result model unchanged.
        assertEquals(3, reply.get("result").get("consumersTotal").asInt());
        assertEquals(2, reply.get("result").get("suppliersTotal").asInt());
        JsonNode cas = reply.get("result").get("casInfos").get(0);
        assertEquals("乙公司", cas.get("enterpriseName").asText());
        assertEquals("B7", cas.get("casIdentifierNos").get(0).get("identifierNo").asText());
        JsonNode sent = onlyCall(CASM + "/listCas");
        assertEquals("乙", sent.get("param").asText());
        assertEquals(10, sent.get("pageSize").asInt());
        // The request body holds no groupid; the app adds it, matching the token's groupId.
        assertEquals(1001, sent.get("groupid").asLong());
    }

    @Test
    void detailsMapEveryNestedListThatHoldsEntries() throws Exception {
        // casIdentifierNos is empty here, so only the tax and invoice lists are checked on the way
        // back.
        casmService.answer(CASM + "/listCasDetails", "{\"code\":1,\"result\":[{\"enterpriseName\":\"丙公司\","
                + "\"casTaxNos\":[{\"taxNo\":\"T3\",\"newFlag\":0}],\"casIdentifierNos\":[],"
                + "\"casInvoiceInfos\":[{\"bankName\":\"某银行\",\"defaultFlag\":1}]}]}");

        JsonNode reply = post("/api/v1/casm/casmIndex/listCasDetails", "{\"taxNo\":\"T3\"}");

        JsonNode details = reply.get("result").get(0);
        assertEquals("T3", details.get("casTaxNos").get(0).get("taxNo").asText());
        assertEquals("某银行", details.get("casInvoiceInfos").get(0).get("bankName").asText());
        assertEquals(1, details.get("casInvoiceInfos").get(0).get("defaultFlag").asInt());
        assertEquals("T3", onlyCall(CASM + "/listCasDetails").get("taxNo").asText());
    }

    @Test
    void anImportSendsTheFirstFilesKeyAndReturnsTheBatch() throws Exception {
        casmService.answer(CASM + "/importCas", "{\"code\":1,\"message\":\"导入完成\",\"result\":{\"batchNo\":\"B-1\",\"total\":5,\"success\":4,\"fail\":1}}");

        JsonNode reply = post("/api/v1/casm/casmIndex/importCas", "{\"fileInfoList\":[{\"fileDirectory\":\"casm/import/\","
                + "\"uploadFileName\":\"a.xlsx\"},{\"fileDirectory\":\"other/\",\"uploadFileName\":\"b.xlsx\"}]}");

        assertEquals("B-1", reply.get("result").get("batchNo").asText());
        assertEquals(4, reply.get("result").get("success").asInt());
        assertEquals(1, reply.get("result").get("fail").asInt());
        JsonNode sent = onlyCall(CASM + "/importCas");
        // The key is the first file's directory joined to its name, casm/import/ + a.xlsx; the
        // second file, under other/, is not sent.
        assertEquals("casm/import/a.xlsx", sent.get("ossKey").asText());
        assertEquals(1001, sent.get("groupid").asLong());
    }

    @Test
    void aFailedImportComesBackWithoutABatch() throws Exception {
        casmService.answer(CASM + "/importCas", "{\"code\":0,\"message\":\"文件不存在\"}");

        JsonNode reply = post("/api/v1/casm/casmIndex/importCas", "{\"fileInfoList\":[{\"fileDirectory\":\"d/\",\"uploadFileName\":\"x.xlsx\"}]}");

        assertEquals(0, reply.get("code").asInt());
        assertEquals("文件不存在", reply.get("message").asText());
        // Code 0 with no result: the reply's result may be absent or null, and both are accepted.
        assertTrue(reply.get("result") == null || reply.get("result").isNull());
    }

    @Test
    void templatesComeBackAsTheServiceListsThem() throws Exception {
        casmService.answer(CASM + "/exportTemplate", "{\"code\":1,\"result\":[{\"key\":\"template/casm.xlsx\",\"fileDisplayName\":\"客商模板.xlsx\"}]}");

        // An empty body is posted; this endpoint needs no input here.
        JsonNode reply = post("/api/v1/casm/casmIndex/exportTemplate", "");

        assertEquals("template/casm.xlsx", reply.get("result").get(0).get("key").asText());
        assertEquals("客商模板.xlsx", reply.get("result").get(0).get("fileDisplayName").asText());
    }

    @Test
    void checksAndDeletesCarryTheirValuesAndTheOperator() throws Exception {
        // Each path gets its own answer, and one post per endpoint follows, so onlyCall expects
        // exactly one call for each.
        casmService.answer(CASM + "/isExistBankAccount", "{\"code\":1,\"result\":true}");
        casmService.answer(CASM + "/isExistTaxNo", "{\"code\":1,\"result\":false}");
        casmService.answer(CASM + "/delCas", "{\"code\":1}");
        casmService.answer(CASM + "/delCasInvoice", "{\"code\":1}");

        assertTrue(post("/api/v1/casm/casmIndex/isExistBankAccount", "{\"bankAccount\":\"6222\"}").get("result").asBoolean());
        assertFalse(post("/api/v1/casm/casmIndex/isExistTaxNo", "{\"taxNo\":\"T9\"}").get("result").asBoolean());
        // The delete replies are not checked, only the bodies forwarded to the service.
        post("/api/v1/casm/casmIndex/delCas", "{\"ids\":[11,12]}");
        post("/api/v1/casm/casmIndex/delCasInvoice", "{\"id\":21}");

        assertEquals("6222", onlyCall(CASM + "/isExistBankAccount").get("bankAccount").asText());
        assertEquals("T9", onlyCall(CASM + "/isExistTaxNo").get("taxNo").asText());
        JsonNode delete = onlyCall(CASM + "/delCas");
        assertEquals(12, delete.get("ids").get(1).asLong());
        // The operator name comes from the token, since the request body holds only ids.
        assertEquals("张三", delete.get("operatorName").asText());
        assertEquals(21, onlyCall(CASM + "/delCasInvoice").get("id").asLong());
    }

    @Test
    void pagesWithoutAValidTokenAreTurnedAway() {
        HttpHeaders forged = headers();
        // A well-formed token signed with a different key, so that only the signature is wrong.
        forged.set("X-Access-Token", JWT.create().withClaim("userInfo", USER).sign(Algorithm.HMAC256("another-secret")));

        ResponseEntity<String> none = rest.postForEntity("/api/v1/casm/casmIndex/listCas", new HttpEntity<>("{}", headers()), String.class);
        ResponseEntity<String> wrong = rest.postForEntity("/api/v1/casm/casmIndex/listCas", new HttpEntity<>("{}", forged), String.class);

        assertEquals(401, none.getStatusCodeValue());
        assertEquals(401, wrong.getStatusCodeValue());
        // No call may reach the service when the token is refused.
        assertTrue(casmService.calls().isEmpty());
    }

    /**
     * Posts JSON with a fresh token signed by SECRET, fails the test on any status but 200 (using
     * the body as the message) and parses the reply.
     */
    private JsonNode post(String path, String body) throws Exception {
        HttpHeaders headers = headers();
        headers.set("X-Access-Token", JWT.create().withClaim("userInfo", USER).sign(Algorithm.HMAC256(SECRET)));
        ResponseEntity<String> reply = rest.postForEntity(path, new HttpEntity<>(body, headers), String.class);
        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        return json.readTree(reply.getBody());
    }

    /**
     * Filters recorded calls by exact path and requires exactly one, so a repeated or missing
     * forward fails the test; returns that call's body parsed.
     */
    private JsonNode onlyCall(String path) throws Exception {
        List<Peer.Call> calls = casmService.calls().stream().filter(call -> call.path.equals(path)).collect(Collectors.toList());
        assertEquals(1, calls.size());
        return json.readTree(calls.get(0).body);
    }

    /**
     * Sets only the JSON content type; callers add the token themselves, so the unauthenticated
     * test can reuse it.
     */
    private static HttpHeaders headers() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return headers;
    }
}
