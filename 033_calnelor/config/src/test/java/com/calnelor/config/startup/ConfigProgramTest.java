/*
 * Boots ConfigServiceApp on a random port with a fixed token secret and points the seller-config
 * client's server list at a local Peer. The tests then drive the program's HTTP endpoints with
 * signed tokens. Most tests first register the peer's reply for the downstream path and call
 * post(). They then check both the reply the program returned and the one request it forwarded,
 * fetched with onlyCall(). The peer is created once in a static field, reset before each test and
 * closed after all of them. Other tests check that requests without a valid token are refused and
 * that the context holds no beans from other phoenix packages.
 */
package com.calnelor.config.startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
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
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The config program as started by ConfigServiceApp, with the seller config service it hands the
 * pages' requests to answering from a port of this machine.
 */
@SpringBootTest(classes = ConfigServiceApp.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "xplatsecurity.token.secret=" + ConfigProgramTest.SECRET)
class ConfigProgramTest {

    /**
     * The same value configures the program's token secret and signs the tokens built in post(),
     * so those tokens verify; tokens signed with any other key are expected to get 401.
     */
    static final String SECRET = "config-test-secret";
    /**
     * The userInfo claim carried in every token post() sends; the tests expect its groupId 1001
     * and sysUserId 7 to reach the peer, even when a request body names a different group.
     */
    static final String USER = "{\"groupId\":1001,\"sysUserId\":7,\"sysUserName\":\"张三\",\"email\":\"zs@example.com\","
            + "\"mobile\":\"13800000000\",\"groupCode\":\"G1001\",\"groupName\":\"测试集团\"}";
    /**
     * Prefix of every path the program is expected to call on the peer.
     */
    static final String CONFIG = "/ms/api/v1/config";

    /**
     * Static so that the port exists before Spring reads the dynamic property source, which runs
     * before the context is built.
     */
    static final Peer sellerConfig = Peer.start();

    @Autowired
    TestRestTemplate rest;
    @Autowired
    ApplicationContext context;

    final ObjectMapper json = new ObjectMapper();

    @DynamicPropertySource
    static void peers(DynamicPropertyRegistry registry) {
        // The supplier yields "localhost:" plus the peer's port, so the program's seller-config
        // calls land on the Peer.
        registry.add("phoenix-seller-config.ribbon.listOfServers", () -> "localhost:" + sellerConfig.port());
    }

    @AfterAll
    static void stop() {
        sellerConfig.close();
    }

    @BeforeEach
    void clear() {
        // Clears registered replies and recorded calls, so onlyCall() in a test counts only the
        // requests made during that test.
        sellerConfig.reset();
    }

    @Test
    void savedRulesGoToTheConfigServiceAsTheSignedInUsers() throws Exception {
        sellerConfig.answer(CONFIG + "/saveConfigRule", "{\"code\":1,\"message\":\"保存成功\"}");

        JsonNode reply = post("/api/v1/config/saveConfig", "{\"itemDTOList\":[{\"configName\":\"拆票规则\","
                + "\"salesbillType\":\"AR\",\"itemList\":[{\"configItemName\":\"limit\",\"configItemValue\":[\"100\"]}]}]}");

        assertEquals(1, reply.get("code").asInt());
        assertEquals("保存成功", reply.get("message").asText());
        JsonNode sent = onlyCall(CONFIG + "/saveConfigRule");
        assertEquals("拆票规则", sent.get("itemDTOList").get(0).get("configName").asText());
        assertEquals("100", sent.get("itemDTOList").get(0).get("itemList").get(0).get("configItemValue").get(0).asText());
        JsonNode user = sent.get("userInfo");
        assertEquals(1001, user.get("groupId").asLong());
        // The token carries sysUserId and sysUserName; the forwarded userInfo is expected under
        // the names userId and userName.
        assertEquals(7, user.get("userId").asLong());
        assertEquals("张三", user.get("userName").asText());
        assertEquals("G1001", user.get("groupCode").asText());
    }

