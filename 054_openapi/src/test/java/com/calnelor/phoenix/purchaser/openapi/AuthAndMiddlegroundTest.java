/*
 * Drives the running program over HTTP as the USER caller and checks three endpoints. The first is
 * sendAuth, which either puts one message on the auth routing key or refuses without queueing. The
 * second is the invoice sync, which forwards only invoices that pass its own checks to the pool
 * upload and reports an outcome per invoice. The third is the batch check, which calls the auth
 * service with the user's tenant and orgs or refuses before any outbound call. Each test sets its
 * Peer answers first and, when it reads the queue, binds it with listen before posting.
 */
package com.calnelor.phoenix.purchaser.openapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * Checks (勾选) queued for the auth side, and the middle platform's invoice sync and batch check.
 */
class AuthAndMiddlegroundTest extends OpenApiTestBase {

    static final String SEND_AUTH = OPEN + "/invoiceAuth/sendAuth";
    /**
     * Used as the routing key for listen, message and noMessage; the queue those helpers read is
     * "openapi-test." plus this key.
     */
    static final String AUTH_QUEUE = "openapi.auth.sendAuth.req.queue";
    /**
     * Left without its closing brace so a test can replace one field and then append "}";
     * CHECK.replace("EL01", "PA01") + "}" gives the same check under another config code.
     */
    static final String CHECK = "{\"xcode\":\"EL01\",\"tenantCode\":\"T1001\",\"taxPeriod\":\"202401\",\"invoiceCode\":\"3100201130\","
            + "\"invoiceNo\":\"12345678\",\"effectiveTaxAmount\":\"13.00\",\"authUse\":\"1\"";
    /**
     * SYNC and BATCH_CHECK are not under OPEN, and the 1001 in each path is the same tenantId that
     * USER carries.
     */
    static final String SYNC = "/api/1001/invoice/v1/pool/input/invoices/sync";
    static final String BATCH_CHECK = "/api/pur-auth/1001/invoices/check";
    /**
     * Passes the sync's own checks; the failing invoices in the tests are made from it by changing
     * status 1 to 9 or the invoice number to "1".
     */
    static final String VALID_INVOICE = "{\"invoiceNo\":\"12345678\",\"invoiceCode\":\"3100201130\",\"status\":1,\"paperDrewDate\":\"20240105\","
            + "\"purchaserName\":\"购方\",\"purchaserTaxNo\":\"91310000MA1FL0001X\",\"sellerName\":\"销方\",\"sellerTaxNo\":\"91310000MA1FL0002X\","
            + "\"taxAmount\":\"13.00\",\"amountWithTax\":\"113.00\",\"amountWithoutTax\":\"100.00\",\"businessNo\":\"B-1\"}";

    @Test
    void aCheckIsQueuedWithATaskIdAndTheUsersOrgs() throws Exception {
        peer.answer(UCENTER + "/getAllOrgListByCondition", ORGS);
        // The queue is bound before the post, because a topic exchange drops a message that
        // matches no bound queue.
        listen(AUTH_QUEUE);

        JsonNode reply = post(SEND_AUTH, CHECK + "}");

        // Code 1 means the check was accepted, and the reply's result is the task id that must
        // reappear in the queued message.
        assertEquals(1, reply.get("code").asInt());
        JsonNode queued = message(AUTH_QUEUE);
        assertEquals(reply.get("result").asText(), queued.get("taskId").asText());
        // For the EL01 config code in CHECK, the queued authType is EL.
        assertEquals("EL", queued.get("authType").asText());
        assertEquals("12345678", queued.get("invoiceNo").asText());
        // The org ids 11 and 12 come from the ORGS answer, and sysUserId 7 comes from the id in
        // USER.
        assertEquals("[11,12]", queued.get("userBean").get("orgIdList").toString());
        assertEquals(7, queued.get("userBean").get("sysUserId").asLong());
        // The org lookup is made exactly once, with the tenantId 1001 taken from the userinfo
        // header.
        assertEquals(1001, onlyCall(UCENTER + "/getAllOrgListByCondition").get("tenantId").asLong());
    }

    @Test
    void onlyElConfigCodesAreChecked() throws Exception {
        // No Peer answer is set, because both refusals happen before any outbound call.
        listen(AUTH_QUEUE);

        JsonNode reply = post(SEND_AUTH, CHECK.replace("EL01", "PA01") + "}");

        // 10001 is the refusal code here, and the same code comes back for a malformed invoice
        // number.
        assertEquals(10001, reply.get("code").asInt());
        assertTrue(noMessage(AUTH_QUEUE));
    }

    @Test
    void aCheckWithAMalformedInvoiceNumberIsRefused() throws Exception {
        listen(AUTH_QUEUE);

        // An invoice number of four digits instead of the eight in CHECK is refused and nothing is
        // queued.
        JsonNode reply = post(SEND_AUTH, CHECK.replace("12345678", "1234") + "}");

        assertEquals(10001, reply.get("code").asInt());
        assertTrue(reply.get("message").asText().contains("发票号码"));
        assertTrue(noMessage(AUTH_QUEUE));
    }

