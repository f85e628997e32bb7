/*
 * Reconciles sales-bill line items so that unit price, quantity, untaxed amount, tax and taxed
 * amount agree at cent precision and the items' net total matches a target sum. recalcItem first
 * derives the dependent fields of each item with 32-digit division, leaving rounding for later.
 * tuneItems or tuneItemsWithTax then spreads the difference from the target over the items in
 * proportion to their net amounts, rounds each item through adjustToScale or adjustToScaleWithTax,
 * and nudges items by one cent while that shrinks the remaining gap. priceMethod, calcBase and
 * scaleAmount are instance settings read by nearly every method, so they must be set before any
 * call. checkItem and checkAll validate the outcome, with Integer.MIN_VALUE marking a failed item.
 */
package com.calnelor.phoenix.bill.component.baianju.util;

import com.calnelor.adapter.utils.JsonUtils;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;
import com.calnelor.receipt.exception.MergeException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

/**
 * Lombok generates getters and setters for the instance fields only, so priceMethod, calcBase and
 * the scale fields can be changed after construction while the static constants stay fixed.
 */
@Data
public class BillCalculator {

    private static final Logger log = LoggerFactory.getLogger(BillCalculator.class);
    /**
     * Scale of every intermediate quotient produced by divide, kept far beyond cents so that later
     * rounding to two places is not skewed by earlier rounding.
     */
    private static final int SCALE = 32;
    /**
     * Scale of computed unit prices; also used as the threshold 1E-15 below which a unit price
     * counts as absent, so near-zero prices are never used as divisors.
     */
    private static final int SCALE_UNIT_PRICE = 15;
    /**
     * Scale of computed quantities; also the threshold 1E-6 below which a quantity counts as
     * absent.
     */
    private static final int SCALE_QUANTITY = 6;
    /**
     * Cent scale used by the price × quantity round-trip checks, which read this constant rather
     * than the scaleAmount setting.
     */
    private static final int SCALE_AMOUNT = 2;

    /**
     * Chooses which side of each amount is authoritative: WITHOUT_TAX derives tax and taxed values
     * from untaxed ones, WITH_TAX derives untaxed values and tax from taxed ones.
     */
    public enum PriceMethod {
        WITHOUT_TAX, WITH_TAX,
    }

    /**
     * Chooses which of quantity and unit price stays fixed: BY_QUANTITY recomputes the unit price
     * from amount / quantity, BY_UNITPRICE recomputes the quantity from amount / unit price.
     */
    public enum CalcBase {
        BY_QUANTITY, BY_UNITPRICE,
    }

    /**
     * scaleUnitPrice and scaleQuantity are read only by the assert statements in tuneItems and
     * tuneItemsWithTax.
     */
    private int scaleUnitPrice = SCALE_QUANTITY;
    private int scaleQuantity = SCALE_QUANTITY;
    /**
     * Scale that adjusted amounts, taxes and discounts are rounded to; tuneItems asserts it is at
     * most 2.
     */
    private int scaleAmount = SCALE_AMOUNT;
    private boolean acceptDefaultScale = true;

    /**
     * Defaults give the taxed-amount pipeline with quantity kept fixed.
     */
    private PriceMethod priceMethod = PriceMethod.WITH_TAX;
    private CalcBase calcBase = CalcBase.BY_QUANTITY;

    /**
     * Constructs a BillCalculator with the default settings
     */
    public BillCalculator() {
    }

    /**
     * Constructs a BillCalculator with the specified priceMethod
     */
    public BillCalculator(PriceMethod priceMethod) {
        // calcBase keeps its BY_QUANTITY default; only the price method is chosen here.
        this.priceMethod = priceMethod;
    }

    /**
     * Rounds HALF_UP at 32 places, e.g. 100 / 3 gives 33.333… with 32 threes. A zero divisor
     * throws ArithmeticException, so callers either check the divisor against a threshold first or
     * divide by 1 + tax rate; a null dividend throws NullPointerException.
     */
    private BigDecimal divide(BigDecimal divided, BigDecimal divisor) {
        return divided.divide(divisor, SCALE, RoundingMode.HALF_UP);
    }

    //数量=金额无税/单价无税
    //单价接近零时不计算
    public void calcByPriceWithoutTax(OrdSalesbillItemVO item) {
        // Leaves quantity unchanged when the price is null or its magnitude is at most 1E-15,
        // which keeps the division below from failing on zero.
        BigDecimal unitPrice = item.getUnitPrice();
        if (unitPrice != null && unitPrice.abs()
            .compareTo(BigDecimal.ONE.movePointLeft(SCALE_UNIT_PRICE)) > 0) {
            BigDecimal amountWithoutTax = item.getAmountWithoutTax();
            // Example: untaxed amount 100.00 and unit price 3 give quantity 33.333… at 32 places;
            // rounding to six places waits for adjustToScale.
            BigDecimal quantity = divide(amountWithoutTax, unitPrice);
            item.setQuantity(quantity);
        }
    }

    //单价无税=金额无税/数量
    //数量接近零时不计算
    public void calcByQuantityWithoutTax(OrdSalesbillItemVO item) {
        // Leaves the unit price unchanged when the quantity is null or its magnitude is at most
        // 1E-6.
        BigDecimal quantity = item.getQuantity();
        if (quantity != null && quantity.abs()
            .compareTo(BigDecimal.ONE.movePointLeft(SCALE_QUANTITY)) > 0) {
            BigDecimal amountWithoutTax = item.getAmountWithoutTax();
            // Example: 10.00 / 4 gives 2.5 at 32 places; the quotient is rounded to 15 places only
            // in the adjust step.
            BigDecimal unitPrice = divide(amountWithoutTax, quantity);
            item.setUnitPrice(unitPrice);
        }
    }

    //金额无税=数量*单价无税
    public void calcByPriceQuantity(OrdSalesbillItemVO item) {
        BigDecimal unitPrice = item.getUnitPrice();
        BigDecimal quantity = item.getQuantity();
        // No guard here: a null unit price or quantity throws NullPointerException, and the
        // product keeps the combined scale of both factors.
        BigDecimal amountWithoutTax = unitPrice.multiply(quantity);
        item.setAmountWithoutTax(amountWithoutTax);
    }

    //数量=金额含税/单价含税
    //单价接近零时不计算
    public void calcByPriceWithTax(OrdSalesbillItemVO item) {
        // Reads the untaxed unit price, not unitPriceWithTax, and grosses it up by the tax rate
        // before dividing the taxed amount.
        BigDecimal unitPrice = item.getUnitPrice();
        if (unitPrice != null && unitPrice.abs()
            .compareTo(BigDecimal.ONE.movePointLeft(SCALE_UNIT_PRICE)) > 0) {
            // Example: price 10 at rate 0.13 gives 11.30; a taxed amount of 113.00 then yields
            // quantity 10.
            BigDecimal unitPriceWithTax = unitPrice.multiply(BigDecimal.ONE.add(item.getTaxRate()));
            BigDecimal amount = item.getAmountWithTax();
            BigDecimal quantity = divide(amount, unitPriceWithTax);
            item.setQuantity(quantity);
        }
    }

    //单价含税=金额含税/数量
    public void calcByQuantityWithTax(OrdSalesbillItemVO item) {
        // Only unitPriceWithTax is written here; in recalcItem, calcAllWithoutTax runs next and
        // overwrites it from unitPrice × (1 + rate) whenever the untaxed unit price is present, so
        // this value survives only when unitPrice is null or near zero.
        BigDecimal quantity = item.getQuantity();
        if (quantity != null && quantity.abs()
            .compareTo(BigDecimal.ONE.movePointLeft(SCALE_QUANTITY)) > 0) {
            BigDecimal amount = item.getAmountWithTax();
            BigDecimal unitPrice = divide(amount, quantity);
            item.setUnitPriceWithTax(unitPrice);
        }
    }

    //单价无税+税率=>单价含税
    //金额无税+税率=>税额
    //金额无税+税额=>金额含税
    //尾差留给后面调整
    public void calcAllWithTax(OrdSalesbillItemVO item) {
        // Treats the untaxed amount as fixed and derives everything else at full product scale;
        // cent rounding happens later in adjustToScale.
        BigDecimal unitPrice = item.getUnitPrice();
        if (unitPrice != null && unitPrice.abs()
            .compareTo(BigDecimal.ONE.movePointLeft(SCALE_UNIT_PRICE)) > 0) {
            item.setUnitPriceWithTax(unitPrice.multiply(BigDecimal.ONE.add(item.getTaxRate())));
        }
        // Example: 100.00 × 0.13 gives tax 13.0000 and a taxed amount of 113.0000, scale 4 because
        // both factors have two places.
        item.setTaxAmount(item.getAmountWithoutTax().multiply(item.getTaxRate()));
        item.setAmountWithTax(item.getAmountWithoutTax()
            .add(item.getTaxAmount()));
        // Each of the four helpers either derives tax and taxed parts from a nonzero untaxed part
        // or sets all three fields to ZERO, so afterwards none of the discount or prepay fields is
        // null; tuneItems relies on that.
        calcOutterDiscountWithTax(item);
        calcInnerDiscountWithTax(item);
        calcOutterPrepayAmountWithTax(item);
        calcInnerPrepayAmountWithTax(item);
    }

