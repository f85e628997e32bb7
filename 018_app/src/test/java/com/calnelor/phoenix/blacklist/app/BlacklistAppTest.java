/*
 * Runs the blacklist app's controllers in a Spring Boot context on a random port and drives them
 * over HTTP as a logged-in user. One Peer stands in for both the blacklist service and the user
 * center, told apart by path. It starts when the class loads, so its port exists before the
 * context does. Each test sets the JSON the peer returns, posts to an app endpoint through post,
 * then checks the app's reply and, through onlyCall and calls, what the app sent on. clear runs
 * before every test, wiping earlier requests and restoring a two-organisation answer for the org
 * lookup.
 */
package com.calnelor.phoenix.blacklist.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.calnelor.xplatframework.spring.annotations.EnableUserContext;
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
 * The blacklist app's pages (/api/v1/blacklist) in a context of this part alone; the blacklist service
 * and the user center (the caller's organisations) answer from a port of this machine.
 */
@SpringBootTest(classes = BlacklistAppTest.App.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"xplatsecurity.token.secret=" + BlacklistAppTest.SECRET, "spring.main.allow-bean-definition-overriding=true"})
class BlacklistAppTest {

    // Signing key for the test tokens; the same value is set as xplatsecurity.token.secret above,
    // so the app accepts the tokens that post signs with it.
    static final String SECRET = "blacklist-test-secret";
    // User claim carried in every token; group 1001 and user 7 are the values the tests later find
    // in the userInfo sent to the service.
    static final String USER = "{\"groupId\":1001,\"sysUserId\":7,\"sysUserName\":\"张三\"}";
    // Prefix of the blacklist service's endpoints as the peer sees them.
    static final String BLACKLIST = "/ms/api/v1/blacklist";
    // Org lookup path on the user center; its answer lists the caller's organisations.
    static final String ORG_LIST = "/ms/api/v1/ucenterexternal/org/list";
    // Default org answer: total 2 with both entries on one page, giving organisations 31 and 32.
    static final String TWO_ORGS = "{\"code\":1,\"total\":2,\"result\":[{\"orgStructId\":31},{\"orgStructId\":32}]}";

    // Static, so it is already listening when the dynamic properties ask for its port.
    static final Peer peers = Peer.start();

    // Boot configuration limited to the blacklist app and the security packages, with the Feign
    // clients of the app's client package.
    @SpringBootApplication(scanBasePackages = {"com.calnelor.phoenix.blacklist.app", "com.calnelor.xplatsecurity"})
    @EnableFeignClients(basePackages = "com.calnelor.phoenix.blacklist.app.client")
    @EnableUserContext
    static class App {
    }

    @Autowired
    TestRestTemplate rest;

    // Parses both the app's replies and the bodies the peer recorded.
    final ObjectMapper json = new ObjectMapper();

    // Points both services' Ribbon server lists at the one peer; since the peer serves any path,
    // only the request path tells the two services apart.
    @DynamicPropertySource
    static void services(DynamicPropertyRegistry registry) {
        registry.add("phoenix-blacklist-service.ribbon.listOfServers", () -> "localhost:" + peers.port());
        registry.add("phoenix-ucenterexternal-service.ribbon.listOfServers", () -> "localhost:" + peers.port());
    }

    // Stops the peer's server once every test of the class has run.
    @AfterAll
    static void stop() {
        peers.close();
    }

    // Runs before each test so that calls from earlier tests cannot break the exactly-one checks
    // in onlyCall, and so the org lookup succeeds unless a test answers it differently.
    @BeforeEach
    void clear() {
        peers.reset();
        peers.answer(ORG_LIST, TWO_ORGS);
    }