    @Test
    void syncedInvoicesGoToThePoolAndInvalidOnesComeBackAfterItsResults() throws Exception {
        // The pool's answer lists only the valid invoice, so the program's reply must add the
        // locally refused one itself.
        peer.answer(PIM + "/invoice/operate/externalDataUpload",
                "{\"code\":1,\"message\":\"ok\",\"result\":[{\"invoiceNo\":\"12345678\",\"invoiceCode\":\"3100201130\",\"isSuccess\":true}]}");

        // The second invoice differs only in status 9, which fails the local check.
        JsonNode reply = post(SYNC, "{\"invoices\":[" + VALID_INVOICE + "," + VALID_INVOICE.replace("\"status\":1", "\"status\":9") + "]}");

        assertEquals("INVOICE0200", reply.get("code").asText());
        // The reply lists both invoices in request order: the first succeeds as the pool reported,
        // and the second fails locally.
        assertEquals(2, reply.get("result").size());
        assertTrue(reply.get("result").get(0).get("isSuccess").asBoolean());
        assertFalse(reply.get("result").get(1).get("isSuccess").asBoolean());
        JsonNode sent = onlyCall(PIM + "/invoice/operate/externalDataUpload");
        // Only one invoice reaches the upload, which shows the status-9 invoice was dropped before
        // the call.
        assertEquals(1, sent.get("invoices").size());
        assertEquals("B-1", sent.get("invoices").get(0).get("businessNo").asText());
    }

    @Test
    void aSyncWithNoValidInvoiceCallsNoOne() throws Exception {
        // With its only invoice invalid, the sync fails as a whole with INVOICE0201 and never
        // calls the upload.
        JsonNode reply = post(SYNC, "{\"invoices\":[" + VALID_INVOICE.replace("\"12345678\"", "\"1\"") + "]}");

        assertEquals("INVOICE0201", reply.get("code").asText());
        assertEquals("发票校验未通过", reply.get("message").asText());
        assertFalse(called(PIM + "/invoice/operate/externalDataUpload"));
    }

    @Test
    void aSyncThePoolCannotTakeFailsEveryInvoice() throws Exception {
        // No answer is set for the upload path, so Peer replies 404 with "{}". The program then
        // reports a sync error and marks every invoice with an upload-failure remark.
        JsonNode reply = post(SYNC, "{\"invoices\":[" + VALID_INVOICE + "]}");

        assertEquals("INVOICE0201", reply.get("code").asText());
        assertEquals("发票同步异常", reply.get("message").asText());
        assertEquals("发票上传失败", reply.get("result").get(0).get("remark").asText());
    }

    @Test
    void aBatchCheckGoesToTheAuthServiceForTheUsersOrgs() throws Exception {
        peer.answer(UCENTER + "/getAllOrgListByCondition", ORGS);
        peer.answer("/ms/api/v1/auth/authRequest/sendBatchAuth", "{\"code\":1,\"message\":\"ok\",\"result\":[]}");

        // The body carries one invoice with the fields the check needs; its taxPeriod should come
        // through unchanged in the forwarded request.
        JsonNode reply = post(BATCH_CHECK, "{\"type\":\"check\",\"invoices\":[{\"invoiceNo\":\"12345678\",\"invoiceCode\":\"3100201130\","
                + "\"taxPeriod\":\"202401\",\"effectiveTaxAmount\":\"13.00\",\"ext1\":\"a\",\"ext2\":\"b\"}]}");

        assertEquals("AUTHCK0001", reply.get("code").asText());
        JsonNode sent = onlyCall("/ms/api/v1/auth/authRequest/sendBatchAuth");
        // tenantId and sysUserName come from the userinfo header, and orgIds come from the ORGS
        // answer.
        assertEquals(1001, sent.get("tenantId").asLong());
        assertEquals("[11,12]", sent.get("orgIds").toString());
        assertEquals("张三", sent.get("sysUserName").asText());
        assertEquals("202401", sent.get("invoices").get(0).get("taxPeriod").asText());
    }

    @Test
    void onlyTheCheckTypeIsTaken() throws Exception {
        // A type other than "check" is refused; the empty call list shows that even the org lookup
        // was skipped.
        JsonNode reply = post(BATCH_CHECK, "{\"type\":\"uncheck\",\"invoices\":[]}");

        assertEquals("当前只支持check类型", reply.get("message").asText());
        assertTrue(peer.calls().isEmpty());
    }

    @Test
    void aBatchCheckWithABadTaxPeriodIsRefusedLocally() throws Exception {
        // A taxPeriod of 202413 instead of 202401 is rejected as malformed on the program's side.
        JsonNode reply = post(BATCH_CHECK, "{\"type\":\"check\",\"invoices\":[{\"invoiceNo\":\"12345678\",\"invoiceCode\":\"3100201130\","
                + "\"taxPeriod\":\"202413\",\"effectiveTaxAmount\":\"13.00\",\"ext1\":\"a\",\"ext2\":\"b\"}]}");

        // AUTHCK0002 marks a local refusal, and the reason is carried per invoice in the result's
        // remark.
        assertEquals("AUTHCK0002", reply.get("code").asText());
        assertEquals("认证所属期为空或格式错误", reply.get("result").get(0).get("remark").asText());
        assertTrue(peer.calls().isEmpty());
    }
}
