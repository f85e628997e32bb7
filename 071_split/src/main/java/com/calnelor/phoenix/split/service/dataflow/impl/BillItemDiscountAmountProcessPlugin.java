/*
 * Splits the discount and prepayment amounts of one sales bill item across the pieces it was split
 * into, within each invoice group. Pieces are matched by sales bill item id among split items.
 * Every piece except the last receives a rate-based share rounded to two places, and
 * DiscountAmountInfo sums what was handed out. The last piece must hold the totals for the whole
 * set beforehand; it is then reduced by those sums, so the pieces add up exactly to the totals
 * despite rounding. Inner figures are split by amount share, outer ones by outer discount share
 * when outer totals exist.
 */
package com.calnelor.phoenix.split.service.dataflow.impl;

import com.calnelor.phoenix.split.constant.TaxDeviceType;
import com.calnelor.phoenix.split.domain.ItemGroup;
import com.calnelor.phoenix.split.domain.RuleInfo;
import com.calnelor.phoenix.split.model.BillInfo;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.service.dataflow.DataProcessPlugin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service
public class BillItemDiscountAmountProcessPlugin implements DataProcessPlugin {

    @Override
    public List<ItemGroup> processData(List<ItemGroup> itemGroups, BillInfo billInfo, RuleInfo ruleInfo) {
        // Groups are handled independently and their items changed in place; the same list is
        // returned.
        itemGroups.forEach(itemGroup -> {
            List<BillItem> billItems = itemGroup.getBillItems();
            // Only split items take part; groupingBy keeps list order within each id, and that
            // order decides which piece is last and takes the remainder.
            Map<String, List<BillItem>> groupIdBillItems = billItems.stream().filter(BillItem::isSplitItem).collect(Collectors.groupingBy(BillItem::getSalesbillItemId));
            // A set with a single piece skips the loop in processDiscountAmount, so that piece
            // keeps its values unchanged.
            groupIdBillItems.forEach((billItemId, groupBillItems) -> processDiscountAmount(groupBillItems));
        });
        return itemGroups;
    }

    @Override
    public List<ItemGroup> processData(List<ItemGroup> itemGroups, BillInfo billInfo, RuleInfo ruleInfo, TaxDeviceType taxDeviceType) {
        return processData(itemGroups, billInfo, ruleInfo);
    }