    @Test
    void addedEntriesGoToTheServiceWithTheCallerAndItsOrganisations() throws Exception {
        // The test then checks that the app passes the service's code, message and result through
        // unchanged.
        peers.answer(BLACKLIST + "/blacklists", "{\"code\":1,\"message\":\"新增成功\",\"result\":2}");

        JsonNode reply = post("/api/v1/blacklist/blacklist/addBlackListInfo", "{\"blackType\":2,\"addParam\":["
                + "{\"blackCompanyName\":\"失信公司\",\"blackCompanyTaxNo\":\"91310000BLACK0001X\",\"blackRemark\":\"虚开\"}]}");

        assertEquals(1, reply.get("code").asInt());
        assertEquals("新增成功", reply.get("message").asText());
        assertEquals(2, reply.get("result").asInt());
        // The add reaches /blacklists as a POST, with the page's entries plus a userInfo the app
        // builds.
        Peer.Call call = onlyCall(BLACKLIST + "/blacklists");
        assertEquals("POST", call.method);
        JsonNode sent = json.readTree(call.body);
        assertEquals(2, sent.get("blackType").asInt());
        assertEquals("91310000BLACK0001X", sent.get("addParam").get(0).get("blackCompanyTaxNo").asText());
        assertEquals("虚开", sent.get("addParam").get(0).get("blackRemark").asText());
        // userId and userGroupId come from the token's sysUserId and groupId; userOrgIds comes
        // from the org lookup, so index 1 is 32 from the default answer.
        JsonNode user = sent.get("userInfo");
        assertEquals(7, user.get("userId").asLong());
        assertEquals(1001, user.get("userGroupId").asLong());
        assertEquals(32, user.get("userOrgIds").get(1).asLong());
    }

    @Test
    void organisationsAreGatheredPageByPageUpToTheTotal() throws Exception {
        // The answers are given in turn: a page with 1 and 2, then a page with 3, twice over,
        // after which the last repeats. With a total of 3, the app has to ask for a second page to
        // collect all three ids.
        peers.answer(ORG_LIST, "{\"code\":1,\"total\":3,\"result\":[{\"orgStructId\":1},{\"orgStructId\":2}]}",
                "{\"code\":1,\"total\":3,\"result\":[{\"orgStructId\":3}]}",
                "{\"code\":1,\"total\":3,\"result\":[{\"orgStructId\":1},{\"orgStructId\":2}]}",
                "{\"code\":1,\"total\":3,\"result\":[{\"orgStructId\":3}]}");
        peers.answer(BLACKLIST + "/blacklist", "{\"code\":1,\"result\":{\"total\":0,\"list\":[]}}");

        post("/api/v1/blacklist/blacklist/getBlackListInfo", "{\"blackType\":1,\"requestParam\":{},\"pageParam\":{\"pageNo\":1,\"pageSize\":10}}");

        JsonNode user = json.readTree(onlyCall(BLACKLIST + "/blacklist").body).get("userInfo");
        assertEquals(3, user.get("userOrgIds").size());
        assertEquals(3, user.get("userOrgIds").get(2).asLong());
        // Bodies of every org lookup, in the order the peer received them.
        List<JsonNode> pages = peers.calls().stream().filter(call -> call.path.equals(ORG_LIST))
                .map(call -> read(call.body)).collect(Collectors.toList());
        // The second lookup asks for page 2, and the lookup's group id comes from the token's
        // groupId.
        assertEquals(2, pages.get(1).get("page").asInt());
        assertEquals(1001, pages.get(0).get("groupID").asLong());
    }

