package com.calnelor.phoenix.split.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.common.collect.ImmutableMap;
import com.calnelor.phoenix.split.model.BillInfo;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.PreInvoiceItem;
import com.calnelor.phoenix.split.model.PriceMethod;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.phoenix.split.service.AmountSplitRuleUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * Splitting one over-limit item into lines, through the default data flow of Bill2PreInvoiceService.
 */
@SpringJUnitConfig(SplitItemAmountTest.Config.class)
@TestPropertySource(locations = "classpath:split-rules-test.properties")
class SplitItemAmountTest {

    @Configuration
    @ComponentScan("com.calnelor.phoenix.split")
    static class Config {
    }

    @Autowired
    private Bill2PreInvoiceService bill2PreInvoiceService;

    @Test
    void taxErrorIsSpreadWithoutChangingTheTotal() {
        SplitRule byAmount = rule("1000");
        SplitRule byQuantityAndAmount = rule("1000");
        byQuantityAndAmount.setQuantityLimitMap(ImmutableMap.of("pc", new BigDecimal("1000")));
        for (SplitRule rule : Arrays.asList(byAmount, byQuantityAndAmount)) {
            rule.setEnableAdvancedValidation(true);
            // 0.10 less tax than 2500 x 0.13: the remainder is raised, the other lines lowered
            BillItem item = item("2500", "10", "0");
            item.setTaxAmount(new BigDecimal("324.90"));
            item.setAmountWithTax(new BigDecimal("2824.90"));

            assertEquals(Arrays.asList("129.94", "129.96", "65.00"), lines(item, rule, PreInvoiceItem::getTaxAmount));
        }
    }

    @Test
    void quantityLimitHoldsUnderALargeDiscount() {
        SplitRule rule = rule("100");
        rule.setQuantityLimitMap(ImmutableMap.of("pc", new BigDecimal("10")));

        // 100 pc at 20 less 1500 discount: 10 pc nets 50, under the limit of 100
        List<String> quantities = lines(item("2000", "20", "1500"), rule, e -> e.getQuantity().stripTrailingZeros());

        assertEquals(10, quantities.size());
        assertEquals(Arrays.asList("10"), quantities.stream().distinct().collect(Collectors.toList()));
    }

    private List<String> lines(BillItem item, SplitRule rule, Function<PreInvoiceItem, BigDecimal> field) {
        BillInfo billInfo = new BillInfo();
        billInfo.setSalesbillNo("SB-1");
        billInfo.setInvoiceType("c");
        billInfo.setBillItems(Arrays.asList(item));
        return bill2PreInvoiceService.createPreInvoiceFromBill(billInfo, rule, Bill2PreInvoiceService.DEFAULT_RULE_CODE).stream()
                .flatMap(e -> e.getPreInvoiceItems().stream()).map(field).map(BigDecimal::toPlainString).collect(Collectors.toList());
    }

    private static SplitRule rule(String invoiceLimit) {
        SplitRule rule = new SplitRule();
        rule.setTaxInvoiceSource("sk");
        rule.setInvoiceType("c");
        rule.setInvoiceLimit(new BigDecimal(invoiceLimit));
        rule.setInvoiceItemMaxRow(8);
        rule.setSaleListOption("0");
        rule.setUnitPriceAmountOps("0");
        rule.setItemSort("0");
        rule.setAmountSplitRule(AmountSplitRuleUtils.UNIT_PRICE);
        rule.setPriceMethod(PriceMethod.WITHOUT_TAX);
        return rule;
    }

    /**
     * A 13% line whose quantity is amount / unit price, with an outer discount.
     */
    private static BillItem item(String amountWithoutTax, String unitPrice, String discountWithoutTax) {
        BillItem item = new BillItem();
        item.setSalesbillItemId("1");
        item.setItemName("Pen");
        item.setQuantityUnit("pc");
        item.setUnitPrice(new BigDecimal(unitPrice));
        item.setQuantity(new BigDecimal(amountWithoutTax).divide(item.getUnitPrice(), 6, RoundingMode.HALF_UP));
        item.setTaxRate(new BigDecimal("0.13"));
        item.setAmountWithoutTax(new BigDecimal(amountWithoutTax));
        item.setTaxAmount(item.getAmountWithoutTax().multiply(item.getTaxRate()).setScale(2, RoundingMode.HALF_UP));
        item.setAmountWithTax(item.getAmountWithoutTax().add(item.getTaxAmount()));
        BigDecimal discount = new BigDecimal(discountWithoutTax);
        item.setOutterDiscountWithoutTax(discount);
        item.setOutterDiscountTax(discount.multiply(item.getTaxRate()).setScale(2, RoundingMode.HALF_UP));
        item.setOutterDiscountWithTax(discount.add(item.getOutterDiscountTax()));
        return item;
    }
}
