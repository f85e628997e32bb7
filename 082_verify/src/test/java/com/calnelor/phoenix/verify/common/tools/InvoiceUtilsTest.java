/*
 * Pins the expected results of InvoiceUtils' static helpers with fixed examples: the type and
 * needed element taken from an invoice code, the joined error text of the input check, the manual
 * or automatic origin of a source number, and the four-element match against a stored
 * VryInvoiceEntity. Dates are computed relative to today.
 */
package com.calnelor.phoenix.verify.common.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.phoenix.verify.repository.model.VryInvoiceEntity;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.Test;

class InvoiceUtilsTest {

    /**
     * Formats today minus the given days as yyyyMMdd, e.g. 20240111 for 10 days before 20240121,
     * so the date rules stay valid on any run day.
     */
    static String daysAgo(int days) {
        return LocalDate.now().minusDays(days).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    @Test
    void invoiceTypeFollowsTheCodesLengthAndDigits() {
        // These ten-digit codes differ only in the eighth digit: 1 gives "s", 3 gives "c", and 9,
        // like the empty code, falls back to "0000".
        assertEquals("s", InvoiceUtils.getInvoceType("3100193130"));
        assertEquals("c", InvoiceUtils.getInvoceType("3100193330"));
        assertEquals("ce", InvoiceUtils.getInvoceType("031001900111"));
        assertEquals("ju", InvoiceUtils.getInvoceType("031001900106"));
        assertEquals("ct", InvoiceUtils.getInvoceType("031001900112"));
        assertEquals("v", InvoiceUtils.getInvoceType("131001920001"));
        assertEquals("0000", InvoiceUtils.getInvoceType("3100193930"));
        assertEquals("0000", InvoiceUtils.getInvoceType(""));
        // The same two codes decide the required element: "s" needs the amount, "c" the check
        // code.
        assertEquals("NEED_AMOUNT", InvoiceUtils.getNeedElement("3100193130"));
        assertEquals("NEED_CHECKCODE", InvoiceUtils.getNeedElement("3100193330"));
    }

    @Test
    void checkReportsEveryFailedRule() {
        String valid = daysAgo(10);
        // Both baselines give an empty string: "c" accepts a zero amount with a six-digit check
        // code, and "s" accepts an empty check code with amount 100.5.
        assertEquals("", InvoiceUtils.checkVerifyInvoice("3100193330", "12345678", valid, BigDecimal.ZERO, "123456", "c"));
        assertEquals("", InvoiceUtils.checkVerifyInvoice("3100193130", "12345678", valid, new BigDecimal("100.5"), "", "s"));
        // Failed rules do not stop the check: the empty code and the three-digit number each add
        // their message, joined with no separator.
        assertEquals("发票代码为空发票号码长度非法", InvoiceUtils.checkVerifyInvoice("", "123", valid, BigDecimal.ZERO, "123456", "c"));
        assertEquals("不能查验开票日期为当天的发票", InvoiceUtils.checkVerifyInvoice("3100193330", "12345678", daysAgo(0), BigDecimal.ZERO, "123456", "c"));
        assertEquals("不能查验开票日期超过一年的发票", InvoiceUtils.checkVerifyInvoice("3100193330", "12345678", daysAgo(400), BigDecimal.ZERO, "123456", "c"));
        // 20210230 is not a real calendar date, so it fails as a date, and the rejected value is
        // appended to the message.
        assertEquals("开票日期格式不为yyyyMMdd:20210230", InvoiceUtils.checkVerifyInvoice("3100193330", "12345678", "20210230", BigDecimal.ZERO, "123456", "c"));
        assertEquals("不含税金额为0", InvoiceUtils.checkVerifyInvoice("3100193130", "12345678", valid, BigDecimal.ZERO, "", "s"));
        assertEquals("不含税金额长度非法", InvoiceUtils.checkVerifyInvoice("3100193130", "12345678", valid, new BigDecimal("1.1234567"), "", "s"));
        assertEquals("请输入校验码后6位", InvoiceUtils.checkVerifyInvoice("3100193330", "12345678", valid, BigDecimal.ZERO, "12345", "c"));
        assertEquals("校验码为空", InvoiceUtils.checkVerifyInvoice("3100193330", "12345678", valid, BigDecimal.ZERO, "", "c"));
    }

    @Test
    void originsThreeAndFromFiveUpAreAutomatic() {
        // Sources 2 and 4 are manual and 3 and 6 automatic, so no single threshold splits them.
        assertEquals("MANUAL_ORIGIN", InvoiceUtils.getOriginType(2));
        assertEquals("MANUAL_ORIGIN", InvoiceUtils.getOriginType(4));
        assertEquals("AUTOMATIC_ORIGIN", InvoiceUtils.getOriginType(3));
        assertEquals("AUTOMATIC_ORIGIN", InvoiceUtils.getOriginType(6));
    }

    @Test
    void fourElementsCompareTheAmountOrTheCheckCodesLastSix() {
        VryInvoiceEntity general = new VryInvoiceEntity();
        general.setInvoiceCode("3100193330");
        general.setInvoiceNo("12345678");
        general.setPaperDrewDate("20240101");
        general.setInvoiceType("c");
        general.setCheckCode("12345678901234567890");
        // For "c", only the last six of the stored 20-digit check code count (567890), and the
        // amount ONE does not prevent a match.
        assertTrue(InvoiceUtils.checkFourEle(general, "3100193330", "12345678", "20240101", BigDecimal.ONE, "567890"));
        assertFalse(InvoiceUtils.checkFourEle(general, "3100193330", "12345678", "20240101", BigDecimal.ONE, "567891"));

        general.setInvoiceType("s");
        general.setAmountWithoutTax(new BigDecimal("100.00"));
        // For "s", stored 100.00 matches 100 despite the different scale, but a different date
        // alone fails the check.
        assertTrue(InvoiceUtils.checkFourEle(general, "3100193330", "12345678", "20240101", new BigDecimal("100"), ""));
        assertFalse(InvoiceUtils.checkFourEle(general, "3100193330", "12345678", "20240102", new BigDecimal("100"), ""));
    }
}