    private void processDiscountAmount(List<BillItem> billItems) {
        // The last piece supplies the set totals and is later overwritten with the remainder, so
        // its fields must carry the full amounts on entry.
        BillItem lastBillItem = billItems.get(billItems.size() - 1);
        //原始金额不含税-内部折扣不含税-内部预收款不含税
        BigDecimal amountWithoutTaxAndDiscount = lastBillItem.getOriginalAmountWithoutTax()
                .subtract(lastBillItem.getInnerDiscountWithoutTax())
                .subtract(lastBillItem.getInnerPrepayAmountWithoutTax());
        //外部折扣不含税 +外部预收款不含税
        BigDecimal outterDiscountAmount = lastBillItem.getOutterDiscountWithoutTax().add(lastBillItem.getOutterPrepayAmountWithoutTax());

        // Running sums of every amount assigned to pieces other than the last; all twelve start at
        // zero.
        DiscountAmountInfo discountAmountInfo = new DiscountAmountInfo();
        // 内部折扣不含税
        BigDecimal innerDiscountWithoutTax = BigDecimal.ZERO ;
        // 内部预收款不含税
        BigDecimal innerPrepayAmountWithoutTax = BigDecimal.ZERO ;
        // The loop stops before the last index, which is filled by difference afterwards.
        for (int i = 0; i < billItems.size() - 1; i++) {
            BillItem billItem = billItems.get(i);
            // Reset on each pass, so a piece with no positive inner discount or prepayment gets
            // zero rather than the previous piece's share.
            innerDiscountWithoutTax = BigDecimal.ZERO;
            innerPrepayAmountWithoutTax = BigDecimal.ZERO;
            // Amount share, cut down to ten places: a piece of 300.00 in a base of 1000.00 gives
            // 0.3000000000. The base must be nonzero or divide throws ArithmeticException.
            BigDecimal rate = billItem.getAmountWithoutTax().
                    divide(amountWithoutTaxAndDiscount, 10, RoundingMode.DOWN);
            // The share is taken of this piece's own inner discount, e.g. 0.3 of 50.00 gives
            // 15.00; a zero or negative value leaves the share at zero.
            if(billItem.getInnerDiscountWithoutTax().compareTo(BigDecimal.ZERO) > 0){
                // 比例 * 内部折扣不含税
                innerDiscountWithoutTax = calculateAmountByRate(rate, billItem.getInnerDiscountWithoutTax());
            }
            if(billItem.getInnerPrepayAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0){
                // 比例 * 预收款不含税
                innerPrepayAmountWithoutTax = calculateAmountByRate(rate, billItem.getInnerPrepayAmountWithoutTax());
            }
            // 有外部折扣或预收款时，改用外部折扣占比
            if(outterDiscountAmount.compareTo(BigDecimal.ZERO) > 0){
                // The rate becomes this piece's outer discount over the set's outer discount plus
                // outer prepayment: 40.00 of 100.00 gives 0.4000000000. With no outer total, the
                // amount share is used for the outer split as well.
                rate = billItem.getOutterDiscountWithoutTax().divide(outterDiscountAmount, 10, RoundingMode.DOWN);
            }
            //计算各项金额值
            processItemDiscountAmount(discountAmountInfo, billItem, innerDiscountWithoutTax, innerPrepayAmountWithoutTax, rate);
        }
        //最后一项用差额计算
        lastBillItem.setInnerDiscountWithoutTax(lastBillItem.getInnerDiscountWithoutTax().subtract(discountAmountInfo.getInnerDiscountWithoutTax()));
        // The last piece gets each total minus what the others received, e.g. 100.00 split by
        // thirds gives 33.33, 33.33 and 33.34; tax and with-tax figures are subtracted separately,
        // not recomputed from the rate.
        lastBillItem.setInnerDiscountTax(lastBillItem.getInnerDiscountTax().subtract(discountAmountInfo.getInnerDiscountTax()));
        lastBillItem.setInnerDiscountWithTax(lastBillItem.getInnerDiscountWithTax().subtract(discountAmountInfo.getInnerDiscountWithTax()));

        lastBillItem.setInnerPrepayAmountWithoutTax(lastBillItem.getInnerPrepayAmountWithoutTax().subtract(discountAmountInfo.getInnerPrepayAmountWithoutTax()));
        lastBillItem.setInnerPrepayAmountTax(lastBillItem.getInnerPrepayAmountTax().subtract(discountAmountInfo.getInnerPrepayAmountTax()));
        lastBillItem.setInnerPrepayAmountWithTax(lastBillItem.getInnerPrepayAmountWithTax().subtract(discountAmountInfo.getInnerPrepayAmountWithTax()));

        // Outer figures follow the same rule, so the last piece's outer discount and outer
        // prepayment fields must also hold the set totals on entry.
        lastBillItem.setOutterDiscountWithoutTax(lastBillItem.getOutterDiscountWithoutTax().subtract(discountAmountInfo.getOutterDiscountWithoutTax()));
        lastBillItem.setOutterDiscountTax(lastBillItem.getOutterDiscountTax().subtract(discountAmountInfo.getOutterDiscountTax()));
        lastBillItem.setOutterDiscountWithTax(lastBillItem.getOutterDiscountWithTax().subtract(discountAmountInfo.getOutterDiscountWithTax()));

        lastBillItem.setOutterPrepayAmountWithoutTax(lastBillItem.getOutterPrepayAmountWithoutTax().subtract(discountAmountInfo.getOutterPrepayAmountWithoutTax()));
        lastBillItem.setOutterPrepayAmountTax(lastBillItem.getOutterPrepayAmountTax().subtract(discountAmountInfo.getOutterPrepayAmountTax()));
        lastBillItem.setOutterPrepayAmountWithTax(lastBillItem.getOutterPrepayAmountWithTax().subtract(discountAmountInfo.getOutterPrepayAmountWithTax()));
    }

