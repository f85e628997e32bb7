/*
 * Drives the bill service's confirm, reject, audit, abandon, update, upload and import routes end
 * to end over HTTP and checks the outcome in the database and in the calls made to a stub peer
 * server. Before each test, clear() resets the peer's canned answers and deletes the group's bills
 * and interface rows; tests then seed bills with bill(), call a route through send() or get(), and
 * read columns back with column(). Every request carries the same user, encoded by headers() into
 * three forms. A few tests swap a field on a shared Spring bean and restore it in a finally block
 * so later tests see the normal value.
 */
package com.calnelor.phoenix.bill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.calnelor.phoenix.bill.client.enums.BillUpdateOpType;
import com.calnelor.phoenix.bill.configuration.RevertCoordinationProperties;
import com.calnelor.phoenix.bill.core.helper.IntegrationHelper;
import com.calnelor.phoenix.bill.services.impl.BillOperationServiceImpl;
import com.fasterxml.jackson.databind.JsonNode;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The bill service's operation, confirm, update, upload and import routes (hosts as in {@link BillServiceHosts}):
 * page routes under /api/v1/bill and service routes under /ms/api/v1/bill, called as a page or a peer calls them.
 */
class BillOperationRoutesTest extends BillServiceHosts {

    /**
     * Prefix of the page routes; the service routes use MS.
     */
    static final String APP = "/api/v1/bill";
    /**
     * The group that every seeded bill, interface row and user-center stub in this class belongs
     * to.
     */
    static final long GROUP = 2201L;
    /**
     * The user sent with each request: groupId and tenantId are both GROUP, and userId 7 matches
     * create_user 7 set by bill() and the user-center stub for /user/7, so update_user reads back
     * as 7 after an update.
     */
    static final String USER = "{\"groupId\":" + GROUP + ",\"userId\":7,\"userName\":\"张三\",\"sysUserId\":7,"
            + "\"sysUserName\":\"张三\",\"mobile\":\"13800000000\",\"tenantId\":" + GROUP + "}";

    /**
     * Its revert coordination map is given an entry for GROUP during one abandon test and cleared
     * again afterwards.
     */
    @Autowired
    RevertCoordinationProperties revert;
    /**
     * Its cloudHost is pointed at the stub peer during one abandon test and then restored.
     */
    @Autowired
    IntegrationHelper integration;
    /**
     * Unwrapped to its target object so one audit test can change its queue prefix field.
     */
    @Autowired
    BillOperationServiceImpl operations;

    /**
     * Runs before every test so that answers or rows left by one test cannot change the next.
     */
    @BeforeEach
    void clear() throws Exception {
        // Drops the answers and recorded calls of the previous test before new answers are
        // registered.
        peer.reset();
        peer.answer("/ms/api/v1/config/getOptimalMatchConfig", "{\"code\":1}");
        // The seller config's bill type X of the group (object 22) and its fields: remark on the bill, amounts on items.
        peer.answer("/ms/api/v1/config/queryGroupObjType", "{\"code\":1,\"result\":[{\"objType\":\"X\",\"objId\":\"22\"}]}");
        // Both metadata queries get the same three fields, so the bill and item field lists agree.
        for (String config : new String[]{"queryEffctiveMetaData", "queryMetaDataItem"}) {
            peer.answer("/ms/api/v1/config/" + config, "{\"code\":1,\"result\":[" + field("remark", 0, "string")
                    + "," + field("amountWithTax", 1, "decimal") + "," + field("amountWithoutTax", 1, "decimal") + "]}");
        }
        // An empty result for the merge rule query.
        peer.answer("/ms/api/v1/config/queryTenantsByNewMergeRuleMode", "{\"code\":1,\"result\":[]}");
        // The gateway's client login and the cooperation rules (no cooperation for the group).
        peer.answer("/api/client/login", "{\"code\":1,\"data\":\"t2201\"}");
        // The cooperation rules answer with an empty result; one abandon test re-answers this path
        // with a rule.
        peer.answer("/", "{\"code\":1,\"result\":[]}");
        // No attachments for any bill.
        peer.answer("/attachment/query", "{\"code\":1,\"result\":[]}");
        // The user works in org 1 of company 11.
        peer.answer("/ms/api/v1/infrastructure/user-center/" + GROUP + "/user/7", "{\"code\":\"1\",\"result\":"
                + "{\"userCode\":\"U7\",\"currentOrgs\":[{\"orgId\":1,\"companyId\":11}]}}");
        // Tenant and seller company stubs; the taxNo path matches sellerTaxNo in upload(), so
        // uploaded bills resolve to company 11.
        peer.answer("/ms/api/v1/infrastructure/user-center/" + GROUP + "/tenant/" + GROUP, "{\"code\":\"1\",\"result\":"
                + "{\"tenantId\":" + GROUP + ",\"tenantCode\":\"T2201\",\"tenantName\":\"租户\"}}");
        // The seller tax number looked up here is the one upload() writes into every uploaded
        // bill.
        peer.answer("/ms/api/v1/infrastructure/user-center/" + GROUP + "/company/taxNo/91310000000000016X", "{\"code\":\"1\","
                + "\"result\":{\"companyId\":11,\"companyName\":\"销方\",\"taxNum\":\"91310000000000016X\"}}");
        // Also removes the 'R2-I' rows of importRows() and any uploaded 'R2-U…' rows, so counts
        // and assertSaved() start from nothing.
        jdbc.update("DELETE FROM ord_salesbill_interface WHERE seller_group_id = ? OR salesbill_no LIKE 'R2-%'", GROUP);
        clearBills(GROUP);
    }

