/*
 * Boots the whole risk application on a random port with a fixed token secret and points every
 * downstream client (risk, file and bss-external over Ribbon, plus the user-center host) at one
 * Peer. Each test registers replies on the peer, posts to an application page through post with a
 * signed token, then checks both the reply and what the peer received through calls or onlyBody.
 * The peer is static and starts before Spring, so its port is known when peers() runs. @BeforeEach
 * resets it so each test sees only its own calls, and @AfterAll stops it.
 */
package com.calnelor.phoenix.risk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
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
 * The risk program as started by PurchaserRiskAppApplication: the risk, file and user-center
 * services it hands the pages' requests to answer from a port of this machine.
 */
@SpringBootTest(classes = PurchaserRiskAppApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "xplatsecurity.token.secret=" + RiskProgramTest.SECRET)
class RiskProgramTest {

    /**
     * Passed to the application as xplatsecurity.token.secret and used by token to sign requests;
     * a token signed with any other secret must be rejected.
     */
    static final String SECRET = "risk-test-secret";
    /**
     * The userInfo claim carried by every token: groupId 1001 is the tenant the tests expect in
     * tenant-id queries and tenantId fields, G1001 the expected tenantCode, and sysUserId 7 the
     * expected user id.
     */
    static final String USER = "{\"groupId\":1001,\"groupCode\":\"G1001\",\"groupName\":\"华东集团\",\"sysUserId\":7,\"sysUserName\":\"张三\"}";
    /**
     * Prefix of the application's own pages.
     */
    static final String APP = "/api/v1/risk-app";
    /**
     * Prefix of the risk-service paths the peer answers on.
     */
    static final String RISK = "/tenant/risk/v1";

    /**
     * Started when the class loads, ahead of the Spring context, because peers() needs its port.
     */
    static final Peer peer = Peer.start();

    /**
     * Client already bound to the application's random port.
     */
    @Autowired
    TestRestTemplate rest;
    /**
     * Read by theProgramHoldsNoOtherProgramsBeans to list every bean.
     */
    @Autowired
    ApplicationContext context;

    /**
     * Parses both the program's replies and the bodies the peer recorded.
     */
    final ObjectMapper json = new ObjectMapper();

    @DynamicPropertySource
    static void peers(DynamicPropertyRegistry registry) {
        // All clients share one peer, so the peer's single path table answers every service; two
        // services using the same path would receive the same reply.
        registry.add("risk-service.ribbon.listOfServers", () -> "localhost:" + peer.port());
        registry.add("phoenix-file.ribbon.listOfServers", () -> "localhost:" + peer.port());
        registry.add("phoenix-bssexternal-service.ribbon.listOfServers", () -> "localhost:" + peer.port());
        registry.add("server.ucenter-host-port", () -> "localhost:" + peer.port());
    }

    @AfterAll
    static void stop() {
        // Stops the shared server once the last test of the class has run.
        peer.close();
    }

    @BeforeEach
    void clear() {
        // Without this, the call-count assertions would also count requests left over from earlier
        // tests.
        peer.reset();
    }

