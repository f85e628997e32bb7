/*
 * Boots the logistics app on a random port and drives its endpoints over HTTP. A local stub,
 * peers, plays both the logistics service and the organisation lookup. Each test registers canned
 * replies for service paths, sends a JSON body with a signed token, and then checks both the reply
 * the app returns and the bodies it forwarded. The token's userInfo claim and the default
 * two-organisation reply set in clear let tests assert that the caller's group, id, name and
 * organisation ids travel with forwarded requests. The stub starts once for the class and is reset
 * before each test.
 */
package com.calnelor.phoenix.logistics.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.calnelor.xplatframework.spring.annotations.EnableUserContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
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
 * The logistics app's pages (/api/v1/logistics) in a context of this part alone; the logistics service
 * and the user center (the caller's organisations) answer from a port of this machine.
 */
@SpringBootTest(classes = LogisticsAppTest.App.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"xplatsecurity.token.secret=" + LogisticsAppTest.SECRET, "spring.main.allow-bean-definition-overriding=true"})
class LogisticsAppTest {

    // The same value configures xplatsecurity.token.secret and signs the test tokens in post and
    // getWithBody.
    static final String SECRET = "logistics-test-secret";
    // Caller claim: tests expect groupId 1001 as userGroupId, sysUserId 7 as the org lookup's
    // userID, and sysUserName as userName.
    static final String USER = "{\"groupId\":1001,\"sysUserId\":7,\"sysUserName\":\"张三\"}";
    // Path prefix under which the stub receives logistics service calls.
    static final String LGT = "/ms/api/v1/logistics";
    // Organisation lookup path; clear answers it with ids 31 and 32 before each test.
    static final String ORG_LIST = "/ms/api/v1/ucenterexternal/org/list";

    // Started when the class loads, before the Spring context, because services needs its port.
    static final Peer peers = Peer.start();

    // Minimal boot class: it scans the app and security packages and enables the app's Feign
    // clients and user context.
    @SpringBootApplication(scanBasePackages = {"com.calnelor.phoenix.logistics.app", "com.calnelor.xplatsecurity"})
    @EnableFeignClients(basePackages = "com.calnelor.phoenix.logistics.app.client")
    @EnableUserContext
    static class App {
    }

    @Autowired
    TestRestTemplate rest;

    final ObjectMapper json = new ObjectMapper();

    @DynamicPropertySource
    static void services(DynamicPropertyRegistry registry) {
        // Both Ribbon server lists point at the one stub port, so each Feign client reaches the
        // stub; only the paths tell the two services apart.
        registry.add("phoenix-logistics-service.ribbon.listOfServers", () -> "localhost:" + peers.port());
        registry.add("phoenix-ucenterexternal-service.ribbon.listOfServers", () -> "localhost:" + peers.port());
    }

    @AfterAll
    static void stop() {
        peers.close();
    }

    @BeforeEach
    void clear() {
        // Drops the previous test's replies and recorded calls, then restores the default
        // organisation reply.
        peers.reset();
        // Every caller thus has organisation ids 31 and 32 unless a test answers this path again.
        peers.answer(ORG_LIST, "{\"code\":1,\"total\":2,\"result\":[{\"orgStructId\":31},{\"orgStructId\":32}]}");
    }

    @Test
    void sendingGoodsForwardsTheFilterAndTheCallerAndReturnsTheParcels() throws Exception {
        peers.answer(LGT + "/logistics/sendGoods", "{\"code\":1,\"message\":\"寄送成功\",\"result\":[{\"parcelId\":88,\"receiverCompanyName\":\"乙公司\",\"goodsCount\":3}]}");

        JsonNode reply = post("/api/v1/logistics/logistics/sendGoods", "{\"id\":[1,2,3],\"isAllSelect\":0,"
                + "\"logisticsGoodsRequestParam\":{\"invoiceNo\":\"N1\",\"receiverCompanyName\":\"乙公司\","
                + "\"amountWithTaxScope\":{\"first\":\"100\",\"second\":\"200\"}}}");

        assertEquals("寄送成功", reply.get("message").asText());
        assertEquals(88, reply.get("result").get(0).get("parcelId").asLong());
        assertEquals(3, reply.get("result").get(0).get("goodsCount").asInt());
        // onlyCall also fails the test unless exactly one call reached this path.
        JsonNode sent = onlyCall(LGT + "/logistics/sendGoods");
        assertEquals(3, sent.get("id").get(2).asLong());
        JsonNode param = sent.get("logisticsGoodsRequestParam");
        assertEquals("N1", param.get("invoiceNo").asText());
        assertEquals("200", param.get("amountWithTaxScope").get("second").asText());
        // For sendGoods the caller travels inside logisticsGoodsRequestParam, not at the top level
        // of the body.
        assertEquals(1001, param.get("userInfo").get("userGroupId").asLong());
        // The second of the default organisation ids 31 and 32.
        assertEquals(32, param.get("userInfo").get("userOrgIds").get(1).asLong());
        JsonNode orgRequest = onlyCall(ORG_LIST);
        // The organisation lookup names this app and carries the token's sysUserId 7.
        assertEquals("phoenix-logistics-app", orgRequest.get("appid").asText());
        assertEquals(7, orgRequest.get("userID").asLong());
    }

