package com.calnelor.phoenix.bill.services.impl;

import com.calnelor.phoenix.bill.client.model.RecalculateItem;
import com.calnelor.phoenix.bill.core.enums.BackcalculationEnum;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillItemOperationService;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;
import org.springframework.stereotype.Service;

/**
 * Holds no fields. Each method reads and writes only its arguments.
 */
@Service
public class BillItemOperationServiceImpl implements BillItemOperationService {

    /**
     * 检查单据明细数据
     *
     * @param itemEntity 单据明细数据
     * @param priceMethod 计价方式
     * @return 错误信息，校验通过时返回null
     */
    private String checkFormal(OrdSalesbillItemEntity itemEntity, Integer priceMethod) {
        BigDecimal amountWithTax = itemEntity.getAmountWithTax();
        BigDecimal amountWithoutTax = itemEntity.getAmountWithoutTax();
        BigDecimal taxRate = itemEntity.getTaxRate();
        BigDecimal deductions = Objects.nonNull(itemEntity.getDeductions()) ? itemEntity.getDeductions() : BigDecimal.ZERO;
        BigDecimal innerDiscountWithoutTax = itemEntity.getInnerDiscountWithoutTax();
        BigDecimal innerDiscountWithTax = itemEntity.getInnerDiscountWithTax();
        BigDecimal outerDiscountWithTax = itemEntity.getOutterDiscountWithTax();
        BigDecimal outerDiscountWithoutTax = itemEntity.getOutterDiscountWithoutTax();

        // 校验单据金额
        if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod) {
            // 不含税金额 =（含税金额 + 抵扣金额*税率）/(1+税率)，四舍五入；与输入的不含税金额相差不能超过0.01
            BigDecimal withoutTaxAmount = amountWithTax.add(deductions.multiply(taxRate)).divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP);
            // taxRate is a fraction such as 0.13, since every formula uses 1 + taxRate. Example:
            // with-tax 113 and deductions 10 give (113 + 1.3) / 1.13 = 101.1504, rounded to
            // 101.15. The tolerance is inclusive, so a difference of exactly 0.01 passes.
            if (withoutTaxAmount.subtract(amountWithoutTax).abs().compareTo(new BigDecimal("0.01")) > 0) {
                return "含税计价方式，含税公式计算出的不含税金额与输入金额不等!";
            }
            // 价内、价外含税折扣金额与抵扣金额累加的绝对值不能超过含税金额的绝对值
            BigDecimal totalAmount = BigDecimal.ZERO;
            if (Objects.nonNull(innerDiscountWithTax)) {
                totalAmount = totalAmount.add(innerDiscountWithTax);
            }
            if (Objects.nonNull(outerDiscountWithTax)) {
                totalAmount = totalAmount.add(outerDiscountWithTax);
            }
            if (Objects.nonNull(deductions)) {
                totalAmount = totalAmount.add(deductions);
            }
            // Only the absolute value of the sum is checked, so positive and negative parts can
            // offset each other. For example, 5 and -5 add to 0 and always pass.
            if (totalAmount.abs().compareTo(amountWithTax.abs()) > 0) {
                return "价内价外含税金额、折扣额累加，不能超过含税金额!";
            }
        } else {
            // 含税金额（含增值税）=不含税金额（不含增值税）*（1 + 单据税率）- 抵扣金额*税率；|含税金额 - 不含税总金额*（1+税率）+抵扣金额*税率| ≤ 0.01
            BigDecimal withTaxAmount = amountWithoutTax.multiply(BigDecimal.ONE.add(taxRate)).subtract(deductions.multiply(taxRate)).setScale(2, RoundingMode.HALF_UP);
            // Example: without-tax 100, rate 0.13 and deductions 10 give 113 - 1.3 = 111.70.
            if (withTaxAmount.subtract(amountWithTax).abs().compareTo(new BigDecimal("0.01")) > 0) {
                return "不含税计价方式，不含税公式计算出的含税金额与输入金额不等!";
            }
            // 价内、价外不含税折扣金额与抵扣金额累加的绝对值不能超过不含税金额的绝对值
            BigDecimal totalAmount = BigDecimal.ZERO;
            if (Objects.nonNull(innerDiscountWithoutTax)) {
                totalAmount = totalAmount.add(innerDiscountWithoutTax);
            }
            if (Objects.nonNull(outerDiscountWithoutTax)) {
                totalAmount = totalAmount.add(outerDiscountWithoutTax);
            }
            if (Objects.nonNull(deductions)) {
                totalAmount = totalAmount.add(deductions);
            }
            if (totalAmount.abs().compareTo(amountWithoutTax.abs()) > 0) {
                return "价内价外不含税金额、折扣额累加，不能超过不含税金额!";
            }
        }
        // 校验正负金额
        if (Objects.nonNull(outerDiscountWithoutTax) && Objects.nonNull(outerDiscountWithTax)) {
            // Sign and consistency checks run only when both outer amounts are present and
            // non-zero. A zero on either side skips them. The with-tax sign rule applies under
            // both pricing methods, but the without-tax sign rule applies only under without-tax
            // pricing.
            if (outerDiscountWithoutTax.compareTo(BigDecimal.ZERO) != 0 && outerDiscountWithTax.compareTo(BigDecimal.ZERO) != 0) {
                if (amountWithTax.compareTo(BigDecimal.ZERO) > 0 && outerDiscountWithTax.compareTo(BigDecimal.ZERO) < 0) {
                    return "明细金额必须同正同负,单据含税金额为正数,价外含税金额不允许为负";
                }
                if (amountWithTax.compareTo(BigDecimal.ZERO) < 0 && outerDiscountWithTax.compareTo(BigDecimal.ZERO) > 0) {
                    return "明细金额必须同正同负,单据含税金额为负数,价外含税金额不允许为正";
                }
                // 校验价外准确性
                if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod) {
                    // 含税价外金额除以（1+税率）得到不含税价外金额，四舍五入，不含税价外金额 - 不含税价外输入金额≤0.01
                    BigDecimal withoutTaxAmount = outerDiscountWithTax.divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP);
                    // Example: 11.30 / 1.13 = 10.00.
                    if (withoutTaxAmount.subtract(outerDiscountWithoutTax).abs().compareTo(new BigDecimal("0.01")) > 0) {
                        return "含税计价方式，含税公式计算出的不含税价外金额与输入金额不等!";
                    }
                } else {
                    if (amountWithoutTax.compareTo(BigDecimal.ZERO) > 0 && outerDiscountWithoutTax.compareTo(BigDecimal.ZERO) < 0) {
                        return "明细金额必须同正同负,单据不含税金额为正数,价外不含税金额不允许为负";
                    }
                    if (amountWithoutTax.compareTo(BigDecimal.ZERO) < 0 && outerDiscountWithoutTax.compareTo(BigDecimal.ZERO) > 0) {
                        return "明细金额必须同正同负,单据不含税金额为负数,价外不含税金额不允许为正";
                    }
                    // 不含税价外金额乘以（1+税率）得到含税价外金额，四舍五入，含税价外金额-含税价外输入金额≤0.01
                    BigDecimal taxWithoutAmount = outerDiscountWithoutTax.multiply(BigDecimal.ONE.add(taxRate)).setScale(2, RoundingMode.HALF_UP);
                    if (taxWithoutAmount.subtract(outerDiscountWithTax).abs().compareTo(new BigDecimal("0.01")) > 0) {
                        return "不含税计价方式，不含税公式计算出的含税价外金额与输入金额不等!";
                    }
                }
            }
        }
        if (Objects.nonNull(innerDiscountWithoutTax) && Objects.nonNull(innerDiscountWithTax)) {
            // Unlike the outer checks, the inner sign rule compares with-tax amounts under
            // with-tax pricing and without-tax amounts otherwise, never both.
            if (innerDiscountWithoutTax.compareTo(BigDecimal.ZERO) != 0 && innerDiscountWithTax.compareTo(BigDecimal.ZERO) != 0) {
                // 含税价内金额除以（1+税率）得到不含税价内金额，四舍五入，不含税价内金额 -不含税价内输入金额≤0.01
                if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod) {
                    if (amountWithTax.compareTo(BigDecimal.ZERO) > 0 && innerDiscountWithTax.compareTo(BigDecimal.ZERO) < 0) {
                        return "明细金额必须同正同负,单据不含税金额为正数,价内不含税金额不允许为负";
                    }
                    if (amountWithTax.compareTo(BigDecimal.ZERO) < 0 && innerDiscountWithTax.compareTo(BigDecimal.ZERO) > 0) {
                        return "明细金额必须同正同负,单据不含税金额为负数,价内不含税金额不允许为正";
                    }
                    BigDecimal taxWithoutAmount = innerDiscountWithTax.divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP);
                    if (taxWithoutAmount.subtract(innerDiscountWithoutTax).abs().compareTo(new BigDecimal("0.01")) > 0) {
                        return "含税计价方式，含税公式计算出的不含税价内金额与输入金额不等!";
                    }
                } else {
                    if (amountWithoutTax.compareTo(BigDecimal.ZERO) > 0 && innerDiscountWithoutTax.compareTo(BigDecimal.ZERO) < 0) {
                        return "明细金额必须同正同负,单据不含税金额为正数,价内不含税金额不允许为负";
                    }
                    if (amountWithoutTax.compareTo(BigDecimal.ZERO) < 0 && innerDiscountWithoutTax.compareTo(BigDecimal.ZERO) > 0) {
                        return "明细金额必须同正同负,单据不含税金额为负数,价内不含税金额不允许为正";
                    }
                    // 不含税价内金额乘以（1+税率）得到含税价内金额，四舍五入，含税价内金额-含税价内输入金额≤0.01
                    BigDecimal taxWithoutAmount = innerDiscountWithoutTax.multiply(BigDecimal.ONE.add(taxRate)).setScale(2, RoundingMode.HALF_UP);
                    if (taxWithoutAmount.subtract(innerDiscountWithTax).abs().compareTo(new BigDecimal("0.01")) > 0) {
                        return "不含税计价方式，不含税公式计算出的含税价内金额与输入金额不等!";
                    }
                }

            }
        }
        // Checks run in a fixed order and the message of the first failing rule is returned, so
        // reordering changes which error is reported.
        return null;
    }

    /**
     * 重算-数量单价
     *
     * @param recalculateItem           明细数据
     * @param priceMethod               计价方式
     * @param updateBillAmountBackCalculation 重算方式
     */
    private void recalculateQuantityAndPrice(RecalculateItem recalculateItem, Integer priceMethod, String updateBillAmountBackCalculation) {
        BigDecimal quantity = recalculateItem.getQuantity();
        BigDecimal unitPrice = recalculateItem.getUnitPrice();
        BigDecimal unitPriceWithTax = recalculateItem.getUnitPriceWithTax();
        BigDecimal amountWithoutTax = recalculateItem.getAmountWithoutTax();
        BigDecimal amountWithTax = recalculateItem.getAmountWithTax();

        if (Objects.nonNull(quantity) && Objects.nonNull(unitPrice) && Objects.nonNull(unitPriceWithTax)) {
            // Both products are rounded to 2 places and compared with compareTo, which ignores
            // scale, so 10 × 11.3 = 113.000 matches a stored 113.00. The inputs are left untouched
            // only when both amounts match.
            if (quantity.multiply(unitPrice).setScale(2, RoundingMode.HALF_UP).compareTo(amountWithoutTax) == 0
                    && quantity.multiply(unitPriceWithTax).setScale(2, RoundingMode.HALF_UP).compareTo(amountWithTax) == 0) {
                return;
            }
        }

        // updateBillAmountBackCalculation is read only when the unit price on the pricing side is
        // non-null and non-zero. In that case it must not be null.
        if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod) {
            // 含税计价方式，根据重算方式重算数量或单价
            if (Objects.nonNull(unitPriceWithTax)
                    && unitPriceWithTax.compareTo(BigDecimal.ZERO) != 0
                    && updateBillAmountBackCalculation.equals(BackcalculationEnum.BackQuantity.getCode())) {
                // 数量 = 含税金额 / 含税单价 ，不含税单价=不含税金额/数量
                quantity = amountWithTax.divide(unitPriceWithTax, 6, RoundingMode.HALF_UP);
                // Quantity is kept to 6 places and prices to 15. Example: with-tax amount 113 and
                // price 11.3 give quantity 10.000000, then a without-tax amount of 100 gives a
                // price of 10 at 15 places. A with-tax amount that rounds the quantity to zero
                // makes this division throw ArithmeticException.
                unitPrice = amountWithoutTax.divide(quantity, 15, RoundingMode.HALF_UP);
            } else if (Objects.nonNull(quantity) && quantity.compareTo(BigDecimal.ZERO) != 0) {
                unitPriceWithTax = amountWithTax.divide(quantity, 15, RoundingMode.HALF_UP);
                unitPrice = amountWithoutTax.divide(quantity, 15, RoundingMode.HALF_UP);
            } else {
                // With neither a usable price nor a usable quantity, quantity and both prices are
                // reset to zero while the amounts stay as given.
                quantity = BigDecimal.ZERO;
                unitPrice = BigDecimal.ZERO;
                unitPriceWithTax = BigDecimal.ZERO;
            }
        } else {
            // 不含税计价方式，根据重算方式重算数量或单价
            if (Objects.nonNull(unitPrice) && unitPrice.compareTo(BigDecimal.ZERO) != 0
                    && updateBillAmountBackCalculation.equals(BackcalculationEnum.BackQuantity.getCode())) {
                // 数量 = 不含税金额/不含税单价，含税单价=含税金额/数量
                quantity = amountWithoutTax.divide(unitPrice, 6, RoundingMode.HALF_UP);
                // Same scales as the with-tax branch. A without-tax amount that rounds the
                // quantity to zero makes this division throw ArithmeticException.
                unitPriceWithTax = amountWithTax.divide(quantity, 15, RoundingMode.HALF_UP);
            } else if (Objects.nonNull(quantity) && quantity.compareTo(BigDecimal.ZERO) != 0) {
                // 不含税单价 = 不含税金额 / 数量，含税单价 = 含税金额 / 数量
                unitPrice = amountWithoutTax.divide(quantity, 15, RoundingMode.HALF_UP);
                unitPriceWithTax = amountWithTax.divide(quantity, 15, RoundingMode.HALF_UP);
            } else {
                quantity = BigDecimal.ZERO;
                unitPrice = BigDecimal.ZERO;
                unitPriceWithTax = BigDecimal.ZERO;
            }
        }
        // All three values are written back even when a branch changed only some of them. Amounts
        // are never written here.
        recalculateItem.setUnitPrice(unitPrice);
        recalculateItem.setUnitPriceWithTax(unitPriceWithTax);
        recalculateItem.setQuantity(quantity);
    }

    /**
     * 重算-价外折扣
     *
     * @param taxRate             标准税率
     * @param recalculateItem     明细数据
     * @param priceMethod         计价方式
     */
    private void recalculateOuterDiscountAmount(BigDecimal taxRate, RecalculateItem recalculateItem, Integer priceMethod) {
        BigDecimal outerDiscountTax = recalculateItem.getOutterDiscountTax();
        BigDecimal outerDiscountWithTax = recalculateItem.getOutterDiscountWithTax();
        BigDecimal outerDiscountWithoutTax = recalculateItem.getOutterDiscountWithoutTax();

        // Only the case where both are null returns here. Past this point both amounts are
        // dereferenced, so callers pass both or neither.
        if (Objects.isNull(outerDiscountWithoutTax) && Objects.isNull(outerDiscountWithTax)) {
            return;
        }
        // When both are zero, the item is left as it is, including its outer tax.
        if (outerDiscountWithoutTax.compareTo(BigDecimal.ZERO) == 0 && outerDiscountWithTax.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }

        // The amount on the pricing side is the source. It is rounded to 2 places and the other
        // side is derived from it, e.g. 11.304 → 11.30 → 10.00 at rate 0.13.
        if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod) {
            if (outerDiscountWithTax.compareTo(BigDecimal.ZERO) == 0) {
                outerDiscountWithoutTax = BigDecimal.ZERO;
            } else {
                outerDiscountWithTax = outerDiscountWithTax.setScale(2, RoundingMode.HALF_UP);
                // 含税价外金额除以（1+税率）得到不含税价外金额，四舍五入，不含税价外金额 - 不含税价外输入金额≤0.01
                outerDiscountWithoutTax = outerDiscountWithTax.divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP);
            }
        } else {
            if (outerDiscountWithoutTax.compareTo(BigDecimal.ZERO) == 0) {
                outerDiscountWithTax = BigDecimal.ZERO;
            } else {
                outerDiscountWithoutTax = outerDiscountWithoutTax.setScale(2, RoundingMode.HALF_UP);
                // 不含税价外金额乘以（1+税率）得到含税价外金额，四舍五入，含税价外金额-含税价外输入金额≤0.01
                outerDiscountWithTax = outerDiscountWithoutTax.multiply(BigDecimal.ONE.add(taxRate)).setScale(2, RoundingMode.HALF_UP);
            }
        }
        // 税额 = 含税金额 - 不含税金额
        outerDiscountTax = outerDiscountWithTax.subtract(outerDiscountWithoutTax);
        // The tax is the difference of the two rounded amounts, so with-tax = without-tax + tax
        // holds exactly. In the example above, the tax is 1.30.
        recalculateItem.setOutterDiscountTax(outerDiscountTax);
        recalculateItem.setOutterDiscountWithTax(outerDiscountWithTax);
        recalculateItem.setOutterDiscountWithoutTax(outerDiscountWithoutTax);
    }

    /**
     * 重算-价内折扣
     *
     * @param taxRate                 标准税率
     * @param recalculateItem         单据明细
     * @param priceMethod             计价方式
     */
    private void recalculateInnerDiscountAmount(BigDecimal taxRate, RecalculateItem recalculateItem, Integer priceMethod) {
        BigDecimal innerDiscountTax = recalculateItem.getInnerDiscountTax();
        BigDecimal innerDiscountWithTax = recalculateItem.getInnerDiscountWithTax();
        BigDecimal innerDiscountWithoutTax = recalculateItem.getInnerDiscountWithoutTax();

        // Same both-or-neither precondition as for outer discounts. There is no both-zero return
        // here, so zero inputs still get a zero tax written back.
        if (Objects.isNull(innerDiscountWithoutTax) && Objects.isNull(innerDiscountWithTax)) {
            return;
        }

        if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod) {
            // 含税计价方式，由含税价内金额按税率重算不含税价内金额，四舍五入到0.01
            if (innerDiscountWithTax.compareTo(BigDecimal.ZERO) == 0) {
                innerDiscountWithoutTax = BigDecimal.ZERO; //不含税为0
            } else {
                // Rounding the source first keeps the stored amount at 2 places and the derived
                // tax consistent with it.
                innerDiscountWithTax = innerDiscountWithTax.setScale(2, RoundingMode.HALF_UP);
                innerDiscountWithoutTax = innerDiscountWithTax.divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP);
            }
        } else {
            if (innerDiscountWithoutTax.compareTo(BigDecimal.ZERO) == 0) {
                innerDiscountWithTax = BigDecimal.ZERO;
            } else {
                innerDiscountWithoutTax = innerDiscountWithoutTax.setScale(2, RoundingMode.HALF_UP);
                // 不含税价内金额乘以（1+税率）得到含税价内金额，四舍五入，含税价内金额-含税价内输入金额≤0.01
                innerDiscountWithTax = innerDiscountWithoutTax.multiply(BigDecimal.ONE.add(taxRate)).setScale(2, RoundingMode.HALF_UP);
            }
        }

        innerDiscountTax = innerDiscountWithTax.subtract(innerDiscountWithoutTax);
        recalculateItem.setInnerDiscountTax(innerDiscountTax);
        recalculateItem.setInnerDiscountWithTax(innerDiscountWithTax);
        recalculateItem.setInnerDiscountWithoutTax(innerDiscountWithoutTax);
    }

}