    /**
     * Each row holds the page, the JSON sent to it, then the method, path and decoded query the
     * peer must receive and a fragment its body must contain; an empty fragment accepts any body.
     * For example, /black/delete with ids [3,4] must arrive as DELETE with
     * ids=3&ids=4&tenant-id=1001, the tenant coming from the token's groupId.
     */
    static Stream<Arguments> jobs() {
        // Queries are compared as whole strings, so each expected query also fixes the order in
        // which the program appends body fields, paging and tenant-id.
        return Stream.of(
                Arguments.of("/black/query", "{\"sysOrgId\":5,\"blackName\":\"abc\",\"pageNo\":2,\"pageSize\":10}",
                        "GET", RISK + "/black/regulation", "sysOrgId=5&blackName=abc&tenant-id=1001&pageNo=2&pageSize=10", ""),
                Arguments.of("/black/add", "{\"name\":\"失信企业\"}", "POST", RISK + "/black/regulation", "tenant-id=1001", "失信企业"),
                Arguments.of("/black/delete", "{\"ids\":[3,4]}", "DELETE", RISK + "/black/regulation", "ids=3&ids=4&tenant-id=1001", ""),
                Arguments.of("/black/modify", "{\"id\":9,\"name\":\"B\"}", "PUT", RISK + "/black/regulation/9", "tenant-id=1001", "\"name\":\"B\""),
                Arguments.of("/black/query-keyword", "{\"keyWords\":\"某公司\",\"sysOrgIds\":[1],\"tenantId\":1001}",
                        "POST", RISK + "/black/query-keyword", "", "某公司"),
                Arguments.of("/blacklists/add", "{\"addParam\":[{\"blackCompanyName\":\"X\"}]}",
                        "POST", RISK + "/blacklists/regulation", "tenant-id=1001", "\"blackCompanyName\":\"X\""),
                Arguments.of("/blacklists/delete", "{\"ids\":[1,2]}", "DELETE", RISK + "/blacklists", "ids=1&ids=2&tenant-id=1001", ""),
                Arguments.of("/blacklist/query", "{\"id\":5,\"blackCompanyName\":\"abc\",\"pageNo\":1,\"pageSize\":20}",
                        "GET", RISK + "/blacklist/regulation/5", "tenant-id=1001&pageNo=1&pageSize=20&companyName=abc", ""),
                Arguments.of("/blacklist/excel", "{\"collectId\":5,\"fileType\":\"xlsx\"}", "POST", RISK + "/blacklist/excel", "tenant-id=1001", "xlsx"),
                Arguments.of("/blacklist/update", "{\"updateParam\":{\"id\":7,\"blackCompanyName\":\"Y\"},\"collectionId\":5}",
                        "PUT", RISK + "/blacklist/7", "tenant-id=1001", "\"blackCompanyName\":\"Y\""),
                Arguments.of("/blacklist/export", "{\"collectId\":5}", "POST", RISK + "/blacklist/export", "", "collectId"),
                Arguments.of("/blacklist/template", "{}", "POST", "/global/risk/v1/blacklist/template", "", ""),
                Arguments.of("/blacklist/history", "{\"collectId\":5}", "POST", "/global/risk/v1/blacklist/history", "", "collectId"),
                Arguments.of("/sensitive/template", "{}", "POST", "/global/risk/v1/sensitive/template", "", ""),
                Arguments.of("/file/upload", "{\"fileType\":\"blacklist\"}", "POST", "/ms/api/v1/file/file/upload", "", "blacklist"),
                Arguments.of("/upload/result", "{\"taskId\":\"t-1\"}", "POST", "/ms/api/v1/file/upload/result", "", "t-1"),
                Arguments.of("/sensitives/muster/add", "{\"name\":\"涉赌\",\"status\":1}", "POST", RISK + "/sensitive/regulation", "", "涉赌"),
                Arguments.of("/sensitives/musterId/musters", "{\"musterId\":4,\"applySysOrgId\":[11,12]}",
                        "POST", RISK + "/sensitive/regulations", "", "musterId"),
                Arguments.of("/sensitives/muster/delete", "{\"ids\":[4]}", "DELETE", RISK + "/sensitive/regulation", "", "4"),
                Arguments.of("/sensitives/relation/unbind", "{\"ids\":[8]}", "DELETE", RISK + "/sensitive/relation", "dataIds=8", ""),
                Arguments.of("/sensitive/keyWord", "{\"keyWords\":\"赌博\",\"sysOrgIds\":[1],\"tenantId\":1001}",
                        "GET", RISK + "/sensitive/keyWord", "", "赌博"),
                Arguments.of("/sensitive/muster/add", "{\"musterId\":4,\"addParam\":[{\"sensitiveWordsContent\":\"赌\"}]}",
                        "POST", RISK + "/sensitive/muster/add", "", "sensitiveWordsContent"),
                Arguments.of("/sensitive/delete", "{\"sensitiveIds\":[1,2]}", "DELETE", RISK + "/sensitive", "sensitiveIds=1&sensitiveIds=2", ""),
                Arguments.of("/sensitive/excel", "{\"collectId\":4,\"fileType\":\"xlsx\"}", "POST", RISK + "/sensitive/excel", "", "xlsx"),
                Arguments.of("/sensitive/update", "{\"id\":3,\"musterId\":4,\"keyWord\":\"赌\",\"level\":1,\"status\":1}",
                        "PUT", RISK + "/sensitive", "", "\"keyWord\":\"赌\""),
                Arguments.of("/sensitive/muster/search", "{\"musterId\":4,\"keyword\":\"赌\",\"pageNo\":1,\"pageSize\":10}",
                        "POST", RISK + "/sensitive/muster/search", "", "\"keyWord\":\"赌\""),
                Arguments.of("/sensitive/export", "{\"musterId\":4}", "POST", RISK + "/sensitive/export", "", "musterId"));
    }

