/*
 * Static helpers that do the amount arithmetic for sales bills: they zero-fill the deduction
 * fields of line items, work out how much of a line or header is still left to issue, and test
 * whether deductions cover a whole line. Most methods route through nullToZero, add and subtract,
 * so a missing amount counts as zero. Where a PriceMethodTypeEnum or int price method is passed,
 * WITH_PRICE selects the tax-inclusive fields and anything else selects the tax-exclusive fields.
 * The class holds no state, so the methods can be called in any order.
 */
package com.calnelor.phoenix.bill.core.utils;

import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.OrderDetailVO;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Optional;

/**
 * Stateless holder of static methods; overloads repeat the same formula for each bill model type
 * that carries the fields.
 */
public class BillBigDecimalUtil {

    /**
     * 填充明细表中抵减的默认值0
     */
    public static void fillDiscountFieldZeroValue(BillItemInfo item) {
        // Sets all twelve inner/outer discount and prepay fields (tax, with-tax and without-tax)
        // to zero, so the BillItemInfo overload of queryIssueAmountWithoutTax, which has no null
        // guard, can subtract them without a NullPointerException.
        item.setInnerDiscountTax(BigDecimal.ZERO);
        item.setInnerDiscountWithoutTax(BigDecimal.ZERO);
        item.setInnerDiscountWithTax(BigDecimal.ZERO);
        item.setInnerPrepayAmountTax(BigDecimal.ZERO);
        item.setInnerPrepayAmountWithTax(BigDecimal.ZERO);
        item.setInnerPrepayAmountWithoutTax(BigDecimal.ZERO);
        item.setOutterDiscountTax(BigDecimal.ZERO);
        item.setOutterDiscountWithTax(BigDecimal.ZERO);
        item.setOutterDiscountWithoutTax(BigDecimal.ZERO);
        item.setOutterPrepayAmountTax(BigDecimal.ZERO);
        item.setOutterPrepayAmountWithTax(BigDecimal.ZERO);
        item.setOutterPrepayAmountWithoutTax(BigDecimal.ZERO);
    }

    /**
     * 填充明细表中抵减的默认值0
     */
    public static void fillDiscountFieldZeroValue(OrdSalesbillItemEntity item) {
        // Same twelve-field zero fill for the persisted line entity, giving stored rows explicit
        // zeros instead of nulls.
        item.setInnerDiscountTax(BigDecimal.ZERO);
        item.setInnerDiscountWithoutTax(BigDecimal.ZERO);
        item.setInnerDiscountWithTax(BigDecimal.ZERO);
        item.setInnerPrepayAmountTax(BigDecimal.ZERO);
        item.setInnerPrepayAmountWithTax(BigDecimal.ZERO);
        item.setInnerPrepayAmountWithoutTax(BigDecimal.ZERO);
        item.setOutterDiscountTax(BigDecimal.ZERO);
        item.setOutterDiscountWithTax(BigDecimal.ZERO);
        item.setOutterDiscountWithoutTax(BigDecimal.ZERO);
        item.setOutterPrepayAmountTax(BigDecimal.ZERO);
        item.setOutterPrepayAmountWithTax(BigDecimal.ZERO);
        item.setOutterPrepayAmountWithoutTax(BigDecimal.ZERO);
    }

    /**
     * 查询明细可开票金额
     *
     * @param item 明细
     * @return BigDecimal
     */
    public static BigDecimal queryIssueAmountWithoutTax(OrdSalesbillItemVO item) {
        // Tax-exclusive amount minus the four tax-exclusive deductions, with no null guard, so any
        // null among the five values throws a NullPointerException. Example: 100 - 10 (inner
        // prepay) - 5 (inner discount) - 0 - 0 = 85.
        return item.getAmountWithoutTax()
                .subtract(item.getInnerPrepayAmountWithoutTax())
                .subtract(item.getInnerDiscountWithoutTax())
                .subtract(item.getOutterDiscountWithoutTax())
                .subtract(item.getOutterPrepayAmountWithoutTax());
    }

