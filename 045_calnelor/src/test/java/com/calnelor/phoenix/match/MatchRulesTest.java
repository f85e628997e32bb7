/*
 * Tests the matching rules by calling the match service directly and then reading the stored
 * relations and bills back from the database. Each test registers its bills in the database, its
 * invoices in the mocked invoice pool and any rule settings through the support class, then
 * asserts what the service returns and what it wrote. The tests check the amount split and the
 * partial or full match status, the tolerance rule, cancelling, and a set of requests the service
 * must refuse without creating any relation.
 */
package com.calnelor.phoenix.match;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.phoenix.match.client.model.match.InvoiceErrorVO;
import com.calnelor.phoenix.match.client.request.CancelMatchRequest;
import com.calnelor.phoenix.match.client.request.MatchRequest;
import com.calnelor.phoenix.match.client.response.Response;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillInvoiceEntity;
import com.calnelor.phoenix.match.service.NewMatchService;
import com.calnelor.purconfig.client.model.config.ConfigItemCodeEnum;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * The match rules: how a match splits the amounts over bills and invoices, when a bill counts as fully matched,
 * what a cancel gives back, and the requests the service refuses.
 */
class MatchRulesTest extends MatchTestSupport {

    @Autowired
    NewMatchService newMatchService;
    @Autowired
    StringRedisTemplate redisTemplate;

    /**
     * Builds a request as a fixed test user and calls the service on the test thread, so its
     * results can be asserted as soon as it returns; matchType 1 is the ordinary match and 2 the
     * forced one used further down.
     */
    private Response match(List<Long> billIds, List<Long> invoiceIds, int matchType) {
        MatchRequest request = new MatchRequest();
        request.setSalesBillIds(billIds);
        request.setInvoiceIds(invoiceIds);
        request.setMatchType(matchType);
        request.setSysUserId(1L);
        request.setSysUserName("tester");
        return newMatchService.createMatch(request);
    }

    /**
     * Compares by value with compareTo, so "480" equals a stored 480.00 even though
     * BigDecimal.equals would fail on the differing scale.
     */
    private static void assertAmount(String expected, BigDecimal actual) {
        assertEquals(0, new BigDecimal(expected).compareTo(actual), "expected " + expected + " but was " + actual);
    }

    @Test
    void amountsAreSplitByTheShareOfEachBillAndInvoiceInWhatIsUnmatched() {
        bill(9101L, "AP-9101", "600.00");
        bill(9102L, "AP-9102", "400.00");
        invoice(5101L, "00000101", "500.00");
        invoice(5102L, "00000102", "300.00");

        assertEquals(Response.RESULT_SUCESS, match(Arrays.asList(9101L, 9102L), Arrays.asList(5101L, 5102L), 1).getCode());

        // Relations come back ordered by invoice id, so index 0 is invoice 5101 and index 1 is
        // invoice 5102.
        List<MtcSalesbillInvoiceEntity> first = relations(9101L);
        List<MtcSalesbillInvoiceEntity> second = relations(9102L);
        // Bill 9101 is 600 of the 1000 unmatched on the bills, a 0.6 share: 0.6 × 500 = 300 and
        // 0.6 × 300 = 180; bill 9102 gets the 0.4 share, 200 and 120.
        assertAmount("300", first.get(0).getMatchAmount());
        assertAmount("180", first.get(1).getMatchAmount());
        assertAmount("200", second.get(0).getMatchAmount());
        assertAmount("120", second.get(1).getMatchAmount());
        MtcSalesbillEntity bill = salesbillDao.selectByPrimaryKey(9101L);
        // 300 + 180 = 480 is less than the bill's 600, so the bill stays partly matched ("1").
        assertAmount("480", bill.getAlreadyAmountWithTax());
        assertEquals("1", bill.getMatchStatus());
    }

    @Test
    void aBillWithinTheToleranceOfItsAmountIsFullyMatched() {
        // The bill is 1000 and the invoice 999.50, a gap of 0.50: within a tolerance of 1 the test
        // expects status "2", and with a tolerance of 0 it expects "1".
        tolerance("1");
        bill(9111L, "AP-9111", "1000.00");
        invoice(5111L, "00000111", "999.50");
        match(Arrays.asList(9111L), Arrays.asList(5111L), 1);
        assertEquals("2", salesbillDao.selectByPrimaryKey(9111L).getMatchStatus());

        tolerance("0");
        bill(9112L, "AP-9112", "1000.00");
        invoice(5112L, "00000112", "999.50");
        match(Arrays.asList(9112L), Arrays.asList(5112L), 1);
        assertEquals("1", salesbillDao.selectByPrimaryKey(9112L).getMatchStatus());
    }

    @Test
    void cancellingARelationGivesItsAmountBackToTheBill() {
        bill(9121L, "AP-9121", "100.00");
        invoice(5121L, "00000121", "100.00");
        match(Arrays.asList(9121L), Arrays.asList(5121L), 1);
        MtcSalesbillInvoiceEntity relation = relations(9121L).get(0);

        CancelMatchRequest cancel = new CancelMatchRequest();
        cancel.setIds(Arrays.asList(relation.getId()));
        // Operate type 0 takes relation ids; compare the test below, which passes a bill id with
        // operate type 1.
        cancel.setOperateType(0);
        cancel.setSysUserId(1L);
        cancel.setSysUserName("tester");
        assertEquals(Response.RESULT_SUCESS, newMatchService.cancelMatch(cancel).getCode());

        // The cancelled relation is kept with status 1 rather than deleted, and the bill's matched
        // amount and status drop back to 0.
        assertEquals(1, relations(9121L).get(0).getStatus());
        MtcSalesbillEntity bill = salesbillDao.selectByPrimaryKey(9121L);
        assertAmount("0", bill.getAlreadyAmountWithTax());
        assertEquals("0", bill.getMatchStatus());
    }

