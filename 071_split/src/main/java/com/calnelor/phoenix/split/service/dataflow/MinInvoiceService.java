/*
 * Packs bill items, or whole groups of items, into as few invoices as it can under a per-invoice
 * cap on net amount, line count and summed tax error. Each pass runs an include-or-skip
 * depth-first search over what is left. The pass keeps the subset with the most members that still
 * fits, cuts it off as one invoice, and repeats on the remainder. The search writes its best
 * result into maxCount and indexes and prunes through the state multimap. These fields are shared
 * by every recursive call and reset at the start of each pass, so one instance should run one
 * search at a time.
 */
package com.calnelor.phoenix.split.service.dataflow;

import com.google.common.base.Objects;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.calnelor.phoenix.split.constant.Tuple;
import com.calnelor.phoenix.split.domain.ItemGroup;
import com.calnelor.phoenix.split.domain.SplitGroupLimit;
import com.calnelor.phoenix.split.exception.SplitBizException;
import com.calnelor.phoenix.split.model.BillItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.springframework.util.CollectionUtils;

public class MinInvoiceService {

    /**
     * Per-invoice caps handed to every InvoiceLimitState; limitAmount is compared with net amounts
     * with or without tax, as limitIsAmountWithTax says.
     */
    private BigDecimal limitAmount;
    private boolean limitIsAmountWithTax;
    private int limitLine;
    /**
     * Positions, in the list being searched, of the best subset found so far in the current pass.
     */
    private List<Integer> indexes;
    /**
     * Size of that best subset; zero after a pass means nothing fit.
     */
    private int maxCount;
    /**
     * Search states already explored, keyed by list position, used to cut off repeated branches.
     */
    private Multimap<Integer, InvoiceLimitState> state;

    protected MinInvoiceService(BigDecimal limitAmount, boolean limitIsAmountWithTax, int limitLine) {
        this.limitAmount = limitAmount;
        this.limitIsAmountWithTax = limitIsAmountWithTax;
        this.limitLine = limitLine;
    }

    /**
     * Takes only the three caps from the group limit.
     */
    public MinInvoiceService(SplitGroupLimit splitGroupLimit) {
        this(splitGroupLimit.getLimitAmount(), splitGroupLimit.isLimitIsAmountWithTax(), splitGroupLimit.getLimitLine());
    }

    /**
     * Merges whole item groups, each kept intact, into fewer invoices: each pass takes the largest
     * number of groups that fit together, and a last leftover group becomes an invoice by itself
     * without a check. Example: three one-line groups with limitLine 2 give one invoice of two
     * groups, then one of the last group.
     */
    public List<List<BillItem>> minMergeInvoices(List<ItemGroup> invoices) {

        List<List<BillItem>> invoiceList = new ArrayList<>(invoices.size());
        for (ItemGroup itemGroup : invoices) {
            invoiceList.add(itemGroup.getBillItems());
        }

        List<List<BillItem>> result = new ArrayList<>(invoiceList.size());

        Tuple<List<BillItem>, List<List<BillItem>>> tuple;
        // Each pass removes at least one group, because a pass that finds nothing throws, so the
        // loop ends.
        while (invoiceList.size() > 1) {
            tuple = mergeInvoices(invoiceList);
            result.add(tuple.getFirst());
            invoiceList = tuple.getSecond();
        }
        if (invoiceList.size() == 1) {
            result.add(invoiceList.get(0));
        }


        return result;
    }

    /**
     * Runs one search pass over the groups and returns the merged items of the chosen groups plus
     * the groups left over, both in their original order.
     */
    private Tuple<List<BillItem>, List<List<BillItem>>> mergeInvoices(List<List<BillItem>> invoiceList) {
        // Resets the shared search fields so results from an earlier pass cannot leak into this
        // one.
        maxCount = 0;
        indexes = new ArrayList<>();
        state = HashMultimap.create();
        InvoiceLimitState invoiceLimitState = new InvoiceLimitState(limitAmount, limitIsAmountWithTax, limitLine);
        List<Integer> recordIndexes = new LinkedList<>();
        exhaustiveInvoices(invoiceLimitState, 0, invoiceList, 0, recordIndexes);
        // Zero means no group fits on its own, for example every group has more lines than
        // limitLine, so no progress is possible.
        if (maxCount == 0) {
            throw new SplitBizException("\u6700\u5c11\u5f20\u6570\u53d1\u7968\u521b\u5efa\u5931\u8d25,\u8bf7\u8054\u7cfb\u4e2d\u53f0\u6392\u67e5");
        }

        Set<Integer> itemIndexesSet = new HashSet<>(indexes);
        List<BillItem> invoice = new LinkedList<>();
        List<List<BillItem>> leftInvoice = new ArrayList<>();

        for (int i = 0; i < invoiceList.size(); i++) {
            if (itemIndexesSet.contains(i)) {
                invoice.addAll(invoiceList.get(i));
            } else {
                leftInvoice.add(invoiceList.get(i));
            }
        }

        return new Tuple<>(invoice, leftInvoice);
    }

