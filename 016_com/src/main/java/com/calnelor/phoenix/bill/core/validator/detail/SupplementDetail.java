/*
 * Fills in the missing quantity or unit prices of a sales-bill item from its amounts, and fills in
 * the tax amount from the tax rate. Each derived value is checked against the values already on
 * the item. supplementQuantityorPrice first derives quantity or prices and rejects mismatches by
 * throwing RuntimeException. After it sets a quantity, it calls checkNumForShort to trim that
 * quantity's decimal digits. supplementTaxAmount separately derives the tax amount and the missing
 * total according to the bill's price method (0 without tax, 1 with tax).
 */
package com.calnelor.phoenix.bill.core.validator.detail;

import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.core.utils.CommonTools;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 补充字段
 */
@Component
public class SupplementDetail {

    private Logger logger = LoggerFactory.getLogger(SupplementDetail.class);

    @Autowired
    private LocalConfigMetadataCacheManager metadataCacheManager;

    /**
     * Tolerance for checks against the amount with tax: a gap of exactly 0.01 passes and anything
     * larger fails. Checks against the amount without tax compare with zero instead, so they need
     * an exact match.
     */
    private final static BigDecimal calAoumnt = new BigDecimal("0.01");

    /**
     * 补充数量数据
     *
     * @param item       单据明细
     * @param billEntity 单据信息
     * @return
     */
    OrdSalesbillInterfaceItemEntity supplementQuantityorPrice(OrdSalesbillInterfaceItemEntity item, OrdSalesbillInterfaceEntity billEntity) throws Exception {
        // These locals are read once; the later setters do not refresh them, so the cross-checks
        // use the values as they arrived.
        BigDecimal quantity = item.getQuantity();
        BigDecimal unitPrice = item.getUnitPrice();
        BigDecimal unitPriceWithTax = item.getUnitPriceWithTax();
        BigDecimal amountWithoutTax = item.getAmountWithoutTax();
        BigDecimal amountWithTax = item.getAmountWithTax();
        //计价方式：0 不含税，1 含税
        Integer priceMethod = billEntity.getPriceMethod();

        // Only a null quantity is derived here; a zero quantity skips both branches and the item
        // comes back unchanged.
        if (quantity == null) {//数量字段为空的情况
            // The price without tax wins when both unit prices are present; if both are null or
            // zero nothing is derived.
            if (unitPrice != null && BigDecimal.ZERO.compareTo(unitPrice) != 0) {//根据不含税单价反推数量
                try {
                    // Example: amountWithoutTax 100.00 and unitPrice 3 give 100.00 /
                    // 3.000000000000000 = 33.333333 at 6 places, HALF_UP.
                    BigDecimal unitPriceForItem = unitPrice.setScale(15, BigDecimal.ROUND_HALF_UP);
                    //数量保留6位小数
                    BigDecimal quantityForItem = amountWithoutTax.divide(unitPriceForItem, 6, BigDecimal.ROUND_HALF_UP);
                    //补充含税单价
                    if (unitPriceWithTax == null && amountWithTax != null) {
                        // Example: amountWithTax 113.00 / 33.333333 gives about 3.390000033900000
                        // at 15 places.
                        unitPriceWithTax = amountWithTax.divide(quantityForItem, 15, BigDecimal.ROUND_HALF_UP);
                        item.setUnitPriceWithTax(unitPriceWithTax);
                    } else if (amountWithTax != null) {
                        amountWithTax.divide(quantityForItem, 15, BigDecimal.ROUND_HALF_UP);
                        if (unitPriceWithTax != null && BigDecimal.ZERO.compareTo(unitPriceWithTax) != 0) {
                            //根据含税单价和推算的数量相比是否有差异
                            BigDecimal calAountWithTax = unitPriceWithTax.multiply(quantityForItem).setScale(2, BigDecimal.ROUND_HALF_UP).abs();
                            // Example: 1.13 × 33.333333 rounds to 37.67; against amountWithTax
                            // 37.66 the gap is 0.01, which is not greater than 0.01 and passes.
                            // Against 37.65 the gap is 0.02, which throws.
                            int i = calAountWithTax.subtract(amountWithTax.abs()).abs().compareTo(calAoumnt);
                            if (i > 0) {
                                logger.info("根据不含税单价推算数量为:{},含税单价乘以推算的数量为：{}，实际传入的含税金额为{}", quantityForItem, calAountWithTax, amountWithTax);
                                throw new RuntimeException("根据推算的数量 乘以含税单价 保留2位保留两位四舍五入后 与 含税金额相比误差大于0.01");
                            }
                        }
                    }
                    // The quantity must be on the item before checkNumForShort runs, because that
                    // method reads the quantity from the item rather than from these locals.
                    item.setQuantity(quantityForItem);
                    //对数量精简小数位数
                    if (priceMethod != null) {
                        // Without a price method no trimming is done and the 6-place quantity is
                        // kept.
                        item = checkNumForShort(item, "quantity", priceMethod);
                    }
                } catch (Exception e) {
                    // Every failure in the block is caught here, including the mismatch thrown
                    // above and arithmetic or null errors, and rethrown as a RuntimeException. A
                    // non-empty inner message is kept; otherwise this generic text with the
                    // amounts is used.
                    String msg = "单据 根据价格推演数据量失败，含税金额[" + amountWithTax + "]不含税金额[" + amountWithoutTax + "]和单价[" + unitPrice + "]";
                    if (!CommonTools.isEmpty(e.getMessage())) {//查看是否是因为计算的数量差异过大导致的
                        msg = e.getMessage();
                    }
                    logger.error(msg);
                    throw new RuntimeException(msg);
                }

            } else if (unitPriceWithTax != null && BigDecimal.ZERO.compareTo(unitPriceWithTax) != 0) {//根据含税单价反推数量
                //根据含税单价反推数量
                try {
                    //含税单价保留15位小数
                    BigDecimal unitPriceForItem = unitPriceWithTax.setScale(15, BigDecimal.ROUND_HALF_UP);
                    //数量保留6位小数
                    BigDecimal quantityForItem = BigDecimal.ZERO;
                    // Example: amountWithTax 113.00 / 1.130000000000000 gives 100.000000.
                    quantityForItem = amountWithTax.divide(unitPriceForItem, 6, BigDecimal.ROUND_HALF_UP);
                    //补充不含税单价
                    if (unitPrice == null && amountWithoutTax != null) {
                        unitPrice = amountWithoutTax.divide(quantityForItem, 15, BigDecimal.ROUND_HALF_UP);
                        item.setUnitPrice(unitPrice);
                    } else if (amountWithoutTax != null && unitPrice != null && BigDecimal.ZERO.compareTo(unitPrice) != 0) {
                        //根据不含税单价和推算的数量相比是否有差异
                        BigDecimal calAountWithOutTax = unitPrice.multiply(quantityForItem).setScale(2, BigDecimal.ROUND_HALF_UP).abs();
                        // Unlike the with-tax check, any nonzero gap after rounding to 2 places
                        // throws.
                        int i = calAountWithOutTax.subtract(amountWithoutTax.abs()).abs().compareTo(BigDecimal.ZERO);
                        if (i > 0) {
                            logger.info("根据含税单价推算数量为:{},不含税单价乘以推算的数量为：{}，实际传入的含税金额为{}", quantityForItem, calAountWithOutTax, amountWithoutTax);
                            throw new RuntimeException("根据不含税单价推算的数量 乘以不含税单价 保留两位四舍五入后 与 不含税含税金额相比,不允许有误差");
                        }
                    }
                    item.setQuantity(quantityForItem);
                    if (priceMethod != null) {
                        item = checkNumForShort(item, "quantity", priceMethod);
                    }
                } catch (Exception e) {
                    String msg = "单据 根据价格推演数据量失败，含税金额[" + amountWithTax + "]不含税金额[" + amountWithoutTax + "]和单价[" + unitPrice + "]";
                    if (!CommonTools.isEmpty(e.getMessage())) {//查看是否是因为计算的数量差异过大导致的
                        msg = e.getMessage();
                    }
                    logger.error(msg);
                    throw new RuntimeException(msg);
                }

            }
        } else if ((unitPrice == null || unitPriceWithTax == null) && !(quantity == null || BigDecimal.ZERO.compareTo(quantity) == 0)) {
            try {
                // The rounded copy is used only for the division and the checks; the item keeps
                // the quantity it arrived with.
                BigDecimal quantityForItem = quantity.setScale(6, BigDecimal.ROUND_HALF_UP);

                if (amountWithoutTax != null) {
                    // Example: amountWithoutTax 100.00 / quantity 3.000000 gives
                    // 33.333333333333333.
                    BigDecimal unitPriceForItem = amountWithoutTax.divide(quantityForItem, 15, BigDecimal.ROUND_HALF_UP);
                    //存在不含税单价
                    if (unitPrice != null) {
                        //数量乘以不含税单价
                        BigDecimal calAmountWithoutTax = (quantityForItem.multiply(unitPrice)).setScale(2, BigDecimal.ROUND_HALF_UP).abs();
                        //不含税金额和计算出来的不含税金额是否完全相同
                        int i = calAmountWithoutTax.subtract(amountWithoutTax.abs()).abs().compareTo(BigDecimal.ZERO);
                        // Example: 3 × 33.33 = 99.99 against amountWithoutTax 100.00 leaves a gap
                        // of 0.01, which throws here.
                        if (i > 0) {
                            throw new RuntimeException("数量 乘以 不含税单价 保留两位4舍5入后 和不含税金额 不允许有误差");
                        }
                    } else {
                        item.setUnitPrice(unitPriceForItem);
                    }

                }
                if (amountWithTax != null) {
                    // Computed even when unitPriceWithTax is present; it is stored only in the
                    // else branch.
                    BigDecimal unitPriceWithTaxForItem = amountWithTax.divide(quantityForItem, 15, BigDecimal.ROUND_HALF_UP);
                    //存在含税单价
                    if (unitPriceWithTax != null) {
                        //计算出来的含税金额和传入的含税金额比较
                        BigDecimal calAmountWithTax = quantityForItem.multiply(unitPriceWithTax).setScale(2, BigDecimal.ROUND_HALF_UP).abs();
                        // Same 0.01 tolerance as in the null-quantity path.
                        int i = calAmountWithTax.subtract(amountWithTax.abs()).abs().compareTo(calAoumnt);
                        if (i > 0) {
                            throw new RuntimeException("数量 乘以 含税单价 和含税金额误差大于0.01");
                        }
                    } else {
                        item.setUnitPriceWithTax(unitPriceWithTaxForItem);
                    }
                }
            } catch (Exception e) {
                // If the exception has no message, this text replaces it; otherwise the inner
                // message, such as a mismatch message, is passed on.
                String msg = "单据明细中推算含税单价，不含税单价出现异常";
                if (!CommonTools.isEmpty(e.getMessage())) {//查看是否是因为计算的数量差异过大导致的
                    msg = e.getMessage();
                }
                logger.error(msg);
                throw new RuntimeException(msg);
            }
        }


        // The returned item is the same object that was passed in, now updated.
        return item;
    }


