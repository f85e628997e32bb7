/*
 * Tests the split flow end to end, with two servers started in-process: a JDK HttpServer that
 * records each callback POST, and an object store server whose port is given to the application
 * through dynamic properties. Each test either publishes a bill to the exchange or posts it to the
 * HTTP endpoint. It then blocks on the shared CALLBACKS queue, checks the callback's rule and
 * txId, and downloads the stored split result from the ossUrl the callback carries. Tests simply
 * take the next callback in arrival order, so a callback left over by one test would be read by
 * the next.
 */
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
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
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

import ossstore.OssStoreServer;

/**
 * Bills queued on RabbitMQ (localhost:5672) are split by the listener, the result is stored in object storage
 * and the callback system is told where. Object storage is the OSS stand-in (stubs/oss-store), the callback system
 * a local HTTP server here. splitMsgLimit is small, so requests from the HTTP endpoint travel through object storage.
 */
@SpringBootTest(properties = {"split.queue.names=bill_split_test", "callback.ruleNames.bill_split_test=bill_split_result", "splitMsgLimit=100"})
@AutoConfigureMockMvc
class BillSplitListenerTest {

    // Static so that the handler, registered before the Spring context exists, and the test
    // instances share one queue; LinkedBlockingQueue lets the server thread add entries while a
    // test thread waits in poll.
    private static final BlockingQueue<JSONObject> CALLBACKS = new LinkedBlockingQueue<>();
    private static HttpServer server;
    private static OssStoreServer store;

    @Autowired
    private RabbitTemplate rabbitTemplate;

    @Autowired
    private MockMvc mockMvc;

    // Runs before the application context is built, so both servers have to be started here. Port
    // 0 lets the OS pick a free port, which is read back and published as the object storage
    // endpoint and the callback domain.
    @DynamicPropertySource
    static void localEndpoints(DynamicPropertyRegistry registry) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", BillSplitListenerTest::handle);
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        // Stored objects go to a newly created temporary directory, so no result from an earlier
        // run can be read back.
        store = new OssStoreServer(Files.createTempDirectory("oss-store"), "split:split-secret");
        int storePort = store.start(0);
        registry.add("aliyun.oss.endpoint", () -> "http://127.0.0.1:" + storePort);
        registry.add("callback.domainName", () -> url);
    }

    @AfterAll
    static void stop() {
        // Delay 0 stops the callback server at once, after every test in the class has run.
        server.stop(0);
        store.stop();
    }

    @Test
    void queuedBillIsSplitAndCalledBack() throws Exception {
        queue(bill(), "tx-queued");

        assertSplitResultCalledBack("tx-queued");
    }

    @Test
    void queuedBillIsSplitByItsOwnRuleCode() throws Exception {
        // Starts from the same bill.json and overrides only ruleCode, so any difference from the
        // first test comes from the rule code alone.
        JSONObject request = JSON.parseObject(bill());
        request.put("ruleCode", "other");
        queue(request.toJSONString(), "tx-rule");

        JSONObject result = calledBackResult("tx-rule");
        // Only the default rule exists: the requested one is refused, as by the synchronous endpoint.
        assertEquals("BSCTZZ0500", result.getString("code"));
        // The same text that Bill2PreInvoiceService.createPreInvoiceFromBill formats when
        // dataFlows has no entry for the code; only "default" is registered there.
        assertEquals("规则code = [other] 不存在", result.getString("message"));
    }

    @Test
    void requestIsQueuedThenCalledBack() throws Exception {
        // The response's result field holds the txId that the later callback must carry, read
        // below.
        String response = mockMvc.perform(post("/1/20/invoice/v1/pre-invoices").contentType(MediaType.APPLICATION_JSON).content(bill()))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();

        assertSplitResultCalledBack(JSON.parseObject(response).getString("result"));
    }

    private void queue(String body, String txId) {
        // Routing key bill_split_test matches the name set in split.queue.names. The
        // post-processor adds the txId, isPath and routeKey headers to the message, and isPath is
        // false while the body holds the bill JSON itself.
        rabbitTemplate.convertAndSend("ZT_BILL_SPLIT", "bill_split_test", body, message -> {
            message.getMessageProperties().setHeader("txId", txId);
            message.getMessageProperties().setHeader("isPath", false);
            message.getMessageProperties().setHeader("routeKey", "bill_split_test");
            return message;
        });
    }

    private void assertSplitResultCalledBack(String txId) throws Exception {
        JSONObject result = calledBackResult(txId);
        assertEquals("BSCTZZ0001", result.getString("code"));
        assertEquals(4, result.getJSONArray("result").size());
        // The expected figures come from bill.json: four pre-invoices, the second with
        // amountWithoutTax 1000. compareTo ignores scale, so 1000.00 also matches.
        assertEquals(0, result.getJSONArray("result").getJSONObject(1).getJSONObject("preInvoiceMain").getBigDecimal("amountWithoutTax").compareTo(new java.math.BigDecimal("1000")));
    }

    /**
     * The split result stored in object storage, read through the URL of the next callback, which must carry txId.
     */
    private JSONObject calledBackResult(String txId) throws Exception {
        // Waits up to 30 seconds for the handler to enqueue a POST; null means none arrived in
        // time.
        JSONObject callback = CALLBACKS.poll(30, TimeUnit.SECONDS);
        assertNotNull(callback, "no callback");
        assertEquals("bill_split_result", callback.getJSONObject("properties").getString("rule"));
        JSONObject content = JSON.parseObject(callback.getString("content"));
        assertEquals(txId, content.getString("txId"));
        // compress false means the stored object is plain UTF-8 JSON, so it is read below without
        // unzipping.
        assertEquals(false, content.getBoolean("compress"));

        // Reads the result straight from the object store server through the URL in the callback.
        try (InputStream in = new URL(content.getString("ossUrl")).openStream()) {
            return JSON.parseObject(StreamUtils.copyToString(in, StandardCharsets.UTF_8));
        }
    }

    private static String bill() throws IOException {
        return StreamUtils.copyToString(new ClassPathResource("bill.json").getInputStream(), StandardCharsets.UTF_8);
    }

    /**
     * POST of callbacks.
     */
    private static void handle(HttpExchange exchange) throws IOException {
        byte[] body = StreamUtils.copyToByteArray(exchange.getRequestBody());
        // Parsing happens before the reply, so a body that is not JSON throws out of the handler
        // and never reaches CALLBACKS.
        CALLBACKS.add(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
        // Every callback gets status 200 and this same fixed JSON body, whatever was posted.
        byte[] answer = "{\"code\":\"CPTNCB0001\"}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }
}