    /**
     * Taxed amount is fixed here; the untaxed amount is divided out of it and the tax is taken as
     * the difference, so untaxed + tax equals taxed exactly.
     */
    public void calcAllWithoutTax(OrdSalesbillItemVO item) {
        BigDecimal unitPrice = item.getUnitPrice();
        if (unitPrice != null && unitPrice.abs()
            .compareTo(BigDecimal.ONE.movePointLeft(SCALE_UNIT_PRICE)) > 0) {
            item.setUnitPriceWithTax(unitPrice.multiply(BigDecimal.ONE.add(item.getTaxRate())));
        }
        // Example: 113.00 at rate 0.13 gives 100 followed by zeros to 32 places, and tax 13.00
        // after the subtraction below.
        item.setAmountWithoutTax(divide(item.getAmountWithTax(),
            BigDecimal.ONE.add(item.getTaxRate())));
        item.setTaxAmount(item.getAmountWithTax()
            .subtract(item.getAmountWithoutTax()));
        calcOutterDiscountWithoutTax(item);
        calcInnerDiscountWithoutTax(item);
        calcOutterPrepayAmountWithoutTax(item);
        calcInnerPrepayAmountWithoutTax(item);
    }

    /**
     * Inner prepay counterpart of the discount helper: tax = untaxed × rate and taxed = untaxed +
     * tax, both unrounded.
     */
    private void calcInnerPrepayAmountWithTax(OrdSalesbillItemVO item) {
        if (isNonZero(item.getInnerPrepayAmountWithoutTax())) {
            item.setInnerPrepayAmountTax(item.getInnerPrepayAmountWithoutTax().multiply(item.getTaxRate()));
            item.setInnerPrepayAmountWithTax(item.getInnerPrepayAmountWithoutTax()
                .add(item.getInnerPrepayAmountTax()));
        } else {
            // Null or zero inputs are normalised to ZERO in all three fields so that later sums
            // never meet null.
            item.setInnerPrepayAmountWithoutTax(BigDecimal.ZERO);
            item.setInnerPrepayAmountTax(BigDecimal.ZERO);
            item.setInnerPrepayAmountWithTax(BigDecimal.ZERO);
        }
    }

    /**
     * Same rule as the inner prepay helper, applied to the outer prepay fields.
     */
    private void calcOutterPrepayAmountWithTax(OrdSalesbillItemVO item) {
        if (isNonZero(item.getOutterPrepayAmountWithoutTax())) {
            item.setOutterPrepayAmountTax(item.getOutterPrepayAmountWithoutTax().multiply(item.getTaxRate()));
            item.setOutterPrepayAmountWithTax(item.getOutterPrepayAmountWithoutTax()
                .add(item.getOutterPrepayAmountTax()));
        } else {
            item.setOutterPrepayAmountWithoutTax(BigDecimal.ZERO);
            item.setOutterPrepayAmountTax(BigDecimal.ZERO);
            item.setOutterPrepayAmountWithTax(BigDecimal.ZERO);
        }
    }

    /**
     * Inner discount fields follow the same multiply-then-add rule; nothing is rounded here.
     */
    private void calcInnerDiscountWithTax(OrdSalesbillItemVO item) {
        if (isNonZero(item.getInnerDiscountWithoutTax())) {
            item.setInnerDiscountTax(item.getInnerDiscountWithoutTax().multiply(item.getTaxRate()));
            item.setInnerDiscountWithTax(item.getInnerDiscountWithoutTax()
                .add(item.getInnerDiscountTax()));
        } else {
            item.setInnerDiscountWithoutTax(BigDecimal.ZERO);
            item.setInnerDiscountTax(BigDecimal.ZERO);
            item.setInnerDiscountWithTax(BigDecimal.ZERO);
        }
    }

    /**
     * Outer discount is the one later reshaped by adjustOutterDiscountWithoutTax and subtracted in
     * the tuning sums, so its fields must be non-null after this call.
     */
    private void calcOutterDiscountWithTax(OrdSalesbillItemVO item) {
        if (isNonZero(item.getOutterDiscountWithoutTax())) {
            item.setOutterDiscountTax(item.getOutterDiscountWithoutTax().multiply(item.getTaxRate()));
            item.setOutterDiscountWithTax(item.getOutterDiscountWithoutTax()
                .add(item.getOutterDiscountTax()));
        } else {
            item.setOutterDiscountWithoutTax(BigDecimal.ZERO);
            item.setOutterDiscountTax(BigDecimal.ZERO);
            item.setOutterDiscountWithTax(BigDecimal.ZERO);
        }
    }

    /**
     * Reverse direction for inner prepay: the taxed part is fixed, untaxed = taxed / (1 + rate) at
     * 32 places, and tax is the remainder.
     */
    private void calcInnerPrepayAmountWithoutTax(OrdSalesbillItemVO item) {
        if (isNonZero(item.getInnerPrepayAmountWithTax())) {
            // Example: 11.30 at rate 0.13 gives untaxed 10 and tax 1.30, so the three values stay
            // consistent before rounding.
            item.setInnerPrepayAmountWithoutTax(divide(item.getInnerPrepayAmountWithTax(), BigDecimal.ONE.add(item.getTaxRate())));
            item.setInnerPrepayAmountTax(item.getInnerPrepayAmountWithTax()
                .subtract(item.getInnerPrepayAmountWithoutTax()));
        } else {
            item.setInnerPrepayAmountWithoutTax(BigDecimal.ZERO);
            item.setInnerPrepayAmountTax(BigDecimal.ZERO);
            item.setInnerPrepayAmountWithTax(BigDecimal.ZERO);
        }
    }


    /**
     * Same reverse rule for the outer prepay fields; a null or zero taxed part zeroes all three.
     */
    private void calcOutterPrepayAmountWithoutTax(OrdSalesbillItemVO item) {
        if (isNonZero(item.getOutterPrepayAmountWithTax())) {
            item.setOutterPrepayAmountWithoutTax(divide(item.getOutterPrepayAmountWithTax(), BigDecimal.ONE.add(item.getTaxRate())));
            item.setOutterPrepayAmountTax(item.getOutterPrepayAmountWithTax()
                .subtract(item.getOutterPrepayAmountWithoutTax()));
        } else {
            item.setOutterPrepayAmountWithoutTax(BigDecimal.ZERO);
            item.setOutterPrepayAmountTax(BigDecimal.ZERO);
            item.setOutterPrepayAmountWithTax(BigDecimal.ZERO);
        }
    }

    /**
     * Same reverse rule for the inner discount fields.
     */
    private void calcInnerDiscountWithoutTax(OrdSalesbillItemVO item) {
        if (isNonZero(item.getInnerDiscountWithTax())) {
            item.setInnerDiscountWithoutTax(divide(item.getInnerDiscountWithTax(), BigDecimal.ONE.add(item.getTaxRate())));
            item.setInnerDiscountTax(item.getInnerDiscountWithTax()
                .subtract(item.getInnerDiscountWithoutTax()));
        } else {
            item.setInnerDiscountWithoutTax(BigDecimal.ZERO);
            item.setInnerDiscountTax(BigDecimal.ZERO);
            item.setInnerDiscountWithTax(BigDecimal.ZERO);
        }
    }

    /**
     * Derives the untaxed outer discount used by tuneItems when it subtracts discounts from
     * amounts; a zero taxed discount zeroes all three fields.
     */
    private void calcOutterDiscountWithoutTax(OrdSalesbillItemVO item) {
        if (isNonZero(item.getOutterDiscountWithTax())) {
            item.setOutterDiscountWithoutTax(divide(item.getOutterDiscountWithTax(), BigDecimal.ONE.add(item.getTaxRate())));
            item.setOutterDiscountTax(item.getOutterDiscountWithTax()
                .subtract(item.getOutterDiscountWithoutTax()));
        } else {
            item.setOutterDiscountWithoutTax(BigDecimal.ZERO);
            item.setOutterDiscountTax(BigDecimal.ZERO);
            item.setOutterDiscountWithTax(BigDecimal.ZERO);
        }
    }