    @Test
    void aQueryComesBackAsAPageOfEntries() throws Exception {
        // The service reports 41 entries in all but returns one, so a passing test shows the app
        // passes the total through rather than counting the list.
        peers.answer(BLACKLIST + "/blacklist", "{\"code\":1,\"message\":\"ok\",\"result\":{\"total\":41,\"list\":["
                + "{\"id\":5,\"blackCompanyName\":\"失信公司\",\"blackStatus\":1}]}}");

        JsonNode reply = post("/api/v1/blacklist/blacklist/getBlackListInfo", "{\"blackType\":1,"
                + "\"requestParam\":{\"blackCompanyName\":\"失信\"},\"pageParam\":{\"pageNo\":3,\"pageSize\":20}}");

        assertEquals(41, reply.get("result").get("total").asLong());
        assertEquals("失信公司", reply.get("result").get("list").get(0).get("blackCompanyName").asText());
        // The filter and paging from the page reach the service as given: page 3 with size 20.
        JsonNode sent = json.readTree(onlyCall(BLACKLIST + "/blacklist").body);
        assertEquals("失信", sent.get("requestParam").get("blackCompanyName").asText());
        assertEquals(3, sent.get("pageParam").get("pageNo").asInt());
        assertEquals(20, sent.get("pageParam").get("pageSize").asInt());
    }

    @Test
    void aDeleteOfAllSelectedCarriesItsConditionsAndExclusions() throws Exception {
        peers.answer(BLACKLIST + "/blacklists", "{\"code\":1,\"message\":\"删除成功\"}");

        // With everything selected but no conditions, the app answers itself with code 0; the
        // exactly-one check below shows that only the second delete reached the service.
        JsonNode missing = post("/api/v1/blacklist/blacklist/deleteBlackListInfo", "{\"blackType\":1,\"isAllSelected\":true}");
        JsonNode reply = post("/api/v1/blacklist/blacklist/deleteBlackListInfo", "{\"blackType\":1,\"isAllSelected\":true,"
                + "\"conditions\":{\"signerCompanyTaxNo\":\"S1\"},\"excludes\":[9]}");

        assertEquals(0, missing.get("code").asInt());
        assertEquals("全选状态下，查询条件不能为空", missing.get("message").asText());
        assertEquals("删除成功", reply.get("message").asText());
        // The delete uses the same /blacklists path as the add, told apart by the DELETE method.
        Peer.Call call = onlyCall(BLACKLIST + "/blacklists");
        assertEquals("DELETE", call.method);
        JsonNode sent = json.readTree(call.body);
        assertTrue(sent.get("isAllSelected").asBoolean());
        assertEquals("S1", sent.get("conditions").get("signerCompanyTaxNo").asText());
        assertEquals(9, sent.get("excludes").get(0).asLong());
    }

    @Test
    void unknownBlackOrUploadTypesAndMissingOrganisationsStopBeforeTheService() throws Exception {
        // blackType 3 and uploadType 5 fall outside [1,2] and are refused before any service call.
        JsonNode type = post("/api/v1/blacklist/blacklist/updateBlackListInfo", "{\"blackType\":3,\"updateParam\":{}}");
        JsonNode upload = post("/api/v1/blacklist/blacklist/importBlackListData", "{\"uploadType\":5,\"fileInfoList\":[]}");
        // From here on an empty org list makes the add stop with the missing-organisation message.
        peers.answer(ORG_LIST, "{\"code\":1,\"total\":0,\"result\":[]}");
        JsonNode orgs = post("/api/v1/blacklist/blacklist/addBlackListInfo", "{\"blackType\":1,\"addParam\":[{\"blackCompanyName\":\"x\"}]}");

        assertEquals("黑名单类型只能为[1,2]", type.get("message").asText());
        assertEquals("上传类型只能为[1,2]", upload.get("message").asText());
        assertEquals("获取用户所属组织权限为空，请检查", orgs.get("message").asText());
        // Only blacklist-service paths are checked; the org lookup has its own prefix, so its
        // calls do not count here.
        assertTrue(peers.calls().stream().noneMatch(call -> call.path.startsWith(BLACKLIST)));
    }

