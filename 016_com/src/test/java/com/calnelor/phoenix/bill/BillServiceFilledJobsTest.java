/*
 * Drives bill service jobs over HTTP for seller group 2601 and checks that request fields reach
 * the shared peer and that the peer's canned answers come back in the reply. Each test first
 * resets the peer and deletes its own rows, then optionally seeds rows through the bill and item
 * helpers, sends one call through send, and asserts on the reply, the database, or what peerBody
 * reports was sent. All tests share the peer and database with the other test classes, so the id
 * range 26000-26999 and the FJ- bill numbers keep this class's rows apart.
 */
package com.calnelor.phoenix.bill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;


import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * Bill service jobs whose models or members were left empty (hosts as in {@link BillServiceHosts}): what the page or
 * the service sends reaches the peer, and the peer's answer reaches the page. Bills of seller group 2601, ids 26000-26999.
 */
class BillServiceFilledJobsTest extends BillServiceHosts {

    /**
     * This hides the parent's GROUP of 1001, so the helpers and the deletes here use 2601 instead.
     */
    static final long GROUP = 2601L;
    /**
     * This hides the parent's USER. Only send passes it; the inherited post would still send the
     * parent's user of group 1001.
     */
    static final String USER = "{\"groupId\":" + GROUP + ",\"userId\":7,\"userName\":\"张三\",\"sysUserId\":7,"
            + "\"sysUserName\":\"张三\",\"tenantId\":" + GROUP + "}";

    @BeforeEach
    void clear() {
        // The peer is one static instance shared by every test class, so it is reset before this
        // test registers its own answers.
        peer.reset();
        // No tenant is on the new merge rule modes (seller config).
        peer.answer("/ms/api/v1/config/queryTenantsByNewMergeRuleMode", "{\"code\":1,\"result\":[]}");
        // Items go before their bills. Items that bill and item insert carry the number 'FJ',
        // which the LIKE 'FJ-%' filter below does not match, so this id range is what removes
        // them.
        jdbc.update("DELETE FROM ord_salesbill_item WHERE salesbill_id BETWEEN 26000 AND 26999");
        // This also removes the bill that handleBillInterfaceToBill makes, since it takes this
        // group from its interface row.
        jdbc.update("DELETE FROM ord_salesbill WHERE seller_group_id = ?", GROUP);
        jdbc.update("DELETE FROM ord_salesbill_item WHERE salesbill_no LIKE 'FJ-%'");
        // The subselect finds interface ids through the interface rows, so it must run before
        // those rows are deleted on the next statement.
        jdbc.update("DELETE FROM ord_salesbill_interface_item WHERE salesbill_inteface_id IN (SELECT salesbill_inteface_id"
                + " FROM ord_salesbill_interface WHERE salesbill_no LIKE 'FJ-%')");
        jdbc.update("DELETE FROM ord_salesbill_interface WHERE salesbill_no LIKE 'FJ-%'");
    }

    // ---- models that carry what they are given ----

    @Test
    void logisticsTrackAnswersTheTracesTheLogisticsServiceGives() throws Exception {
        // login.url and the logistics track URL both point at the peer, so both the login and the
        // trace list come from these answers.
        peer.answer("/api/client/login", "{\"code\":1,\"data\":\"token26\"}");
        peer.answer("/api/v1/logistics/track", "{\"code\":1,\"result\":[{\"expressNo\":\"SF26\",\"traceDetails\":[{\"desc\":\"已签收\"}]}]}");

        // Goes through MS, the service-to-service prefix, with the invoice's code, number and
        // type.
        JsonNode reply = send(MS + "/logistics/track", "{\"invoiceCode\":\"C26\",\"invoiceNo\":\"N26\",\"invoiceType\":\"s\"}");

        assertEquals("SF26", reply.get("result").get(0).get("expressNo").asText(), reply.toString());
        assertEquals("已签收", reply.get("result").get(0).get("traceDetails").get(0).get("desc").asText(), reply.toString());
    }

