/*
 * Drives the bill service's routes through the started program for one seller group and checks
 * each reply code and the rows or index documents the route leaves behind. Before every test,
 * clear() resets the stubbed peer service to default answers, deletes the group's rows, rebuilds
 * the bill index and resets the shard config. Tests then seed bills with bill(), history rows with
 * history() or split logs with splitLog(). They call a route as the group's user through send(),
 * and read catalog counts with count(). Bill and item ids stay within 21000-21999 and their
 * tenfold item range, so clearing touches only this group's data.
 */
package com.calnelor.phoenix.bill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.phoenix.bill.services.EsShardingDataService;
import com.calnelor.phoenix.bill.core.helper.BillCombineMergeHelper;
import com.calnelor.phoenix.bill.services.BillHistoryService;
import com.fasterxml.jackson.databind.JsonNode;

import java.time.Year;


import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

/**
 * The bill service's query, summary, history and maintenance routes, for seller group 2101 (bills 21000-21999), through
 * the started program (hosts as in {@link BillServiceHosts}).
 */
class BillQueryRoutesTest extends BillServiceHosts {

    /**
     * Serves as seller group id, tenant id and user group id at once, so seeded rows, index
     * documents and the caller's context all match.
     */
    static final long SELLER = 2101L;
    /**
     * User context sent with every send(); userId 21 matches the user-center answer set in clear()
     * and the dashboard cache key deleted there.
     */
    static final String ME = "{\"groupId\":" + SELLER + ",\"userId\":21,\"userName\":\"李四\",\"sysUserId\":21,"
            + "\"sysUserName\":\"李四\",\"mobile\":\"13800000021\",\"tenantId\":" + SELLER + "}";
    /**
     * Prefix of the public routes; the MS prefix used by other tests comes from BillServiceHosts.
     */
    static final String API = "/api/v1/bill";

    /**
     * Used only to drop the dashboard cache key, so each dashboard test counts afresh.
     */
    @Autowired
    RedissonClient redisson;
    /**
     * Holds the shard rule in a static map, which must be cleared whenever telastic_config changes
     * or the old rule stays in force.
     */
    @Autowired
    EsShardingDataService esSharding;
    /**
     * Called directly, with the history read through historyService, to test a refused combination
     * rollback without going through a route.
     */
    @Autowired
    BillCombineMergeHelper combineMergeHelper;
    @Autowired
    BillHistoryService historyService;

    /**
     * Runs before each test so no answers, recorded calls, rows or documents carry over from the
     * test before.
     */
    @BeforeEach
    void clear() throws Exception {
        // Resetting first drops earlier answers and recorded calls; the default answers below are
        // then added again.
        peer.reset();
        // Both config lookups get code 1 and no result.
        for (String config : new String[]{"getOptimalMatchConfig", "queryGroupObjType"}) {
            peer.answer("/ms/api/v1/config/" + config, "{\"code\":1}");
        }
        // Empty result lists, so no metadata and no tenant in the new merge-rule mode.
        peer.answer("/ms/api/v1/config/queryEffctiveMetaData", "{\"code\":1,\"result\":[]}");
        peer.answer("/ms/api/v1/config/queryTenantsByNewMergeRuleMode", "{\"code\":1,\"result\":[]}");
        // Puts user 21 in org 1; seeded bills carry sys_org_id 1, the same org.
        peer.answer("/ms/api/v1/infrastructure/user-center/" + SELLER + "/user/21", "{\"code\":\"1\",\"result\":"
                + "{\"currentOrgs\":[{\"orgId\":1,\"companyId\":11}]}}");
        // Item rows are cleared by their bill id range rather than by group, covering every id
        // this class seeds.
        jdbc.update("DELETE FROM ord_salesbill_item WHERE salesbill_id BETWEEN 21000 AND 21999");
        jdbc.update("DELETE FROM ord_salesbill WHERE seller_group_id = ?", SELLER);
        jdbc.update("DELETE FROM ord_salesbill_history WHERE seller_tenant_id = ?", SELLER);
        jdbc.update("DELETE FROM ord_salesbill_auto_split_log WHERE seller_group_id = ?", SELLER);
        jdbc.update("DELETE FROM bill_trace_data WHERE tenant_id = ?", SELLER);
        jdbc.update("DELETE FROM ord_salesbill_source_rel WHERE tenant_id = ?", SELLER);
        jdbc.update("DELETE FROM ord_salesbill_interface WHERE seller_group_id = ?", SELLER);
        // The cooperation log is cleared by business number; the prefix matches the UPL-2111x
        // numbers of the upload-result test.
        jdbc.update("DELETE FROM ord_business_cooperation_log WHERE business_no LIKE 'UPL-211%'");
        // Dropping and recreating the index with the INDEX mapping removes every document of
        // earlier tests, parents and children alike.
        es.call("DELETE", "/ord_sales_bill", null);
        es.call("PUT", "/ord_sales_bill", INDEX);
        jdbc.update("DELETE FROM telastic_config");
        // One mapping row with no split rule, so bill queries go to the single ord_sales_bill
        // index.
        jdbc.update("INSERT INTO telastic_config (table_name, index_name) VALUES ('ord_salesbill', 'ord_sales_bill')");
        // The dashboard count is cached per user under this key; deleting it forces a recount.
        redisson.getBucket("dashboard_bill_21").delete();
    }

