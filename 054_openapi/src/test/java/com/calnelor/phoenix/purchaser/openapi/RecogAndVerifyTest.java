/*
 * Checks that each recognition and verification endpoint under OPEN forwards its request to the
 * right downstream path and returns that service's reply. Each test stubs peer with a canned
 * answer for a path, sends a request through post or call, then reads back the single body peer
 * received via onlyCall. The assertions expect values the request did not carry, namely user id 7,
 * group 1001 and name 张三, so those come from the signed-in user the base class sets up. Where a
 * test sends twice, peer.reset clears both stubs and recorded calls before the second round.
 */
package com.calnelor.phoenix.purchaser.openapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * Recognition and verification requests handed to their services.
 */
class RecogAndVerifyTest extends OpenApiTestBase {

    /**
     * Downstream check path shared by the two verification-upload tests, so both stub and inspect
     * the same endpoint.
     */
    static final String CHECK = "/ms/api/v1/vry/openInvoiceVerify/checkInvoice";
    /**
     * JSON fields without braces, spliced into several request bodies so each test can add its own
     * fields around the same invoice.
     */
    static final String INVOICE = "\"invoiceNo\":\"12345678\",\"invoiceCode\":\"3100201130\",\"paperDrewDate\":\"20240105\","
            + "\"checkCode\":\"123456\",\"amountWithoutTax\":100.00";

    /**
     * The upload goes out with the caller's ids (userId 7, groupId 1001) added, although the
     * request body names neither.
     */
    @Test
    void billsAreUploadedToRecognitionAsTheUser() throws Exception {
        peer.answer("/ms/api/v1/recog/bill/upload", "{\"code\":1,\"message\":\"ok\",\"result\":\"task-1\"}");

        JsonNode reply = post(OPEN + "/invoiceRecog/uploadBills", "{\"billNo\":\"BX-1\",\"submitType\":1,\"invoiceUrls\":[\"http://img/1.jpg\"],\"orgId\":3}");

        assertEquals("task-1", reply.get("result").asText());
        JsonNode sent = onlyCall("/ms/api/v1/recog/bill/upload");
        assertEquals("BX-1", sent.get("billNo").asText());
        assertEquals("http://img/1.jpg", sent.get("invoiceUrls").get(0).asText());
        assertEquals(7, sent.get("userId").asLong());
        assertEquals(1001, sent.get("groupId").asLong());
    }

    /**
     * Goes through call rather than post, with null as the last argument, and the service's
     * message comes back unchanged.
     */
    @Test
    void aDiscernResultIsHandedOn() throws Exception {
        peer.answer("/ms/api/v1/recog/bill/discern/accept", "{\"code\":1,\"message\":\"已接收\"}");

        JsonNode reply = call(HttpMethod.POST, OPEN + "/invoiceRecog/acceptDiscernResult",
                "{\"taskId\":\"t-1\",\"discernStatus\":1,\"discernResult\":\"{}\"}", null);

        assertEquals("已接收", reply.get("message").asText());
        assertEquals("t-1", onlyCall("/ms/api/v1/recog/bill/discern/accept").get("taskId").asText());
    }

    /**
     * Compares whole JSON trees, so the forwarded body must match the callback field for field,
     * with nothing added or dropped.
     */
    @Test
    void aRecognitionCallbackIsHandedOnAsSent() throws Exception {
        peer.answer("/ms/api/v1/recog/recResultApi/recResult", "{\"code\":1,\"message\":\"回调成功\"}");
        String callback = "{\"batchNo\":\"R-1\",\"items\":[{\"page\":1}]}";

        JsonNode reply = call(HttpMethod.POST, OPEN + "/invoiceRecog/recResult", callback, null);

        assertEquals("回调成功", reply.get("message").asText());
        assertEquals(json.readTree(callback), onlyCall("/ms/api/v1/recog/recResultApi/recResult"));
    }

    /**
     * The request carries userGroupId 99, but the forwarded body must hold the user's group 1001
     * instead, while its detail lines pass through.
     */
    @Test
    void aReceivedInvoiceGoesToRecognitionForTheUsersGroup() throws Exception {
        peer.answer("/recInvoiceReceive/upload", "{\"code\":1,\"message\":\"ok\"}");

        JsonNode reply = post(OPEN + "/invoiceRecog/receive", "{\"recId\":\"r-1\"," + INVOICE + ",\"userGroupId\":99,"
                + "\"details\":[{\"cargoName\":\"纸\",\"quantity\":2}]}");

        assertEquals(1, reply.get("code").asInt());
        JsonNode sent = onlyCall("/recInvoiceReceive/upload");
        assertEquals(1001, sent.get("userGroupId").asLong());
        assertEquals("纸", sent.get("details").get(0).get("cargoName").asText());
    }

