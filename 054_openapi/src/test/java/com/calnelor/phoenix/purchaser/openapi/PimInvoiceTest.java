/*
 * Exercises invoice pool endpoints under the open invoicePim path and the open invoice query. Per
 * endpoint, it checks whether the program calls a pool endpoint on Peer directly, publishes to a
 * routing key, or refuses before any outbound call. Several endpoints first fetch the caller's
 * orgs from ucenter and send orgIds [11,12] onward. Some also look the invoice up by number, to
 * limit it to those orgs or to compare amounts against it. Where the pool answers, its code and
 * message come back in the reply.
 */
package com.calnelor.phoenix.purchaser.openapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * The invoice pool's operations: status changes, fields, turn-outs, audits, counts and queries,
 * handed to the pool service or queued for it.
 */
class PimInvoiceTest extends OpenApiTestBase {

    static final String OPEN_PIM = OPEN + "/invoicePim";
    static final String STATUS_CHANGE = PIM + "/pimInvoiceOpen/businessStatusChange";
    static final String BY_NO = PIM + "/invoice/query/getInvoiceByInvoiceNo";
    /**
     * A field fragment without braces, wrapped as "{" + INVOICE + "}" or joined with more fields.
     */
    static final String INVOICE = "\"invoiceNo\":\"12345678\",\"invoiceCode\":\"3100201130\"";

    /**
     * A status change with businessType 4 and a charge-up number goes straight to the pool's
     * status endpoint rather than to a queue.
     */
    @Test
    void aChargeUpStatusIsChangedAtThePoolUnderItsVoucherNumber() throws Exception {
        peer.answer(STATUS_CHANGE, "{\"code\":1,\"message\":\"变更成功\"}");

        JsonNode reply = post(OPEN_PIM + "/getBusinessStatus",
                "{" + INVOICE + ",\"businessType\":4,\"businessStatus\":1,\"chargeUpNo\":\"JZ-1\",\"chargeUpPerson\":\"李四\"}");

        assertEquals(1, reply.get("code").asInt());
        // The message is the pool's own, passed back unchanged.
        assertEquals("变更成功", reply.get("message").asText());
        JsonNode sent = onlyCall(STATUS_CHANGE);
        // chargeUpNo is forwarded as businessNo, and chargeUpPerson as businessOperateUserName.
        assertEquals("JZ-1", sent.get("businessNo").asText());
        assertEquals("李四", sent.get("businessOperateUserName").asText());
        // groupId and sysUserId come from USER.
        assertEquals(1001, sent.get("groupId").asLong());
        assertEquals(7, sent.get("sysUserId").asLong());
    }

    @Test
    void aStatusChangeByBillNumberIsQueued() throws Exception {
        // A change identified by a sales bill number instead of an invoice is queued and never
        // reaches the status endpoint.
        listen("openapi.pim.business.status.change.queue");

        JsonNode reply = post(OPEN_PIM + "/businessStatusChange", "{\"salesbillNo\":\"S-1\",\"businessType\":7,\"businessStatus\":1}");

        assertEquals(1, reply.get("code").asInt());
        JsonNode queued = message("openapi.pim.business.status.change.queue");
        assertEquals("S-1", queued.get("salesbillNo").asText());
        assertEquals(1001, queued.get("groupId").asLong());
        assertFalse(called(STATUS_CHANGE));
    }