    @Test
    void configDetailComesBackAsPageItems() throws Exception {
        sellerConfig.answer(CONFIG + "/queryConfigDetailRule", "{\"result\":[{\"configItemName\":\"limit\","
                + "\"configItemValue\":[\"100\"]},{\"configItemName\":\"merge\",\"configItemValue\":[\"Y\",\"N\"]}]}");

        // The body is the bare text C-1 rather than JSON; the program is expected to forward it as
        // the configId field.
        JsonNode reply = post("/api/v1/config/configItem/queryConfigItem", "C-1");

        assertEquals(1, reply.get("code").asInt());
        // The downstream configItemName and configItemValue are expected back as itemName and
        // value, in the same order: the second item's second value is N.
        assertEquals("limit", reply.get("result").get(0).get("itemName").asText());
        assertEquals("N", reply.get("result").get(1).get("value").get(1).asText());
        assertEquals("C-1", onlyCall(CONFIG + "/queryConfigDetailRule").get("configId").asText());
    }

    @Test
    void billTypesOfTheGroupBecomeChoicesAndEmptyEntriesAreDropped() throws Exception {
        // The null middle entry is expected to be dropped, leaving 2 choices, with objId becoming
        // value and objType becoming text.
        sellerConfig.answer(CONFIG + "/queryAuthorizationBillTypeList",
                "{\"result\":[{\"objId\":\"SB01\",\"objType\":\"销售单\"},null,{\"objId\":\"SB02\",\"objType\":\"退货单\"}]}");

        JsonNode reply = post("/api/v1/config/metaDate/queryGroupObjType", "{\"groupId\":999}");

        assertEquals(1, reply.get("code").asInt());
        assertEquals(2, reply.get("result").size());
        assertEquals("SB01", reply.get("result").get(0).get("value").asText());
        assertEquals("退货单", reply.get("result").get(1).get("text").asText());
        // The body asks for group 999, but the forwarded groupId is 1001 from the token.
        assertEquals(1001, onlyCall(CONFIG + "/queryAuthorizationBillTypeList").get("groupId").asLong());
    }

    @Test
    void aGroupWithoutBillTypesGetsAnEmptyList() throws Exception {
        sellerConfig.answer(CONFIG + "/queryAuthorizationBillTypeList", "{\"result\":[]}");

        // An empty body and an empty downstream list give code 1 with an empty result rather than
        // an error.
        JsonNode reply = post("/api/v1/config/metaDate/queryGroupObjType", "{}");

        assertEquals(1, reply.get("code").asInt());
        assertEquals(0, reply.get("result").size());
    }

    @Test
    void deviceListIsAskedForAsTheAppAndAnsweredInTheAppsForm() throws Exception {
        // The downstream code is the string "1", while the reply's code is read with asInt, which
        // parses the text "1" to the number 1 as well.
        sellerConfig.answer(CONFIG + "/getDeviceList", "{\"code\":\"1\",\"result\":{\"devices\":"
                + "[{\"deviceUn\":\"661234567890\",\"deviceType\":\"UKEY\",\"status\":1}]}}");

        JsonNode reply = post("/api/v1/config/device/configDevice/getDeviceList",
                "{\"queryInfo\":{\"companyInfo\":{\"taxNo\":\"91310000TEST00001X\"}}}");

        assertEquals(1, reply.get("code").asInt());
        assertEquals("661234567890", reply.get("result").get("devices").get(0).get("deviceUn").asText());
        JsonNode sent = onlyCall(CONFIG + "/getDeviceList");
        // The program is expected to add isAppOrigin true to the page's queryInfo before
        // forwarding it.
        assertTrue(sent.get("isAppOrigin").asBoolean());
        assertEquals("91310000TEST00001X", sent.get("queryInfo").get("companyInfo").get("taxNo").asText());
    }

    @Test
    void aNewDeviceReachesTheConfigServiceWholeAndItsAnswerThePage() throws Exception {
        sellerConfig.answer(CONFIG + "/addDevice", "{\"code\":\"1\",\"message\":\"添加成功\",\"result\":{\"deviceId\":42}}");

        JsonNode reply = post("/api/v1/config/device/configDevice/addDevice",
                "{\"taxNo\":\"91310000TEST00001X\",\"deviceUn\":\"661234567890\",\"deviceType\":\"UKEY\"}");

        assertEquals(1, reply.get("code").asInt());
        assertEquals("添加成功", reply.get("message").asText());
        assertEquals(42, reply.get("result").get("deviceId").asInt());
        JsonNode sent = onlyCall(CONFIG + "/addDevice");
        assertEquals("91310000TEST00001X", sent.get("taxNo").asText());
        assertEquals("661234567890", sent.get("deviceUn").asText());
        assertEquals("UKEY", sent.get("deviceType").asText());
    }

