/*
 * For rules that ask for the minimum number of invoices, rewrites each item group so its items are
 * placed in order into invoices bounded by an amount limit and a line count. Two budgets, the
 * remaining invoice amount and the remaining lines, are carried through a group's items. An item
 * that does not fit the amount is split by the injected splitting service. Both budgets restart
 * when the lines run out or the remaining amount falls below 0.99, and the groups are updated in
 * place.
 */
package com.calnelor.phoenix.split.service.dataflow.impl;

import com.calnelor.phoenix.split.constant.InvoiceItemOrder;
import com.calnelor.phoenix.split.constant.RemarkConstant;
import com.calnelor.phoenix.split.constant.TaxDeviceType;
import com.calnelor.phoenix.split.domain.ItemAmountInfo;
import com.calnelor.phoenix.split.domain.ItemGroup;
import com.calnelor.phoenix.split.domain.RuleInfo;
import com.calnelor.phoenix.split.model.BillInfo;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.phoenix.split.service.SplitBillItemAmountService;
import com.calnelor.phoenix.split.service.SplitRuleUtil;
import com.calnelor.phoenix.split.util.ThreadLocalFactory;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class MinSplitBillItemPlugin extends SplitBillItemPlugin {

    @Autowired
    @Qualifier("minInvoiceSplitItemServiceImpl")
    private SplitBillItemAmountService splitBillItemAmountService;

    /**
     * A remaining invoice amount below this counts as used up: a rest of 0.50 triggers a reset, a
     * rest of exactly 0.99 does not.
     */
    private static final BigDecimal MIN_BALANCE_LIMIT = new BigDecimal("0.99");

    @Override
    public List<ItemGroup> processData(List<ItemGroup> itemGroups, BillInfo billInfo, RuleInfo ruleInfo, TaxDeviceType taxDeviceType) {
        final SplitRule rule = ruleInfo.getSplitRule();
        // Any other item sort returns the groups untouched.
        if (!InvoiceItemOrder.ITEM_NO_MINIMUM_INVOICES.value().equals(rule.getItemSort())) {
            return itemGroups;
        }

        itemGroups.forEach((itemGroup) -> {
            final List<BillItem> billItemList = new LinkedList<>();
            // The line limit is looked up by the item type of the group's first item and reused
            // for every item in the group.
            String itemTypeCode = itemGroup.getBillItems().get(0).getItemTypeCode();
            BigDecimal invoiceRestLimitAmount = resetInvoiceLimitAmount(rule);
            int lineLimitNum = resetLineLimitNum(rule, itemTypeCode);

            for (BillItem billItem : itemGroup.getBillItems()) {
                checkPriceAndQuantity(billItem);

                mergeDiscountWithoutTax(billItem);

                // An item needing more lines than remain restarts both budgets before it is
                // placed, as if a new invoice began.
                if (exceedLineLimit(billItem, lineLimitNum)) {
                    lineLimitNum = resetLineLimitNum(rule, itemTypeCode);
                    invoiceRestLimitAmount = resetInvoiceLimitAmount(rule);
                }

                if (exceedInvoiceAmountLimit(billItem, invoiceRestLimitAmount)) {
                    final List<BillItem> billItems = splitCurrentItem(billItem, rule, invoiceRestLimitAmount);
                    final BillItem lastSplitItem = billItems.get(billItems.size() - 1);

                    // Earlier split pieces fill earlier invoices, so only the last piece counts
                    // against a fresh full limit: with limit 1000 and a last piece of 450 the rest
                    // becomes 550. Lines are charged for the item as it was before splitting.
                    invoiceRestLimitAmount = rule.getInvoiceLimit().subtract(getActualAmount(lastSplitItem));
                    lineLimitNum -= (needLineNum(billItem));

                    billItemList.addAll(billItems);
                } else {
                    // The item fits, so its amount without tax minus the merged discount comes off
                    // the rest.
                    invoiceRestLimitAmount = invoiceRestLimitAmount.subtract(getActualAmount(billItem));
                    lineLimitNum -= (needLineNum(billItem));

                    billItemList.add(billItem);
                }

                //已经没什么空间了，直接重置
                if (isInvoiceAmountSaturated(invoiceRestLimitAmount)) {
                    invoiceRestLimitAmount = resetInvoiceLimitAmount(rule);
                    lineLimitNum = resetLineLimitNum(rule, itemTypeCode);
                }


            }
            itemGroup.setBillItems(billItemList);
        });
        return itemGroups;
    }

    /**
     * Overwrites discountWithoutTax with the sum of the outer and inner discounts and prepayments,
     * so getActualAmount sees all four.
     */
    private void mergeDiscountWithoutTax(BillItem billItem) {
        billItem.setDiscountWithoutTax(
                billItem.getOutterDiscountWithoutTax()
                        .add(billItem.getOutterPrepayAmountWithoutTax())
                        .add(billItem.getInnerDiscountWithoutTax()
                                .add(billItem.getInnerPrepayAmountWithoutTax()))
        );
    }

    private List<BillItem> splitCurrentItem(BillItem billItem, SplitRule rule, BigDecimal balanceInvoiceAmount) {
        // The split runs between initThreadLocal and clearContext for this item, so the thread
        // context holds it only while splitAmount runs.
        ThreadLocalFactory.initThreadLocal(billItem);
        final ItemAmountInfo itemAmountInfo = copyBillItemAmountInfo(billItem, rule);
        itemAmountInfo.setBalanceInvoiceAmount(balanceInvoiceAmount);
        final List<ItemAmountInfo> itemAmountInfoList = splitBillItemAmountService.splitAmount(itemAmountInfo, rule);
        ThreadLocalFactory.clearContext();
        logger.debug("split id = {} itemAmount, result = {}", billItem.getSalesbillItemId(), itemAmountInfoList);

        return reCreateBillItem(itemAmountInfoList, billItem);

    }

    //剩余开票金额是否已低于最小余额
    private boolean isInvoiceAmountSaturated(BigDecimal invoiceRestAmount) {
        return MIN_BALANCE_LIMIT.compareTo(invoiceRestAmount) > 0;
    }

    private BigDecimal getActualAmount(BillItem billItem) {
        return billItem.getAmountWithoutTax().subtract(billItem.getDiscountWithoutTax());
    }

    /**
     * Recomputes the same four-part discount that mergeDiscountWithoutTax stored; only a net
     * amount strictly greater than the rest counts as not fitting.
     */
    private boolean exceedInvoiceAmountLimit(BillItem billItem, BigDecimal invoiceRestAmount) {
        BigDecimal amountWithoutTax = billItem.getAmountWithoutTax();
        BigDecimal discount = billItem.getInnerDiscountWithoutTax()
                .add(billItem.getInnerPrepayAmountWithoutTax())
                .add(billItem.getOutterDiscountWithoutTax())
                .add(billItem.getOutterPrepayAmountWithoutTax());

        return amountWithoutTax.subtract(discount).compareTo(invoiceRestAmount) > 0;
    }


    private boolean exceedLineLimit(BillItem billItem, int lineNum) {
        final int needLineNum = needLineNum(billItem);
        if (needLineNum > lineNum) {
            return true;
        }
        return false;
    }

    /**
     * Variant that also tells SplitRuleUtil whether goodsTaxNo is outside RemarkConstant.HBBM_SET.
     */
    private int resetLineLimitNum(SplitRule rule, String goodsTaxNo, String itemTypeCode) {

        return SplitRuleUtil.getLimitLine(rule, !RemarkConstant.HBBM_SET.contains(goodsTaxNo), itemTypeCode);
    }

    private int resetLineLimitNum(SplitRule rule, String itemTypeCode) {

        return SplitRuleUtil.getLimitLine(rule, itemTypeCode);
    }


    /**
     * Each reset gives back the rule's full invoice limit as the remaining amount.
     */
    private BigDecimal resetInvoiceLimitAmount(SplitRule rule) {
        return rule.getInvoiceLimit();
    }
}