    //按无税金额调整到规定精度，amortized为分摊到本明细的尾差
    public void adjustToScale(OrdSalesbillItemVO item, BigDecimal amortized) {

        // Rounds one item to cents after adding amortized, its share of the total residual, to the
        // untaxed amount. When the field kept fixed by calcBase is null or near zero, only the
        // amounts move, price and quantity are cleared and the method returns early; otherwise
        // price or quantity is recomputed and all amounts are rebuilt from price × quantity below.
        log.info("calcBase:{}", calcBase);
        // A null calcBase makes the switch itself throw NullPointerException before any branch
        // runs.
        switch (calcBase) {
            case BY_QUANTITY:
                BigDecimal quantity = item.getQuantity();
                if (quantity != null && quantity.abs()
                    .compareTo(BigDecimal.ONE.movePointLeft(SCALE_QUANTITY)) > 0) {
                    adjustUnitpriceByQuantityWithoutTax(item, amortized);
                } else {
                    adjustAmountWithoutTax(item, amortized);
                    adjustOutterDiscountWithoutTax(item);
                    return;
                }
                break;
            case BY_UNITPRICE:
                BigDecimal unitPrice = item.getUnitPrice();
                if (unitPrice != null && unitPrice.abs()
                    .compareTo(BigDecimal.ONE.movePointLeft(SCALE_UNIT_PRICE)) > 0) {
                    adjustQuantityByUnitpriceWithoutTax(item, amortized);
                } else {
                    adjustAmountWithoutTax(item, amortized);
                    adjustOutterDiscountWithoutTax(item);
                    return;
                }
                break;
            default:
                throw new IllegalArgumentReceiptException("Unexpected value: " + calcBase);
        }
        //按单价*数量重算金额、税额和含税单价
        BigDecimal unitPrice = item.getUnitPrice();
        BigDecimal quantity = item.getQuantity();
        // Untaxed amount is rebuilt from price × quantity and rounded, tax from that rounded
        // amount, so untaxed + tax = taxed exactly. Example: price 3.333333333333333, quantity 3
        // gives 9.999999999999999, rounded to 10.00; at rate 0.13 tax is 1.30 and the taxed amount
        // 11.30.
        BigDecimal amountWithoutTaxAdj = unitPrice.multiply(quantity).setScale(scaleAmount, RoundingMode.HALF_UP);
        BigDecimal taxAmountAdj = amountWithoutTaxAdj.multiply(item.getTaxRate()).setScale(scaleAmount, RoundingMode.HALF_UP);
        BigDecimal amountWithTaxAdj = amountWithoutTaxAdj.add(taxAmountAdj);
        // Taxed unit price is derived from the rounded taxed amount, e.g. 11.30 / 3 =
        // 3.766666666666667, whose product with 3 rounds back to 11.30, so the first check passes.
        BigDecimal unitPriceWithTax = amountWithTaxAdj.divide(quantity, SCALE_UNIT_PRICE, RoundingMode.HALF_UP);
        log.info("unitPriceWithTax:{},amountWithTaxAdj:{},quantity:{}", unitPriceWithTax,amountWithTaxAdj,quantity);
        if (unitPriceWithTax.multiply(quantity).setScale(SCALE_AMOUNT, RoundingMode.HALF_UP).compareTo(amountWithTaxAdj) != 0) {
            // Truncating instead of rounding lowers the product by up to one unit in the fifteenth
            // place, which can bring it back to the target cent when HALF_UP overshot; if neither
            // rounding works, a MergeException with the item number, price, quantity and amount is
            // thrown.
            unitPriceWithTax = amountWithTaxAdj.divide(quantity, SCALE_UNIT_PRICE, RoundingMode.DOWN); //无解，舍去一个尾差
            if (unitPriceWithTax.multiply(quantity).setScale(SCALE_AMOUNT, RoundingMode.HALF_UP).compareTo(amountWithTaxAdj) != 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("明细商品:").append(item.getSalesbillItemNo())
                    .append("，合并结果单价公式无法算平!")
                    .append("单价:").append(unitPriceWithTax).append("*数量:").append(quantity).append("!=金额").append(amountWithTaxAdj);
                throw new MergeException(builder.toString());
            }
        }
        // Reached only after the round-trip check; if the exception fires, price and quantity
        // already hold the helper's values but the amount fields are unchanged.
        item.setUnitPriceWithTax(unitPriceWithTax);

        item.setAmountWithoutTax(amountWithoutTaxAdj);
        item.setTaxAmount(taxAmountAdj);
        item.setAmountWithTax(amountWithTaxAdj);

        // Outer discount is rounded independently of the main amount, after it.
        adjustOutterDiscountWithoutTax(item);
    }

    /**
     * Amount-only path: amortized is added as is, tax is rounded to scaleAmount, and the taxed
     * amount is their sum.
     */
    private void adjustAmountWithoutTax(OrdSalesbillItemVO item, BigDecimal amortized) {
        BigDecimal amountWithoutTaxAdj = item.getAmountWithoutTax().add(amortized);
        BigDecimal taxAmountAdj = amountWithoutTaxAdj.multiply(item.getTaxRate()).setScale(scaleAmount, RoundingMode.HALF_UP);
        BigDecimal amountWithTaxAdj = amountWithoutTaxAdj.add(taxAmountAdj);
        item.setAmountWithoutTax(amountWithoutTaxAdj);
        item.setTaxAmount(taxAmountAdj);
        item.setAmountWithTax(amountWithTaxAdj);
        // Clearing price, unit price with tax and quantity makes checkItem skip its price ×
        // quantity check for this item.
        item.setUnitPriceWithTax(null);
        item.setUnitPrice(null);
        item.setQuantity(null);
    }

    /**
     * Untaxed discount is the fixed side here; tax and taxed discount are rebuilt from it at
     * scaleAmount.
     */
    private void adjustOutterDiscountWithoutTax(OrdSalesbillItemVO item) {
        if (isNonZero(item.getOutterDiscountWithoutTax())) {
            BigDecimal discountWithoutTax = item.getOutterDiscountWithoutTax();
            // Only a scale above scaleAmount is rounded; a value such as 5.5 keeps scale 1.
            // Example: 5.005 becomes 5.01, tax at 0.13 is 0.6513 rounded to 0.65, taxed discount
            // 5.66.
            if (discountWithoutTax.scale() > scaleAmount) {
                discountWithoutTax = discountWithoutTax.setScale(scaleAmount, RoundingMode.HALF_UP);
            }
            BigDecimal discountTaxAdj = (discountWithoutTax.multiply(item.getTaxRate()))
                .setScale(scaleAmount, RoundingMode.HALF_UP);
            BigDecimal discountWithTaxAdj = discountWithoutTax.add(discountTaxAdj);
            item.setOutterDiscountWithoutTax(discountWithoutTax);
            item.setOutterDiscountTax(discountTaxAdj);
            item.setOutterDiscountWithTax(discountWithTaxAdj);
        } else {
            // Untaxed discount is left as it is, and its value, null or a zero of any scale, is
            // copied into tax and taxed discount.
            BigDecimal zero = item.getOutterDiscountWithoutTax();
            item.setOutterDiscountWithTax(zero);
            item.setOutterDiscountTax(zero);
        }
    }

    /**
     * Keeps the untaxed unit price fixed and recomputes quantity from the rounded amount. Example:
     * amount 10.00 at price 3 gives quantity 3.333333, and 3 × 3.333333 = 9.999999 rounds back to
     * 10.00.
     */
    private void adjustQuantityByUnitpriceWithoutTax(OrdSalesbillItemVO item, BigDecimal amortized) {
        BigDecimal unitPrice = item.getUnitPrice();
        BigDecimal amountWithoutTax = item.getAmountWithoutTax().add(amortized)
            .setScale(scaleAmount, RoundingMode.HALF_UP);
        // Throws ArithmeticException on a zero price; callers reach this only after the 1E-15
        // threshold check or from adjustToScaleWithTaxFixed.
        BigDecimal quantity = amountWithoutTax.divide(unitPrice, SCALE_QUANTITY, RoundingMode.HALF_UP);

        //如果单价*数量=算回去的金额不等，有尾差，选择一种方案让尾差绝对值最小
        if (unitPrice.multiply(quantity).setScale(SCALE_AMOUNT, RoundingMode.HALF_UP).compareTo(amountWithoutTax) != 0) {
            // Truncated quantity is tried when the HALF_UP quantity makes the product round to a
            // different cent.
            quantity = amountWithoutTax.divide(unitPrice, SCALE_QUANTITY, RoundingMode.DOWN); //无解，舍去一个尾差
            if (unitPrice.multiply(quantity).setScale(SCALE_AMOUNT, RoundingMode.HALF_UP).compareTo(amountWithoutTax) != 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("明细商品:").append(item.getSalesbillItemNo())
                    .append("，合并结果单价公式无法算平!")
                    .append("单价:").append(unitPrice).append("*数量:").append(quantity).append("!=金额").append(amountWithoutTax);
                // When even the truncated quantity fails, the unit price is recomputed from the
                // amount and that quantity, truncated to 15 places, and the item is saved with it
                // without raising an error.
                unitPrice = amountWithoutTax.divide(quantity, SCALE_UNIT_PRICE, RoundingMode.DOWN);
            }
        }

        item.setUnitPrice(unitPrice);
        item.setQuantity(quantity);
    }