    @Test
    void anImportSendsTheFirstFilesUrlAndAnUpdateItsEntry() throws Exception {
        peers.answer(BLACKLIST + "/blacklist/excel", "{\"code\":1,\"message\":\"导入中\"}");
        peers.answer(BLACKLIST + "/blacklist", "{\"code\":1,\"message\":\"修改成功\"}");

        // Two files are uploaded, but only the first one's directory and name become the fileUrl.
        post("/api/v1/blacklist/blacklist/importBlackListData", "{\"uploadType\":1,\"fileInfoList\":["
                + "{\"fileDirectory\":\"blacklist/\",\"uploadFileName\":\"a.xlsx\"},{\"fileDirectory\":\"x/\",\"uploadFileName\":\"b.xlsx\"}]}");
        JsonNode update = post("/api/v1/blacklist/blacklist/updateBlackListInfo", "{\"blackType\":1,"
                + "\"updateParam\":{\"blackCompanyName\":\"新名称\",\"blackRemark\":\"更正\"}}");

        JsonNode imported = json.readTree(onlyCall(BLACKLIST + "/blacklist/excel").body);
        // blacklist/ joined with a.xlsx gives blacklist/a.xlsx; the second file's x/b.xlsx is not
        // sent.
        assertEquals("blacklist/a.xlsx", imported.get("fileUrl").asText());
        assertEquals(1, imported.get("uploadType").asInt());
        assertEquals("修改成功", update.get("message").asText());
        // The update goes to /blacklist, the same path as the query, told apart by the PUT method.
        Peer.Call call = onlyCall(BLACKLIST + "/blacklist");
        assertEquals("PUT", call.method);
        assertEquals("新名称", json.readTree(call.body).get("updateParam").get("blackCompanyName").asText());
    }

    @Test
    void theTemplateIsTheServicesTemplate() throws Exception {
        peers.answer(BLACKLIST + "/blacklist/template", "{\"code\":1,\"result\":[{\"key\":\"template/blacklist.xlsx\",\"fileDisplayName\":\"黑名单模板.xlsx\"}]}");

        // The page posts an empty body, and the app still fetches the template from the service
        // with a GET.
        JsonNode reply = post("/api/v1/blacklist/blacklist/downloadBlackListTemplate", "");

        assertEquals("template/blacklist.xlsx", reply.get("result").get(0).get("key").asText());
        assertEquals("黑名单模板.xlsx", reply.get("result").get(0).get("fileDisplayName").asText());
        assertEquals("GET", onlyCall(BLACKLIST + "/blacklist/template").method);
    }

    @Test
    void aServiceThatFailsIsReportedAsAFailedResponse() throws Exception {
        // No answer is set for /blacklists, so the peer returns a 404 with an empty object, which
        // the app turns into code 0 with its retry message.
        JsonNode reply = post("/api/v1/blacklist/blacklist/addBlackListInfo", "{\"blackType\":1,\"addParam\":[{\"blackCompanyName\":\"x\"}]}");

        assertEquals(0, reply.get("code").asInt());
        assertEquals("服务波动，请稍后再试！", reply.get("message").asText());
    }

    // Posts JSON to the app with a fresh token and returns the parsed reply. Refused requests
    // still come back with HTTP 200 and carry code 0 in the body instead; the body is shown if the
    // status check fails.
    private JsonNode post(String path, String body) throws Exception {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // An HMAC-256 token whose userInfo claim is the USER JSON as a string, signed with the key
        // the app is configured with.
        headers.set("X-Access-Token", JWT.create().withClaim("userInfo", USER).sign(Algorithm.HMAC256(SECRET)));
        ResponseEntity<String> reply = rest.postForEntity(path, new HttpEntity<>(body, headers), String.class);
        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        return json.readTree(reply.getBody());
    }

    // Returns the single request recorded for the exact path, failing when there were none or
    // several.
    private Peer.Call onlyCall(String path) {
        List<Peer.Call> calls = peers.calls().stream().filter(call -> call.path.equals(path)).collect(Collectors.toList());
        assertEquals(1, calls.size());
        return calls.get(0);
    }

    // Wraps the checked parse exception so the parse can run inside the stream mapping above.
    private JsonNode read(String body) {
        try {
            return json.readTree(body);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
