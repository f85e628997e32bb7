/*
 * Runs whole bills through Bill2PreInvoiceService.createPreInvoiceFromBill in a Spring context
 * built by scanning the split package, with a test properties file, and checks the pre-invoices
 * that come back. The helpers build a rule with a 1000 net limit and 8 rows, and 13% lines whose
 * quantity is amount over unit price. taxed and discounted then change a built line in place. Each
 * test adjusts rule fields before splitting and asserts per-invoice net amounts, line quantities,
 * taxes or remark text.
 */
package com.calnelor.phoenix.split.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableMap;
import com.calnelor.phoenix.split.exception.SplitBizException;
import com.calnelor.phoenix.split.model.BillInfo;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.FieldOfObj;
import com.calnelor.phoenix.split.model.PreInvoiceItem;
import com.calnelor.phoenix.split.model.PriceMethod;
import com.calnelor.phoenix.split.model.RemarkFieldMetadata;
import com.calnelor.phoenix.split.model.SplitPreInvoiceInfo;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.phoenix.split.model.ZeroTaxOption;
import com.calnelor.phoenix.split.service.impl.Bill2PreInvoiceService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * The split rules through the default data flow of Bill2PreInvoiceService, wired from this part's beans.
 */
@SpringJUnitConfig(SplitRulesTest.Config.class)
@TestPropertySource(locations = "classpath:split-rules-test.properties")
class SplitRulesTest {

    /**
     * Empty configuration whose component scan of com.calnelor.phoenix.split supplies the service
     * under test and everything it injects.
     */
    @Configuration
    @ComponentScan("com.calnelor.phoenix.split")
    static class Config {
    }

    @Autowired
    private Bill2PreInvoiceService bill2PreInvoiceService;

    @Test
    void amountLimitKeepsItemOrder() {
        // Sort "0" keeps bill order. The 600 line stands alone and 1800 is cut into 1000 and 800.
        // The 400 line cannot join the 800, because 1200 would pass the 1000 limit.
        List<SplitPreInvoiceInfo> invoices = split(bill("c", item("1", "600", "30"), item("2", "1800", "900"), item("3", "400", "100")), rule("c", "0"));

        assertEquals(Arrays.asList("600.00", "1000.00", "800.00", "400.00"), netAmounts(invoices));
        // the over-limit desk line is cut into two lines at the same unit price
        assertEquals(new BigDecimal("1.111111"), invoices.get(1).getPreInvoiceItems().get(0).getQuantity());
        // 1.111111 + 0.888889 gives back the original 2.000000 (1800 / 900), so no quantity is
        // lost in the cut.
        assertEquals(new BigDecimal("0.888889"), invoices.get(2).getPreInvoiceItems().get(0).getQuantity());
    }

    @Test
    void amountLimitWithFewestInvoices() {
        // Sort "1" on the same 2800: the last invoice combines two lines to reach exactly 1000.
        List<SplitPreInvoiceInfo> invoices = split(bill("c", item("1", "600", "30"), item("2", "1800", "900"), item("3", "400", "100")), rule("c", "1"));

        assertEquals(Arrays.asList("1000.00", "800.00", "1000.00"), netAmounts(invoices));
        assertEquals(2, invoices.get(2).getPreInvoiceItems().size());
    }

    @Test
    void fewestInvoicesKeepEveryLineWhenTheTaxDifferenceRunsOver() {
        SplitRule rule = rule("c", "1");
        rule.setInvoiceMaxErrorAmount(new BigDecimal("0.05"));

        // after the 510 line the tax difference is 0.04, and the next line of each side pushes it past 0.05
        List<SplitPreInvoiceInfo> invoices = split(bill("c", taxed(item("1", "510", "51"), "66.26"), taxed(item("2", "520", "52"), "67.56"),
                taxed(item("3", "100", "10"), "12.97"), taxed(item("4", "200", "20"), "25.98"), taxed(item("5", "150", "15"), "19.60")), rule);

        // The four other lines differ from net × 13% by -0.04, -0.03, -0.02 and +0.10, which net
        // to +0.01. They share one 970 invoice, while 510 (-0.04) stands alone.
        assertEquals(Arrays.asList("970.00", "510.00"), netAmounts(invoices));
    }

