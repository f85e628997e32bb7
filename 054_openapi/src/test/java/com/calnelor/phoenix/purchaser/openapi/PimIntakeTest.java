/*
 * Posts to the open API's invoicePim intake endpoints and checks that accepted input becomes one
 * message on a fixed routing key. Each message also carries the caller taken from the userinfo
 * header. Refused input comes back with a message and publishes nothing. The tests cover verify
 * uploads, batch matches that first look up the sales bill on Peer, and accounting vouchers sent
 * inline or fetched from a text file that Peer serves. They also cover payment certificates and
 * their bills. Tests that read a message bind its routing key with listen before posting.
 */
package com.calnelor.phoenix.purchaser.openapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

/**
 * What the open API takes in for the invoice pool's queues: invoices to verify, matches to start,
 * accounting vouchers and payment certificates.
 */
class PimIntakeTest extends OpenApiTestBase {

    static final String OPEN_PIM = OPEN + "/invoicePim";
    static final String SALESBILL = "/ms/api/v1/match/salesbill/getSalesbillByGroupId";
    static final String ACCOUNTANT_QUEUE = "openapi.pim.accept.accountant.queue";
    /**
     * One voucher; it is sent twice in one request to show that duplicates are queued once.
     */
    static final String VOUCHER = "{\"accountantNo\":\"V1\",\"accountantYear\":\"2024\",\"companyCode\":\"C1\",\"reText\":\"12345678\"}";

    @Test
    void anInvoiceToVerifyIsQueuedAsFromTheOpenApi() throws Exception {
        // This key has no "openapi." prefix, unlike the others in this class.
        listen("pim.req.verify.queue");

        JsonNode reply = post(OPEN_PIM + "/uploadInvoice", "{\"invoiceMain\":{\"invoiceNo\":\"12345678\",\"invoiceCode\":\"3100201130\"}}");

        assertEquals(1, reply.get("code").asInt());
        JsonNode queued = message("pim.req.verify.queue");
        // The program adds reqFrom 21 and a numeric msgId to the invoice it queues.
        assertEquals(21, queued.get("reqFrom").asInt());
        assertTrue(queued.get("msgId").isNumber());
        assertEquals("12345678", queued.get("invoiceMain").get("invoiceNo").asText());
    }

    @Test
    void aMatchOfAnOpenBillIsQueuedWithItsInvoices() throws Exception {
        // A matchStatus of "1" lets the match go ahead, while "2" is refused below as already
        // matched.
        peer.answer(SALESBILL, "{\"code\":1,\"result\":{\"salesbillNo\":\"B-1\",\"matchStatus\":\"1\"}}");
        listen("openapi.batch.match.invoices.queue");

        JsonNode reply = post(OPEN_PIM + "/batchMatchInvoices", "{\"businessNo\":\"B-1\",\"invoiceNos\":[\"11111111\",\"22222222\"]}");

        assertEquals(1, reply.get("code").asInt());
        JsonNode queued = message("openapi.batch.match.invoices.queue");
        // The invoice numbers are joined with commas in request order.
        assertEquals("11111111,22222222", queued.get("invoicesStr").asText());
        assertEquals(1001, queued.get("groupId").asLong());
        JsonNode asked = onlyCall(SALESBILL);
        // The bill lookup uses salesBillNo, with a capital B, and the purchaserGroupId from the
        // caller's tenant 1001.
        assertEquals("B-1", asked.get("salesBillNo").asText());
        assertEquals(1001, asked.get("purchaserGroupId").asLong());
    }

    @Test
    void matchesOfMatchedOrUnknownBillsAndLongListsAreRefused() throws Exception {
        listen("openapi.batch.match.invoices.queue");
        // The three refusals reuse one Peer path, and each answer call replaces the previous
        // answer.
        peer.answer(SALESBILL, "{\"code\":1,\"result\":{\"matchStatus\":\"2\"}}");
        assertEquals("业务单已匹配",
                post(OPEN_PIM + "/batchMatchInvoices", "{\"businessNo\":\"B-1\",\"invoiceNos\":[\"1\"]}").get("message").asText());

        // A lookup answer with code 0 gives the refusal for an unknown or voided bill.
        peer.answer(SALESBILL, "{\"code\":0,\"message\":\"不存在\"}");
        assertEquals("业务单不存在或业务单已作废",
                post(OPEN_PIM + "/batchMatchInvoices", "{\"businessNo\":\"B-2\",\"invoiceNos\":[\"1\"]}").get("message").asText());

        // Builds 23 numbers, "0" to "22", which is one more than the 22 the refusal message
        // allows.
        String many = IntStream.range(0, 23).mapToObj(i -> "\"" + i + "\"").collect(Collectors.joining(","));
        assertEquals("发票号码数量不能超过22个！",
                post(OPEN_PIM + "/batchMatchInvoices", "{\"businessNo\":\"B-3\",\"invoiceNos\":[" + many + "]}").get("message").asText());
        assertTrue(noMessage("openapi.batch.match.invoices.queue"));
    }

