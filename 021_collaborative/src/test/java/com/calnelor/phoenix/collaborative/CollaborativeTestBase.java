/*
 * Boots the whole application for each test class that extends it, against a local MariaDB and
 * RabbitMQ. Static initialisers start an ElasticMQ SQS server and a JDK HttpServer for the bill
 * service's two cooperation paths, once per JVM and before Spring reads its properties. The SQS
 * endpoint is fixed in the annotation through SQS_PORT, while the bill server binds to a free port
 * that billService registers dynamically. Before each test, resetWorld empties the tables, the
 * bill maps and the two outgoing SQS queues, and binds a fresh purchaser queue. The helpers below
 * then seed rows, send requests and poll for results.
 */
package com.calnelor.phoenix.collaborative;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.aws.sqs.SqsService;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.elasticmq.rest.sqs.SQSRestServer;
import org.elasticmq.rest.sqs.SQSRestServerBuilder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import software.amazon.awssdk.services.sqs.model.QueueAttributeName;
import software.amazon.awssdk.services.sqs.model.ReceiveMessageResponse;

/**
 * The collaborative service as CollaborativeServiceApplication starts it, against MariaDB (database
 * phoenix_collaborative, user collaborative/collaborative) and RabbitMQ (guest) on localhost, with an SQS server
 * (ElasticMQ) and the bill service's cooperation API (a small HTTP server answering from {@link #BILLS} and
 * {@link #BILL_ITEMS}) in this JVM.
 */
@SpringBootTest(classes = CollaborativeServiceApplication.class,
        properties = "xplat.aws.sqs.endpoint=http://localhost:" + CollaborativeTestBase.SQS_PORT)
abstract class CollaborativeTestBase {

    static final int SQS_PORT = 19321;

    /**
     * The request and fail queues are the ones the listeners read; the seller and draw-out queues
     * are the ones the tests expect them to write.
     */
    static final String REQUEST_QUEUE = "phoenix-invoice-cooperation-request";
    static final String FAIL_QUEUE = "phoenix-pre-fail-invoice-cooperation-request";
    static final String SELLER_QUEUE = "phoenix-seller-invoice-cooperation";
    static final String DRAW_OUT_QUEUE = "phoenix-invoice-draw-out-cooperation";
    /**
     * Not a queue but the RabbitMQ routing key of the purchaser copy; the cooperation log records
     * it as queue_name.
     */
    static final String PURCHASER_ROUTING_KEY = "pim.req.sellerDirect.queue";

    /**
     * Static, so the SQS server is up before the Spring context connects to it. Nothing here stops
     * it, so it lives as long as the JVM.
     */
    static final SQSRestServer SQS = SQSRestServerBuilder.withInterface("localhost").withPort(SQS_PORT).start();

    /** The bill service's sales bills (salesbillId, salesbillNo, amountWithTax) and items by id. */
    static final Map<Long, JSONObject> BILLS = new ConcurrentHashMap<>();
    /**
     * Sales bill items keyed by salesbillItemId, filled by billItem and read by the
     * query-item-by-ids path.
     */
    static final Map<Long, JSONObject> BILL_ITEMS = new ConcurrentHashMap<>();
    /** The ids the bill service was asked for, by path. */
    static final Map<String, List<List<Long>>> BILL_REQUESTS = new ConcurrentHashMap<>();

    /**
     * Started once per JVM. Its port is known only after binding, which is why billService
     * registers it as a dynamic property.
     */
    static final HttpServer BILL_SERVICE = startBillService();

