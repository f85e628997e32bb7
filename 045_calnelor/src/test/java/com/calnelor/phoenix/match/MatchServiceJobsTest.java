/*
 * Drives the match service the way its callers do, through RabbitMQ messages and HTTP calls to the
 * running server, and checks the stored results. Queued work runs on listener threads, so those
 * tests poll the database with await until the expected state appears. The HTTP tests get their
 * replies as JSON maps and read their code and result fields. Between them the tests cover bill
 * sync with auto matching, matching uploaded invoice numbers, queued create and cancel, pending
 * matches confirmed later, operate logs, bill updates and confirming a discounted bill.
 */
package com.calnelor.phoenix.match;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;

import com.calnelor.phoenix.match.client.response.Response;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillInvoiceEntity;
import com.calnelor.phoenix.pim.client.model.MsBatchUpdateMatchStatusRequest;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.amqp.core.MessageBuilder;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;

/**
 * One test per job of the match service, each through the program's own wiring: the three RabbitMQ listeners
 * (bill data sync fed by the ES sync, uploaded invoice numbers, match requests) and the match API.
 */
class MatchServiceJobsTest extends MatchTestSupport {

    @Autowired
    RabbitTemplate rabbitTemplate;
    @Autowired
    TestRestTemplate restTemplate;

    @Test
    void syncedApBillIsStoredAndAutoMatchedWithTheInvoiceItNames() throws Exception {
        // The goods name contains "paper", the name of the bill item sent below, and the bill's
        // ext1 names this invoice's number, which the mocked pool looks up for the auto match.
        invoice(5001L, "00000001", "113.00", "*office*paper");
        String bill = "{\"salesbillId\":\"9001\",\"salesbillNo\":\"AP-9001\",\"businessBillType\":\"AP\",\"status\":\"1\","
                + "\"sellerTaxNo\":\"" + SELLER_TAX_NO + "\",\"purchaserId\":\"" + PURCHASER_ID + "\",\"purchaserGroupId\":\"" + GROUP_ID
                + "\",\"sysOrgId\":\"1\",\"amountWithTax\":\"113.00\",\"ext1\":\"00000001\",\"updateTime\":\"2020-08-12T10:00:00.123+0800\"}";
        String item = "{\"salesbillItemId\":\"9101\",\"salesbillId\":\"9001\",\"businessBillType\":\"AP\",\"itemName\":\"paper\",\"status\":\"1\"}";
        // Each sync entry carries its row as a JSON string, so the bill and item JSON are quoted
        // and escaped into the outer array.
        String message = "[{\"tableName\":\"ord_salesbill\",\"content\":" + quote(bill) + "},"
                + "{\"tableName\":\"ord_salesbill_item\",\"content\":" + quote(item) + "}]";
        rabbitTemplate.convertAndSend("match.bill.data.sync.exchange", "match.bill.data.sync.listener.queue", message);

        await(() -> relations(9001L).size() == 1);
        MtcSalesbillInvoiceEntity relation = relations(9001L).get(0);
        assertEquals(5001L, relation.getInvoiceId());
        assertEquals(0, new BigDecimal("113").compareTo(relation.getMatchAmount()));
        await(() -> "2".equals(salesbillDao.selectByPrimaryKey(9001L).getMatchStatus()));
        // the listener stores the item after it has queued the bill's auto match
        await(() -> salesbillItemDao.selectByPrimaryKey(9101L) != null);
        assertEquals("paper", salesbillItemDao.selectByPrimaryKey(9101L).getItemName());
        ArgumentCaptor<MsBatchUpdateMatchStatusRequest> pushed = ArgumentCaptor.forClass(MsBatchUpdateMatchStatusRequest.class);
        // The test expects the match to be pushed back to the invoice pool; getValue takes the
        // last captured request.
        verify(pimInvoiceMatchClient, atLeastOnce()).batchUpdateMatchStatus(pushed.capture());
        assertEquals(5001L, pushed.getValue().getMatchList().get(0).getInvoiceId());
    }

    @Test
    void uploadedInvoiceNumbersOfABillAreMatchedToIt() throws Exception {
        bill(9002L, "AP-9002", "200.00");
        invoice(5002L, "00000002", "200.00");
        // The test expects the uploaded invoice number to be written to the bill's ext1 as well as
        // matched.
        rabbitTemplate.convertAndSend("topicExchange", "openapi.batch.match.invoices.queue",
                "{\"businessNo\":\"AP-9002\",\"invoicesStr\":\"00000002\",\"groupId\":" + GROUP_ID + "}");

        await(() -> relations(9002L).size() == 1);
        assertEquals("00000002", salesbillDao.selectByPrimaryKey(9002L).getExt1());
        await(() -> "2".equals(salesbillDao.selectByPrimaryKey(9002L).getMatchStatus()));
    }

    @Test
    void matchRequestsFromTheQueueCreateAndCancelRelations() throws Exception {
        bill(9003L, "AP-9003", "50.00");
        invoice(5003L, "00000003", "50.00");
        // The listener picks the operation from the opType header, not from the body.
        send("createMatch", "{\"salesBillIds\":[9003],\"invoiceIds\":[5003],\"matchType\":1,\"sysUserId\":1,\"sysUserName\":\"tester\"}");
        await(() -> relations(9003L).size() == 1 && "2".equals(salesbillDao.selectByPrimaryKey(9003L).getMatchStatus()));

        // This cancel passes the bill id with operate type 1.
        send("cancelMatch", "{\"ids\":[9003],\"operateType\":1,\"sysUserId\":1,\"sysUserName\":\"tester\"}");
        await(() -> relations(9003L).get(0).getStatus() == 1);
        MtcSalesbillEntity bill = salesbillDao.selectByPrimaryKey(9003L);
        assertEquals("0", bill.getMatchStatus());
        assertEquals(0, BigDecimal.ZERO.compareTo(bill.getAlreadyAmountWithTax()));
    }