    @Test
    void statusChangesAreCheckedBeforeAnyCall() throws Exception {
        // Each of the following cases is refused by the program itself: an unknown businessType
        // 99; status 3 with type 9; type 1 without an invoice code; type 5 without a bill number;
        // and no userinfo header at all.
        assertEquals("未知的业务操作类型,请检查!",
                post(OPEN_PIM + "/businessStatusChange", "{" + INVOICE + ",\"businessType\":99,\"businessStatus\":1}").get("message").asText());
        assertEquals("错误的配单状态",
                post(OPEN_PIM + "/businessStatusChange", "{" + INVOICE + ",\"businessType\":9,\"businessStatus\":3}").get("message").asText());
        assertEquals("发票号码或发票代码不能为空!",
                post(OPEN_PIM + "/businessStatusChange", "{\"invoiceNo\":\"12345678\",\"businessType\":1,\"businessStatus\":1}").get("message").asText());
        assertEquals("单据号不能为空",
                post(OPEN_PIM + "/businessStatusChange", "{\"businessType\":5,\"businessStatus\":1}").get("message").asText());
        assertEquals("无访问权限,请检查!", call(HttpMethod.POST, OPEN_PIM + "/businessStatusChange",
                "{" + INVOICE + ",\"businessType\":1,\"businessStatus\":1}", null).get("message").asText());
        // No outbound call was made for any of the refusals above, including the org lookup.
        assertTrue(peer.calls().isEmpty());
    }

    @Test
    void riskItemsGoToThePool() throws Exception {
        peer.answer(PIM + "/invoice/operate/riskItem", "{\"code\":1,\"message\":\"ok\"}");

        JsonNode reply = post(OPEN_PIM + "/riskItem",
                "{\"invoiceId\":5," + INVOICE + ",\"riskItemList\":[{\"riskType\":\"R1\",\"riskDescList\":[\"重复报销\"]}]}");

        assertEquals(1, reply.get("code").asInt());
        JsonNode sent = onlyCall(PIM + "/invoice/operate/riskItem");
        // The invoiceId and the nested risk lists are forwarded as sent.
        assertEquals(5, sent.get("invoiceId").asLong());
        assertEquals("重复报销", sent.get("riskItemList").get(0).get("riskDescList").get(0).asText());
    }

    @Test
    void aCustomFieldOfAnInvoiceOfTheUserIsQueued() throws Exception {
        peer.answer(UCENTER + "/getAllOrgListByCondition", ORGS);
        // The invoice lookup succeeds, which shows the invoice is within the caller's orgs, so the
        // custom field is queued.
        peer.answer(BY_NO, "{\"code\":1,\"result\":{" + INVOICE + "}}");
        listen("openapi.pim.customField.req.queue");

        JsonNode reply = post(OPEN_PIM + "/updateCustomField", "{" + INVOICE + ",\"customFieldType\":\"ext25\",\"customFieldValue\":\"v\"}");

        assertEquals(1, reply.get("code").asInt());
        JsonNode queued = message("openapi.pim.customField.req.queue");
        assertEquals("ext25", queued.get("customFieldType").asText());
        assertEquals("[11,12]", queued.get("orgIdList").toString());
        // The invoice lookup itself is limited to the orgs from ORGS.
        assertEquals("[11,12]", onlyCall(BY_NO).get("orgIds").toString());
    }

    @Test
    void onlyExtAndBizTagFieldsAndTheUsersInvoicesTakeCustomValues() throws Exception {
        peer.answer(UCENTER + "/getAllOrgListByCondition", ORGS);
        // Code 0 on the invoice lookup makes the program refuse the invoice as not found for this
        // user.
        peer.answer(BY_NO, "{\"code\":0,\"message\":\"无此发票\"}");

        // ext26 is refused by its name, while ext25 in the previous test is accepted.
        assertEquals("自定义字段名称不合规范", post(OPEN_PIM + "/updateCustomField",
                "{" + INVOICE + ",\"customFieldType\":\"ext26\",\"customFieldValue\":\"v\"}").get("message").asText());
        // bizTag2 passes the name check and is then refused by the failed lookup.
        assertEquals("权限下不存在此发票", post(OPEN_PIM + "/updateCustomField",
                "{" + INVOICE + ",\"customFieldType\":\"bizTag2\",\"customFieldValue\":\"v\"}").get("message").asText());
    }

