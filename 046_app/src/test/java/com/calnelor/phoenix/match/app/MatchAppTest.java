/*
 * Boots the app's match pages on a random port, points the match service and the purchaser config
 * service at two Peer servers on this machine, and posts JSON to the pages as the user in USER.
 * Each test sets the replies it needs with answer, posts through post, then checks both the page's
 * reply and the bodies the match service received through calls and onlyCall. Before each test
 * both peers are reset and the config service returns orgs 11 and 12 for user 7, so most tests
 * expect orgIds [11, 12] and group 1001 taken from tenantId.
 */
package com.calnelor.phoenix.match.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.tenant.security.core.utils.CompressionUtils;
import com.calnelor.xplatframework.spring.annotations.EnableUserContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The match pages of the purchaser app, started the way the purchaser app starts (a scan of com.calnelor),
 * with the match service and the purchaser config service answering from ports of this machine.
 */
@SpringBootTest(classes = MatchAppTest.App.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "spring.main.allow-bean-definition-overriding=true")
class MatchAppTest {

    /**
     * Scans all of com.calnelor for components and Feign clients, so the real controllers and
     * clients run; with the overriding property above, a bean defined twice by the wide scan
     * replaces the earlier one instead of stopping startup.
     */
    @SpringBootApplication
    @ComponentScan("com.calnelor")
    @EnableFeignClients("com.calnelor")
    @EnableUserContext
    static class App {
    }

    /**
     * The signed-in user: id 7 is sent on as sysUserId or userId, tenantId 1001 as sysOrgId or
     * groupId, and loginId and modules go to the org lookup.
     */
    static final String USER = "{\"id\":7,\"tenantId\":1001,\"userName\":\"张三\",\"loginId\":\"zs\",\"modules\":\"match\"}";
    /**
     * The match service's path prefix, the same as in MatchClient's FeignClient path; APP is the
     * prefix of the pages under test.
     */
    static final String MATCH = "/ms/api/v1/match";
    static final String APP = "/api/v1/match";
    /**
     * A bare code 1 reply, for routes whose result the test does not read.
     */
    static final String OK = "{\"code\":1,\"message\":\"ok\"}";

    /**
     * Both peers start when the class loads, before Spring builds its context, so their ports are
     * known when the server lists below are read.
     */
    static final Peer matchService = Peer.start();
    static final Peer purconfigService = Peer.start();

    @Autowired
    TestRestTemplate rest;

    final ObjectMapper json = new ObjectMapper();

    @DynamicPropertySource
    static void peers(DynamicPropertyRegistry registry) {
        // Ribbon sends each Feign service name to its peer; the key must begin with the
        // FeignClient value, or calls never reach the peer.
        registry.add("phoenix-invoice-match-service.ribbon.listOfServers", () -> "localhost:" + matchService.port());
        registry.add("phoenix-purconfig-service.ribbon.listOfServers", () -> "localhost:" + purconfigService.port());
    }

    /**
     * The peers are static, so one pair serves all tests and is closed once after the last.
     */
    @AfterAll
    static void stop() {
        matchService.close();
        purconfigService.close();
    }

    @BeforeEach
    void clear() {
        // The tests that expect no calls to the match service rely on reset clearing the calls of
        // earlier tests, and onlyCall relies on it to find exactly one.
        matchService.reset();
        purconfigService.reset();
        // The path holds user id 7, so this answer only fits the USER above; result [11, 12]
        // becomes the orgIds most tests check.
        purconfigService.answer("/ms/api/v1/purconfig/ucenter/7/getUserOrgIdList", "{\"code\":1,\"result\":[11,12]}");
    }

    // Matching