    @Test
    void fewestInvoicesKeepLeftoverLinesWithinALimitWithTax() {
        SplitRule rule = rule("c", "1");
        // Note that the 150 line carries 19.61 here, not 19.60.
        rule.setLimitIsAmountWithTax(true);
        rule.setInvoiceMaxErrorAmount(new BigDecimal("0.05"));

        // the tax difference leaves the 520, 100, 200 and 150 lines over: 970 net, but 1096.12 with tax
        List<SplitPreInvoiceInfo> invoices = split(bill("c", taxed(item("1", "510", "51"), "66.26"), taxed(item("2", "520", "52"), "67.56"),
                taxed(item("3", "100", "10"), "12.97"), taxed(item("4", "200", "20"), "25.98"), taxed(item("5", "150", "15"), "19.61")), rule);

        // The four leftover lines cannot share one invoice under a with-tax limit. The 520 line
        // takes its own, and 100, 200 and 150 together net 450.
        assertEquals(Arrays.asList("450.00", "520.00", "510.00"), netAmounts(invoices));
    }

    @Test
    void lineAmountsAreRoundedOnThePreInvoiceAndKeptOnTheBill() {
        BillItem pen = taxed(item("1", "100.005", "10"), "13.001");

        PreInvoiceItem line = split(bill("c", pen), rule("c", "0")).get(0).getPreInvoiceItems().get(0);

        // 100.005 rounds half up to 100.01 and 13.001 to 13.00. 113.01 is both their sum and the
        // rounded 113.006 of the raw amounts.
        assertEquals(Arrays.asList("100.01", "13.00", "113.01"), Arrays.asList(line.getAmountWithoutTax().toPlainString(),
                line.getTaxAmount().toPlainString(), line.getAmountWithTax().toPlainString()));
        // The split must leave the bill line's own three-decimal amount untouched.
        assertEquals("100.005", pen.getAmountWithoutTax().toPlainString());
    }

    @Test
    void buildingLineOverTheErrorLimitIsRefused() {
        SplitRule rule = rule("c", "0");
        rule.setTaxInvoiceSource("qd");
        rule.setInvoiceMaxErrorAmount(new BigDecimal("0.05"));
        BillItem building = taxed(item("1", "100", "10"), "13.10");
        building.setItemTypeCode("03");

        // Tax 13.10 is 0.10 above 100 × 13%, twice the 0.05 allowed. With source "qd" and item
        // type "03", the split must throw SplitBizException instead of returning invoices.
        assertThrows(SplitBizException.class, () -> split(bill("c", building), rule));
    }

    @Test
    void quantityLimitCutsLinesByUnit() {
        SplitRule rule = rule("c", "0");
        rule.setInvoiceLimit(new BigDecimal("800"));
        rule.setQuantityLimitMap(ImmutableMap.of("pc", new BigDecimal("3")));

        List<SplitPreInvoiceInfo> invoices = split(bill("c", item("1", "1000", "100")), rule);

        List<BigDecimal> quantities = invoices.stream().flatMap(e -> e.getPreInvoiceItems().stream())
                .map(PreInvoiceItem::getQuantity).collect(Collectors.toList());
        // 1000 at 100 is 10 pc, cut into lines of at most 3: 300, 300, 300 and 100 net.
        assertEquals(Arrays.asList("3", "3", "3", "1"), quantities.stream().map(e -> e.stripTrailingZeros().toPlainString()).collect(Collectors.toList()));
        // Two 300 lines make 600; a third would make 900, over the 800 limit, so the last 300 and
        // the 100 share the second invoice.
        assertEquals(Arrays.asList("600.00", "400.00"), netAmounts(invoices));
    }

    @Test
    void quantityLimitHoldsUnderALargeDiscount() {
        SplitRule rule = rule("c", "0");
        rule.setInvoiceLimit(new BigDecimal("100"));
        rule.setQuantityLimitMap(ImmutableMap.of("pc", new BigDecimal("10")));

        // 100 pc at 20 less 1500 discount: 10 pc nets 50, under the limit of 100
        List<SplitPreInvoiceInfo> invoices = split(bill("c", discounted(item("1", "2000", "20"), "1500")), rule);

        List<String> quantities = invoices.stream().flatMap(e -> e.getPreInvoiceItems().stream())
                .map(e -> e.getQuantity().stripTrailingZeros().toPlainString()).collect(Collectors.toList());
        // The 10 pc cap still holds, even though 20 pc would net exactly 100 and fit the limit.
        assertEquals(10, quantities.size());
        assertEquals(Arrays.asList("10"), quantities.stream().distinct().collect(Collectors.toList()));
    }