    /** A bill of group 2101 waiting to be invoiced (catalog 4), with two items of 113.00, in the database and index. */
    void bill(long id, String number, String ext3) throws Exception {
        // Header amounts equal the sum of the two items seeded below: 2 × 100.00 + 2 × 13.00 =
        // 226.00. Upload_confirm_flag 4 with makeout_status 0 is the waiting state the tests start
        // from.
        jdbc.update("INSERT INTO ord_salesbill (salesbill_id, salesbill_no, seller_group_id, business_bill_type, status, active,"
                + " amount_without_tax, tax_amount, amount_with_tax, seller_name, seller_tax_no, purchaser_name, invoice_type,"
                + " price_method, sys_org_id, audit_status, makeout_status, upload_confirm_flag, already_make_amount_with_tax,"
                + " already_make_amount_without_tax, ext3, create_time, update_time) VALUES (?, ?, ?, 'AR', 1, 1, 200.00, 26.00,"
                + " 226.00, '卖方公司', '91310000000000001X', '买方公司', 's', 0, 1, 0, 0, 4, 0, 0, ?, NOW(), NOW())",
                id, number, SELLER, ext3);
        // Parent document of the join; refresh=true makes it searchable before the route is
        // called. createTime is now, so it falls in the current year for the shard test.
        es.call("PUT", "/ord_sales_bill/_doc/" + id + "?refresh=true", "{\"salesbillId\":" + id + ",\"salesbillNo\":\""
                + number + "\",\"active\":\"1\",\"status\":1,\"businessBillType\":\"AR\",\"sellerGroupId\":" + SELLER
                + ",\"sysOrgId\":1,\"uploadConfirmFlag\":4,\"makeoutStatus\":0,\"ext3\":\"" + ext3 + "\",\"createTime\":"
                + System.currentTimeMillis() + ",\"amountWithTax\":226.00,\"joinField\":\"ord_salesbill\"}");
        // Item ids are id*10+1 and id*10+2; bill 21151 gets items 211511 and 211512, which the
        // paging test relies on.
        for (long item = id * 10 + 1; item <= id * 10 + 2; item++) {
            // Each item is 2 × 50 = 100.00 net plus 13.00 tax at rate 0.13, giving 113.00.
            jdbc.update("INSERT INTO ord_salesbill_item (salesbill_item_id, salesbill_id, salesbill_no, item_name, quantity,"
                    + " unit_price, amount_without_tax, tax_rate, tax_amount, amount_with_tax, status, create_time, update_time)"
                    + " VALUES (?, ?, ?, ?, 2, 50, 100.00, 0.13, 13.00, 113.00, 1, NOW(), NOW())", item, id, number, "item" + item);
            // Child documents must be routed by the parent id so they land on the parent's shard,
            // as the join field requires.
            es.call("PUT", "/ord_sales_bill/_doc/" + item + "?routing=" + id + "&refresh=true", "{\"salesbillItemId\":"
                    + item + ",\"salesbillId\":" + id + ",\"itemName\":\"item" + item + "\",\"status\":1,"
                    + "\"amountWithTax\":113.00,\"joinField\":{\"name\":\"ord_salesbill_item:salesbill_id\",\"parent\":\""
                    + id + "\"}}");
        }
    }