    /**
     * Each run is named after its page.
     */
    @ParameterizedTest(name = "{0}")
    @MethodSource("jobs")
    void eachJobHandsItsRequestToItsServiceAndAnswersWithItsReply(String page, String body, String method, String path, String query,
            String sent) throws Exception {
        // The reply echoes the path in message, so the test can tell that the program passed this
        // very reply back rather than building one of its own.
        peer.answer(path, "{\"code\":1,\"message\":\"" + path + "\"}");

        JsonNode reply = post(page, body);

        // Code and message must come back unchanged from the peer.
        assertEquals(1, reply.get("code").asInt());
        assertEquals(path, reply.get("message").asText());
        // Each page makes exactly one downstream call.
        assertEquals(1, peer.calls().size());
        Peer.Call call = peer.calls().get(0);
        assertEquals(method, call.method);
        assertEquals(path, call.path);
        // Compared after decoding, so non-ASCII values such as the blacklist name match as plain
        // text.
        assertEquals(query, call.query);
        // contains with an empty fragment always holds; the second argument prints the body if the
        // check fails.
        assertTrue(call.body.contains(sent), call.body);
    }

    @Test
    void theBlacklistCollectionsComeBackWithTheirTotal() throws Exception {
        // A total of 11 against a page size of 10 shows that the total is the service's count, not
        // the length of the returned list.
        peer.answer(RISK + "/black/regulation", "{\"code\":1,\"result\":{\"total\":11,\"list\":[{\"id\":3,\"blackName\":\"失信企业\",\"status\":1}]}}");

        // Only the paging fields are sent; the total and the list come back as the service gave
        // them.
        JsonNode reply = post("/black/query", "{\"pageNo\":2,\"pageSize\":10}");

        assertEquals(11, reply.get("result").get("total").asLong());
        assertEquals("失信企业", reply.get("result").get("list").get(0).get("blackName").asText());
    }

    @Test
    void sensitiveCollectionsAreAskedForTheUsersTenantAndComeBackWhole() throws Exception {
        peer.answer(RISK + "/sensitive/regulation", "{\"code\":1,\"result\":[{\"collectId\":4,\"name\":\"涉赌\"}]}");
        peer.answer(RISK + "/sensitives/muster/list", "{\"code\":1,\"result\":[{\"parentId\":4,\"subs\":[{\"sysOrgId\":11}]}]}");

        // Two pages, one returning a flat list and one a nested one, each backed by its own
        // service path.
        JsonNode flat = post("/sensitives/muster/query", "{\"sensitiveCollectionName\":\"涉赌\"}");
        JsonNode nested = post("/sensitives/muster/list", "{\"applySysOrgId\":11}");

        assertEquals("涉赌", flat.get("result").get(0).get("name").asText());
        assertEquals(11, nested.get("result").get(0).get("subs").get(0).get("sysOrgId").asLong());
        // onlyBody also asserts that this path was called exactly once.
        JsonNode sent = onlyBody(RISK + "/sensitive/regulation");
        assertEquals("涉赌", sent.get("sensitiveCollectionName").asText());
        // The page request carried no tenant; 1001 comes from the token's groupId.
        assertEquals(1001, sent.get("tenantId").asLong());
        assertEquals(11, onlyBody(RISK + "/sensitives/muster/list").get("applySysOrgId").asLong());
    }