    // ---- confirm and reject ----

    @Test
    void confirmByConditionConfirmsTheBillsAwaitingConfirmation() throws Exception {
        // Both bills start at upload_confirm_flag 1 with no cooperation.
        bill(22001, "uploadConfirmFlag", 1, "cooperateModifyStatus", 0, "cooperateFlag", 0);
        bill(22002, "uploadConfirmFlag", 1, "cooperateModifyStatus", 0, "cooperateFlag", 0);
        // Leaves only the history rows this confirm writes, so the ordered list below holds
        // exactly four entries.
        jdbc.update("DELETE FROM ord_salesbill_history WHERE target_salesbill_id IN (22001, 22002)");

        // total matches the two included ids.
        JsonNode reply = send(MS + "/confirm/confirmBillByCondition?role=AR", selected(2, 22001, 22002));

        assertEquals("确认成功2条", reply.get("message").asText(), reply.toString());
        // Each bill moves from 1 to 4.
        assertEquals(List.of(4, 4), column("upload_confirm_flag", 22001, 22002), reply.toString());
        // Each bill's history: its confirm and, the other side not cooperating, that side's automatic confirm.
        assertEquals(List.of("22001 确认", "22001 自动确认", "22002 确认", "22002 自动确认"), jdbc.queryForList("SELECT"
                + " CONCAT(target_salesbill_id, ' ', action) FROM ord_salesbill_history WHERE target_salesbill_id IN (22001, 22002)"
                + " ORDER BY target_salesbill_id, id", String.class));
    }

    @Test
    void rejectOnThePageRejectsTheChangedBills() throws Exception {
        // Changed bills at upload_confirm_flag 2, the case reject accepts.
        bill(22011, "uploadConfirmFlag", 2, "cooperateModifyStatus", 1);
        bill(22012, "uploadConfirmFlag", 2, "cooperateModifyStatus", 1);

        // The page route reads the user from the request headers rather than a role parameter.
        JsonNode reply = send(APP + "/confirmAR/rejectBillAR", selected(2, 22011, 22012));

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // The own side waits for the other, whose side now shows the change.
        assertEquals(List.of(3, 3), column("upload_confirm_flag", 22011, 22012), reply.toString());
        // The receiving side's flag is read back to check that the reject was written to both
        // sides of each bill.
        assertEquals(List.of(2, 2), column("receive_confirm_flag", 22011, 22012), reply.toString());
    }

    @Test
    void confirmAndRejectRefuseBillsOutsideTheirStates() throws Exception {
        // auditStatus 2 is the state that the submit test below produces.
        bill(22003, "uploadConfirmFlag", 1, "cooperateModifyStatus", 0, "auditStatus", 2);
        bill(22004, "uploadConfirmFlag", 1, "cooperateModifyStatus", 0);

        // A bill in audit may not be confirmed.
        JsonNode inAudit = send(MS + "/confirm/confirmBillByCondition?role=AR", selected(1, 22003));
        // Only changed bills may be rejected.
        JsonNode unchanged = send(MS + "/confirm/rejectBillByCondition?role=AR", selected(1, 22004));
        // No more than 2000 bills at once.
        JsonNode tooMany = send(MS + "/confirm/confirmBillByCondition?role=AR", selected(2001, 22004));

        // Business refusals come back as HTTP 200 with code 0; exchange() only checks the status,
        // so the code is read from the body.
        assertEquals(0, inAudit.get("code").asInt(), inAudit.toString());
        assertTrue(inAudit.get("message").asText().contains("R2-22003"), inAudit.toString());
        assertEquals(0, unchanged.get("code").asInt(), unchanged.toString());
        assertEquals(0, tooMany.get("code").asInt(), tooMany.toString());
        // Neither bill moved from 1, so each refused call left its bills untouched.
        assertEquals(List.of(1, 1), column("upload_confirm_flag", 22003, 22004));
    }