    @Test
    void vouchersAreQueuedOnceEach() throws Exception {
        listen(ACCOUNTANT_QUEUE);

        // Three vouchers of which two are identical, so the queued list must hold two.
        JsonNode reply = post(OPEN_PIM + "/accountantInfo", "{\"accountantType\":2,\"accountantInfo\":[" + VOUCHER + "," + VOUCHER + ","
                + VOUCHER.replace("V1", "V2") + "]}");

        assertEquals(1, reply.get("code").asInt());
        JsonNode queued = message(ACCOUNTANT_QUEUE);
        assertEquals(2, queued.get("accountantInfos").size());
        assertEquals(2, queued.get("accountantType").asInt());
        assertEquals(7, queued.get("sysUserId").asLong());
    }

    @Test
    void vouchersOfAnUnknownTypeOrNoneAtAllAreRefused() throws Exception {
        listen(ACCOUNTANT_QUEUE);

        // Type 3 is outside the two types the refusal message lists.
        assertEquals("错误的记账凭证类型:1-发票记账凭证,2-缴款书记账凭证",
                post(OPEN_PIM + "/accountantInfo", "{\"accountantType\":3,\"accountantInfo\":[" + VOUCHER + "]}").get("message").asText());
        assertEquals("尚未解析到记账凭证信息",
                post(OPEN_PIM + "/accountantInfo", "{\"accountantType\":1,\"accountantInfo\":[]}").get("message").asText());
        assertTrue(noMessage(ACCOUNTANT_QUEUE));
    }

    @Test
    void aVoucherFileIsFetchedAndItsVouchersQueued() throws Exception {
        // Peer serves this body as the file, and the program fetches it over HTTP from the address
        // in the request.
        peer.answer("/files/vouchers.txt", "[" + VOUCHER + "," + VOUCHER.replace("V1", "V3") + "]");
        listen(ACCOUNTANT_QUEUE);

        JsonNode reply = post(OPEN_PIM + "/accountantInfoFile",
                "{\"accountantType\":1,\"accountantFileAddress\":\"http://localhost:" + peer.port() + "/files/vouchers.txt\"}");

        assertEquals(1, reply.get("code").asInt());
        JsonNode queued = message(ACCOUNTANT_QUEUE);
        // The file's vouchers are queued in file order, so the one with accountantNo V3 is second.
        assertEquals("V3", queued.get("accountantInfos").get(1).get("accountantNo").asText());
    }

    @Test
    void aVoucherFileMustBeTextHoldingVouchers() throws Exception {
        peer.answer("/files/empty.txt", "[]");

        // An address ending in .pdf is refused as not a txt file.
        assertEquals("文件格式有误，请上传txt文件!", post(OPEN_PIM + "/accountantInfoFile",
                "{\"accountantType\":1,\"accountantFileAddress\":\"http://localhost:" + peer.port() + "/files/v.pdf\"}").get("message").asText());
        // A txt file holding an empty array is refused, and this message ends with "!", unlike the
        // inline refusal.
        assertEquals("尚未解析到记账凭证信息!", post(OPEN_PIM + "/accountantInfoFile",
                "{\"accountantType\":1,\"accountantFileAddress\":\"http://localhost:" + peer.port() + "/files/empty.txt\"}").get("message").asText());
    }

    @Test
    void paymentCertificatesAreQueuedAsSent() throws Exception {
        listen("openapi.pim.accept.coveringWarrant.queue");

        // The group id 1001 in the path matches the caller's tenant.
        JsonNode reply = post(OPEN_PIM + "/1001/coveringWarrant",
                "{\"coveringWarrants\":[{\"warrantNo\":\"W-1\",\"taxAmount\":\"10.00\"}]}");

        assertEquals(1, reply.get("code").asInt());
        JsonNode queued = message("openapi.pim.accept.coveringWarrant.queue");
        // The request's coveringWarrants list is queued under the key coveringWarrant, with values
        // kept as sent.
        assertEquals("W-1", queued.get("coveringWarrant").get(0).get("warrantNo").asText());
        assertEquals("10.00", queued.get("coveringWarrant").get(0).get("taxAmount").asText());
        assertEquals(1001, queued.get("groupId").asLong());
        // An empty list is refused with a message.
        assertEquals("未解析到缴款书", post(OPEN_PIM + "/1001/coveringWarrant", "{\"coveringWarrants\":[]}").get("message").asText());
    }

    @Test
    void billsOfPaymentCertificatesAreQueuedAsSent() throws Exception {
        listen("openapi.pim.accept.warrantBill.queue");

        JsonNode reply = post(OPEN_PIM + "/1001/warrantBill", "{\"warrantBill\":[{\"billNo\":\"PI-1\",\"warrantNo\":\"W-1\"}]}");

        assertEquals(1, reply.get("code").asInt());
        JsonNode queued = message("openapi.pim.accept.warrantBill.queue");
        assertEquals("PI-1", queued.get("warrantBill").get(0).get("billNo").asText());
        // The caller's user name from the header is added to the queued bill message.
        assertEquals("张三", queued.get("sysUserName").asText());
        assertEquals("未解析到PI单", post(OPEN_PIM + "/1001/warrantBill", "{\"warrantBill\":[]}").get("message").asText());
    }
}