    /**
     * 补充税额数据
     */
    void supplementTaxAmount(OrdSalesbillInterfaceItemEntity item, OrdSalesbillInterfaceEntity billEntity) {
        //单据金额方式为空，或者税率为空。或者税额不为空
        if (billEntity.getPriceMethod() == null || item.getTaxRate() == null || item.getTaxAmount() != null) {
            // An existing tax amount is never recomputed, and without a price method or a tax rate
            // nothing is derived.
            return;
        }
        //如果为0 不含税金额
        if (billEntity.getPriceMethod() == 0 && item.getAmountWithoutTax() != null) {
            if (item.getDeductions() != null) {
                // Example: rate 0.13, amountWithoutTax 100, deductions 20 give taxAmount 0.13 × 80
                // = 10.40 and amountWithTax 110.40. This product is not rounded.
                BigDecimal taxAmount = item.getTaxRate().multiply(item.getAmountWithoutTax().subtract(item.getDeductions()));
                item.setTaxAmount(taxAmount);
                item.setAmountWithTax(taxAmount.add(item.getAmountWithoutTax()));
            } else {
                BigDecimal taxAmount = item.getTaxRate().multiply(item.getAmountWithoutTax());
                item.setTaxAmount(taxAmount);
                item.setAmountWithTax(taxAmount.add(item.getAmountWithoutTax()));
            }
        } else if (billEntity.getPriceMethod() == 1 && item.getAmountWithTax() != null) {//为含税金额
            // The tax is backed out of a gross amount as gross × rate / (1 + rate).
            BigDecimal tempTaxRate = BigDecimal.ONE.add(item.getTaxRate());//1+税率
            if (item.getDeductions() != null) {
                // Example: (113 − 13) × 0.13 / 1.13 = 11.50 at 2 places. The full 113 minus 11.50
                // gives amountWithoutTax 101.50.
                BigDecimal taxAmount = (item.getAmountWithTax().subtract(item.getDeductions())).multiply(item.getTaxRate()).divide(tempTaxRate, 2, BigDecimal.ROUND_HALF_UP);
                item.setAmountWithoutTax(item.getAmountWithTax().subtract(taxAmount));
                item.setTaxAmount(taxAmount);
            } else {
                // Example: 113 × 0.13 / 1.13 = 13.00 at 2 places, so amountWithoutTax is 100.00.
                BigDecimal taxAmount = item.getAmountWithTax().multiply(item.getTaxRate()).divide(tempTaxRate, 2, BigDecimal.ROUND_HALF_UP);
                item.setAmountWithoutTax(item.getAmountWithTax().subtract(taxAmount));
                item.setTaxAmount(taxAmount);
            }
        }
    }


