/*
 * Recalculates line items so that unit price, quantity, net amount, tax, with-tax amount and
 * discount and prepayment parts agree at amount precision, and balances their sum against a target
 * total. recalcItem fills the missing price or quantity and the tax split from the side chosen by
 * priceMethod. adjustToScale and its with-tax variants round one item, add an adjustment and
 * rebuild its figures, falling back to amounts alone when the base value is absent. tuneItems and
 * tuneItemsWithTax spread the gap to the target proportionally, then move single cents, undoing
 * moves that do not help. Items change in place, steered by the shared priceMethod, calcBase and
 * scaleAmount settings.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.utils;

import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.adapter.utils.JsonUtils;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;
import com.calnelor.receipt.exception.MergeException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

/**
 * Lombok generates getters, setters and both constructors, so priceMethod, calcBase and the scale
 * fields can be set per instance. The defaults are with-tax pricing, quantity as the fixed base
 * and two decimal places for amounts. The instance keeps no per-call state beyond these settings;
 * every method works on the items passed to it.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class BillCalculator {

    private static final Logger log = LoggerFactory.getLogger(BillCalculator.class);

    /** 浮点数相除需要设置的精度 */
    private static final int SCALE = 32;
    /**
     * Decimal places for derived unit prices, and also the presence threshold: a unit price counts
     * only when its absolute value exceeds 1E-15 (ONE.movePointLeft(15)).
     */
    private static final int SCALE_UNIT_PRICE = 15;
    /**
     * Decimal places for derived quantities; a quantity counts as present only when its absolute
     * value is above 0.000001, so exactly 0.000001 is treated like zero or null.
     */
    private static final int SCALE_QUANTITY = 6;
    /**
     * Cent precision used in the balance checks that compare a rounded product with an amount;
     * those checks use this constant, while stored amounts are rounded with the scaleAmount field.
     */
    private static final int SCALE_AMOUNT = 2;

    /**
     * 单价限定的最大精度
     */
    private int scaleUnitPrice = SCALE_QUANTITY;

    /**
     * 数量限定的最大精度
     */
    private int scaleQuantity = SCALE_QUANTITY;

    /**
     * 金额限定的最大精度
     */
    private int scaleAmount = SCALE_AMOUNT;

    /** 是否接受默认精度 */
    private boolean acceptDefaultScale = true;

    /** 开票方式 */
    private PriceMethod priceMethod = PriceMethod.WITH_TAX;

    /** 计算基准 */
    private CalcBase calcBase = CalcBase.BY_QUANTITY;

    /**
     * Chooses which of quantity and unit price stays fixed when the other is derived from an
     * amount: BY_QUANTITY keeps the quantity and recomputes the unit price, BY_UNITPRICE keeps the
     * unit price and recomputes the quantity.
     */
    public enum CalcBase {
        BY_QUANTITY,
        BY_UNITPRICE
    }

    /**
     * Chooses the authoritative amount: WITHOUT_TAX derives tax and the with-tax amount from the
     * net amount, WITH_TAX splits the with-tax amount back into net amount and tax.
     */
    public enum PriceMethod {
        WITHOUT_TAX,
        WITH_TAX
    }

    /**
     * Shared division at 32 decimal places, half-up, so intermediate results keep far more
     * precision than any stored field, e.g. 10 / 3 gives 3.333... with 32 threes. A zero divisor
     * raises ArithmeticException; the callers that divide by a price, quantity or total test it
     * for zero first.
     */
    private BigDecimal divide(BigDecimal divided, BigDecimal divisor) {
        return divided.divide(divisor, BillCalculator.SCALE, RoundingMode.HALF_UP);
    }

    /**
     * 以单价基准计算-不含税计算: 单价有值且不为0时<br>
     * 用不含税金额和单价估算数量<br>
     * 误差可能: 需要后续计算调整
     */
    public void calcByPriceWithoutTax(OrdSalesbillItemEntity item) {

        // Quantity = net amount / unit price, e.g. 100 / 8 = 12.5 held at 32 places; a missing or
        // near-zero unit price leaves the quantity untouched instead of dividing by it.
        BigDecimal unitPrice = item.getUnitPrice();
        if (unitPrice != null && unitPrice.abs().compareTo(BigDecimal.ONE.movePointLeft(SCALE_UNIT_PRICE)) > 0) {
            BigDecimal amountWithoutTax = item.getAmountWithoutTax();
            BigDecimal quantity = divide(amountWithoutTax, unitPrice);
            item.setQuantity(quantity);
        } else {
            return;
        }
    }

    /**
     * 以数量基准计算-不含税计算: 数量有值且不为0时<br>
     * 用不含税金额和数量估算单价<br>
     * 误差可能: 需要后续计算调整
     */
    public void calcByQuantityWithoutTax(OrdSalesbillItemEntity item) {

        // Unit price = net amount / quantity kept at 32 places, e.g. 100 / 3 = 33.33...;
        // adjustToScale later recomputes it at SCALE_UNIT_PRICE places. A missing or near-zero
        // quantity leaves the price as it was.
        BigDecimal quantity = item.getQuantity();
        if (quantity != null && quantity.abs().compareTo(BigDecimal.ONE.movePointLeft(SCALE_QUANTITY)) > 0) {
            BigDecimal amountWithoutTax = item.getAmountWithoutTax();
            BigDecimal unitPrice = divide(amountWithoutTax, quantity);
            item.setUnitPrice(unitPrice);
        } else {
            return;
        }
    }

    /**
     * 通用单据,还没没有税额的计算<br>
     * 此步骤生成不含税金额,但是这个金额跟单价和数量不一定对的上<br>
     * 后续计算需要按照单价和数量产生总金额的方式重新计算微调 不含税总金额
     */
    public void calcByPriceQuantity(OrdSalesbillItemEntity item) {
        BigDecimal unitPrice = item.getUnitPrice();
        BigDecimal quantity = item.getQuantity();
        // No null or zero checks here, so both unit price and quantity must be set. The product is
        // exact and unrounded, e.g. 3.5 × 4 = 14.0.
        BigDecimal amountWithoutTax = unitPrice.multiply(quantity);
        item.setAmountWithoutTax(amountWithoutTax);
    }

    /**
     * 以单价为基准，单价有值且不为0时<br>
     * 由不含税单价和税率得出含税单价，再用含税金额估算数量
     */
    public void calcByPriceWithTax(OrdSalesbillItemEntity item) {
        BigDecimal unitPrice = item.getUnitPrice();

        // Net unit price times (1 + tax rate) gives the with-tax unit price, e.g. 10 × 1.13 =
        // 11.30; dividing the with-tax amount 113 by it gives quantity 10. That with-tax price is
        // used only locally and is not stored.
        if (unitPrice != null && unitPrice.abs().compareTo(BigDecimal.ONE.movePointLeft(SCALE_UNIT_PRICE)) > 0) {
            BigDecimal unitPriceWithTax = unitPrice.multiply(BigDecimal.ONE.add(item.getTaxRate()));
            BigDecimal amount = item.getAmountWithTax();
            BigDecimal quantity = divide(amount, unitPriceWithTax);
            item.setQuantity(quantity);
        } else {
            return;
        }
    }

    /**
     * 以数量为基准，基于含税金额算含税单价
     */
    public void calcByQuantityWithTax(OrdSalesbillItemEntity item) {
        BigDecimal quantity = item.getQuantity();

        // With-tax unit price = with-tax amount / quantity at 32 places; the net unit price is not
        // touched here.
        if (quantity != null && quantity.abs().compareTo(BigDecimal.ONE.movePointLeft(SCALE_QUANTITY)) > 0) {
            BigDecimal amount = item.getAmountWithTax();
            BigDecimal unitPrice = divide(amount, quantity);
            item.setUnitPriceWithTax(unitPrice);
        } else {
            return;
        }

    }

    /**
     * 基于不含税金额算出税额、含税金额，以及含税单价(单价有值时)<br>
     * 同时计算折扣和预付金额的含税部分
     */
    public void calcAllWithTax(OrdSalesbillItemEntity item) {

        BigDecimal unitPrice = item.getUnitPrice();
        // The with-tax unit price is derived only when a net unit price is present; otherwise its
        // previous value stays.
        if (unitPrice != null && unitPrice.abs().compareTo(BigDecimal.ONE.movePointLeft(SCALE_UNIT_PRICE)) > 0) {
            item.setUnitPriceWithTax(unitPrice.multiply(BigDecimal.ONE.add(item.getTaxRate())));
        }

        // Tax is net amount × rate, unrounded, e.g. 100 × 0.13 = 13.00. It must be stored before
        // the next line, which reads it back to form the with-tax amount.
        item.setTaxAmount(item.getAmountWithoutTax().multiply(item.getTaxRate()));
        item.setAmountWithTax(item.getAmountWithoutTax().add(item.getTaxAmount()));

        // 折扣金额
        calcOuterDiscountWithTax(item);

        // Each of the four helpers derives the with-tax side of a discount or prepayment from its
        // net side and turns a null or zero part into three zeros, so later arithmetic on them,
        // such as in tuneItems, finds zeros instead of nulls.
        calcInnerDiscountWithTax(item);

        calcOuterPrepayAmountWithTax(item);

        calcInnerPrepayAmountWithTax(item);

    }

    /**
     * 基于含税金额算出不含税金额、税额，以及含税单价(单价有值时)<br>
     * 同时计算折扣和预付金额的不含税部分
     */
    public void calcAllWithoutTax(OrdSalesbillItemEntity item) {

        BigDecimal unitPrice = item.getUnitPrice();
        // When the net unit price is present this overwrites any with-tax unit price that
        // calcByQuantityWithTax set earlier in recalcItem.
        if (unitPrice != null && unitPrice.abs().compareTo(BigDecimal.ONE.movePointLeft(SCALE_UNIT_PRICE)) > 0) {
            item.setUnitPriceWithTax(unitPrice.multiply(BigDecimal.ONE.add(item.getTaxRate())));
        }

        // Net amount = with-tax amount / (1 + rate) at 32 places, e.g. 113 / 1.13 = 100. Tax is
        // then taken as the difference, so net plus tax equals the with-tax amount exactly even
        // when the division is inexact.
        item.setAmountWithoutTax(divide(item.getAmountWithTax(), BigDecimal.ONE.add(item.getTaxRate())));
        item.setTaxAmount(item.getAmountWithTax().subtract(item.getAmountWithoutTax()));

        // 折扣金额
        calcOuterDiscountWithoutTax(item);

        // These helpers split each discount and prepayment from its with-tax side; a null or zero
        // with-tax part resets all three of its fields to zero.
        calcInnerDiscountWithoutTax(item);

        calcOuterPrepayAmountWithoutTax(item);

        calcInnerPrepayAmountWithoutTax(item);

    }

    /**
     * 不含税预付金额计算税额
     */
    private void calcInnerPrepayAmountWithTax(OrdSalesbillItemEntity item) {
        // Non-null, non-zero net prepayment: tax = net × rate and with-tax = net + tax, both
        // unrounded. Otherwise the net field is reset too, which turns null into zero.
        if (isNonZero(item.getInnerPrepayAmountWithoutTax())) {
            item.setInnerPrepayAmountTax(item.getInnerPrepayAmountWithoutTax().multiply(item.getTaxRate()));
            item.setInnerPrepayAmountWithTax(
                item.getInnerPrepayAmountWithoutTax().add(item.getInnerPrepayAmountTax()));
        } else {
            item.setInnerPrepayAmountWithoutTax(BigDecimal.ZERO);
            item.setInnerPrepayAmountTax(BigDecimal.ZERO);
            item.setInnerPrepayAmountWithTax(BigDecimal.ZERO);
        }
    }

    /**
     * 不含税预付金额计算税额
     */
    private void calcOuterPrepayAmountWithTax(OrdSalesbillItemEntity item) {
        // Same rule as the inner prepayment, applied to the outer prepayment fields.
        if (isNonZero(item.getOuterPrepayAmountWithoutTax())) {
            item.setOuterPrepayAmountTax(item.getOuterPrepayAmountWithoutTax().multiply(item.getTaxRate()));
            item.setOuterPrepayAmountWithTax(
                item.getOuterPrepayAmountWithoutTax().add(item.getOuterPrepayAmountTax()));
        } else {
            item.setOuterPrepayAmountWithoutTax(BigDecimal.ZERO);
            item.setOuterPrepayAmountTax(BigDecimal.ZERO);
            item.setOuterPrepayAmountWithTax(BigDecimal.ZERO);
        }
    }

    /**
     * Derives inner discount tax and with-tax value from the net discount, e.g. net 10 at rate
     * 0.13 gives tax 1.30 and 11.30; null or zero sets all three to zero.
     */
    private void calcInnerDiscountWithTax(OrdSalesbillItemEntity item) {
        if (isNonZero(item.getInnerDiscountWithoutTax())) {
            item.setInnerDiscountTax(item.getInnerDiscountWithoutTax().multiply(item.getTaxRate()));
            item.setInnerDiscountWithTax(
                item.getInnerDiscountWithoutTax().add(item.getInnerDiscountTax()));
        } else {
            item.setInnerDiscountWithoutTax(BigDecimal.ZERO);
            item.setInnerDiscountTax(BigDecimal.ZERO);
            item.setInnerDiscountWithTax(BigDecimal.ZERO);
        }
    }

    /**
     * Outer discount counterpart. Its net field is what tuneItems subtracts from each item's
     * amount, and the zero reset here keeps that subtraction from meeting null.
     */
    private void calcOuterDiscountWithTax(OrdSalesbillItemEntity item) {
        if (isNonZero(item.getOuterDiscountWithoutTax())) {
            item.setOuterDiscountTax(item.getOuterDiscountWithoutTax().multiply(item.getTaxRate()));
            item.setOuterDiscountWithTax(
                item.getOuterDiscountWithoutTax().add(item.getOuterDiscountTax()));
        } else {
            item.setOuterDiscountWithoutTax(BigDecimal.ZERO);
            item.setOuterDiscountTax(BigDecimal.ZERO);
            item.setOuterDiscountWithTax(BigDecimal.ZERO);
        }
    }

    /**
     * 含税预付金额计算不含税金额和税额
     */
    private void calcInnerPrepayAmountWithoutTax(OrdSalesbillItemEntity item) {
        // A with-tax prepayment is split by dividing by (1 + rate) at 32 places and taking tax as
        // the remainder, e.g. 11.30 gives 10 and 1.30; null or zero resets all three fields to
        // zero.
        if (isNonZero(item.getInnerPrepayAmountWithTax())) {
            item.setInnerPrepayAmountWithoutTax(
                divide(item.getInnerPrepayAmountWithTax(), BigDecimal.ONE.add(item.getTaxRate())));
            item.setInnerPrepayAmountTax(
                item.getInnerPrepayAmountWithTax().subtract(item.getInnerPrepayAmountWithoutTax()));
        } else {
            item.setInnerPrepayAmountWithoutTax(BigDecimal.ZERO);
            item.setInnerPrepayAmountTax(BigDecimal.ZERO);
            item.setInnerPrepayAmountWithTax(BigDecimal.ZERO);
        }
    }

    /**
     * 含税预付金额计算不含税金额和税额
     */
    private void calcOuterPrepayAmountWithoutTax(OrdSalesbillItemEntity item) {
        // Outer prepayment counterpart of the split above.
        if (isNonZero(item.getOuterPrepayAmountWithTax())) {
            item.setOuterPrepayAmountWithoutTax(
                divide(item.getOuterPrepayAmountWithTax(), BigDecimal.ONE.add(item.getTaxRate())));
            item.setOuterPrepayAmountTax(
                item.getOuterPrepayAmountWithTax().subtract(item.getOuterPrepayAmountWithoutTax()));
        } else {
            item.setOuterPrepayAmountWithoutTax(BigDecimal.ZERO);
            item.setOuterPrepayAmountTax(BigDecimal.ZERO);
            item.setOuterPrepayAmountWithTax(BigDecimal.ZERO);
        }
    }

    /**
     * Splits the inner discount from its with-tax value the same way as the prepayments; the net
     * value stays unrounded.
     */
    private void calcInnerDiscountWithoutTax(OrdSalesbillItemEntity item) {
        if (isNonZero(item.getInnerDiscountWithTax())) {
            item.setInnerDiscountWithoutTax(
                divide(item.getInnerDiscountWithTax(), BigDecimal.ONE.add(item.getTaxRate())));
            item.setInnerDiscountTax(item.getInnerDiscountWithTax().subtract(item.getInnerDiscountWithoutTax()));
        } else {
            item.setInnerDiscountWithoutTax(BigDecimal.ZERO);
            item.setInnerDiscountTax(BigDecimal.ZERO);
            item.setInnerDiscountWithTax(BigDecimal.ZERO);
        }
    }

    /**
     * Splits the outer discount. tuneItemsWithTax later rounds only the with-tax side, and
     * adjustOuterDiscountWithTax recomputes the net side at amount scale.
     */
    private void calcOuterDiscountWithoutTax(OrdSalesbillItemEntity item) {
        if (isNonZero(item.getOuterDiscountWithTax())) {
            item.setOuterDiscountWithoutTax(
                divide(item.getOuterDiscountWithTax(), BigDecimal.ONE.add(item.getTaxRate())));
            item.setOuterDiscountTax(item.getOuterDiscountWithTax().subtract(item.getOuterDiscountWithoutTax()));
        } else {
            item.setOuterDiscountWithoutTax(BigDecimal.ZERO);
            item.setOuterDiscountTax(BigDecimal.ZERO);
            item.setOuterDiscountWithTax(BigDecimal.ZERO);
        }
    }

    /**
     * 按不含税金额把明细调整到金额精度，并加上分摊额。
     * <p>
     * 有数量(或单价)时按计算基准重算单价(或数量)，再由单价和数量得出金额、税额和含税单价；否则只调整金额。
     */
    public void adjustToScale(OrdSalesbillItemEntity item, BigDecimal adaptTargetAmount) {

        log.info("calcBase:{}", calcBase);

        // Each branch first tries to keep the price/quantity pair consistent. When the base value
        // is missing or near zero, the item is adjusted as a plain amount with price and quantity
        // cleared, and the method returns before the price-based recomputation below, which would
        // otherwise multiply nulls.
        switch (calcBase) {
            case BY_QUANTITY:
                BigDecimal quantity = item.getQuantity();
                if (quantity != null && quantity.abs().compareTo(BigDecimal.ONE.movePointLeft(SCALE_QUANTITY)) > 0) {
                    // Recomputes the net unit price from the adjusted amount and keeps the
                    // quantity.
                    adjustUnitpriceByQuantityWithoutTax(item, adaptTargetAmount);
                } else {
                    adjustAmountWithoutTax(item, adaptTargetAmount);
                    adjustOuterDiscountWithoutTax(item); // 支持有折扣的场景
                    return;
                }
                break;
            case BY_UNITPRICE:
                BigDecimal unitPrice = item.getUnitPrice();
                if (unitPrice != null && unitPrice.abs().compareTo(BigDecimal.ONE.movePointLeft(SCALE_UNIT_PRICE)) > 0) {
                    // Recomputes the quantity from the adjusted amount and keeps the unit price,
                    // changing the price only when no truncated quantity balances.
                    adjustQuantityByUnitpriceWithoutTax(item, adaptTargetAmount);
                } else {
                    adjustAmountWithoutTax(item, adaptTargetAmount);
                    adjustOuterDiscountWithoutTax(item); // 支持有折扣的场景
                    return;
                }
                break;
            default:
                throw new IllegalArgumentReceiptException("Unexpected value: " + calcBase);
        }
        BigDecimal unitPrice = item.getUnitPrice();
        BigDecimal quantity = item.getQuantity();
        // The net amount is rebuilt from price × quantity rather than taken from the target, so
        // the stored figures satisfy price × quantity = amount at scaleAmount. Tax is rounded
        // separately and the with-tax amount is their exact sum, e.g. 33.333333333333333 × 3 gives
        // 100.00, tax 13.00 at 0.13, total 113.00.
        BigDecimal amountWithoutTaxAdj = unitPrice.multiply(quantity).setScale(scaleAmount, RoundingMode.HALF_UP);
        BigDecimal taxAmountAdj = amountWithoutTaxAdj.multiply(item.getTaxRate()).setScale(scaleAmount, RoundingMode.HALF_UP);
        BigDecimal amountWithTaxAdj = amountWithoutTaxAdj.add(taxAmountAdj);
        // The with-tax unit price is found by dividing back, e.g. 113.00 / 3 = 37.666666666666667
        // at 15 places, whose product 113.000000000000001 rounds to 113.00 and passes the check
        // below.
        BigDecimal unitPriceWithTax = amountWithTaxAdj.divide(quantity, SCALE_UNIT_PRICE, RoundingMode.HALF_UP);

        log.info("unitPriceWithTax:{},amountWithTaxAdj:{},quantity:{}", unitPriceWithTax, amountWithTaxAdj, quantity);

        // A half-up quotient can overshoot in its last place; if the product no longer rounds to
        // the amount, a truncated quotient is tried before MergeException is thrown.
        if (unitPriceWithTax.multiply(quantity).setScale(SCALE_AMOUNT, RoundingMode.HALF_UP).compareTo(amountWithTaxAdj)
            != 0) {
            unitPriceWithTax = amountWithTaxAdj.divide(quantity, SCALE_UNIT_PRICE, RoundingMode.DOWN);
            if (unitPriceWithTax.multiply(quantity).setScale(SCALE_AMOUNT, RoundingMode.HALF_UP)
                .compareTo(amountWithTaxAdj) != 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("明细商品:").append(item.getItemNo()).append("，合并结果单价公式无法算平!")
                    .append("单价:").append(unitPriceWithTax).append("*数量:").append(quantity)
                    .append("!=金额").append(amountWithTaxAdj);
                throw new MergeException(builder.toString());
            }
        }
        // Written only after the checks pass, so a thrown MergeException leaves these four fields
        // as they were; the unit price and quantity were already updated by the helper above.
        item.setUnitPriceWithTax(unitPriceWithTax);
        item.setAmountWithoutTax(amountWithoutTaxAdj);
        item.setTaxAmount(taxAmountAdj);
        item.setAmountWithTax(amountWithTaxAdj);

        // The outer discount is re-rounded from its net value after each adjustment, on the
        // early-return paths as well.
        adjustOuterDiscountWithoutTax(item);
    }

    /**
     * 只调整不含税金额，清空单价和数量
     */
    private void adjustAmountWithoutTax(OrdSalesbillItemEntity item, BigDecimal adaptTargetAmount) {
        // The adjustment is added to the current net amount without rounding, so the result keeps
        // the larger scale of the two addends; only the tax is rounded to scaleAmount, and the
        // with-tax amount is their exact sum.
        BigDecimal amountWithoutTaxAdj = (item.getAmountWithoutTax()).add(adaptTargetAmount);
        BigDecimal taxAmountAdj = amountWithoutTaxAdj.multiply(item.getTaxRate()).setScale(scaleAmount, RoundingMode.HALF_UP);
        BigDecimal amountWithTaxAdj = amountWithoutTaxAdj.add(taxAmountAdj);
        item.setAmountWithoutTax(amountWithoutTaxAdj);
        item.setTaxAmount(taxAmountAdj);
        item.setAmountWithTax(amountWithTaxAdj);

        // Price and quantity become null, so checkItem skips its price × quantity test for this
        // item.
        item.setUnitPriceWithTax(null);
        item.setUnitPrice(null);
        item.setQuantity(null);
    }

    /**
     * 按不含税折扣调整折扣税额和含税折扣
     */
    private void adjustOuterDiscountWithoutTax(OrdSalesbillItemEntity item) {
        // Rounding happens only when the discount has more than scaleAmount decimals, so a value
        // such as 5.0 keeps its scale. Tax is rounded and the with-tax discount is the exact sum,
        // e.g. 10.00 at 0.13 gives 1.30 and 11.30.
        if (isNonZero(item.getOuterDiscountWithoutTax())) {
            BigDecimal discountWithoutTax = item.getOuterDiscountWithoutTax();
            if (discountWithoutTax.scale() > scaleAmount) {
                discountWithoutTax = discountWithoutTax.setScale(scaleAmount, RoundingMode.HALF_UP);
            }
            BigDecimal discountTaxAdj = discountWithoutTax.multiply(item.getTaxRate()).setScale(scaleAmount, RoundingMode.HALF_UP);
            BigDecimal discountWithTaxAdj = discountWithoutTax.add(discountTaxAdj);
            item.setOuterDiscountWithoutTax(discountWithoutTax);
            item.setOuterDiscountTax(discountTaxAdj);
            item.setOuterDiscountWithTax(discountWithTaxAdj);
        } else {
            // Zero or null: the same value is copied into tax and with-tax, so a null net discount
            // leaves null in all three.
            BigDecimal zero = item.getOuterDiscountWithoutTax();
            item.setOuterDiscountWithTax(zero);
            item.setOuterDiscountTax(zero);
        }
    }

    /**
     * 以单价为基准<br>
     * 给定 不含税金额的调整额,默认单价, <br>
     * 计算 数量(算不平时改单价)<br>
     */
    private void adjustQuantityByUnitpriceWithoutTax(OrdSalesbillItemEntity item, BigDecimal adaptTargetAmount) {
        // 先算数量
        BigDecimal unitPrice = item.getUnitPrice();
        // The target net amount is the current amount plus the adjustment, rounded to scaleAmount,
        // e.g. 99.995 + 0.00 gives 100.00.
        BigDecimal amountWithoutTax = item.getAmountWithoutTax().add(adaptTargetAmount).setScale(scaleAmount, RoundingMode.HALF_UP);

        // Quantity at six places, half-up, e.g. 100.00 / 3 = 33.333333, whose product 99.999999
        // rounds back to 100.00. An amount of 0.00 gives quantity 0, which passes the check.
        BigDecimal quantity = amountWithoutTax.divide(unitPrice, SCALE_QUANTITY, RoundingMode.HALF_UP);
        if (unitPrice.multiply(quantity).setScale(SCALE_AMOUNT, RoundingMode.HALF_UP)
            .compareTo(amountWithoutTax) != 0) {

            // Retry with a truncated quantity; if that still does not balance, the unit price is
            // changed below instead of failing.
            quantity = amountWithoutTax.divide(unitPrice, SCALE_QUANTITY, RoundingMode.DOWN);
            if (unitPrice.multiply(quantity).setScale(SCALE_AMOUNT, RoundingMode.HALF_UP)
                .compareTo(amountWithoutTax) != 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("明细商品:").append(item.getItemNo()).append("，合并结果单价公式无法算平!")
                    .append("单价:").append(unitPrice).append("*数量:").append(quantity)
                    .append("!=金额").append(amountWithoutTax);

                // The quantity stays truncated and the price absorbs the remainder at 15 places,
                // truncated; unlike the quantity-based helper, this path never throws
                // MergeException.
                unitPrice = amountWithoutTax.divide(quantity, SCALE_UNIT_PRICE, RoundingMode.DOWN);
            }
        }
        // The net amount itself is not written here; adjustToScale rebuilds it from this pair.
        item.setUnitPrice(unitPrice);
        item.setQuantity(quantity);
    }

    /**
     * 以数量为基准<br>
     * 给定 不含税金额的调整额,默认数量, <br>
     * 计算 不含税单价<br>
     */
    private void adjustUnitpriceByQuantityWithoutTax(OrdSalesbillItemEntity item, BigDecimal adaptTargetAmount) {

        // 注意:以数量为基准算单价的时候，是算不含税单价
        BigDecimal quantity = item.getQuantity();
        // Requires a quantity above the presence threshold, which the callers test. The target is
        // rounded to scaleAmount before dividing.
        BigDecimal amountWithoutTax = item.getAmountWithoutTax().add(adaptTargetAmount).setScale(scaleAmount, RoundingMode.HALF_UP);

        // Unit price at 15 places, half-up, e.g. 100.00 / 3 = 33.333333333333333, and × 3 gives
        // 99.999999999999999, which rounds to 100.00.
        BigDecimal unitPrice = amountWithoutTax.divide(quantity, SCALE_UNIT_PRICE, RoundingMode.HALF_UP);
        if (unitPrice.multiply(quantity).setScale(SCALE_AMOUNT, RoundingMode.HALF_UP)
            .compareTo(amountWithoutTax) != 0) {

            // Truncation is the second try; if neither product rounds to the target,
            // MergeException reports item number, price, quantity and amount, and the item is
            // unchanged because nothing has been written yet.
            unitPrice = amountWithoutTax.divide(quantity, SCALE_UNIT_PRICE, RoundingMode.DOWN);
            if (unitPrice.multiply(quantity).setScale(SCALE_AMOUNT, RoundingMode.HALF_UP)
                .compareTo(amountWithoutTax) != 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("明细商品:").append(item.getItemNo()).append("，合并结果单价公式无法算平!")
                    .append("单价:").append(unitPrice).append("*数量:").append(quantity)
                    .append("!=金额").append(amountWithoutTax);
                throw new MergeException(builder.toString());
            }
        }

        item.setUnitPrice(unitPrice);
        item.setQuantity(quantity);
    }

    /**
     * 按含税金额把明细调整到金额精度，并加上分摊额。
     * <p>
     * 有数量(或含税单价)时按计算基准重算含税单价(或数量)，再由含税单价和数量得出金额、税额和不含税单价；否则只调整金额。
     */
    public void adjustToScaleWithTax(OrdSalesbillItemEntity item, BigDecimal adaptTargetAmount) {

        // Same structure as adjustToScale but worked from the with-tax side: the BY_UNITPRICE base
        // is the with-tax unit price, and the fallback keeps only amounts.
        switch (calcBase) {
            case BY_QUANTITY:
                BigDecimal quantity = item.getQuantity();
                if (quantity != null && quantity.abs().compareTo(BigDecimal.ONE.movePointLeft(SCALE_QUANTITY)) > 0) {
                    // Sets the with-tax unit price from the adjusted with-tax amount and keeps the
                    // quantity.
                    adjustUnitpriceByQuantityWithTax(item, adaptTargetAmount);
                } else {
                    adjustAmountWithTax(item, adaptTargetAmount);
                    adjustOuterDiscountWithTax(item); // 支持有折扣的场景
                    return;
                }

                break;
            case BY_UNITPRICE:

                BigDecimal unitPriceWithTax = item.getUnitPriceWithTax();
                if (unitPriceWithTax != null && unitPriceWithTax.abs().compareTo(BigDecimal.ONE.movePointLeft(SCALE_UNIT_PRICE)) > 0) {
                    // Sets the quantity from the with-tax unit price, changing that price only
                    // when no truncated quantity balances.
                    adjustQuantityByUnitpriceWithTax(item, adaptTargetAmount);
                } else {
                    adjustAmountWithTax(item, adaptTargetAmount);
                    adjustOuterDiscountWithTax(item); // 支持有折扣的场景
                    return;
                }
                break;
            default:
                throw new IllegalArgumentReceiptException("Unexpected value: " + calcBase);
        }

        // 由含税单价和数量重算金额，再反算不含税单价
        BigDecimal unitPriceWithTax = item.getUnitPriceWithTax();
        BigDecimal quantity = item.getQuantity();
        // With-tax amount = with-tax price × quantity at scaleAmount; net amount = that / (1 +
        // rate), rounded, e.g. 113.00 / 1.13 = 100.00.
        BigDecimal amountWithTaxAdj = unitPriceWithTax.multiply(quantity).setScale(scaleAmount, RoundingMode.HALF_UP);
        BigDecimal amountWithoutTaxAdj = divide(amountWithTaxAdj, BigDecimal.ONE.add(item.getTaxRate())).setScale(scaleAmount, RoundingMode.HALF_UP);

        // 金额为基准改单价
        BigDecimal unitPrice = amountWithoutTaxAdj.divide(quantity, SCALE_UNIT_PRICE, RoundingMode.HALF_UP);
        // The net unit price is derived from the rounded net amount so that net price × quantity
        // also rounds to it; the first try keeps 15 places half-up, the retry truncates to
        // SCALE_QUANTITY places.
        if (unitPrice.multiply(quantity).setScale(SCALE_AMOUNT, RoundingMode.HALF_UP)
            .compareTo(amountWithoutTaxAdj) != 0) {

            unitPrice = amountWithoutTaxAdj.divide(quantity, SCALE_QUANTITY, RoundingMode.DOWN);
            if (unitPrice.multiply(quantity).setScale(SCALE_AMOUNT, RoundingMode.HALF_UP)
                .compareTo(amountWithoutTaxAdj) != 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("明细商品:").append(item.getItemNo()).append("，合并结果单价公式无法算平!")
                    .append("单价:").append(unitPrice).append("*数量:").append(quantity)
                    .append("!=金额").append(amountWithoutTaxAdj);
                throw new MergeException(builder.toString());
            }
        }

        // Tax is taken as the difference, so net plus tax equals the with-tax amount exactly; the
        // quantity and with-tax unit price set by the helper above stay as they are.
        item.setUnitPrice(unitPrice);
        BigDecimal taxAmountAdj = amountWithTaxAdj.subtract(amountWithoutTaxAdj).setScale(scaleAmount, RoundingMode.HALF_UP);
        item.setAmountWithoutTax(amountWithoutTaxAdj);
        item.setTaxAmount(taxAmountAdj);
        item.setAmountWithTax(amountWithTaxAdj);
        // The item is serialised to JSON before log.debug is called, whatever the log level, since
        // Java evaluates arguments eagerly.
        log.debug("item:{}", JsonUtils.serialize(item));

        adjustOuterDiscountWithTax(item);
    }

    // 给定含税金额的调整额，算不含税金额和税额，清空数量和单价
    private void adjustAmountWithTax(OrdSalesbillItemEntity item, BigDecimal adaptTargetAmount) {

        // Unlike the fixed variant, the with-tax amount is rebuilt from rounded net plus rounded
        // tax, so it can drift by a cent from the target: 100.00 at rate 0.13 gives net 88.50, tax
        // 11.51 (11.505 half-up) and total 100.01.
        BigDecimal amountWithTaxAdj = item.getAmountWithTax().add(adaptTargetAmount);
        BigDecimal amountWithoutTaxAdj = divide(amountWithTaxAdj, BigDecimal.ONE.add(item.getTaxRate()))
            .setScale(scaleAmount, RoundingMode.HALF_UP);
        BigDecimal taxAmountAdj = amountWithoutTaxAdj.multiply(item.getTaxRate())
            .setScale(scaleAmount, RoundingMode.HALF_UP);
        amountWithTaxAdj = amountWithoutTaxAdj.add(taxAmountAdj);

        item.setAmountWithoutTax(amountWithoutTaxAdj);
        item.setTaxAmount(taxAmountAdj);
        item.setAmountWithTax(amountWithTaxAdj);

        // Clearing all three makes checkItem treat this item as amount-only.
        item.setQuantity(null);
        item.setUnitPrice(null);
        item.setUnitPriceWithTax(null);
    }

    /**
     * 按含税金额调整明细，含税金额固定为原值加调整额，税额取含税金额与不含税金额之差。
     * <p>
     * 税额偏差达到0.0101及以上时，税额反向补0.01，剩余偏差按计算基准调整不含税单价或数量。
     */
    public void adjustToScaleWithTaxFixed(OrdSalesbillItemEntity item, BigDecimal adaptTargetAmount) {

        // Keeps the with-tax amount at its value plus the adjustment and lets the tax absorb the
        // rounding, instead of deriving the total from price × quantity. The BY_UNITPRICE branch
        // tests the net unit price for presence.
        switch (calcBase) {
            case BY_QUANTITY:
                BigDecimal quantity = item.getQuantity();
                if (quantity != null && quantity.abs().compareTo(BigDecimal.ONE.movePointLeft(SCALE_QUANTITY)) > 0) {
                    adjustUnitpriceByQuantityWithTax(item, adaptTargetAmount);
                } else {
                    adjustAmountWithTaxFixed(item, adaptTargetAmount);
                    adjustOuterDiscountWithTax(item); // 支持有折扣的场景
                    return;
                }
                break;
            case BY_UNITPRICE:
                BigDecimal unitPrice = item.getUnitPrice();
                if (unitPrice != null && unitPrice.abs().compareTo(BigDecimal.ONE.movePointLeft(SCALE_UNIT_PRICE)) > 0) {
                    adjustQuantityByUnitpriceWithTax(item, adaptTargetAmount);
                } else {
                    adjustAmountWithTaxFixed(item, adaptTargetAmount);
                    adjustOuterDiscountWithTax(item); // 支持有折扣的场景
                    return;
                }
                break;
            default:
                throw new IllegalArgumentReceiptException("Unexpected value: " + calcBase);
        }

        // 由不含税单价和数量重算不含税金额
        BigDecimal unitPrice = item.getUnitPrice();
        BigDecimal quantity = item.getQuantity();
        // Net amount comes from the net unit price, which the with-tax helpers above leave
        // unchanged, times the current quantity, rounded to scaleAmount.
        BigDecimal amountWithoutTaxAdj = unitPrice.multiply(quantity).setScale(scaleAmount, RoundingMode.HALF_UP);
        BigDecimal amountWithTaxAdj = item.getAmountWithTax().add(adaptTargetAmount).setScale(scaleAmount, RoundingMode.HALF_UP);
        // Tax is the remainder, so net plus tax always equals the fixed with-tax amount; diffTax
        // measures how far it moved from the tax stored before this call.
        BigDecimal taxAmountAdj = amountWithTaxAdj.subtract(amountWithoutTaxAdj);
        BigDecimal diffTax = taxAmountAdj.subtract(item.getTaxAmount()).setScale(scaleAmount, RoundingMode.HALF_UP);
        // Because diffTax is rounded to scaleAmount, the 0.0101 threshold means a shift of at
        // least 0.02 at two decimals, and a one-cent shift is accepted. Example: old tax 13.00,
        // new 13.03 gives diffTax 0.03, so one cent moves from tax to net (13.02) and 0.02
        // remains.
        if (diffTax.abs().compareTo(new BigDecimal("0.0101")) >= 0) {
            // 逆向
            BigDecimal eps = diffTax.compareTo(BigDecimal.ZERO) > 0 ? new BigDecimal("0.01") : new BigDecimal("-0.01");
            taxAmountAdj = taxAmountAdj.subtract(eps);
            amountWithoutTaxAdj = amountWithoutTaxAdj.add(eps);
            diffTax = diffTax.subtract(eps);
            // The remaining shift is passed as an adjustment to a net-based helper, which adds it
            // to the item's stored net amount, not yet overwritten at this point, and recomputes
            // the unit price or quantity.
            switch (calcBase) {
                case BY_QUANTITY:
                    // 按剩余偏差调整不含税单价
                    adjustUnitpriceByQuantityWithoutTax(item, diffTax);
                    break;
                case BY_UNITPRICE:
                    // 按剩余偏差调整数量
                    adjustQuantityByUnitpriceWithoutTax(item, diffTax);
                    break;
                default:
                    throw new IllegalArgumentReceiptException("Unexpected value: " + calcBase);
            }
        }

        // Written last: the stored net amount is amountWithoutTaxAdj including any one-cent shift,
        // and the with-tax amount is the fixed target.
        item.setAmountWithoutTax(amountWithoutTaxAdj);
        item.setTaxAmount(taxAmountAdj);
        item.setAmountWithTax(amountWithTaxAdj);

        adjustOuterDiscountWithTax(item);
    }

    private void adjustAmountWithTaxFixed(OrdSalesbillItemEntity item, BigDecimal adaptTargetAmount) {

        // Keeps the with-tax amount as given, rounded, and lets tax take the rounding remainder:
        // 100.00 at rate 0.13 gives net 88.50 and tax 11.50, total still 100.00. Price and
        // quantity are left untouched.
        BigDecimal amountWithTaxAdj = item.getAmountWithTax().add(adaptTargetAmount).setScale(scaleAmount, RoundingMode.HALF_UP);
        BigDecimal amountWithoutTaxAdj = divide(amountWithTaxAdj, BigDecimal.ONE.add(item.getTaxRate())).setScale(scaleAmount, RoundingMode.HALF_UP);
        BigDecimal taxAmountAdj = amountWithTaxAdj.subtract(amountWithoutTaxAdj);

        item.setAmountWithoutTax(amountWithoutTaxAdj);
        item.setTaxAmount(taxAmountAdj);
        item.setAmountWithTax(amountWithTaxAdj);
    }

    /**
     * 按含税折扣调整不含税折扣和折扣税额。<br>
     * 折扣为0或为空时，不含税折扣和折扣税额取含税折扣的值
     */
    private void adjustOuterDiscountWithTax(OrdSalesbillItemEntity item) {
        // A non-zero with-tax discount is kept, rounded only when it has more than scaleAmount
        // decimals, and split into net and tax with tax as the remainder, e.g. 11.30 gives 10.00
        // and 1.30.
        if (isNonZero(item.getOuterDiscountWithTax())) {
            BigDecimal discountWithTax = item.getOuterDiscountWithTax();
            if (discountWithTax.scale() > scaleAmount) {
                discountWithTax = discountWithTax.setScale(scaleAmount, RoundingMode.HALF_UP);
            }
            BigDecimal discountWithoutTaxAdj = divide(discountWithTax, BigDecimal.ONE.add(item.getTaxRate())).setScale(scaleAmount, RoundingMode.HALF_UP);
            BigDecimal discountWithTaxAdj = discountWithTax;
            BigDecimal discountTaxAdj = discountWithTax.subtract(discountWithoutTaxAdj);
            item.setOuterDiscountWithoutTax(discountWithoutTaxAdj);
            item.setOuterDiscountTax(discountTaxAdj);
            item.setOuterDiscountWithTax(discountWithTaxAdj);
        } else {
            // Zero or null: the same value is copied to net and tax, so null stays null in all
            // three.
            BigDecimal zero = item.getOuterDiscountWithTax();
            item.setOuterDiscountWithoutTax(zero);
            item.setOuterDiscountTax(zero);
        }

    }

    /**
     * 以含税单价为基准<br>
     * 给定 含税金额的调整额,默认含税单价, <br>
     * 计算 数量(算不平时改含税单价)<br>
     */
    private void adjustQuantityByUnitpriceWithTax(OrdSalesbillItemEntity item, BigDecimal adaptTargetAmount) {

        BigDecimal unitPriceWithTax = item.getUnitPriceWithTax();
        // Target with-tax amount rounded to scaleAmount; the with-tax unit price must be non-zero,
        // which adjustToScaleWithTax tests before calling.
        BigDecimal amountWithTax = item.getAmountWithTax().add(adaptTargetAmount).setScale(scaleAmount, RoundingMode.HALF_UP);

        // Same quantity search as the net-price helper: half-up at six places, then truncated, and
        // as a last resort the with-tax price is recomputed from the truncated quantity instead of
        // throwing.
        BigDecimal quantity = amountWithTax.divide(unitPriceWithTax, SCALE_QUANTITY, RoundingMode.HALF_UP);
        if (unitPriceWithTax.multiply(quantity).setScale(SCALE_AMOUNT, RoundingMode.HALF_UP)
            .compareTo(amountWithTax) != 0) {

            quantity = amountWithTax.divide(unitPriceWithTax, SCALE_QUANTITY, RoundingMode.DOWN);
            if (unitPriceWithTax.multiply(quantity).setScale(SCALE_AMOUNT, RoundingMode.HALF_UP)
                .compareTo(amountWithTax) != 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("明细商品:").append(item.getItemNo()).append("，合并结果单价公式无法算平!")
                    .append("单价:").append(unitPriceWithTax).append("*数量:").append(quantity)
                    .append("!=金额").append(amountWithTax);

                unitPriceWithTax = amountWithTax.divide(quantity, SCALE_UNIT_PRICE, RoundingMode.DOWN);
            }
        }
        item.setUnitPriceWithTax(unitPriceWithTax);
        item.setQuantity(quantity);
    }

    /**
     * 以数量为基准<br>
     * 给定 含税金额的调整额,默认数量, <br>
     * 计算 含税单价<br>
     */
    private void adjustUnitpriceByQuantityWithTax(OrdSalesbillItemEntity item, BigDecimal adaptTargetAmount) {

        // 注意:这里算的是含税单价
        BigDecimal quantity = item.getQuantity();
        // The target is the with-tax amount plus the adjustment at scaleAmount; only the with-tax
        // unit price is derived, e.g. 113.00 / 3 = 37.666666666666667.
        BigDecimal amountWithTax = item.getAmountWithTax().add(adaptTargetAmount).setScale(scaleAmount, RoundingMode.HALF_UP);
        log.debug("amountWithTax:{}", amountWithTax);
        BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, SCALE_UNIT_PRICE, RoundingMode.HALF_UP);
        // As in the net-price helper, a half-up result that misses is retried with truncation, and
        // MergeException is thrown before any field is written.
        if (unitPriceWithTax.multiply(quantity).setScale(SCALE_AMOUNT, RoundingMode.HALF_UP)
            .compareTo(amountWithTax) != 0) {

            unitPriceWithTax = amountWithTax.divide(quantity, SCALE_UNIT_PRICE, RoundingMode.DOWN);
            if (unitPriceWithTax.multiply(quantity).setScale(SCALE_AMOUNT, RoundingMode.HALF_UP)
                .compareTo(amountWithTax) != 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("明细商品:").append(item.getItemNo()).append("，合并结果单价公式无法算平!")
                    .append("单价:").append(unitPriceWithTax).append("*数量:").append(quantity)
                    .append("!=金额").append(amountWithTax);

                throw new MergeException(builder.toString());
            }
        }
        item.setUnitPriceWithTax(unitPriceWithTax);
        item.setQuantity(quantity);
    }

    /**
     * 把明细的不含税合计(扣除折扣后)调整到目标总额
     *
     * @param items     明细
     * @param targetSum 目标总额, 已扣除OuterDiscountWithoutTax
     * @return 剩余误差的分数
     */
    public int tuneItems(List<OrdSalesbillItemEntity> items, BigDecimal targetSum) {
        // These checks run only when assertions are enabled; the target may have at most
        // scaleAmount decimals so that summed amounts can meet it exactly.
        assert scaleAmount <= 2;
        assert scaleUnitPrice <= SCALE_UNIT_PRICE;
        assert scaleQuantity <= SCALE_QUANTITY;
        assert targetSum.scale() <= scaleAmount;

        // AmountWithoutTax就是要被校准的值，OuterAmountWithoutTax不过只是全局配平用的
        items.forEach(x -> {
            // Net amount and outer discount must be non-null here; calcAllWithTax, reached through
            // doAll, sets a null discount to zero.
            x.setAmountWithoutTax(x.getAmountWithoutTax().setScale(scaleAmount, RoundingMode.HALF_UP));
            x.setOuterDiscountWithoutTax(x.getOuterDiscountWithoutTax().setScale(scaleAmount, RoundingMode.HALF_UP));
        });

        // Example: nets 30.00 and 69.97 with no discounts give sumAll 99.97.
        BigDecimal sumAll = items.stream()
            .map(x -> x.getAmountWithoutTax().subtract(x.getOuterDiscountWithoutTax()))
            .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(scaleAmount, RoundingMode.HALF_UP);
        if (sumAll.compareTo(BigDecimal.ZERO) != 0) {
            // 用于承载残差
            BigDecimal residualSum = targetSum.subtract(sumAll);
            BigDecimal amortizedUnit = divide(residualSum, sumAll);
            for (OrdSalesbillItemEntity item : items) {
                BigDecimal amortized = amortizedUnit.multiply(item.getAmountWithoutTax()
                        .subtract(item.getOuterDiscountWithoutTax())).
                        setScale(scaleAmount, RoundingMode.UP);
                // Once the residual is used up, the cap gives every later item zero.
                if (amortized.abs().compareTo(residualSum.abs()) > 0) {
                    amortized = residualSum;
                }
                adjustToScale(item, amortized);
                residualSum = residualSum.subtract(amortized);
            }
        } else {
            // 扣除折扣后的总额是0
            for (OrdSalesbillItemEntity item : items) {
                // With a zero net total there is no ratio to scale by, so items are only rounded.
                adjustToScale(item, BigDecimal.ZERO);
                // 强制把明细折扣总额置成明细合计，才能保证后续能进行全局平衡计算
                item.setOuterDiscountWithoutTax(item.getAmountWithoutTax());
                item.setOuterDiscountTax(item.getTaxAmount());
                item.setOuterDiscountWithTax(item.getAmountWithTax());
            }
        }

        // 复核
        BigDecimal sumAllAfter = items.stream()
            .map(x -> x.getAmountWithoutTax().subtract(x.getOuterDiscountWithoutTax()))
            .reduce(BigDecimal.ZERO, BigDecimal::add);
        // The cent count divides by a step carrying the residual's sign, so it is never negative;
        // eps is also the one-cent move applied below, e.g. residual -0.02 gives eps -0.01 and
        // count 2.
        BigDecimal residual = targetSum.subtract(sumAllAfter);
        BigDecimal eps = residual.compareTo(BigDecimal.ZERO) > 0 ? new BigDecimal("0.01") : new BigDecimal("-0.01");
        int residualCount = residual.divide(eps, 0, RoundingMode.HALF_UP).intValue();

        // Each pass tries one cent on each item in turn and stops when the target is hit; a whole
        // pass without progress ends the loop, so it terminates.
        while (residualCount != 0) {
            int residualCountOrig = residualCount;

            // 防止发散
            for (OrdSalesbillItemEntity item : items) {
                int residualCountPrev = residualCount;
                // Snapshot for undo; copying property references is enough because the BigDecimal
                // values that adjustToScale replaces are immutable.
                OrdSalesbillItemEntity item_orig = new OrdSalesbillItemEntity();
                BeanUtils.copyProperties(item, item_orig);

                // 通用调整
                adjustToScale(item, eps);
                // 复核
                sumAllAfter = items.stream()
                    .map(x -> x.getAmountWithoutTax().subtract(x.getOuterDiscountWithoutTax()))
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
                residual = targetSum.subtract(sumAllAfter);
                eps = residual.compareTo(BigDecimal.ZERO) > 0 ? new BigDecimal("0.01") : new BigDecimal("-0.01");
                residualCount = residual.divide(eps, 0, RoundingMode.HALF_UP).intValue();
                if (residualCount == 0) {
                    break;
                }
                // A move that does not lower the remaining count is undone by copying the snapshot
                // back.
                if (residualCount >= residualCountPrev) {
                    BeanUtils.copyProperties(item_orig, item);
                }
            }
            // A pass with no overall progress ends the loop, and what is left is reported as the
            // return value.
            if (residualCount >= residualCountOrig) {
                break;
            }

        }
        // 复核
        sumAllAfter = items.stream()
            .map(x -> x.getAmountWithoutTax().subtract(x.getOuterDiscountWithoutTax()))
            .reduce(BigDecimal.ZERO, BigDecimal::add);
        residual = targetSum.subtract(sumAllAfter);
        // The final count uses a positive step, so the result is signed: positive when the items
        // sum below the target, negative when above, e.g. -0.02 returns -2.
        eps = new BigDecimal("0.01");
        residualCount = residual.divide(eps, 0, RoundingMode.HALF_UP).intValue();

        return residualCount;
    }

    /**
     * 把明细的含税合计(扣除折扣后)调整到目标总额
     *
     * @param items     明细
     * @param targetSum 目标总额, 已扣除OuterDiscountWithTax
     * @return 剩余误差的分数
     */
    public int tuneItemsWithTax(List<OrdSalesbillItemEntity> items, BigDecimal targetSum) {
        // Same preconditions as tuneItems, checked only with assertions enabled.
        assert scaleAmount <= 2;
        assert scaleUnitPrice <= SCALE_UNIT_PRICE;
        assert scaleQuantity <= SCALE_QUANTITY;
        assert targetSum.scale() <= scaleAmount;

        // The net total is recorded before any with-tax balancing, so the net drift that balancing
        // causes can be pushed onto the first item later; outer discounts are read unrounded here.
        BigDecimal sumWithoutTax = items.stream()
            .map(x -> x.getAmountWithoutTax().subtract(x.getOuterDiscountWithoutTax()))
            .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(scaleAmount, RoundingMode.HALF_UP);

        // AmountWithTax就是要被校准的值，OuterDiscountWithTax不过只是全局配平用的
        items.forEach(x -> {
            // With-tax amount and outer with-tax discount must be non-null; calcAllWithoutTax,
            // reached through doAll, sets a null discount to zero.
            x.setAmountWithTax(x.getAmountWithTax().setScale(scaleAmount, RoundingMode.HALF_UP));
            x.setOuterDiscountWithTax(x.getOuterDiscountWithTax().setScale(scaleAmount, RoundingMode.HALF_UP));
        });

        BigDecimal sumAll = items.stream()
            .map(x -> x.getAmountWithTax().subtract(x.getOuterDiscountWithTax()))
            .reduce(BigDecimal.ZERO, BigDecimal::add);
        if (sumAll.compareTo(BigDecimal.ZERO) != 0) {
            // 用于承载残差
            BigDecimal residualSum = targetSum.subtract(sumAll);
            // Same proportional spread as tuneItems, applied to with-tax amounts through
            // adjustToScaleWithTax.
            BigDecimal amortizedUnit = divide(residualSum, sumAll);
            for (OrdSalesbillItemEntity item : items) {
                BigDecimal amortized = amortizedUnit.multiply(item.getAmountWithTax()
                        .subtract(item.getOuterDiscountWithTax()))
                        .setScale(scaleAmount, RoundingMode.UP);
                if (amortized.abs().compareTo(residualSum.abs()) > 0) {
                    amortized = residualSum;
                }
                adjustToScaleWithTax(item, amortized);
                residualSum = residualSum.subtract(amortized);
            }
        } else {
            // 扣除折扣后的总额是0
            for (OrdSalesbillItemEntity item : items) {
                adjustToScaleWithTax(item, BigDecimal.ZERO);
                // 强制把明细折扣总额置成明细合计，才能保证后续能进行全局平衡计算
                item.setOuterDiscountWithoutTax(item.getAmountWithoutTax());
                item.setOuterDiscountTax(item.getTaxAmount());
                item.setOuterDiscountWithTax(item.getAmountWithTax());
            }
        }

        // 复核
        BigDecimal sumAllAfter = items.stream()
            .map(x -> x.getAmountWithTax().subtract(x.getOuterDiscountWithTax()))
            .reduce(BigDecimal.ZERO, BigDecimal::add);

        BigDecimal residual = targetSum.subtract(sumAllAfter);
        BigDecimal eps = residual.compareTo(BigDecimal.ZERO) > 0 ? new BigDecimal("0.01") : new BigDecimal("-0.01");
        log.info("sumAllAfter:{},targetSum:{}", sumAllAfter, targetSum);
        int residualCount = residual.divide(eps, 0, RoundingMode.HALF_UP).intValue();

        // A single correction pass; each move goes through adjustToScale, which rebuilds the
        // with-tax amount from net price × quantity, and the pass carries on over the remaining
        // items after the target is reached.
        if (residualCount != 0) {
            int residualCountOrig = residualCount;

            // 防止发散
            for (OrdSalesbillItemEntity item : items) {
                int residualCountPrev = residualCount;
                BigDecimal epsPrev = eps;
                OrdSalesbillItemEntity item_orig = new OrdSalesbillItemEntity();
                BeanUtils.copyProperties(item, item_orig);
                // 通用调整
                adjustToScale(item, eps);
                // 复核
                sumAllAfter = items.stream()
                    .map(x -> x.getAmountWithTax().subtract(x.getOuterDiscountWithTax()))
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
                residual = targetSum.subtract(sumAllAfter);
                eps = residual.compareTo(BigDecimal.ZERO) > 0 ? new BigDecimal("0.01") : new BigDecimal("-0.01");
                residualCount = residual.divide(eps, 0, RoundingMode.HALF_UP).intValue();
                // A non-improving move is undone and count and step are restored, so the next item
                // compares against the last accepted state.
                if (residualCount >= residualCountPrev) {
                    BeanUtils.copyProperties(item_orig, item);
                    residualCount = residualCountPrev;
                    eps = epsPrev;
                }
            }
        }

        BigDecimal sumWithoutTaxAfter = items.stream()
            .map(x -> x.getAmountWithoutTax().subtract(x.getOuterDiscountWithoutTax()))
            .reduce(BigDecimal.ZERO, BigDecimal::add);
        log.info("sumWithoutTax:{},sumWithoutTaxAfter:{}", sumWithoutTax, sumWithoutTaxAfter);
        // Net drift caused by the with-tax balancing, counted in cents with a sign-matched step so
        // the count is never negative.
        BigDecimal residualWithoutTax = sumWithoutTax.subtract(sumWithoutTaxAfter);
        BigDecimal epsWithoutTax = residualWithoutTax.compareTo(BigDecimal.ZERO) > 0 ? new BigDecimal("0.01") : new BigDecimal("-0.01");
        int residualCountWithoutTax = residualWithoutTax.divide(epsWithoutTax, 0, RoundingMode.HALF_UP).intValue();

        // 不含税差额记到第一条明细上，先备份一下
        OrdSalesbillItemEntity item_orig = new OrdSalesbillItemEntity();
        // Needs at least one item; an empty list fails here with IndexOutOfBoundsException. The
        // snapshot lets the net shift be undone if the with-tax cents cannot be spread.
        OrdSalesbillItemEntity item0 = items.get(0);
        BeanUtils.copyProperties(item0, item_orig);

        // The whole net difference, not a single cent, goes onto the first item through the
        // net-based adjustment, which can also move its with-tax amount.
        if (residualCountWithoutTax > 0) {
            adjustToScale(item0, residualWithoutTax);

        }

        // 复核
        sumAllAfter = items.stream()
            .map(x -> x.getAmountWithTax().subtract(x.getOuterDiscountWithTax()))
            .reduce(BigDecimal.ZERO, BigDecimal::add);
        residual = targetSum.subtract(sumAllAfter);
        eps = residual.compareTo(BigDecimal.ZERO) > 0 ? new BigDecimal("0.01") : new BigDecimal("-0.01");
        residualCount = residual.divide(eps, 0, RoundingMode.HALF_UP).intValue();
        // Remaining with-tax cents are spread one per item from the start of the list, only when
        // they fit in the list size and 127, adding the sign-matched eps to tax and with-tax
        // amount; otherwise only the first item's net shift is undone.
        if (residualCount <= items.size() && residualCount <= 127) {
            for (OrdSalesbillItemEntity item : items) {
                if (residualCount > 0) {
                    item.setTaxAmount(item.getTaxAmount().add(eps));
                    item.setAmountWithTax(item.getAmountWithTax().add(eps));

                    // A zero adjustment re-derives the with-tax price or quantity, net amount,
                    // unit price and tax from the with-tax amount just changed, replacing the tax
                    // set above with with-tax minus net.
                    adjustToScaleWithTax(item, BigDecimal.ZERO);
                    residualCount--;
                }
            }
        } else {
            // 不够分，直接还原
            BeanUtils.copyProperties(item_orig, item0);
        }

        // 复核
        sumAllAfter = items.stream()
            .map(x -> x.getAmountWithTax().subtract(x.getOuterDiscountWithTax()))
            .reduce(BigDecimal.ZERO, BigDecimal::add);
        residual = targetSum.subtract(sumAllAfter);
        eps = new BigDecimal("0.01");
        // Returned as a signed cent count, as in tuneItems.
        residualCount = residual.divide(eps, 0, RoundingMode.HALF_UP).intValue();

        return residualCount;
    }

    /**
     * 按开票方式和计算基准重算明细的单价/数量以及税额相关金额
     *
     * @param item
     */
    public void recalcItem(OrdSalesbillItemEntity item) {
        // Two steps: the base rule fills the missing price or quantity, then the tax split is
        // derived from the authoritative amount. WITHOUT_TAX works from the net amount and adds
        // tax on top; WITH_TAX works from the with-tax amount and splits net and tax out of it.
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
                // 不含税方式，需要把税额和含税金额算上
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
                // 含税方式，需要把不含税金额和税额算上
                calcAllWithoutTax(item);
                break;
            default:
                throw new IllegalArgumentReceiptException("Unexpected value: " + priceMethod);
        }
    }

    /**
     * 一步完成对明细的计算，并把明细合计调整到目标总额
     */
    public int doAll(List<OrdSalesbillItemEntity> items, BigDecimal targetSum) {

        // 先算出其他的
        for (OrdSalesbillItemEntity item : items) {
            // Every item is completed before tuning, since tuning reads discounts and amounts that
            // recalcItem turns from null into zero.
            recalcItem(item);
        }

        log.info("priceMethod:{}", priceMethod);
        // The returned value is the signed number of cents by which the items still miss
        // targetSum.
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
     * 一步完成单条明细的计算，并把明细金额调整到指定的总额
     * <p>
     * 折扣为0或为空时先置为0
     *
     * @return 剩余误差的分数
     */
    public int doItem(OrdSalesbillItemEntity item, BigDecimal targetSum) {

        // Only the outer discount matching priceMethod is normalised to zero; targetSum is
        // compared with the item's own amount, without subtracting the discount.
        switch (priceMethod) {
            case WITHOUT_TAX:
                if (!isNonZero(item.getOuterDiscountWithoutTax())) {
                    item.setOuterDiscountWithoutTax(BigDecimal.ZERO);
                }

                // 实际值
                BigDecimal diff = targetSum.subtract(item.getAmountWithoutTax()).setScale(scaleAmount, RoundingMode.UP);
                // The gap is rounded up to scaleAmount before adding, then the sum is rounded
                // again, e.g. amount 99.994 and target 100.00: gap 0.006 becomes 0.01, and 99.994
                // + 0.01 = 100.004 becomes 100.00.
                BigDecimal targetAmountWithoutTax = item.getAmountWithoutTax().add(diff)
                    .setScale(scaleAmount, RoundingMode.HALF_UP);
                item.setAmountWithoutTax(targetAmountWithoutTax);
                // recalcItem re-derives price or quantity and the tax split from the amount just
                // set.
                recalcItem(item);

                // 明细合计弥补
                diff = targetSum.subtract(item.getAmountWithoutTax()).setScale(scaleAmount, RoundingMode.UP);
                // Any gap left by recalcItem is absorbed by the scale adjustment, which also
                // rebuilds the net amount from price × quantity.
                adjustToScale(item, diff);

                // 复核
                BigDecimal residual2 = targetSum.subtract(item.getAmountWithoutTax());
                BigDecimal eps2 = new BigDecimal("0.01");
                // Positive step, so the count is signed: negative when the item ends above the
                // target.
                int residualCount2 = residual2.divide(eps2, 0, RoundingMode.HALF_UP).intValue();

                return residualCount2;
            // diff, residual2, eps2 and residualCount2 are declared in the WITHOUT_TAX case and
            // share the switch block's scope, so this case assigns them again rather than
            // declaring new ones.
            case WITH_TAX:
                if (!isNonZero(item.getOuterDiscountWithTax())) {
                    item.setOuterDiscountWithTax(BigDecimal.ZERO);
                }

                // 实际值
                diff = targetSum.subtract(item.getAmountWithTax()).setScale(scaleAmount, RoundingMode.UP);
                BigDecimal targetAmountWithTax = item.getAmountWithTax().add(diff)
                    .setScale(scaleAmount, RoundingMode.HALF_UP);
                item.setAmountWithTax(targetAmountWithTax);
                recalcItem(item);

                // 明细合计弥补
                diff = targetSum.subtract(item.getAmountWithTax()).setScale(scaleAmount, RoundingMode.UP);
                adjustToScaleWithTax(item, diff);

                // 复核
                residual2 = targetSum.subtract(item.getAmountWithTax());
                eps2 = new BigDecimal("0.01");
                residualCount2 = residual2.divide(eps2, 0, RoundingMode.HALF_UP).intValue();
                return residualCount2;
            default:
                throw new IllegalArgumentReceiptException("Unexpected value: " + priceMethod);
        }
    }

    /**
     * 逐条明细计算算平，金额保持每条明细原有的值。<br>
     * 含税方式下再用固定含税金额的方式调整，并汇总校验的税额偏差。
     */
    public int doAllFixed(List<OrdSalesbillItemEntity> items) {
        // Sum of per-item counts; for WITH_TAX these are checkItem deviations, where a failing
        // item yields Integer.MIN_VALUE.
        int taxBiasSum = 0;
        switch (priceMethod) {
            case WITHOUT_TAX:
                for (OrdSalesbillItemEntity item : items) {
                    // Each item is balanced against its own current net amount, so the list keeps
                    // its per-item totals.
                    int residualCount = doItem(item, item.getAmountWithoutTax());
                    taxBiasSum = taxBiasSum + residualCount;
                }
                return taxBiasSum;
            case WITH_TAX:

                for (OrdSalesbillItemEntity item : items) {
                    BigDecimal targetSum = item.getAmountWithTax();
                    // doItem runs the with-tax balancing first; its return value is discarded, and
                    // the same steps are repeated below, ending with the fixed-total adjustment
                    // that keeps the with-tax amount and lets tax take the rounding.
                    doItem(item, targetSum);
                    if (!isNonZero(item.getOuterDiscountWithTax())) {
                        item.setOuterDiscountWithTax(BigDecimal.ZERO);
                    }

                    // 实际值
                    BigDecimal diff = targetSum.subtract(item.getAmountWithTax()).setScale(scaleAmount, RoundingMode.UP);
                    BigDecimal targetAmountWithTax = item.getAmountWithTax().add(diff)
                        .setScale(scaleAmount, RoundingMode.HALF_UP);
                    item.setAmountWithTax(targetAmountWithTax);
                    recalcItem(item);

                    // 明细合计弥补
                    diff = targetSum.subtract(item.getAmountWithTax()).setScale(scaleAmount, RoundingMode.UP);
                    // The with-tax amount stays at targetSum, and tax and net absorb the rounding.
                    adjustToScaleWithTaxFixed(item, diff);

                    // 复核
                    taxBiasSum = taxBiasSum + checkItem(item);
                }

                return taxBiasSum;
            default:
                throw new IllegalArgumentReceiptException("Unexpected value: " + priceMethod);
        }
    }

    /**
     * Returns the tax deviation in cents, -1, 0 or 1 for the item plus the same for its outer
     * discount, or Integer.MIN_VALUE when any rule fails.
     */
    public int checkItem(OrdSalesbillItemEntity item) {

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
        // The price × quantity test applies only when both are present, rounding at two places,
        // e.g. 33.333333333333333 × 3 gives 100.00, which must equal the net amount.
        if (quantity != null && quantity.abs().compareTo(BigDecimal.ONE.movePointLeft(SCALE_QUANTITY)) > 0 && unitPrice != null
            && unitPrice.abs().compareTo(BigDecimal.ONE.movePointLeft(SCALE_UNIT_PRICE)) > 0) {
            // 都不为空
            BigDecimal amountWithoutTaxExpected = unitPrice.multiply(quantity).setScale(2, RoundingMode.HALF_UP);
            if (amountWithoutTaxExpected.compareTo(amountWithoutTax) != 0) {
                return Integer.MIN_VALUE;
            }
        }

        int diffDiscount = 0;
        // The discount is checked only when its with-tax value is non-null; its net and tax parts
        // must then be non-null as well.
        if (item.getOuterDiscountWithTax() != null) {
            diffDiscount = checkAmount(item.getOuterDiscountWithoutTax(), item.getOuterDiscountWithTax(),
                item.getOuterDiscountTax(), taxRate);
            if (diffDiscount == Integer.MIN_VALUE) {
                return Integer.MIN_VALUE;
            }
        }

        return diff + diffDiscount;
    }

    /**
     * Each amount must have no non-zero digits past two decimals; compareTo ignores trailing
     * zeros, so 1.500 passes while 1.505 fails.
     */
    private int checkAmount(BigDecimal amountWithoutTax, BigDecimal amountWithTax, BigDecimal taxAmount,
        BigDecimal taxRate) {
        if (amountWithoutTax.setScale(2, RoundingMode.HALF_UP).compareTo(amountWithoutTax) != 0) {
            return Integer.MIN_VALUE;
        }
        if (amountWithTax.setScale(2, RoundingMode.HALF_UP).compareTo(amountWithTax) != 0) {
            return Integer.MIN_VALUE;
        }
        if (taxAmount.setScale(2, RoundingMode.HALF_UP).compareTo(taxAmount) != 0) {
            return Integer.MIN_VALUE;
        }

        // Net plus tax must equal the with-tax amount exactly. Expected tax is net × rate rounded
        // half-up; a gap above one cent fails, otherwise the gap in cents is returned, e.g. net
        // 88.50 at rate 0.13 expects 11.51, so a stored 11.50 gives 1.
        if (amountWithoutTax.add(taxAmount).compareTo(amountWithTax) != 0) {
            return Integer.MIN_VALUE;
        } else {
            BigDecimal taxAmountExpected = amountWithoutTax.multiply(taxRate).setScale(2, RoundingMode.HALF_UP);
            BigDecimal diffTax = taxAmountExpected.subtract(taxAmount);
            BigDecimal eps = new BigDecimal("0.01");
            if (diffTax.abs().compareTo(eps) > 0) {
                return Integer.MIN_VALUE;
            } else {
                return divide(diffTax, eps).intValue();
            }
        }
    }

    /**
     * True only when every item passes checkItem and the summed cent deviations stay within ±126;
     * the first failing item ends the scan.
     */
    public boolean checkAll(List<OrdSalesbillItemEntity> items) {
        int sumErrors = 0;
        for (OrdSalesbillItemEntity item : items) {
            int diff = checkItem(item);
            if (diff == Integer.MIN_VALUE) {
                return false;
            } else {
                sumErrors = sumErrors + diff;
            }
        }
        if (Math.abs(sumErrors) > 126) {
            return false;
        }
        return true;
    }

    /**
     * Null and any zero value, including 0.00, count as zero, since compareTo ignores scale.
     */
    private boolean isNonZero(BigDecimal num) {
        return num != null && num.compareTo(BigDecimal.ZERO) != 0;
    }

}