    @Test
    void matchApiCreatesAPendingMatchThatIsThenConfirmed() {
        bill(9004L, "AP-9004", "80.00");
        invoice(5004L, "00000004", "80.00");
        // With ableConfirm set, the test expects the relation to be created pending (status 2) and
        // the bill to show status "4" until it is confirmed.
        Map<?, ?> created = restTemplate.postForObject("/ms/api/v1/match/new-match/createMatch",
                Map.of("salesBillIds", List.of(9004), "invoiceIds", List.of(5004), "matchType", 1, "ableConfirm", true,
                        "sysUserId", 1, "sysUserName", "tester"), Map.class);
        assertEquals(Response.RESULT_SUCESS, created.get("code"));
        MtcSalesbillInvoiceEntity relation = relations(9004L).get(0);
        assertEquals(2, relation.getStatus());
        assertEquals("4", salesbillDao.selectByPrimaryKey(9004L).getMatchStatus());

        Map<?, ?> confirmed = restTemplate.postForObject("/ms/api/v1/match/new-match/confirmStatus",
                Map.of("ids", List.of(relation.getId()), "operateType", 0, "sysUserId", 1, "sysUserName", "tester"), Map.class);
        assertEquals(Response.RESULT_SUCESS, confirmed.get("code"));
        // Confirming makes the relation active (status 0) and the bill fully matched ("2").
        assertEquals(0, relations(9004L).get(0).getStatus());
        assertEquals("2", salesbillDao.selectByPrimaryKey(9004L).getMatchStatus());
    }

    private void send(String opType, String body) {
        rabbitTemplate.send("topicExchange", "match.bill.invoice.queue",
                MessageBuilder.withBody(body.getBytes()).setHeader("opType", opType).build());
    }

    /**
     * Backslashes are escaped before quotes; the other order would double the backslashes just
     * added, e.g. {"a":1} must become "{\"a\":1}".
     */
    private static String quote(String json) {
        return "\"" + json.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    @Test
    void operateLogsAreRecordedAndListedByBill() {
        // A bill number from nanoTime keeps the listed logs to the one written here.
        String bill = "AP-" + System.nanoTime();
        Map<?, ?> recorded = restTemplate.postForObject("/ms/api/v1/match/operateLog/operateOperateLog",
                Map.of("info", Map.of("salesbillNo", bill, "operateType", "1", "operateContext", "配单", "operateUserName", "tester")), Map.class);
        // These operate endpoints report success as code 1.
        assertEquals(1, recorded.get("code"));

        Map<?, ?> listed = restTemplate.postForObject("/ms/api/v1/match/operateLog/getOperateLogList", Map.of("salesbillNo", bill), Map.class);
        List<?> logs = (List<?>) listed.get("result");
        assertEquals(1, logs.size());
        Map<?, ?> log = (Map<?, ?>) logs.get(0);
        assertEquals("配单", log.get("operateContext"));
        // The detail lookup uses the id taken from the listed entry.
        Map<?, ?> detail = restTemplate.postForObject("/ms/api/v1/match/operateLog/getOperateLogDetail", Map.of("id", log.get("id")), Map.class);
        assertEquals("tester", ((Map<?, ?>) detail.get("result")).get("operateUserName"));
    }

    @Test
    void operatingABillUpdatesThatBillAlone() {
        bill(9005L, "AP-9005", "10.00");
        bill(9006L, "AP-9006", "20.00");
        // Only salesbillId and ext1 are sent; the asserts below check that the other columns, the
        // other bill and the row count are left as they were.
        Map<?, ?> reply = restTemplate.postForObject("/ms/api/v1/match/salesbill/operateSalesbill",
                Map.of("info", Map.of("salesbillId", 9005, "ext1", "00000005")), Map.class);
        assertEquals(1, reply.get("code"));

        assertEquals("00000005", salesbillDao.selectByPrimaryKey(9005L).getExt1());
        assertEquals("AP-9005", salesbillDao.selectByPrimaryKey(9005L).getSalesbillNo());
        assertEquals(null, salesbillDao.selectByPrimaryKey(9006L).getExt1());
        assertEquals(2, jdbcTemplate.queryForObject("select count(*) from mtc_salesbill", Integer.class));
    }

    @Test
    void confirmingTheWholeMatchOfADiscountedBillFinishesIt() {
        bill(9007L, "AP-9007", "100.00");
        // Set in the table because the bill helper has no discount argument.
        jdbcTemplate.update("update mtc_salesbill set discount_with_tax_total = 20 where salesbill_id = ?", 9007L);
        // The 80 invoice plus the 20 discount equals the bill's 100, and the test expects
        // confirming to finish the bill with status "2".
        invoice(5007L, "00000007", "80.00");
        restTemplate.postForObject("/ms/api/v1/match/new-match/createMatch",
                Map.of("salesBillIds", List.of(9007), "invoiceIds", List.of(5007), "matchType", 1, "ableConfirm", true,
                        "sysUserId", 1, "sysUserName", "tester"), Map.class);
        Map<?, ?> confirmed = restTemplate.postForObject("/ms/api/v1/match/new-match/confirmStatus",
                Map.of("ids", List.of(relations(9007L).get(0).getId()), "operateType", 0, "sysUserId", 1, "sysUserName", "tester"), Map.class);

        assertEquals(Response.RESULT_SUCESS, confirmed.get("code"));
        assertEquals("2", salesbillDao.selectByPrimaryKey(9007L).getMatchStatus());
    }
}