    @Test
    void aMatchIsCreatedAsTheSignedInUser() throws Exception {
        matchService.answer(MATCH + "/new-match/createMatch", "{\"code\":1,\"message\":\"配单成功\"}");

        // salesBillIds is sent but not checked; the checks cover the invoice ids, the type and the
        // user fields the page adds.
        JsonNode reply = post("/new-match/createMatch", "{\"matchType\":1,\"salesBillIds\":[21],\"invoiceIds\":[31,32]}");

        assertEquals("配单成功", reply.get("message").asText());
        JsonNode sent = onlyCall(MATCH + "/new-match/createMatch");
        assertEquals(List.of(31L, 32L), longs(sent.get("invoiceIds")));
        assertEquals(1, sent.get("matchType").asInt());
        // sysOrgId is the tenantId 1001, not one of the org ids.
        assertEquals(1001, sent.get("sysOrgId").asLong());
        assertEquals(7, sent.get("sysUserId").asLong());
        assertEquals("张三", sent.get("sysUserName").asText());
    }

    @Test
    void aMatchIsCancelledAsTheSignedInUser() throws Exception {
        matchService.answer(MATCH + "/new-match/cancelMatch", OK);

        JsonNode reply = post("/new-match/cancelMatch", "{\"operateType\":1,\"ids\":[41]}");

        assertEquals(1, reply.get("code").asInt());
        JsonNode sent = onlyCall(MATCH + "/new-match/cancelMatch");
        assertEquals(List.of(41L), longs(sent.get("ids")));
        assertEquals(7, sent.get("sysUserId").asLong());
    }

    @Test
    void matchesAreConfirmedById() throws Exception {
        matchService.answer(MATCH + "/new-match/confirmStatus", OK);

        JsonNode reply = post("/new-match/confirmStatus", "{\"operateType\":0,\"ids\":[51]}");

        assertEquals(1, reply.get("code").asInt());
        assertEquals(List.of(51L), longs(onlyCall(MATCH + "/new-match/confirmStatus").get("ids")));
    }

    @Test
    void aConfirmationWithoutIdsIsRefusedBeforeTheService() throws Exception {
        // An empty ids list gets code 0 and the generic failure text, and the service is never
        // called.
        JsonNode reply = post("/new-match/confirmStatus", "{\"operateType\":0,\"ids\":[]}");

        assertEquals(0, reply.get("code").asInt());
        assertEquals("操作异常，处理失败！", reply.get("message").asText());
        assertTrue(matchService.calls().isEmpty());
    }

    @Test
    void matchesOfBillsAndInvoicesAreSearchedInTheUsersOrgs() throws Exception {
        // The four search routes share one check; each route's answer is set before its post, and
        // onlyCall finds one call per route because the paths differ.
        for (String route : List.of("searchMatchByBill", "searchMatchByBillId", "searchMatchByInvoice", "searchMatchByInvoiceId")) {
            matchService.answer(MATCH + "/new-match/" + route, "{\"code\":1,\"result\":{\"total\":3,\"matchRelationList\":[]}}");

            JsonNode reply = post("/new-match/" + route, "{\"ids\":[21],\"salesbillNo\":\"SB-1\"}");

            assertEquals(3, reply.get("result").get("total").asLong(), route);
            JsonNode sent = onlyCall(MATCH + "/new-match/" + route);
            assertEquals(List.of(11L, 12L), longs(sent.get("orgIds")), route);
            assertEquals("SB-1", sent.get("salesbillNo").asText(), route);
        }
        // The first org lookup carries loginId and modules from USER.
        JsonNode orgsAsked = json.readTree(purconfigService.calls().get(0).body);
        assertEquals("zs", orgsAsked.get("loginId").asText());
        assertEquals("match", orgsAsked.get("modules").asText());
    }

    @Test
    void billsNotMatchedToAnInvoiceAreSearchedInTheUsersOrgs() throws Exception {
        matchService.answer(MATCH + "/new-match/searchNotMatchByInvoice", "{\"code\":1,\"result\":{\"total\":0}}");

        JsonNode reply = post("/new-match/searchNotMatchByInvoice", "{\"ids\":[31],\"sellerName\":\"销方\"}");

        assertEquals(1, reply.get("code").asInt());
        JsonNode sent = onlyCall(MATCH + "/new-match/searchNotMatchByInvoice");
        assertEquals("销方", sent.get("sellerName").asText());
        assertEquals(List.of(11L, 12L), longs(sent.get("orgIds")));
    }