    @Test
    void confirmByConditionWithoutTotalIsRefused() throws Exception {
        // Otherwise a bill the confirm test shows would be confirmed.
        bill(22005, "uploadConfirmFlag", 1, "cooperateModifyStatus", 0, "cooperateFlag", 0);

        // Built by hand because selected() always writes total.
        JsonNode reply = send(MS + "/confirm/confirmBillByCondition?role=AR", "{\"isAllSelected\":false,\"includes\":[22005],"
                + "\"conditions\":{}}");

        assertEquals("未传操作条数total", reply.get("message").asText(), reply.toString());
        // The flag stays 1, so the check on total comes before any write.
        assertEquals(List.of(1), column("upload_confirm_flag", 22005));
    }

    // ---- audit and abandon ----

    @Test
    void submittingForAuditMarksTheBillsPendingAudit() throws Exception {
        // Each audit bill here carries the same ext8 and ext9 values.
        bill(22021, "auditStatus", 1, "ext8", "C1", "ext9", "100");
        bill(22022, "auditStatus", 1, "ext8", "C1", "ext9", "100");

        // audit() prefixes submitType "S" to the selection.
        JsonNode reply = send(MS + "/billOperation/submitOrCancelAuditBill", audit("S", 22021, 22022));

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // Submitting moves audit_status from 1 to 2.
        assertEquals(List.of(2, 2), column("audit_status", 22021, 22022), reply.toString());
    }

    @Test
    void auditIsCancelledOnlyForPendingBillsAndSubmittedOnlyOnce() throws Exception {
        // Two bills already pending (2) and one not pending (1).
        bill(22023, "auditStatus", 2, "ext8", "C1", "ext9", "100");
        bill(22024, "auditStatus", 2, "ext8", "C1", "ext9", "100");
        bill(22025, "auditStatus", 1, "ext8", "C1", "ext9", "100");

        // A second submit of a pending bill.
        JsonNode again = send(MS + "/billOperation/submitOrCancelAuditBill", audit("S", 22023));
        // A cancel of a bill that is not pending.
        JsonNode notPending = send(MS + "/billOperation/submitOrCancelAuditBill", audit("C", 22025));
        JsonNode cancel = send(MS + "/billOperation/submitOrCancelAuditBill", audit("C", 22023, 22024));

        // Both invalid requests are refused with code 0, while the valid cancel succeeds.
        assertEquals(0, again.get("code").asInt(), again.toString());
        assertEquals(0, notPending.get("code").asInt(), notPending.toString());
        assertEquals(1, cancel.get("code").asInt(), cancel.toString());
        // Cancelling moves 22023 and 22024 from 2 to 5; 22025 keeps 1 because its cancel was
        // refused.
        assertEquals(List.of(5, 5, 1), column("audit_status", 22023, 22024, 22025));
    }

    @Test
    void billWhoseAuditMessageIsNotSentStaysOutOfAudit() throws Exception {
        bill(22026, "auditStatus", 1, "ext8", "C1", "ext9", "100");
        // A queue name the queue server refuses, so the audit message cannot be sent.
        Object operation = AopTestUtils.getUltimateTargetObject(operations);
        // Kept so the finally block can restore it for later tests sharing the context.
        Object prefix = ReflectionTestUtils.getField(operation, "gateWayOPSQueuePrefix");
        ReflectionTestUtils.setField(operation, "gateWayOPSQueuePrefix", "no queue ");
        try {
            // The reply is not checked; only the stored status matters here.
            send(MS + "/billOperation/submitOrCancelAuditBill", audit("S", 22026));
        } finally {
            // Restored even if the call throws, since the bean is shared with every later test.
            ReflectionTestUtils.setField(operation, "gateWayOPSQueuePrefix", prefix);
        }

        // audit_status stays 1: a failed send leaves the bill outside audit.
        assertEquals(List.of(1), column("audit_status", 22026));
    }