    /**
     * Decides for the group at index whether to take it, trying take first and then skip, and
     * records the best count at each leaf. A branch ends at the end of the list or as soon as
     * canAdd reports no room.
     */
    private void exhaustiveInvoices(InvoiceLimitState invoiceLimitState, int index, List<List<BillItem>> invoiceList, int count, List<Integer> recordIndexes) {
        if (index == invoiceList.size() || !invoiceLimitState.canAdd()) {
            if (count > maxCount) {
                maxCount = count;
                indexes.clear();
                indexes.addAll(recordIndexes);
            }
            recordIndexes.clear();
            return;
        }

        // skip a state already explored at this index
        invoiceLimitState.searchCount = count;
        // The count is stamped into the state first, so only a visit with the same totals and the
        // same number of picks counts as a repeat; its subtree is the same as before and cannot
        // beat the first visit.
        if (state.get(index).contains(invoiceLimitState)) {
            return;
        }
        // The stored object is not changed later because both recursive calls get copies; changing
        // a stored key would break the hash lookup.
        state.put(index, invoiceLimitState);

        if (invoiceLimitState.canAddInvoice(invoiceList.get(index))) {
            InvoiceLimitState newInvoiceLimitState = invoiceLimitState.copy();
            newInvoiceLimitState.addInvoice(invoiceList.get(index));
            // Each branch gets its own index list so the take and skip branches cannot see each
            // other's picks.
            List<Integer> newRecordIndex = new ArrayList<>(recordIndexes);
            newRecordIndex.add(index);
            exhaustiveInvoices(newInvoiceLimitState.copy(), index + 1, invoiceList, count + 1, newRecordIndex);
        }
        // Skip branch: same totals and count, next position.
        exhaustiveInvoices(invoiceLimitState.copy(), index + 1, invoiceList, count, new ArrayList<>(recordIndexes));
    }

    /**
     * Splits loose items into as few invoices as it can. Items with positive deductions are
     * removed from the given list first and each put on an invoice of its own. The rest go through
     * repeated search passes, each taking the largest number of items that fit. Null or empty
     * input gives a new empty list.
     */
    public List<List<BillItem>> createMinInvoice(List<BillItem> toBeClassifiedBillItem) {
        if (CollectionUtils.isEmpty(toBeClassifiedBillItem)) {
            return Lists.newArrayList();
        }
        List<List<BillItem>> result = new LinkedList<>();

        // Uses the iterator's remove, so the caller's list loses these items.
        Iterator<BillItem> itemIterator = toBeClassifiedBillItem.iterator();
        while (itemIterator.hasNext()) {
            BillItem billItem = itemIterator.next();
            if (billItem.getDeductions().compareTo(BigDecimal.ZERO) > 0) {
                List<BillItem> invoiceItem = new ArrayList<>();
                invoiceItem.add(billItem);
                result.add(invoiceItem);
                itemIterator.remove();
            }
        }

        Tuple<List<BillItem>, List<BillItem>> tuple;
        // Each pass takes at least one item or throws, so the loop ends.
        while (toBeClassifiedBillItem.size() > 1) {
            tuple = createMaxItemInvoice(toBeClassifiedBillItem);
            result.add(tuple.getFirst());
            toBeClassifiedBillItem = tuple.getSecond();
        }

        // A single leftover item becomes its own invoice without a limit check.
        if (toBeClassifiedBillItem.size() == 1) {
            result.add(Lists.newArrayList(toBeClassifiedBillItem.get(0)));
            // When no pass ran this is still the caller's list, which ends up empty.
            toBeClassifiedBillItem.clear();
        }

        return result;
    }