    @Test
    void aBusinessTagIsSetOnTheInvoicesThePoolPasses() throws Exception {
        peer.answer(UCENTER + "/getAllOrgListByCondition", ORGS);
        // The pool's pre-check decides which invoices are updated, and only checkPassedInvoice
        // entries go on to updateBusinessTag.
        peer.answer(PIM + "/invoice/query/getUpdateBusinessTypeCheck",
                "{\"code\":1,\"result\":{\"checkPassedInvoice\":[{" + INVOICE + "}],\"checkFailedInvoice\":[]}}");
        peer.answer(PIM + "/invoice/operate/updateBusinessTag", "{\"code\":1,\"message\":\"更新成功\",\"result\":1}");

        JsonNode reply = post(OPEN_PIM + "/updateInvoiceField/businessTag", "{" + INVOICE + ",\"updateValue\":\"差旅\"}");

        assertEquals(1, reply.get("code").asInt());
        assertEquals("更新成功", reply.get("message").asText());
        JsonNode sent = onlyCall(PIM + "/invoice/operate/updateBusinessTag");
        assertEquals("差旅", sent.get("businessTag").asText());
        assertEquals("12345678", sent.get("invoiceList").get(0).get("invoiceNo").asText());
    }

    @Test
    void aBusinessTagTheCheckRefusesIsNotSet() throws Exception {
        peer.answer(UCENTER + "/getAllOrgListByCondition", ORGS);
        // Every invoice fails the pre-check, so the program replies with code 0 and the first
        // remark as its message, and makes no update call.
        peer.answer(PIM + "/invoice/query/getUpdateBusinessTypeCheck",
                "{\"code\":1,\"result\":{\"checkPassedInvoice\":[],\"checkFailedInvoice\":[{" + INVOICE + ",\"remark\":\"已记账\"}]}}");

        JsonNode reply = post(OPEN_PIM + "/updateInvoiceField/businessTag", "{" + INVOICE + ",\"updateValue\":\"差旅\"}");

        assertEquals(0, reply.get("code").asInt());
        assertEquals("已记账", reply.get("message").asText());
        assertFalse(called(PIM + "/invoice/operate/updateBusinessTag"));
        // The same endpoint with remark in place of businessTag answers code 60004.
        assertEquals(60004, post(OPEN_PIM + "/updateInvoiceField/remark", "{" + INVOICE + "}").get("code").asInt());
    }

    @Test
    void aBatchAuditChangesEachInvoicesAuditStatus() throws Exception {
        peer.answer(STATUS_CHANGE, "{\"code\":1,\"message\":\"ok\"}");

        // Two invoices with one businessNo become two separate status-change calls, each carrying
        // B-9.
        JsonNode reply = post(OPEN_PIM + "/batchInvoiceAudit", "{\"auditStatus\":1,\"businessNo\":\"B-9\",\"invoiceMains\":[{" + INVOICE
                + "},{\"invoiceNo\":\"87654321\",\"invoiceCode\":\"3100201130\"}]}");

        assertEquals(1, reply.get("code").asInt());
        assertEquals("批量审核请求发送成功", reply.get("message").asText());
        assertEquals(2, reply.get("results").size());
        // Exactly two calls means no org or invoice lookup is made for an audit.
        assertEquals(2, peer.calls().size());
        assertEquals(1, peer.calls().stream().filter(c -> c.body.contains("87654321") && c.body.contains("B-9")).count());
    }

    @Test
    void aBatchAuditWithSomeBadInvoicesIsPartlyDoneAndBadStatusesAreRefused() throws Exception {
        peer.answer(STATUS_CHANGE, "{\"code\":1,\"message\":\"ok\"}");

        // The second invoice has no invoice code, so the overall code is -1 and its entry in
        // results, kept in request order, carries the missing-field message.
        JsonNode reply = post(OPEN_PIM + "/batchInvoiceAudit", "{\"auditStatus\":2,\"invoiceMains\":[{" + INVOICE + "},{\"invoiceNo\":\"87654321\"}]}");

        assertEquals(-1, reply.get("code").asInt());
        assertEquals("发票号码或发票代码不能为空!", reply.get("results").get(1).get("message").asText());
        // auditStatus 5 is outside the allowed values and is refused for the whole request.
        assertEquals("状态只能为0，1，2",
                post(OPEN_PIM + "/batchInvoiceAudit", "{\"auditStatus\":5,\"invoiceMains\":[{" + INVOICE + "}]}").get("message").asText());
    }

