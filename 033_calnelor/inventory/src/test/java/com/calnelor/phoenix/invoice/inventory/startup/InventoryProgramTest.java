/*
 * Boots the inventory application on a random port and points its inventory service client at one
 * Peer. Requests are signed with a JWT made from the same secret the application is given. Each
 * test registers the peer's reply, posts through TestRestTemplate, then checks both what came back
 * and the single request the peer recorded. The peer is started in a static field so its port is
 * known when the dynamic properties are read. It is reset before every test and closed after all
 * of them.
 */
package com.calnelor.phoenix.invoice.inventory.startup;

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
 * The inventory web app as started by InvoiceInventoryApplication, with the inventory service it hands the
 * requests to answering from a port of this machine.
 */
@SpringBootTest(classes = InvoiceInventoryApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "xplatsecurity.token.secret=" + InventoryProgramTest.SECRET)
class InventoryProgramTest {

    /**
     * Shared by the boot property and token(), so a token from token(SECRET) passes validation and
     * one signed with any other secret fails.
     */
    static final String SECRET = "inventory-test-secret";
    static final String USER = "{\"groupId\":1001,\"sysUserId\":7,\"sysUserName\":\"张三\"}";
    /**
     * Prefix of the paths at which requests arrive on the peer. The application is called at
     * /api/v1/... in the query tests and at /ms/api/v1/... in the subscription test, and both
     * arrive under this prefix.
     */
    static final String SERVICE = "/ms/api/v1/invoiceInventory/invoiceInventory";

    static final Peer service = Peer.start();

    @Autowired
    TestRestTemplate rest;
    @Autowired
    ApplicationContext context;

    final ObjectMapper json = new ObjectMapper();

    @DynamicPropertySource
    static void peers(DynamicPropertyRegistry registry) {
        // Both client names resolve to the same peer, so whichever one the application uses, the
        // request lands in service's record.
        registry.add("phoenix-invoice-inventory-service.ribbon.listOfServers", () -> "localhost:" + service.port());
        registry.add("phoenix-invoice-inventory.ribbon.listOfServers", () -> "localhost:" + service.port());
    }

    @AfterAll
    static void stop() {
        service.close();
    }

    @BeforeEach
    void clear() {
        // Clears answers and recorded calls so that a test sees only its own requests.
        service.reset();
    }

    @Test
    void pageQueryIsAnsweredByTheInventoryService() throws Exception {
        service.answer(SERVICE + "/queryInvoiceInventoryByPage", "{\"code\":1,\"message\":\"获取成功!\",\"result\":"
                + "{\"inventoryTotalCount\":3,\"invoiceInventoryModelList\":[{\"deviceUn\":\"661000000001\",\"invoiceNum\":50}]}}");

        JsonNode reply = post("/api/v1/invoiceInventory/invoiceInventory/queryInvoiceInventoryByPage",
                "{\"conditions\":{\"companyTaxNo\":\"91310000TEST00001X\"},\"pageNo\":1,\"pageSize\":1}");

        // Code, total count and invoiceNum come from the peer's reply, so these fields are passed
        // back to the caller unchanged.
        assertEquals(1, reply.get("code").asInt());
        assertEquals(3, reply.get("result").get("inventoryTotalCount").asInt());
        assertEquals(50, reply.get("result").get("invoiceInventoryModelList").get(0).get("invoiceNum").asInt());
        // Fails unless exactly one request reached this path, then returns that request's body as
        // JSON.
        JsonNode sent = onlyCall(SERVICE + "/queryInvoiceInventoryByPage");
        assertEquals("91310000TEST00001X", sent.get("conditions").get("companyTaxNo").asText());
        assertEquals(1, sent.get("pageSize").asInt());
    }

    @Test
    void summaryIsAnsweredByTheInventoryService() throws Exception {
        service.answer(SERVICE + "/queryInvoiceInventorySummary",
                "{\"code\":1,\"result\":[{\"status\":1,\"name\":\"待分发\",\"totalCount\":4}]}");

        JsonNode reply = post("/api/v1/invoiceInventory/invoiceInventory/queryInvoiceInventorySummary",
                "{\"companyTaxNo\":\"91310000TEST00001X\"}");

        assertEquals(4, reply.get("result").get(0).get("totalCount").asInt());
        assertEquals("91310000TEST00001X", onlyCall(SERVICE + "/queryInvoiceInventorySummary").get("companyTaxNo").asText());
    }