    @Test
    void anUnreachableUserCentreLeavesNoOrgs() throws Exception {
        // Removing the answer set in clear leaves the org lookup without a reply; the match call
        // still goes out, with an empty orgIds list.
        purconfigService.reset();
        matchService.answer(MATCH + "/new-match/recommendInvoices", "{\"code\":1,\"result\":{}}");

        post("/new-match/recommendInvoices", "{\"billId\":21}");

        assertEquals(0, onlyCall(MATCH + "/new-match/recommendInvoices").get("orgIds").size());
    }

    @Test
    void billsAreRecommendedForAnInvoiceAndInvoicesForABill() throws Exception {
        matchService.answer(MATCH + "/new-match/recommendBills", "{\"code\":1,\"result\":{\"total\":1}}");
        matchService.answer(MATCH + "/new-match/recommendInvoices", "{\"code\":1,\"result\":{\"total\":2}}");

        JsonNode bills = post("/new-match/recommendBills", "{\"invoiceId\":31}");
        JsonNode invoices = post("/new-match/recommendInvoices", "{\"billId\":21}");

        assertEquals(1, bills.get("result").get("total").asLong());
        assertEquals(2, invoices.get("result").get("total").asLong());
        assertEquals(31, onlyCall(MATCH + "/new-match/recommendBills").get("invoiceId").asLong());
        JsonNode sent = onlyCall(MATCH + "/new-match/recommendInvoices");
        assertEquals(21, sent.get("billId").asLong());
        assertEquals(List.of(11L, 12L), longs(sent.get("orgIds")));
    }

    @Test
    void anInvoicesLinesAreAskedByItsId() throws Exception {
        matchService.answer(MATCH + "/new-match/getInvoiceDetail", "{\"code\":1,\"result\":{\"total\":2}}");

        // The body is a bare id, not an object, and the page sends it on as invoiceId.
        JsonNode reply = post("/new-match/getInvoiceDetail", "31");

        assertEquals(2, reply.get("result").get("total").asLong());
        assertEquals(31, onlyCall(MATCH + "/new-match/getInvoiceDetail").get("invoiceId").asLong());
    }

    @Test
    void billAndInvoiceLinesAreCompared() throws Exception {
        // This route lies under /match/, not /new-match/, within the match prefix.
        matchService.answer(MATCH + "/match/detailCompared", "{\"code\":1,\"message\":\"ok\",\"result\":"
                + "{\"salesbillDetails\":[{\"itemName\":\"服务费\"}],\"invoiceDetails\":[]}}");

        JsonNode reply = post("/match/detailCompared", "{\"billIds\":[21],\"invoiceIds\":[31]}");

        assertEquals("服务费", reply.get("result").get("salesbillDetails").get(0).get("itemName").asText());
        JsonNode sent = onlyCall(MATCH + "/match/detailCompared");
        assertEquals(List.of(21L), longs(sent.get("billIds")));
        assertEquals(List.of(31L), longs(sent.get("invoiceIds")));
    }

    // Invoices

    @Test
    void invoiceCountsAreAskedInTheUsersGroupAndOrgs() throws Exception {
        // count is text in the service's reply.
        matchService.answer(MATCH + "/invoice/listStat", "{\"code\":1,\"result\":[{\"code\":\"0\",\"name\":\"未匹配\",\"count\":\"5\"}]}");

        JsonNode reply = post("/invoice/listStat", "{\"invoiceNo\":\"12345678\",\"pageNo\":\"1\",\"pageSize\":\"20\"}");

        assertEquals("未匹配", reply.get("result").get(0).get("name").asText());
        JsonNode sent = onlyCall(MATCH + "/invoice/listStat");
        assertEquals("12345678", sent.get("invoiceNo").asText());
        assertEquals(1001, sent.get("groupId").asLong());
        assertEquals(List.of(11L, 12L), longs(sent.get("orgIds")));
        assertEquals("20", sent.get("pageSize").asText());
    }