    /**
     * 是否是全抵明细
     *
     * @param item 明细信息
     * @return boolean
     */
    public static boolean isFullDiscountItem(OrdSalesbillItemEntity item) {
        // True only when every one of the three amounts (tax, without tax, with tax) equals the
        // sum of its four deduction fields. compareTo ignores scale, so 100.0 matches 100.00. Null
        // fields count as zero, so an item whose amounts and deductions are all null is reported
        // as fully deducted.
        boolean isFullDiscountItem = false;
        BigDecimal totalDiscountWithoutAmount = nullToZero(item.getInnerDiscountWithoutTax()).add(nullToZero(item.getOutterDiscountWithoutTax())).add(nullToZero(item.getInnerPrepayAmountWithoutTax())).add(nullToZero(item.getOutterPrepayAmountWithoutTax()));
        BigDecimal totalDiscountWithAmount = nullToZero(item.getInnerDiscountWithTax()).add(nullToZero(item.getOutterDiscountWithTax())).add(nullToZero(item.getInnerPrepayAmountWithTax())).add(nullToZero(item.getOutterPrepayAmountWithTax()));
        BigDecimal totalDiscountTaxAmount = nullToZero(item.getInnerPrepayAmountTax()).add(nullToZero(item.getInnerDiscountTax())).add(nullToZero(item.getOutterDiscountTax())).add(nullToZero(item.getOutterPrepayAmountTax()));
        if (nullToZero(item.getTaxAmount()).compareTo(totalDiscountTaxAmount) == 0 &&
                nullToZero(item.getAmountWithoutTax()).compareTo(totalDiscountWithoutAmount) == 0 &&
                nullToZero(item.getAmountWithTax()).compareTo(totalDiscountWithAmount) == 0) {
            isFullDiscountItem = true;
        }
        return isFullDiscountItem;
    }

    /**
     * 是否是全部抵扣明细
     */
    public static Tuple2<Boolean, Boolean> isFullDiscountItem(OrdSalesbillItemVO item) {
        // Returns a pair. The first value is true when the deductions use up the tax,
        // tax-exclusive and tax-inclusive amounts exactly. The second value also requires all six
        // inner discount and prepay fields to be zero, so the line must be covered by outer
        // deductions alone. Example: amount with tax 100 covered by an outer discount of 100 gives
        // (true, true); the same 100 split as inner 40 and outer 60 gives (true, false).
        boolean issueAmountIsZero = false;
        BigDecimal totalDiscountWithoutAmount = nullToZero(item.getInnerDiscountWithoutTax()).add(nullToZero(item.getOutterDiscountWithoutTax())).add(nullToZero(item.getInnerPrepayAmountWithoutTax())).add(nullToZero(item.getOutterPrepayAmountWithoutTax()));
        BigDecimal totalDiscountWithAmount = nullToZero(item.getInnerDiscountWithTax()).add(nullToZero(item.getOutterDiscountWithTax())).add(nullToZero(item.getInnerPrepayAmountWithTax())).add(nullToZero(item.getOutterPrepayAmountWithTax()));
        BigDecimal totalDiscountTaxAmount = nullToZero(item.getInnerPrepayAmountTax()).add(nullToZero(item.getInnerDiscountTax())).add(nullToZero(item.getOutterDiscountTax())).add(nullToZero(item.getOutterPrepayAmountTax()));
        boolean innerDiscountTaxIsZero = nullToZero(item.getInnerDiscountTax()).compareTo(BigDecimal.ZERO) == 0;
        boolean innerDiscountWithTaxIsZero = nullToZero(item.getInnerDiscountWithTax()).compareTo(BigDecimal.ZERO) == 0;
        boolean innerDiscountWithoutTaxIsZero = nullToZero(item.getInnerDiscountWithoutTax()).compareTo(BigDecimal.ZERO) == 0;
        boolean innerPrepayAmountTaxIsZero = nullToZero(item.getInnerPrepayAmountTax()).compareTo(BigDecimal.ZERO) == 0;
        boolean innerPrepayAmountWithTaxIsZero = nullToZero(item.getInnerPrepayAmountWithTax()).compareTo(BigDecimal.ZERO) == 0;
        boolean innerPrepayAmountWithoutTaxIsZero = nullToZero(item.getInnerPrepayAmountWithoutTax()).compareTo(BigDecimal.ZERO) == 0;
        if (nullToZero(item.getTaxAmount()).compareTo(totalDiscountTaxAmount) == 0 &&
                nullToZero(item.getAmountWithoutTax()).compareTo(totalDiscountWithoutAmount) == 0 &&
                nullToZero(item.getAmountWithTax()).compareTo(totalDiscountWithAmount) == 0) {
            issueAmountIsZero = true;
        }
        boolean isFullDiscountItem = issueAmountIsZero
                && innerDiscountTaxIsZero
                && innerDiscountWithTaxIsZero
                && innerDiscountWithoutTaxIsZero
                && innerPrepayAmountTaxIsZero
                && innerPrepayAmountWithTaxIsZero
                && innerPrepayAmountWithoutTaxIsZero;
        return Tuple.of(issueAmountIsZero,isFullDiscountItem);
    }