    /**
     * 计算各项金额，含税，不含税等
     *
     * @param discountAmountInfo
     * @param billItem
     * @param innerDiscountWithoutTax
     * @param innerPrepayAmountWithoutTax
     * @param outDiscountrate
     */
    private void processItemDiscountAmount(DiscountAmountInfo discountAmountInfo,BillItem billItem, BigDecimal innerDiscountWithoutTax, BigDecimal innerPrepayAmountWithoutTax, BigDecimal outDiscountrate) {
        // 税率
        BigDecimal rateTax = billItem.getTaxRate();
        //内部折扣税额 不含税 * 税率
        BigDecimal innerDiscountTax = calculateTaxAmount(innerDiscountWithoutTax,rateTax);
        //内部折扣含税金额 不含税 + 税额
        BigDecimal innerDiscountWithTax = calculateAmountWithTax(innerDiscountWithoutTax,innerDiscountTax);
        // Inner discount tax is the without-tax share times the tax rate, rounded half up to two
        // places: 15.00 at 0.13 gives 1.95 tax and 16.95 with tax.
        billItem.setInnerDiscountWithoutTax(innerDiscountWithoutTax);
        billItem.setInnerDiscountTax(innerDiscountTax);
        billItem.setInnerDiscountWithTax(innerDiscountWithTax);
        //内部折扣 累计的
        discountAmountInfo.setInnerDiscountWithoutTax(discountAmountInfo.getInnerDiscountWithoutTax().add(innerDiscountWithoutTax));
        discountAmountInfo.setInnerDiscountTax(discountAmountInfo.getInnerDiscountTax().add(innerDiscountTax));
        discountAmountInfo.setInnerDiscountWithTax(discountAmountInfo.getInnerDiscountWithTax().add(innerDiscountWithTax));
        //内部预收款税额 不含税 * 税率
        BigDecimal innerPrepayAmountTax = calculateTaxAmount(innerPrepayAmountWithoutTax,rateTax);
        //内部预付款含税金额 不含税 + 税额
        BigDecimal innerPrepayAmountWithTax = calculateAmountWithTax(innerPrepayAmountWithoutTax,innerPrepayAmountTax);
        // Inner prepayment uses the same tax rule as inner discount.
        billItem.setInnerPrepayAmountWithoutTax(innerPrepayAmountWithoutTax);
        billItem.setInnerPrepayAmountTax(innerPrepayAmountTax);
        billItem.setInnerPrepayAmountWithTax(innerPrepayAmountWithTax);
        //内部预收款 累计的
        discountAmountInfo.setInnerPrepayAmountWithoutTax(discountAmountInfo.getInnerPrepayAmountWithoutTax().add(innerPrepayAmountWithoutTax));
        discountAmountInfo.setInnerPrepayAmountTax(discountAmountInfo.getInnerPrepayAmountTax().add(innerPrepayAmountTax));
        discountAmountInfo.setInnerPrepayAmountWithTax(discountAmountInfo.getInnerPrepayAmountWithTax().add(innerPrepayAmountWithTax));

        //外部折扣不含税
        BigDecimal outterDiscountWithoutTax = calculateAmountByRate(outDiscountrate, billItem.getDiscountWithoutTax());
        //外部折扣税额
        BigDecimal outterDiscountTax = calculateAmountByRate(outDiscountrate, billItem.getDiscountTax());
        //外部折扣含税 金额
        BigDecimal outterDiscountWithTax = calculateAmountByRate(outDiscountrate, billItem.getDiscountWithTax());
        //外部预收款不含税 = billItem.getDiscountWithoutTax() - outterDiscountWithoutTax
        BigDecimal outterPrepayAmountWithoutTax = billItem.getDiscountWithoutTax().subtract(outterDiscountWithoutTax);
        //外部预收款 税额
        BigDecimal outterPrepayAmountTax = billItem.getDiscountTax().subtract(outterDiscountTax);
        //外部预收款 含税金额
        BigDecimal outterPrepayAmountWithTax = billItem.getDiscountWithTax().subtract(outterDiscountWithTax);

        // The outer split is taken from the piece's discount fields, not its outer fields: with
        // discount 40.00 and rate 0.4, outer discount gets 16.00 and outer prepayment the
        // remaining 24.00, so the two add back to the discount.
        billItem.setOutterDiscountWithoutTax(outterDiscountWithoutTax);
        billItem.setOutterDiscountTax(outterDiscountTax);
        billItem.setOutterDiscountWithTax(outterDiscountWithTax);

        // Unlike the inner figures, outer tax and with-tax are each the rate times the piece's
        // matching discount field, not derived from the tax rate.
        discountAmountInfo.setOutterDiscountWithoutTax(discountAmountInfo.getOutterDiscountWithoutTax().add(outterDiscountWithoutTax));
        discountAmountInfo.setOutterDiscountTax(discountAmountInfo.getOutterDiscountTax().add(outterDiscountTax));
        discountAmountInfo.setOutterDiscountWithTax(discountAmountInfo.getOutterDiscountWithTax().add(outterDiscountWithTax));

        billItem.setOutterPrepayAmountWithoutTax(outterPrepayAmountWithoutTax);
        billItem.setOutterPrepayAmountTax(outterPrepayAmountTax);
        billItem.setOutterPrepayAmountWithTax(outterPrepayAmountWithTax);

        // Accumulated so that the last piece can take the remainder of outer prepayment too.
        discountAmountInfo.setOutterPrepayAmountWithoutTax(discountAmountInfo.getOutterPrepayAmountWithoutTax().add(outterPrepayAmountWithoutTax));
        discountAmountInfo.setOutterPrepayAmountTax(discountAmountInfo.getOutterPrepayAmountTax().add(outterPrepayAmountTax));
        discountAmountInfo.setOutterPrepayAmountWithTax(discountAmountInfo.getOutterPrepayAmountWithTax().add(outterPrepayAmountWithTax));
    }