    @Test
    void aTurnOutOfTheWholeTaxIsQueuedAsComplete() throws Exception {
        peer.answer(UCENTER + "/getAllOrgListByCondition", ORGS);
        // The invoice found has tax 13.00 and turnOutStatus 0, and the turn-out requests below are
        // checked against these values.
        peer.answer(BY_NO, "{\"code\":1,\"result\":{" + INVOICE + ",\"taxAmount\":\"13.00\",\"turnOutStatus\":0}}");
        listen("openapi.pim.invoice.turnOut.req.queue");

        JsonNode reply = post(OPEN_PIM + "/updateTurnOut",
                "{" + INVOICE + ",\"turnOutCancel\":false,\"turnOutAmount\":\"13\",\"turnOutPeriod\":\"202401\",\"turnOutType\":1}");

        assertEquals(1, reply.get("code").asInt());
        JsonNode queued = message("openapi.pim.invoice.turnOut.req.queue");
        // An amount of 13 equals the tax 13.00, so the turn-out is queued with turnOutStatus 1,
        // and the amount stays the text sent.
        assertEquals(1, queued.get("turnOutStatus").asInt());
        assertEquals("13", queued.get("turnOutAmount").asText());

        // An amount of 5.5 is below the tax, so the second message carries turnOutStatus 2. The
        // queue is not bound again, since only listen purges it.
        post(OPEN_PIM + "/updateTurnOut", "{" + INVOICE + ",\"turnOutCancel\":false,\"turnOutAmount\":\"5.5\",\"turnOutPeriod\":\"202401\"}");
        assertEquals(2, message("openapi.pim.invoice.turnOut.req.queue").get("turnOutStatus").asInt());
    }

    @Test
    void turnOutsAreCheckedAgainstTheInvoice() throws Exception {
        peer.answer(UCENTER + "/getAllOrgListByCondition", ORGS);
        peer.answer(BY_NO, "{\"code\":1,\"result\":{" + INVOICE + ",\"taxAmount\":\"13.00\",\"turnOutStatus\":0}}");

        // The first case, 13.01, is one cent above the invoice tax and is refused.
        assertEquals("转出金额大于发票税额！", post(OPEN_PIM + "/updateTurnOut",
                "{" + INVOICE + ",\"turnOutCancel\":false,\"turnOutAmount\":\"13.01\",\"turnOutPeriod\":\"202401\"}").get("message").asText());
        // With turnOutStatus 0 on the invoice, a cancel request gets its own refusal.
        assertEquals("此发票未转出！", post(OPEN_PIM + "/updateTurnOut",
                "{" + INVOICE + ",\"turnOutCancel\":true}").get("message").asText());
        // An amount of 0.00 is refused like an empty amount.
        assertEquals("转出金额不能为空也不能为0！", post(OPEN_PIM + "/updateTurnOut",
                "{" + INVOICE + ",\"turnOutCancel\":false,\"turnOutAmount\":\"0.00\",\"turnOutPeriod\":\"202401\"}").get("message").asText());
        // A remark of 51 characters is refused even on a cancel.
        assertEquals("备注不能超过50个字符！", post(OPEN_PIM + "/updateTurnOut",
                "{" + INVOICE + ",\"turnOutCancel\":true,\"turnOutRemark\":\"" + "备".repeat(51) + "\"}").get("message").asText());
    }

    @Test
    void authStatusesAreCountedForTheUsersOrgs() throws Exception {
        peer.answer(UCENTER + "/getAllOrgListByCondition", ORGS);
        peer.answer(PIM + "/invoice/query/countGroupByEs", "{\"code\":1,\"message\":\"ok\",\"result\":[{\"authStatus\":4,\"count\":5}]}");

        // A GET with no body; the reply is the pool's count list, passed through.
        JsonNode reply = call(HttpMethod.GET, OPEN_PIM + "/authStatusCount", null, USER);

        assertEquals(5, reply.get("result").get(0).get("count").asLong());
        JsonNode sent = onlyCall(PIM + "/invoice/query/countGroupByEs");
        // The count request asks for grouping by authStatus over the caller's orgs and group 1001.
        assertEquals("[\"authStatus\"]", sent.get("fields").toString());
        assertEquals("[11,12]", sent.get("orgIds").toString());
        assertEquals(1001, sent.get("userGroupId").asLong());
    }