    @Test
    void abandonOnThePageAbandonsTheSelectedBills() throws Exception {
        // Plain bills in the default state that bill() leaves them in.
        bill(22031);
        bill(22032);
        // The invoice service reports no batches to delete and no bills to keep, so nothing blocks
        // the abandon.
        peer.answer("/ms/api/v1/preInvoice/checkPreInvoicesBeforeDelAndNoDeleteResponse", "{\"code\":1,\"result\":"
                + "{\"batchNos\":[],\"noDeleteBillIds\":[],\"unUpdateReason\":{}}}");

        // mode 1 with confirmFlag true, as the page sends after the user confirms.
        JsonNode reply = send(APP + "/billOperationAR/abandonBillsAR", "{\"isAllSelected\":false,\"mode\":1,"
                + "\"includes\":[22031,22032],\"conditions\":{},\"confirmFlag\":true}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // status goes from 1 to 0 for both bills.
        assertEquals(List.of(0, 0), column("status", 22031, 22032), reply.toString());
    }

    @Test
    void abandonKeepsTheBillsTheInvoiceServiceHoldsAndDeletesThePreInvoicesItReleases() throws Exception {
        bill(22033);
        bill(22034);
        // The invoice service names batch 2203301 as releasable and keeps bill 22034.
        peer.answer("/ms/api/v1/preInvoice/checkPreInvoicesBeforeDelAndNoDeleteResponse", "{\"code\":1,\"result\":"
                + "{\"batchNos\":[2203301],\"noDeleteBillIds\":[22034],\"unUpdateReason\":{}}}");
        peer.answer("/ms/api/v1/preInvoice/delPreInvoiceByBatchNos", "{\"code\":1}");

        send(APP + "/billOperationAR/abandonBillsAR", "{\"isAllSelected\":false,\"mode\":1,"
                + "\"includes\":[22033,22034],\"conditions\":{},\"confirmFlag\":true}");

        // 22033 is abandoned (0) while 22034, held by the invoice service, keeps status 1.
        assertEquals(List.of(0, 1), column("status", 22033, 22034));
        // orElseThrow fails the test if the delete call was never made.
        String deleted = peer.calls().stream().filter(c -> c.path.endsWith("/delPreInvoiceByBatchNos")).findFirst().orElseThrow().body;
        assertTrue(deleted.contains("2203301"), deleted);
    }

    @Test
    void abandonIsRefusedWithTheMessageOfTheRedLetterServiceWhenItFails() throws Exception {
        // A red (negative) bill of type X, whose reverse cooperation the group has configured.
        bill(22035, "amountWithTax", -226.00, "sellerId", 22035);
        // Replaces the empty rules answer from clear() with one configured rule item whose value
        // is "1".
        peer.answer("/", "{\"code\":1,\"result\":[{\"bsRuleTypeModelList\":[{\"bsRuleConfigTypeModelList\":[{\"ruleConfigCode\":"
                + "\"TYPE006\",\"bsCoordinationRuleModelList\":[{\"configCode\":\"CODE006001\",\"configValue\":\"1\"}]}]}]}]}");
        // The stubbed integration endpoint fails with code 0 and a message.
        peer.answer("/integration", "{\"code\":0,\"message\":\"红字服务不可用\"}");
        // Saved so the finally block can restore the shared bean.
        String cloudHost = integration.cloudHost;
        // Maps GROUP to bill type X, the type bill() gives every seeded bill.
        revert.getRevertCoordinationMap().put(GROUP, Map.of("billType", "X"));
        // Sends the integration calls to the stub peer on its own port.
        integration.cloudHost = "http://127.0.0.1:" + peer.port() + "/integration";
        JsonNode reply;
        try {
            reply = send(APP + "/billOperationAR/abandonBillsAR", "{\"isAllSelected\":false,\"mode\":1,"
                    + "\"includes\":[22035],\"conditions\":{},\"confirmFlag\":true}");
        } finally {
            // Both changes are undone even if the call throws, since the map and the helper are
            // shared beans.
            revert.getRevertCoordinationMap().remove(GROUP);
            integration.cloudHost = cloudHost;
        }

        // The integration service's message is passed through unchanged.
        assertEquals("红字服务不可用", reply.get("message").asText(), reply.toString());
        assertEquals(0, reply.get("code").asInt(), reply.toString());
        // The bill keeps status 1: the failure stops the abandon.
        assertEquals(List.of(1), column("status", 22035));
    }

    @Test
    void gatewayAbandonOfABillNotInNormalStatusIsRefused() throws Exception {
        // Already abandoned (status 0) before the call.
        bill(22036, "status", 0);

        // The gateway route takes the bill number as a query parameter, with no body.
        JsonNode reply = send(MS + "/config/bill/abandon?salesbillNo=R2-22036", null);

        assertEquals(0, reply.get("code").asInt(), reply.toString());
        // The refusal names the bill it rejects.
        assertTrue(reply.get("message").asText().contains("R2-22036"), reply.toString());
    }

    @Test
    void reconOfAnInvoiceMadeInvalidTakesTheMadeAmountOffOnceWhenCalledTwice() throws Exception {
        bill(22037);
        // Removes relations a previous run may have left for this invoice.
        jdbc.update("DELETE FROM ord_notusing_bill_and_invoice_relations WHERE invoice_id = 2203701");
        // %s is filled with the invoice's flags; the two items carry 113 each, matching the
        // invoice's 226.
        String recon = "{\"invoiceId\":2203701,\"invoiceCode\":\"C22037\",\"invoiceNo\":\"N22037\",\"invoiceAmountWithTax\":226,"
                + "\"isMatch91\":true,%s\"reconRelationList\":[{\"salesbillId\":22037,\"salesbillItemId\":220371,"
                + "\"billAmountWithTax\":113},{\"salesbillId\":22037,\"salesbillItemId\":220372,\"billAmountWithTax\":113}]}";
        // First the invoice is recorded as new and valid, adding 113 to each item's made amount.
        send(MS + "/billInvoiceRelation/recon_invoice_and_bill", String.format(recon, "\"isNewInvoice\":true,\"isInvalid\":false,"));

        // The invoice is made invalid, and the call comes twice.
        for (int i = 0; i < 2; i++) {
            // Both calls must succeed; the check is that the second does not subtract again.
            JsonNode reply = send(MS + "/billInvoiceRelation/recon_invoice_and_bill", String.format(recon,
                    "\"isNewInvoice\":false,\"isInvalid\":true,"));
            assertEquals(1, reply.get("code").asInt(), reply.toString());
        }

        // 226 added then 226 taken off once gives 0; a second deduction would leave -226.
        // compareTo ignores the scale of the stored value.
        assertEquals(0, BigDecimal.ZERO.compareTo((BigDecimal) column("already_make_amount_with_tax", 22037).get(0)));
        // List equality uses BigDecimal.equals, which compares scale too, hence setScale(2) on the
        // expected zeros.
        assertEquals(List.of(BigDecimal.ZERO.setScale(2), BigDecimal.ZERO.setScale(2)), jdbc.queryForList("SELECT"
                + " already_amount_with_tax FROM ord_salesbill_item WHERE salesbill_id = 22037 ORDER BY salesbill_item_id",
                BigDecimal.class));
    }

    // ---- updates ----

    @Test
    void batchUpdateOnTheSellerPageWritesTheRemark() throws Exception {
        bill(22041);
        bill(22042);

        // includes holds objects with string ids here, unlike the numeric ids of selected().
        JsonNode reply = send(APP + "/seller/updateBatch", "{\"isAllSelected\":false,\"billUpdateType\":1,"
                + "\"conditions\":{\"billType\":\"X\",\"groups\":[],\"childGroups\":[]},\"includes\":["
                + "{\"salesbillId\":\"22041\",\"isAllSelected\":true},{\"salesbillId\":\"22042\",\"isAllSelected\":true}],"
                + "\"updateBillItems\":{\"remark\":\"改过\"},\"oldBillItems\":{},\"updateDetailItems\":{},\"oldDetailItems\":{}}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // remark is one of the bill-level fields the metadata stubs in clear() declare.
        assertEquals(List.of("改过", "改过"), column("remark", 22041, 22042), reply.toString());
    }

    @Test
    void batchUpdateAsksToConfirmARateOutsideTheBlueRatesShownAsAPercentage() throws Exception {
        bill(22044);
        // result is a JSON string holding an empty array, not an array.
        peer.answer("/ms/api/v1/config/queryAllSysConfig", "{\"code\":1,\"result\":\"[]\"}");

        // confrimFlag false, spelled as the route reads it, makes the route ask for confirmation
        // instead of writing.
        JsonNode reply = send(APP + "/seller/updateBatch", "{\"isAllSelected\":false,\"billUpdateType\":1,\"confrimFlag\":false,"
                + "\"conditions\":{\"billType\":\"X\",\"groups\":[],\"childGroups\":[]},\"includes\":"
                + "[{\"salesbillId\":\"22044\",\"isAllSelected\":true}],\"updateBillItems\":{},\"oldBillItems\":{},"
                + "\"updateDetailItems\":{\"taxRate\":\"0.015\"},\"oldDetailItems\":{\"taxRate\":\"0.13\"}}");

        // 0.015 is shown multiplied by 100: 1.5%.
        assertTrue(reply.get("message").asText().contains("1.5%"), reply.toString());
    }

    @Test
    void updateAfterBillingPassesTheBillsOnToTheInvoiceService() throws Exception {
        // Both bills at upload_confirm_flag 5.
        bill(22051, "uploadConfirmFlag", 5);
        bill(22052, "uploadConfirmFlag", 5);
        // The invoice service accepts the update.
        peer.answer("/ms/api/v1/preInvoice/openApiUpdateInvoiceExtFields", "{\"code\":1}");

        JsonNode reply = send(MS + "/update/afterBilling", "{\"businessBillType\":\"AR\",\"billUpdateModels\":"
                + "[{\"id\":22051},{\"id\":22052}]}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // The body sent to the invoice service names both bills.
        String sent = peer.calls().stream().filter(c -> c.path.endsWith("/openApiUpdateInvoiceExtFields"))
                .findFirst().orElseThrow().body;
        assertTrue(sent.contains("22051") && sent.contains("22052"), sent);
        // update_user is the request user's userId 7, read back as a Long.
        assertEquals(List.of(7L, 7L), column("update_user", 22051, 22052));
    }

    @Test
    void updateAfterBillingTakesOnlyMadeOutBillsAndIsUndoneWhenTheInvoiceServiceFails() throws Exception {
        // 22053 is at the flag the success test uses, 22054 is not.
        bill(22053, "uploadConfirmFlag", 5);
        bill(22054, "uploadConfirmFlag", 1);
        // The invoice service now refuses every update.
        peer.answer("/ms/api/v1/preInvoice/openApiUpdateInvoiceExtFields", "{\"code\":0}");

        // 22054 is not at flag 5, so the whole request is refused.
        JsonNode notMadeOut = send(MS + "/update/afterBilling", "{\"businessBillType\":\"AR\",\"billUpdateModels\":"
                + "[{\"id\":22053},{\"id\":22054}]}");
        // The invoice service refuses: the bill's update is rolled back.
        rest.exchange(MS + "/update/afterBilling", HttpMethod.POST, new HttpEntity<>("{\"businessBillType\":\"AR\","
                + "\"billUpdateModels\":[{\"id\":22053}]}", headers()), String.class);

        assertEquals(0, notMadeOut.get("code").asInt(), notMadeOut.toString());
        // Exactly one call reached the invoice service: the mixed request was refused before
        // calling it.
        assertEquals(1, peer.calls().stream().filter(c -> c.path.endsWith("/openApiUpdateInvoiceExtFields")).count());
        // Neither bill keeps an update_user: 22053's write was rolled back after the invoice
        // service refused.
        assertEquals(Arrays.asList(null, null), column("update_user", 22053, 22054));
    }

    @Test
    void batchUpdateRefusesRequestsWithoutTypeOrWithABadEmail() throws Exception {
        bill(22043);
        // The first %s goes into the top level of the request, the second into updateBillItems.
        String request = "{\"isAllSelected\":false,%s\"conditions\":{\"billType\":\"X\",\"groups\":[],\"childGroups\":[]},"
                + "\"includes\":[{\"salesbillId\":\"22043\",\"isAllSelected\":true}],\"updateBillItems\":{%s},"
                + "\"oldBillItems\":{},\"updateDetailItems\":{},\"oldDetailItems\":{}}";

        // billUpdateType is left out.
        JsonNode noType = send(APP + "/seller/updateBatch", String.format(request, "", "\"remark\":\"改过\""));
        JsonNode badEmail = send(APP + "/seller/updateBatch", String.format(request, "\"billUpdateType\":1,",
                "\"remark\":\"改过\",\"receiveUserEmail\":\"no-mail\""));
        // Selecting all together with the supplement operation type.
        JsonNode supplementOfAll = send(APP + "/seller/updateBatch", String.format(request.replace("\"isAllSelected\":false,",
                "\"isAllSelected\":true,\"billOpType\":" + BillUpdateOpType.BILL_SUPPLEMENT.value() + ","),
                "\"billUpdateType\":1,", "\"remark\":\"改过\""));

        assertEquals("没有指定更新类型！", noType.get("message").asText(), noType.toString());
        assertTrue(badEmail.get("message").asText().contains("no-mail"), badEmail.toString());
        assertEquals(0, supplementOfAll.get("code").asInt(), supplementOfAll.toString());
        // None of the three requests wrote the remark.
        assertEquals(Arrays.asList((Object) null), column("remark", 22043));
    }

    // ---- upload and import ----

    @Test
    void uploadedBillsAreSavedFromTheUploadQueue() throws Exception {
        // Two bills in one upload message.
        JsonNode reply = send(MS + "/BillUpload/uploadBill", upload("R2-U1", "R2-U2"));

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // Each number is awaited separately, so the order the listener saves them in does not
        // matter.
        assertSaved("R2-U2");
        assertSaved("R2-U1");
    }

    @Test
    void uploadOnThePageSendsTheBillsToTheUploadQueue() throws Exception {
        // The page route must reach the same queue and listener as the service route.
        JsonNode reply = send(APP + "/BillUpload/uploadBill", upload("R2-U3"));

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertSaved("R2-U3");
    }

    @Test
    void uploadRefusesBothTerminalFieldsNoBillsAndBillsWithoutItems() throws Exception {
        // Adds both terminal fields at the top level of the request.
        JsonNode bothTerminals = send(MS + "/BillUpload/uploadBill", upload("R2-U4").replace("{\"businessBillType\"",
                "{\"terminalCode\":\"T1\",\"terminalName\":\"终端\",\"businessBillType\""));
        // No numbers give an empty message array.
        JsonNode noBills = send(MS + "/BillUpload/uploadBill", upload());
        // The non-greedy match stops at the details array's own closing bracket, as the details
        // hold no nested brackets, removing the whole array.
        JsonNode noItems = send(MS + "/BillUpload/uploadBill", upload("R2-U5").replaceAll(",\"salesBillDetails\":\\[.*?\\]", ""));

        assertEquals("终端号码和终端代码只能填写一个", bothTerminals.get("message").asText(), bothTerminals.toString());
        assertEquals("业务单信息必须填写", noBills.get("message").asText(), noBills.toString());
        assertEquals("业务单明细必须填写", noItems.get("message").asText(), noItems.toString());
    }

    @Test
    void importResultCountsTheBatchRowsByOutcome() throws Exception {
        // Outcome flags "S", "S", "F" give 2 successes and 1 failure.
        importRows(220001L, "S", "S", "F");

        JsonNode reply = get(MS + "/bill-import/result?importBatchNo=220001");

        assertEquals(2, reply.get("result").get("success").asInt(), reply.toString());
        assertEquals(1, reply.get("result").get("fail").asInt(), reply.toString());
    }

    @Test
    void importResultOnThePageReadsTheTask() throws Exception {
        importRows(220002L, "F", "F");

        // The page's taskId is the import batch number written by importRows().
        JsonNode reply = get(APP + "/bill-import/result?taskId=220002");

        assertEquals(0, reply.get("result").get("success").asInt(), reply.toString());
        assertEquals(2, reply.get("result").get("fail").asInt(), reply.toString());
    }

    @Test
    void importResultOnThePageWithoutATaskCountsNothing() throws Exception {
        // With no taskId both counts are 0.
        JsonNode reply = get(APP + "/bill-import/result");

        assertEquals(0, reply.get("result").get("success").asInt(), reply.toString());
        assertEquals(0, reply.get("result").get("fail").asInt(), reply.toString());
    }

    @Test
    void abandonByParamRefusesABillWhoseMakeOutIsSubmitted() throws Exception {
        // Flag 7 on an otherwise normal bill (status 1).
        bill(22041, "uploadConfirmFlag", 7);
        peer.answer("/ms/api/v1/preInvoice/checkPreInvoicesBeforeDelAndNoDeleteResponse", "{\"code\":1,\"result\":"
                + "{\"batchNos\":[],\"noDeleteBillIds\":[],\"unUpdateReason\":{}}}");

        JsonNode reply = send(MS + "/billOperation/abandonBillByParam", "{\"businessBillType\":\"AR\",\"salesbillNo\":\"R2-22041\"}");

        // The bill is dropped from the set to abandon, which is then empty.
        assertEquals("待作废的业务单据为空.", reply.get("message").asText(), reply.toString());
        assertEquals(List.of(1), column("status", 22041));
    }

    // ---- helpers ----

    /**
     * A bill of {@link #GROUP} and type X as {@link #saveBill} makes it (two items), with the given fields set; its
     * index document is the row's fields, as the ES sync program writes it.
     */
    void bill(long id, Object... fields) throws Exception {
        // bill() rows are numbered "R2-" plus the id, the form the assertions look for in
        // messages.
        saveBill(id, "R2-" + id);
        jdbc.update("UPDATE ord_salesbill SET seller_group_id = ?, salesbill_type = 'X', create_user = 7 WHERE salesbill_id = ?", GROUP, id);
        jdbc.update("UPDATE ord_salesbill_item SET create_user = 7 WHERE salesbill_id = ?", id);
        // fields alternate name and value; an odd count makes fields[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            // Camel case becomes a column name: "uploadConfirmFlag" turns into
            // "upload_Confirm_Flag", then "upload_confirm_flag"; names without capitals such as
            // "ext8" are used as they are.
            jdbc.update("UPDATE ord_salesbill SET " + ((String) fields[i]).replaceAll("([A-Z]+)", "_$1").toLowerCase()
                    + " = ? WHERE salesbill_id = ?", fields[i + 1], id);
        }
        // Indexed last, so the index document holds the fields set above.
        index(id);
    }

    /**
     * Reads one column of ord_salesbill per id, in the order given, as the driver returns it:
     * Long, BigDecimal, String or null.
     */
    List<Object> column(String column, long... ids) {
        List<Object> values = new ArrayList<>();
        for (long id : ids) {
            // queryForMap throws if no row has the id, so a missing bill fails the test rather
            // than giving null.
            values.add(jdbc.queryForMap("SELECT " + column + " FROM ord_salesbill WHERE salesbill_id = ?", id).get(column));
        }
        return values;
    }

    /**
     * The upload listener has saved the uploaded bill for the group. (Its further checks are the listener's; on a
     * RabbitMQ server shared by several running programs the message may be taken by another of them.)
     */
    void assertSaved(String salesbillNo) {
        // The row is written by the listener rather than during the request, so the query goes
        // through await.
        assertEquals(salesbillNo, await(() -> jdbc.queryForList("SELECT salesbill_no FROM ord_salesbill_interface"
                + " WHERE salesbill_no = ? AND seller_group_id = ?", String.class, salesbillNo, GROUP).stream().findFirst().orElse(null)));
    }

    /**
     * Writes one interface row per flag in batch number batch; every row shares the number 'R2-I',
     * which clear() deletes.
     */
    void importRows(long batch, String... flags) {
        for (String flag : flags) {
            jdbc.update("INSERT INTO ord_salesbill_interface (salesbill_no, seller_group_id, import_batch_no, process_flag)"
                    + " VALUES ('R2-I', ?, ?, ?)", GROUP, batch, flag);
        }
    }

    /**
     * One metadata field entry for the stubs in clear(), with a fixed query type, length and
     * writability.
     */
    static String field(String name, int groupIndex, String type) {
        return "{\"fieldName\":\"" + name + "\",\"fieldGroupIndex\":" + groupIndex + ",\"fieldQueryType\":\"eq\","
                + "\"fieldType\":\"" + type + "\",\"fieldReadonly\":0,\"fieldLength\":200}";
    }

    /**
     * total is written as given, independent of the ids: selected(2, 22001, 22002) gives
     * {"isAllSelected":false,"total":2,"includes":[22001,22002],"conditions":{}}.
     */
    static String selected(int total, long... ids) {
        StringBuilder includes = new StringBuilder();
        for (long id : ids) {
            // A comma goes before every id but the first.
            includes.append(includes.length() == 0 ? "" : ",").append(id);
        }
        return "{\"isAllSelected\":false,\"total\":" + total + ",\"includes\":[" + includes + "],\"conditions\":{}}";
    }

    /**
     * total is the number of ids.
     */
    static String audit(String submitType, long... ids) {
        String selected = selected(ids.length, ids);
        // substring(1) drops the opening brace so submitType can lead: audit("S", 22021) gives
        // {"submitType":"S","isAllSelected":false,"total":1,...}.
        return "{\"submitType\":\"" + submitType + "\"," + selected.substring(1);
    }

    /**
     * Each bill has one item of 100 plus 13 tax at 0.13, and no numbers give an empty message
     * array.
     */
    static String upload(String... salesbillNos) {
        StringBuilder bills = new StringBuilder();
        for (String no : salesbillNos) {
            // The seller tax number matches the company stub registered in clear().
            bills.append(bills.length() == 0 ? "" : ",").append("{\"salesBillMain\":{\"salesbillNo\":\"").append(no)
                    .append("\",\"salesbillType\":\"X\",\"priceMethod\":\"0\",\"sellerTaxNo\":\"91310000000000016X\",\"sellerName\":\"销方\",\"purchaserTaxNo\":"
                            + "\"91310000000000017X\",\"purchaserName\":\"购方\",\"invoiceType\":\"c\",\"amountWithTax\":113,"
                            + "\"amountWithoutTax\":100,\"taxAmount\":13},\"salesBillDetails\":[{\"salesbillItemNo\":\"1\","
                            + "\"itemName\":\"货物\",\"quantity\":1,\"unitPrice\":100,\"amountWithTax\":113,\"amountWithoutTax\":100,"
                            + "\"taxAmount\":13,\"taxRate\":0.13}]}");
        }
        // The opening "{\"businessBillType\"" is the text the terminal test replaces.
        return "{\"businessBillType\":\"AR\",\"status\":\"1\",\"systemOrig\":\"3\",\"message\":[" + bills + "]}";
    }

    JsonNode send(String path, String body) throws Exception {
        return exchange(HttpMethod.POST, path, body);
    }

    JsonNode get(String path) throws Exception {
        return exchange(HttpMethod.GET, path, null);
    }

    /** As {@link #call}, with this class's user, also in a page's access token and cookie. */
    JsonNode exchange(HttpMethod method, String path, String body) throws Exception {
        // The same headers() are used for page and service routes.
        ResponseEntity<String> reply = rest.exchange(path, method, new HttpEntity<>(body, headers()), String.class);
        // Only the HTTP status is checked here; the business code is left to each test.
        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        return json.readTree(reply.getBody());
    }

    /**
     * The same user in three forms, so routes that read any one of them see the same user.
     */
    HttpHeaders headers() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The user JSON, Base64 encoded as UTF-8 so the Chinese names survive.
        headers.add("x-phoenix-userinfo", Base64.getEncoder().encodeToString(USER.getBytes(StandardCharsets.UTF_8)));
        // The cookie value matches the token the client login stub returns.
        headers.add(HttpHeaders.COOKIE, "xforce-saas-token=t2201");
        // A JWT whose userInfo claim holds the same user, signed with HMAC256 using the inherited
        // SECRET.
        headers.add("X-Access-Token", JWT.create().withClaim("userInfo", USER).sign(Algorithm.HMAC256(SECRET)));
        return headers;
    }
}