    /**
     * Same pair as the VO overload, but each deduction sum and each item amount is rounded to two
     * decimals with HALF_UP before comparing. Sub-cent differences therefore still match:
     * deductions totalling 99.995 round to 100.00 and equal an amount of 100.00.
     */
    public static Tuple2<Boolean, Boolean> isFullDiscountItem(OrdSalesbillInterfaceItemEntity item) {
        boolean issueAmountIsZero = false;
        BigDecimal totalDiscountWithoutAmount = add(item.getInnerDiscountWithoutTax(), item.getOutterDiscountWithoutTax(), item.getInnerPrepayAmountWithoutTax(), item.getOutterPrepayAmountWithoutTax()).setScale(2, RoundingMode.HALF_UP);
        BigDecimal totalDiscountWithAmount = add(item.getInnerDiscountWithTax(), item.getOutterDiscountWithTax(), item.getInnerPrepayAmountWithTax(), item.getOutterPrepayAmountWithTax()).setScale(2, RoundingMode.HALF_UP);
        BigDecimal totalDiscountTaxAmount = add(item.getInnerPrepayAmountTax(), item.getInnerDiscountTax(), item.getOutterDiscountTax(), item.getOutterPrepayAmountTax()).setScale(2, RoundingMode.HALF_UP);
        // The inner-zero checks use the raw, unrounded values, so an inner amount of 0.001 still
        // makes the second tuple value false.
        boolean innerDiscountTaxIsZero = nullToZero(item.getInnerDiscountTax()).compareTo(BigDecimal.ZERO) == 0;
        boolean innerDiscountWithTaxIsZero = nullToZero(item.getInnerDiscountWithTax()).compareTo(BigDecimal.ZERO) == 0;
        boolean innerDiscountWithoutTaxIsZero = nullToZero(item.getInnerDiscountWithoutTax()).compareTo(BigDecimal.ZERO) == 0;
        boolean innerPrepayAmountTaxIsZero = nullToZero(item.getInnerPrepayAmountTax()).compareTo(BigDecimal.ZERO) == 0;
        boolean innerPrepayAmountWithTaxIsZero = nullToZero(item.getInnerPrepayAmountWithTax()).compareTo(BigDecimal.ZERO) == 0;
        boolean innerPrepayAmountWithoutTaxIsZero = nullToZero(item.getInnerPrepayAmountWithoutTax()).compareTo(BigDecimal.ZERO) == 0;
        if (nullToZero(item.getTaxAmount()).setScale(2,RoundingMode.HALF_UP).compareTo(totalDiscountTaxAmount) == 0 &&
                nullToZero(item.getAmountWithoutTax()).setScale(2,RoundingMode.HALF_UP).compareTo(totalDiscountWithoutAmount) == 0 &&
                nullToZero(item.getAmountWithTax()).setScale(2,RoundingMode.HALF_UP).compareTo(totalDiscountWithAmount) == 0) {
            issueAmountIsZero = true;
        }
        boolean isFullDiscountItem = issueAmountIsZero
                && innerDiscountTaxIsZero
                && innerDiscountWithTaxIsZero
                && innerDiscountWithoutTaxIsZero
                && innerPrepayAmountTaxIsZero
                && innerPrepayAmountWithTaxIsZero
                && innerPrepayAmountWithoutTaxIsZero;
        return Tuple.of(issueAmountIsZero,isFullDiscountItem);
    }

    /**
     * 查询明细可开票金额
     *
     * @param item 明细
     * @return BigDecimal
     */
    public static BigDecimal queryIssueAmountWithoutTax(SalesbillItem item) {
        // Same five-term subtraction for SalesbillItem; here too a null amount or deduction
        // throws.
        return item.getAmountWithoutTax()
                .subtract(item.getInnerPrepayAmountWithoutTax())
                .subtract(item.getInnerDiscountWithoutTax())
                .subtract(item.getOutterDiscountWithoutTax())
                .subtract(item.getOutterPrepayAmountWithoutTax());
    }

    /**
     * 查询明细可开票金额
     *
     * @param item 明细
     * @return BigDecimal
     */
    public static BigDecimal queryIssueAmountWithoutTax(BillItemInfo item) {
        // Same unguarded subtraction for BillItemInfo; call fillDiscountFieldZeroValue first if
        // the deduction fields may be unset.
        return item.getAmountWithoutTax()
                .subtract(item.getInnerPrepayAmountWithoutTax())
                .subtract(item.getInnerDiscountWithoutTax())
                .subtract(item.getOutterDiscountWithoutTax())
                .subtract(item.getOutterPrepayAmountWithoutTax());
    }