    /** A route called by this group's user. */
    JsonNode send(HttpMethod method, String path, String body) throws Exception {
        // Delegates to BillServiceHosts.call with ME as the user context.
        return call(method, path, body, ME);
    }

    JsonNode send(String path, String body) throws Exception {
        // POST is the default method; GET callers use the three-argument form.
        return send(HttpMethod.POST, path, body);
    }

    /** The count a summary gives one catalog (by its code). */
    static long count(JsonNode reply, int catalog) {
        // Matches the catalog by the text of each summary's code; the first match wins.
        for (JsonNode summary : reply.get("result")) {
            if (summary.get("code").asText().equals(String.valueOf(catalog))) {
                return summary.get("count").asLong();
            }
        }
        // Throwing rather than returning 0 makes a missing catalog fail the test instead of
        // passing as an empty one.
        throw new AssertionError("no catalog " + catalog + " in " + reply);
    }

    /**
     * Upload side AR, no group filters, first page of ten. "AR" appears only once, so replacing it
     * switches the side alone.
     */
    static final String SEARCH = "{\"uploadSide\":\"AR\",\"groups\":[],\"pageNo\":1,\"pageSize\":10}";

    @Test
    void headModeSummaryCountsTheBillsPerCatalog() throws Exception {
        bill(21001L, "SUM-1", "A1");
        bill(21002L, "SUM-2", "A2");

        // Head mode counts bills, so two bills give 2, not their four items.
        JsonNode reply = send(API + "/seller/head-mode/summary", SEARCH);

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals(2, count(reply, 4), reply.toString());
        assertEquals(0, count(reply, 5), reply.toString());
    }

    @Test
    void summariesCountOnlyTheSideAskedFor() throws Exception {
        bill(21003L, "SUM-3", "A1");

        // Detail mode counts items: one bill with two items gives 2 in catalog 4.
        JsonNode own = send(API + "/seller/detail-mode/summary", SEARCH);
        // Asks for the AP side, where this group has no bills, so catalog 4 counts 0.
        JsonNode other = send(API + "/seller/head-mode/summary", SEARCH.replace("AR", "AP"));

        assertEquals(2, count(own, 4), own.toString());
        assertEquals(0, count(other, 4), other.toString());
        assertTrue(other.get("result").get(0).get("resourceCode").asText().startsWith("J"), other.toString());
    }

