/*
 * Starts the bill web application on a random port, with four Peer servers answering the calls it
 * makes to other services. Each test sends a request signed with a token to the app's HTTP
 * endpoints, then checks the reply and what each peer recorded. The peers start in static
 * initialisation, before the Spring context is built, because the DynamicPropertySource method
 * reads their ports; all four stop after the last test. Before each test every peer is reset, user
 * info gets a default empty success and every cache is emptied, so no recorded call or cached
 * lookup carries over from one test to the next.
 */
package com.calnelor.phoenix.bill.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.auth0.jwt.JWT;
import com.calnelor.phoenix.bill.startup.BillWebAppService;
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
import org.springframework.cache.CacheManager;
import org.springframework.context.ApplicationContext;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The bill web app as started by BillWebAppService, with the bill service it hands the pages'
 * requests to, and the user center, BSS and seller config services it asks, answering from ports
 * of this machine.
 */
@SpringBootTest(classes = BillWebAppService.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"xplatsecurity.token.secret=" + BillWebProgramTest.SECRET, "authorization.group.ids=3003,2002"})
class BillWebProgramTest {

    // The same value is set as the app's token secret property, so tokens signed with it are
    // accepted, while the token signed with "another-secret" is expected to get 401.
    static final String SECRET = "bill-web-test-secret";
    // The token's userInfo claim. Tests derive other users by text replacement: replacing "1001"
    // with "2002" gives a group listed in authorization.group.ids, and "8002" gives one that is
    // not listed.
    static final String USER = "{\"groupId\":1001,\"sysUserId\":7,\"sysUserName\":\"张三\",\"mobile\":\"13800000000\","
            + "\"groupCode\":\"G1001\",\"groupName\":\"测试集团\"}";
    static final String BILL = "/ms/api/v1/bill";
    static final String UCENTER = "/ms/api/v1/ucenterexternal";

    static final Peer bill = Peer.start();
    static final Peer ucenter = Peer.start();
    static final Peer bss = Peer.start();
    static final Peer sellerConfig = Peer.start();

    @Autowired
    TestRestTemplate rest;
    @Autowired
    ApplicationContext context;
    @Autowired
    CacheManager cacheManager;

    final ObjectMapper json = new ObjectMapper();

    @DynamicPropertySource
    static void peers(DynamicPropertyRegistry registry) {
        // Each ribbon server list points one named client of the app at one peer's port, so every
        // outgoing call lands on a peer that records it.
        registry.add("phoenix-bill-service.ribbon.listOfServers", () -> "localhost:" + bill.port());
        registry.add("phoenix-ucenterexternal-service.ribbon.listOfServers", () -> "localhost:" + ucenter.port());
        registry.add("phoenix-bssexternal-service.ribbon.listOfServers", () -> "localhost:" + bss.port());
        registry.add("phoenix-seller-config.ribbon.listOfServers", () -> "localhost:" + sellerConfig.port());
    }

    @AfterAll
    static void stop() {
        bill.close();
        ucenter.close();
        bss.close();
        sellerConfig.close();
    }

    @BeforeEach
    void clear() {
        bill.reset();
        ucenter.reset();
        bss.reset();
        sellerConfig.reset();
        // Default user-info reply, code 1 with an empty result. The list pages need it, and the
        // permissions test resets ucenter to take it away.
        ucenter.answer(UCENTER + "/user/info", "{\"code\":1,\"result\":{}}");
        // Org lookups are cached between requests, as theUsersOrgsAreAskedOnceWhileCached shows,
        // so a cached entry would otherwise let a test skip its expected ucenter call.
        cacheManager.getCacheNames().forEach(name -> cacheManager.getCache(name).clear());
    }

    // ---- one test a job: each page API hands on to the bill service ----

    @Test
    void sellerBillListIsAskedOfTheBillServiceForTheUsersCompanies() throws Exception {
        // Two orgs are listed. The assertions below expect only the orgType 1 org's companyId, 11,
        // in companyIdList, while both orgStructIds, 101 and 102, appear in sysOrgIdList.
        ucenter.answer(UCENTER + "/org/list", "{\"code\":1,\"result\":[{\"orgStructId\":101,\"orgType\":1,\"companyId\":11},"
                + "{\"orgStructId\":102,\"orgType\":0,\"companyId\":12}]}");
        bill.answer(BILL + "/head-mode/list", "{\"code\":1,\"message\":\"查询成功\"}");

        JsonNode reply = post("/api/v1/bill/seller/head-mode/list", "{\"billType\":\"SB01\",\"pageNo\":2}");

        assertEquals(1, reply.get("code").asInt());
        assertEquals("查询成功", reply.get("message").asText());
        JsonNode sent = onlyCall(bill, BILL + "/head-mode/list");
        // The seller page sends userRole "1" and requestSource "APP". The body's billType and
        // pageNo pass through unchanged, and userInfo is built from the token.
        assertEquals("1", sent.get("userRole").asText());
        assertEquals("SB01", sent.get("billType").asText());
        assertEquals(2, sent.get("pageNo").asInt());
        assertEquals("APP", sent.get("requestSource").asText());
        assertEquals(List.of(11L), longs(sent.get("companyIdList")));
        assertEquals(List.of("101", "102"), texts(sent.get("sysOrgIdList")));
        assertEquals(1001, sent.get("userInfo").get("groupId").asLong());
        assertEquals(7, sent.get("userInfo").get("userId").asLong());
        JsonNode orgAsk = onlyCall(ucenter, UCENTER + "/org/list");
        // The org lookup is made for the token's group, 1001, and asks for 2000 rows.
        assertEquals(1001, orgAsk.get("groupID").asLong());
        assertEquals(2000, orgAsk.get("row").asInt());
    }

