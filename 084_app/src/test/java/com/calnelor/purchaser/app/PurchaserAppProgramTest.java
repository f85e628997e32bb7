/*
 * Starts the whole purchaser app on a random port with a fixed token secret and routes every
 * downstream service to a single Peer. Each test posts one request to one part of the app and
 * checks both the reply and the JSON body the app forwarded. The org-id and org-list endpoints are
 * answered before each test with 31 and 32. The last test shows that a missing or wrongly signed
 * token is refused before any service is called.
 */
package com.calnelor.purchaser.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.calnelor.tenant.security.core.utils.CompressionUtils;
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
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The purchaser app as started by PurchaserAppService from its own settings, one page of each part it runs
 * together, with every service the pages hand on to answering from one port of this machine.
 */
@SpringBootTest(classes = PurchaserAppService.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "xplatsecurity.token.secret=" + PurchaserAppProgramTest.SECRET)
class PurchaserAppProgramTest {

    /**
     * Put into the app's properties and also used to sign tokens in token(SECRET), so only tokens
     * signed with this value are accepted.
     */
    static final String SECRET = "purchaser-app-test-secret";
    // The user of the gateway's "userinfo" header (auth, match, recog pages).
    static final String GATEWAY_USER = "{\"id\":7,\"tenantId\":1001,\"tenantCode\":\"G1001\",\"tenantName\":\"测试集团\","
            + "\"userName\":\"张三\",\"loginId\":\"zs\",\"modules\":\"purchaser\"}";
    // The user of the access token's "userInfo" claim (blacklist, casm, logistics, verify pages).
    static final String TOKEN_USER = "{\"groupId\":1001,\"sysUserId\":7,\"sysUserName\":\"张三\",\"groupCode\":\"G1001\"}";
    /**
     * The user id 7 in this path matches the id in both test users.
     */
    static final String ORG_IDS = "/ms/api/v1/purconfig/ucenter/7/getUserOrgIdList";
    static final String ORG_LIST = "/ms/api/v1/ucenterexternal/org/list";

    /**
     * Started when the class loads, so the port is known when the DynamicPropertySource runs
     * before the context starts.
     */
    static final Peer peers = Peer.start();

    @Autowired
    TestRestTemplate rest;

    final ObjectMapper json = new ObjectMapper();

    @DynamicPropertySource
    static void services(DynamicPropertyRegistry registry) {
        for (String service : new String[] {"phoenix-auth-service", "phoenix-pim-service", "phoenix-purconfig-service",
                "phoenix-blacklist-service", "phoenix-casm-service", "phoenix-logistics-service",
                "phoenix-invoice-match-service", "phoenix-recog-service", "phoenix-invoice-verify-service",
                "phoenix-ucenterexternal-service", "phoenix-bssexternal-service"}) {
            // Points each service's Ribbon server list at the one peer, so every outgoing call
            // lands there and is told apart only by path.
            registry.add(service + ".ribbon.listOfServers", () -> "localhost:" + peers.port());
        }
    }

    @AfterAll
    static void stop() {
        peers.close();
    }

    @BeforeEach
    void clear() {
        // Clears earlier answers and calls, then sets the organisation replies again, because
        // reset drops them.
        peers.reset();
        peers.answer(ORG_IDS, "{\"code\":1,\"result\":[31,32]}");
        peers.answer(ORG_LIST, "{\"code\":1,\"total\":2,\"result\":[{\"orgStructId\":31},{\"orgStructId\":32}]}");
    }

    @Test
    void authInvoicesAreListedInTheUsersOrganisations() throws Exception {
        peers.answer("/ms/api/v1/auth/authIndex/listAuthInvoices", "{\"code\":1,\"total\":1,\"result\":[{\"invoiceNo\":\"00000005\"}]}");

        JsonNode reply = json.readTree(post("/api/v1/auth/authIndex/listAuthInvoices", "{\"orders\":[],\"orderSort\":[]}", gateway()).getBody());

        assertEquals("00000005", reply.get("result").get(0).get("invoiceNo").asText());
        JsonNode sent = onlyCall("/ms/api/v1/auth/authIndex/listAuthInvoices");
        // The group id 1001 is the tenantId of the gateway user, and the org list 31, 32 comes
        // from the organisation answers.
        assertEquals(1001, sent.get("purchaserGroupId").asLong());
        assertEquals(32, sent.get("orgIdList").get(1).asLong());
    }