    /**
     * Keeps quantity fixed and recomputes the untaxed unit price. Example: 10.00 / 3 gives
     * 3.333333333333333, and its product with 3 rounds back to 10.00.
     */
    private void adjustUnitpriceByQuantityWithoutTax(OrdSalesbillItemVO item, BigDecimal amortized) {
        BigDecimal quantity = item.getQuantity();
        BigDecimal amountWithoutTax = item.getAmountWithoutTax().add(amortized)
            .setScale(scaleAmount, RoundingMode.HALF_UP);
        // Quantity is non-null and above 1E-6 here, guarded by every caller before this point.
        BigDecimal unitPrice = amountWithoutTax.divide(quantity, SCALE_UNIT_PRICE, RoundingMode.HALF_UP);

        //如果单价*数量=算回去的金额不等，有尾差，选择一种方案让尾差绝对值最小或者报错
        if (unitPrice.multiply(quantity).setScale(SCALE_AMOUNT, RoundingMode.HALF_UP).compareTo(amountWithoutTax) != 0) {
            // If the truncated price still misses the cent, MergeException is thrown; the setters
            // below have not run yet, so price and quantity keep their old values.
            unitPrice = amountWithoutTax.divide(quantity, SCALE_UNIT_PRICE, RoundingMode.DOWN);//无解，强行搞掉一个尾差
            if (unitPrice.multiply(quantity).setScale(SCALE_AMOUNT, RoundingMode.HALF_UP).compareTo(amountWithoutTax) != 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("明细商品:").append(item.getSalesbillItemNo())
                    .append("，合并结果单价公式无法算平!")
                    .append("单价:").append(unitPrice).append("*数量:").append(quantity).append("!=金额").append(amountWithoutTax);
                throw new MergeException(builder.toString());
            }
        }

        item.setUnitPrice(unitPrice);
        item.setQuantity(quantity);
    }

    //按含税金额调整到规定精度，amortized为分摊到本明细的尾差
    public void adjustToScaleWithTax(OrdSalesbillItemVO item, BigDecimal amortized) {

        // Taxed-amount counterpart of adjustToScale. With BY_UNITPRICE the guard checks
        // unitPriceWithTax, whereas adjustToScaleWithTaxFixed checks the untaxed unitPrice.
        switch (calcBase) {
            case BY_QUANTITY:
                BigDecimal quantity = item.getQuantity();
                if (quantity != null && quantity.abs()
                    .compareTo(BigDecimal.ONE.movePointLeft(SCALE_QUANTITY)) > 0) {
                    adjustUnitpriceByQuantityWithTax(item, amortized);
                } else {
                    adjustAmountWithTax(item, amortized);
                    adjustOutterDiscountWithTax(item);
                    return;
                }
                break;
            case BY_UNITPRICE:
                // Taxed unit price is the field kept fixed on this path; the untaxed one is
                // derived from the amounts afterwards.
                BigDecimal unitPriceWithTax = item.getUnitPriceWithTax();
                if (unitPriceWithTax != null && unitPriceWithTax.abs()
                    .compareTo(BigDecimal.ONE.movePointLeft(SCALE_UNIT_PRICE)) > 0) {
                    adjustQuantityByUnitpriceWithTax(item, amortized);
                } else {
                    adjustAmountWithTax(item, amortized);
                    adjustOutterDiscountWithTax(item);
                    return;
                }
                break;
            default:
                throw new IllegalArgumentReceiptException("Unexpected value: " + calcBase);
        }

        //带税单价不调整，只调整无税单价和税额
        BigDecimal unitPriceWithTax = item.getUnitPriceWithTax();
        BigDecimal quantity = item.getQuantity();
        // Taxed amount comes from taxed price × quantity and is rounded, so the taxed unit price
        // is never changed after the helper above.
        BigDecimal amountWithTaxAdj = unitPriceWithTax.multiply(quantity).setScale(scaleAmount, RoundingMode.HALF_UP);
        // Example: taxed 10.00 at rate 0.13 gives 8.849557… rounded to 8.85, leaving tax 1.15 by
        // subtraction.
        BigDecimal amountWithoutTaxAdj = (divide(amountWithTaxAdj, BigDecimal.ONE.add(item.getTaxRate())))
            .setScale(scaleAmount, RoundingMode.HALF_UP);
        // Untaxed unit price is the quotient of the rounded untaxed amount and quantity, verified
        // by the same round-trip to cents as in adjustToScale.
        BigDecimal unitPrice = amountWithoutTaxAdj.divide(quantity, SCALE_UNIT_PRICE, RoundingMode.HALF_UP);
        if (unitPrice.multiply(quantity).setScale(SCALE_AMOUNT, RoundingMode.HALF_UP).compareTo(amountWithoutTaxAdj) != 0) {
            unitPrice = amountWithoutTaxAdj.divide(quantity, SCALE_QUANTITY, RoundingMode.DOWN); //无解，舍去一个尾差
            if (unitPrice.multiply(quantity).setScale(SCALE_AMOUNT, RoundingMode.HALF_UP).compareTo(amountWithoutTaxAdj) != 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("明细商品:").append(item.getSalesbillItemNo())
                    .append("，合并结果单价公式无法算平!")
                    .append("单价:").append(unitPrice).append("*数量:").append(quantity).append("!=金额").append(amountWithoutTaxAdj);
                throw new MergeException(builder.toString());
            }
        }
        item.setUnitPrice(unitPrice);

        // Both operands already have scaleAmount places, so setScale keeps the difference
        // unchanged and untaxed + tax equals taxed exactly.
        BigDecimal taxAmountAdj = (amountWithTaxAdj.subtract(amountWithoutTaxAdj))
            .setScale(scaleAmount, RoundingMode.HALF_UP);
        item.setAmountWithoutTax(amountWithoutTaxAdj);
        item.setTaxAmount(taxAmountAdj);
        item.setAmountWithTax(amountWithTaxAdj);

        log.debug("item:{}", JsonUtils.serialize(item));

        // Discount follows the taxed-side rule: taxed discount fixed, untaxed derived.
        adjustOutterDiscountWithTax(item);
    }

    /**
     * Amount-only path on the taxed side: taxed + amortized is split into untaxed and tax, then
     * the taxed amount is rebuilt from them.
     */
    private void adjustAmountWithTax(OrdSalesbillItemVO item, BigDecimal amortized) {
        BigDecimal amountWithTaxAdj = item.getAmountWithTax().add(amortized);
        BigDecimal amountWithoutTaxAdj = divide(amountWithTaxAdj, BigDecimal.ONE.add(item.getTaxRate()))
            .setScale(scaleAmount, RoundingMode.HALF_UP);
        BigDecimal taxAmountAdj = amountWithoutTaxAdj.multiply(item.getTaxRate()).setScale(scaleAmount, RoundingMode.HALF_UP);
        // Rebuilding can move the taxed amount by a cent. Example: 1.00 at 0.13 gives untaxed
        // 0.884955… rounded to 0.88, tax 0.1144 rounded to 0.11, so the stored taxed amount
        // becomes 0.99.
        amountWithTaxAdj = amountWithoutTaxAdj.add(taxAmountAdj);
        item.setAmountWithoutTax(amountWithoutTaxAdj);
        item.setTaxAmount(taxAmountAdj);
        item.setAmountWithTax(amountWithTaxAdj);
        item.setQuantity(null);
        item.setUnitPrice(null);
        item.setUnitPriceWithTax(null);
    }