    @Test
    void confirmingOnTheBuyerSideSendsTheSignedInUserAndRoleAP() throws Exception {
        bill.answer(BILL + "/confirm/confirmBillByCondition", "{\"code\":1,\"message\":\"确认成功\"}");

        // The body claims groupId 9, but the assertions below expect the token's group, 1001, and
        // its user name in the forwarded userInfo.
        JsonNode reply = post("/api/v1/bill/confirmAP/confirmBillAP", "{\"userInfo\":{\"groupId\":9},\"mode\":1}");

        assertEquals("确认成功", reply.get("message").asText());
        Peer.Call call = only(bill, BILL + "/confirm/confirmBillByCondition");
        // The buyer-side AP endpoint forwards the role as the query string role=AP.
        assertEquals("role=AP", call.query);
        JsonNode sent = json.readTree(call.body);
        assertEquals(1, sent.get("mode").asInt());
        assertEquals(1001, sent.get("userInfo").get("groupId").asLong());
        assertEquals("张三", sent.get("userInfo").get("sysUserName").asText());
    }

    @Test
    void historyOfABillIsAskedByItsId() throws Exception {
        bill.answer(BILL + "/bill-history/queryBillHistory", "{\"code\":1,\"message\":\"ok\"}");

        JsonNode reply = post("/api/v1/bill/billHistory/queryHistory", "{\"salesbillId\":\"88\"}");

        assertEquals(1, reply.get("code").asInt());
        // The page's salesbillId reaches the bill service under the name billId.
        assertEquals("88", onlyCall(bill, BILL + "/bill-history/queryBillHistory").get("billId").asText());
    }

    @Test
    void invoiceHistoryIsAskedForTheUsersGroupAndTheSellerRole() throws Exception {
        bill.answer(BILL + "/billInvoiceHistory/queryBillInvoiceHistory", "{\"code\":1,\"result\":{\"historyLogList\":"
                + "[{\"id\":\"31\",\"action\":\"split\",\"operationUserName\":\"李四\",\"canRollBack\":1}]}}");

        // The assertions check that the history log list comes back unchanged and that the request
        // carries the token's group and userRole 1.
        JsonNode reply = post("/api/v1/bill/billInvoiceHistoryAR/queryBillInvoiceHistoryAR", "{\"salesbillNo\":\"SB-1\"}");

        JsonNode log = reply.get("result").get("historyLogList").get(0);
        assertEquals("split", log.get("action").asText());
        assertEquals("李四", log.get("operationUserName").asText());
        assertEquals(1, log.get("canRollBack").asInt());

        JsonNode sent = onlyCall(bill, BILL + "/billInvoiceHistory/queryBillInvoiceHistory");
        assertEquals(1001, sent.get("groupId").asLong());
        assertEquals(1, sent.get("userRole").asInt());
        assertEquals("SB-1", sent.get("salesbillNo").asText());
    }

    @Test
    void importResultIsAskedByTheTasksBatchNumber() throws Exception {
        bill.answer(BILL + "/bill-import/result", "{\"code\":1,\"message\":\"导入完成\"}");

        // A GET whose taskId is expected to reach the bill service as a GET with query
        // importBatchNo=42.
        ResponseEntity<String> reply = rest.exchange("/api/v1/bill/bill-import/result?taskId=42", HttpMethod.GET,
                new HttpEntity<>(headers(token(SECRET, USER))), String.class);

        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        assertEquals("导入完成", json.readTree(reply.getBody()).get("message").asText());
        Peer.Call call = only(bill, BILL + "/bill-import/result");
        assertEquals("GET", call.method);
        assertEquals("importBatchNo=42", call.query);
    }