    /**
     * 查询明细可开票金额
     *
     * @param item 明细
     * @return BigDecimal
     */
    public static BigDecimal queryIssueAmountWithoutTax(OrdSalesbillItemEntity item) {
        // Null-safe form: each null counts as zero, so an amount of 50 with every deduction null
        // gives 50, and an item with all five values null gives 0.
        return nullToZero(item.getAmountWithoutTax())
                .subtract(nullToZero(item.getInnerPrepayAmountWithoutTax()))
                .subtract(nullToZero(item.getInnerDiscountWithoutTax()))
                .subtract(nullToZero(item.getOutterDiscountWithoutTax()))
                .subtract(nullToZero(item.getOutterPrepayAmountWithoutTax()));
    }

    /**
     * 查询外部扣减金额
     *
     * @param item        明细
     * @param priceMethod 价格方式
     * @return BigDecimal
     */
    public static BigDecimal queryOuterDiscountAmt(OrdSalesbillItemVO item, int priceMethod) {
        // The int price method is compared against the WITH_PRICE code; any other value, including
        // an unknown code, takes the tax-exclusive branch.
        if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod) {
            // Outer discount plus outer prepay on the chosen basis. Example: outer discount with
            // tax 12 and outer prepay null gives 12.
            return nullToZero(nullToZero((item.getOutterDiscountWithTax())))
                    .add(nullToZero(item.getOutterPrepayAmountWithTax()));
        } else {
            return nullToZero(nullToZero(item.getOutterDiscountWithoutTax()))
                    .add(nullToZero(item.getOutterPrepayAmountWithoutTax()));
        }
    }

    /**
     * 查询内部扣减金额
     *
     * @param item        明细
     * @param priceMethod 价格方式
     * @return BigDecimal
     */
    public static BigDecimal queryInnerDiscountAmt(OrdSalesbillItemVO item, int priceMethod) {
        if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod) {
            // Inner prepay plus inner discount on the chosen basis, with nulls counted as zero.
            return nullToZero(item.getInnerPrepayAmountWithTax())
                    .add(nullToZero(item.getInnerDiscountWithTax()));
        } else {
            return nullToZero(item.getInnerPrepayAmountWithoutTax())
                    .add(nullToZero(item.getInnerDiscountWithoutTax()));
        }
    }

    /**
     * 判断是否未开单
     *
     * @param bill 单据
     * @return Boolean
     */
    public static Boolean isNotIssue(OrdSalesbillEntity bill) {
        // Not issued only when both the already-made and the abandon-freeze tax-exclusive totals
        // are zero; a value of 0.00 counts as zero because compareTo ignores scale. Either field
        // being null throws a NullPointerException.
        return bill.getAlreadyMakeAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0
                && bill.getAbandonFreezeAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0;
    }

    public static BigDecimal nullToZero(BigDecimal bd) {
        // A non-null value is returned as the same instance; only null becomes BigDecimal.ZERO.
        return Optional.ofNullable(bd).orElse(BigDecimal.ZERO);
    }

    public static BigDecimal add(BigDecimal... addItem) {
        // Sums any number of values, treating nulls as zero; no arguments gives ZERO. Example:
        // add(1, null, 2) = 3.
        return Arrays.stream(addItem).map(BillBigDecimalUtil::nullToZero).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
    }

    public static BigDecimal subtract(BigDecimal bd1, BigDecimal bd2) {
        // Null-safe difference, so subtract(null, 5) = -5; the result is not clamped at zero.
        return nullToZero(bd1).subtract(nullToZero(bd2));
    }


    /**
     * Header amount still open for issuing: the total minus the sum of the discount total, the
     * amount already issued and the abandoned or frozen amount. Example with tax: 1000 - (100 +
     * 300 + 50) = 550. The result can be negative if the deductions exceed the total, and a null
     * priceMethod falls to the tax-exclusive branch.
     */
    public static BigDecimal queryHeadAllowIssueAmount(OrdAutoSalesbillEntity entity, PriceMethodTypeEnum priceMethod) {
        if (PriceMethodTypeEnum.WITH_PRICE == priceMethod) {
            return subtract(entity.getAmountWithTax(), add(entity.getDiscountWithTaxTotal(), entity.getAlreadyMakeAmountWithTax(), entity.getAbandonFreezeAmountWithTax()));
        } else {
            return subtract(entity.getAmountWithoutTax(), add(entity.getDiscountWithoutTaxTotal(), entity.getAlreadyMakeAmountWithoutTax(), entity.getAbandonFreezeAmountWithoutTax()));
        }
    }

    /**
     * Same header formula, read from the sales bill VO.
     */
    public static BigDecimal queryHeadAllowIssueAmount(OrdSalesbillVO entity, PriceMethodTypeEnum priceMethod) {
        if (PriceMethodTypeEnum.WITH_PRICE == priceMethod) {
            return subtract(entity.getAmountWithTax(), add(entity.getDiscountWithTaxTotal(), entity.getAlreadyMakeAmountWithTax(), entity.getAbandonFreezeAmountWithTax()));
        } else {
            return subtract(entity.getAmountWithoutTax(), add(entity.getDiscountWithoutTaxTotal(), entity.getAlreadyMakeAmountWithoutTax(), entity.getAbandonFreezeAmountWithoutTax()));
        }
    }

    /**
     * Same header formula, read from the persisted sales bill entity.
     */
    public static BigDecimal queryHeadAllowIssueAmount(OrdSalesbillEntity entity, PriceMethodTypeEnum priceMethod) {
        if (PriceMethodTypeEnum.WITH_PRICE == priceMethod) {
            return subtract(entity.getAmountWithTax(), add(entity.getDiscountWithTaxTotal(), entity.getAlreadyMakeAmountWithTax(), entity.getAbandonFreezeAmountWithTax()));
        } else {
            return subtract(entity.getAmountWithoutTax(), add(entity.getDiscountWithoutTaxTotal(), entity.getAlreadyMakeAmountWithoutTax(), entity.getAbandonFreezeAmountWithoutTax()));
        }
    }

    /**
     * Line amount still open for issuing: the line amount minus six items, namely the inner and
     * outer discounts, the inner and outer prepay amounts, the abandoned or frozen amount and the
     * amount already issued. Example without tax: 200 - (10 + 20 + 0 + 5 + 15 + 50) = 100.
     */
    public static BigDecimal queryDetailAllowIssueAmount(OrdSalesbillItemVO item, PriceMethodTypeEnum priceMethod) {
        if (PriceMethodTypeEnum.WITH_PRICE == priceMethod) {
            return subtract(item.getAmountWithTax(),
                    add(item.getInnerDiscountWithTax(),
                            item.getOutterDiscountWithTax(),
                            item.getInnerPrepayAmountWithTax(),
                            item.getOutterPrepayAmountWithTax(),
                            item.getAbandonFreezeAmountWithTax(),
                            item.getAlreadyAmountWithTax()));

        } else {
            return subtract(item.getAmountWithoutTax(),
                    add(item.getInnerDiscountWithoutTax(),
                            item.getOutterDiscountWithoutTax(),
                            item.getInnerPrepayAmountWithoutTax(),
                            item.getOutterPrepayAmountWithoutTax(),
                            item.getAbandonFreezeAmountWithoutTax(),
                            item.getAlreadyAmountWithoutTax()));
        }
    }


    /**
     * Same six-term line formula for the persisted line entity.
     */
    public static BigDecimal queryDetailAllowIssueAmount(OrdSalesbillItemEntity item, PriceMethodTypeEnum priceMethod) {
        if (PriceMethodTypeEnum.WITH_PRICE == priceMethod) {
            return subtract(item.getAmountWithTax(),
                    add(item.getInnerDiscountWithTax(),
                            item.getOutterDiscountWithTax(),
                            item.getInnerPrepayAmountWithTax(),
                            item.getOutterPrepayAmountWithTax(),
                            item.getAbandonFreezeAmountWithTax(),
                            item.getAlreadyAmountWithTax()));
        } else {
            return subtract(item.getAmountWithoutTax(),
                    add(item.getInnerDiscountWithoutTax(),
                            item.getOutterDiscountWithoutTax(),
                            item.getInnerPrepayAmountWithoutTax(),
                            item.getOutterPrepayAmountWithoutTax(),
                            item.getAbandonFreezeAmountWithoutTax(),
                            item.getAlreadyAmountWithoutTax()));
        }
    }

    /**
     * For an order detail only the outer discount and the abandoned or frozen amount are
     * subtracted; inner deductions, prepay and already-issued amounts play no part. Example: 80 -
     * (5 + 0) = 75.
     */
    public static BigDecimal queryDetailAllowIssueAmount(OrderDetailVO detailVO, PriceMethodTypeEnum priceMethod) {
        if (PriceMethodTypeEnum.WITH_PRICE == priceMethod) {
            return subtract(detailVO.getAmountWithTax(),
                    add(detailVO.getOutterDiscountWithTax(),
                            detailVO.getAbandonFreezeAmountWithTax()));
        } else {
            return subtract(detailVO.getAmountWithoutTax(),
                    add(detailVO.getOutterDiscountWithoutTax(),
                            detailVO.getAbandonFreezeAmountWithoutTax()));
        }
    }
}
