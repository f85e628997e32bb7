/*
 * Runs the inventory app on a random port and drives its endpoints under API with
 * TestRestTemplate, checking the JSON replies against rows put straight into inv_invoice_inventory
 * with JdbcTemplate. Before each test the table is emptied and four rows are inserted: three for
 * group 1001 and one for group 2002. The ids of the first three are kept in d1 to d3, where tests
 * refer to them. Most tests post through post(), which requires HTTP 200, and then read code,
 * message and result from the reply tree, where code 1 marks success and 0 a refused request.
 */
package com.calnelor.phoenix.invoice.inventory.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Timestamp;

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

/**
 * The inventory service as InvoiceInventoryApp starts it, on the MariaDB database phoenix_inventory (user
 * inventory/inventory) of this machine: each endpoint is called over HTTP on rows put in the table.
 */
@SpringBootTest(classes = InvoiceInventoryApp.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class InvoiceInventoryServiceTest {

    /**
     * Each endpoint path is appended to this prefix, so the trailing slash is needed.
     */
    static final String API = "/ms/api/v1/invoiceInventory/invoiceInventory/";

    @Autowired
    TestRestTemplate rest;
    @Autowired
    JdbcTemplate jdbc;

    final ObjectMapper json = new ObjectMapper();

    /**
     * Ids are read back after each insert rather than fixed, because the database assigns them.
     */
    long d1;
    long d2;
    long d3;
    /**
     * Tests that check applyDate read it back as epoch milliseconds from this value.
     */
    final Timestamp applied = Timestamp.valueOf("2024-03-05 10:20:30");

    @BeforeEach
    void rows() {
        // Emptying the table first makes every count depend only on the rows below.
        jdbc.update("delete from inv_invoice_inventory");
        // d1 is the only row on device 661000000001: type c, 50 invoices, status 1.
        d1 = insert(1001, "91310000TEST00001X", "661000000001", "c", 50, 1);
        d2 = insert(1001, "91310000TEST00001X", "661000000002", "c", 20, 0);
        // Only d2 gets the remaining columns, so the page and export tests can check each copied
        // field on one row.
        jdbc.update("update inv_invoice_inventory set company_name = ?, device_no = ?, start_no = ?, end_no = ?, next_invoice_code = ?,"
                + " next_invoice_no = ?, inventory_origin = ?, apply_user_name = ?, apply_date = ? where id = ?",
                "测试公司", "499000000002", "00000101", "00000200", "031001900111", "00000181", "税控盘", "张三", applied, d2);
        // d3 shares d2's device but has type s and status 2, so type filters and excluded ids can
        // tell the two apart.
        d3 = insert(1001, "91310000TEST00001X", "661000000002", "s", 5, 2);
        // This row has another tax number and group, so those filters must leave it out.
        insert(2002, "91440000TEST00002Y", "661000000009", "c", 80, 1);
    }

    @Test
    void pageQueryGivesThePageOfTheConditionsAndTheirCount() throws Exception {
        // The tax number and type c match d1 and d2. With pageSize 1, page 2 starts at offset 1,
        // so only d2 comes back while the count stays 2.
        JsonNode reply = post("queryInvoiceInventoryByPage",
                "{\"conditions\":{\"companyTaxNo\":\"91310000TEST00001X\",\"invoiceType\":\"c\"},\"pageNo\":2,\"pageSize\":1}");

        assertEquals(1, reply.get("code").asInt());
        assertEquals(2, reply.get("result").get("inventoryTotalCount").asInt());
        JsonNode rows = reply.get("result").get("invoiceInventoryModelList");
        assertEquals(1, rows.size());
        assertEquals("661000000002", rows.get(0).get("deviceUn").asText());
        assertEquals(20, rows.get(0).get("invoiceNum").asInt());
        assertEquals("测试公司", rows.get(0).get("companyName").asText());
        assertEquals("499000000002", rows.get(0).get("deviceNo").asText());
        assertEquals("00000101", rows.get(0).get("startNo").asText());
        assertEquals("00000200", rows.get(0).get("endNo").asText());
        assertEquals("031001900111", rows.get(0).get("nextInvoiceCode").asText());
        assertEquals("00000181", rows.get(0).get("nextInvoiceNo").asText());
        assertEquals("税控盘", rows.get(0).get("inventoryOrigin").asText());
        assertEquals("张三", rows.get(0).get("applyUserName").asText());
        // applyDate arrives as epoch milliseconds, so it is compared with getTime().
        assertEquals(applied.getTime(), rows.get(0).get("applyDate").asLong());
    }

    @Test
    void summaryCountsTheRowsOfEachStatusUnderItsName() throws Exception {
        // The rows of the first tax number have one row each of status 0 (d2), 1 (d1) and 2 (d3).
        JsonNode reply = post("queryInvoiceInventorySummary", "{\"companyTaxNo\":\"91310000TEST00001X\"}");

        assertEquals(1, reply.get("code").asInt());
        JsonNode result = reply.get("result");
        // There are three entries for the three statuses present, ordered so that status 0 comes
        // first.
        assertEquals(3, result.size());
        assertEquals(0, result.get(0).get("status").asInt());
        assertEquals("待领购", result.get(0).get("name").asText());
        assertEquals(1, result.get(0).get("totalCount").asInt());
        assertEquals("已生成预制发票", result.get(2).get("name").asText());
    }

    @Test
    void exportOfAllSelectedLeavesOutTheExcludedRows() throws Exception {
        // The rows of device 661000000002 are d2 and d3; excluding d3 by id leaves d2. The ids are
        // sent as JSON strings.
        JsonNode reply = post("exportInvoiceInventoryByCondition", "{\"isAllSelected\":true,\"groupId\":1001,"
                + "\"conditions\":{\"deviceUn\":\"661000000002\"},\"excludeIdList\":[\"" + d3 + "\"]}");

        assertEquals(1, reply.get("code").asInt());
        JsonNode rows = reply.get("result").get("inventoryExportDataList");
        assertEquals(1, rows.size());
        assertEquals("661000000002", rows.get(0).get("deviceUn").asText());
        assertEquals(20, rows.get(0).get("invoiceNum").asInt());
        assertEquals("91310000TEST00001X", rows.get(0).get("companyTaxNo").asText());
        assertEquals("c", rows.get(0).get("invoiceType").asText());
        assertEquals("1001", rows.get(0).get("groupId").asText());
        assertEquals(String.valueOf(d2), rows.get(0).get("invoiceInventoryId").asText());
        assertEquals("测试公司", rows.get(0).get("companyName").asText());
        assertEquals(applied.getTime(), rows.get(0).get("applyDate").asLong());
    }

    @Test
    void exportCountCountsTheIncludedRows() throws Exception {
        // Without all-selected, only the two listed ids are counted, which gives 2.
        JsonNode reply = post("exportInvoiceInventoryCountByCondition",
                "{\"isAllSelected\":false,\"includeIdList\":[\"" + d1 + "\",\"" + d3 + "\"]}");

        assertEquals(1, reply.get("code").asInt());
        assertEquals(2, reply.get("result").asLong());
    }

    @Test
    void schedulerQueryGetsEveryRowOfTheDevice() throws Exception {
        // The tax number and device match d2 and d3; no paging fields are sent, and both rows come
        // back.
        JsonNode reply = post("queryInvoiceInventoryForScheduler", "{\"userRole\":1,\"groupId\":1001,"
                + "\"conditions\":{\"companyTaxNo\":\"91310000TEST00001X\",\"deviceUn\":\"661000000002\"}}");

        assertEquals(2, reply.get("result").get("inventoryTotalCount").asInt());
        assertEquals(2, reply.get("result").get("invoiceInventoryModelList").size());
    }

    @Test
    void aPageBeyondTheRowsIsEmptyButKeepsTheCount() throws Exception {
        // Device 661000000001 matches only d1. Page 3 of size 10 starts at offset 20, so the list
        // is empty while the count stays 1.
        JsonNode reply = post("queryInvoiceInventoryByPage", "{\"conditions\":{\"deviceUn\":\"661000000001\"},\"pageNo\":3,\"pageSize\":10}");

        assertEquals(1, reply.get("code").asInt());
        assertEquals(1, reply.get("result").get("inventoryTotalCount").asInt());
        assertEquals(0, reply.get("result").get("invoiceInventoryModelList").size());
    }

    @Test
    void exportWithoutAllSelectedNeedsIncludedIds() throws Exception {
        // An empty include list without all-selected is refused, and so is a count request that
        // has neither isAllSelected nor ids; both carry the same message.
        JsonNode export = post("exportInvoiceInventoryByCondition", "{\"isAllSelected\":false,\"includeIdList\":[]}");
        JsonNode count = post("exportInvoiceInventoryCountByCondition", "{\"conditions\":{\"deviceUn\":\"661000000001\"}}");

        assertEquals(0, export.get("code").asInt());
        assertEquals("请正确勾选要导出的发票库存.", export.get("message").asText());
        assertTrue(export.get("result").isNull());
        assertEquals(0, count.get("code").asInt());
        assertEquals("请正确勾选要导出的发票库存.", count.get("message").asText());
    }

    @Test
    void anExportThatFindsNoRowsFails() throws Exception {
        // Everything is selected, but no row has this device, so the export gives code 0 and no
        // result.
        JsonNode reply = post("exportInvoiceInventoryByCondition", "{\"isAllSelected\":true,\"conditions\":{\"deviceUn\":\"none\"}}");

        assertEquals(0, reply.get("code").asInt());
        assertTrue(reply.get("result").isNull());
    }

    @Test
    void aRowOfUnknownStatusFailsTheSummary() {
        // With a status-9 row added, the summary answers HTTP 500, so the test calls rest directly
        // instead of post(), whose 200 check would fail.
        insert(1001, "91310000TEST00001X", "661000000003", "c", 1, 9);

        ResponseEntity<String> reply = rest.postForEntity(API + "queryInvoiceInventorySummary", body("{}"), String.class);

        assertEquals(500, reply.getStatusCodeValue());
    }

    @Test
    void resettingInventoryIsRefused() throws Exception {
        // The reset is answered with code 0, and a read straight from the table shows d1 still
        // holds 50 invoices.
        JsonNode reply = post("resetInventory", "{\"taxNo\":\"91310000TEST00001X\",\"deviceUn\":\"661000000001\"}");

        assertEquals(0, reply.get("code").asInt());
        assertEquals(50, jdbc.queryForObject("select invoice_num from inv_invoice_inventory where id = ?", Integer.class, d1));
    }

    /**
     * Fills only the key columns, then takes max(id) as the new row's id, which relies on that row
     * having the highest id.
     */
    private long insert(long groupId, String taxNo, String deviceUn, String invoiceType, int invoiceNum, int status) {
        jdbc.update("insert into inv_invoice_inventory (group_id, company_tax_no, device_un, invoice_type, invoice_num, status)"
                + " values (?, ?, ?, ?, ?, ?)", groupId, taxNo, deviceUn, invoiceType, invoiceNum, status);
        return jdbc.queryForObject("select max(id) from inv_invoice_inventory", Long.class);
    }

    /**
     * Fails with the reply body as the message when the status is not 200; otherwise it parses the
     * body into a tree.
     */
    private JsonNode post(String path, String body) throws Exception {
        ResponseEntity<String> reply = rest.postForEntity(API + path, body(body), String.class);
        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        return json.readTree(reply.getBody());
    }

    /**
     * The JSON content type lets the endpoints read the string body as a request object.
     */
    private static HttpEntity<String> body(String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return new HttpEntity<>(body, headers);
    }
}