    @Test
    void aNewBlacklistCollectionIsMadeByTheSignedInUser() throws Exception {
        peer.answer(RISK + "/black/regulation", "{\"code\":1}");

        // The request tries to set createUserName and tenantCode itself; the assertions below show
        // the program overwrites them from the token.
        post("/black/add", "{\"name\":\"失信企业\",\"createUserName\":\"冒名\",\"tenantCode\":\"G9\"}");

        JsonNode sent = onlyBody(RISK + "/black/regulation");
        assertEquals("失信企业", sent.get("name").asText());
        assertEquals("张三", sent.get("createUserName").asText());
        // Creator id, creator name, updater name, tenant code and org name all come from the
        // token's claim.
        assertEquals(7, sent.get("createUserId").asLong());
        assertEquals("张三", sent.get("updateUserName").asText());
        assertEquals("G1001", sent.get("tenantCode").asText());
        assertEquals("华东集团", sent.get("ownOrgName").asText());
    }

    @Test
    void blacklistEntriesCarryTheUserTheyAreChangedBy() throws Exception {
        peer.answer(RISK + "/blacklist/7", "{\"code\":1}");

        // No user data is sent; the program adds userInfo before forwarding.
        post("/blacklist/update", "{\"updateParam\":{\"id\":7,\"blackCompanyName\":\"Y\"},\"collectionId\":5}");

        JsonNode sent = onlyBody(RISK + "/blacklist/7");
        assertEquals("Y", sent.get("updateParam").get("blackCompanyName").asText());
        assertEquals(5, sent.get("collectionId").asLong());
        // userInfo is built from the token: sysUserId 7 becomes userId and groupId 1001 becomes
        // userGroupId.
        assertEquals(7, sent.get("userInfo").get("userId").asLong());
        assertEquals(1001, sent.get("userInfo").get("userGroupId").asLong());
        assertEquals("张三", sent.get("userInfo").get("userName").asText());
    }

    @Test
    void theBlacklistCheckAsksForTheOneKeywordAsAList() throws Exception {
        peer.answer(RISK + "/black/query-keyword", "{\"code\":1,\"result\":true}");

        // keyWords is a single string in the page request.
        JsonNode reply = post("/black/query-keyword", "{\"keyWords\":\"某公司\",\"sysOrgIds\":[1,2],\"tenantId\":1001}");

        JsonNode sent = onlyBody(RISK + "/black/query-keyword");
        // The string arrives at the service as a one-element list.
        assertEquals(1, sent.get("keyWords").size());
        assertEquals("某公司", sent.get("keyWords").get(0).asText());
        assertEquals(2, sent.get("sysOrgIds").size());
        assertEquals(1001, sent.get("tenantId").asLong());
        assertTrue(reply.get("result").asBoolean());
    }

    @Test
    void aSensitiveCollectionIsAppliedToTheChosenOrgsOfTheUsersTenant() throws Exception {
        peer.answer(RISK + "/sensitive/regulations", "{\"code\":1}");

        // The page field applySysOrgId is forwarded under the name sysOrgIds.
        post("/sensitives/musterId/musters", "{\"musterId\":4,\"applySysOrgId\":[11,12]}");

        JsonNode sent = onlyBody(RISK + "/sensitive/regulations");
        assertEquals(4, sent.get("musterId").asLong());
        assertEquals(1001, sent.get("tenantId").asLong());
        assertEquals(2, sent.get("sysOrgIds").size());
        // Order is kept: the second org sent is the second org forwarded.
        assertEquals(12, sent.get("sysOrgIds").get(1).asLong());
        assertEquals(7, sent.get("userInfo").get("userId").asLong());
    }

    @Test
    void applyingACollectionNeedsTheCollectionAndAtLeastOneOrg() throws Exception {
        // One request lacks musterId and the other has an empty org list; each is checked on its
        // own.
        JsonNode noCollection = post("/sensitives/musterId/musters", "{\"applySysOrgId\":[11]}");
        JsonNode noOrg = post("/sensitives/musterId/musters", "{\"musterId\":4,\"applySysOrgId\":[]}");

        // A refusal is a 200 reply with code 0 and a message, since post already asserts HTTP 200.
        assertEquals(0, noCollection.get("code").asInt());
        assertEquals("集合必须选", noCollection.get("message").asText());
        assertEquals(0, noOrg.get("code").asInt());
        assertEquals("未选择租户!", noOrg.get("message").asText());
        // Both checks run before any downstream call.
        assertTrue(peer.calls().isEmpty());
    }