    static HttpServer startBillService() {
        try {
            // Port 0 lets the system pick a free port, and a backlog of 0 means the default
            // backlog.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // Each path records its requests under its own key, answers from its own map, and uses
            // the list name the client reads for that path.
            server.createContext("/ms/api/v1/bill/cooperation/query-main-by-id",
                    exchange -> answer(exchange, "query-main-by-id", BILLS, "simpleBillMainList"));
            server.createContext("/ms/api/v1/bill/cooperation/query-item-by-ids",
                    exchange -> answer(exchange, "query-item-by-ids", BILL_ITEMS, "simpleBillItemList"));
            server.start();
            return server;
        } catch (IOException e) {
            // Thrown during class initialisation, so no test of the class can start without the
            // bill server.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the request body as a JSON array of ids, for example 8001, 8002, and records it. It
     * answers code 1 with the rows found for those ids, in request order. Ids with no row are left
     * out, so an unknown id yields an empty list rather than an error.
     */
    static void answer(com.sun.net.httpserver.HttpExchange exchange, String path, Map<Long, JSONObject> rows,
                       String listName) throws IOException {
        List<Long> ids = JSON.parseArray(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), Long.class);
        // Appending once per call lets tests count calls: two requests to the same path leave two
        // id lists.
        BILL_REQUESTS.computeIfAbsent(path, p -> new ArrayList<>()).add(ids);
        List<JSONObject> found = new ArrayList<>();
        ids.stream().filter(rows::containsKey).forEach(id -> found.add(rows.get(id)));
        JSONObject response = new JSONObject();
        response.put("code", 1);
        response.put(listName, found);
        byte[] body = response.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // The content length must be the encoded byte count, so it is taken from the UTF-8 bytes
        // rather than the string, which differ for non-ASCII text.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @DynamicPropertySource
    static void billService(DynamicPropertyRegistry registry) {
        // Points the bill service client's server list at the local server, using the port it got
        // at start-up.
        registry.add("phoenix-bill-service.ribbon.listOfServers", () -> "127.0.0.1:" + BILL_SERVICE.getAddress().getPort());
    }

    @Autowired
    JdbcTemplate jdbc;
    @Autowired
    RabbitTemplate rabbitTemplate;
    @Autowired
    RabbitAdmin rabbitAdmin;

    /** Bound to the topic exchange with the purchaser's routing key: what the purchaser side receives. */
    Queue purchaserQueue;

    /**
     * Runs before each test so that rows, bill data, recorded requests and leftover outgoing SQS
     * messages from an earlier test cannot leak in.
     */
    @BeforeEach
    void resetWorld() {
        // Every table a test writes, including the cooperation log that logs() reads.
        for (String table : new String[]{"inv_seller_invoice", "inv_seller_invoice_item", "inv_seller_pre_invoice",
                "inv_seller_pre_invoice_item", "inv_seller_pre_original_sales_detail", "inv_invoice_cooperation_log"}) {
            jdbc.execute("DELETE FROM " + table);
        }
        BILLS.clear();
        BILL_ITEMS.clear();
        BILL_REQUESTS.clear();
        // Only the two outgoing SQS queues are purged; the request queues are left for their
        // listeners to drain.
        for (String queue : new String[]{SELLER_QUEUE, DRAW_OUT_QUEUE}) {
            SqsService sqs = SqsService.getInstThread();
            sqs.getClient().purgeQueue(b -> b.queueUrl(sqs.queueUrl(queue)));
        }
        // Declaring an exchange that already exists with the same settings has no effect, so this
        // can run before every test.
        TopicExchange exchange = new TopicExchange("topicExchange");
        rabbitAdmin.declareExchange(exchange);
        // exclusive, and not auto-deleted: each receive with a wait subscribes and unsubscribes
        purchaserQueue = new Queue("collaborative.test.purchaser." + UUID.randomUUID(), false, true, false);
        rabbitAdmin.declareQueue(purchaserQueue);
        // Only messages published to topicExchange with the purchaser routing key land in this
        // queue.
        rabbitAdmin.declareBinding(BindingBuilder.bind(purchaserQueue).to(exchange).with(PURCHASER_ROUTING_KEY));
    }

    @AfterEach
    void dropPurchaserQueue() {
        // The queue is not auto-deleted, so each test removes its own here.
        rabbitAdmin.deleteQueue(purchaserQueue.getName());
    }

    // ---- the world the jobs read ----

    void invoice(long id, Long preInvoiceId, String code, String no, String origin, String redFlag) {
        // Every invoice gets system_orig ERP, customer C001, seller group 10, purchaser group 20
        // and a total of 113.00. Tests vary only the ids, the code and number, the origin and the
        // red flag.
        jdbc.update("INSERT INTO inv_seller_invoice (id, pre_invoice_id, invoice_code, invoice_no, invoice_origin, red_flag,"
                        + " system_orig, customer_no, seller_group_id, purchaser_group_id, amount_with_tax) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                id, preInvoiceId, code, no, origin, redFlag, "ERP", "C001", 10L, 20L, new java.math.BigDecimal("113.00"));
    }

    void invoiceItem(long id, long invoiceId, Long preInvoiceItemId, String cargoName) {
        // Each item is given 113.00 as well, whatever the invoice's total.
        jdbc.update("INSERT INTO inv_seller_invoice_item (id, invoice_id, pre_invoice_item_id, cargo_name, amount_with_tax)"
                + " VALUES (?,?,?,?,?)", id, invoiceId, preInvoiceItemId, cargoName, new java.math.BigDecimal("113.00"));
    }

    void preInvoice(long id, String systemOrig) {
        // Uses the same fixed customer and groups as invoice, which is why purchaserGroupId 20
        // appears in failure reports.
        jdbc.update("INSERT INTO inv_seller_pre_invoice (id, system_orig, customer_no, seller_group_id, purchaser_group_id)"
                + " VALUES (?,?,?,?,?)", id, systemOrig, "C001", 10L, 20L);
    }

    void preInvoiceItem(long id, long preInvoiceId) {
        jdbc.update("INSERT INTO inv_seller_pre_invoice_item (id, pre_invoice_id) VALUES (?,?)", id, preInvoiceId);
    }

    /** Pre-invoice item preItemId was made from sales bill item billItemId of bill billId, for amountWithTax. */
    void madeFrom(long id, long preInvoiceId, long preItemId, long billId, long billItemId, String amountWithTax) {
        // The amount is parsed from text into a BigDecimal, so 50.00 keeps its scale of 2 when
        // written.
        jdbc.update("INSERT INTO inv_seller_pre_original_sales_detail (id, pre_invoice_id, pre_invoice_item_id,"
                        + " original_salesbill_id, original_salesbill_item_id, amount_with_tax) VALUES (?,?,?,?,?,?)",
                id, preInvoiceId, preItemId, billId, billItemId, new java.math.BigDecimal(amountWithTax));
    }

    /**
     * Keyed by id so the query-main-by-id lookup finds it; amountWithTax is stored as a string in
     * the JSON.
     */
    static void bill(long id, String no, String amountWithTax) {
        JSONObject bill = new JSONObject();
        bill.put("salesbillId", id);
        bill.put("salesbillNo", no);
        bill.put("amountWithTax", amountWithTax);
        BILLS.put(id, bill);
    }

    static void billItem(long id, String no) {
        JSONObject item = new JSONObject();
        item.put("salesbillItemId", id);
        item.put("salesbillItemNo", no);
        BILL_ITEMS.put(id, item);
    }

    // ---- sending and receiving ----

    static void sendSqs(String queue, String body, Map<String, String> properties) {
        // A null map is turned into an empty one, so callers pass null for a message without
        // properties.
        SqsService.getInstThread().sendStrMsg(queue, body, properties == null ? new HashMap<>() : properties);
    }

    /** The next message on an SQS queue within the wait, with its properties under "properties", or null. */
    static JSONObject receiveSqs(String queue, int waitSeconds) {
        SqsService sqs = SqsService.getInstThread();
        String url = sqs.queueUrl(queue);
        // Long-polls for at most waitSeconds for a single message, asking for all message
        // attributes so the properties attribute comes back.
        ReceiveMessageResponse response = sqs.getClient().receiveMessage(b -> b.queueUrl(url)
                .waitTimeSeconds(waitSeconds).maxNumberOfMessages(1).messageAttributeNames("All"));
        if (response.messages().isEmpty()) {
            return null;
        }
        software.amazon.awssdk.services.sqs.model.Message message = response.messages().get(0);
        // Deleted at once, so a later receive in the same test gets the next message rather than
        // this one after its visibility timeout.
        sqs.getClient().deleteMessage(b -> b.queueUrl(url).receiptHandle(message.receiptHandle()));
        JSONObject result = JSON.parseObject(message.body());
        // The properties travel as one JSON string attribute; they are parsed and placed under the
        // properties key of the result.
        result.put("properties", JSON.parseObject(message.messageAttributes().get(SqsService.PROPERTIES_ATTRIBUTE).stringValue()));
        return result;
    }

    /** Waits until the listener of a queue has taken and deleted every message sent to it. */
    static void awaitConsumed(String queue) throws InterruptedException {
        SqsService sqs = SqsService.getInstThread();
        String url = sqs.queueUrl(queue);
        // Polls up to 200 times with 100 ms sleeps, about 20 s, before failing.
        for (int i = 0; i < 200; i++) {
            // Both counts must reach zero, because a message the listener has received but not yet
            // deleted counts only as not visible.
            Map<QueueAttributeName, String> attributes = sqs.getClient().getQueueAttributes(b -> b.queueUrl(url)
                    .attributeNames(QueueAttributeName.APPROXIMATE_NUMBER_OF_MESSAGES,
                            QueueAttributeName.APPROXIMATE_NUMBER_OF_MESSAGES_NOT_VISIBLE)).attributes();
            // Attribute values come back as strings, hence the comparison with the text 0.
            if (attributes.values().stream().allMatch("0"::equals)) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the listener of " + queue + " did not take its messages");
    }

    /** The next message the purchaser side receives within the wait, or null. */
    JSONObject receivePurchaser(long waitMillis) {
        // Blocks for up to waitMillis on this test's own queue; a null message means nothing
        // arrived in time.
        Message message = rabbitTemplate.receive(purchaserQueue.getName(), waitMillis);
        return message == null ? null : JSON.parseObject(new String(message.getBody(), StandardCharsets.UTF_8));
    }

    /** The cooperation log, once it holds the expected rows (the listener writes them after its send) or after 10 s. */
    List<Map<String, Object>> logs(int expected) throws InterruptedException {
        List<Map<String, Object>> logs;
        // Queries every 100 ms and returns at the first result with at least the expected rows, or
        // the last result after 101 queries (about 10 s). Callers then assert the exact size, so
        // extra rows still fail.
        for (int i = 0; ; i++) {
            // Ordering by type and then queue name gives tests a fixed row order to index into.
            logs = jdbc.queryForList("SELECT * FROM inv_invoice_cooperation_log ORDER BY cooperation_type, queue_name");
            if (logs.size() >= expected || i == 100) {
                return logs;
            }
            Thread.sleep(100);
        }
    }
}
