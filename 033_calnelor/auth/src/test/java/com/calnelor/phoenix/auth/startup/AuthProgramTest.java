/*
 * Boots the whole auth app on a random port and routes its three downstream services, through
 * ribbon server lists, to one local Peer that records each call and replies with canned bodies.
 * Each test posts a page request carrying the encoded user header, then checks both the reply the
 * page gets and what the app sent on, through onlyCall. The user's organisation list is answered
 * with [31, 32] before every test unless a test replaces it. A last test checks that the context
 * holds no beans from other phoenix programs.
 */
package com.calnelor.phoenix.auth.startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.tenant.security.core.utils.CompressionUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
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
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The auth app as started by AuthApplication, with the services it hands the pages' requests to (auth,
 * PIM, purchaser config's user center) answering from a port of this machine.
 */
@SpringBootTest(classes = AuthApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AuthProgramTest {

    /**
     * Its fields show up in the forwarded requests: tenantId 1001 as purchaserGroupId, id 7 as
     * sysUserId and in the ORG_IDS path, loginId zs in the organisation lookup, and userName as
     * the operator's name.
     */
    static final String USER = "{\"id\":7,\"tenantId\":1001,\"tenantCode\":\"G1001\",\"tenantName\":\"测试集团\","
            + "\"userName\":\"张三\",\"loginId\":\"zs\",\"modules\":\"auth\"}";
    static final String AUTH = "/ms/api/v1/auth";
    static final String PIM = "/ms/api/v1/pim";
    static final String ORG_IDS = "/ms/api/v1/purconfig/ucenter/7/getUserOrgIdList";

    /**
     * Started when the class loads, so its port is known when services() registers the server
     * lists, before the context starts.
     */
    static final Peer peers = Peer.start();

    @Autowired
    TestRestTemplate rest;
    @Autowired
    ApplicationContext context;

    final ObjectMapper json = new ObjectMapper();

    @DynamicPropertySource
    static void services(DynamicPropertyRegistry registry) {
        // Every one of the three service names resolves to the same peer, which tells calls apart
        // only by path.
        for (String service : new String[] {"phoenix-auth-service", "phoenix-pim-service", "phoenix-purconfig-service"}) {
            registry.add(service + ".ribbon.listOfServers", () -> "localhost:" + peers.port());
        }
    }

    @AfterAll
    static void stop() {
        peers.close();
    }

    @BeforeEach
    void clear() {
        // Clears the recorded calls and answers from the last test, then restores the default
        // organisations 31 and 32.
        peers.reset();
        peers.answer(ORG_IDS, "{\"code\":1,\"result\":[31,32]}");
    }

    @Test
    void authInvoicesAreQueriedInTheUsersOrganisationsAndComeBackAsPageRows() throws Exception {
        peers.answer(AUTH + "/authIndex/listAuthInvoices", "{\"code\":1,\"message\":\"ok\",\"total\":21,\"result\":["
                + "{\"invoiceId\":5,\"invoiceNo\":\"00000005\",\"taxAmount\":\"13.00\",\"turnOutType\":3}]}");

        // The app must add the user's tenant, id and organisations and append updateTime
        // descending to the sort. The one buclass filter of "A#B" comes out as two entries ahead
        // of sellerName: the first uses key bizTag2 with condition eq, the second carries value B.
        // A turnOutType code of 3 comes back to the page as its text label.
        JsonNode reply = post("/api/v1/auth/authIndex/listAuthInvoices", "{\"authTabStatus\":1,\"pageIndex\":2,\"pageSize\":20,"
                + "\"orders\":[\"paperDrewDate\"],\"orderSort\":[\"asc\"],\"paramGroups\":[{\"params\":["
                + "{\"paramKey\":\"buclass\",\"paramCondition\":\"like\",\"paramValue\":\"A#B\"},"
                + "{\"paramKey\":\"sellerName\",\"paramCondition\":\"like\",\"paramValue\":\"甲\"}]}]}");

        assertEquals(21, reply.get("total").asLong());
        JsonNode row = reply.get("result").get(0);
        assertEquals("00000005", row.get("invoiceNo").asText());
        assertEquals("非正常损失", row.get("turnOutType").asText());
        JsonNode sent = onlyCall(AUTH + "/authIndex/listAuthInvoices");
        assertEquals(1001, sent.get("purchaserGroupId").asLong());
        assertEquals(7, sent.get("sysUserId").asLong());
        assertEquals(32, sent.get("orgIdList").get(1).asLong());
        assertEquals("[\"paperDrewDate\",\"updateTime\"]", sent.get("orders").toString());
        assertEquals("[\"asc\",\"desc\"]", sent.get("orderSort").toString());
        JsonNode params = sent.get("paramGroups").get(0).get("params");
        assertEquals("bizTag2", params.get(0).get("paramKey").asText());
        assertEquals("eq", params.get(0).get("paramCondition").asText());
        assertEquals("B", params.get(1).get("paramValue").asText());
        assertEquals("sellerName", params.get(2).get("paramKey").asText());
        assertEquals("zs", onlyCall(ORG_IDS).get("loginId").asText());
    }

    @Test
    void aUserWithoutOrganisationsGetsAFailureAndNoServiceIsAsked() throws Exception {
        // An empty result replaces the default organisations for this test only.
        peers.answer(ORG_IDS, "{\"code\":1,\"result\":[]}");

        JsonNode list = post("/api/v1/auth/authIndex/listAuthInvoices", "{\"orders\":[],\"orderSort\":[]}");
        JsonNode turnOut = post("/api/v1/auth/authRequest/turnOutInvoices", "{\"invoiceIds\":[1]}");

        assertEquals(0, list.get("code").asInt());
        assertEquals("获取用户所属组织权限为空,请检查", list.get("message").asText());
        // The list and turn-out endpoints word this message with different commas, so each is
        // checked exactly as it stands. The last check proves that neither request went past the
        // organisation lookup.
        assertEquals("获取用户所属组织权限为空，请检查", turnOut.get("message").asText());
        assertTrue(peers.calls().stream().allMatch(call -> call.path.equals(ORG_IDS)));
    }

    @Test
    void sentAuthenticationsCarryTheInvoicesAndTheResultOnlyOnSuccess() throws Exception {
        peers.answer(AUTH + "/authRequest/sendAuth", "{\"code\":1,\"message\":\"已提交\",\"result\":\"R-1\"}");

        // An empty invoice list is answered with code 10001 and is not forwarded: findFirst below
        // finds the N1 request carrying 13.00, which it could not if the empty one had reached the
        // peer.
        JsonNode empty = post("/api/v1/auth/authRequest/sendAuth", "{\"invoices\":[]}");
        JsonNode sent = post("/api/v1/auth/authRequest/sendAuth", "{\"invoices\":[{\"invoiceNo\":\"N1\",\"invoiceCode\":\"C1\","
                + "\"taxPeriod\":\"202401\",\"effectiveTaxAmount\":\"13.00\"}]}");
        // Swapping the answer makes the next send fail downstream. The page then gets the
        // service's message, but the result R-2 is dropped.
        peers.answer(AUTH + "/authRequest/sendAuth", "{\"code\":0,\"message\":\"税盘离线\",\"result\":\"R-2\"}");
        JsonNode failed = post("/api/v1/auth/authRequest/sendAuth", "{\"invoices\":[{\"invoiceNo\":\"N2\"}]}");

        assertEquals(10001, empty.get("code").asInt());
        assertEquals("R-1", sent.get("result").asText());
        assertEquals("税盘离线", failed.get("message").asText());
        assertTrue(failed.get("result") == null || failed.get("result").isNull());
        JsonNode request = json.readTree(peers.calls().stream().filter(call -> call.path.endsWith("/sendAuth")).findFirst().get().body);
        assertEquals("13.00", request.get("invoices").get(0).get("effectiveTaxAmount").asText());
        assertEquals(31, request.get("orgIds").get(0).asLong());
        assertEquals("张三", request.get("sysUserName").asText());
    }

    @Test
    void anEffectiveTaxAmountMustLieAboveZeroAndUpToTheTaxAmount() throws Exception {
        peers.answer(PIM + "/invoice/operate/updateEffectiveTaxAmount", "{\"code\":1,\"message\":\"更新成功\"}");

        // The id is missing, so the request is refused with code 10002.
        JsonNode noId = post("/api/v1/auth/authRequest/updateEffectiveTaxAmount", "{\"effectiveTaxAmount\":\"1\",\"taxAmount\":\"2\"}");
        // 13.01 is above the tax amount of 13.00, so the request is refused.
        JsonNode tooMuch = post("/api/v1/auth/authRequest/updateEffectiveTaxAmount", "{\"id\":9,\"effectiveTaxAmount\":\"13.01\",\"taxAmount\":\"13.00\"}");
        JsonNode notANumber = post("/api/v1/auth/authRequest/updateEffectiveTaxAmount", "{\"id\":9,\"effectiveTaxAmount\":\"abc\",\"taxAmount\":\"13\"}");
        // 13.0 and 13.00 are compared as numbers, so this passes. onlyCall then shows that only
        // this request reached PIM, with the text "13.0" sent unchanged and the user's name added.
        JsonNode ok = post("/api/v1/auth/authRequest/updateEffectiveTaxAmount", "{\"id\":9,\"effectiveTaxAmount\":\"13.0\",\"taxAmount\":\"13.00\"}");

        assertEquals(10002, noId.get("code").asInt());
        assertEquals("有效税额大于税额或有效税额小于等于0", tooMuch.get("message").asText());
        assertEquals("参数无效有效税额格式错误", notANumber.get("message").asText());
        assertEquals("更新成功", ok.get("message").asText());
        JsonNode sent = onlyCall(PIM + "/invoice/operate/updateEffectiveTaxAmount");
        assertEquals(9, sent.get("id").asLong());
        assertEquals("13.0", sent.get("effectiveTaxAmount").asText());
        assertEquals("张三", sent.get("updateUserName").asText());
    }

    @Test
    void statisticsNeedATaxReformFlagOfZeroOrOne() throws Exception {
        peers.answer(AUTH + "/authStatistic/listStatisticData", "{\"code\":1,\"result\":[{\"companyTaxNo\":\"T1\",\"invoiceNum\":4,\"taxAmount\":\"52.00\"}]}");

        // Only 0 and 1 are accepted, so flag 2 is refused and never forwarded: onlyCall below sees
        // just the valid request.
        JsonNode wrongFlag = post("/api/v1/auth/authStatistic/listStatisticData", "{\"taxReformFlag\":2}");
        JsonNode reply = post("/api/v1/auth/authStatistic/listStatisticData", "{\"taxReformFlag\":1,\"taxPeriod\":\"202401\",\"statisticType\":1}");

        assertEquals("税改标识不符合规范", wrongFlag.get("message").asText());
        assertEquals(4, reply.get("result").get(0).get("invoiceNum").asInt());
        assertEquals("52.00", reply.get("result").get(0).get("taxAmount").asText());
        JsonNode sent = onlyCall(AUTH + "/authStatistic/listStatisticData");
        assertEquals("202401", sent.get("taxPeriod").asText());
        assertEquals(1, sent.get("taxReformFlag").asInt());
        assertEquals(1001, sent.get("purchaserGroupId").asLong());
    }

    @Test
    void limitsAreListedForTheUserPassedByTheCallingService() throws Exception {
        peers.answer(AUTH + "/authLimit/listAuthLimits", "{\"code\":1,\"result\":[{\"companyTaxNo\":\"T1\",\"limitAmount\":\"1000.00\",\"opStatus\":1}]}");
        // This request sends a second Base64 JSON header next to userinfo. The forwarded opUserId
        // 8 and opUserName come from that header, not from USER, whose id is 7.
        HttpHeaders headers = headers();
        headers.set("x-phoenix-userinfo", Base64.getEncoder().encodeToString(
                "{\"groupId\":1001,\"userId\":8,\"userName\":\"李四\"}".getBytes(StandardCharsets.UTF_8)));

        ResponseEntity<String> reply = rest.postForEntity("/api/v1/auth/authLimit/listAuthLimits",
                new HttpEntity<>("{\"opStatus\":1,\"pageIndex\":1,\"pageSize\":10}", headers), String.class);

        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        assertEquals("1000.00", json.readTree(reply.getBody()).get("result").get(0).get("limitAmount").asText());
        JsonNode sent = onlyCall(AUTH + "/authLimit/listAuthLimits");
        assertEquals(8, sent.get("opUserId").asLong());
        assertEquals("李四", sent.get("opUserName").asText());
        assertEquals(10, sent.get("pageSize").asInt());
    }

    @Test
    void customsFormsAreSearchedByOneTaxBillNumberInTheUsersOrganisations() throws Exception {
        peers.answer(AUTH + "/customsRequest/customsPaymentForm/list", "{\"code\":1,\"total\":1,\"result\":[{\"taxBillNo\":\"TB1\",\"effectiveTaxAmount\":\"9.00\"}]}");
        peers.answer(AUTH + "/customsRequest/customsPaymentForm/summary/list", "{\"code\":1,\"result\":{\"invoiceNum\":2,\"taxAmount\":\"18.00\"}}");

        // A single tax bill number is sent on as a one-element list, together with the default
        // organisations.
        JsonNode list = post("/api/v1/auth/customsRequest/customsPaymentForm/list", "{\"taxBillNo\":\"TB1\",\"pageIndex\":1,\"pageSize\":10}");
        // The summary already takes a list, which is passed on in order, so TB2 stays second.
        JsonNode summary = post("/api/v1/auth/customsRequest/customsPaymentForm/summary/list", "{\"taxBillNo\":[\"TB1\",\"TB2\"]}");

        assertEquals("9.00", list.get("result").get(0).get("effectiveTaxAmount").asText());
        JsonNode sent = onlyCall(AUTH + "/customsRequest/customsPaymentForm/list");
        assertEquals("[\"TB1\"]", sent.get("taxBillNo").toString());
        assertEquals(10, sent.get("pageSize").asInt());
        assertEquals(32, sent.get("orgIds").get(1).asLong());
        assertEquals(2, summary.get("result").get("invoiceNum").asInt());
        assertEquals("TB2", onlyCall(AUTH + "/customsRequest/customsPaymentForm/summary/list").get("taxBillNo").get(1).asText());
    }

    @Test
    void anExportSearchWithoutATaxBillNumberSendsOnlyTheSelectedNumbers() throws Exception {
        peers.answer(AUTH + "/customsRequest/customsPaymentForm/export", "{\"code\":1,\"message\":\"ok\"}");

        // The search part has no tax bill number, so the numbers sent on come from the selected
        // list only.
        post("/api/v1/auth/customsRequest/customsPaymentForm/export",
                "{\"searchRequest\":{\"pageIndex\":1,\"pageSize\":10},\"selectedRequest\":{\"taxBillNoList\":[\"TB3\"]}}");

        assertEquals("[\"TB3\"]", onlyCall(AUTH + "/customsRequest/customsPaymentForm/export").get("taxBillNo").toString());
    }

    @Test
    void theTaxPeriodIsAskedForTheTenantAndTaxNumberOfThePath() throws Exception {
        peers.answer(AUTH + "/taxPlate/taxPeriod/1001/91310000TEST00001X", "{\"code\":1,\"result\":\"202402\"}");

        ResponseEntity<String> reply = rest.exchange("/api/v1/auth/taxPlate/taxPeriod/1001/91310000TEST00001X", HttpMethod.GET,
                new HttpEntity<>(headers()), String.class);

        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        assertEquals("202402", json.readTree(reply.getBody()).get("result").asText());
        // The tenant and tax number travel in the path of a GET, and it is the first recorded
        // call, so no organisation lookup comes before it.
        assertEquals("GET", peers.calls().get(0).method);
    }

    @Test
    void theProgramHoldsNoOtherProgramsBeans() {
        // Collects the class names of all beans under com.calnelor.phoenix except those in the
        // auth and cache packages; any bean left is foreign to this program. Beans whose type
        // cannot be resolved are skipped.
        List<String> foreign = Arrays.stream(context.getBeanDefinitionNames())
                .map(name -> context.getType(name))
                .filter(Objects::nonNull)
                .map(Class::getName)
                .filter(type -> type.startsWith("com.calnelor.phoenix.") && !type.startsWith("com.calnelor.phoenix.auth.")
                        && !type.startsWith("com.calnelor.phoenix.cache."))
                .collect(Collectors.toList());

        assertEquals(List.of(), foreign);
        assertTrue(Arrays.stream(context.getBeanDefinitionNames()).noneMatch(name -> name.contains("purconfig.app")));
    }

    /**
     * Business failures still come back as HTTP 200 with a code and message in the body, so the
     * helper insists on 200 and returns the parsed body.
     */
    private JsonNode post(String path, String body) throws Exception {
        ResponseEntity<String> reply = rest.postForEntity(path, new HttpEntity<>(body, headers()), String.class);
        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        return json.readTree(reply.getBody());
    }

    /**
     * Fails unless exactly one recorded call hit the path, which also proves that rejected
     * requests were not forwarded. Returns that call's body as JSON.
     */
    private JsonNode onlyCall(String path) throws Exception {
        List<Peer.Call> calls = peers.calls().stream().filter(call -> call.path.equals(path)).collect(Collectors.toList());
        assertEquals(1, calls.size());
        return json.readTree(calls.get(0).body);
    }

    private static HttpHeaders headers() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // Every page request carries the USER JSON encoded by CompressionUtils in the userinfo
        // header, from which the app reads the current user.
        headers.set("userinfo", CompressionUtils.encode(USER));
        return headers;
    }
}