    @Test
    void mergedAndWaitingGoodsComeBackWithTheirCountsItemsAndPaging() throws Exception {
        peers.answer(LGT + "/logistics/mergeSendGoods", "{\"code\":1,\"result\":[{\"goodsCountInfo\":{\"salesBillCount\":2,\"coverCount\":1},"
                + "\"goodsItemInfo\":[{\"id\":5,\"invoiceNo\":\"N5\"}]},{}]}");
        peers.answer(LGT + "/logistics/getWaitSendGoods", "{\"code\":1,\"result\":[{\"id\":9,\"bussinessNo\":\"SO-9\",\"amountWithTax\":\"113.00\"}]}");

        JsonNode merged = post("/api/v1/logistics/logistics/mergeSendGoods", "{\"id\":[5]}");
        JsonNode waiting = post("/api/v1/logistics/logistics/getWaitSendGoods", "{\"pageParam\":{\"pageNo\":2,\"pageSize\":50},"
                + "\"orderParam\":{\"orderField\":\"createTime\",\"orderType\":\"desc\"},"
                + "\"logisticsGoodsRequestParam\":{\"createTimeScope\":{\"first\":\"2024-01-01\",\"second\":\"2024-01-31\"}}}");

        assertEquals(2, merged.get("result").get(0).get("goodsCountInfo").get("salesBillCount").asLong());
        assertEquals("N5", merged.get("result").get(0).get("goodsItemInfo").get(0).get("invoiceNo").asText());
        // The empty second entry must still come back with a goodsItemInfo key; an empty array and
        // JSON null both have size 0.
        assertEquals(0, merged.get("result").get(1).get("goodsItemInfo").size());
        assertEquals("SO-9", waiting.get("result").get(0).get("bussinessNo").asText());
        JsonNode sent = onlyCall(LGT + "/logistics/getWaitSendGoods");
        // Paging, ordering and the creation range's bounds are forwarded unchanged.
        assertEquals(2, sent.get("pageParam").get("pageNo").asInt());
        assertEquals("desc", sent.get("orderParam").get("orderType").asText());
        assertEquals("2024-01-31", sent.get("logisticsGoodsRequestParam").get("createTimeScope").get("second").asText());
    }

    @Test
    void parcelsAreSubmittedOrderedOnlineAndLookedUpById() throws Exception {
        peers.answer(LGT + "/logisticsParcel/submitParcels", "{\"code\":1,\"message\":\"提交成功\"}");
        peers.answer(LGT + "/logisticsParcel/onlineOrder", "{\"code\":1,\"message\":\"下单成功\",\"result\":\"SF100\"}");

        JsonNode submitted = post("/api/v1/logistics/logisticsParcel/submitParcels", "{\"submitParcelInfo\":[{\"goodsIds\":[1,2],"
                + "\"senderAddrId\":3,\"receiverAddrId\":4,\"expressCode\":\"SF\",\"waybillNo\":\"SF001\"}]}");
        JsonNode ordered = post("/api/v1/logistics/logisticsParcel/onlineOrder", "{\"submitParcelInfo\":[{\"goodsIds\":[6],\"expressCode\":\"SF\"}]}");
        // A body of 0 counts as no parcel id.
        JsonNode noId = post("/api/v1/logistics/logisticsParcel/getParcelDetailById", "0");

        assertEquals("提交成功", submitted.get("message").asText());
        JsonNode parcel = onlyCall(LGT + "/logisticsParcel/submitParcels").get("submitParcelInfo").get(0);
        assertEquals(2, parcel.get("goodsIds").get(1).asLong());
        assertEquals(4, parcel.get("receiverAddrId").asInt());
        assertEquals("SF001", parcel.get("waybillNo").asText());
        assertEquals("SF100", ordered.get("result").asText());
        assertEquals(6, onlyCall(LGT + "/logisticsParcel/onlineOrder").get("submitParcelInfo").get(0).get("goodsIds").get(0).asLong());
        // The app rejects it locally with code 0 inside an HTTP 200; the check below confirms that
        // no call reached the service.
        assertEquals(0, noId.get("code").asInt());
        assertEquals("包裹ID为空，请检查", noId.get("message").asText());
        assertTrue(peers.calls().stream().noneMatch(call -> call.path.endsWith("getParcelDetailById")));
    }

