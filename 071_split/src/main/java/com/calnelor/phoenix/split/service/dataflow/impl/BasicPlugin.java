/*
 * Runs the basic checks and adjustments on each invoice group, then reorders fully discounted
 * groups. For each group, BasicDataProcessService adjusts every item's base unit price and
 * quantity precision. The amounts and discounts are then summed in the rule's price method, giving
 * a two-decimal discount rate that is checked against the rule's discount limit. Groups whose
 * discount equals their total are collected, each group's full-discount capacity is set, and
 * adjustInvoiceItemOrder reorders the list when any were collected.
 */
package com.calnelor.phoenix.split.service.dataflow.impl;

import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.split.constant.TaxDeviceType;
import com.calnelor.phoenix.split.domain.ItemGroup;
import com.calnelor.phoenix.split.domain.RuleInfo;
import com.calnelor.phoenix.split.exception.SplitBizException;
import com.calnelor.phoenix.split.model.BillInfo;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.PriceMethod;
import com.calnelor.phoenix.split.service.BasicDataProcessService;
import com.calnelor.phoenix.split.service.dataflow.DataProcessPlugin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BasicPlugin implements DataProcessPlugin {

    private static final Logger log = LoggerFactory.getLogger(BasicPlugin.class);

    @Autowired
    private BasicDataProcessService basicDataProcessService;


    @Override
    public List<ItemGroup> processData(List<ItemGroup> itemGroups, BillInfo billInfo, RuleInfo rule) {
        // Read once for all groups; when it is null the rate check below never throws.
        BigDecimal discountLimit = rule.getSplitRule().getDiscountLimit();
        List<ItemGroup> fullDiscountItemGroups = Lists.newArrayListWithCapacity(itemGroups.size());

        for (ItemGroup itemGroup : itemGroups) {
            // Both adjustment passes run over every item before the sums below, so whatever they
            // change on an item is reflected in this group's totals and rate.
            List<BillItem> billItems = itemGroup.getBillItems();
            //调整基础单价
            billItems.parallelStream().forEach(e -> basicDataProcessService.adjustBasicUnitPrice(e, rule.getSplitRule()));
            //调整数量精度
            billItems.parallelStream().forEach(e -> basicDataProcessService.adjustBasicQuantityPrecision(e, rule.getSplitRule()));

            BigDecimal invoiceTotalAmount = BigDecimal.ZERO;
            BigDecimal invoiceDiscountAmount = BigDecimal.ZERO;
            for (BillItem item : itemGroup.getBillItems()
            ) {
                // WITHOUT_TAX sums the amounts and discounts without tax; any other price method
                // sums the with-tax figures.
                if (rule.getSplitRule().getPriceMethod() == PriceMethod.WITHOUT_TAX) {
                    invoiceTotalAmount = invoiceTotalAmount.add(item.getAmountWithoutTax());
                    invoiceDiscountAmount = invoiceDiscountAmount.add(item.getDiscountWithoutTax());
                } else {
                    invoiceTotalAmount = invoiceTotalAmount.add(item.getAmountWithTax());
                    invoiceDiscountAmount = invoiceDiscountAmount.add(item.getDiscountWithTax());
                }
            }

            // A group whose discount equals its amount, e.g. 100.00 against 100.00, counts as
            // fully discounted and is kept for reordering.
            if (invoiceTotalAmount.compareTo(invoiceDiscountAmount) == 0) {
                fullDiscountItemGroups.add(itemGroup);
            }

            // Discount over total, rounded half up to two places: 25.00 over 200.00 is 0.125,
            // which becomes 0.13. The total must be nonzero or divide throws ArithmeticException.
            BigDecimal invoiceDiscountRate = invoiceDiscountAmount.divide(invoiceTotalAmount, 2, RoundingMode.HALF_UP);

            //判断折扣比例是否超过限制
            if (discountLimit != null && invoiceDiscountRate.compareTo(discountLimit) > 0 && CollectionUtils.isEmpty(fullDiscountItemGroups)) {
                throw new SplitBizException(String.format("超过%s折扣比例限制!", discountLimit));
            }

            // 明细单，每张票可包含外部折扣的明细个数
            int eachInvoiceFullDiscountCount = (int) billItems.stream().filter(
                    e -> e.getAmountWithoutTax().compareTo(e.getOutterDiscountWithoutTax()) == 0
            ).count();
            // Capacity is the item count minus the items whose outer discount without tax equals
            // their amount without tax, minus one: 5 items with 2 such gives 2.
            itemGroup.setContainFullDiscountCapacity(billItems.size() - eachInvoiceFullDiscountCount - 1);

        }
        // 全折扣的明细需要放在同一张发票,并调换明细位置
        if (!CollectionUtils.isEmpty(fullDiscountItemGroups)) {
            Stopwatch stopwatch = Stopwatch.createStarted();
            itemGroups = basicDataProcessService.adjustInvoiceItemOrder(itemGroups, fullDiscountItemGroups);
            log.info("BasicPlugin.processData adjustInvoiceItemOrder elapsed time = {} ms, fullDiscountItemGroups size:{}", stopwatch.elapsed().toMillis(), fullDiscountItemGroups.size());
        }

        return itemGroups;
    }


    @Override
    public List<ItemGroup> processData(List<ItemGroup> itemGroups, BillInfo billInfo, RuleInfo ruleInfo, TaxDeviceType taxDeviceType) {
        // Same result as the three-argument form; taxDeviceType is not used.
        return processData(itemGroups, billInfo, ruleInfo);
    }
}
