package com.calnelor.phoenix.bill;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.calnelor.phoenix.bill.core.enums.ItemTypeCode;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import org.eclipse.jetty.util.component.AbstractLifeCycle;
import org.elasticmq.rest.sqs.SQSRestServer;
import org.elasticmq.rest.sqs.SQSRestServerBuilder;
import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.TestPropertySource;

/**
 * The bill service as BillServiceApplication starts it with its own settings, against MariaDB (phoenix_bill, user
 * phoenix), RabbitMQ and Redis on this machine, with an Elasticsearch 7 node, an SQS server (ElasticMQ), an S3 object
 * store (s3proxy, bucket bill) and the
 * services it calls (one {@link Peer}) in this JVM. The bills the lists read are indexed as the ES sync program
 * indexes them: index ord_sales_bill, items as children of their bill. The test classes share the hosts and the
 * started program (one context, one JVM); each works on its own seller group.
 */
@SpringBootTest(classes = BillServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@TestPropertySource(properties = {
        // the job executor starts (on a free port) as with an admin; nothing answers at this admin address
        "xxl.job.admin.addresses=http://127.0.0.1:1/xxl-job-admin", "xxl.job.executor.port=0",
        // the tax invoice source job is on, for the bills of 2016 (BillListenersJobsTest)
        "updateJob.uniqueKey.xxlOpen=true", "updateJob.uniqueKey.taxInvoiceSourceIsEmpty=true",
        "updateJob.uniqueKey.minCreateTime=2016-01-01 00:00:00", "updateJob.uniqueKey.MaxcreateTime=2016-12-31 23:59:59",
        // the bills' data changes of group 1601 are published (BillListenersJobsTest)
        "bill.data.change.pubsub.enable=true", "bill.data.change.pubsub.tenantId=1601",
        // an import batch whose rows are gone (the tests clear them) is dropped, not polled again every 5 s
        "phoenix.interrupt.flag=true"})
abstract class BillServiceHosts {

    static final String MS = "/ms/api/v1/bill";
    static final long GROUP = 1001L;
    static final String USER = "{\"groupId\":" + GROUP + ",\"userId\":7,\"userName\":\"张三\",\"sysUserId\":7,"
            + "\"sysUserName\":\"张三\",\"mobile\":\"13800000000\",\"tenantId\":" + GROUP + "}";

    /**
     * The bills' index: items are children of their bill under the relation name the queries use; texts are keywords,
     * as the queries' term filters take them.
     */
    static final String INDEX = "{\"mappings\":{\"dynamic_templates\":[{\"texts\":{\"match_mapping_type\":\"string\","
            + "\"mapping\":{\"type\":\"keyword\"}}}],\"properties\":{\"joinField\":{\"type\":\"join\","
            + "\"relations\":{\"ord_salesbill\":\"ord_salesbill_item:salesbill_id\"}}}}}";
    /** The pages' access tokens (/api/v1/bill/**) are signed with this secret; a token carries its user. */
    static final String SECRET = "bill-service-test-secret";
    static final Pattern CAMEL = Pattern.compile("_([a-z0-9])");
    static final int ES_HTTP = freePort();
    static final int ES_TRANSPORT = freePort();
    static final int SQS_PORT = freePort();
    static final SearchNode es = startSearch();
    static final SQSRestServer sqs = SQSRestServerBuilder.withInterface("127.0.0.1").withPort(SQS_PORT).start();
    static final Peer peer = Peer.start();
    static final int S3_PORT = freePort();
    static final BlobStore oss = startS3();

    @Autowired
    TestRestTemplate rest;
    @Autowired
    JdbcTemplate jdbc;

    final ObjectMapper json = new ObjectMapper();

    static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static SearchNode startSearch() {
        try {
            ItemTypeCode.init();
            SearchNode node = SearchNode.startIn(Files.createTempDirectory("bill-es"), ES_HTTP, ES_TRANSPORT);
            node.call("PUT", "/ord_sales_bill", INDEX);
            return node;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static BlobStore startS3() {
        try {
            BlobStore store = ContextBuilder.newBuilder("transient").credentials("bill", "bill-secret")
                    .build(BlobStoreContext.class).getBlobStore();
            store.createContainerInLocation(null, "bill");
            S3Proxy s3 = S3Proxy.builder().blobStore(store).endpoint(URI.create("http://127.0.0.1:" + S3_PORT))
                    .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, "bill", "bill-secret").build();
            s3.start();
            while (!AbstractLifeCycle.STARTED.equals(s3.getState())) {
                Thread.sleep(10);
            }
            return store;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @DynamicPropertySource
    static void hosts(DynamicPropertyRegistry registry) {
        registry.add("es7.port", () -> ES_HTTP);
        registry.add("spring.elasticsearch.rest.uris", () -> "http://127.0.0.1:" + ES_HTTP);
        registry.add("spring.data.elasticsearch.cluster-nodes", () -> "127.0.0.1:" + ES_TRANSPORT);
        registry.add("xplat.aws.sqs.endpoint", () -> "http://127.0.0.1:" + SQS_PORT);
        registry.add("phoenix.oss.endpoint", () -> "http://127.0.0.1:" + S3_PORT);
        for (String service : new String[]{"phoenix-seller-config", "PHOENIX-SELLER-CONFIG", "phoenix-seller-invoice-service",
                "phoenix-bssexternal-service", "phoenix-ucenterexternal-service", "phoenix-notice-service", "ant-coop-service",
                "coop-center", "phoenix-data-distribute", "phoenix-casm-service", "phoenix-invoice-inventory",
                "phoenix-contract-service", "phoenix-taxcode-service", "phoenix-approval-service", "phoenix-invoice-service",
                "phoenix-smart-match-service"}) {
            registry.add(service + ".ribbon.listOfServers", () -> "127.0.0.1:" + peer.port());
        }
        registry.add("xplatsecurity.token.secret", () -> SECRET);
        // The platform gateway: the client login, the national tax codes of the order upload, the goods platform,
        // the logistics tracks, the attachments.
        registry.add("login.url", () -> "http://127.0.0.1:" + peer.port() + "/api/client/login");
        registry.add("goods.base.url", () -> "http://127.0.0.1:" + peer.port() + "/api/");
        registry.add("goods.only.login.url", () -> "http://127.0.0.1:" + peer.port() + "/api/client/login");
        registry.add("goods.only.base.url", () -> "http://127.0.0.1:" + peer.port() + "/api/");
        registry.add("phoenix.logistics.track.queryUrl", () -> "http://127.0.0.1:" + peer.port() + "/api/v1/logistics/track");
        registry.add("attachment.queryUrl", () -> "http://127.0.0.1:" + peer.port() + "/attachment/query");
        // The cooperation center: its rule list at its root, its routes under /ms/api/v1/coop-center.
        registry.add("ant-coop-center-server", () -> "http://127.0.0.1:" + peer.port());
        // The user notices (message center) and the bizorder service.
        registry.add("message.api.url", () -> "http://127.0.0.1:" + peer.port() + "/api");
        registry.add("message.login.url", () -> "http://127.0.0.1:" + peer.port() + "/api/client/login");
        registry.add("bizorder.server.url", () -> "http://127.0.0.1:" + peer.port());
        // The rule settings and the rule engine.
        registry.add("settings.server.url", () -> "http://127.0.0.1:" + peer.port() + "/settings");
        registry.add("bizorder.engine.server.url", () -> "http://127.0.0.1:" + peer.port() + "/engine");
        // The message bus the cooperation replies are pulled from.
        registry.add("integration.pubsub.url", () -> "http://127.0.0.1:" + peer.port() + "/bus");
    }

    /** Empties the group's bills from the database and the index. */
    void clearBills(long group) throws Exception {
        jdbc.update("DELETE FROM ord_salesbill_item WHERE salesbill_id IN (SELECT salesbill_id FROM ord_salesbill"
                + " WHERE seller_group_id = ?)", group);
        jdbc.update("DELETE FROM ord_salesbill WHERE seller_group_id = ?", group);
        es.call("DELETE", "/ord_sales_bill", null);
        es.call("PUT", "/ord_sales_bill", INDEX);
        jdbc.update("DELETE FROM telastic_config");
        jdbc.update("INSERT INTO telastic_config (table_name, index_name) VALUES ('ord_salesbill', 'ord_sales_bill')");
    }

    /**
     * A saved bill of {@link #GROUP} with two items (amounts 113.00 each), in the database and in the index as the ES
     * sync program writes them there: items are children routed to their bill.
     */
    void saveBill(long id, String number) throws Exception {
        jdbc.update("INSERT INTO ord_salesbill (salesbill_id, salesbill_no, seller_group_id, business_bill_type, status, active,"
                + " amount_without_tax, tax_amount, amount_with_tax, seller_name, seller_tax_no, purchaser_name, invoice_type,"
                + " price_method, sys_org_id, audit_status, makeout_status, upload_confirm_flag, already_make_amount_with_tax,"
                + " already_make_amount_without_tax, create_time, update_time) VALUES (?, ?, ?, 'AR', 1, 1, 200.00, 26.00,"
                + " 226.00, '卖方公司', '91310000000000001X', '买方公司', 's', 0, 1, 0, 0, 4, 0, 0, NOW(), NOW())", id, number, GROUP);
        es.call("PUT", "/ord_sales_bill/_doc/" + id + "?refresh=true", "{\"salesbillId\":" + id + ",\"salesbillNo\":\""
                + number + "\",\"active\":\"1\",\"status\":1,\"businessBillType\":\"AR\",\"sellerGroupId\":" + GROUP + ",\"sysOrgId\":1"
                + ",\"amountWithTax\":226.00,\"joinField\":\"ord_salesbill\"}");
        for (long item = id * 10 + 1; item <= id * 10 + 2; item++) {
            jdbc.update("INSERT INTO ord_salesbill_item (salesbill_item_id, salesbill_id, salesbill_no, item_name, quantity,"
                    + " unit_price, amount_without_tax, tax_rate, tax_amount, amount_with_tax, status, create_time, update_time)"
                    + " VALUES (?, ?, ?, ?, 2, 50, 100.00, 0.13, 13.00, 113.00, 1, NOW(), NOW())", item, id, number, "item" + item);
            es.call("PUT", "/ord_sales_bill/_doc/" + item + "?routing=" + id + "&refresh=true", "{\"salesbillItemId\":"
                    + item + ",\"salesbillId\":" + id + ",\"itemName\":\"item" + item + "\",\"status\":1,"
                    + "\"amountWithTax\":113.00,\"joinField\":{\"name\":\"ord_salesbill_item:salesbill_id\",\"parent\":\""
                    + id + "\"}}");
        }
    }

    /** A saved bill and its items indexed as the ES sync program writes them: each row's fields, items as children. */
    void index(long id) throws Exception {
        ObjectNode doc = document(jdbc.queryForMap("SELECT * FROM ord_salesbill WHERE salesbill_id = ?", id));
        doc.put("active", doc.path("active").asText()).put("joinField", "ord_salesbill");
        es.call("PUT", "/ord_sales_bill/_doc/" + id + "?refresh=true", doc.toString());
        for (Map<String, Object> item : jdbc.queryForList("SELECT * FROM ord_salesbill_item WHERE salesbill_id = ?", id)) {
            ObjectNode itemDoc = document(item);
            itemDoc.putObject("joinField").put("name", "ord_salesbill_item:salesbill_id").put("parent", String.valueOf(id));
            es.call("PUT", "/ord_sales_bill/_doc/" + item.get("salesbill_item_id") + "?routing=" + id + "&refresh=true", itemDoc.toString());
        }
    }

    /** A row's set fields under their camel-case names. */
    ObjectNode document(Map<String, Object> row) {
        ObjectNode doc = json.createObjectNode();
        for (Map.Entry<String, Object> column : row.entrySet()) {
            if (column.getValue() != null && !column.getKey().equals("id")) {
                String name = CAMEL.matcher(column.getKey()).replaceAll(m -> m.group(1).toUpperCase());
                doc.set(name, json.valueToTree(column.getValue() instanceof Date ? ((Date) column.getValue()).getTime() : column.getValue()));
            }
        }
        return doc;
    }

    /**
     * A route called as a page or another service calls it: JSON body, the user in the gateway's header and in a page's
     * access token (signed with {@link #SECRET}).
     */
    JsonNode post(String path, String body) throws Exception {
        return call(HttpMethod.POST, path, body);
    }

    JsonNode call(HttpMethod method, String path, String body) throws Exception {
        return call(method, path, body, USER);
    }

    JsonNode call(HttpMethod method, String path, String body, String user) throws Exception {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.add("x-phoenix-userinfo", Base64.getEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8)));
        headers.add("X-Access-Token", JWT.create().withClaim("userInfo", user).sign(Algorithm.HMAC256(SECRET)));
        ResponseEntity<String> reply = rest.exchange(path, method, new HttpEntity<>(body, headers), String.class);
        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        return reply.getBody() == null ? null : json.readTree(reply.getBody());
    }

    static <T> T await(Supplier<T> read) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            T value = read.get();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("nothing read back in 30 s");
    }
}