    @Test
    void signingAndWaybillChangesCarryTheParcelAndTheCaller() throws Exception {
        peers.answer(LGT + "/logisticsParcel/signParcels", "{\"code\":1,\"message\":\"签收成功\"}");
        // A service failure with code 0 is registered to check that it is passed through and not
        // turned into an HTTP error.
        peers.answer(LGT + "/logisticsParcel/alterWaybillNo", "{\"code\":0,\"message\":\"运单号已存在\"}");

        JsonNode signed = post("/api/v1/logistics/logisticsParcel/signParcels", "{\"parcelId\":8,\"signedGoodsIds\":[1],\"notSignGoodsIds\":[2]}");
        JsonNode altered = post("/api/v1/logistics/logisticsParcel/alterWaybillNo", "{\"parcelId\":8,\"waybillNo\":\"SF002\"}");

        assertEquals("签收成功", signed.get("message").asText());
        assertEquals(0, altered.get("code").asInt());
        assertEquals("运单号已存在", altered.get("message").asText());
        JsonNode sign = onlyCall(LGT + "/logisticsParcel/signParcels");
        assertEquals(2, sign.get("notSignGoodsIds").get(0).asLong());
        assertEquals("张三", sign.get("userInfo").get("userName").asText());
        assertEquals("SF002", onlyCall(LGT + "/logisticsParcel/alterWaybillNo").get("waybillNo").asText());
    }

    @Test
    void addressesAreListedAddedAndOnlyDroppedWithIdsAndAType() throws Exception {
        peers.answer(LGT + "/logisticAddress/address/list", "{\"code\":1,\"result\":{\"count\":1,\"addresList\":"
                + "[{\"addrId\":4,\"companyName\":\"乙公司\",\"contactCity\":\"上海\"}]}}");
        peers.answer(LGT + "/logisticAddress/address/add", "{\"code\":1,\"message\":\"新增成功\"}");

        JsonNode listed = post("/api/v1/logistics/logisticAddress/address/list", "{\"addrSearchParams\":{\"companyName\":\"乙\",\"type\":1},"
                + "\"pageParam\":{\"pageNo\":1,\"pageSize\":10}}");
        post("/api/v1/logistics/logisticAddress/address/add", "{\"addrParam\":{\"companyName\":\"丙公司\",\"contactTel\":\"021-1\",\"type\":2}}");
        // An empty id list is rejected by the app even though a type is given.
        JsonNode drop = post("/api/v1/logistics/logisticAddress/address/batch-drop", "{\"id\":[],\"type\":1}");

        assertEquals(1, listed.get("result").get("count").asInt());
        assertEquals("上海", listed.get("result").get("addresList").get(0).get("contactCity").asText());
        // The forwarded key is AddrSearchParams with a capital A, while the incoming key is
        // addrSearchParams.
        assertEquals("乙", onlyCall(LGT + "/logisticAddress/address/list").get("AddrSearchParams").get("companyName").asText());
        JsonNode added = onlyCall(LGT + "/logisticAddress/address/add").get("addrParam");
        assertEquals("丙公司", added.get("companyName").asText());
        assertEquals(2, added.get("type").asInt());
        assertEquals("请求对象不能为空", drop.get("message").asText());
        // The rejected drop never reaches the service.
        assertTrue(peers.calls().stream().noneMatch(call -> call.path.endsWith("batch-drop")));
    }