    @Test
    void splittingAnItemOnTheSellerSideGoesOutWithRoleOne() throws Exception {
        bill.answer(BILL + "/billItem/splitBillItem", "{\"code\":1,\"message\":\"拆分成功\"}");

        // The body asks for userRole 2, but the AR endpoint is expected to send 1.
        JsonNode reply = post("/api/v1/bill/billItemAR/splitBillItemAR", "{\"sourceSalesbillItemId\":\"5\",\"userRole\":2}");

        assertEquals("拆分成功", reply.get("message").asText());
        JsonNode sent = onlyCall(bill, BILL + "/billItem/splitBillItem");
        assertEquals(1, sent.get("userRole").asInt());
        assertEquals("5", sent.get("sourceSalesbillItemId").asText());
    }

    @Test
    void anUploadedGoodsFileIsPassedOnAsAFilePart() throws Exception {
        bill.answer(BILL + "/billOperation/paserGoods", "{\"code\":1,\"message\":\"解析成功\"}");
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("salesbillId", "5");
        // ByteArrayResource has no file name of its own. Overriding getFilename makes the form
        // writer send this value as a file part named goods.csv.
        form.add("file", new ByteArrayResource("名称,数量\n螺丝,10".getBytes("UTF-8")) {
            @Override
            public String getFilename() {
                return "goods.csv";
            }
        });
        HttpHeaders headers = headers(token(SECRET, USER));
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);