    @Test
    void deletingOrUnbindingNothingIsRefusedWithoutCallingTheService() throws Exception {
        JsonNode delete = post("/sensitive/delete", "{\"sensitiveIds\":[]}");
        // An empty object has no ids at all, which is refused in the same way as an empty list.
        JsonNode unbind = post("/sensitives/relation/unbind", "{}");

        assertEquals(0, delete.get("code").asInt());
        assertEquals("删除的敏感词不存在！", delete.get("message").asText());
        assertEquals(0, unbind.get("code").asInt());
        assertEquals("应用关系不存在!", unbind.get("message").asText());
        // Neither refusal reaches the peer.
        assertTrue(peer.calls().isEmpty());
    }

    @Test
    void newSensitiveWordsGoToTheCollectionOfTheRequestForTheUsersTenant() throws Exception {
        peer.answer(RISK + "/sensitive/muster/add", "{\"code\":1}");

        post("/sensitive/muster/add", "{\"musterId\":4,\"addParam\":[{\"sensitiveWordsContent\":\"赌\"}]}");

        JsonNode sent = onlyBody(RISK + "/sensitive/muster/add");
        assertEquals(4, sent.get("musterId").asLong());
        assertEquals(1001, sent.get("tenantId").asLong());
        assertEquals("赌", sent.get("addParam").get(0).get("sensitiveWordsContent").asText());
        assertEquals("张三", sent.get("userInfo").get("userName").asText());
    }

    @Test
    void theOrgSearchKeepsTheUsersOrgsWhoseNameHoldsTheKeyword() throws Exception {
        String orgs = "/api/user/v1/user-center/orgstruct/list";
        // The third org has no orgName.
        peer.answer(orgs, "{\"code\":1,\"result\":[{\"orgStructId\":11,\"orgName\":\"上海分公司\"},"
                + "{\"orgStructId\":12,\"orgName\":\"北京分公司\"},{\"orgStructId\":13}]}");

        // The keyword keeps only the org whose name contains it.
        JsonNode some = post("/searchOrg", "{\"keyWord\":\"上海\"}");
        // With no keyword both named orgs are kept and the nameless one is dropped, giving two
        // results rather than three.
        JsonNode all = post("/searchOrg", "{}");

        assertEquals(1, some.get("result").size());
        assertEquals("上海分公司", some.get("result").get(0).get("text").asText());
        // The numeric orgStructId comes back as the string value of the choice.
        assertEquals("11", some.get("result").get(0).get("value").asText());
        assertEquals(2, all.get("result").size());
        // The first recorded call belongs to the keyword search; its body carries groupID and
        // userID taken from the token.
        JsonNode asked = json.readTree(peer.calls().get(0).body);
        assertEquals(1001, asked.get("groupID").asLong());
        assertEquals(7, asked.get("userID").asLong());
    }

    @Test
    void theOrgListHoldsEveryOrgOfTheUser() throws Exception {
        peer.answer("/api/user/v1/user-center/orgstruct/list", "{\"code\":1,\"result\":[{\"orgStructId\":11,\"orgName\":\"上海分公司\"},"
                + "{\"orgStructId\":12,\"orgName\":\"北京分公司\"}]}");

        // An empty body is accepted on this page.
        JsonNode all = post("/searchOrgs", "");

        assertEquals(2, all.get("result").size());
        // Orgs come back in the order the user center listed them.
        assertEquals("12", all.get("result").get(1).get("value").asText());
    }