    @Test
    void effectiveMetadataIsAskedForTheGroupOfTheToken() throws Exception {
        // The peer path is spelled exactly as the program calls it, and it differs from the page
        // path; a different spelling here would only produce 404s.
        sellerConfig.answer(CONFIG + "/queryEffctiveMetaData", "{\"code\":\"1\",\"result\":[{\"fieldName\":\"amount\"}]}");

        JsonNode reply = post("/api/v1/config/metaDate/queryEffectiveMetaDataObj", "{\"groupId\":999,\"objCode\":\"salesbill\"}");

        assertEquals("amount", reply.get("result").get(0).get("fieldName").asText());
        JsonNode sent = onlyCall(CONFIG + "/queryEffctiveMetaData");
        assertEquals(1001, sent.get("groupId").asLong());
        assertEquals("salesbill", sent.get("objCode").asText());
    }

    @Test
    void aTokenWithoutGroupFallsBackToTheUserPassedByTheCallingService() throws Exception {
        sellerConfig.answer(CONFIG + "/queryTemplateMetaData", "{\"code\":\"1\",\"result\":[]}");
        // Base64 of a user JSON with groupId 2002, passed in the same header the program would
        // receive from a calling service.
        String passedUser = Base64.getEncoder().encodeToString("{\"groupId\":2002,\"userId\":8}".getBytes(StandardCharsets.UTF_8));
        // The token's user has sysUserId but no groupId, so the group must come from the header.
        HttpHeaders headers = headers(token(SECRET, "{\"sysUserId\":8}"));
        headers.set("x-phoenix-userinfo", passedUser);

        ResponseEntity<String> reply = rest.postForEntity("/api/v1/config/metaDate/queryTemplateMetaData",
                new HttpEntity<>("{}", headers), String.class);

        // The reply body is the failure message, so a non-200 status shows what the program
        // answered.
        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        assertEquals(2002, onlyCall(CONFIG + "/queryTemplateMetaData").get("groupId").asLong());
    }

    @Test
    void pagesWithoutAValidTokenAreTurnedAway() {
        // One request carries no X-Access-Token header, and the other carries a token signed with
        // a key the program does not know.
        ResponseEntity<String> none = rest.postForEntity("/api/v1/config/queryConfig", new HttpEntity<>("{}", headers(null)), String.class);
        ResponseEntity<String> forged = rest.postForEntity("/api/v1/config/queryConfig",
                new HttpEntity<>("{}", headers(token("another-secret", USER))), String.class);

        assertEquals(401, none.getStatusCodeValue());
        assertEquals(401, forged.getStatusCodeValue());
        // Both refusals must happen before any downstream call, so the peer records nothing.
        assertTrue(sellerConfig.calls().isEmpty());
    }

    @Test
    void theProgramHoldsNoOtherProgramsBeans() {
        // getType can return null for some bean definitions, and those are skipped; any remaining
        // class under com.calnelor.phoenix but outside its config package is collected and must
        // not exist.
        List<String> foreign = Arrays.stream(context.getBeanDefinitionNames())
                .map(name -> context.getType(name))
                .filter(Objects::nonNull)
                .map(Class::getName)
                .filter(type -> type.startsWith("com.calnelor.phoenix.") && !type.startsWith("com.calnelor.phoenix.config."))
                .collect(Collectors.toList());

        assertEquals(List.of(), foreign);
    }

    private JsonNode post(String path, String body) throws Exception {
        // Every page call carries a token signed with SECRET for USER; asserting 200 before
        // parsing makes a failure report the program's body instead of a JSON error.
        ResponseEntity<String> reply = rest.postForEntity(path, new HttpEntity<>(body, headers(token(SECRET, USER))), String.class);
        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        return json.readTree(reply.getBody());
    }

    private JsonNode onlyCall(String path) throws Exception {
        // Filters the recorded calls by exact path and requires exactly one, so a missing call or
        // a repeated forward both fail; the single call's body is returned as JSON.
        List<Peer.Call> calls = sellerConfig.calls().stream().filter(call -> call.path.equals(path)).collect(Collectors.toList());
        assertEquals(1, calls.size());
        return json.readTree(calls.get(0).body);
    }

    private static HttpHeaders headers(String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        if (token != null) {
            headers.set("X-Access-Token", token);
        }
        return headers;
    }

    private static String token(String secret, String user) {
        // userInfo is a string claim holding JSON text, not a nested object; the token is signed
        // with HMAC-SHA256 and has no expiry set.
        return JWT.create().withClaim("userInfo", user).sign(Algorithm.HMAC256(secret));
    }
}
