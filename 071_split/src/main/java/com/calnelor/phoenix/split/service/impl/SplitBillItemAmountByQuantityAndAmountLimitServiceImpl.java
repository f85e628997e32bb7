/*
 * Cuts one bill item's amount into pieces that each stay within a split rule's quantity limit and
 * invoice amount limit. splitAmount works on a copy of the item with its discounts merged and
 * picks one way to cut for the whole run. It then repeatedly takes a piece from the copy and
 * deducts it, until the limit checker reports that the remainder is within limits, and the
 * inherited last-item steps settle the remainder and the final list. The current bill item is read
 * from a thread-local held by the base class, so that must be set on the calling thread before
 * splitAmount runs.
 */
package com.calnelor.phoenix.split.service.impl;

import com.calnelor.phoenix.split.checker.SplitLimitChecker;
import com.calnelor.phoenix.split.constant.SplitBillItemAmountType;
import com.calnelor.phoenix.split.domain.ItemAmountInfo;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.phoenix.split.service.AmountSplitRuleUtils;
import com.calnelor.phoenix.split.service.SplitBillItemAmountService;
import com.calnelor.phoenix.split.translator.mapper.SplitAmountMapper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class SplitBillItemAmountByQuantityAndAmountLimitServiceImpl extends AbstractSplitBillItemAmountService implements SplitBillItemAmountService {

    private static final Logger log = LoggerFactory.getLogger(SplitBillItemAmountByQuantityAndAmountLimitServiceImpl.class);

    private final SplitAmountMapper splitAmountMapper;

    private final SplitLimitChecker splitLimitChecker;

    public SplitBillItemAmountByQuantityAndAmountLimitServiceImpl(SplitAmountMapper splitAmountMapper, SplitLimitChecker splitLimitChecker) {
        this.splitAmountMapper = splitAmountMapper;
        this.splitLimitChecker = splitLimitChecker;
    }

    @Override
    public List<ItemAmountInfo> splitAmount(ItemAmountInfo itemAmountInfo, SplitRule rule) {

        // The copy is a new object and serves as the running remainder, so the deductions made
        // below change it rather than the caller's item.
        ItemAmountInfo originalItem =  splitAmountMapper.copy(itemAmountInfo);

        super.mergeDiscountAmount(originalItem);

        BillItem billItem = super.getBillItemFromThreadLocal();

        // chooseSplitBillItemAmountType divides by this value, so the rule's quantity-limit map
        // needs an entry for the bill item's unit.
        BigDecimal quantityLimit = rule.getQuantityLimitMap().get(billItem.getQuantityUnit());

        // The cut type is chosen once from the full item, so every piece in the loop is cut the
        // same way even as the remainder shrinks.
        SplitBillItemAmountType splitBillItemAmountType = chooseSplitBillItemAmountType(rule, quantityLimit, originalItem);

        BigDecimal invoiceLimit = rule.getInvoiceLimit();

        List<ItemAmountInfo> result = new LinkedList<>();

        // Each pass cuts one piece and deducts it from originalItem, so the loop ends only once
        // the checker finds the remainder within the limits.
        while (splitLimitChecker.gtLimit(originalItem, rule, quantityLimit)) {

            ItemAmountInfo splitItemAmountInfo;
            switch (splitBillItemAmountType) {
                case SPLIT_BY_QUANTITY:
                    splitItemAmountInfo = splitItemAmountInfoByQuantity(rule, originalItem, quantityLimit);
                    break;
                case SPLIT_BY_AMOUNT_WITH_TAX:
                    splitItemAmountInfo = splitItemAmountInfoByAmountWithTax(rule, originalItem, invoiceLimit);
                    break;
                case SPLIT_BY_AMOUNT_WITHOUT_TAX:
                default:
                    splitItemAmountInfo = splitItemAmountInfoByAmountWithoutTax(rule, originalItem, invoiceLimit);
                    break;
            }

            // Without this deduction the remainder would never shrink and the loop condition would
            // keep holding.
            super.deductSplitItemAmount(rule, originalItem, splitItemAmountInfo);

            result.add(splitItemAmountInfo);
        }


        // This step is skipped when pieces were cut by quantity; after amount cuts the remainder's
        // unit price and quantity go through the base class's last-item step.
        if (SplitBillItemAmountType.SPLIT_BY_QUANTITY != splitBillItemAmountType) {
            super.processLastItemUnitPriceAndQuantity(originalItem, true,  rule);
        }

        // The base class returns the list to use, which callers receive instead of the one built
        // above.
        result = super.processLastItemErrorAmount(originalItem, result, rule);

        return result;

    }

    /**
     * Takes a piece of the limit quantity, truncated to a whole number when the rule needs integer
     * quantities.
     */
    protected ItemAmountInfo splitItemAmountInfoByQuantity(SplitRule rule,
                                                                  ItemAmountInfo originalItem,
                                                                  BigDecimal quantityLimit) {
        BigDecimal limitQuantity = formatLimitQuantity(rule, quantityLimit);

        return originalItem.createItemAmountByQuantity(limitQuantity);
    }

    /**
     * Delegates to the item, which builds a piece sized by the invoice limit in without-tax terms.
     */
    protected ItemAmountInfo splitItemAmountInfoByAmountWithoutTax(SplitRule rule, ItemAmountInfo originalItem, BigDecimal invoiceLimit) {

        return originalItem.createItemAmountByAmountWithoutTax(rule, invoiceLimit);

    }

    /**
     * Delegates to the item, which builds a piece sized by the invoice limit in with-tax terms.
     */
    protected ItemAmountInfo splitItemAmountInfoByAmountWithTax(SplitRule rule, ItemAmountInfo originalItem, BigDecimal invoiceLimit) {

        return originalItem.createItemAmountByAmountWithTax(rule, invoiceLimit);
    }

    private SplitBillItemAmountType chooseSplitBillItemAmountType(SplitRule rule, BigDecimal quantityLimit, ItemAmountInfo originalItem) {
        BigDecimal invoiceLimit = rule.getInvoiceLimit();

        // Both rates are the share of the item that one piece may take, to 10 places rounded down:
        // the quantity limit over the quantity, and the invoice limit over the net amount (amount
        // less discount) in the tax basis the rule names; a zero quantity or zero net amount makes
        // these divisions throw ArithmeticException.
        BigDecimal quantitySplitRate = quantityLimit.divide(originalItem.getQuantity(), 10, RoundingMode.DOWN);
        BigDecimal amountSplitRate = rule.isLimitIsAmountWithTax() ?
                                            invoiceLimit.divide(originalItem.getAmountWithTax().subtract(originalItem.getDiscountWithTax()), 10, RoundingMode.DOWN)
                                            : invoiceLimit.divide(originalItem.getAmountWithoutTax().subtract(originalItem.getDiscountWithoutTax()), 10, RoundingMode.DOWN);

        // Quantity wins only if it is the tighter limit and a full quantity piece's net amount still
        // fits the amount limit, e.g. 0.3 <= 0.5 and 30 x 2000 / 100 = 600 <= 1000.
        if (quantitySplitRate.compareTo(amountSplitRate) <= 0 &&
                quantityLimit.multiply(rule.isLimitIsAmountWithTax() ?
                                originalItem.getAmountWithTax().subtract(originalItem.getDiscountWithTax())
                                : originalItem.getAmountWithoutTax().subtract(originalItem.getDiscountWithoutTax()))
                        .compareTo(invoiceLimit.multiply(originalItem.getQuantity())) <= 0) {
            return SplitBillItemAmountType.SPLIT_BY_QUANTITY;
        }
        // Otherwise pieces are cut by amount, in whichever tax basis the rule's limit uses.
        return rule.isLimitIsAmountWithTax() ? SplitBillItemAmountType.SPLIT_BY_AMOUNT_WITH_TAX
                                : SplitBillItemAmountType.SPLIT_BY_AMOUNT_WITHOUT_TAX;
    }

    /**
     * When the rule's amount split rule asks for integer unit price and quantity, the limit is
     * truncated toward zero, so 30.7 becomes 30; otherwise it is returned unchanged.
     */
    private BigDecimal formatLimitQuantity(SplitRule rule, BigDecimal currentQuantity) {
        if (AmountSplitRuleUtils.isUnitPriceAndQuantityInteger(rule.getAmountSplitRule())) {
            return currentQuantity.setScale(0, RoundingMode.DOWN);
        }
        return currentQuantity;
    }

}