    /**
     * Same pass as mergeInvoices but over single items: chosen items in original order first, all
     * others second.
     */
    private Tuple<List<BillItem>, List<BillItem>> createMaxItemInvoice(List<BillItem> toBeClassifiedBillItem) {
        maxCount = 0;
        indexes = new ArrayList<>();
        state = HashMultimap.create();
        InvoiceLimitState invoiceLimitState = new InvoiceLimitState(limitAmount, limitIsAmountWithTax, limitLine);
        List<Integer> recordIndexes = new LinkedList<>();
        exhaustiveItems(invoiceLimitState, 0, toBeClassifiedBillItem, 0, recordIndexes);
        // Zero means no single item fits under the caps.
        if (maxCount == 0) {
            throw new SplitBizException("\u6700\u5c11\u5f20\u6570\u53d1\u7968\u521b\u5efa\u5931\u8d25,\u8bf7\u8054\u7cfb\u4e2d\u53f0\u6392\u67e5");
        }
        Set<Integer> itemIndexesSet = new HashSet<>(indexes);
        List<BillItem> invoiceItems = new LinkedList<>();
        List<BillItem> leftItems = new ArrayList<>();
        for (int i = 0; i < toBeClassifiedBillItem.size(); i++) {
            if (itemIndexesSet.contains(i)) {
                invoiceItems.add(toBeClassifiedBillItem.get(i));
            } else {
                leftItems.add(toBeClassifiedBillItem.get(i));
            }
        }
        return new Tuple<>(invoiceItems, leftItems);
    }

    /**
     * Item-level twin of exhaustiveInvoices; the leaf test and the saving of the best result live
     * in end.
     */
    private void exhaustiveItems(InvoiceLimitState invoiceLimitState, int index, List<BillItem> toBeClassifiedBillItem, int itemCount, List<Integer> recordIndexes) {

        if (end(itemCount, index, invoiceLimitState, toBeClassifiedBillItem, recordIndexes)) {
            return;
        }

        // skip a state already explored at this index
        invoiceLimitState.searchCount = itemCount;
        // Same repeat check as for groups: totals and itemCount must both match.
        if (state.get(index).contains(invoiceLimitState)) {
            return;
        }
        state.put(index, invoiceLimitState);

        // canAddItem checks the totals with this item added, so an item that would overflow is
        // only skipped, never taken.
        if (invoiceLimitState.canAddItem(toBeClassifiedBillItem.get(index))) {
            InvoiceLimitState newInvoiceLimitState = invoiceLimitState.copy();
            newInvoiceLimitState.addItem(toBeClassifiedBillItem.get(index));
            List<Integer> newRecordIndex = new ArrayList<>(recordIndexes);
            newRecordIndex.add(index);
            exhaustiveItems(newInvoiceLimitState.copy(), index + 1, toBeClassifiedBillItem, itemCount + 1, newRecordIndex);
        }
        exhaustiveItems(invoiceLimitState.copy(), index + 1, toBeClassifiedBillItem, itemCount, new ArrayList<>(recordIndexes));
    }

    /**
     * Returns true at a leaf, either past the last element or when canAdd reports no room, after
     * saving recordIndexes as the best result if count beats maxCount. Ties keep the leaf found
     * first.
     */
    private <T> boolean end(int count, int index, InvoiceLimitState invoiceLimitState, List<T> data, List<Integer> recordIndexes) {
        if (index != data.size() && invoiceLimitState.canAdd()) {
            return false;
        }

        if (count > maxCount) {
            maxCount = count;
            indexes.clear();
            indexes.addAll(recordIndexes);
        }
        recordIndexes.clear();
        return true;
    }

    /**
     * Running totals of one candidate invoice. Equality covers the three running totals and the
     * search count, since the limits are fixed within one search.
     */
    private class InvoiceLimitState {
        /**
         * Cap on the summed error of one invoice; all checks compare with <=, so reaching it
         * exactly still fits.
         */
        private final BigDecimal ERROR_AMOUNT = new BigDecimal("1.27");
        private BigDecimal limitAmount;
        private boolean limitIsAmountWithTax;
        private int limitLine;
        private BigDecimal currentTotalAmount;
        private BigDecimal currentTotalError;
        /**
         * Lines used, where each item counts 1 or 2 as getBillItemLine decides.
         */
        private int currentLine;
        /**
         * Number of picks on the path to this state; set by the search before the repeat check and
         * part of equals and hashCode.
         */
        private int searchCount;

        InvoiceLimitState(BigDecimal limitAmount, boolean limitIsAmountWithTax, int limitLine) {
            this.limitAmount = limitAmount;
            this.limitIsAmountWithTax = limitIsAmountWithTax;
            this.limitLine = limitLine;
            this.currentTotalAmount = BigDecimal.ZERO;
            this.currentTotalError = BigDecimal.ZERO;
            this.currentLine = 0;
        }

        /**
         * Used only by copy, which fills every field.
         */
        InvoiceLimitState() {
        }

        /**
         * True while there is still room: amount and error at or under their caps and fewer lines
         * than limitLine. With limitLine 8 and currentLine 8 it returns false and the branch ends.
         */
        boolean canAdd() {
            return currentTotalAmount.compareTo(limitAmount) <= 0
                    && currentLine < limitLine
                    && currentTotalError.compareTo(ERROR_AMOUNT) <= 0;
        }