    /**
     * Two cases in one test: without a verifier name the user's own name and id are sent; with
     * veriUserName only the name changes.
     */
    @Test
    void anInvoiceIsCheckedAsTheUserUnlessAVerifierIsNamed() throws Exception {
        peer.answer(CHECK, "{\"code\":1,\"message\":\"查验成功\",\"result\":{\"taskId\":\"T-1\"}}");

        JsonNode reply = post(OPEN + "/invoiceVerify/upload", "{" + INVOICE + ",\"customerNo\":\"C-1\"}");

        assertEquals("查验成功", reply.get("message").asText());
        assertEquals("T-1", reply.get("result").get("taskId").asText());
        JsonNode sent = onlyCall(CHECK);
        assertEquals("张三", sent.get("verifyUserName").asText());
        assertEquals(7, sent.get("verifyUserId").asLong());
        assertEquals(1001, sent.get("userInfo").get("groupId").asLong());
        assertEquals(100.00, sent.get("amountWithoutTax").asDouble());

        // Clears the first round's stub and recorded calls, so onlyCall below sees just the second
        // upload.
        peer.reset();
        peer.answer(CHECK, "{\"code\":1}");
        post(OPEN + "/invoiceVerify/upload", "{" + INVOICE + ",\"veriUserName\":\"王五\"}");
        assertEquals("王五", onlyCall(CHECK).get("verifyUserName").asText());
        // The named verifier replaces only the display name; the id stays the signed-in user's 7.
        assertEquals(7, onlyCall(CHECK).get("verifyUserId").asLong());
    }

    /**
     * The employee number is first looked up in the user center under the user's group 1001, and
     * the id found there (55) becomes verifyUserId.
     */
    @Test
    void aCheckByEmployeeNumberIsMadeAsThatEmployee() throws Exception {
        peer.answer(UCENTER + "/1001/getAllUserListByCondition", "{\"code\":1,\"result\":{\"id\":55}}");
        peer.answer(CHECK, "{\"code\":1,\"message\":\"查验成功\"}");

        JsonNode reply = post(OPEN + "/invoiceVerify/uploadByConfig", "{" + INVOICE + ",\"veriUserNumber\":\"E-9\"}");

        assertEquals(1, reply.get("code").asInt());
        assertEquals("E-9", onlyCall(UCENTER + "/1001/getAllUserListByCondition").get("accountName").asText());
        assertEquals(55, onlyCall(CHECK).get("verifyUserId").asLong());
        assertEquals("12345678", onlyCall(CHECK).get("invoiceNo").asText());
    }

    /**
     * With no veriUserNumber the endpoint answers code -1 itself and no downstream call is made.
     */
    @Test
    void aCheckByEmployeeNumberNeedsTheNumber() throws Exception {
        JsonNode reply = post(OPEN + "/invoiceVerify/uploadByConfig", "{" + INVOICE + "}");

        assertEquals(-1, reply.get("code").asInt());
        assertEquals("人员工号为空", reply.get("message").asText());
        assertTrue(peer.calls().isEmpty());
    }

    /**
     * The service's nested result is returned as is, and the request gains operatorId 7 from the
     * user.
     */
    @Test
    void verificationDetailsComeBackWithTheirLines() throws Exception {
        peer.answer("/ms/api/v1/vry/invoiceVerify/getDetailsVerifyInvoice", "{\"code\":1,\"message\":\"ok\",\"result\":{"
                + "\"invoiceMain\":{\"invoiceNo\":\"12345678\",\"amountWithTax\":113.00},\"invoiceDetails\":[{\"goodsName\":\"办公用品\"}]}}");

        JsonNode reply = post(OPEN + "/invoiceVerify/getDetailsVerifyInvoice", "{\"invoiceId\":9}");

        assertEquals("12345678", reply.get("result").get("invoiceMain").get("invoiceNo").asText());
        assertEquals(113.00, reply.get("result").get("invoiceMain").get("amountWithTax").asDouble());
        assertEquals("办公用品", reply.get("result").get("invoiceDetails").get(0).get("goodsName").asText());
        JsonNode sent = onlyCall("/ms/api/v1/vry/invoiceVerify/getDetailsVerifyInvoice");
        assertEquals(9, sent.get("invoiceId").asLong());
        assertEquals(7, sent.get("operatorId").asLong());
    }

    /**
     * When the service answers without a result, its code 0 and message are passed on, and result
     * is either absent or JSON null.
     */
    @Test
    void detailsWithoutAResultKeepTheServicesCodeAndMessage() throws Exception {
        peer.answer("/ms/api/v1/vry/invoiceVerify/getDetailsVerifyInvoice", "{\"code\":0,\"message\":\"查验中\"}");

        JsonNode reply = post(OPEN + "/invoiceVerify/getDetailsVerifyInvoice", "{\"invoiceId\":9}");

        assertEquals(0, reply.get("code").asInt());
        assertEquals("查验中", reply.get("message").asText());
        assertTrue(reply.get("result") == null || reply.get("result").isNull());
    }

    /**
     * The encoded file passes through unchanged, and the verifier is filled in as the user in two
     * places: the top-level name and userInfo.sysUserId.
     */
    @Test
    void anOfdFileIsVerifiedAsTheUser() throws Exception {
        peer.answer("/ms/api/v1/vry/openInvoiceVerify/ofdFileVerify",
                "{\"code\":1,\"message\":\"受理\",\"result\":{\"invoiceNo\":\"12345678\",\"invoiceCode\":\"3100201130\",\"taskId\":\"T-9\"}}");

        JsonNode reply = post(OPEN + "/invoiceVerify/ofdFileVerify", "{\"fileEncode\":\"UEsDBA==\",\"customerNo\":\"C-2\"}");

        assertEquals("T-9", reply.get("result").get("taskId").asText());
        JsonNode sent = onlyCall("/ms/api/v1/vry/openInvoiceVerify/ofdFileVerify");
        assertEquals("UEsDBA==", sent.get("fileEncode").asText());
        assertEquals("张三", sent.get("verifyUserName").asText());
        assertEquals(7, sent.get("userInfo").get("sysUserId").asLong());
    }
}