        ResponseEntity<String> reply = rest.postForEntity("/api/v1/bill/billOperation/paserGoods",
                new HttpEntity<>(form, headers), String.class);

        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        assertEquals("解析成功", json.readTree(reply.getBody()).get("message").asText());
        Peer.Call call = only(bill, BILL + "/billOperation/paserGoods");
        // The forwarded request is expected to be multipart, to keep the file name and the CSV
        // text, and to move salesbillId into the query string.
        assertTrue(call.contentType.startsWith("multipart/form-data"), call.contentType);
        assertTrue(call.body.contains("filename=\"goods.csv\""), call.body);
        assertTrue(call.body.contains("螺丝,10"), call.body);
        assertEquals("salesbillId=5", call.query);
    }

    @Test
    void manualMatchIsPassedOnAsSent() throws Exception {
        bill.answer(BILL + "/billMatchInvoice/onBatchManualMatch", "{\"code\":1,\"message\":\"匹配成功\"}");

        JsonNode reply = post("/api/v1/bill/billMatchInvoice/onBatchManualMatch", "{\"salesbillId\":3,\"invoiceIds\":[4,5]}");

        assertEquals("匹配成功", reply.get("message").asText());
        JsonNode sent = onlyCall(bill, BILL + "/billMatchInvoice/onBatchManualMatch");
        assertEquals(3, sent.get("salesbillId").asLong());
        // The body is expected to pass through as sent, with the invoiceIds array intact.
        assertEquals(List.of(4L, 5L), longs(sent.get("invoiceIds")));
    }

    @Test
    void makingOutInvoicesOnTheSellerSideGoesOutWithRoleOne() throws Exception {
        bill.answer(BILL + "/billOperation/makeOutInvoice", "{\"code\":1,\"message\":\"开具成功\"}");

        JsonNode reply = post("/api/v1/bill/billOperationAR/makeOutInvoiceAR", "{\"invoiceType\":\"s\",\"isAllSelected\":false}");

        assertEquals("开具成功", reply.get("message").asText());
        JsonNode sent = onlyCall(bill, BILL + "/billOperation/makeOutInvoice");
        assertEquals(1, sent.get("userRole").asInt());
        assertEquals("s", sent.get("invoiceType").asText());
    }

    @Test
    void abandoningOnTheSellerSideNamesRoleAR() throws Exception {
        bill.answer(BILL + "/billOperation/abandonBill", "{\"code\":1,\"message\":\"作废成功\"}");

        JsonNode reply = post("/api/v1/bill/billOperationAR/abandonBillsAR", "{\"mode\":1}");

        assertEquals("作废成功", reply.get("message").asText());
        // The seller-side abandon endpoint forwards the role as the query string role=AR.
        assertEquals("role=AR", only(bill, BILL + "/billOperation/abandonBill").query);
    }

    @Test
    void batchUpdateOnTheSellerSideGoesOutWithRoleOne() throws Exception {
        bill.answer(BILL + "/updateBatch", "{\"code\":1,\"message\":\"更新成功\"}");

        // The body's userRole 2 is expected to reach the bill service as 1.
        JsonNode reply = post("/api/v1/bill/seller/updateBatch", "{\"billOpType\":3,\"userRole\":2}");

        assertEquals("更新成功", reply.get("message").asText());
        JsonNode sent = onlyCall(bill, BILL + "/updateBatch");
        assertEquals(1, sent.get("userRole").asInt());
        assertEquals(3, sent.get("billOpType").asInt());
    }

    @Test
    void eachRequestReachesTheBillServiceAsItsOwnUser() throws Exception {
        ucenter.answer(UCENTER + "/org/list", "{\"code\":1,\"result\":[]}");
        bill.answer(BILL + "/head-mode/list", "{\"code\":1}");
        bill.answer(BILL + "/seller/copy", "{\"code\":1}");
        // Second user: group 8002 and name 李四, signed with the same secret.
        String userB = USER.replace("1001", "8002").replace("张三", "李四");

        post("/api/v1/bill/seller/head-mode/list", "{}");
        // Only this middle request uses userB. The two copy calls are expected in the order they
        // were posted, each carrying the user of its own request.
        post("/api/v1/bill/seller/copy", "{\"salesBillId\":\"77\"}", token(SECRET, userB));
        post("/api/v1/bill/seller/copy", "{\"salesBillId\":\"78\"}");

        List<Peer.Call> copies = calls(bill, BILL + "/seller/copy");
        assertEquals("1001 张三", userOf(only(bill, BILL + "/head-mode/list")));
        assertEquals("8002 李四", userOf(copies.get(0)));
        assertEquals("1001 张三", userOf(copies.get(1)));
    }

    @Test
    void copyingABillIsPassedOn() throws Exception {
        bill.answer(BILL + "/seller/copy", "{\"code\":1,\"message\":\"复制成功\"}");

        JsonNode reply = post("/api/v1/bill/seller/copy", "{\"salesBillId\":\"77\"}");

        assertEquals("复制成功", reply.get("message").asText());
        assertEquals("77", onlyCall(bill, BILL + "/seller/copy").get("salesBillId").asText());
    }

    @Test
    void billsAreLookedUpByTheirNumber() throws Exception {
        // The reply is a bare JSON array, not the usual code and message wrapper; the app is
        // expected to pass it back unchanged.
        bill.answer(BILL + "/queryBill/querySalesbillByNo", "[{\"salesbillNo\":\"SB-9\"}]");

        ResponseEntity<String> reply = rest.postForEntity("/api/v1/bill/queryBill/querySalesbillByNo",
                new HttpEntity<>("{\"salesbillNo\":\"SB-9\"}", headers(token(SECRET, USER))), String.class);

        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        assertEquals("SB-9", json.readTree(reply.getBody()).get(0).get("salesbillNo").asText());
        assertEquals("SB-9", onlyCall(bill, BILL + "/queryBill/querySalesbillByNo").get("salesbillNo").asText());
    }

    @Test
    void companiesOfTheGroupComeFromBssAndTheConfiguredOnesAreAdded() throws Exception {
        // BSS returns one company, and the seller config lists two names, one of them equal to
        // that company's tax number T-1. The expected result has two entries: T-1 first, with the
        // BSS companyName as text, then 乙公司. The config's "T-1" is not listed a second time.
        bss.answer("/ms/api/v1/bssexternal/company/search", "{\"code\":1,\"result\":[{\"companyId\":1,"
                + "\"companyName\":\"甲公司\",\"taxNum\":\"T-1\"}]}");
        sellerConfig.answer("/ms/api/v1/config/queryConfigCompany", "{\"list\":[{\"companyName\":\"乙公司\"},"
                + "{\"companyName\":\"T-1\"}]}");

        JsonNode reply = post("/api/v1/bill/common/queryCompany", "{\"searchType\":\"1\",\"keyWord\":\"公司\"}");

        JsonNode result = reply.get("result");
        assertEquals(2, result.size());
        assertEquals("T-1", result.get(0).get("value").asText());
        assertEquals("甲公司", result.get(0).get("text").asText());
        assertEquals("乙公司", result.get(1).get("value").asText());
        JsonNode asked = onlyCall(bss, "/ms/api/v1/bssexternal/company/search");
        assertEquals(1001, asked.get("groupId").asLong());
        assertEquals("公司", asked.get("dataValue").asText());
        // The BSS search is expected for the token's group, with the keyword as dataValue and 50
        // rows.
        assertEquals(50, asked.get("row").asInt());
        JsonNode configAsk = onlyCall(sellerConfig, "/ms/api/v1/config/queryConfigCompany");
        assertEquals(1001, configAsk.get("groupId").asLong());
    }

    @Test
    void theOrgsOfTheGroupComeFromBss() throws Exception {
        bss.answer("/ms/api/v1/bssexternal/company/search", "{\"code\":1,\"result\":[{\"companyId\":7,"
                + "\"companyName\":\"甲公司\",\"companyCode\":\"C-7\"}]}");

        JsonNode reply = post("/api/v1/bill/common/queryOrg", "{}");

        // BSS companyId, companyName and companyCode are expected back as companyId, orgName and
        // orgCode.
        assertEquals("7", reply.get("result").get(0).get("companyId").asText());
        assertEquals("甲公司", reply.get("result").get(0).get("orgName").asText());
        assertEquals("C-7", reply.get("result").get(0).get("orgCode").asText());
        assertEquals(1001, onlyCall(bss, "/ms/api/v1/bssexternal/company/search").get("groupId").asLong());
    }

    // ---- rules and error paths ----

    @Test
    void filterGroupsSplitIntoBillAndItemGroupsAndAnItemFieldListKeepsItsFirstField() throws Exception {
        ucenter.answer(UCENTER + "/org/list", "{\"code\":1,\"result\":[]}");
        bill.answer(BILL + "/detail-mode/summary", "{\"code\":1}");

        // Four groups are sent: index 0, two of index 1, and one empty group. Expected: groups
        // keeps only the index-0 group, the empty group is dropped, and childGroups gets the two
        // index-1 groups. In the first child group, "amount,taxRate" becomes "amount" and the
        // group shrinks to one entry; the second child group keeps both of its entries. The
        // purchase path sends userRole "2".
        post("/api/v1/bill/purchase/detail-mode/summary", "{\"groups\":["
                + "[{\"fieldName\":\"billNo\",\"fieldGroupIndex\":0}],"
                + "[{\"fieldName\":\"amount,taxRate\",\"fieldGroupIndex\":1},{\"fieldName\":\"goods\",\"fieldGroupIndex\":1}],"
                + "[],"
                + "[{\"fieldName\":\"goods\",\"fieldGroupIndex\":1},{\"fieldName\":\"unit\",\"fieldGroupIndex\":1}]]}");

        JsonNode sent = onlyCall(bill, BILL + "/detail-mode/summary");
        assertEquals("2", sent.get("userRole").asText());
        JsonNode groups = sent.get("groups");
        assertEquals(1, groups.size());
        assertEquals("billNo", groups.get(0).get(0).get("fieldName").asText());
        JsonNode childGroups = sent.get("childGroups");
        assertEquals(2, childGroups.size());
        assertEquals(1, childGroups.get(0).size());
        assertEquals("amount", childGroups.get(0).get(0).get("fieldName").asText());
        assertEquals(2, childGroups.get(1).size());
    }

    @Test
    void theUsersExtensionAttributesOfTheBillTypeBecomeOneFilterAField() throws Exception {
        ucenter.answer(UCENTER + "/org/list", "{\"code\":1,\"result\":[]}");
        // businessExtensionAttribute is itself a JSON string, built with writeValueAsString. Only
        // the SB01 entry is expected to apply: channel values A, A, B become A and B, and the
        // field with no values is dropped.
        ucenter.answer(UCENTER + "/user/info", "{\"code\":1,\"result\":{\"businessExtensionAttribute\":"
                + json.writeValueAsString("[{\"objType\":\"SB02\",\"metaList\":[{\"fieldName\":\"other\",\"fieldEnumValue\":[{\"value\":\"X\"}]}]},"
                + "{\"objType\":\"SB01\",\"metaList\":[{\"fieldName\":\"channel\",\"fieldEnumValue\":[{\"value\":\"A\"},{\"value\":\"A\"},{\"value\":\"B\"}]},"
                + "{\"fieldName\":\"empty\",\"fieldEnumValue\":[]}]}]") + "}}");
        bill.answer(BILL + "/head-mode/detail/list", "{\"code\":1}");

        post("/api/v1/bill/seller/head-mode/detail/list", "{\"billType\":\"SB01\"}");

        JsonNode filters = onlyCall(bill, BILL + "/head-mode/detail/list").get("extensionSearchFilter");
        assertEquals(1, filters.size());
        assertEquals("channel", filters.get(0).get("fieldName").asText());
        assertEquals(List.of("A", "B"), texts(filters.get(0).get("value")));
        assertEquals("checkbox", filters.get(0).get("fieldQueryType").asText());
        JsonNode asked = onlyCall(ucenter, UCENTER + "/user/info");
        // The user-info lookup is expected with the token's user id, 7, and appid
        // phoenix-bill-app.
        assertEquals(7, asked.get("userID").asLong());
        assertEquals("phoenix-bill-app", asked.get("appid").asText());
    }

    @Test
    void aUserOfAnAuthorizedGroupSeesOnlyTheTaxNumbersOfItsOutsideCompanies() throws Exception {
        ucenter.answer(UCENTER + "/org/list", "{\"code\":1,\"result\":[]}");
        // Tax numbers T1, T2, T1 are expected to arrive deduplicated, in first-seen order, as T1
        // and T2.
        ucenter.answer(UCENTER + "/outside-company/list", "{\"code\":1,\"result\":[{\"taxNum\":\"T1\"},{\"taxNum\":\"T2\"},{\"taxNum\":\"T1\"}]}");
        bill.answer(BILL + "/head-mode/summary", "{\"code\":1}");

        // Group 2002 is in authorization.group.ids, so this user's outside companies are looked
        // up.
        post("/api/v1/bill/seller/head-mode/summary", "{}", token(SECRET, USER.replace("1001", "2002")));

        assertEquals(List.of("T1", "T2"), texts(onlyCall(bill, BILL + "/head-mode/summary").get("externalCompanyTaxNumList")));
        assertEquals("tenantId=2002&userId=7", only(ucenter, UCENTER + "/outside-company/list").query);
    }

    @Test
    void usersOfOtherGroupsAndFailedOutsideLookupsLeaveTheTaxNumbersOpen() throws Exception {
        ucenter.answer(UCENTER + "/org/list", "{\"code\":1,\"result\":[]}");
        // Code 0 marks the lookup as failed even though a result is present, so its T1 is expected
        // not to be used.
        ucenter.answer(UCENTER + "/outside-company/list", "{\"code\":0,\"result\":[{\"taxNum\":\"T1\"}]}");
        bill.answer(BILL + "/detail-mode/list", "{\"code\":1}");

        // Group 1001 is not authorized, so only the second request, from group 2002, is expected
        // to query outside companies; that is why the count below is 1.
        post("/api/v1/bill/seller/detail-mode/list", "{}");
        post("/api/v1/bill/seller/detail-mode/list", "{}", token(SECRET, USER.replace("1001", "2002")));

        List<Peer.Call> calls = calls(bill, BILL + "/detail-mode/list");
        assertEquals(2, calls.size());
        for (Peer.Call call : calls) {
            // path() returns a missing node rather than null for an absent field, so both an
            // explicit null and an absent list pass.
            assertTrue(json.readTree(call.body).path("externalCompanyTaxNumList").isNull()
                    || json.readTree(call.body).path("externalCompanyTaxNumList").isMissingNode(), call.body);
        }
        assertEquals(1, calls(ucenter, UCENTER + "/outside-company/list").size());
    }

    @Test
    void theUsersOrgsAreAskedOnceWhileCached() throws Exception {
        ucenter.answer(UCENTER + "/org/list", "{\"code\":1,\"result\":[{\"orgStructId\":101,\"orgType\":1,\"companyId\":11}]}");
        bill.answer(BILL + "/head-mode/list", "{\"code\":1}");

        post("/api/v1/bill/seller/head-mode/list", "{}");
        // The second page, on the purchase side, is expected to get the orgs from the cache (one
        // ucenter call in all), while still sending role "2" and company 11.
        post("/api/v1/bill/purchase/head-mode/list", "{}");

        assertEquals(1, calls(ucenter, UCENTER + "/org/list").size());
        List<Peer.Call> calls = calls(bill, BILL + "/head-mode/list");
        assertEquals("2", json.readTree(calls.get(1).body).get("userRole").asText());
        assertEquals(List.of(11L), longs(json.readTree(calls.get(1).body).get("companyIdList")));
    }

    @Test
    void aRollbackTheServiceRefusesIsNotAttempted() throws Exception {
        // A code 0 check reply is expected to be returned to the page as is, with no rollback call
        // made.
        bill.answer(BILL + "/bill-history/checkIsRollbackable", "{\"code\":0,\"message\":\"已开票不可回撤\",\"result\":false}");

        JsonNode reply = post("/api/v1/bill/billHistory/rollBack", "{\"id\":31}");

        assertEquals(0, reply.get("code").asInt());
        assertEquals("已开票不可回撤", reply.get("message").asText());
        // The page's id is sent to the check as batchNo.
        assertEquals(31, onlyCall(bill, BILL + "/bill-history/checkIsRollbackable").get("batchNo").asLong());
        assertTrue(calls(bill, BILL + "/bill-history/historyRollBack").isEmpty());
    }

    @Test
    void aRollbackTheServiceAllowsIsCarriedOut() throws Exception {
        bill.answer(BILL + "/bill-history/checkIsRollbackable", "{\"code\":1,\"result\":true}");
        bill.answer(BILL + "/bill-history/historyRollBack", "{\"code\":1,\"message\":\"回撤成功\"}");

        JsonNode reply = post("/api/v1/bill/billHistory/rollBack", "{\"id\":31}");

        assertEquals("回撤成功", reply.get("message").asText());
        assertEquals(31, onlyCall(bill, BILL + "/bill-history/historyRollBack").get("batchNo").asLong());
    }

    @Test
    void aFailedSplitOrMakeOutAnswersWithTheFixedMessage() throws Exception {
        // No replies are set, so the bill peer answers 404 to everything. Both endpoints still
        // reply 200, with code 0 and their fixed message. The only() call below requires exactly
        // one make-out attempt.
        JsonNode split = post("/api/v1/bill/billItemAP/splitBillItemAP", "{}");
        JsonNode makeOut = post("/api/v1/bill/billOperationAP/makeOutInvoiceAP", "{}");

        assertEquals(0, split.get("code").asInt());
        assertEquals("拆分500异常.", split.get("message").asText());
        assertEquals(0, makeOut.get("code").asInt());
        assertEquals("单据开具500异常.", makeOut.get("message").asText());
        only(bill, BILL + "/billOperation/makeOutInvoice");
    }

    @Test
    void aFailedSplitRuleLookupAnswersWithTheCause() throws Exception {
        JsonNode reply = post("/api/v1/bill/billOperationAP/getInvoiceSplitRuleAP", "{}");

        assertEquals(0, reply.get("code").asInt());
        // Unlike the fixed messages above, this message is expected to contain the 404 status from
        // the failed call.
        assertTrue(reply.get("message").asText().contains("404"), reply.get("message").asText());
        assertEquals(2, onlyCall(bill, BILL + "/billOperation/getInvoiceSplitRule").get("userRole").asInt());
    }

    @Test
    void billMainInfoIsAskedForTheUsersGroupWhateverTheBodySays() throws Exception {
        bill.answer(BILL + "/billOperation/getBillMainInfo", "{\"code\":1}");

        // The body's groupId 9 is expected to be replaced by the token's group, 1001.
        post("/api/v1/bill/billOperationAP/getBillMainInfoAP", "{\"salesbillNo\":\"SB-2\",\"groupId\":9}");

        JsonNode sent = onlyCall(bill, BILL + "/billOperation/getBillMainInfo");
        assertEquals(1001, sent.get("groupId").asLong());
        assertEquals(2, sent.get("userRole").asInt());
        assertEquals("SB-2", sent.get("salesbillNo").asText());
    }

    @Test
    void theFilterCompanySearchOffersCompanyNamesAsValues() throws Exception {
        bss.answer("/ms/api/v1/bssexternal/company/search", "{\"code\":1,\"result\":[{\"companyName\":\"甲公司\",\"taxNum\":\"T-1\"}]}");

        // Even with searchType 2, this filter search is expected to send the user's group, and to
        // offer companyName as the value.
        JsonNode reply = post("/api/v1/bill/common/filterQueryCompany", "{\"searchType\":\"2\",\"keyWord\":\"甲\"}");

        assertEquals("甲公司", reply.get("result").get(0).get("value").asText());
        assertEquals(1001, onlyCall(bss, "/ms/api/v1/bssexternal/company/search").get("groupId").asLong());
    }

    @Test
    void otherSearchTypesSearchCompaniesInAllGroups() throws Exception {
        bss.answer("/ms/api/v1/bssexternal/company/search", "{\"code\":1,\"result\":[]}");

        post("/api/v1/bill/common/queryCompany", "{\"searchType\":\"2\",\"keyWord\":\"甲\"}");

        // For queryCompany, searchType 2 is expected to search without a non-null groupId.
        assertFalse(onlyCall(bss, "/ms/api/v1/bssexternal/company/search").hasNonNull("groupId"));
    }

    @Test
    void theOwnGroupIsOfferedWithoutAskingAndOtherGroupsAreSearched() throws Exception {
        bss.answer("/ms/api/v1/bssexternal/group/search", "{\"code\":1,\"result\":[{\"groupId\":5,\"groupName\":\"乙集团\"}]}");

        // An empty query is expected to return the token's own group without calling BSS. That is
        // checked here, before the second post records a call.
        JsonNode own = post("/api/v1/bill/common/queryGroup", "{}");
        assertTrue(bss.calls().isEmpty());
        JsonNode other = post("/api/v1/bill/common/queryGroup", "{\"searchType\":\"2\",\"keyWord\":\"乙\"}");

        assertEquals("1001", own.get("result").get(0).get("value").asText());
        assertEquals("测试集团", own.get("result").get(0).get("text").asText());
        assertEquals("5", other.get("result").get(0).get("value").asText());
        assertEquals("乙", onlyCall(bss, "/ms/api/v1/bssexternal/group/search").get("dataValue").asText());
    }

    @Test
    void submittingForApprovalIsHandedOnWithTheSessionToken() throws Exception {
        bill.answer(BILL + "/billOperation/submitOrCancelAuditBill", "{\"code\":1,\"message\":\"提交成功\"}");
        HttpHeaders headers = headers(token(SECRET, USER));
        // The session cookie is added on top of the token header. Only the forwarded body is
        // asserted.
        headers.add(HttpHeaders.COOKIE, "xforce-saas-token=t");

        ResponseEntity<String> reply = rest.postForEntity("/api/v1/bill/billOperation/submitOrCancelAuditBill",
                new HttpEntity<>("{\"submitType\":\"1\"}", headers), String.class);

        assertEquals(1, json.readTree(reply.getBody()).get("code").asInt(), reply.getBody());
        Peer.Call call = only(bill, BILL + "/billOperation/submitOrCancelAuditBill");
        assertEquals("1", json.readTree(call.body).get("submitType").asText());
    }

    @Test
    void pagesWithoutAValidTokenAreTurnedAway() {
        // No token and a token signed with the wrong secret are both expected to get 401 before
        // any peer is called, including ucenter.
        ResponseEntity<String> none = rest.postForEntity("/api/v1/bill/seller/head-mode/list",
                new HttpEntity<>("{}", headers(null)), String.class);
        ResponseEntity<String> forged = rest.postForEntity("/api/v1/bill/seller/head-mode/list",
                new HttpEntity<>("{}", headers(token("another-secret", USER))), String.class);

        assertEquals(401, none.getStatusCodeValue());
        assertEquals(401, forged.getStatusCodeValue());
        assertTrue(bill.calls().isEmpty());
        assertTrue(ucenter.calls().isEmpty());
    }

    @Test
    void theProgramHoldsNoOtherProgramsBeans() {
        // Collects every bean whose type is under com.calnelor.phoenix but outside bill.web and
        // bill.startup. Beans whose type cannot be resolved are skipped. The list must be empty,
        // and the ElasticConfig class must not be on the classpath.
        List<String> foreign = Arrays.stream(context.getBeanDefinitionNames())
                .map(name -> context.getType(name))
                .filter(Objects::nonNull)
                .map(Class::getName)
                .filter(type -> type.startsWith("com.calnelor.phoenix.") && !type.startsWith("com.calnelor.phoenix.bill.web.")
                        && !type.startsWith("com.calnelor.phoenix.bill.startup."))
                .collect(Collectors.toList());

        assertEquals(List.of(), foreign);
        assertNull(context.getClassLoader().getResource("com/calnelor/phoenix/esutils/config/ElasticConfig.class"));
    }

    @Test
    void aBillListIsNotAskedWhenTheUsersPermissionsCannotBeRead() {
        // Resetting ucenter removes the default user-info reply, so that lookup gets a 404. The
        // page is expected to fail with 500 without asking the bill service.
        ucenter.reset();
        ucenter.answer(UCENTER + "/org/list", "{\"code\":1,\"result\":[]}");
        bill.answer(BILL + "/head-mode/list", "{\"code\":1}");

        ResponseEntity<String> reply = rest.postForEntity("/api/v1/bill/seller/head-mode/list",
                new HttpEntity<>("{}", headers(token(SECRET, USER))), String.class);

        assertEquals(500, reply.getStatusCodeValue(), reply.getBody());
        assertTrue(calls(bill, BILL + "/head-mode/list").isEmpty());
    }

    // Posts as USER with a token signed by SECRET.
    private JsonNode post(String path, String body) throws Exception {
        return post(path, body, token(SECRET, USER));
    }

    private JsonNode post(String path, String body, String token) throws Exception {
        ResponseEntity<String> reply = rest.postForEntity(path, new HttpEntity<>(body, headers(token)), String.class);
        // Fails with the reply body as message on any status other than 200, before trying to
        // parse it as JSON.
        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        return json.readTree(reply.getBody());
    }

    private static List<Peer.Call> calls(Peer peer, String path) {
        // Matches the path exactly, with the query excluded, and keeps the calls in the order they
        // were recorded.
        return peer.calls().stream().filter(call -> call.path.equals(path)).collect(Collectors.toList());
    }

    private static Peer.Call only(Peer peer, String path) {
        List<Peer.Call> calls = calls(peer, path);
        assertEquals(1, calls.size(), path);
        return calls.get(0);
    }

    private JsonNode onlyCall(Peer peer, String path) throws Exception {
        return json.readTree(only(peer, path).body);
    }

    private String userOf(Peer.Call call) throws Exception {
        // Returns null when the call holds no user; otherwise the groupId and userName joined by a
        // space, e.g. "1001 张三".
        return call.user == null ? null
                : json.readTree(call.user).get("groupId").asText() + " " + json.readTree(call.user).get("userName").asText();
    }

    private static List<Long> longs(JsonNode array) {
        // Converts through asText, so numeric values and numeric strings give the same list.
        return texts(array).stream().map(Long::valueOf).collect(Collectors.toList());
    }

    private static List<String> texts(JsonNode array) {
        List<String> values = new java.util.ArrayList<>();
        array.forEach(node -> values.add(node.asText()));
        return values;
    }

    private static HttpHeaders headers(String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // A null token sends no X-Access-Token header, which the unauthorized test relies on.
        if (token != null) {
            headers.set("X-Access-Token", token);
        }
        return headers;
    }

    private static String token(String secret, String user) {
        // The whole user JSON goes in one string claim, userInfo, signed with HMAC-SHA256 and the
        // given secret.
        return JWT.create().withClaim("userInfo", user).sign(Algorithm.HMAC256(secret));
    }
}