    //单价*数量算无税金额，含税金额加上分摊尾差，税额取两者差额
    //税额与原税额相差达到一分以上时，税额修正一分，余下差额调整单价或数量
    public void adjustToScaleWithTaxFixed(OrdSalesbillItemVO item, BigDecimal amortized) {

        // Keeps the taxed amount plus residual fixed, takes the untaxed amount from untaxed price
        // × quantity and the tax as the difference; if that tax drifts from the stored tax by two
        // cents or more, the tax moves only one cent and the rest goes back into the untaxed
        // amount, price or quantity.
        switch (calcBase) {
            case BY_QUANTITY:
                BigDecimal quantity = item.getQuantity();
                if (quantity != null && quantity.abs()
                    .compareTo(BigDecimal.ONE.movePointLeft(SCALE_QUANTITY)) > 0) {
                    adjustUnitpriceByQuantityWithTax(item, amortized);
                } else {
                    adjustAmountWithTaxFixed(item, amortized);
                    adjustOutterDiscountWithTax(item);
                    return;
                }
                break;
            case BY_UNITPRICE:
                // Unlike adjustToScaleWithTax, this BY_UNITPRICE guard tests the untaxed unitPrice
                // while the helper it calls works on unitPriceWithTax.
                BigDecimal unitPrice = item.getUnitPrice();
                if (unitPrice != null && unitPrice.abs()
                    .compareTo(BigDecimal.ONE.movePointLeft(SCALE_UNIT_PRICE)) > 0) {
                    adjustQuantityByUnitpriceWithTax(item, amortized);
                } else {
                    adjustAmountWithTaxFixed(item, amortized);
                    adjustOutterDiscountWithTax(item);
                    return;
                }
                break;
            default:
                throw new IllegalArgumentReceiptException("Unexpected value: " + calcBase);
        }

        BigDecimal unitPrice = item.getUnitPrice();
        BigDecimal quantity = item.getQuantity();
        // The with-tax helpers above set unitPriceWithTax and quantity; the untaxed amount here is
        // taken from the untaxed unit price times that quantity.
        BigDecimal amountWithoutTaxAdj = unitPrice.multiply(quantity).setScale(scaleAmount, RoundingMode.HALF_UP);
        BigDecimal amountWithTaxAdj = item.getAmountWithTax().add(amortized).setScale(scaleAmount, RoundingMode.HALF_UP);
        BigDecimal taxAmountAdj = (amountWithTaxAdj.subtract(amountWithoutTaxAdj));
        // diffTax is rounded to scaleAmount, so with two decimals the threshold 0.0101 below is
        // first met at 0.02; a one-cent drift is accepted unchanged.
        BigDecimal diffTax = (taxAmountAdj.subtract(item.getTaxAmount())).setScale(scaleAmount, RoundingMode.HALF_UP);
        if (diffTax.abs()
            .compareTo(new BigDecimal("0.0101")) >= 0) {
            BigDecimal eps = diffTax.compareTo(BigDecimal.ZERO) > 0 ?
                new BigDecimal("0.01") : new BigDecimal("-0.01");
            // Example: taxed 113.05, untaxed 100.00, old tax 13.00: the new tax would be 13.05 and
            // diffTax 0.05, so the tax becomes 13.01, diffTax 0.04 and the untaxed amount 100.04,
            // still summing to 113.05.
            taxAmountAdj = taxAmountAdj.subtract(diffTax).add(eps); //税额修正一分
            diffTax = diffTax.subtract(eps);
            // Storing the price × quantity amount first lets the helper below add the leftover
            // diffTax to it when it recomputes price or quantity.
            item.setAmountWithoutTax(amountWithoutTaxAdj);
            amountWithoutTaxAdj = amountWithoutTaxAdj.add(diffTax);
            //改完调整明细金额无税和单价
            switch (calcBase) {
                case BY_QUANTITY:
                    // Can throw MergeException when no unit price at 15 places reproduces the new
                    // untaxed amount.
                    adjustUnitpriceByQuantityWithoutTax(item, diffTax);
                    break;
                case BY_UNITPRICE:
                    adjustQuantityByUnitpriceWithoutTax(item, diffTax);
                    break;
                default:
                    throw new IllegalArgumentReceiptException("Unexpected value: " + calcBase);
            }
        }

        item.setAmountWithoutTax(amountWithoutTaxAdj);
        item.setTaxAmount(taxAmountAdj);
        item.setAmountWithTax(amountWithTaxAdj);

        adjustOutterDiscountWithTax(item);
    }

    /**
     * Unlike adjustAmountWithTax, the taxed amount stays exactly as requested and the tax absorbs
     * the rounding, e.g. 1.00 at 0.13 becomes 0.88 + 0.12; price and quantity fields are not
     * cleared.
     */
    private void adjustAmountWithTaxFixed(OrdSalesbillItemVO item, BigDecimal amortized) {
        BigDecimal amountWithTaxAdj = item.getAmountWithTax().add(amortized).setScale(scaleAmount, RoundingMode.HALF_UP);
        BigDecimal amountWithoutTaxAdj = divide(amountWithTaxAdj, BigDecimal.ONE.add(item.getTaxRate()))
            .setScale(scaleAmount, RoundingMode.HALF_UP);
        // Both operands have scaleAmount places, so the tax needs no further rounding.
        BigDecimal taxAmountAdj = amountWithTaxAdj.subtract(amountWithoutTaxAdj);
        item.setAmountWithoutTax(amountWithoutTaxAdj);
        item.setTaxAmount(taxAmountAdj);
        item.setAmountWithTax(amountWithTaxAdj);
    }

    /**
     * Taxed discount is the fixed side, rounded only when its scale exceeds scaleAmount; the
     * untaxed discount is divided out and the tax is the difference, so the three always add up.
     */
    private void adjustOutterDiscountWithTax(OrdSalesbillItemVO item) {
        if (isNonZero(item.getOutterDiscountWithTax())) {
            BigDecimal discountWithTax = item.getOutterDiscountWithTax();
            if (discountWithTax.scale() > scaleAmount) {
                discountWithTax = discountWithTax.setScale(scaleAmount, RoundingMode.HALF_UP);
            }
            BigDecimal discountWithoutTaxAdj = divide(discountWithTax, BigDecimal.ONE.add(item.getTaxRate()))
                .setScale(scaleAmount, RoundingMode.HALF_UP);
            BigDecimal discountWithTaxAdj = discountWithTax;
            BigDecimal discountTaxAdj = discountWithTax.subtract(discountWithoutTaxAdj);
            item.setOutterDiscountWithoutTax(discountWithoutTaxAdj);
            item.setOutterDiscountTax(discountTaxAdj);
            item.setOutterDiscountWithTax(discountWithTaxAdj);
        } else {
            // Null or zero taxed discount is copied into the untaxed discount and tax; the taxed
            // field itself is not rewritten.
            BigDecimal zero = item.getOutterDiscountWithTax();
            item.setOutterDiscountWithoutTax(zero);
            item.setOutterDiscountTax(zero);
        }
    }

    /**
     * Taxed-side mirror of adjustQuantityByUnitpriceWithoutTax: taxed unit price fixed, quantity
     * recomputed, untaxed unit price untouched.
     */
    private void adjustQuantityByUnitpriceWithTax(OrdSalesbillItemVO item, BigDecimal amortized) {
        BigDecimal unitPriceWithTax = item.getUnitPriceWithTax();
        BigDecimal amountWithTax = item.getAmountWithTax().add(amortized)
            .setScale(scaleAmount, RoundingMode.HALF_UP);
        BigDecimal quantity = amountWithTax.divide(unitPriceWithTax, SCALE_QUANTITY, RoundingMode.HALF_UP);

        //如果单价*数量=算回去的金额不等，有尾差，选择一种方案让尾差绝对值最小
        if (unitPriceWithTax.multiply(quantity).setScale(SCALE_AMOUNT, RoundingMode.HALF_UP).compareTo(amountWithTax) != 0) {
            quantity = amountWithTax.divide(unitPriceWithTax, SCALE_QUANTITY, RoundingMode.DOWN); //无解，舍去一个尾差
            if (unitPriceWithTax.multiply(quantity).setScale(SCALE_AMOUNT, RoundingMode.HALF_UP).compareTo(amountWithTax) != 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("明细商品:").append(item.getSalesbillItemNo())
                    .append("，合并结果单价公式无法算平!")
                    .append("单价:").append(unitPriceWithTax).append("*数量:").append(quantity).append("!=金额").append(amountWithTax);
                // Last fallback recomputes the taxed unit price from the amount and the truncated
                // quantity, truncated to 15 places, and saves it.
                unitPriceWithTax = amountWithTax.divide(quantity, SCALE_UNIT_PRICE, RoundingMode.DOWN);
            }
        }

        item.setUnitPriceWithTax(unitPriceWithTax);
        item.setQuantity(quantity);
    }

    /**
     * Taxed-side mirror of adjustUnitpriceByQuantityWithoutTax; only unitPriceWithTax and quantity
     * are written, and the quantity keeps its value.
     */
    private void adjustUnitpriceByQuantityWithTax(OrdSalesbillItemVO item, BigDecimal amortized) {
        BigDecimal quantity = item.getQuantity();
        BigDecimal amountWithTax = item.getAmountWithTax().add(amortized)
            .setScale(scaleAmount, RoundingMode.HALF_UP);
        log.debug("amountWithTax:{}", amountWithTax);
        // Example: 11.30 / 3 gives 3.766666666666667, whose product with 3 rounds back to 11.30.
        BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, SCALE_UNIT_PRICE, RoundingMode.HALF_UP);