    @Test
    void provincesCitiesAndTracesComeFromTheService() throws Exception {
        peers.answer(LGT + "/logistic-province/city", "{\"code\":1,\"result\":[{\"value\":3101,\"text\":\"上海市\"}]}");
        peers.answer(LGT + "/logisticsResult/getParcelLgtResult", "{\"code\":1,\"result\":{\"waybillNo\":\"SF001\",\"logisticsStatus\":\"3\","
                + "\"fullTraceDetail\":[{\"time\":\"2024-01-02 10:00\",\"desc\":\"已签收\"}]}}");

        // The city lookup is a GET whose body is the province code, so it goes through
        // getWithBody.
        JsonNode cities = getWithBody("/api/v1/logistics/logisticProvince/city", "31");
        JsonNode trace = post("/api/v1/logistics/logisticsResult/getParcelLgtResult", "{\"waybillNo\":\"SF001\",\"expressCode\":\"SF\"}");

        assertEquals(3101, cities.get("result").get(0).get("value").asInt());
        assertEquals("上海市", cities.get("result").get(0).get("text").asText());
        // The body is forwarded exactly as 31, not wrapped in a JSON object.
        assertEquals("31", peers.calls().stream().filter(call -> call.path.endsWith("/logistic-province/city")).findFirst().get().body);
        assertEquals("已签收", trace.get("result").get("fullTraceDetail").get(0).get("desc").asText());
        assertEquals("SF", onlyCall(LGT + "/logisticsResult/getParcelLgtResult").get("expressCode").asText());
    }

    @Test
    void moreOrganisationsThanAPageAreFetchedInOneSecondCall() throws Exception {
        // Two replies, each with total 150: the first lists one organisation, the second lists
        // two.
        peers.answer(ORG_LIST, "{\"code\":1,\"total\":150,\"result\":[{\"orgStructId\":1}]}",
                "{\"code\":1,\"total\":150,\"result\":[{\"orgStructId\":1},{\"orgStructId\":2}]}");
        peers.answer(LGT + "/logistics/countWaitSendGoods", "{\"code\":1,\"result\":{\"waitSendNum\":4,\"signedNum\":1}}");

        JsonNode counted = post("/api/v1/logistics/logistics/countWaitSendGoods", "{\"batchNo\":\"B1\"}");

        assertEquals(4, counted.get("result").get("waitSendNum").asInt());
        List<JsonNode> orgCalls = peers.calls().stream().filter(call -> call.path.equals(ORG_LIST)).map(call -> read(call.body))
                .collect(Collectors.toList());
        // Because total 150 exceeds what the first reply holds, exactly one more lookup follows,
        // and it asks for row 150.
        assertEquals(2, orgCalls.size());
        assertEquals(150, orgCalls.get(1).get("row").asInt());
        JsonNode sent = onlyCall(LGT + "/logistics/countWaitSendGoods");
        assertEquals("B1", sent.get("batchNo").asText());
        // Two ids, from the second reply's list: the lists are not appended, which would give
        // three.
        assertEquals(2, sent.get("userInfo").get("userOrgIds").size());
    }

    // Posts JSON with an X-Access-Token JWT whose userInfo claim is USER, signed with SECRET. Any
    // status but 200 fails the test, with the body as the message.
    private JsonNode post(String path, String body) throws Exception {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("X-Access-Token", JWT.create().withClaim("userInfo", USER).sign(Algorithm.HMAC256(SECRET)));
        ResponseEntity<String> reply = rest.postForEntity(path, new HttpEntity<>(body, headers), String.class);
        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        return json.readTree(reply.getBody());
    }

    /**
     * The province pages are GETs that carry their id as the body, which only a client that sends
     * a GET body as such can call.
     */
    private JsonNode getWithBody(String path, String body) throws Exception {
        // rest.getRootUri() supplies the random port the app listens on.
        HttpRequest request = HttpRequest.newBuilder(URI.create(rest.getRootUri() + path))
                .header("Content-Type", "application/json")
                .header("X-Access-Token", JWT.create().withClaim("userInfo", USER).sign(Algorithm.HMAC256(SECRET)))
                .method("GET", HttpRequest.BodyPublishers.ofString(body)).build();
        HttpResponse<String> reply = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
        assertEquals(200, reply.statusCode(), reply.body());
        return json.readTree(reply.body());
    }

    // Matches the exact path, requires exactly one call, then parses its body.
    private JsonNode onlyCall(String path) {
        List<Peer.Call> calls = peers.calls().stream().filter(call -> call.path.equals(path)).collect(Collectors.toList());
        assertEquals(1, calls.size());
        return read(calls.get(0).body);
    }

    // Wraps Jackson's checked exception so read can run inside stream lambdas, as in the
    // organisation paging test.
    private JsonNode read(String body) {
        try {
            return json.readTree(body);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
