/*
 * Integration tests for the bill service's inter-service and open API routes, run against the
 * started program. clear() runs before each test: it resets the peer, gives it default answers for
 * the user-center, config and customer-master paths, and deletes the rows earlier runs left
 * behind. Each test then seeds heads and items with bill(), search documents with index(), or peer
 * answers of its own. It calls a route through send() and checks the JSON reply, the tables
 * through jdbc, and what the service sent out through sent() or peer.calls(). The database, index
 * and peer are shared, so each test uses its own bill ids and OPEN- numbers.
 */
package com.calnelor.phoenix.bill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.phoenix.bill.core.helper.BizOrderCheckHelper;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.xplatframework.model.Response;
import com.fasterxml.jackson.databind.JsonNode;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * The bill service's routes for other services and the open API (approval, automation, customer info, config,
 * cooperation, distribution, revert, operation, open v2 query/update/split/upload/issue, completion, title), called
 * through the started program (hosts as in {@link BillServiceHosts}); the user is of seller group {@link #GROUP}.
 */
class BillOpenRoutesTest extends BillServiceHosts {

    /**
     * The caller's group, which is also its tenant. USER carries it as groupId and tenantId,
     * bill() and index() write it as seller_group_id, and clear() deletes that group's rows.
     */
    static final long GROUP = 2501L;
    /**
     * The user JSON that send() hands to call() for the gateway header. userId 7 matches the
     * user-center path answered in clear(). The Chinese names are why the revert-type test encodes
     * it as UTF-8 before Base64.
     */
    static final String USER = "{\"groupId\":" + GROUP + ",\"userId\":7,\"userName\":\"张三\",\"sysUserId\":7,"
            + "\"sysUserName\":\"张三\",\"tenantId\":" + GROUP + "}";
    /**
     * The seller tax number shared by the store, company and org answers and by every bill() row.
     * The abandon and issue requests must name it, and one test changes a row to another number to
     * show that only matching bills are voided.
     */
    static final String SELLER_TAX_NO = "91310000000025010X";

    /**
     * The helper bean from the started program's context, called directly by the metadata test,
     * which needs no HTTP route.
     */
    @Autowired
    BizOrderCheckHelper checkHelper;

    /** The platform gateway (login and national tax codes) the order upload asks: the peer too. */
    @BeforeEach
    void clear() {
        // The reset comes first so the answers below are the defaults. A test that needs another
        // answer calls peer.answer again for the same path after clear(), as the split, issue and
        // rules tests do.
        peer.reset();
        // The path ends in user 7 of GROUP, matching the userId in USER.
        peer.answer("/ms/api/v1/infrastructure/user-center/" + GROUP + "/user/7", "{\"code\":\"1\",\"result\":"
                + "{\"currentOrgs\":[{\"orgId\":1,\"companyId\":11}]}}");
        // Seller config: the group's rules (system and split) are defaults, its split rule has no remark fields; its
        // bill type T1; the store S2501 is org 25011 of the seller company 11.
        peer.answer("/ms/api/v1/config/getOptimalMatchConfig", "{\"code\":1,\"result\":\"[{\\\"configId\\\":25001,"
                + "\\\"configItemName\\\":\\\"invoiceRemarkFiledList\\\",\\\"configItemValue\\\":[]},{\\\"configId\\\":25001,"
                + "\\\"configItemName\\\":\\\"invoiceItemRemarkFiledList\\\",\\\"configItemValue\\\":[]}]\"}");
        // Object id 25001 matches the configId of the rule entries above, tying bill type T1 to
        // those rules.
        peer.answer("/ms/api/v1/config/queryGroupObjType", "{\"code\":1,\"result\":[{\"objType\":\"T1\",\"objId\":\"25001\"}]}");
        // The only metadata field is an optional head remark. The metadata test replaces this with
        // a required item field.
        peer.answer("/ms/api/v1/config/queryEffctiveMetaData", "{\"code\":1,\"result\":[{\"fieldName\":\"remark\","
                + "\"fieldGroupIndex\":0,\"fieldQueryType\":\"eq\",\"fieldType\":\"string\"}]}");
        peer.answer("/ms/api/v1/config/getOrderOptimalMatchConfig", "{\"code\":1,\"salesbillType\":\"T1\",\"result\":{}}");
        // Store S2501 maps to org 25011. The order upload expects that org as sys_org_id, and the
        // title tests look rows up by org_id 25011.
        peer.answer("/ms/api/v1/infrastructure/user-center/" + GROUP + "/store/S2501", "{\"code\":\"1\",\"result\":"
                + "{\"orgId\":25011,\"companyId\":11,\"companyName\":\"卖方公司\",\"taxNum\":\"" + SELLER_TAX_NO + "\"}}");
        // The company found by SELLER_TAX_NO. The upload test that swaps the sellerName in the
        // body expects a refusal, which shows the body's name is checked against this answer's
        // companyName.
        peer.answer("/ms/api/v1/infrastructure/user-center/" + GROUP + "/company/taxNo/" + SELLER_TAX_NO, "{\"code\":\"1\","
                + "\"result\":{\"companyId\":11,\"companyName\":\"卖方公司\",\"taxNum\":\"" + SELLER_TAX_NO + "\"}}");
        // The same org, this time as an entry of the org list with code S2501.
        peer.answer("/ms/api/v1/infrastructure/user-center/" + GROUP + "/org", "{\"code\":\"1\",\"result\":{\"content\":"
                + "[{\"orgId\":25011,\"orgCode\":\"S2501\",\"companyId\":11,\"taxNum\":\"" + SELLER_TAX_NO + "\"}]}}");
        // The customer master has no entry for the buyers.
        peer.answer("/ms/api/v1/casm/casmIndex/listCasDetails", "{\"code\":1,\"result\":[]}");
        // No tenant is on the new merge rule modes (seller config).
        peer.answer("/ms/api/v1/config/queryTenantsByNewMergeRuleMode", "{\"code\":1,\"result\":[]}");
        // Uploaded bills get ids the service assigns, so their items are found by the OPEN- number
        // rather than by id.
        jdbc.update("DELETE FROM ord_salesbill_item WHERE salesbill_no LIKE 'OPEN-%'");
        // Items go before heads because the subquery finds the group's items through their heads.
        // Deleting the heads first would leave those items unmatched. The 25000 to 25999 range
        // covers every id that bill() inserts.
        jdbc.update("DELETE FROM ord_salesbill_item WHERE salesbill_id BETWEEN 25000 AND 25999 OR salesbill_id IN"
                + " (SELECT salesbill_id FROM ord_salesbill WHERE seller_group_id = ?)", GROUP);
        jdbc.update("DELETE FROM ord_salesbill WHERE seller_group_id = ? OR salesbill_id BETWEEN 25000 AND 25999", GROUP);
        // Interface rows carry only the number, so they are matched by the OPEN- prefix.
        jdbc.update("DELETE FROM ord_salesbill_interface WHERE salesbill_no LIKE 'OPEN-%'");
        // Title applications are keyed by the store's org, so the title tests start with none and
        // the repeat check sees only their own submission.
        jdbc.update("DELETE FROM ord_invoice_title_apply WHERE org_id = 25011");
    }

    // ---- approval, automation, config ----

    @Test
    void approvalResultIsAcknowledged() throws Exception {
        // clear() has deleted every bill id from 25000 to 25999, so no bill 25001 exists here.
        // Only the acknowledgement text is checked.
        JsonNode reply = send(MS + "/bill/approvedInfoSync", "{\"billIds\":[25001]}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertTrue(reply.toString().contains("sync info ok"), reply.toString());
    }

    @Test
    void splitResultIsAskedOfTheInvoiceServiceForTheBillsOfTheNumbers() throws Exception {
        bill(25011L, "OPEN-11");
        bill(25012L, "OPEN-12");
        peer.answer("/ms/api/v1/invoice/queryPreInvoice", "{\"code\":1,\"message\":\"ok\",\"result\":[\"P1\"]}");

        // The request names bills by number, but the assertion below looks for the ids 25011 and
        // 25012 in what went to the invoice service. The route must therefore look the bills up
        // and send their ids.
        JsonNode reply = send(MS + "/querySplitResult", "[\"OPEN-11\",\"OPEN-12\"]");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        Peer.Call call = sent("/ms/api/v1/invoice/queryPreInvoice");
        assertTrue(call.body.contains("25011") && call.body.contains("25012"), call.body);
    }

    @Test
    void customerInfoIsWrittenOnTheBillsOfTheBuyerNumber() throws Exception {
        clearBills(GROUP);
        bill(25091L, "OPEN-91");
        bill(25092L, "OPEN-92");
        // The index documents carry purchaserNo C2501, the identifier_no of the request below. The
        // database rows from bill() have no purchaser number column set, so the bills can only be
        // matched through the index.
        index(25091L, "OPEN-91");
        index(25092L, "OPEN-92");

        JsonNode reply = send(MS + "/updatebatch/casm", "{\"groupId\":" + GROUP + ",\"cas_type\":1,\"identifier_no\":\"C2501\","
                + "\"enterpriseName\":\"新购方\",\"tel\":\"021-25010000\"}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // Both heads take the enterpriseName, and the tel lands in purchaser_tel of each. 25092 is
        // checked as one sample.
        assertEquals(List.of("新购方", "新购方"), jdbc.queryForList("SELECT purchaser_name FROM ord_salesbill WHERE salesbill_id IN"
                + " (25091, 25092)", String.class));
        assertEquals("021-25010000", jdbc.queryForObject("SELECT purchaser_tel FROM ord_salesbill WHERE salesbill_id = 25092",
                String.class));
    }

    @Test
    void billCountByTypeTellsWhetherTheGroupHasBillsOfTheType() throws Exception {
        clearBills(GROUP);
        // A single T1 document of the group is indexed. The count comes back as the text "1",
        // while the same index with type T2 gives "0" in the test below.
        index(25101L, "OPEN-101");

        JsonNode reply = send(MS + "/config/getBillCountByBillType", "{\"groupId\":" + GROUP + ",\"salesBillType\":\"T1\"}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals("1", reply.get("result").asText(), reply.toString());
    }

    @Test
    void customerInfoUpdateRefusesRequestsWithoutTenantTypeOrCustomer() throws Exception {
        // Three refusals. The first request has no groupId. The second has cas_type 2, while the
        // message lists only types 1 and 3. The third has a tax_no but neither an identifier_no
        // nor an enterprise name.
        JsonNode noTenant = send(MS + "/updatebatch/casm", "{\"cas_type\":1,\"identifier_no\":\"C2501\"}");
        JsonNode badType = send(MS + "/updatebatch/casm", "{\"groupId\":" + GROUP + ",\"cas_type\":2,\"identifier_no\":\"C2501\"}");
        JsonNode noCustomer = send(MS + "/updatebatch/casm", "{\"groupId\":" + GROUP + ",\"cas_type\":1,\"tax_no\":\"T1\"}");

        assertEquals("需要传入租户信息", noTenant.get("message").asText(), noTenant.toString());
        assertEquals("客商类型需在如下值:1-客户 3.客户供应商", badType.get("message").asText(), badType.toString());
        assertEquals("需要传入客商编号或企业税号名称需要传入", noCustomer.get("message").asText(), noCustomer.toString());
    }

    @Test
    void abandonAndRedCountsAskTheInvoiceServiceWithTheirOwnFlag() throws Exception {
        bill(25141L, "OPEN-141");
        bill(25142L, "OPEN-142");
        peer.answer("/ms/api/v1/invoice/abandonOrHCCount", "{\"code\":1}");

        // Both bills exist, so each route calls the invoice count path. Only the hcOrAbandon query
        // flag tells the two routes apart.
        JsonNode abandon = send(MS + "/abandonCount", "[\"OPEN-141\",\"OPEN-142\"]");
        JsonNode red = send(MS + "/HCCount", "[\"OPEN-141\",\"OPEN-142\"]");
        // The number has no bill, so the reply is the no-data message and the invoice service is
        // not asked. The expected flag list therefore has no entry for this call.
        JsonNode none = send(MS + "/HCCount", "[\"OPEN-NONE\"]");

        assertEquals(1, abandon.get("code").asInt(), abandon.toString());
        assertEquals(1, red.get("code").asInt(), red.toString());
        assertEquals("无数据", none.get("message").asText(), none.toString());
        // The regex keeps only the digit after hcOrAbandon=. For example, "a=1&hcOrAbandon=2&b=3"
        // becomes "2". A query without that parameter would pass through whole and fail the
        // comparison. The expected list is two abandon calls (flag 2) followed by two red calls
        // (flag 1).
        List<String> flags = peer.calls().stream().filter(call -> call.path.endsWith("/abandonOrHCCount"))
                .map(call -> call.query.replaceAll(".*hcOrAbandon=(\\d).*", "$1")).collect(Collectors.toList());
        assertEquals(List.of("2", "2", "1", "1"), flags);
    }

    @Test
    void billCountByTypeIsZeroForAnotherType() throws Exception {
        clearBills(GROUP);
        index(25151L, "OPEN-151");

        JsonNode reply = send(MS + "/config/getBillCountByBillType", "{\"groupId\":" + GROUP + ",\"salesBillType\":\"T2\"}");

        assertEquals("0", reply.get("result").asText(), reply.toString());
    }

    // ---- cooperation ----

    @Test
    void cooperationAbandonVoidsTheSellersBillsOfTheNumbers() throws Exception {
        bill(25021L, "OPEN-21");
        bill(25022L, "OPEN-22");

        send(MS + "/bill/abandon", "{\"salesBillNos\":[\"OPEN-21\",\"OPEN-22\"],\"sellerTaxNo\":\"" + SELLER_TAX_NO + "\"}");

        // Both rows were inserted with status 1, and abandoning sets them to 0. No ORDER BY is
        // needed since both values are equal.
        assertEquals(List.of(0, 0), jdbc.queryForList("SELECT status FROM ord_salesbill WHERE salesbill_id IN (25021, 25022)",
                Integer.class));
    }

    @Test
    void cooperationAbandonNeedsTheSellerTaxNumberAndKeepsOtherSellersBills() throws Exception {
        bill(25161L, "OPEN-161");
        bill(25162L, "OPEN-162");
        // Moving 25162 to another seller makes the second abandon void only 25161. The ORDER BY
        // below is needed because the expected list is ordered (25161 then 25162).
        jdbc.update("UPDATE ord_salesbill SET seller_tax_no = '91310000000025099X' WHERE salesbill_id = 25162");

        // Without sellerTaxNo the route refuses with its message, and this request changes
        // nothing.
        JsonNode noTaxNo = send(MS + "/bill/abandon", "{\"salesBillNos\":[\"OPEN-161\"]}");
        send(MS + "/bill/abandon", "{\"salesBillNos\":[\"OPEN-161\",\"OPEN-162\"],\"sellerTaxNo\":\"" + SELLER_TAX_NO + "\"}");

        assertEquals("销方税号为空,无法作废", noTaxNo.get("message").asText(), noTaxNo.toString());
        assertEquals(List.of(0, 1), jdbc.queryForList("SELECT status FROM ord_salesbill WHERE salesbill_id IN (25161, 25162)"
                + " ORDER BY salesbill_id", Integer.class));
    }

    @Test
    void cooperationReadsTheBillsMainAmounts() throws Exception {
        bill(25031L, "OPEN-31");
        bill(25032L, "OPEN-32");

        JsonNode reply = send(MS + "/cooperation/query-main-by-id", "[25031,25032]");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertTrue(reply.toString().contains("OPEN-31") && reply.toString().contains("OPEN-32"), reply.toString());
        // 226 is the head amount_with_tax that bill() writes: 200.00 without tax plus 26.00 tax.
        assertTrue(reply.toString().contains("226"), reply.toString());
    }

    // ---- distribution, revert, operation ----

    @Test
    void fixAllMakeBillMarksTheItemsMadeOut() throws Exception {
        bill(25041L, "OPEN-41");
        bill(25042L, "OPEN-42");

        // The ids are passed as one comma-separated string, not a JSON array.
        JsonNode reply = send(MS + "/fixAllMakeBill", "{\"salesBillIds\":\"25041,25042\"}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // Two bills with two items each give four item rows. Each goes from the status 1 that
        // bill() writes to 3.
        assertEquals(List.of(3, 3, 3, 3), jdbc.queryForList("SELECT status FROM ord_salesbill_item WHERE salesbill_id IN"
                + " (25041, 25042)", Integer.class));
    }

    @Test
    void revertCoordinationAnswersEachBillOfTheIds() throws Exception {
        bill(25051L, "OPEN-51");
        bill(25052L, "OPEN-52");

        JsonNode reply = send(MS + "/bill-revert-coordination", "{\"billIds\":[25051,25052]}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals(2, reply.get("billList").size(), reply.toString());
        // Blue bills (positive amount) are no red bills to revert.
        reply.get("billList").forEach(bill -> assertFalse(bill.get("flag").asBoolean(), reply.toString()));
    }

    @Test
    void operationListReadsTheBillsOfTheFilter() throws Exception {
        bill(25061L, "OPEN-61");
        bill(25062L, "OPEN-62");

        // A checkbox filter on salesbillNo with both numbers, so the total counts exactly those
        // two bills.
        JsonNode reply = send(MS + "/operation/Bill", "{\"pageNo\":1,\"pageSize\":10,\"filters\":[{\"fieldName\":\"salesbillNo\","
                + "\"fieldQueryType\":\"checkbox\",\"value\":[\"OPEN-61\",\"OPEN-62\"]}]}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals(2, reply.get("total").asInt(), reply.toString());
    }

    @Test
    void revertBillTypeIsRefusedForATenantWithoutRevertSettings() throws Exception {
        // The route is a GET, so send(), which always POSTs, cannot be used. The gateway header is
        // built here from USER as UTF-8 bytes encoded in Base64.
        HttpHeaders headers = new HttpHeaders();
        headers.add("x-phoenix-userinfo", Base64.getEncoder().encodeToString(USER.getBytes(StandardCharsets.UTF_8)));
        ResponseEntity<String> reply = rest.exchange(MS + "/revert-coordination-bill-type/" + GROUP, HttpMethod.GET,
                new HttpEntity<>(headers), String.class);

        JsonNode answer = json.readTree(reply.getBody());
        assertEquals("租户下未配置反向协同单据", answer.get("message").asText(), answer.toString());
    }

    @Test
    void operationListRefusesUnknownFieldsAndPages() throws Exception {
        bill(25171L, "OPEN-171");
        bill(25172L, "OPEN-172");

        // A filter on a field the route does not know is refused with a message rather than
        // ignored.
        JsonNode unknown = send(MS + "/operation/Bill", "{\"filters\":[{\"fieldName\":\"no_such_field\","
                + "\"fieldQueryType\":\"eq\",\"value\":[\"1\"]}]}");
        // Page 2 with size 1 over the two matching bills. The total still counts both, while the
        // page holds one row.
        JsonNode page = send(MS + "/operation/Bill", "{\"pageNo\":2,\"pageSize\":1,\"filters\":[{\"fieldName\":"
                + "\"salesbillNo\",\"fieldQueryType\":\"checkbox\",\"value\":[\"OPEN-171\",\"OPEN-172\"]}]}");

        assertEquals("条件字段不存在", unknown.get("message").asText(), unknown.toString());
        assertEquals(2, page.get("total").asInt(), page.toString());
        assertEquals(1, page.get("result").size(), page.toString());
    }

    // ---- open API v2 ----

    @Test
    void openQuerySingleReadsTheBillWithItsItems() throws Exception {
        bill(25071L, "OPEN-71");

        JsonNode reply = send(MS + "/open/bill/querySingle", "{\"accountType\":\"AR\",\"bizOrderNo\":\"OPEN-71\","
                + "\"tenantCode\":\"T2501\"}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals("OPEN-71", reply.get("result").get("salesbillNo").asText(), reply.toString());
        // Two details, one for each item row that bill() inserts.
        assertEquals(2, reply.get("result").get("details").size(), reply.toString());
    }

    @Test
    void openQuerySingleChecksItsInputAndLeavesOutItemsOnRequest() throws Exception {
        bill(25181L, "OPEN-181");

        // Each of the first three requests lacks one required field (accountType, bizOrderNo or
        // tenantCode) and gets that field's message. The checks run before any bill lookup.
        assertEquals("业务类型不能为空", send(MS + "/open/bill/querySingle", "{\"bizOrderNo\":\"OPEN-181\",\"tenantCode\":\"T\"}")
                .get("message").asText());
        assertEquals("业务单号不能为空", send(MS + "/open/bill/querySingle", "{\"accountType\":\"AR\",\"tenantCode\":\"T\"}")
                .get("message").asText());
        assertEquals("租户代码不能为空", send(MS + "/open/bill/querySingle", "{\"accountType\":\"AR\",\"bizOrderNo\":\"OPEN-181\"}")
                .get("message").asText());
        // includeDetails accepts only the exact texts true or false, so the upper-case TRUE is
        // refused.
        assertEquals("includeDetails只能传true或false", send(MS + "/open/bill/querySingle", "{\"accountType\":\"AR\","
                + "\"bizOrderNo\":\"OPEN-181\",\"tenantCode\":\"T\",\"includeDetails\":\"TRUE\"}").get("message").asText());
        JsonNode head = send(MS + "/open/bill/querySingle", "{\"accountType\":\"AR\",\"bizOrderNo\":\"OPEN-181\","
                + "\"tenantCode\":\"T\",\"includeDetails\":\"false\"}");
        // With includeDetails false, the head still comes back but its details list is empty, not
        // absent.
        assertEquals(0, head.get("result").get("details").size(), head.toString());
    }

    @Test
    void openUsingStatusIsSetOnTheBillsOfTheNumbers() throws Exception {
        bill(25081L, "OPEN-81");
        bill(25082L, "OPEN-82");

        JsonNode reply = send(MS + "/open/bill/update-using-status", "{\"tenantId\":" + GROUP + ",\"usingStatus\":0,"
                + "\"billNo\":[\"OPEN-81\",\"OPEN-82\"]}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // bill() inserts using_status 1, so the value 0 shows both bills were updated.
        assertEquals(List.of(0, 0), jdbc.queryForList("SELECT using_status FROM ord_salesbill WHERE salesbill_id IN"
                + " (25081, 25082)", Integer.class));
    }

    @Test
    void openSplitByNumbersSendsEachBillToTheSplitServiceAndMarksItSplit() throws Exception {
        bill(25211L, "OPEN-211");
        bill(25212L, "OPEN-212");
        // An empty successful split answer. The refused split is tested below with code 0.
        peer.answer("/ms/api/v1/invoice/splitView", "{\"code\":1,\"result\":[]}");

        JsonNode reply = send(MS + "/open/bill/split-by-no", "{\"bizOrderNos\":[\"OPEN-211\",\"OPEN-212\"],"
                + "\"customerBizOrderCategory\":\"T1\"}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // One splitView call per bill, not one for the batch of two.
        assertEquals(2, peer.calls().stream().filter(call -> call.path.endsWith("/splitView")).count());
        // Both heads change from makeout_status 0 to 3, and all four items from status 1 to 2.
        assertEquals(List.of(3, 3), jdbc.queryForList("SELECT makeout_status FROM ord_salesbill WHERE salesbill_id IN"
                + " (25211, 25212)", Integer.class));
        assertEquals(List.of(2, 2, 2, 2), jdbc.queryForList("SELECT status FROM ord_salesbill_item WHERE salesbill_id IN"
                + " (25211, 25212)", Integer.class));
    }

    @Test
    void openSplitByNumbersReportsUnknownBillsAndUndoesARefusedSplit() throws Exception {
        bill(25221L, "OPEN-221");
        // The split service refuses (code 0), so the route must report the failure and leave the
        // bill as it was.
        peer.answer("/ms/api/v1/invoice/splitView", "{\"code\":0,\"message\":\"规则缺失\"}");

        JsonNode reply = send(MS + "/open/bill/split-by-no", "{\"bizOrderNos\":[\"OPEN-221\",\"OPEN-NONE\"],"
                + "\"customerBizOrderCategory\":\"T1\"}");

        // failResult maps each number to a list of messages that begin with an error code. The
        // unknown number and the refused split get different codes.
        JsonNode failed = reply.get("result").get("failResult");
        assertTrue(failed.get("OPEN-NONE").get(0).asText().startsWith("SALEBO8005"), reply.toString());
        assertTrue(failed.get("OPEN-221").get(0).asText().startsWith("SALEBO8004"), reply.toString());
        assertEquals(0, jdbc.queryForObject("SELECT makeout_status FROM ord_salesbill WHERE salesbill_id = 25221", Integer.class));
        // CONCAT(batch_no, '/', status) checks both columns in one value. "0/1" is what bill()
        // inserted, so the items' batch and status were restored or never changed.
        assertEquals(List.of("0/1", "0/1"), jdbc.queryForList("SELECT CONCAT(batch_no, '/', status) FROM ord_salesbill_item"
                + " WHERE salesbill_id = 25221", String.class));
    }

    @Test
    void openUpdateAfterSplitMovesTheItemsToTheNewBatch() throws Exception {
        bill(25111L, "OPEN-111");

        // 251111 and 251112 are the item ids that bill() derives from 25111 (25111 × 10 + 1 and +
        // 2). preBatchNo 0 matches the batch_no that bill() writes, so both items move to batch
        // 25119.
        JsonNode reply = send(MS + "/open/bill/update-bill-after-split", "{\"salesbillItemIdList\":[251111,251112],"
                + "\"salesbillIdList\":[25111],\"preBatchNo\":0,\"afterBatchNo\":25119,\"ruleId\":9,\"preStatus\":1,"
                + "\"afterStatus\":1}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals(List.of(25119L, 25119L), jdbc.queryForList("SELECT batch_no FROM ord_salesbill_item WHERE salesbill_id"
                + " = 25111", Long.class));
    }

    @Test
    void openUsingStatusNeedsTheStatusAndFindsBillsByBatchFirst() throws Exception {
        bill(25191L, "OPEN-191");
        bill(25192L, "OPEN-192");
        // Only 25192's items move to batch 25199. The third request below then names OPEN-191 by
        // number but 25199 by batch.
        jdbc.update("UPDATE ord_salesbill_item SET batch_no = 25199 WHERE salesbill_id = 25192");

        // The first request has no usingStatus and is refused. The second names only an unknown
        // number and finds no bill.
        JsonNode noStatus = send(MS + "/open/bill/update-using-status", "{\"tenantId\":" + GROUP + ",\"billNo\":[\"OPEN-191\"]}");
        JsonNode none = send(MS + "/open/bill/update-using-status", "{\"tenantId\":" + GROUP + ",\"usingStatus\":0,"
                + "\"billNo\":[\"OPEN-NONE\"]}");
        send(MS + "/open/bill/update-using-status", "{\"tenantId\":" + GROUP + ",\"usingStatus\":0,\"batchNos\":[25199],"
                + "\"billNo\":[\"OPEN-191\"]}");

        assertEquals("转换状态不能为空", noStatus.get("message").asText(), noStatus.toString());
        assertEquals("未查询到需要转换的业务单", none.get("message").asText(), none.toString());
        // 25191 keeps its 1 even though its number was sent, and 25192 becomes 0. When batchNos
        // are given, they decide which bills change.
        assertEquals(List.of(1, 0), jdbc.queryForList("SELECT using_status FROM ord_salesbill WHERE salesbill_id IN"
                + " (25191, 25192) ORDER BY salesbill_id", Integer.class));
    }

    @Test
    void openUpdateAfterSplitLeavesItemsOfAnotherBatch() throws Exception {
        bill(25201L, "OPEN-201");

        // preBatchNo 7 does not match the items' batch 0. The route answers code 0 and both items
        // stay in batch 0.
        JsonNode reply = send(MS + "/open/bill/update-bill-after-split", "{\"salesbillItemIdList\":[252011,252012],"
                + "\"salesbillIdList\":[25201],\"preBatchNo\":7,\"afterBatchNo\":25209,\"preStatus\":1,\"afterStatus\":1}");

        assertEquals(0, reply.get("code").asInt(), reply.toString());
        assertEquals(List.of(0L, 0L), jdbc.queryForList("SELECT batch_no FROM ord_salesbill_item WHERE salesbill_id = 25201",
                Long.class));
    }

    @Test
    void openIssueOfAPreInvoicedBillAsksTheInvoiceServiceToIssueItsPreInvoices() throws Exception {
        bill(25121L, "OPEN-121");
        // makeout_status 3 and batch 25129 put the bill in the state the split leaves behind, and
        // the issue route looks up its pre-invoices by that batch.
        jdbc.update("UPDATE ord_salesbill SET makeout_status = 3 WHERE salesbill_id = 25121");
        jdbc.update("UPDATE ord_salesbill_item SET batch_no = 25129 WHERE salesbill_id = 25121");
        peer.answer("/ms/api/v1/preInvoice/getPreIdsByBatchNos", "{\"code\":1,\"result\":[901,902]}");
        peer.answer("/ms/api/v1/preInvoice/autoIssueByPidList", "{\"code\":1,\"result\":\"TASK-25121\"}");

        JsonNode reply = send(MS + "/billInvoiceIssue/issueByBizorderNumber", "{\"bizOrderNo\":\"OPEN-121\",\"sellerTaxNo\":\""
                + SELLER_TAX_NO + "\",\"terminalCode\":\"T1\"}");

        // The code is compared as text here because this route's codes are strings, such as the
        // ones in the refusal test below.
        assertEquals("1", reply.get("code").asText(), reply.toString());
        assertEquals("TASK-25121", reply.get("result").asText(), reply.toString());
        String issue = sent("/ms/api/v1/preInvoice/autoIssueByPidList").body;
        // The issue request must carry the pre-invoice ids 901 and 902 from the batch lookup,
        // together with the batch number 25129.
        assertTrue(issue.contains("901") && issue.contains("902") && issue.contains("25129"), issue);
    }

    @Test
    void openIssueRefusesBadRequestsAndBillsItCannotIssue() throws Exception {
        bill(25131L, "OPEN-131");
        // With makeout_status 2 the bill exists but cannot be issued.
        jdbc.update("UPDATE ord_salesbill SET makeout_status = 2 WHERE salesbill_id = 25131");

        // There are three refusals, each with its own code. A blank bizOrderNo fails the input
        // check, an unknown number finds no bill, and the existing bill is refused for its state.
        assertEquals("SYSTEM0006", send(MS + "/billInvoiceIssue/issueByBizorderNumber", "{\"bizOrderNo\":\" \",\"sellerTaxNo\":\""
                + SELLER_TAX_NO + "\"}").get("code").asText());
        assertEquals("BIZORD0052", send(MS + "/billInvoiceIssue/issueByBizorderNumber", "{\"bizOrderNo\":\"OPEN-NONE\","
                + "\"sellerTaxNo\":\"" + SELLER_TAX_NO + "\"}").get("code").asText());
        JsonNode madeOut = send(MS + "/billInvoiceIssue/issueByBizorderNumber", "{\"bizOrderNo\":\"OPEN-131\",\"sellerTaxNo\":\""
                + SELLER_TAX_NO + "\"}");
        assertEquals("BIZORD0051", madeOut.get("code").asText(), madeOut.toString());
    }

    @Test
    void openCompletionQueryReadsTheCompaniesOfTheTaxNumbers() throws Exception {
        // Each tax number gets a company answer on its own user-center path, alongside the
        // seller's answer from clear().
        for (String taxNo : new String[]{"91310000000025011X", "91310000000025012X"}) {
            peer.answer("/ms/api/v1/infrastructure/user-center/" + GROUP + "/company/taxNo/" + taxNo, "{\"code\":\"1\","
                    + "\"result\":{\"companyName\":\"公司" + taxNo + "\",\"taxNum\":\"" + taxNo + "\"}}");
        }

        JsonNode reply = send(MS + "/open/bill/completionQuery", "{\"COMPANY_TAX_NO\":[\"91310000000025011X\","
                + "\"91310000000025012X\"]}");

        assertEquals("1", reply.get("code").asText(), reply.toString());
        // One company per tax number, returned under the same COMPANY_TAX_NO key as the request.
        assertEquals(2, reply.get("result").get("COMPANY_TAX_NO").size(), reply.toString());
    }

    @Test
    void openCompletionQueryRefusesAnEmptyList() throws Exception {
        // An empty tax number list is refused with the input error code rather than answered with
        // an empty result.
        JsonNode reply = send(MS + "/open/bill/completionQuery", "{\"COMPANY_TAX_NO\":[]}");

        assertEquals("SYSTEM0006", reply.get("code").asText(), reply.toString());
    }

    @Test
    void openTitleSubmitSavesTheBuyerForTheStore() throws Exception {
        // Store S2501 resolves to org 25011 through the store answer in clear(). That org is where
        // the title row is then looked for.
        JsonNode reply = send(MS + "/open/title/submit", "{\"sellerNo\":\"S2501\",\"buyerName\":\"购方公司\","
                + "\"buyerTaxNo\":\"91310000000025019x\"}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // The lower-case x sent in buyerTaxNo is saved upper-case.
        assertEquals("91310000000025019X", jdbc.queryForObject("SELECT buyer_tax_no FROM ord_invoice_title_apply"
                + " WHERE org_id = 25011 AND buyer_name = '购方公司'", String.class));
    }

    @Test
    void openTitleSubmitRefusesBadBuyersAndRepeats() throws Exception {
        String buyer = "\"sellerNo\":\"S2501\",\"buyerName\":\"重复购方\"";
        // The first submission is saved. The last request below repeats this buyer and is refused
        // as already present.
        send(MS + "/open/title/submit", "{" + buyer + "}");

        assertEquals("销方门店编码不能为空", send(MS + "/open/title/submit", "{\"buyerName\":\"购方\"}").get("message").asText());
        // 101 characters, one over the limit of 100 in the message.
        assertEquals("购方名称长度不能超过100", send(MS + "/open/title/submit", "{\"sellerNo\":\"S2501\",\"buyerName\":\""
                + "名".repeat(101) + "\"}").get("message").asText());
        assertEquals("邮箱格式不合法", send(MS + "/open/title/submit", "{" + buyer + ",\"noticeMail\":\"no-mail\"}")
                .get("message").asText());
        // The same buyer is refused as a repeat only because checkRepeatFlag is true. The bad-mail
        // request just above names the same buyer without the flag and fails on its mail.
        assertEquals("购方信息已存在", send(MS + "/open/title/submit", "{" + buyer + ",\"checkRepeatFlag\":true}")
                .get("message").asText());
        // A count of 1 shows that the first submission was saved and none of the four refused
        // requests wrote a row.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ord_invoice_title_apply WHERE org_id = 25011", Integer.class));
    }

    @Test
    void openUploadSavesTheBills() throws Exception {
        JsonNode reply = send(MS + "/open/bill/upload", "{\"businessBillType\":\"AR\",\"status\":\"1\",\"message\":["
                + upload("OPEN-U1") + "," + upload("OPEN-U2") + "]}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // The upload body names no group, yet the bills are found under GROUP, the caller's group
        // from the user header.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM ord_salesbill WHERE seller_group_id = ? AND salesbill_no"
                + " IN ('OPEN-U1', 'OPEN-U2')", Integer.class, GROUP));
    }

    @Test
    void openUploadRefusesBillsWhoseHeaderFailsItsChecks() throws Exception {
        // status "5" fails the header check of the request.
        JsonNode badStatus = send(MS + "/open/bill/upload", "{\"businessBillType\":\"AR\",\"status\":\"5\",\"message\":["
                + upload("OPEN-U3") + "]}");
        JsonNode otherName = send(MS + "/open/bill/upload", "{\"businessBillType\":\"AR\",\"status\":\"1\",\"message\":["
                + upload("OPEN-U4").replace("卖方公司", "别的公司") + "]}");

        assertTrue(badStatus.get("result").get("failResult").get("OPEN-U3").get(0).asText().startsWith("SALEBO6180"), badStatus.toString());
        assertTrue(otherName.get("result").get("failResult").get("OPEN-U4").get(0).asText().startsWith("SALEBO6183"), otherName.toString());
        // Neither refused bill was saved.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ord_salesbill WHERE seller_group_id = ?", Integer.class, GROUP));
    }

    @Test
    void openUploadTakesATaxInclusiveLineWhosePriceTimesTheDerivedQuantityIsACentOff() throws Exception {
        // The rewritten line has no quantity, unit price 10 without tax and 11.301 with tax, while
        // the amounts stay 100 without tax and 113 with tax. The expected quantity 10 agrees with
        // 100 / 10, but 10 × 11.301 = 113.01, one cent above 113. The upload must still accept the
        // line. Both replace calls depend on the exact text of upload().
        String line = upload("OPEN-U6").replace("\"priceMethod\":0", "\"priceMethod\":1")
                .replace("\"quantity\":1,\"unitPrice\":100", "\"unitPrice\":10,\"unitPriceWithTax\":11.301");

        JsonNode reply = send(MS + "/open/bill/upload", "{\"businessBillType\":\"AR\",\"status\":\"1\",\"message\":[" + line + "]}");

        assertEquals(0, new BigDecimal("10").compareTo(jdbc.queryForObject("SELECT quantity FROM ord_salesbill_item"
                + " WHERE salesbill_no = 'OPEN-U6'", BigDecimal.class)), reply.toString());
    }

    @Test
    void openOrderUploadSavesTheOrdersOfTheStore() throws Exception {
        // Order upload asks the platform gateway for a login token and the national tax codes.
        // Both are answered here, and the code matches goodsTaxNo in order().
        peer.answer("/api/client/login", "{\"code\":1,\"data\":\"TOKEN\"}");
        peer.answer("/api/123/invoice/v1/tax-codes", "{\"code\":\"TWTXZZ100\",\"result\":[{\"data\":{\"taxCode\":"
                + "\"1010101010000000000\",\"taxShortName\":\"谷物\",\"taxCodeVersion\":\"33.0\",\"isNode\":true}}]}");
        JsonNode reply = send(MS + "/open/order/upload", "{\"source\":\"2\",\"orderList\":[" + order("OPEN-O1") + ","
                + order("OPEN-O2") + "]}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // Both orders name store S2501, so each head takes org 25011 from the store answer. With
        // one item per order, there are two item rows in all.
        assertEquals(List.of(25011L, 25011L), jdbc.queryForList("SELECT sys_org_id FROM ord_salesbill WHERE seller_group_id = ?"
                + " AND salesbill_no IN ('OPEN-O1', 'OPEN-O2')", Long.class, GROUP));
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM ord_salesbill_item WHERE salesbill_no IN ('OPEN-O1', 'OPEN-O2')",
                Integer.class));
    }

    @Test
    void openUploadViewOfTwoBillsSplitsEachAndMarksItSplit() throws Exception {
        // Each bill's split is answered as successful.
        peer.answer("/ms/api/v1/invoice/splitView", "{\"code\":1,\"result\":[]}");
        // The items' national tax code, from the platform gateway.
        peer.answer("/api/client/login", "{\"code\":1,\"data\":\"TOKEN\"}");
        peer.answer("/api/123/invoice/v1/tax-codes", "{\"code\":\"TWTXZZ100\",\"result\":[{\"data\":{\"taxCode\":"
                + "\"1010101010000000000\",\"taxShortName\":\"谷物\",\"taxCodeVersion\":\"33.0\",\"isNode\":true}}]}");
        // The replacement adds the goodsTaxNo that the tax code answer knows to each bill's item.
        String goods = "\"itemName\":\"货物\",\"goodsTaxNo\":\"1010101010000000000\"";
        JsonNode reply = send(MS + "/open/bill/upload-view", "{\"businessBillType\":\"AR\",\"status\":\"1\","
                + "\"keepPreInvoice\":true,\"message\":[" + upload("OPEN-V1").replace("\"itemName\":\"货物\"", goods) + ","
                + upload("OPEN-V2").replace("\"itemName\":\"货物\"", goods) + "]}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // One split call per bill. Both heads end with makeout_status 3.
        assertEquals(2, peer.calls().stream().filter(call -> call.path.endsWith("/splitView")).count());
        assertEquals(List.of(3, 3), jdbc.queryForList("SELECT makeout_status FROM ord_salesbill WHERE seller_group_id = ?"
                + " AND salesbill_no IN ('OPEN-V1', 'OPEN-V2')", Integer.class, GROUP));
    }

    @Test
    void anOrderItemLackingAFieldTheMetadataRequiresFailsItsCheck() {
        // Bills of type T18 require the items' spec.
        peer.answer("/ms/api/v1/config/queryEffctiveMetaData", "{\"code\":1,\"result\":[{\"fieldName\":\"itemSpec\","
                + "\"fieldGroupIndex\":1,\"fieldRequired\":1,\"fieldDisplayName\":\"规格型号\",\"fieldType\":\"string\"}]}");
        // The tax code answers let the check get past the goods code and reach the required field.
        peer.answer("/api/client/login", "{\"code\":1,\"data\":\"TOKEN\"}");
        peer.answer("/api/123/invoice/v1/tax-codes", "{\"code\":\"TWTXZZ100\",\"result\":[{\"data\":{\"taxCode\":"
                + "\"1010101010000000000\",\"taxShortName\":\"谷物\",\"taxCodeVersion\":\"33.0\",\"isNode\":true}}]}");
        // The head and item are built in memory and never saved. The item has no spec set, while
        // the metadata above marks itemSpec as required with fieldRequired 1.
        OrdSalesbillEntity bill = new OrdSalesbillEntity();
        bill.setSalesbillNo("OPEN-C1");
        bill.setSellerGroupId(GROUP);
        bill.setSalesbillType("T18");
        bill.setPriceMethod(0);
        bill.setTaxInvoiceSource("qd");
        OrdSalesbillItemEntity item = new OrdSalesbillItemEntity();
        item.setItemName("货物");
        item.setGoodsTaxNo("1010101010000000000");
        item.setTaxRate(new BigDecimal("0.13"));
        item.setAmountWithoutTax(new BigDecimal("100"));

        Response<String> reply = checkHelper.checkSalesbillItem(1, item, bill, null, false);

        // The check fails, and its message carries the field's display name from the metadata
        // answer.
        assertEquals(Response.Fail, reply.getCode(), reply.getMessage());
        assertTrue(reply.getMessage().contains("规格型号"), reply.getMessage());
    }

    // ---- helpers ----

    static String order(String orderNo) {
        // A tax-inclusive order (priceMethod "1"): one unit at 113 gives 113 with tax, split into
        // 100 without tax and 13 tax at rate 0.13.
        return "{\"orderNo\":\"" + orderNo + "\",\"orgCode\":\"S2501\",\"priceMethod\":\"1\",\"invoiceType\":\"c\","
                + "\"amountWithTax\":113,\"amountWithoutTax\":100,\"taxAmount\":13,\"itemList\":[{\"itemNo\":\"1\","
                + "\"itemName\":\"货物\",\"shortName\":\"货物\",\"goodsTaxNo\":\"1010101010000000000\",\"quantity\":1,\"unitPrice\":113,"
                + "\"amountWithTax\":113,\"amountWithoutTax\":100,\"taxAmount\":13,\"taxRate\":0.13}]}";
    }


    /**
     * A tax-exclusive bill (priceMethod 0): one unit at 100 gives 100 without tax, 13 tax at 0.13,
     * and 113 with tax. Tests rewrite this text with String.replace on exact pieces such as
     * "\"priceMethod\":0", "\"quantity\":1,\"unitPrice\":100", the item name, the seller name and
     * the purchaser name. A replace that finds no match leaves the text unchanged, so reformatting
     * this string would silently defeat those tests.
     */
    static String upload(String salesbillNo) {
        return "{\"salesBillMain\":{\"salesbillNo\":\"" + salesbillNo + "\",\"sellerTaxNo\":\"" + SELLER_TAX_NO + "\","
                + "\"sellerName\":\"卖方公司\",\"priceMethod\":0,\"salesbillType\":\"T1\",\"purchaserTaxNo\":\"91310000000025017X\",\"purchaserName\":\"购方\",\"invoiceType\":\"c\","
                + "\"amountWithTax\":113,\"amountWithoutTax\":100,\"taxAmount\":13},"
                + "\"salesBillDetails\":[{\"salesbillItemNo\":\"1\",\"itemName\":\"货物\",\"quantity\":1,\"unitPrice\":100,"
                + "\"amountWithTax\":113,\"amountWithoutTax\":100,\"taxAmount\":13,\"taxRate\":0.13}]}";
    }

    /** A saved bill of the group with two items of 113.00 each, made a day ago. */
    void bill(long id, String number) {
        // The head as a finished bill would be: status and active 1, makeout_status 0,
        // using_status 1, type T1, sys_org_id 1 and the seller tax number. Its amounts are the sum
        // of the two items below: 2 × 100.00 = 200.00 without tax, 2 × 13.00 = 26.00 tax, and
        // 226.00 with tax. The create time is a day ago.
        jdbc.update("INSERT INTO ord_salesbill (salesbill_id, salesbill_no, seller_group_id, business_bill_type, status, active,"
                + " amount_without_tax, tax_amount, amount_with_tax, seller_name, seller_tax_no, purchaser_name, invoice_type,"
                + " price_method, sys_org_id, audit_status, makeout_status, upload_confirm_flag, already_make_amount_with_tax,"
                + " already_make_amount_without_tax, using_status, salesbill_type, create_time, update_time) VALUES (?, ?, ?,"
                + " 'AR', 1, 1, 200.00, 26.00, 226.00, '卖方公司', ?, '买方公司', 's', 0, 1, 0, 0, 4, 0, 0, 1, 'T1',"
                + " NOW() - INTERVAL 1 DAY, NOW())", id, number, GROUP, SELLER_TAX_NO);
        // The item ids are id × 10 + 1 and id × 10 + 2 (for example 25111 gives 251111 and
        // 251112), so ids in the 25000 to 25999 range never collide. Each item is 2 × 50 = 100.00
        // plus 13.00 tax, with status 1 and batch 0.
        for (long item = id * 10 + 1; item <= id * 10 + 2; item++) {
            jdbc.update("INSERT INTO ord_salesbill_item (salesbill_item_id, salesbill_id, salesbill_no, item_name, quantity,"
                    + " unit_price, amount_without_tax, tax_rate, tax_amount, amount_with_tax, status, batch_no, create_time,"
                    + " update_time) VALUES (?, ?, ?, ?, 2, 50, 100.00, 0.13, 13.00, 113.00, 1, 0, NOW(), NOW())", item, id, number, "item" + item);
        }
    }

    /** The bill in the index as the ES sync program writes it (head only). */
    void index(long id, String number) throws Exception {
        // refresh=true makes the document searchable as soon as the PUT returns, which the
        // index-based routes need in the same test. The document's purchaserNo C2501 is what the
        // customer info route matches.
        es.call("PUT", "/ord_sales_bill/_doc/" + id + "?refresh=true", "{\"salesbillId\":" + id + ",\"salesbillNo\":\""
                + number + "\",\"active\":\"1\",\"status\":1,\"businessBillType\":\"AR\",\"sellerGroupId\":" + GROUP
                + ",\"sysOrgId\":1,\"salesbillType\":\"T1\",\"purchaserNo\":\"C2501\",\"makeoutStatus\":0,\"usingStatus\":1,"
                + "\"amountWithTax\":226.00,\"joinField\":\"ord_salesbill\"}");
    }

    /**
     * The first recorded call to exactly this path. If none was made, the test fails with an
     * AssertionError naming the path rather than a NullPointerException.
     */
    Peer.Call sent(String path) {
        return peer.calls().stream().filter(call -> call.path.equals(path)).findFirst()
                .orElseThrow(() -> new AssertionError("nothing sent to " + path));
    }

    /** A route called as another service calls it, the user of {@link #GROUP} in the gateway's header. */
    JsonNode send(String path, String body) throws Exception {
        // Always a POST carrying the USER header.
        return call(HttpMethod.POST, path, body, USER);
    }

    @Test
    void cooperationAbandonAnswersThatItVoided() throws Exception {
        bill(25231L, "OPEN-231");

        JsonNode reply = send(MS + "/bill/abandon", "{\"salesBillNos\":[\"OPEN-231\"],\"sellerTaxNo\":\"" + SELLER_TAX_NO + "\"}");

        // The abandon route answers code 1 after voiding the seller's bill.
        assertEquals(1, reply.get("code").asInt(), reply.toString());
    }

    @Test
    void openUploadSavesTheBillsOfABuyerWithoutSystemRules() throws Exception {
        // The answer has code 1 but no result, replacing the default rule list from clear(). The
        // upload must still save the bill of the renamed buyer.
        peer.answer("/ms/api/v1/config/getOptimalMatchConfig", "{\"code\":1}");

        JsonNode reply = send(MS + "/open/bill/upload", "{\"businessBillType\":\"AR\",\"status\":\"1\",\"message\":["
                + upload("OPEN-U5").replace("\"购方\"", "\"无规则购方\"") + "]}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ord_salesbill WHERE seller_group_id = ? AND salesbill_no"
                + " = 'OPEN-U5'", Integer.class, GROUP));
    }
}