    @Test
    void theCompanySearchFindsGroupsByKeywordInBss() throws Exception {
        peer.answer("/ms/api/v1/bssexternal/group/search", "{\"code\":1,\"result\":[{\"groupId\":5,\"groupName\":\"华东集团\"}]}");

        JsonNode reply = post("/searchCompany", "{\"keyWord\":\"华东\"}");

        assertEquals("华东集团", reply.get("result").get(0).get("text").asText());
        assertEquals("5", reply.get("result").get(0).get("value").asText());
        // The page's keyWord is forwarded as dataValue.
        assertEquals("华东", onlyBody("/ms/api/v1/bssexternal/group/search").get("dataValue").asText());
    }

    @Test
    void anEmptyOrgListFindsNothing() throws Exception {
        // An empty org list from the user center is not an error.
        peer.answer("/api/user/v1/user-center/orgstruct/list", "{\"code\":1,\"result\":[]}");

        JsonNode reply = post("/searchOrg", "{\"keyWord\":\"上海\"}");

        // Code 1 with no results: finding nothing still counts as success.
        assertEquals(1, reply.get("code").asInt());
        assertEquals(0, reply.get("result").size());
    }

    @Test
    void anUploadSignatureNamesTheFileInTheRiskBucket() throws Exception {
        // No reply is registered on the peer; the signature is built by the program itself.
        JsonNode signature = post("/oss/get-signature", "{\"fileName\":\"blacklist.xlsx\"}");

        // The object key ends with the uploaded file's name, and the upload URL names the risk
        // bucket.
        assertTrue(signature.get("key").asText().endsWith("/blacklist.xlsx"), signature.toString());
        assertTrue(signature.get("uploadUrl").asText().contains("phoenix-risk"), signature.toString());
    }

    @Test
    void pagesWithoutAValidTokenAreTurnedAway() {
        // One request carries no token header, the other a token signed with the wrong secret.
        ResponseEntity<String> none = rest.postForEntity(APP + "/black/query", entity("{}", null), String.class);
        ResponseEntity<String> forged = rest.postForEntity(APP + "/black/query", entity("{}", token("another-secret")), String.class);

        // Both are rejected with HTTP 401.
        assertEquals(401, none.getStatusCodeValue());
        assertEquals(401, forged.getStatusCodeValue());
        // Rejection happens before any downstream call.
        assertTrue(peer.calls().isEmpty());
    }

    @Test
    void theProgramHoldsNoOtherProgramsBeans() {
        // Collects bean types under com.calnelor.phoenix. that belong to neither the risk nor the
        // oss packages; any match means classes from another program were picked up.
        List<String> foreign = Arrays.stream(context.getBeanDefinitionNames())
                .map(name -> context.getType(name))
                .filter(Objects::nonNull)
                .map(Class::getName)
                .filter(type -> type.startsWith("com.calnelor.phoenix.") && !type.startsWith("com.calnelor.phoenix.risk.")
                        && !type.startsWith("com.calnelor.phoenix.oss."))
                .collect(Collectors.toList());

        // Comparing with an empty list makes a failure print the offending type names.
        assertEquals(List.of(), foreign);
    }

    /**
     * Posts with a valid token, asserts HTTP 200 (showing the body if not) and returns the parsed
     * reply, so business refusals surface as code 0 inside that 200.
     */
    private JsonNode post(String page, String body) throws Exception {
        ResponseEntity<String> reply = rest.postForEntity(APP + page, entity(body, token(SECRET)), String.class);
        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        return json.readTree(reply.getBody());
    }

    /**
     * Keeps the calls made to one path and fails unless there is exactly one, then parses its
     * body.
     */
    private JsonNode onlyBody(String path) throws Exception {
        List<Peer.Call> sent = peer.calls().stream().filter(call -> call.path.equals(path)).collect(Collectors.toList());
        assertEquals(1, sent.size());
        return json.readTree(sent.get(0).body);
    }

    private static HttpEntity<String> entity(String body, String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // A null token leaves the header out entirely, which is how the no-token case is built.
        if (token != null) {
            headers.set("X-Access-Token", token);
        }
        return new HttpEntity<>(body, headers);
    }

    private static String token(String secret) {
        // HMAC256 JWT whose userInfo claim is the USER string; no expiry is set.
        return JWT.create().withClaim("userInfo", USER).sign(Algorithm.HMAC256(secret));
    }
}