    /**
     * 对数量和单价精简小数位数
     *
     * @param item
     * @param type
     */
    private OrdSalesbillInterfaceItemEntity checkNumForShort(OrdSalesbillInterfaceItemEntity item, String type, int priceMethod) {
        // Trims decimal digits from the unit price or quantity, chosen by type, one character at a
        // time. Each candidate is kept only if it reproduces the item's amount at 2 places. The
        // method re-reads every field from the item, so the caller must have stored the value
        // first.
        BigDecimal amountWithoutTax = item.getAmountWithoutTax();
        BigDecimal amountWithTax = item.getAmountWithTax();

        BigDecimal unitPrice = item.getUnitPrice();
        BigDecimal unitPriceWithTax = item.getUnitPriceWithTax();
        BigDecimal quantity = item.getQuantity();

        if ("unitPrice".equals(type)) {
            if (priceMethod == 0) {
                String unitPriceStr = unitPrice + "";
                // count is the number of digits after the point. For "2.500000", count is 8 − 2 =
                // 6, so the loop tries removing 1 to 5 characters and always keeps at least one
                // decimal digit.
                int count = unitPriceStr.length() - (unitPriceStr.indexOf(".") + 1);
                // Candidates go from longest to shortest, and the first match is stored and
                // returned.
                for (int i = 1; i < count; i++) {
                    String checkUnitPrice = unitPriceStr.substring(0, unitPriceStr.length() - i);
                    BigDecimal newUnitPrice = new BigDecimal(checkUnitPrice);
                    BigDecimal newAmount = quantity.multiply(newUnitPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
                    if (amountWithoutTax.compareTo(newAmount) == 0) {
                        item.setUnitPrice(newUnitPrice);
                        return item;
                    }

                }
            } else {
                String unitPriceWithStr = unitPriceWithTax + "";
                int count = unitPriceWithStr.length() - (unitPriceWithStr.indexOf(".") + 1);
                for (int i = 1; i < count; i++) {
                    String checkUnitPrice = unitPriceWithStr.substring(0, unitPriceWithStr.length() - i);
                    BigDecimal newUnitPrice = new BigDecimal(checkUnitPrice);
                    BigDecimal newAmount = quantity.multiply(newUnitPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
                    if (amountWithTax.compareTo(newAmount) == 0) {
                        // This branch does not return, so the loop goes on. The last, shortest
                        // candidate that matches is the one left on the item.
                        item.setUnitPriceWithTax(newUnitPrice);
                    }
                }
            }
        } else if ("quantity".equals(type)) {
            String quantityStr = quantity + "";
            // Example: quantity 33.500000 with unitPrice 2 and amountWithoutTax 67.00 gives
            // 33.50000 × 2 = 67.00 on the first try, so 33.50000 is stored.
            int count = quantityStr.length() - (quantityStr.indexOf(".") + 1);
            for (int i = 1; i < count; i++) {
                String checkQuantityPrice = quantityStr.substring(0, quantityStr.length() - i);
                BigDecimal newQuantity = new BigDecimal(checkQuantityPrice);
                // Only the amount that matches the price method is compared; with any other method
                // no candidate is accepted.
                if (priceMethod == 0 && unitPrice != null) {//不含税
                    BigDecimal newAmountWithoutTax = unitPrice.multiply(newQuantity).setScale(2, BigDecimal.ROUND_HALF_UP);
                    if (amountWithoutTax.compareTo(newAmountWithoutTax) == 0) {
                        item.setQuantity(newQuantity);
                        return item;
                    }
                }
                if (priceMethod == 1 && unitPriceWithTax != null) {//含税
                    BigDecimal newAmountWithTax = unitPriceWithTax.multiply(newQuantity).setScale(2, BigDecimal.ROUND_HALF_UP);
                    if (amountWithTax.compareTo(newAmountWithTax) == 0) {
                        item.setQuantity(newQuantity);
                        return item;
                    }
                }
            }
        }


        // When no candidate matches, the item comes back unchanged.
        return item;
    }
}