    @Test
    void taxErrorIsSpreadWithoutChangingTheTotal() {
        SplitRule byAmount = rule("c", "0");
        SplitRule byQuantityAndAmount = rule("c", "0");
        byQuantityAndAmount.setQuantityLimitMap(ImmutableMap.of("pc", new BigDecimal("1000")));
        for (SplitRule rule : Arrays.asList(byAmount, byQuantityAndAmount)) {
            rule.setEnableAdvancedValidation(true);
            // 0.10 less tax than 2500 x 0.13: the remainder is raised, the other lines lowered
            List<SplitPreInvoiceInfo> invoices = split(bill("c", taxed(item("1", "2500", "10"), "324.90")), rule);

            // 2500 is cut into 1000, 1000 and 500, and the three taxes still add to the bill's
            // 324.90. Both rules must give the same figures, since 250 pc is far under the 1000 pc
            // cap.
            assertEquals(Arrays.asList("129.94", "129.96", "65.00"), invoices.stream().flatMap(e -> e.getPreInvoiceItems().stream())
                    .map(e -> e.getTaxAmount().toPlainString()).collect(Collectors.toList()));
        }
    }

    @Test
    void discountLineTakesAnInvoiceRow() {
        SplitRule rule = rule("c", "0");
        rule.setInvoiceItemMaxRow(3);

        List<SplitPreInvoiceInfo> invoices = split(bill("c", discounted(item("1", "500", "50"), "50"), discounted(item("2", "200", "20"), "20"), item("3", "100", "10")), rule);

        assertEquals(2, invoices.size());
        assertEquals(1, invoices.get(0).getPreInvoiceItems().size());
        // Amounts are net of discount: 500 - 50 = 450, and 200 - 20 + 100 = 280.
        assertEquals(Arrays.asList("450.00", "280.00"), netAmounts(invoices));
    }

    @Test
    void discountIsSharedByTheSplitLines() {
        List<SplitPreInvoiceInfo> invoices = split(bill("c", discounted(item("1", "2750", "275"), "250")), rule("c", "0"));

        // 10 pc at 275 less 250 discount nets 2500, cut at the 1000 limit.
        assertEquals(Arrays.asList("1000.00", "1000.00", "500.00"), netAmounts(invoices));
        BigDecimal discount = invoices.stream().map(e -> e.getPreInvoiceItems().get(0).getDiscountWithoutTax()).reduce(BigDecimal.ZERO, BigDecimal::add);
        // compareTo is used so the summed discount matches 250 whatever its scale.
        assertEquals(0, new BigDecimal("250").compareTo(discount));
    }

    @Test
    void zeroTaxLinesGoOnANormalInvoice() {
        SplitRule rule = rule("s", "0");
        rule.setZeroTaxOption(ZeroTaxOption.PROCESS);
        BillItem zeroTax = item("2", "200", "20");
        zeroTax.setTaxRate(BigDecimal.ZERO);
        zeroTax.setTaxAmount(BigDecimal.ZERO);
        zeroTax.setAmountWithTax(new BigDecimal("200"));

        List<SplitPreInvoiceInfo> invoices = split(bill("s", item("1", "300", "30"), zeroTax, item("3", "100", "10")), rule);

        // The rule's invoice type stays on the two 13% lines, while the zero-rate line is taken to
        // a separate invoice of type "c".
        assertEquals(2, invoices.size());
        assertEquals("s", invoices.get(0).getPreInvoiceMain().getInvoiceType());
        assertEquals(Arrays.asList("400.00", "200.00"), netAmounts(invoices));
        assertEquals("c", invoices.get(1).getPreInvoiceMain().getInvoiceType());
        assertEquals("0", invoices.get(1).getPreInvoiceMain().getTaxRate());
    }

    @Test
    void remarkJoinsBillAndItemFields() {
        SplitRule rule = rule("c", "0");
        rule.setRemarkDuplicateFlag(true);
        rule.setRemarkFiledMetadataBeanList(Arrays.asList(remarkField("remark", "备注", FieldOfObj.BILL_INFO), remarkField("itemName", "品名", FieldOfObj.BILL_ITEM)));
        rule.setExtRemark("ext");

        List<SplitPreInvoiceInfo> invoices = split(bill("c", item("1", "300", "30"), item("2", "100", "10")), rule);

        // The bill remark comes first, then the item names under their display name in brackets,
        // then the extension text, all joined by spaces.
        assertEquals("r1 品名[Pen1 Pen2] ext", invoices.get(0).getPreInvoiceMain().getRemark());
    }

    @Test
    void redRemarkIsCutToTheRemarkSize() {
        SplitRule rule = rule("c", "0");
        // 20 counts bytes, not characters, as the expected remark below shows.
        rule.setCustomRemarkSize(20);
        BillInfo bill = bill("c", item("1", "300", "30"));
        bill.setOriginInvoiceCode("1234567890");
        bill.setOriginInvoiceNo("87654321");

        String remark = split(bill, rule).get(0).getPreInvoiceMain().getRemark();

        // "对应正数发票代码:" is 17 GBK bytes, so three digits of the code still fit in 20
        assertEquals("对应正数发票代码:123", remark);
    }