    @Test
    void aChargedUpBillCannotBeCancelledWhenTheRuleSaysSo() {
        config.put(ConfigItemCodeEnum.MATCH_CONDITION_BILL, "{\"matchConditionBill\":[{\"condition\":\"C01\",\"checkedFlag\":\"YES\"}]}");
        bill(9131L, "AP-9131", "100.00");
        invoice(5131L, "00000131", "100.00");
        match(Arrays.asList(9131L), Arrays.asList(5131L), 1);
        // The charge-up flag is set straight in the table after the match, so the match itself was
        // not blocked by the bill condition.
        jdbcTemplate.update("update mtc_salesbill set charge_up_status = 1 where salesbill_id = ?", 9131L);

        CancelMatchRequest cancel = new CancelMatchRequest();
        cancel.setIds(Arrays.asList(9131L));
        cancel.setOperateType(1);
        Response response = newMatchService.cancelMatch(cancel);
        assertEquals(Response.RESULT_FAIL_INVOICE_LIST_CODE, response.getCode());
        // The refused cancel leaves the relation active (status 0).
        assertEquals(0, relations(9131L).get(0).getStatus());
    }

    @Test
    void invoicesOfAnotherSellerOrNotNormalOrAlreadyMatchedAreRefused() {
        bill(9141L, "AP-9141", "100.00");
        // The helper returns the row stored in the pool map, so changing it here changes what the
        // mocked pool answers.
        invoice(5141L, "00000141", "100.00").setSellerTaxNo("91310000OTHER00001");
        invoice(5142L, "00000142", "100.00").setStatus(2);
        // A matched amount equal to the whole 100.00 leaves nothing unmatched on the invoice.
        invoice(5143L, "00000143", "100.00").setMatchAmount("100.00");

        assertEquals("销方公司不一致!", match(Arrays.asList(9141L), Arrays.asList(5141L), 1).getMessage());
        assertEquals("进行匹配操作的发票状态必须是正常的", match(Arrays.asList(9141L), Arrays.asList(5142L), 1).getMessage());
        assertEquals("发票未匹配金额等于0!", match(Arrays.asList(9141L), Arrays.asList(5143L), 1).getMessage());
        // Bill 9149 was never inserted.
        assertEquals("业务单ID不存在或状态无效!", match(Arrays.asList(9149L), Arrays.asList(5141L), 1).getMessage());
        assertTrue(relations(9141L).isEmpty());
    }

    @Test
    void anInvoiceFailingAConfiguredConditionIsListedAndNotMatched() {
        config.put(ConfigItemCodeEnum.MATCH_CONDITION, "{\"matchConditionList\":[{\"condition\":\"C01\",\"checkedFlag\":\"YES\"}]}");
        bill(9151L, "AP-9151", "100.00");
        // The helper's default verification status is 3; 0 makes the invoice fail the configured
        // condition.
        invoice(5151L, "00000151", "100.00").setVeriStatus(0);

        Response response = match(Arrays.asList(9151L), Arrays.asList(5151L), 1);
        assertEquals(Response.RESULT_FAIL_INVOICE_LIST_CODE, response.getCode());
        // On this code the result is the list of rejected invoices with a message for each.
        InvoiceErrorVO error = ((List<InvoiceErrorVO>) response.getResult()).get(0);
        assertEquals("发票不满足配单要求【未验真成功】！", error.getErrorMsg());
        assertTrue(relations(9151L).isEmpty());
    }

    @Test
    void differingGoodsNamesNeedAForcedMatch() {
        config.put(ConfigItemCodeEnum.MATCH_CONDITION_DETAIL, "{\"matchConditionDetailList\":[{\"condition\":\"C01\",\"checkedFlag\":\"YES\"}]}");
        bill(9161L, "AP-9161", "100.00");
        // The bill item name "paper" does not appear in the invoice's goods name, so the checked
        // detail condition fails.
        item(9161L, 91611L, "paper");
        invoice(5161L, "00000161", "100.00", "*office*ink");

        Response refused = match(Arrays.asList(9161L), Arrays.asList(5161L), 1);
        assertEquals(Response.RESULT_FAIL_FORCE, refused.getCode());
        assertTrue(relations(9161L).isEmpty());

        // The same pair goes through with matchType 2, and the relation records that type.
        assertEquals(Response.RESULT_SUCESS, match(Arrays.asList(9161L), Arrays.asList(5161L), 2).getCode());
        assertEquals(2, relations(9161L).get(0).getMatchType());
    }

    @Test
    void aBillLockedByAnotherMatchIsRefused() {
        bill(9171L, "AP-9171", "100.00");
        invoice(5171L, "00000171", "100.00");
        // The key is the lock the test expects the service to hold for bill 9171; it is removed in
        // finally so a failed assertion cannot leave the bill locked for later tests.
        redisTemplate.opsForValue().set("MATH_BILL_INVOICE9171", "held");
        try {
            assertEquals("业务单已被锁定！", match(Arrays.asList(9171L), Arrays.asList(5171L), 1).getMessage());
        } finally {
            redisTemplate.delete("MATH_BILL_INVOICE9171");
        }
        assertTrue(relations(9171L).isEmpty());
    }
}