    @Test
    void reverseCheckAnswersTheInvoiceServicesReplies() throws Exception {
        // The bill is there only so that item 260011 has a parent row. The item carries batch
        // 26101, which the check should forward.
        bill(26001L, "FJ-1", 5);
        item(260011L, 26001L, 3, 26101L);
        peer.answer("/ms/api/v1/invoice/batchAbandonAndReverseCheck", "{\"code\":1,\"result\":[{\"batchNo\":26101,"
                + "\"checkResult\":false,\"reason\":\"已认证\"}]}");

        // A page route under /api/v1/bill, so the signed X-Access-Token built in call carries the
        // user.
        JsonNode reply = send("/api/v1/bill/bizOrder/reverse/check", "{\"salesbillItemIdList\":[260011]}");

        assertEquals("已认证", reply.get("result").get(0).get("reason").asText(), reply.toString());
        // This shows the item's batch number was looked up from the database and sent on, not just
        // echoed from the request.
        assertTrue(peerBody("/ms/api/v1/invoice/batchAbandonAndReverseCheck").contains("26101"));
    }

    @Test
    void invoicesOfItemsCarryTheirRows() throws Exception {
        bill(26002L, "FJ-2", 5);
        item(260021L, 26002L, 3, 26102L);
        // One invoice with one row. The row's name matches the name the item helper gives 260021
        // ("item" plus its id).
        peer.answer("/ms/api/v1/invoice/queryInvoicesBySaleItemIds", "{\"code\":1,\"result\":{\"invoices\":[{\"invoice\":"
                + "{\"id\":26201,\"invoiceNo\":\"N26\"},\"items\":[{\"rowNum\":1,\"itemName\":\"item260021\","
                + "\"amountWithTax\":\"113.00\",\"taxRate\":0.13}]}]}}");

        JsonNode reply = send(MS + "/billOperation/getInvoiceByBillItemIds", "{\"billItemIdList\":[260021]}");

        // The reply's first entry is the invoice; its items list holds the rows the peer gave.
        JsonNode row = reply.get("result").get(0).get("items").get(0);
        assertEquals("item260021", row.get("itemName").asText(), reply.toString());
        assertEquals("113.00", row.get("amountWithTax").asText(), reply.toString());
    }

    // ---- members that did nothing ----