    @Test
    void blacklistEntriesAreQueriedAsTheTokensUser() throws Exception {
        peers.answer("/ms/api/v1/blacklist/blacklist", "{\"code\":1,\"result\":{\"total\":41,\"list\":[]}}");

        JsonNode reply = json.readTree(post("/api/v1/blacklist/blacklist/getBlackListInfo",
                "{\"blackType\":1,\"requestParam\":{},\"pageParam\":{\"pageNo\":1,\"pageSize\":10}}", token(SECRET)).getBody());

        assertEquals(41, reply.get("result").get("total").asLong());
        JsonNode user = onlyCall("/ms/api/v1/blacklist/blacklist").get("userInfo");
        // The group id 1001 comes from the token's groupId, and the org ids again come from the
        // organisation answers.
        assertEquals(1001, user.get("userGroupId").asLong());
        assertEquals(32, user.get("userOrgIds").get(1).asLong());
    }

    @Test
    void casIsSavedInTheTokensGroup() throws Exception {
        peers.answer("/ms/api/v1/casm/casmIndex/saveCas", "{\"code\":1,\"message\":\"保存成功\"}");

        JsonNode reply = json.readTree(post("/api/v1/casm/casmIndex/saveCas", "{\"casType\":1,\"enterpriseName\":\"甲公司\","
                + "\"casIdentifierNos\":[],\"casTaxNos\":[],\"casInvoiceInfos\":[]}", token(SECRET)).getBody());

        assertEquals("保存成功", reply.get("message").asText());
        JsonNode sent = onlyCall("/ms/api/v1/casm/casmIndex/saveCas");
        // The app fills groupid and operatorId, from the token's groupId 1001 and sysUserId 7; the
        // posted body holds neither.
        assertEquals(1001, sent.get("groupid").asLong());
        assertEquals(7, sent.get("operatorId").asLong());
    }

    @Test
    void goodsAreSentWithTheTokensUser() throws Exception {
        peers.answer("/ms/api/v1/logistics/logistics/sendGoods", "{\"code\":1,\"message\":\"寄送成功\",\"result\":[{\"parcelId\":88}]}");

        JsonNode reply = json.readTree(post("/api/v1/logistics/logistics/sendGoods",
                "{\"id\":[1],\"isAllSelect\":0,\"logisticsGoodsRequestParam\":{\"invoiceNo\":\"N1\"}}", token(SECRET)).getBody());

        assertEquals(88, reply.get("result").get(0).get("parcelId").asLong());
        // The posted invoiceNo N1 is forwarded unchanged, with the token's user attached inside
        // the same param object.
        JsonNode param = onlyCall("/ms/api/v1/logistics/logistics/sendGoods").get("logisticsGoodsRequestParam");
        assertEquals("N1", param.get("invoiceNo").asText());
        assertEquals(1001, param.get("userInfo").get("userGroupId").asLong());
    }

    @Test
    void aMatchIsCreatedAsTheGatewaysUser() throws Exception {
        peers.answer("/ms/api/v1/match/new-match/createMatch", "{\"code\":1,\"message\":\"配单成功\"}");

        JsonNode reply = json.readTree(post("/api/v1/match/new-match/createMatch",
                "{\"matchType\":1,\"salesBillIds\":[21],\"invoiceIds\":[31]}", gateway()).getBody());

        assertEquals("配单成功", reply.get("message").asText());
        JsonNode sent = onlyCall("/ms/api/v1/match/new-match/createMatch");
        // sysUserId 7 is the gateway user's id, and sysOrgId is expected to be 1001, its tenantId.
        assertEquals(7, sent.get("sysUserId").asLong());
        assertEquals(1001, sent.get("sysOrgId").asLong());
    }