    @Test
    void theInvoiceDetailAddsThePagesSortToTheOrders() throws Exception {
        matchService.answer(MATCH + "/invoice/detail", "{\"code\":1,\"result\":{\"total\":0}}");

        // The first post gets the page's sortField appended to orders and its sortOrder,
        // lower-cased, appended to orderSort: [invoice_no, paper_drew_date] and [asc, desc]. The
        // second post, with no orders and no sortOrder, sends no orders at all.
        post("/invoice/detail", "{\"invoiceNo\":\"1\",\"orders\":[\"invoice_no\"],\"orderSort\":[\"asc\"],"
                + "\"sortField\":\"paper_drew_date\",\"sortOrder\":\"DESC\"}");
        post("/invoice/detail", "{\"invoiceNo\":\"2\",\"sortField\":\"paper_drew_date\"}");

        List<JsonNode> sent = calls(MATCH + "/invoice/detail");
        assertEquals("[\"invoice_no\",\"paper_drew_date\"]", sent.get(0).get("orders").toString());
        assertEquals("[\"asc\",\"desc\"]", sent.get(0).get("orderSort").toString());
        assertTrue(sent.get(1).path("orders").isNull() || sent.get(1).path("orders").isMissingNode());
    }

    // Bills

    @Test
    void eachMatchStatusIsCountedUnderTheRequestsFilters() throws Exception {
        // One answer serves every count call, so each of the four statuses counts 4.
        matchService.answer(MATCH + "/salesbill/countSalesbill", "{\"code\":1,\"result\":4}");

        JsonNode reply = post("/salesbill/getMatchStatus", "{\"sellerName\":\"销方\"}");

        assertEquals(1, reply.get("code").asInt());
        JsonNode statuses = reply.get("result");
        assertEquals(4, statuses.size());
        assertEquals("0", statuses.get(0).get("code").asText());
        assertEquals("未匹配", statuses.get(0).get("name").asText());
        assertEquals(4, statuses.get(3).get("count").asInt());
        List<JsonNode> sent = calls(MATCH + "/salesbill/countSalesbill");
        // The statuses are counted in the order 0, 1, 4, 2, each with the request's filters and
        // the user's group.
        assertEquals(List.of("0", "1", "4", "2"), List.of(sent.get(0).get("matchStatus").asText(), sent.get(1).get("matchStatus").asText(),
                sent.get(2).get("matchStatus").asText(), sent.get(3).get("matchStatus").asText()));
        assertEquals("销方", sent.get(0).get("sellerName").asText());
        assertEquals(1001, sent.get(0).get("groupId").asLong());
    }

    @Test
    void aStatusTheServiceCannotCountHasNoCount() throws Exception {
        // A code 0 reply leaves count unset rather than 0.
        matchService.answer(MATCH + "/salesbill/countSalesbill", "{\"code\":0,\"message\":\"失败\"}");

        JsonNode reply = post("/salesbill/getMatchStatus", "{}");

        assertTrue(reply.get("result").get(0).path("count").isNull() || reply.get("result").get(0).path("count").isMissingNode());
    }

    @Test
    void billsComeBackWithTheirMatchProgress() throws Exception {
        // SB-1 has 100.00 of 300.00 matched, giving 0.3333 with four decimals; SB-2 has a zero
        // total and gets 0.
        matchService.answer(MATCH + "/salesbill/getSalesbillList", "{\"code\":1,\"result\":{\"total\":2,\"list\":["
                + "{\"salesbillNo\":\"SB-1\",\"amountWithTax\":\"300.00\",\"alreadyAmountWithTax\":\"100.00\"},"
                + "{\"salesbillNo\":\"SB-2\",\"amountWithTax\":\"0\",\"alreadyAmountWithTax\":\"0\"}]}}");

        // pageNo and pageSize are posted as numbers, though Page holds them as text; the service
        // still receives pageNo 2.
        JsonNode reply = post("/salesbill/getSalesbillList", "{\"pageNo\":2,\"pageSize\":10,\"matchStatus\":\"1\"}");

        JsonNode list = reply.get("result").get("list");
        assertEquals("0.3333", list.get(0).get("matchProgress").asText());
        assertEquals("0", list.get(1).get("matchProgress").asText());
        JsonNode sent = onlyCall(MATCH + "/salesbill/getSalesbillList");
        assertEquals(2, sent.get("pageNo").asInt());
        assertEquals("1", sent.get("matchStatus").asText());
        assertEquals(List.of(11L, 12L), longs(sent.get("orgIds")));
    }