    @Test
    void subscriptionsGoToTheInventoryServiceAsSent() throws Exception {
        service.answer(SERVICE + "/subscribe/add", "{\"code\":1,\"message\":\"订阅成功\"}");

        JsonNode reply = post("/ms/api/v1/invoiceInventory/invoiceInventory/subscribe/add",
                "{\"deviceUn\":\"661000000001\",\"subscribeType\":1,\"subscribeValue\":\"100\"}");

        assertEquals("订阅成功", reply.get("message").asText());
        JsonNode sent = onlyCall(SERVICE + "/subscribe/add");
        assertEquals("661000000001", sent.get("deviceUn").asText());
        assertEquals("100", sent.get("subscribeValue").asText());
    }

    @Test
    void pagesWithoutAValidTokenAreTurnedAway() {
        // One request has no X-Access-Token header and the other carries a token signed with a
        // different secret. Both must be refused with 401 before anything is forwarded.
        ResponseEntity<String> none = rest.postForEntity("/api/v1/invoiceInventory/invoiceInventory/queryInvoiceInventorySummary",
                new HttpEntity<>("{}", headers(null)), String.class);
        ResponseEntity<String> forged = rest.postForEntity("/api/v1/invoiceInventory/invoiceInventory/queryInvoiceInventorySummary",
                new HttpEntity<>("{}", headers(token("another-secret"))), String.class);

        assertEquals(401, none.getStatusCodeValue());
        assertEquals(401, forged.getStatusCodeValue());
        assertTrue(service.calls().isEmpty());
    }

    @Test
    void aFailureOfTheInventoryServiceIsNotTakenForAnAnswer() {
        // No answer is registered, so the peer replies 404 with {}. The application must turn that
        // into a 500 rather than pass {} on, after making exactly one call.
        ResponseEntity<String> reply = rest.postForEntity("/api/v1/invoiceInventory/invoiceInventory/queryInvoiceInventoryByPage",
                new HttpEntity<>("{}", headers(token(SECRET))), String.class);

        assertEquals(500, reply.getStatusCodeValue());
        assertEquals(1, service.calls().size());
    }

    @Test
    void theProgramHoldsNoOtherProgramsBeans() {
        // Gathers the classes of every bean under com.calnelor.phoenix but outside the inventory
        // package. getType can give null, and those beans are skipped.
        List<String> foreign = Arrays.stream(context.getBeanDefinitionNames())
                .map(name -> context.getType(name))
                .filter(Objects::nonNull)
                .map(Class::getName)
                .filter(type -> type.startsWith("com.calnelor.phoenix.") && !type.startsWith("com.calnelor.phoenix.invoice.inventory."))
                .collect(Collectors.toList());

        assertEquals(List.of(), foreign);
    }

    private JsonNode post(String path, String body) throws Exception {
        ResponseEntity<String> reply = rest.postForEntity(path, new HttpEntity<>(body, headers(token(SECRET))), String.class);
        // The reply body is the failure message, so an unexpected status shows what the
        // application answered.
        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        return json.readTree(reply.getBody());
    }

    private JsonNode onlyCall(String path) throws Exception {
        List<Peer.Call> calls = service.calls().stream().filter(call -> call.path.equals(path)).collect(Collectors.toList());
        assertEquals(1, calls.size());
        return json.readTree(calls.get(0).body);
    }

    private static HttpHeaders headers(String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // A null token leaves the header out, as in the unauthenticated case.
        if (token != null) {
            headers.set("X-Access-Token", token);
        }
        return headers;
    }

    private static String token(String secret) {
        // The USER JSON goes into the userInfo claim as a string, signed with HMAC-SHA256 under
        // the given secret.
        return JWT.create().withClaim("userInfo", USER).sign(Algorithm.HMAC256(secret));
    }
}