    @Test
    void detailModeSummaryCountsTheItemsOfAPeer() throws Exception {
        bill(21011L, "SUM-11", "A1");
        bill(21012L, "SUM-12", "A2");

        // Same item counting through the MS prefix with userRole 1: two bills of two items each
        // give 4.
        JsonNode reply = send(MS + "/detail-mode/summary", "{\"uploadSide\":\"AR\",\"userRole\":\"1\",\"groups\":[],"
                + "\"pageNo\":1,\"pageSize\":10}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals(4, count(reply, 4), reply.toString());
    }

    @Test
    void dashboardCountsTheBillsStillToInvoice() throws Exception {
        bill(21021L, "DSH-1", "A1");
        bill(21022L, "DSH-2", "A2");

        // GET with no body; the result is a bare number rather than a list of summaries.
        JsonNode reply = send(HttpMethod.GET, API + "/dashboard/count?billType=AR", null);

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals(2, reply.get("result").asLong(), reply.toString());
    }

    @Test
    void aFailedCustomerRelationLookupIsAskedAgainOnTheNextSummary() throws Exception {
        bill(21061L, "REL-1", "A1");
        // Only userId changes; sysUserId stays 21, so the cached dashboard key and user-center
        // answer of user 21 are not used for this caller.
        String other = ME.replace("\"userId\":21", "\"userId\":22");
        // User 22 needs its own user-center answer, since clear() answers only for user 21.
        peer.answer("/ms/api/v1/infrastructure/user-center/" + SELLER + "/user/22", "{\"code\":\"1\",\"result\":"
                + "{\"currentOrgs\":[{\"orgId\":1,\"companyId\":11}]}}");

        // The customer register does not answer yet; then it gives the user customer C9 alone, whom no bill names.
        assertEquals(1, count(call(HttpMethod.POST, API + "/seller/head-mode/summary", SEARCH, other), 4));
        // From now on user 22 is limited to customer C9, and no seeded bill names that customer.
        peer.answer("/ms/api/v1/casm/user-relation/authorized/list", "{\"code\":1,\"result\":{\"usingCustomerReleation\":true,"
                + "\"customerNoList\":[\"C9\"]}}");
        // A count of 0 shows the earlier failed lookup was not kept, so the register was asked
        // again.
        assertEquals(0, count(call(HttpMethod.POST, API + "/seller/head-mode/summary", SEARCH, other), 4));
    }

    @Test
    void anIndexOfThisYearAloneServesTheYearsWithoutTheirOwn() throws Exception {
        bill(21051L, "YR-1", "A1");
        // A split rule keyed on create_time with the current year, e.g. "[{…,\"value\":\"<this
        // year>\"}]"; the bill was just created, so it belongs to this year.
        jdbc.update("UPDATE telastic_config SET split_rule = ?", "[{\"field\":\"create_time\",\"value\":\"" + Year.now() + "\"}]");
        // Without clearing, the service would keep using the rule read before the update.
        esSharding.clearStaticMap();
        try {
            JsonNode reply = send(API + "/seller/head-mode/summary", SEARCH);

            assertEquals(1, count(reply, 4), reply.toString());
        } finally {
            jdbc.update("UPDATE telastic_config SET split_rule = NULL");
            esSharding.clearStaticMap();
        }
    }

    @Test
    void reportReadsTheBillsOfTheAccountantNumbers() throws Exception {
        // ext3 holds the accountant number the report route looks up.
        bill(21031L, "RPT-1", "ACC-1");
        bill(21032L, "RPT-2", "ACC-2");
        bill(21033L, "RPT-3", "ACC-3");

        // Asks for two of the three numbers, so two bills come back.
        JsonNode reply = send(MS + "/report/queryBillByAccountNoList", "{\"accountantNoList\":[\"ACC-1\",\"ACC-3\"]}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals(2, reply.get("result").size(), reply.toString());
    }

    @Test
    void invoicedBillsGoBackToWaiting() throws Exception {
        bill(21041L, "MNT-1", "A1");
        bill(21042L, "MNT-2", "A2");
        // Puts both bills in state 5 with makeout_status 2, the state the change route starts
        // from.
        jdbc.update("UPDATE ord_salesbill SET upload_confirm_flag = 5, makeout_status = 2 WHERE salesbill_id IN (21041, 21042)");

        JsonNode reply = send(API + "/change/Bill/status", "{\"salesbillNos\":[\"MNT-1\",\"MNT-2\"],\"curentStatus\":5,"
                + "\"targetStatus\":4}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // Both headers return to flag 4 with makeout_status 0.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM ord_salesbill WHERE salesbill_id IN (21041, 21042)"
                + " AND upload_confirm_flag = 4 AND makeout_status = 0", Integer.class), reply.toString());
        // All four items of the two bills end with status 2.
        assertEquals(4, jdbc.queryForObject("SELECT COUNT(*) FROM ord_salesbill_item WHERE salesbill_id IN (21041, 21042)"
                + " AND status = 2", Integer.class), reply.toString());
    }

    @Test
    void waitingBillsWithoutPendingPreInvoicesBecomeInvoiced() throws Exception {
        bill(21051L, "MNT-11", "A1");
        bill(21052L, "MNT-12", "A2");
        // The pre-invoice lookup answers with bill 21051 only.
        peer.answer("/ms/api/v1/invoice/customQueryPreInvoice", "{\"code\":1,\"result\":[21051]}");

        JsonNode reply = send(MS + "/change/Bill/status", "{\"salesbillNos\":[\"MNT-11\",\"MNT-12\"],\"curentStatus\":4,"
                + "\"targetStatus\":5}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // At least one recorded lookup must carry both bill ids, so the route asks about the whole
        // batch together.
        assertTrue(peer.calls().stream().anyMatch(call -> call.path.endsWith("/customQueryPreInvoice")
                && call.body.contains("21051") && call.body.contains("21052")), reply.toString());
        // The bill named in the lookup answer moves to 5, while 21052 stays at 4.
        assertEquals(5, jdbc.queryForObject("SELECT upload_confirm_flag FROM ord_salesbill WHERE salesbill_id = 21051",
                Integer.class), reply.toString());
        assertEquals(4, jdbc.queryForObject("SELECT upload_confirm_flag FROM ord_salesbill WHERE salesbill_id = 21052",
                Integer.class), reply.toString());
    }

    /**
     * Source and target bill are the same, operate_status is 1 and operate_context is the action
     * followed by the bill id.
     */
    void history(long id, long billId, String action, long batch, long user) {
        jdbc.update("INSERT INTO ord_salesbill_history (salesbill_history_id, action, action_batch, operate_context,"
                + " operate_status, operate_time, operate_user_id, opreate_user_name, seller_tenant_id, source_salesbill_id,"
                + " target_salesbill_id, create_time) VALUES (?, ?, ?, ?, 1, NOW(), ?, '李四', ?, ?, ?, NOW())",
                id, action, batch, action + " " + billId, user, SELLER, billId, billId);
    }

    @Test
    void historyListsTheBillsOperationsNewestFirst() throws Exception {
        bill(21061L, "HIS-1", "A1");
        // Each history row is its own batch, with batch number equal to its row id.
        history(21061001L, 21061L, "split", 21061001L, 21L);
        history(21061002L, 21061L, "修改", 21061002L, 21L);

        JsonNode reply = send(API + "/billHistory/queryHistory", "{\"salesbillId\":\"21061\"}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals(2, reply.get("result").size(), reply.toString());
        // The later row, 21061002, comes first.
        assertEquals("21061002", reply.get("result").get(0).get("id").asText(), reply.toString());
        // Only the newest operation is marked as able to roll back; the older one is not.
        assertEquals(1, reply.get("result").get(0).get("canRollBack").asInt(), reply.toString());
        assertEquals(0, reply.get("result").get(1).get("canRollBack").asInt(), reply.toString());
    }

    @Test
    void theOperatorMayRollTheirOperationBack() throws Exception {
        bill(21071L, "HIS-11", "A1");
        history(21071001L, 21071L, "UPDATE", 21071001L, 21L);

        // User 21 asks about their own single UPDATE, with nothing after it, so the check passes.
        JsonNode reply = send(MS + "/bill-history/checkIsRollbackable", "{\"batchNo\":\"21071001\"}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
    }

    @Test
    void rollBackIsRefusedForOthersUndoneAndBuiltUponOperations() throws Exception {
        bill(21072L, "HIS-12", "A1");
        // Done by user 22, so user 21 may not roll it back.
        history(21072001L, 21072L, "UPDATE", 21072001L, 22L);
        history(21072002L, 21072L, "UPDATE", 21072002L, 21L);
        // Status 0 marks this operation as already undone.
        jdbc.update("UPDATE ord_salesbill_history SET operate_status = 0 WHERE salesbill_history_id = 21072002");
        history(21072003L, 21072L, "SPLIT", 21072003L, 21L);
        history(21072004L, 21072L, "MERGE", 21072004L, 21L);
        // The split made item 210720021 of item 210720011; the merge then took 210720021 as its source.
        jdbc.update("INSERT INTO ord_salesbill_source_rel (action_batch, rel_status, source_salesbill_item_id,"
                + " target_salesbill_item_id, tenant_id) VALUES (21072003, 1, 210720011, 210720021, ?),"
                + " (21072004, 1, 210720021, 210720031, ?)", SELLER, SELLER);

        // Each batch is refused for a different reason: another user, already undone, built upon.
        // The batch number goes into the failure message.
        for (long history : new long[]{21072001L, 21072002L, 21072003L}) {
            JsonNode reply = send(MS + "/bill-history/checkIsRollbackable", "{\"batchNo\":\"" + history + "\"}");
            assertEquals(0, reply.get("code").asInt(), history + " " + reply);
        }
        // The merge is the caller's own, still active and the last, so it alone may roll back.
        assertEquals(1, send(MS + "/bill-history/checkIsRollbackable", "{\"batchNo\":\"21072004\"}").get("code").asInt());
    }

    @Test
    void aCombinationRollBackThatIsRefusedIsAnsweredAsFailed() throws Exception {
        bill(21091L, "HIS-21", "A1");
        bill(21092L, "HIS-22", "A1");
        history(21091001L, 21091L, "merge", 21091001L, 21L);
        // The merge took bill 21092, which is no longer normal, so it cannot be undone.
        jdbc.update("UPDATE ord_salesbill SET status = 2 WHERE salesbill_id = 21092");
        // clear() does not empty the detail table, so this batch's rows are deleted first to keep
        // reruns at one row.
        jdbc.update("DELETE FROM ord_salesbill_history_detail WHERE action_batch = 21091001");
        // target_type 0 with target_id 21092 ties the merge to the bill set to status 2 above.
        jdbc.update("INSERT INTO ord_salesbill_history_detail (action_batch, target_type, target_id, seller_tenant_id)"
                + " VALUES (21091001, 0, 21092, ?)", SELLER);

        // Code 0 shows the refusal comes back as a failed result rather than an exception.
        assertEquals(0, combineMergeHelper.rollBackBatchCombinationBillItem(21091L, historyService.queryBillHistory(21091L, null))
                .getCode());
    }

    /**
     * The seller tax number matches the one bill() gives every header.
     */
    void splitLog(long id, long billId, String number, long batch, int status) {
        jdbc.update("INSERT INTO ord_salesbill_auto_split_log (id, batch_no, salesbill_id, salesbill_no, seller_group_id,"
                + " seller_tax_no, status, create_time, update_time) VALUES (?, ?, ?, ?, ?, '91310000000000001X', ?, NOW(), NOW())",
                id, batch, billId, number, SELLER, status);
    }

    @Test
    void splitResultIsWrittenToTheBatchsLog() throws Exception {
        // Both log rows share batch 2108100, so one result message reaches both.
        splitLog(21081L, 21081L, "SPL-1", 2108100L, 1);
        splitLog(21082L, 21082L, "SPL-2", 2108100L, 1);

        // Result 0 with a message; the route is expected to store it on every row of the batch.
        JsonNode reply = send(MS + "/split/result", "{\"batchNo\":2108100,\"splitType\":1,\"result\":0,"
                + "\"message\":\"无可用规则\"}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // Both rows get the message and leave status 1.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM ord_salesbill_auto_split_log WHERE batch_no = 2108100"
                + " AND msg = '无可用规则' AND status <> 1", Integer.class), reply.toString());
    }

    @Test
    void failedSplitsOfWaitingBillsAreListed() throws Exception {
        bill(21091L, "SPF-1", "A1");
        // Three logs for one bill with statuses 2, 4 and 1; only two are expected in the list.
        splitLog(21091L, 21091L, "SPF-1", 2109100L, 2);
        splitLog(21092L, 21091L, "SPF-1", 2109200L, 4);
        splitLog(21093L, 21091L, "SPF-1", 2109300L, 1);

        // Both filters are present here; the test further down shows that leaving out either one
        // is refused.
        JsonNode reply = send(MS + "/maintenance/query-split-fail-list", "{\"filters\":[{\"fieldName\":\"groupId\","
                + "\"value\":[\"" + SELLER + "\"]},{\"fieldName\":\"salesbillNo\",\"value\":[\"SPF-1\"]}]}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // Total and page size agree at 2, so the status 1 log is not listed.
        assertEquals(2, reply.get("total").asInt(), reply.toString());
        assertEquals(2, reply.get("result").size(), reply.toString());
    }

    @Test
    void aRecordedCallIsReplayed() throws Exception {
        bill(21101L, "TRC-1", "A1");
        bill(21102L, "TRC-2", "A2");
        jdbc.update("UPDATE ord_salesbill SET upload_confirm_flag = 5, makeout_status = 2 WHERE salesbill_id IN (21101, 21102)");
        // request_data is a JSON array whose single string holds the escaped request body;
        // request_data_type names the class to read that element as, and request_options gives the
        // caller's group and user.
        jdbc.update("INSERT INTO bill_trace_data (business_no, destination, request_options, request_data, request_data_type,"
                + " tenant_id, created_at) VALUES ('TRC-1', 'maintanceManagerService.changeBillStatus', ?, ?, ?, ?, NOW())",
                "{\"types\":[\"JSON_OBJ\"],\"groupId\":" + SELLER + ",\"userId\":21}",
                "[\"{\\\"salesbillNos\\\":[\\\"TRC-1\\\",\\\"TRC-2\\\"],\\\"curentStatus\\\":5,\\\"targetStatus\\\":4}\"]",
                "[\"com.calnelor.phoenix.bill.client.model.ChangeBillStatusModel\"]", SELLER);

        // Replays the recorded 5 → 4 status change by business number and destination.
        JsonNode reply = send(HttpMethod.GET, API + "/disruptor/retry/TRC-1/maintanceManagerService.changeBillStatus", null);

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // Both bills reach flag 4, as a direct call to the change route would leave them.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM ord_salesbill WHERE salesbill_id IN (21101, 21102)"
                + " AND upload_confirm_flag = 4", Integer.class), reply.toString());
    }

    @Test
    void failedUploadResultsAreSentAgainAndLogged() throws Exception {
        // Interface ids, bill ids and numbers follow one pattern: 21111 gives UPL-21111.
        for (long id = 21111L; id <= 21112L; id++) {
            jdbc.update("INSERT INTO ord_salesbill_interface (salesbill_inteface_id, salesbill_id, salesbill_no, seller_group_id,"
                    + " process_flag, seller_tax_no, seller_name, purchaser_name, create_time) VALUES (?, ?, ?, ?, 'F',"
                    + " '91310000000000001X', '卖方公司', '买方公司', NOW())", id, id, "UPL-" + id, SELLER);
        }

        // Distribute type 1 for both numbers; one cooperation log row per number is expected.
        JsonNode reply = send(API + "/maintenance/billUploadResult", "{\"distributeType\":1,\"salesbillNos\":[\"UPL-21111\","
                + "\"UPL-21112\"]}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM ord_business_cooperation_log WHERE business_no IN"
                + " ('UPL-21111', 'UPL-21112')", Integer.class), reply.toString());
    }

    @Test
    void billsAlreadyInASplitAreNotSplitAgain() throws Exception {
        bill(21121L, "ASP-1", "A1");
        bill(21122L, "ASP-2", "A2");
        // Items carry the batch number of the split logs below, marking the bills as already in a
        // split.
        jdbc.update("UPDATE ord_salesbill_item SET batch_no = 2112100 WHERE salesbill_id IN (21121, 21122)");
        splitLog(21121L, 21121L, "ASP-1", 2112100L, 2);
        splitLog(21122L, 21122L, "ASP-2", 2112100L, 2);

        // The body is a bare JSON array of bill ids.
        JsonNode reply = send(API + "/dealFailAutoSplitLog", "[21121, 21122]");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // No config lookup is recorded, so the route stopped before starting a new split.
        assertTrue(peer.calls().stream().noneMatch(call -> call.path.endsWith("/queryAllSysConfig")), reply.toString());
    }

    @Test
    void statusChangeRefusesWhatItCannotDo() throws Exception {
        bill(21131L, "CHG-1", "A1");
        bill(21132L, "CHG-2", "A2");
        // An empty pre-invoice answer, so the 4 → 5 case below moves no bill.
        peer.answer("/ms/api/v1/invoice/customQueryPreInvoice", "{\"code\":1,\"result\":[]}");

        // Unsupported target, missing target, wrong current state, and a move that changes
        // nothing; each must answer code 0.
        for (String change : new String[]{"\"curentStatus\":4,\"targetStatus\":6", "\"curentStatus\":4",
                "\"curentStatus\":3,\"targetStatus\":4", "\"curentStatus\":4,\"targetStatus\":5"}) {
            JsonNode reply = send(MS + "/change/Bill/status", "{\"salesbillNos\":[\"CHG-1\",\"CHG-2\"]," + change + "}");
            assertEquals(0, reply.get("code").asInt(), change + " " + reply);
        }
        // A bill number that does not exist is refused as well.
        JsonNode unknown = send(MS + "/change/Bill/status", "{\"salesbillNos\":[\"CHG-9\"],\"curentStatus\":5,"
                + "\"targetStatus\":4}");
        assertEquals(0, unknown.get("code").asInt(), unknown.toString());
        // After all refusals, both bills are still at flag 4.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM ord_salesbill WHERE salesbill_id IN (21131, 21132)"
                + " AND upload_confirm_flag = 4", Integer.class));
    }

    @Test
    void splitFailListNeedsAGroupAndBillNumbers() throws Exception {
        // Leaving out either the group filter or the number filter must be refused.
        JsonNode noGroup = send(MS + "/maintenance/query-split-fail-list", "{\"filters\":[{\"fieldName\":"
                + "\"salesbillNo\",\"value\":[\"SPF-1\"]}]}");
        JsonNode noNumbers = send(MS + "/maintenance/query-split-fail-list", "{\"filters\":[{\"fieldName\":"
                + "\"groupId\",\"value\":[\"" + SELLER + "\"]}]}");

        assertEquals(0, noGroup.get("code").asInt(), noGroup.toString());
        assertEquals(0, noNumbers.get("code").asInt(), noNumbers.toString());
    }

    @Test
    void batchRetryNeedsAKindAndAnOrderedTimeRange() throws Exception {
        // Missing destination, missing end time, and an end before the start; each must answer
        // code 0.
        for (String request : new String[]{"{\"startTime\":\"2026-01-01 00:00:00\",\"endTime\":\"2026-01-02 00:00:00\"}",
                "{\"distinction\":\"maintanceManagerService.changeBillStatus\",\"startTime\":\"2026-01-01 00:00:00\"}",
                "{\"distinction\":\"maintanceManagerService.changeBillStatus\",\"startTime\":\"2026-01-02 00:00:00\","
                        + "\"endTime\":\"2026-01-01 00:00:00\"}"}) {
            JsonNode reply = send(API + "/disruptor/batch/retry", request);
            assertEquals(0, reply.get("code").asInt(), request + " " + reply);
        }
    }

    @Test
    void batchRetryGoesOnPastARecordThatFails() throws Exception {
        bill(21141L, "TRC-4", "A1");
        jdbc.update("UPDATE ord_salesbill SET upload_confirm_flag = 5, makeout_status = 2 WHERE salesbill_id = 21141");
        // The first call asks the invoice service for pending pre-invoices, and it does not answer.
        for (String change : new String[]{"\\\"curentStatus\\\":4,\\\"targetStatus\\\":5", "\\\"curentStatus\\\":5,\\\"targetStatus\\\":4"}) {
            jdbc.update("INSERT INTO bill_trace_data (business_no, destination, request_options, request_data, request_data_type,"
                    + " tenant_id, created_at) VALUES ('TRC-4', 'maintanceManagerService.changeBillStatus', ?, ?, ?, ?, NOW())",
                    "{\"types\":[\"JSON_OBJ\"],\"groupId\":" + SELLER + ",\"userId\":21}",
                    "[\"{\\\"salesbillNos\\\":[\\\"TRC-4\\\"]," + change + "}\"]",
                    "[\"com.calnelor.phoenix.bill.client.model.ChangeBillStatusModel\"]", SELLER);
        }
        // From the day before at 00:00:00 to the day after at 23:59:59, so rows created with NOW()
        // fall inside whatever the time of day.
        java.time.LocalDate today = java.time.LocalDate.now();

        // tenantId limits the retry to this group's records.
        JsonNode reply = send(API + "/disruptor/batch/retry", "{\"distinction\":\"maintanceManagerService.changeBillStatus\","
                + "\"tenantId\":" + SELLER + ",\"startTime\":\"" + today.minusDays(1) + " 00:00:00\",\"endTime\":\""
                + today.plusDays(1) + " 23:59:59\"}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // The reply text reports one success: the 5 → 4 record, after the 4 → 5 record failed.
        assertTrue(reply.toString().contains("成功条数:1"), reply.toString());
        // The bill was at 5 and the second record brought it to 4, so the run went on past the
        // failed first record.
        assertEquals(4, jdbc.queryForObject("SELECT upload_confirm_flag FROM ord_salesbill WHERE salesbill_id = 21141",
                Integer.class), reply.toString());
    }

    @Test
    void itemsOfABillNumberArePagedFromTheRequestedPage() throws Exception {
        bill(21151L, "PAG-1", "A1");

        // Page 2 of size 1 skips the first of the two items.
        JsonNode reply = send(HttpMethod.POST, API + "/queryBill/querySalesbillItemByNo",
                "{\"salesbillNo\":\"PAG-1\",\"pageNo\":2,\"pageSize\":1}");

        // This route answers under "data" rather than "result"; total counts both items of the
        // bill.
        assertEquals(2, reply.get("data").get("total").asInt(), reply.toString());
        // Item 211512 is the second item of bill 21151, as bill() numbers them.
        assertEquals("item211512", reply.get("data").get("list").get(0).get("itemName").asText(), reply.toString());
    }
}