    /**
     * With-tax is without-tax plus tax, so it carries the tax's rounding.
     */
    private BigDecimal calculateAmountWithTax(BigDecimal amountWithoutTax,BigDecimal amountTax) {
        return amountWithoutTax.add(amountTax);
    }

    /**
     * The product is rounded half up to two places; the without-tax input itself is not rounded
     * here.
     */
    private BigDecimal calculateTaxAmount(BigDecimal amountWithoutTax,BigDecimal rateTax) {
        return amountWithoutTax.multiply(rateTax).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Scales an amount by a rate and rounds half up to two places: 0.3333333333 of 100.00 gives
     * 33.33.
     */
    private BigDecimal calculateAmountByRate(BigDecimal rate,BigDecimal totalAmountWithoutTax) {
        return rate.multiply(totalAmountWithoutTax).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Holds the totals handed out so far; processDiscountAmount makes a new instance per set, so
     * sums never carry over between sets.
     */
    private class DiscountAmountInfo {

        //外部折扣累计
        private BigDecimal outterDiscountWithTax = BigDecimal.ZERO;
        private BigDecimal outterDiscountWithoutTax = BigDecimal.ZERO;
        private BigDecimal outterDiscountTax = BigDecimal.ZERO;
        //内部折扣累计
        private BigDecimal innerDiscountWithTax = BigDecimal.ZERO;
        private BigDecimal innerDiscountWithoutTax = BigDecimal.ZERO;
        private BigDecimal innerDiscountTax = BigDecimal.ZERO;
        //外部预收款累计
        private BigDecimal outterPrepayAmountWithTax = BigDecimal.ZERO;
        private BigDecimal outterPrepayAmountWithoutTax = BigDecimal.ZERO;
        private BigDecimal outterPrepayAmountTax = BigDecimal.ZERO;
        //内部预收款累计
        private BigDecimal innerPrepayAmountWithTax = BigDecimal.ZERO;
        private BigDecimal innerPrepayAmountWithoutTax = BigDecimal.ZERO;
        private BigDecimal innerPrepayAmountTax = BigDecimal.ZERO;

        public BigDecimal getOutterDiscountWithTax() {
            return outterDiscountWithTax;
        }

        public BigDecimal getOutterDiscountWithoutTax() {
            return outterDiscountWithoutTax;
        }

        public BigDecimal getOutterDiscountTax() {
            return outterDiscountTax;
        }

        public BigDecimal getInnerDiscountWithTax() {
            return innerDiscountWithTax;
        }

        public BigDecimal getInnerDiscountWithoutTax() {
            return innerDiscountWithoutTax;
        }

        public BigDecimal getInnerDiscountTax() {
            return innerDiscountTax;
        }

        public BigDecimal getOutterPrepayAmountWithTax() {
            return outterPrepayAmountWithTax;
        }

        public BigDecimal getOutterPrepayAmountWithoutTax() {
            return outterPrepayAmountWithoutTax;
        }

        public BigDecimal getOutterPrepayAmountTax() {
            return outterPrepayAmountTax;
        }

        public BigDecimal getInnerPrepayAmountWithTax() {
            return innerPrepayAmountWithTax;
        }

        public BigDecimal getInnerPrepayAmountWithoutTax() {
            return innerPrepayAmountWithoutTax;
        }

        public BigDecimal getInnerPrepayAmountTax() {
            return innerPrepayAmountTax;
        }

        public void setOutterDiscountWithTax(BigDecimal outterDiscountWithTax) {
            this.outterDiscountWithTax = outterDiscountWithTax;
        }

        public void setOutterDiscountWithoutTax(BigDecimal outterDiscountWithoutTax) {
            this.outterDiscountWithoutTax = outterDiscountWithoutTax;
        }

        public void setOutterDiscountTax(BigDecimal outterDiscountTax) {
            this.outterDiscountTax = outterDiscountTax;
        }

        public void setInnerDiscountWithTax(BigDecimal innerDiscountWithTax) {
            this.innerDiscountWithTax = innerDiscountWithTax;
        }

        public void setInnerDiscountWithoutTax(BigDecimal innerDiscountWithoutTax) {
            this.innerDiscountWithoutTax = innerDiscountWithoutTax;
        }

        public void setInnerDiscountTax(BigDecimal innerDiscountTax) {
            this.innerDiscountTax = innerDiscountTax;
        }

        public void setOutterPrepayAmountWithTax(BigDecimal outterPrepayAmountWithTax) {
            this.outterPrepayAmountWithTax = outterPrepayAmountWithTax;
        }

        public void setOutterPrepayAmountWithoutTax(BigDecimal outterPrepayAmountWithoutTax) {
            this.outterPrepayAmountWithoutTax = outterPrepayAmountWithoutTax;
        }

        public void setOutterPrepayAmountTax(BigDecimal outterPrepayAmountTax) {
            this.outterPrepayAmountTax = outterPrepayAmountTax;
        }

        public void setInnerPrepayAmountWithTax(BigDecimal innerPrepayAmountWithTax) {
            this.innerPrepayAmountWithTax = innerPrepayAmountWithTax;
        }

        public void setInnerPrepayAmountWithoutTax(BigDecimal innerPrepayAmountWithoutTax) {
            this.innerPrepayAmountWithoutTax = innerPrepayAmountWithoutTax;
        }

        public void setInnerPrepayAmountTax(BigDecimal innerPrepayAmountTax) {
            this.innerPrepayAmountTax = innerPrepayAmountTax;
        }
    }

}
