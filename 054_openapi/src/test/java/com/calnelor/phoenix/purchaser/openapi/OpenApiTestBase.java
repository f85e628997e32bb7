/*
 * Boots the whole Spring Boot application on a random port, points six downstream services at one
 * shared Peer and uses RabbitMQ to observe what the program publishes. Subclasses get helpers to
 * post with an encoded userinfo header, to inspect the requests Peer received and to read messages
 * from the topic exchange. The Peer is static, so it is started once per JVM, and clearPeer wipes
 * its answers and calls before each test; a test must therefore set its answers after that and
 * before calling the program. To see a message, listen must run before the request, and then
 * message or noMessage read the queue it declared.
 */
package com.calnelor.phoenix.purchaser.openapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.calnelor.tenant.security.core.utils.CompressionUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The program as PurchaserOpenServiceApplication starts it from its application.yml, with every
 * service it calls answered by one Peer on a port of this machine and RabbitMQ on localhost.
 */
@SpringBootTest(classes = PurchaserOpenServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
abstract class OpenApiTestBase {

    static final String OPEN = "/open/api/v1/purchaser";
    static final String PIM = "/ms/api/v1/pim";
    static final String UCENTER = "/ms/api/v1/purconfig/ucenter";
    /**
     * The caller every post sends, so tests expect id 7 as sysUserId, 1001 as tenantId or groupId,
     * and this userName wherever a user name is forwarded.
     */
    static final String USER = "{\"id\":7,\"tenantId\":1001,\"tenantCode\":\"T1001\",\"userName\":\"张三\"}";
    /**
     * The answer for the ucenter org lookup, which downstream requests show as [11,12].
     */
    static final String ORGS = "{\"code\":1,\"result\":[{\"orgId\":11},{\"orgId\":12}]}";

    /**
     * One server for the whole JVM, so every test class and the Spring context they share see the
     * same port.
     */
    static final Peer peer = Peer.start();

    static {
        // Nothing in the test lifecycle stops the Peer, so it is closed when the JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(peer::close));
    }

    @DynamicPropertySource
    static void peers(DynamicPropertyRegistry registry) {
        for (String service : new String[] {"phoenix-pim-service", "phoenix-auth-service", "phoenix-invoice-match-service",
                "phoenix-recog-service", "phoenix-invoice-verify-service", "phoenix-purconfig-service"}) {
            // Each service's ribbon server list becomes this machine's Peer port, so every call
            // the program makes to these services lands on Peer.
            registry.add(service + ".ribbon.listOfServers", () -> "localhost:" + peer.port());
        }
    }

    @Autowired
    TestRestTemplate rest;
    @Autowired
    RabbitTemplate rabbit;
    @Autowired
    AmqpAdmin admin;

    final ObjectMapper json = new ObjectMapper();

    /**
     * Runs before each test so that calls from earlier tests don't count in onlyCall or called,
     * and earlier answers don't leak in.
     */
    @BeforeEach
    void clearPeer() {
        peer.reset();
    }

    JsonNode post(String path, String body) throws Exception {
        return call(HttpMethod.POST, path, body, USER);
    }

    JsonNode call(HttpMethod method, String path, String body, String user) throws Exception {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // A null user sends no userinfo header, which the status-change test uses to get the
        // program's no-access refusal.
        if (user != null) {
            headers.set("userinfo", CompressionUtils.encode(user));
        }
        ResponseEntity<String> reply = rest.exchange(path, method, new HttpEntity<>(body, headers), String.class);
        // Refusals come back as HTTP 200 with a code and message in the body, so any other status
        // fails the test and shows the body.
        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        return json.readTree(reply.getBody());
    }

    /** The one request the Peer got on the path, as JSON. */
    JsonNode onlyCall(String path) throws Exception {
        // Matches on the exact path and ignores the method; the assertion fails on zero calls as
        // well as on two or more.
        List<Peer.Call> calls = peer.calls().stream().filter(c -> c.path.equals(path)).collect(Collectors.toList());
        assertEquals(1, calls.size(), "calls to " + path);
        return json.readTree(calls.get(0).body);
    }

    boolean called(String path) {
        return peer.calls().stream().anyMatch(c -> c.path.equals(path));
    }

    /** Binds an empty test queue (this connection's own) to the topic exchange under the routing key the program sends with. */
    void listen(String routingKey) {
        TopicExchange exchange = new TopicExchange("topicExchange");
        // Declaring an exchange or queue that already exists with the same settings changes
        // nothing, so every test can call listen.
        admin.declareExchange(exchange);
        // Non-durable, exclusive and not auto-delete: the queue belongs to this connection and the
        // broker removes it when the connection closes.
        Queue queue = new Queue("openapi-test." + routingKey, false, true, false);
        admin.declareQueue(queue);
        admin.declareBinding(BindingBuilder.bind(queue).to(exchange).with(routingKey));
        // Drops anything left from an earlier test on the same key, so message reads only what
        // this test caused.
        admin.purgeQueue(queue.getName(), false);
    }

    /** The next message sent under the routing key, as JSON. */
    JsonNode message(String routingKey) throws Exception {
        // Waits up to 5 seconds and gets null on timeout; the cast assumes the message converter
        // returns the body as a String.
        Object message = rabbit.receiveAndConvert("openapi-test." + routingKey, 5000);
        assertNotNull(message, "message on " + routingKey);
        return json.readTree((String) message);
    }

    boolean noMessage(String routingKey) {
        // Waits only 300 ms, so true means nothing arrived within that window.
        return rabbit.receiveAndConvert("openapi-test." + routingKey, 300) == null;
    }
}