        /**
         * Tests the totals with the item added: with limitLine 8 and currentLine 7, a two-line
         * item is refused and a one-line item accepted.
         */
        boolean canAddItem(BillItem billItem) {
            BigDecimal amount = getBillItemAmount(billItem);
            BigDecimal errorAmount = getBillItemErrorAmount(billItem);
            int line = getBillItemLine(billItem);

            return currentTotalAmount.add(amount).compareTo(limitAmount) <= 0
                    && currentLine + line <= limitLine
                    && currentTotalError.add(errorAmount).compareTo(ERROR_AMOUNT) <= 0;
        }

        void addItem(BillItem billItem) {
            BigDecimal amount = getBillItemAmount(billItem);
            BigDecimal errorAmount = getBillItemErrorAmount(billItem);
            int line = getBillItemLine(billItem);
            currentTotalAmount = currentTotalAmount.add(amount);
            currentLine += line;
            currentTotalError = currentTotalError.add(errorAmount);
        }

        /**
         * Adds the group's items one at a time and returns false as soon as any running sum passes
         * a cap, so the group is taken or refused whole; a later negative amount cannot undo an
         * earlier overflow.
         */
        boolean canAddInvoice(List<BillItem> billItems) {
            BigDecimal totalAmount = BigDecimal.ZERO;
            BigDecimal totalErrorAmount = BigDecimal.ZERO;
            int totalLine = 0;
            for (BillItem billItem : billItems) {
                BigDecimal amount = getBillItemAmount(billItem);
                BigDecimal errorAmount = getBillItemErrorAmount(billItem);
                int line = getBillItemLine(billItem);

                totalAmount = totalAmount.add(amount);
                totalErrorAmount = totalErrorAmount.add(errorAmount);
                totalLine += line;
                if (currentTotalAmount.add(totalAmount).compareTo(limitAmount) > 0
                        || currentLine + totalLine > limitLine
                        || currentTotalError.add(totalErrorAmount).compareTo(ERROR_AMOUNT) > 0) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Adds without checking; callers test canAddInvoice first.
         */
        void addInvoice(List<BillItem> billItems) {
            billItems.forEach(this::addItem);
        }

        private int getBillItemLine(BillItem billItem) {
            // An item with a positive discount without tax counts two lines, any other item one.
            return billItem.getDiscountWithoutTax().compareTo(BigDecimal.ZERO) > 0 ? 2 : 1;
        }

        private BigDecimal getBillItemErrorAmount(BillItem billItem) {
            // Absolute gap between the stated tax and the net amount times the rate, both net of
            // discount. Example: amountWithoutTax 100, no discount, rate 0.13, tax 13.01 gives
            // |13.01 - 13.00| = 0.01.
            return billItem.getTaxAmount().subtract(billItem.getDiscountTax())
                    .subtract((billItem.getAmountWithoutTax().subtract(billItem.getDiscountWithoutTax()))
                            .multiply((billItem.getTaxRate()))).abs();
        }

        private BigDecimal getBillItemAmount(BillItem billItem) {
            BigDecimal result;
            // Net amount after discount, with or without tax to match how limitAmount is meant.
            if (limitIsAmountWithTax) {
                result = billItem.getAmountWithTax().subtract(billItem.getDiscountWithTax());
            } else {
                result = billItem.getAmountWithoutTax().subtract(billItem.getDiscountWithoutTax());
            }
            return result;
        }

        /**
         * Builds the running totals as new BigDecimal values and copies the limits and searchCount
         * as they are, so the copy can be changed apart from the original.
         */
        InvoiceLimitState copy() {
            InvoiceLimitState copy = new InvoiceLimitState();
            copy.currentTotalAmount = new BigDecimal(this.currentTotalAmount.toString());
            copy.currentTotalError = new BigDecimal(this.currentTotalError.toString());
            copy.currentLine = this.currentLine;
            copy.searchCount = this.searchCount;
            copy.limitLine = this.limitLine;
            copy.limitAmount = this.limitAmount;
            copy.limitIsAmountWithTax = this.limitIsAmountWithTax;
            return copy;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            InvoiceLimitState that = (InvoiceLimitState) o;
            return currentLine == that.currentLine &&
                    searchCount == that.searchCount &&
                    currentTotalError.compareTo(that.currentTotalError) == 0 &&
                    currentTotalAmount.compareTo(that.currentTotalAmount) == 0;
        }

        @Override
        public int hashCode() {

            return Objects.hashCode(currentTotalAmount, currentTotalError, currentLine, searchCount);
        }
    }
}