    @Test
    void customFieldsAreUpdatedInBatchAsTheUser() throws Exception {
        peer.answer(PIM + "/pimInvoiceOpen/batchUpdateCustomField", "{\"code\":1,\"message\":\"ok\",\"result\":2}");

        JsonNode reply = post(OPEN_PIM + "/batchUpdateCustomField",
                "{" + INVOICE + ",\"fields\":[{\"fieldKey\":\"ext1\",\"fieldValue\":\"a\"},{\"fieldKey\":\"ext2\",\"fieldValue\":\"b\"}]}");

        assertEquals(2, reply.get("result").asInt());
        JsonNode sent = onlyCall(PIM + "/pimInvoiceOpen/batchUpdateCustomField");
        // The fields are forwarded in request order, and the caller is sent as a userInfo object
        // with sysUserId and groupId.
        assertEquals("ext2", sent.get("fields").get(1).get("fieldKey").asText());
        assertEquals(7, sent.get("userInfo").get("sysUserId").asLong());
        assertEquals(1001, sent.get("userInfo").get("groupId").asLong());
        // An empty fields list is refused before any call.
        assertEquals("参数有误,请核对", post(OPEN_PIM + "/batchUpdateCustomField", "{" + INVOICE + ",\"fields\":[]}").get("message").asText());
    }

    @Test
    void tagTaxDispositionsGoToThePoolForTheUsersGroup() throws Exception {
        peer.answer(PIM + "/pimInvoiceOpen/addTagTaxDisposition", "{\"code\":1,\"message\":\"ok\"}");

        JsonNode reply = post(OPEN_PIM + "/tagTaxDisposition",
                "{\"tagTaxDispositionList\":[{\"tag\":\"餐饮\",\"taxRate\":\"0.06\",\"disposition\":\"转出\"}]}");

        assertEquals(1, reply.get("code").asInt());
        JsonNode sent = onlyCall(PIM + "/pimInvoiceOpen/addTagTaxDisposition");
        // The caller's group 1001 is added, and the disposition list is forwarded as sent.
        assertEquals(1001, sent.get("groupId").asLong());
        assertEquals("餐饮", sent.get("tagTaxDispositionList").get(0).get("tag").asText());
    }

    @Test
    void theInvoiceListIsThePoolsForTheUsersGroup() throws Exception {
        // This pool endpoint answers with total and rows instead of code and result, and the
        // program returns that shape unchanged.
        peer.answer(PIM + "/pimOpenInvoiceQuery/listInvoice",
                "{\"code\":1,\"msg\":\"ok\",\"total\":1,\"rows\":[{\"invoiceNo\":\"12345678\"}]}");

        // The request goes under OPEN rather than OPEN_PIM, with one filter and page 2 of size 10.
        JsonNode reply = post(OPEN + "/openInvoiceQuery/listInvoice", "{\"sellerTaxNo\":\"91310000MA1FL0002X\",\"pageInfo\":{\"pageNum\":2,\"pageSize\":10}}");

        assertEquals(1, reply.get("total").asLong());
        assertEquals("12345678", reply.get("rows").get(0).get("invoiceNo").asText());
        JsonNode sent = onlyCall(PIM + "/pimOpenInvoiceQuery/listInvoice");
        // The filter and page info are forwarded as sent, with the caller's group added under
        // userInfo.
        assertEquals(1001, sent.get("userInfo").get("groupId").asLong());
        assertEquals(2, sent.get("pageInfo").get("pageNum").asInt());
        assertEquals("91310000MA1FL0002X", sent.get("sellerTaxNo").asText());
    }
}