    @Test
    void aPageBelowOneIsRefusedBeforeTheService() throws Exception {
        // pageNo 0 and pageSize 0 are each refused with a message of their own, and neither
        // request reaches the service.
        JsonNode list = post("/salesbill/getSalesbillList", "{\"pageNo\":0,\"pageSize\":10}");
        JsonNode items = post("/salesbill/getSalesbillItemList", "{\"salesbillId\":\"21\",\"pageNo\":1,\"pageSize\":0}");

        assertEquals(0, list.get("code").asInt());
        assertEquals("当前页不能小于1", list.get("message").asText());
        assertEquals("当前页数目不能小于1", items.get("message").asText());
        assertTrue(matchService.calls().isEmpty());
    }

    @Test
    void theLinesOfABillAreAskedByItsId() throws Exception {
        matchService.answer(MATCH + "/salesbillItem/getSalesbillItemList", "{\"code\":1,\"result\":{\"total\":1,\"list\":[{\"itemName\":\"服务费\"}]}}");

        JsonNode reply = post("/salesbill/getSalesbillItemList", "{\"salesbillId\":\"21\",\"pageNo\":1,\"pageSize\":10}");

        assertEquals("服务费", reply.get("result").get("list").get(0).get("itemName").asText());
        JsonNode sent = onlyCall(MATCH + "/salesbillItem/getSalesbillItemList");
        assertEquals(21, sent.get("salesbillId").asLong());
        // The one salesbillId goes out both as salesbillId and as a one-element salesbillIds list,
        // with the group taken from tenantId.
        assertEquals(List.of(21L), longs(sent.get("salesbillIds")));
        assertEquals(1001, sent.get("groupId").asLong());
    }

    @Test
    void anExportGoesOnAsTheSignedInUser() throws Exception {
        matchService.answer(MATCH + "/salesbill/exportMatch", "{\"code\":1,\"message\":\"导出需要等待\"}");

        JsonNode reply = post("/salesbill/exportMatch", "{\"salesbillIds\":[21],\"tabStatus\":1}");

        assertEquals("导出需要等待", reply.get("message").asText());
        JsonNode sent = onlyCall(MATCH + "/salesbill/exportMatch");
        assertEquals(List.of(21L), longs(sent.get("salesbillIds")));
        // The export carries the user as userId and userName, not the sysUserId names of the match
        // routes.
        assertEquals(7, sent.get("userId").asLong());
        assertEquals("张三", sent.get("userName").asText());
        assertEquals(List.of(11L, 12L), longs(sent.get("orgIds")));
    }

    @Test
    void finishedBillsAreResentAsTheSignedInUser() throws Exception {
        matchService.answer(MATCH + "/salesbill/resendSalesBill", "{\"code\":1,\"message\":\"已经重新下发\"}");

        JsonNode reply = post("/salesbill/resendSalesBill", "{\"salesbillIds\":[21,22]}");

        assertEquals("已经重新下发", reply.get("message").asText());
        JsonNode sent = onlyCall(MATCH + "/salesbill/resendSalesBill");
        assertEquals(List.of(21L, 22L), longs(sent.get("salesbillIds")));
        assertEquals(1001, sent.get("groupId").asLong());
        assertEquals(List.of(11L, 12L), longs(sent.get("orgIds")));
    }