    @Test
    void aRecognitionBatchIsFetchedForTheGatewaysUser() throws Exception {
        peers.answer("/ms/api/v1/recog/recBatchApi/fetchBatchId", "{\"code\":1,\"message\":\"ok\",\"result\":880001}");

        // Posted with an empty body; the forwarded JSON carries only user fields taken from the
        // header.
        JsonNode reply = json.readTree(post("/api/v1/recog/recBatchApi/fetchBatchId", "", gateway()).getBody());

        assertEquals(880001, reply.get("result").asLong());
        JsonNode sent = onlyCall("/ms/api/v1/recog/recBatchApi/fetchBatchId");
        assertEquals(7, sent.get("userId").asLong());
        assertEquals("G1001", sent.get("groupCode").asText());
    }

    @Test
    void anInvoiceIsVerifiedAsTheTokensUser() throws Exception {
        peers.answer("/ms/api/v1/vry/invoiceVerify/upload", "{\"code\":1,\"message\":\"查验请求已受理\"}");

        JsonNode reply = json.readTree(post("/api/v1/vry/invoiceVerify/upload", "{\"invoiceCode\":\" 3100201130 \","
                + "\"invoiceNo\":\"12345678\",\"paperDrewDate\":\"20230105\",\"amountWithoutTax\":100.5}", token(SECRET)).getBody());

        assertEquals("查验请求已受理", reply.get("message").asText());
        JsonNode sent = onlyCall("/ms/api/v1/vry/invoiceVerify/upload");
        // The posted code " 3100201130 " arrives with its spaces removed.
        assertEquals("3100201130", sent.get("invoiceCode").asText());
        assertEquals(7, sent.get("operatorId").asLong());
    }

    @Test
    void aRequestWithoutAValidTokenIsRefusedBeforeAnyService() throws Exception {
        // Carries no token at all.
        HttpHeaders none = new HttpHeaders();
        none.setContentType(MediaType.APPLICATION_JSON);

        // The app's global exception advice answers the refused token as a failed Response (HTTP 200).
        JsonNode missing = json.readTree(post("/api/v1/casm/casmIndex/saveCas", "{}", none).getBody());
        // Signed with another secret, so signature checking rather than a missing header is
        // exercised.
        JsonNode forged = json.readTree(post("/api/v1/vry/invoiceVerify/upload", "{}", token("another-secret")).getBody());

        assertEquals(0, missing.get("code").asInt());
        assertEquals("token不能为空", missing.get("message").asText());
        assertEquals(0, forged.get("code").asInt());
        // No request reached the peer, not even the organisation lookups.
        assertTrue(peers.calls().isEmpty());
    }

    private ResponseEntity<String> post(String path, String body, HttpHeaders headers) {
        ResponseEntity<String> reply = rest.postForEntity(path, new HttpEntity<>(body, headers), String.class);
        // The body is the assertion message, so an unexpected status shows what the app returned.
        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        return reply;
    }

    private JsonNode onlyCall(String path) throws Exception {
        // Fails unless exactly one call hit the path, then parses that call's body as JSON.
        List<Peer.Call> calls = peers.calls().stream().filter(call -> call.path.equals(path)).collect(Collectors.toList());
        assertEquals(1, calls.size(), path);
        return json.readTree(calls.get(0).body);
    }

    private static HttpHeaders gateway() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The app reads the gateway user from this header, encoded by CompressionUtils.
        headers.set("userinfo", CompressionUtils.encode(GATEWAY_USER));
        return headers;
    }

    private static HttpHeaders token(String secret) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The token carries only the userInfo claim, as a JSON string, signed with HMAC-SHA256 and
        // with no expiry.
        headers.set("X-Access-Token", JWT.create().withClaim("userInfo", TOKEN_USER).sign(Algorithm.HMAC256(secret)));
        return headers;
    }
}