    private List<SplitPreInvoiceInfo> split(BillInfo billInfo, SplitRule rule) {
        // Every test splits with DEFAULT_RULE_CODE.
        return bill2PreInvoiceService.createPreInvoiceFromBill(billInfo, rule, Bill2PreInvoiceService.DEFAULT_RULE_CODE);
    }

    private static List<String> netAmounts(List<SplitPreInvoiceInfo> invoices) {
        // toPlainString keeps the scale, so the assertions depend on two-decimal totals: "600.00"
        // would not match 600.
        return invoices.stream().map(e -> e.getPreInvoiceMain().getAmountWithoutTax().toPlainString()).collect(Collectors.toList());
    }

    /**
     * Source "sk", a 1000 net limit, 8 rows, no sales list, unit-price amount splitting and
     * without-tax pricing; the tests pass "0" or "1" for item sort.
     */
    private static SplitRule rule(String invoiceType, String itemSort) {
        SplitRule rule = new SplitRule();
        rule.setTaxInvoiceSource("sk");
        rule.setInvoiceType(invoiceType);
        rule.setInvoiceLimit(new BigDecimal("1000"));
        rule.setInvoiceItemMaxRow(8);
        rule.setSaleListOption("0");
        rule.setUnitPriceAmountOps("0");
        rule.setItemSort(itemSort);
        rule.setAmountSplitRule(AmountSplitRuleUtils.UNIT_PRICE);
        rule.setPriceMethod(PriceMethod.WITHOUT_TAX);
        return rule;
    }

    private static BillInfo bill(String invoiceType, BillItem... items) {
        BillInfo billInfo = new BillInfo();
        billInfo.setSalesbillNo("SB-1");
        billInfo.setInvoiceType(invoiceType);
        // "r1" is the bill remark that the remark test expects at the head of the text.
        billInfo.setRemark("r1");
        billInfo.setBillItems(Arrays.asList(items));
        return billInfo;
    }

    /**
     * A 13% line whose quantity is amount / unit price.
     */
    private static BillItem item(String id, String amountWithoutTax, String unitPrice) {
        BillItem item = new BillItem();
        item.setSalesbillItemId(id);
        item.setItemName("Pen" + id);
        item.setItemShortName("文具");
        item.setQuantityUnit("pc");
        item.setUnitPrice(new BigDecimal(unitPrice));
        // Quantity is rounded half up to six places: 1800 / 900 gives 2.000000 and 1000 / 900
        // gives 1.111111.
        item.setQuantity(new BigDecimal(amountWithoutTax).divide(item.getUnitPrice(), 6, RoundingMode.HALF_UP));
        item.setTaxRate(new BigDecimal("0.13"));
        item.setAmountWithoutTax(new BigDecimal(amountWithoutTax));
        // Tax is net × 13% at two places, e.g. 600 gives 78.00, with the with-tax amount as their
        // sum.
        item.setTaxAmount(item.getAmountWithoutTax().multiply(item.getTaxRate()).setScale(2, RoundingMode.HALF_UP));
        item.setAmountWithTax(item.getAmountWithoutTax().add(item.getTaxAmount()));
        return item;
    }

    /**
     * Gives the line another tax amount, so its tax differs from net × rate.
     */
    private static BillItem taxed(BillItem item, String taxAmount) {
        // Only tax and with-tax change; the net amount stays, so tax no longer equals net × rate.
        item.setTaxAmount(new BigDecimal(taxAmount));
        item.setAmountWithTax(item.getAmountWithoutTax().add(item.getTaxAmount()));
        return item;
    }

    /**
     * Adds an outer discount, which is also the line's discount.
     */
    private static BillItem discounted(BillItem item, String discountWithoutTax) {
        BigDecimal discount = new BigDecimal(discountWithoutTax);
        // Discount tax is 13% rounded to cents, e.g. 250 gives 32.50. The line amount itself is
        // not reduced.
        BigDecimal discountTax = discount.multiply(item.getTaxRate()).setScale(2, RoundingMode.HALF_UP);
        item.setOutterDiscountWithoutTax(discount);
        item.setOutterDiscountTax(discountTax);
        item.setOutterDiscountWithTax(discount.add(discountTax));
        item.setDiscountWithoutTax(discount);
        item.setDiscountTax(discountTax);
        item.setDiscountWithTax(discount.add(discountTax));
        return item;
    }

    private static RemarkFieldMetadata remarkField(String fieldName, String displayName, FieldOfObj group) {
        RemarkFieldMetadata metadata = new RemarkFieldMetadata();
        metadata.setFieldName(fieldName);
        metadata.setFieldDisplayName(displayName);
        metadata.setFieldGroupIndex(group);
        return metadata;
    }
}
