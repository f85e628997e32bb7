package com.calnelor.phoenix.split.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.io.ClassPathResource;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.util.StreamUtils;

/**
 * Bills queued on RabbitMQ (localhost:5672) are split by the listener, the result is stored in object storage
 * and the callback system is told where. Object storage and the callback system are a local HTTP server here.
 * splitMsgLimit is small, so requests from the HTTP endpoint travel through object storage.
 */
@SpringBootTest(properties = {"split.queue.names=bill_split_test", "callback.ruleNames.bill_split_test=bill_split_result", "splitMsgLimit=100"})
@AutoConfigureMockMvc
class BillSplitListenerTest {

    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();
    private static final BlockingQueue<JSONObject> CALLBACKS = new LinkedBlockingQueue<>();
    private static HttpServer server;

    @Autowired
    private RabbitTemplate rabbitTemplate;

    @Autowired
    private MockMvc mockMvc;

    @DynamicPropertySource
    static void localEndpoints(DynamicPropertyRegistry registry) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", BillSplitListenerTest::handle);
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        registry.add("aliyun.oss.endpoint", () -> url);
        registry.add("callback.domainName", () -> url);
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    @Test
    void queuedBillIsSplitAndCalledBack() throws Exception {
        rabbitTemplate.convertAndSend("ZT_BILL_SPLIT", "bill_split_test", bill(), message -> {
            message.getMessageProperties().setHeader("txId", "tx-queued");
            message.getMessageProperties().setHeader("isPath", false);
            message.getMessageProperties().setHeader("routeKey", "bill_split_test");
            return message;
        });

        assertSplitResultCalledBack("tx-queued");
    }

    @Test
    void requestIsQueuedThenCalledBack() throws Exception {
        String response = mockMvc.perform(post("/1/20/invoice/v1/pre-invoices").contentType(MediaType.APPLICATION_JSON).content(bill()))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();

        assertSplitResultCalledBack(JSON.parseObject(response).getString("result"));
    }

    private void assertSplitResultCalledBack(String txId) throws InterruptedException {
        JSONObject callback = CALLBACKS.poll(30, TimeUnit.SECONDS);
        assertNotNull(callback, "no callback");
        assertEquals("bill_split_result", callback.getJSONObject("properties").getString("rule"));
        JSONObject content = JSON.parseObject(callback.getString("content"));
        assertEquals(txId, content.getString("txId"));
        assertEquals(false, content.getBoolean("compress"));

        JSONObject result = JSON.parseObject(OBJECTS.get(path(content.getString("ossUrl"))), JSONObject.class);
        assertEquals("BSCTZZ0001", result.getString("code"));
        assertEquals(4, result.getJSONArray("result").size());
        assertEquals(0, result.getJSONArray("result").getJSONObject(1).getJSONObject("preInvoiceMain").getBigDecimal("amountWithoutTax").compareTo(new java.math.BigDecimal("1000")));
    }

    private static String path(String url) {
        try {
            return new URL(url).getPath();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String bill() throws IOException {
        return StreamUtils.copyToString(new ClassPathResource("bill.json").getInputStream(), StandardCharsets.UTF_8);
    }

    /**
     * PUT and GET of objects by path, POST of callbacks.
     */
    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = StreamUtils.copyToByteArray(exchange.getRequestBody());
        byte[] answer = new byte[0];
        int status = 200;
        if ("PUT".equals(exchange.getRequestMethod())) {
            OBJECTS.put(path, body);
            exchange.getResponseHeaders().add("ETag", "\"0\"");
        } else if ("GET".equals(exchange.getRequestMethod())) {
            answer = OBJECTS.getOrDefault(path, new byte[0]);
            status = OBJECTS.containsKey(path) ? 200 : 404;
        } else {
            CALLBACKS.add(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
            answer = "{\"code\":\"CPTNCB0001\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }
}