    @Test
    void billTypesAreTheDistinctTypesOfTheBillsInTheUsersOrgs() throws Exception {
        // AR appears twice in the answer, so a reply of [AR, AP] shows duplicates dropped with the
        // first-seen order kept.
        matchService.answer(MATCH + "/new-sales-bill/list", "{\"code\":1,\"message\":\"ok\",\"result\":"
                + "[{\"salesbillType\":\"AR\"},{\"salesbillType\":\"AP\"},{\"salesbillType\":\"AR\"}]}");

        JsonNode reply = post("/salesbill/getSalesbillType", "{\"salesbillNos\":[\"SB-1\",\"SB-2\"]}");

        assertEquals(1, reply.get("code").asInt());
        assertEquals("[\"AR\",\"AP\"]", reply.get("result").toString());
        // The page asks the generic list route with criteria: bill numbers in the requested ones,
        // then the group id, then the org ids, all as strings.
        JsonNode criteria = onlyCall(MATCH + "/new-sales-bill/list").get("matchCriteriaList");
        assertEquals("salesbillNo", criteria.get(0).get("key").asText());
        assertEquals("in", criteria.get(0).get("condition").asText());
        assertEquals("[\"SB-1\",\"SB-2\"]", criteria.get(0).get("value").toString());
        assertEquals("[\"1001\"]", criteria.get(1).get("value").toString());
        assertEquals("[\"11\",\"12\"]", criteria.get(2).get("value").toString());
    }

    @Test
    void billsWithoutTypeGiveNoTypesAndAFailureStaysAFailure() throws Exception {
        // A bill with an empty type adds no type, leaving an empty result; the second answer, code
        // 0, comes back with its own code and message.
        matchService.answer(MATCH + "/new-sales-bill/list", "{\"code\":1,\"message\":\"ok\",\"result\":[{\"salesbillType\":\"\"}]}");
        JsonNode untyped = post("/salesbill/getSalesbillType", "{\"salesbillNos\":[\"SB-1\"]}");
        matchService.answer(MATCH + "/new-sales-bill/list", "{\"code\":0,\"message\":\"查询失败\"}");
        JsonNode failed = post("/salesbill/getSalesbillType", "{\"salesbillNos\":[\"SB-1\"]}");

        assertEquals(0, untyped.get("result").size());
        assertEquals(0, failed.get("code").asInt());
        assertEquals("查询失败", failed.get("message").asText());
    }

    @Test
    void aFailingServiceIsAnsweredAsAFailureOfTheService() throws Exception {
        // No answer is set for createMatch, and the page turns the failed call into code 0 with
        // its retry message.
        JsonNode reply = post("/new-match/createMatch", "{\"matchType\":1,\"salesBillIds\":[21],\"invoiceIds\":[31]}");

        assertEquals(0, reply.get("code").asInt());
        assertEquals("服务波动，请稍后再试！", reply.get("message").asText());
    }

    /**
     * Fails on any status other than 200, since even refusals come back as 200 with code 0.
     */
    private JsonNode post(String path, String body) throws Exception {
        ResponseEntity<String> reply = rest.postForEntity(APP + path, new HttpEntity<>(body, headers()), String.class);
        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        return json.readTree(reply.getBody());
    }

    private JsonNode onlyCall(String path) throws Exception {
        List<JsonNode> calls = calls(path);
        assertEquals(1, calls.size(), path);
        return calls.get(0);
    }

    /**
     * Keeps only the bodies of calls to this exact path, in the order the match service received
     * them.
     */
    private List<JsonNode> calls(String path) throws Exception {
        List<JsonNode> bodies = new ArrayList<>();
        for (Peer.Call call : matchService.calls()) {
            if (call.path.equals(path)) {
                bodies.add(json.readTree(call.body));
            }
        }
        return bodies;
    }

    /**
     * Reads each element of a JSON array as a long, so lists compare with List.of(...L).
     */
    private static List<Long> longs(JsonNode array) {
        List<Long> values = new ArrayList<>();
        array.forEach(value -> values.add(value.asLong()));
        return values;
    }

    private static HttpHeaders headers() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The app takes the signed-in user from this header; every test depends on it for user 7
        // and tenant 1001.
        headers.set("userinfo", CompressionUtils.encode(USER));
        return headers;
    }
}
