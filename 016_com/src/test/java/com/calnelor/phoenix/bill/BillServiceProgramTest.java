package com.calnelor.phoenix.bill;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnelor.phoenix.bill.core.enums.ItemTypeCode;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import org.elasticmq.rest.sqs.SQSRestServer;
import org.elasticmq.rest.sqs.SQSRestServerBuilder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The bill service as BillServiceApplication starts it with its own settings, against MariaDB (phoenix_bill, user
 * phoenix), RabbitMQ and Redis on this machine, with an Elasticsearch 7 node, an SQS server (ElasticMQ) and the
 * services it calls (one {@link Peer}) in this JVM. The bills the lists read are indexed as the ES sync program
 * indexes them: index ord_sales_bill, items as children of their bill.
 */
@SpringBootTest(classes = BillServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class BillServiceProgramTest {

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
    static final int ES_HTTP = freePort();
    static final int ES_TRANSPORT = freePort();
    static final int SQS_PORT = freePort();
    static final SearchNode es = startSearch();
    static final SQSRestServer sqs = SQSRestServerBuilder.withInterface("127.0.0.1").withPort(SQS_PORT).start();
    static final Peer peer = Peer.start();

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
            Path home = Files.createTempDirectory("bill-es");
            SearchNode node = SearchNode.startIn(home, ES_HTTP, ES_TRANSPORT);
            node.call("PUT", "/ord_sales_bill", INDEX);
            return node;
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
        for (String service : new String[]{"phoenix-seller-config", "PHOENIX-SELLER-CONFIG", "phoenix-seller-invoice-service",
                "phoenix-bssexternal-service", "phoenix-ucenterexternal-service", "phoenix-notice-service", "ant-coop-service",
                "coop-center", "phoenix-data-distribute", "phoenix-casm-service", "phoenix-invoice-inventory",
                "phoenix-contract-service", "phoenix-taxcode-service", "phoenix-approval-service", "phoenix-invoice-service",
                "phoenix-smart-match-service"}) {
            registry.add(service + ".ribbon.listOfServers", () -> "127.0.0.1:" + peer.port());
        }
    }

    @AfterAll
    static void stop() throws Exception {
        peer.close();
        sqs.stopAndWait();
        es.close();
    }

    @BeforeEach
    void clear() throws Exception {
        peer.reset();
        jdbc.update("DELETE FROM ord_salesbill_item WHERE salesbill_id IN (SELECT salesbill_id FROM ord_salesbill"
                + " WHERE seller_group_id = ?)", GROUP);
        jdbc.update("DELETE FROM ord_salesbill WHERE seller_group_id = ?", GROUP);
        es.call("DELETE", "/ord_sales_bill", null);
        es.call("PUT", "/ord_sales_bill", INDEX);
        jdbc.update("DELETE FROM telastic_config");
        jdbc.update("INSERT INTO telastic_config (table_name, index_name) VALUES ('ord_salesbill', 'ord_sales_bill')");
    }

    @Test
    void anUploadedBillIsSavedWithItsTwoItems() throws Exception {
        peer.answer("/ms/api/v1/config/getOptimalMatchConfig", "{\"code\":1}");
        String item = "{\"salesbillItemNo\":\"%s\",\"itemName\":\"%s\",\"quantity\":\"2\",\"unitPrice\":\"50\","
                + "\"amountWithoutTax\":\"100.00\",\"taxRate\":\"0.13\",\"taxAmount\":\"13.00\",\"amountWithTax\":\"113.00\","
                + "\"goodsTaxNo\":\"1090511030000000000\",\"quantityUnit\":\"个\"}";
        String bill = "{\"salesBillMain\":{\"salesbillNo\":\"UP-1\",\"businessBillType\":\"AR\",\"invoiceType\":\"s\","
                + "\"sellerName\":\"卖方公司\",\"sellerTaxNo\":\"91310000000000001X\",\"purchaserName\":\"买方公司\","
                + "\"purchaserTaxNo\":\"91310000000000002X\",\"amountWithoutTax\":\"200.00\",\"taxAmount\":\"26.00\","
                + "\"amountWithTax\":\"226.00\",\"priceMethod\":\"0\"},\"salesBillDetails\":["
                + String.format(item, "UP-1-1", "螺丝") + "," + String.format(item, "UP-1-2", "螺母") + "]}";

        JsonNode reply = post(MS + "/BillUpload/uploadBill", "{\"systemOrig\":\"test\",\"businessBillType\":\"AR\",\"status\":\"1\","
                + "\"message\":[" + bill + "]}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        for (int i = 0; i < 60 && jdbc.queryForObject("SELECT COUNT(*) FROM ord_salesbill WHERE salesbill_no = 'UP-1'",
                Integer.class) == 0; i++) {
            Thread.sleep(500);
        }
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM ord_salesbill_item i JOIN ord_salesbill b"
                + " ON b.salesbill_id = i.salesbill_id WHERE b.salesbill_no = 'UP-1'", Integer.class));
    }

    @Test
    void headModeListReadsTheBillsOfTheIndex() throws Exception {
        saveBill(501L, "ES-1");

        JsonNode reply = post(MS + "/head-mode/list", SEARCH);

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals("ES-1", reply.get("result").get("list").get(0).get("salesbillNo").asText(), reply.toString());
    }

    @Test
    void detailModeListReadsTheItemsOfTheIndexedBills() throws Exception {
        saveBill(502L, "ES-2");

        JsonNode reply = post(MS + "/detail-mode/list", SEARCH);

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals(2, reply.get("result").get("list").size(), reply.toString());
    }

    static final String SEARCH = "{\"userRole\":1,\"groups\":[],\"childGroups\":[],\"pageNo\":1,\"pageSize\":10,"
            + "\"userInfo\":" + USER + "}";

    /**
     * A saved bill with two items (amounts 113.00 each), in the database and in the index as the ES sync program
     * writes them there: items are children routed to their bill.
     */
    void saveBill(long id, String number) throws Exception {
        jdbc.update("INSERT INTO ord_salesbill (salesbill_id, salesbill_no, seller_group_id, business_bill_type, status, active,"
                + " amount_without_tax, tax_amount, amount_with_tax, seller_name, seller_tax_no, purchaser_name, invoice_type,"
                + " price_method, create_time, update_time) VALUES (?, ?, ?, 'AR', 1, 1, 200.00, 26.00, 226.00, '卖方公司',"
                + " '91310000000000001X', '买方公司', 's', 0, NOW(), NOW())", id, number, GROUP);
        es.call("PUT", "/ord_sales_bill/_doc/" + id + "?refresh=true", "{\"salesbillId\":" + id + ",\"salesbillNo\":\""
                + number + "\",\"active\":\"1\",\"status\":1,\"businessBillType\":\"AR\",\"sellerGroupId\":" + GROUP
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

    JsonNode post(String path, String body) throws Exception {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.add("x-phoenix-userinfo", Base64.getEncoder().encodeToString(USER.getBytes(StandardCharsets.UTF_8)));
        ResponseEntity<String> reply = rest.postForEntity(path, new HttpEntity<>(body, headers), String.class);
        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        return json.readTree(reply.getBody());
    }
}