    @Test
    void billInterfaceRowsAreMadeIntoTheBillAgain() throws Exception {
        // The interface rows an upload left of a bill that was not made.
        jdbc.update("INSERT INTO ord_salesbill_interface (salesbill_inteface_id, salesbill_id, salesbill_no, seller_group_id,"
                + " seller_tenant_id, business_bill_type, process_flag, status, sys_org_id, amount_with_tax, amount_without_tax,"
                + " tax_amount, seller_name, seller_tax_no, purchaser_name, purchaser_tax_no, invoice_type, price_method, create_user,"
                + " create_time) VALUES (26010, 26010, 'FJ-I1', ?, ?, 'AR', 'S', 1, 1, 113.00, 100.00, 13.00, '销方',"
                + " '91310000000000016X', '购方', '91310000000000017X', 'c', 0, 7, NOW())", GROUP, GROUP);
        // Child row of interface 26010. Quantity 1 at 100 gives 100.00 without tax, and 13% tax
        // gives 113.00, matching the header.
        jdbc.update("INSERT INTO ord_salesbill_interface_item (salesbill_inteface_id, salesbill_inteface_item_id, salesbill_id,"
                + " salesbill_item_id, salesbill_no, salesbill_item_no, seller_tenant_id, item_name, quantity, unit_price,"
                + " amount_with_tax, amount_without_tax, tax_amount, tax_rate, status, create_time) VALUES (26010, 260101, 26010,"
                + " 260101, 'FJ-I1', '1', ?, '货物', 1, 100, 113.00, 100.00, 13.00, 0.13, 1, NOW())", GROUP);

        // The request names bills by number, and FJ-I1 exists only in the interface tables.
        JsonNode reply = send(MS + "/handleBillInterfaceToBill", "{\"salesBillNoList\":[\"FJ-I1\"]}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // Passes only if an ord_salesbill row was created with the interface row's group.
        assertEquals(GROUP, (long) jdbc.queryForObject("SELECT seller_group_id FROM ord_salesbill WHERE salesbill_no = 'FJ-I1'",
                Long.class), reply.toString());
        // The one interface item becomes exactly one bill item.
        assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM ord_salesbill_item WHERE salesbill_id = 26010",
                Integer.class), reply.toString());
    }

    @Test
    void billInterfaceCompensationWithoutInterfaceRowsFails() throws Exception {
        // No interface row carries FJ-NONE, and the reply code 0 marks the failure.
        JsonNode reply = send(MS + "/handleBillInterfaceToBill", "{\"salesBillNoList\":[\"FJ-NONE\"]}");

        assertEquals(0, reply.get("code").asInt(), reply.toString());
    }

    @Test
    void preRefreshLooksUpTheCompaniesOfTheBills() throws Exception {
        // A tax number of this run only: the user center's answers are cached.
        String taxNo = "9131000000" + System.nanoTime() % 100000000L;

        // The tax number is "9131000000" plus nanoTime mod 10^8. For example, a nanoTime ending in
        // 123456789 gives "913100000023456789"; leading zeros of the remainder drop, so the length
        // can vary.
        JsonNode reply = send("/api/v1/bill/BillUpload/pre/refresh", "{\"message\":[{\"salesBillMain\":{\"salesbillNo\":\"FJ-P1\","
                + "\"sellerTaxNo\":\"" + taxNo + "\"},\"salesBillDetails\":[{\"salesbillItemNo\":\"1\"}]}]}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // await treats null as not yet and polls every 200 ms for up to 30 s, so the lambda maps
        // false to null. The company lookup may happen after the reply, and the number may be in
        // the path, query or body of any call.
        await(() -> peer.calls().stream().anyMatch(call -> (call.path + call.query + call.body).contains(taxNo)) ? true : null);
    }

    @Test
    void splitQuantityAndIssueRefusesItemsWithoutAQuantityToIssue() throws Exception {
        // No row is seeded for 260031, and the entry carries no issue quantity, so the route stops
        // at its input check.
        JsonNode reply = send(MS + "/item/split-quantity-and-issue", "{\"changeableItemList\":[{\"salesbillItemId\":260031}]}");

        assertEquals(0, reply.get("code").asInt(), reply.toString());
        assertEquals("至少修改一行本次开票数量", reply.get("message").asText(), reply.toString());
    }

    // ---- helpers ----

    /** A saved bill of {@link #GROUP} (seller side, normal, in use), in the database only. */
    void bill(long id, String number, int uploadConfirmFlag) {
        // Quantity and tax fields are fixed: 100.00 plus 13.00 tax makes 113.00. Unlike saveBill,
        // nothing goes to the index, so list routes that read the index do not see this bill.
        jdbc.update("INSERT INTO ord_salesbill (salesbill_id, salesbill_no, seller_group_id, business_bill_type, status, active,"
                + " amount_without_tax, tax_amount, amount_with_tax, seller_name, seller_tax_no, purchaser_name, invoice_type,"
                + " price_method, sys_org_id, audit_status, makeout_status, upload_confirm_flag, already_make_amount_with_tax,"
                + " already_make_amount_without_tax, using_status, create_time, update_time) VALUES (?, ?, ?, 'AR', 1, 1, 100.00,"
                + " 13.00, 113.00, '卖方公司', '91310000000000001X', '买方公司', 's', 0, 1, 0, 0, ?, 0, 0, 1, NOW(), NOW())",
                id, number, GROUP, uploadConfirmFlag);
    }

    /**
     * Every item has quantity 2 at 50, giving 100.00 without tax; 13% tax gives 13.00 and 113.00
     * with tax. The status and batch come from the caller.
     */
    void item(long id, long billId, int status, long batchNo) {
        jdbc.update("INSERT INTO ord_salesbill_item (salesbill_item_id, salesbill_id, salesbill_no, item_name, quantity,"
                + " unit_price, amount_without_tax, tax_rate, tax_amount, amount_with_tax, status, batch_no, seller_tenant_id,"
                + " create_time, update_time) VALUES (?, ?, 'FJ', ?, 2, 50, 100.00, 0.13, 13.00, 113.00, ?, ?, ?, NOW(), NOW())",
                id, billId, "item" + id, status, batchNo, GROUP);
    }

    /** A route called as the services or the pages of group 2601 call it. */
    JsonNode send(String path, String body) throws Exception {
        // Gives every request here a group-2601 user, both in the x-phoenix-userinfo header and in
        // the token.
        return call(HttpMethod.POST, path, body, USER);
    }

    /**
     * Returns the body of the first recorded call to exactly this path, or fails the test when the
     * service never called it.
     */
    String peerBody(String path) {
        return peer.calls().stream().filter(call -> call.path.equals(path)).map(call -> call.body).findFirst()
                .orElseThrow(() -> new AssertionError("nothing sent to " + path));
    }
}