        //如果单价*数量=算回去的金额不等，有尾差，选择一种方案让尾差绝对值最小或者报错
        if (unitPriceWithTax.multiply(quantity).setScale(SCALE_AMOUNT, RoundingMode.HALF_UP).compareTo(amountWithTax) != 0) {
            unitPriceWithTax = amountWithTax.divide(quantity, SCALE_UNIT_PRICE,
                RoundingMode.DOWN); //无解，强行搞掉一个尾差
            if (unitPriceWithTax.multiply(quantity).setScale(SCALE_AMOUNT, RoundingMode.HALF_UP).compareTo(amountWithTax) != 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("明细商品:").append(item.getSalesbillItemNo())
                    .append("，合并结果单价公式无法算平!")
                    .append("单价:").append(unitPriceWithTax).append("*数量:").append(quantity).append("!=金额").append(amountWithTax);
                throw new MergeException(builder.toString());
            }
        }

        item.setUnitPriceWithTax(unitPriceWithTax);
        item.setQuantity(quantity);
    }

    //按不含税金额占比分摊与目标合计的尾差
    //再逐条明细每次调整一分钱，直到尾差消除或不能再减少
    //返回剩余的尾差分数
    public int tuneItems(List<OrdSalesbillItemVO> items, BigDecimal targetSum) {

        // These assertions run only when the JVM enables assertions; otherwise a targetSum with
        // more than scaleAmount decimals passes through silently.
        assert scaleAmount <= 2;
        assert scaleUnitPrice <= SCALE_UNIT_PRICE;
        assert scaleQuantity <= SCALE_QUANTITY;
        assert targetSum.scale() <= scaleAmount;

        // Untaxed amounts and outer discounts must be non-null; recalcItem guarantees the discount
        // through calcAllWithTax or calcAllWithoutTax, which is why doAll calls it first.
        items.forEach(x -> {
            x.setAmountWithoutTax(x.getAmountWithoutTax()
                .setScale(scaleAmount, RoundingMode.HALF_UP));
            x.setOutterDiscountWithoutTax(x.getOutterDiscountWithoutTax()
                .setScale(scaleAmount, RoundingMode.HALF_UP));
        });
        // Net total is amount minus outer discount per item, the quantity compared with targetSum
        // throughout this method.
        BigDecimal sumAll = items.stream().map(x -> x.getAmountWithoutTax()
            .subtract(x.getOutterDiscountWithoutTax()))
            .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(scaleAmount, RoundingMode.HALF_UP);
        if (sumAll.compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal residualSum = targetSum.subtract(sumAll);
            // amortizedUnit is the relative gap, so each item's share is proportional to its own
            // net amount.
            BigDecimal amortizedUnit = divide(residualSum, sumAll);
            for (OrdSalesbillItemVO item : items) {
                // Each share rounds UP, away from zero, so small items still receive a cent.
                // Example: target 100.00 and three nets of 33.33 give residual 0.01; the first
                // share 0.0033… rounds up to 0.01, and later shares are capped to the now-zero
                // residual.
                BigDecimal amortized = amortizedUnit.multiply(
                    item.getAmountWithoutTax().subtract(item.getOutterDiscountWithoutTax()))
                    .setScale(scaleAmount, RoundingMode.UP);
                // Capping at the remaining residual keeps the shares from exceeding the total gap
                // in magnitude.
                if (amortized.abs().compareTo(residualSum.abs()) > 0) {
                    amortized = residualSum;
                }
                adjustToScale(item, amortized);
                residualSum = residualSum.subtract(amortized);
            }
        } else {
            //合计为零时，折扣等于明细金额
            for (OrdSalesbillItemVO item : items) {
                // Zero net total cannot be divided by, so items are only rounded and the discount
                // is set equal to the amounts, making every net exactly zero.
                adjustToScale(item, BigDecimal.ZERO);
                item.setOutterDiscountWithoutTax(item.getAmountWithoutTax());
                item.setOutterDiscountTax(item.getTaxAmount());
                item.setOutterDiscountWithTax(item.getAmountWithTax());
            }
        }
        BigDecimal sumAllAfter = items.stream().map(x -> x.getAmountWithoutTax()
            .subtract(x.getOutterDiscountWithoutTax()))
            .reduce(BigDecimal.ZERO, BigDecimal::add);
        // residualCount counts cents and stays non-negative because eps carries the sign of the
        // residual; a zero residual gives eps -0.01 and a count of 0. Example: residual -0.03
        // gives eps -0.01 and count 3.
        BigDecimal residual = targetSum.subtract(sumAllAfter);
        BigDecimal eps = residual.compareTo(BigDecimal.ZERO) > 0 ?
            new BigDecimal("0.01") : new BigDecimal("-0.01");
        int residualCount = residual.divide(eps, 0, RoundingMode.HALF_UP).intValue();

        // Each pass adds one cent to each item in turn and keeps the change only if the cent count
        // dropped; the loop ends when the count reaches zero or a full pass brings no improvement,
        // so it cannot run forever.
        while (residualCount != 0) {
            int residualCountOrig = residualCount;
            for (OrdSalesbillItemVO item : items) {
                int residualCountPrev = residualCount;
                // BeanUtils.copyProperties copies the bean properties into a fresh item so a
                // worsening step can be undone; adjustToScale can throw MergeException before the
                // restore.
                OrdSalesbillItemVO item_orig = new OrdSalesbillItemVO();
                BeanUtils.copyProperties(item, item_orig);

                adjustToScale(item, eps);
                sumAllAfter = items.stream().map(x -> x.getAmountWithoutTax()
                    .subtract(x.getOutterDiscountWithoutTax()))
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
                residual = targetSum.subtract(sumAllAfter);
                eps = residual.compareTo(BigDecimal.ZERO) > 0 ?
                    new BigDecimal("0.01") : new BigDecimal("-0.01");
                residualCount = residual.divide(eps, 0, RoundingMode.HALF_UP).intValue();

                //为了退出时数据可用，这里要恢复最后一次不坏的状态，退出循环时返回剩余尾差数等于残值
                if (residualCount == 0) {
                    // Ends only the inner loop; the while condition then sees a zero count and
                    // stops.
                    break;
                }
                // Restores the item when its cent made the gap no smaller, so returned data
                // reflects the last state that did not worsen.
                if (residualCount >= residualCountPrev) {
                    BeanUtils.copyProperties(item_orig, item);
                }

            }
            // A full pass that did not lower the count means further passes would repeat it, so
            // tuning stops.
            if (residualCount >= residualCountOrig) {
                break;
            }
        }

        // Result is recomputed from the final data: positive means the net total is still below
        // targetSum. Example: target 100.00 and final total 99.98 give 2.
        BigDecimal sumAllAfter2 = items.stream().map(x -> x.getAmountWithoutTax()
            .subtract(x.getOutterDiscountWithoutTax()))
            .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal residual2 = targetSum.subtract(sumAllAfter2);

        BigDecimal eps2 = new BigDecimal("0.01");
        // HALF_UP to zero places followed by intValue gives the signed number of whole cents.
        int residualCount2 = residual2.divide(eps2, 0, RoundingMode.HALF_UP).intValue();
        return residualCount2;
    }

    //按含税金额占比分摊与目标合计的尾差，再逐条调整一分钱
    //之后校正无税合计，剩余尾差在税额上逐条调整
    //返回剩余的尾差分数
    public int tuneItemsWithTax(List<OrdSalesbillItemVO> items, BigDecimal targetSum) {

        // Requires a non-empty list because the untaxed correction below reads items.get(0).
        assert scaleAmount <= 2;
        assert scaleUnitPrice <= SCALE_UNIT_PRICE;
        assert scaleQuantity <= SCALE_QUANTITY;
        assert targetSum.scale() <= scaleAmount;

        //调整前的无税合计，用于最后校正
        BigDecimal sumWithoutTax = items.stream().map(x -> x.getAmountWithoutTax()
                .subtract(x.getOutterDiscountWithoutTax()))
                .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(scaleAmount, RoundingMode.HALF_UP);
        // Untaxed net total is captured before any rounding so the untaxed correction can aim back
        // at it; taxed amounts and taxed outer discounts must be non-null.
        items.forEach(x -> {
            x.setAmountWithTax(x.getAmountWithTax()
                    .setScale(scaleAmount, RoundingMode.HALF_UP));
            x.setOutterDiscountWithTax(x.getOutterDiscountWithTax()
                    .setScale(scaleAmount, RoundingMode.HALF_UP));
        });

        // Components are already at scaleAmount, so their sum needs no rounding.
        BigDecimal sumAll = items.stream().map(x -> x.getAmountWithTax()
                .subtract(x.getOutterDiscountWithTax()))
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        if (sumAll.compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal residualSum = targetSum.subtract(sumAll);
            // Same proportional spread as tuneItems, measured on taxed net amounts and applied
            // through adjustToScaleWithTax.
            BigDecimal amortizedUnit = divide(residualSum, sumAll);
            for (OrdSalesbillItemVO item : items) {
                BigDecimal amortized = amortizedUnit.multiply(
                        item.getAmountWithTax().subtract(item.getOutterDiscountWithTax()))
                        .setScale(scaleAmount, RoundingMode.UP);
                if (amortized.abs().compareTo(residualSum.abs()) > 0) {
                    amortized = residualSum;
                }
                adjustToScaleWithTax(item, amortized);
                residualSum = residualSum.subtract(amortized);
            }
        } else {
            //合计为零时，折扣等于明细金额
            for (OrdSalesbillItemVO item : items) {
                adjustToScaleWithTax(item, BigDecimal.ZERO);
                item.setOutterDiscountWithoutTax(item.getAmountWithoutTax());
                item.setOutterDiscountTax(item.getTaxAmount());
                item.setOutterDiscountWithTax(item.getAmountWithTax());
            }
        }
        BigDecimal sumAllAfter = items.stream().map(x -> x.getAmountWithTax()
                .subtract(x.getOutterDiscountWithTax()))
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal residual = targetSum.subtract(sumAllAfter);
        BigDecimal eps = residual.compareTo(BigDecimal.ZERO) > 0 ?
                new BigDecimal("0.01") : new BigDecimal("-0.01");
        log.info("sumAllAfter:{},targetSum:{}",sumAllAfter,targetSum);
        int residualCount = residual.divide(eps, 0, RoundingMode.HALF_UP).intValue();

        //逐条尝试调整一分钱，尾差不减少则恢复
        if (residualCount != 0) {
            // Only one pass is made here. Each cent goes through adjustToScale, which moves the
            // untaxed amount and recomputes tax and taxed amount, and the effect is judged on the
            // taxed total.
            int residualCountOrig = residualCount;
            for (OrdSalesbillItemVO item : items) {
                int residualCountPrev = residualCount;
                BigDecimal epsPrev = eps;
                OrdSalesbillItemVO item_orig = new OrdSalesbillItemVO();
                BeanUtils.copyProperties(item, item_orig);

                // Can throw MergeException from the price or quantity helpers; no restore happens
                // in that case.
                adjustToScale(item, eps);
                sumAllAfter = items.stream().map(x -> x.getAmountWithTax()
                        .subtract(x.getOutterDiscountWithTax()))
                        .reduce(BigDecimal.ZERO, BigDecimal::add);
                residual = targetSum.subtract(sumAllAfter);
                eps = residual.compareTo(BigDecimal.ZERO) > 0 ?
                        new BigDecimal("0.01") : new BigDecimal("-0.01");
                residualCount = residual.divide(eps, 0, RoundingMode.HALF_UP).intValue();

                //为了退出时数据可用，这里要恢复最后一次不坏的状态，退出循环时返回剩余尾差数等于残值
                if (residualCount >= residualCountPrev) {
                    // Count and eps are reset along with the item so the next item is judged
                    // against the last accepted state.
                    BeanUtils.copyProperties(item_orig, item);
                    residualCount = residualCountPrev;
                    eps = epsPrev;
                }
            }
        }
        //校正无税合计
        BigDecimal sumWithoutTaxAfter = items.stream().map(x -> x.getAmountWithoutTax()
                .subtract(x.getOutterDiscountWithoutTax()))
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        log.info("sumWithoutTax:{},sumWithoutTaxAfter:{}",sumWithoutTax,sumWithoutTaxAfter);
        // Measures how far rounding moved the untaxed net total from the value captured at the
        // start.
        BigDecimal residualWithoutTax = sumWithoutTax.subtract(sumWithoutTaxAfter);
        BigDecimal epsWithoutTax = residualWithoutTax.compareTo(BigDecimal.ZERO) > 0 ?
                new BigDecimal("0.01") : new BigDecimal("-0.01");
        int residualCountWithoutTax = residualWithoutTax.divide(epsWithoutTax, 0, RoundingMode.HALF_UP).intValue();
        //copy first item for restore if adjustToScale fail
        OrdSalesbillItemVO item_orig = new OrdSalesbillItemVO();
        // Snapshot of the first item taken before the single untaxed correction, so it can be
        // undone.
        OrdSalesbillItemVO item0 = items.get(0);
        BeanUtils.copyProperties(item0, item_orig);
        // Only a positive untaxed gap is applied, all of it at once, to the first item.
        if (residualCountWithoutTax > 0) {
            //先在第一行上尝试一下当前尾差
            adjustToScale(item0, residualWithoutTax);
        }

        sumAllAfter = items.stream().map(x -> x.getAmountWithTax()
                .subtract(x.getOutterDiscountWithTax()))
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        residual = targetSum.subtract(sumAllAfter);
        eps = residual.compareTo(BigDecimal.ZERO) > 0 ?
                new BigDecimal("0.01") : new BigDecimal("-0.01");
        // Taxed gap after the untaxed correction decides between undoing it and spreading single
        // cents over the items.
        residualCount = residual.divide(eps, 0, RoundingMode.HALF_UP).intValue();
        //剩余尾差超过明细数时恢复第一行，否则逐条在税额上调整一分钱
        if (residualCount > items.size() || residualCount > 127) {
            // A gap larger than the item count or 127 cents cannot be absorbed one cent per item,
            // so the first item is restored.
            BeanUtils.copyProperties(item_orig, item0);
        } else {
            // The first residualCount items each get one cent added to both tax and taxed amount
            // and are then re-rounded with no further residual.
            for (OrdSalesbillItemVO item : items) {
                if (residualCount > 0) {
                    item.setTaxAmount(item.getTaxAmount().add(eps));
                    item.setAmountWithTax(item.getAmountWithTax().add(eps));
                    adjustToScaleWithTax(item, BigDecimal.ZERO);
                    residualCount--;
                }
            }
        }

        // Returns the signed taxed gap in cents after all corrections.
        BigDecimal sumAllAfter2 = items.stream().map(x -> x.getAmountWithTax()
                .subtract(x.getOutterDiscountWithTax()))
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal residual2 = targetSum.subtract(sumAllAfter2);

        BigDecimal eps2 = new BigDecimal("0.01");
        int residualCount2 = residual2.divide(eps2, 0, RoundingMode.HALF_UP).intValue();
        return residualCount2;
    }

    public void recalcItem(OrdSalesbillItemVO item) {
        // WITHOUT_TAX derives the fixed-field partner (unit price or quantity) from untaxed values
        // and then builds tax and taxed values; WITH_TAX works from taxed values and divides
        // untaxed values out. A null priceMethod throws NullPointerException from the switch.
        switch (priceMethod) {
            case WITHOUT_TAX:
                switch (calcBase) {
                    case BY_QUANTITY:
                        calcByQuantityWithoutTax(item);
                        break;
                    case BY_UNITPRICE:
                        calcByPriceWithoutTax(item);
                        break;
                    default:
                        break;
                }
                calcAllWithTax(item);
                break;
            case WITH_TAX:
                switch (calcBase) {
                    case BY_QUANTITY:
                        calcByQuantityWithTax(item);
                        break;
                    case BY_UNITPRICE:
                        calcByPriceWithTax(item);
                        break;
                    default:
                        break;
                }
                calcAllWithoutTax(item);
                break;
            default:
                throw new IllegalArgumentReceiptException("Unexpected value: " + priceMethod);
        }
    }

    //先重算每条明细，再按价格方式调整尾差，返回剩余的尾差分数
    public int doAll(List<OrdSalesbillItemVO> items, BigDecimal targetSum) {

        // Every item is recomputed first so the tuning step sees unrounded, non-null derived
        // fields.
        for (OrdSalesbillItemVO item : items) {
            recalcItem(item);
        }

        log.info("priceMethod:{}", priceMethod);
        // Result is the signed cent gap left by the chosen tuning method.
        switch (priceMethod) {
            case WITHOUT_TAX:
                return tuneItems(items, targetSum);
            case WITH_TAX:
                return tuneItemsWithTax(items, targetSum);
            default:
                throw new IllegalArgumentReceiptException("Unexpected value: " + priceMethod);
        }
    }

    /**
     * Forces one item to targetSum on the side chosen by priceMethod and returns the cents still
     * missing.
     */
    public int doItem(OrdSalesbillItemVO item, BigDecimal targetSum) {
        switch (priceMethod) {
            case WITHOUT_TAX:
                if (!isNonZero(item.getOutterDiscountWithoutTax())) {
                    item.setOutterDiscountWithoutTax(BigDecimal.ZERO);
                }
                // Rounding the gap UP and the sum HALF_UP leaves the amount at targetSum when it
                // has at most two decimals. Example: amount 99.994, target 100.00: gap 0.006
                // rounds to 0.01, and 100.004 rounds to 100.00.
                BigDecimal diff = targetSum.subtract(item.getAmountWithoutTax()).setScale(scaleAmount, RoundingMode.UP);
                BigDecimal targetAmountWithoutTax = item.getAmountWithoutTax().add(diff).setScale(scaleAmount, RoundingMode.HALF_UP);
                item.setAmountWithoutTax(targetAmountWithoutTax);
                recalcItem(item);
                // recalcItem does not change the fixed amount, so this second gap is normally zero
                // and adjustToScale mainly rounds the item.
                diff = targetSum.subtract(item.getAmountWithoutTax()).setScale(scaleAmount, RoundingMode.UP);
                adjustToScale(item, diff);
                BigDecimal residual2 = targetSum.subtract(item.getAmountWithoutTax());
                BigDecimal eps2 = new BigDecimal("0.01");
                int residualCount2 = residual2.divide(eps2, 0, RoundingMode.HALF_UP).intValue();
                return residualCount2;
            case WITH_TAX:
                if (!isNonZero(item.getOutterDiscountWithTax())) {
                    item.setOutterDiscountWithTax(BigDecimal.ZERO);
                }
                // diff is declared in the WITHOUT_TAX case but stays in scope for this case
                // because both share one switch block; it is assigned anew here.
                diff = targetSum.subtract(item.getAmountWithTax()).setScale(scaleAmount, RoundingMode.UP);
                BigDecimal targetAmountWithTax = item.getAmountWithTax().add(diff).setScale(scaleAmount, RoundingMode.HALF_UP);
                item.setAmountWithTax(targetAmountWithTax);
                recalcItem(item);
                diff = targetSum.subtract(item.getAmountWithTax()).setScale(scaleAmount, RoundingMode.UP);
                adjustToScaleWithTax(item, diff);

                BigDecimal residual2WithTax = targetSum.subtract(item.getAmountWithTax());
                BigDecimal eps2WithTax = new BigDecimal("0.01");
                int residualCount2WithTax = residual2WithTax.divide(eps2WithTax, 0, RoundingMode.HALF_UP).intValue();
                return residualCount2WithTax;
            default:
                throw new IllegalArgumentReceiptException("Unexpected value: " + priceMethod);
        }
    }

    /**
     * Each item is tuned against its own current amount, and the return value is the sum of
     * per-item cent results.
     */
    public int doAllFixed(List<OrdSalesbillItemVO> items) {
        int taxBiasSum = 0;
        switch (priceMethod) {
            case WITHOUT_TAX:
                for (OrdSalesbillItemVO item : items) {
                    // Passing the item's own amount as the target means doItem only rounds and
                    // re-derives it.
                    int residualCount = doItem(item, item.getAmountWithoutTax());
                    taxBiasSum += residualCount;
                }
                return taxBiasSum;
            case WITH_TAX:
                for (OrdSalesbillItemVO item : items) {
                    // Target is captured before doItem changes the taxed amount.
                    BigDecimal targetSum = item.getAmountWithTax();
                    doItem(item, targetSum);
                    if (!isNonZero(item.getOutterDiscountWithTax())) {
                        item.setOutterDiscountWithTax(BigDecimal.ZERO);
                    }
                    BigDecimal diff = targetSum.subtract(item.getAmountWithTax()).setScale(scaleAmount, RoundingMode.UP);
                    BigDecimal targetAmountWithTax = item.getAmountWithTax().add(diff).setScale(scaleAmount, RoundingMode.HALF_UP);
                    item.setAmountWithTax(targetAmountWithTax);
                    recalcItem(item);
                    diff = targetSum.subtract(item.getAmountWithTax()).setScale(scaleAmount, RoundingMode.UP);
                    // After the same alignment as in doItem, the final rounding uses the variant
                    // that caps the tax drift at one cent.
                    adjustToScaleWithTaxFixed(item, diff);
                    // checkItem returns the tax bias in cents, or Integer.MIN_VALUE for an item
                    // that fails validation.
                    taxBiasSum += checkItem(item);
                }
                return taxBiasSum;
            default:
                throw new IllegalArgumentReceiptException("Unexpected value: " + priceMethod);
        }
    }

    /**
     * Returns the combined tax bias of the main amounts and the outer discount in cents, or
     * Integer.MIN_VALUE as soon as any rule fails.
     */
    public int checkItem(OrdSalesbillItemVO item) {
        BigDecimal amountWithoutTax = item.getAmountWithoutTax();
        BigDecimal amountWithTax = item.getAmountWithTax();
        BigDecimal taxAmount = item.getTaxAmount();
        BigDecimal taxRate = item.getTaxRate();


        int diff = checkAmount(amountWithoutTax, amountWithTax, taxAmount, taxRate);
        if (diff == Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }

        BigDecimal quantity = item.getQuantity();
        BigDecimal unitPrice = item.getUnitPrice();
        // Price × quantity is checked only when both fields are present and above their
        // thresholds; amount-only items skip it.
        if (quantity != null && quantity.abs()
            .compareTo(BigDecimal.ONE.movePointLeft(SCALE_QUANTITY)) > 0
            && unitPrice != null && unitPrice.abs()
            .compareTo(BigDecimal.ONE.movePointLeft(SCALE_UNIT_PRICE)) > 0) {
            BigDecimal amountWithoutTaxExpected = unitPrice.multiply(quantity)
                .setScale(SCALE_AMOUNT, RoundingMode.HALF_UP);
            if (amountWithoutTaxExpected.compareTo(amountWithoutTax) != 0) {
                return Integer.MIN_VALUE;
            }
        }

        int diffDiscount = 0;
        // Discount is checked only when the taxed discount is non-null; its other two fields must
        // then be non-null as well.
        if (item.getOutterDiscountWithTax() != null) {
            diffDiscount = checkAmount(item.getOutterDiscountWithoutTax(),
                item.getOutterDiscountWithTax(),
                item.getOutterDiscountTax(),
                taxRate);
            if (diffDiscount == Integer.MIN_VALUE) {
                return Integer.MIN_VALUE;
            }
        }
        return diff + diffDiscount;
    }

    //校验通过返回税额尾差的分数，否则返回MIN_VALUE
    private int checkAmount(BigDecimal amountWithoutTax,
                            BigDecimal amountWithTax,
                            BigDecimal taxAmount,
                            BigDecimal taxRate) {

        //金额和税额都不能超过两位小数
        if (amountWithoutTax.setScale(2, RoundingMode.HALF_UP)
            .compareTo(amountWithoutTax) != 0) {
            // Fails when a nonzero digit lies beyond the second decimal; trailing zeros such as
            // 1.500 pass because compareTo ignores scale.
            return Integer.MIN_VALUE;
        }
        if (amountWithTax.setScale(2, RoundingMode.HALF_UP)
            .compareTo(amountWithTax) != 0) {
            return Integer.MIN_VALUE;
        }
        if (taxAmount.setScale(2, RoundingMode.HALF_UP)
            .compareTo(taxAmount) != 0) {
            return Integer.MIN_VALUE;
        }

        //本条明细汇总无税+税额=含税
        if (amountWithoutTax.add(taxAmount)
            .compareTo(amountWithTax) != 0) {
            // Untaxed + tax must equal taxed exactly, which the adjust methods ensure by deriving
            // one of the three as a sum or difference.
            return Integer.MIN_VALUE;
        }

        //本条明细按整体无税计算，尾差在一分钱以内
        BigDecimal taxAmountExpected = amountWithoutTax.multiply(taxRate)
            .setScale(SCALE_AMOUNT, RoundingMode.HALF_UP);
        // Example: untaxed 8.85 at 0.13 gives expected tax 1.1505, rounded to 1.15; a stored tax
        // of 1.16 gives diffTax -0.01 and a result of -1.
        BigDecimal diffTax = taxAmountExpected.subtract(taxAmount);
        BigDecimal eps = new BigDecimal("0.01");
        if (diffTax.abs().compareTo(eps) > 0) {
            return Integer.MIN_VALUE;
        }
        // Both operands have at most two decimals and |diffTax| ≤ 0.01, so the quotient is exactly
        // -1, 0 or 1.
        return divide(diffTax, eps).intValue();
    }


    /**
     * An empty list returns true; a single failing item returns false at once.
     */
    public boolean checkAll(List<OrdSalesbillItemVO> items) {
        int sumErrors = 0;
        for (OrdSalesbillItemVO item : items) {
            int diff = checkItem(item);
            if (diff == Integer.MIN_VALUE) {
                return false;
            }
            sumErrors += diff;
        }

        // Per-item biases may cancel, so only the net bias over all items is limited, to 126
        // cents.
        if (Math.abs(sumErrors) > 126) {
            return false;
        }
        return true;
    }


    /**
     * Null counts as zero, and compareTo ignores scale, so 0.00 counts as zero too.
     */
    private boolean isNonZero(BigDecimal num) {
        return num != null && num.compareTo(BigDecimal.ZERO) != 0;
    }
}
