/*
 * Fills in missing figures on one line item of a sales bill and checks the figures that were
 * supplied. supplementQuantityorPrice derives a missing quantity from an amount and a nonzero unit
 * price, or derives a missing unit price from quantity and amount. Any value already present is
 * checked against its amount after rounding to two decimals. A derived quantity is passed to
 * checkNumForShort, which tries to drop trailing decimals while the amount still reproduces.
 * supplementTaxAmount separately computes tax and the counterpart amount from the bill's price
 * method, and all results are written back into the item passed in.
 */
package com.calnelor.phoenix.bill.services.validator.detail;

import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean; both entry points are package-private, so only classes in this package can call
 * them.
 */
@Component
public class SupplementDetail {

    private Logger logger = LoggerFactory.getLogger(SupplementDetail.class);

    @Autowired
    private LocalConfigMetadataCacheManager metadataCacheManager;

    /**
     * Fixed 0.01 tolerance used for every check on tax-inclusive amounts; unlike the local diff it
     * does not depend on qdCalFlag, so those checks always allow one cent.
     */
    private final static BigDecimal calAoumnt = new BigDecimal("0.01");

    /**
     * 补充数量或单价
     * @param item 明细
     * @param billEntity 单据
     * @param qdCalFlag true - 不含税金额允许 0.01 误差   false - 不含税金额不允许误差
     */
    OrdSalesbillInterfaceItemEntity supplementQuantityorPrice(OrdSalesbillInterfaceItemEntity item , OrdSalesbillInterfaceEntity billEntity, Boolean qdCalFlag) throws Exception {
        BigDecimal quantity = item.getQuantity();// 数量
        BigDecimal unitPrice = item.getUnitPrice();// 不含税单价
        BigDecimal unitPriceWithTax = item.getUnitPriceWithTax();// 含税单价
        BigDecimal amountWithoutTax = item.getAmountWithoutTax();// 不含税金额
        BigDecimal amountWithTax = item.getAmountWithTax();// 含税金额

        Integer priceMethod = billEntity.getPriceMethod();// 单价方式
        // Tolerance for tax-exclusive checks: 0.01 when qdCalFlag is true, zero otherwise, so a
        // false flag demands an exact match after rounding; qdCalFlag is unboxed here, so it must
        // not be null.
        BigDecimal diff = BigDecimal.ZERO;
        if(qdCalFlag) {
            diff = new BigDecimal("0.01");
        }
        // Quantity missing: derive it from whichever unit price is nonzero, preferring the
        // tax-exclusive one; if both prices are null or zero the item is returned unchanged.
        if(quantity==null) {
            if(unitPrice!=null && BigDecimal.ZERO.compareTo(unitPrice) !=0) {
                try {
                    BigDecimal unitPriceForItem = unitPrice.setScale(15, BigDecimal.ROUND_HALF_UP);
                    // Quantity is amountWithoutTax divided by the price at 6 decimals, half up,
                    // e.g. 100.00 / 3 gives 33.333333; a null amountWithoutTax fails here and is
                    // reported through the catch below.
                    BigDecimal quantityForItem = amountWithoutTax.divide(unitPriceForItem, 6, BigDecimal.ROUND_HALF_UP);

                    // 如果没有含税单价且有含税金额
                    if (unitPriceWithTax == null && amountWithTax != null) {
                        unitPriceWithTax = amountWithTax.divide(quantityForItem, 15, BigDecimal.ROUND_HALF_UP);
                        item.setUnitPriceWithTax(unitPriceWithTax);
                    } else {
                        if (amountWithTax != null) {
                            amountWithTax.divide(quantityForItem, 15, BigDecimal.ROUND_HALF_UP);
                            // When both tax-inclusive price and amount are given, price times
                            // derived quantity rounded to 2 decimals must match the amount within
                            // the fixed 0.01; absolute values are compared, so the sign of the
                            // line does not matter.
                            if(unitPriceWithTax != null && BigDecimal.ZERO.compareTo(unitPriceWithTax) != 0) {
                                BigDecimal calAountWithTax = unitPriceWithTax.multiply(quantityForItem).setScale(2, BigDecimal.ROUND_HALF_UP).abs();
                                int i = calAountWithTax.subtract(amountWithTax.abs()).abs().compareTo(calAoumnt);
                                if(i > 0) {
                                    logger.info("根据不含税单价推算数量为:{},含税单价乘以推算的数量为：{}，实际传入的含税金额为{}", quantityForItem, calAountWithTax, amountWithTax);
                                    throw new RuntimeException("根据推算的数量 乘以含税单价 保留2位保留两位四舍五入后 与 含税金额相比误差大于"+calAoumnt);
                                }
                            }
                        }
                    }
                    // The derived quantity is stored first because checkNumForShort reads it back
                    // from the item and may replace it with a shorter value.
                    item.setQuantity(quantityForItem);
                    item = checkNumForShort(item,"quantity", priceMethod);
                } catch (Exception e) {
                    String msg = "单据 根据价格推演数据量失败，含税金额[" + amountWithTax + "]不含税金额[" + amountWithoutTax + "]和单价[" + unitPrice + "]";
                    if (!CommonTools.isEmpty(e.getMessage())) msg = e.getMessage();
                    logger.error(msg);
                    throw new RuntimeException(msg);
                }
            }else if(unitPriceWithTax!=null && BigDecimal.ZERO.compareTo(unitPriceWithTax) !=0) {

                try {

                    BigDecimal unitPriceForItem = unitPriceWithTax.setScale(15, BigDecimal.ROUND_HALF_UP);

                    BigDecimal quantityForItem = BigDecimal.ZERO;
                    // Fallback when the tax-exclusive price is absent or zero: quantity is
                    // amountWithTax divided by the tax-inclusive price at 6 decimals, e.g. 113.00
                    // / 3.39 gives 33.333333.
                    quantityForItem = amountWithTax.divide(unitPriceForItem, 6, BigDecimal.ROUND_HALF_UP);

                    // 如果没有不含税单价且有不含税金额
                    if(unitPrice==null && amountWithoutTax != null) {
                        // A missing tax-exclusive price is derived from amountWithoutTax and the
                        // new quantity at 15 decimals.
                        unitPrice = amountWithoutTax.divide(quantityForItem, 15, BigDecimal.ROUND_HALF_UP);
                        item.setUnitPrice(unitPrice);
                    } else {
                        // A supplied tax-exclusive price is checked against amountWithoutTax with
                        // the qdCalFlag tolerance, not the fixed 0.01, so without the flag the
                        // rounded product must equal the amount exactly.
                        if(amountWithoutTax != null && unitPrice != null && BigDecimal.ZERO.compareTo(unitPrice) != 0   ) {
                            BigDecimal calAountWithOutTax = unitPrice.multiply(quantityForItem).setScale(2, BigDecimal.ROUND_HALF_UP).abs();
                            int i = calAountWithOutTax.subtract(amountWithoutTax.abs()).abs().compareTo(diff);
                            if(i>0) {
                                logger.info("根据含税单价推算数量为:{},不含税单价乘以推算的数量为：{}，实际传入的含税金额为{}", quantityForItem, calAountWithOutTax,amountWithoutTax);
                                throw new RuntimeException("根据不含税单价推算的数量 乘以不含税单价 保留两位四舍五入后为："+calAountWithOutTax+" 与 不含税含税金额："+amountWithoutTax+"相比,误差大于："+diff);
                            }
                        }
                    }

                    item.setQuantity(quantityForItem);
                    item = checkNumForShort(item,"quantity", priceMethod);
                } catch (Exception e) {
                    String msg = "单据 根据价格推演数据量失败，含税金额[" + amountWithTax + "]不含税金额[" + amountWithoutTax + "]和单价[" + unitPrice + "]";
                    if (!CommonTools.isEmpty(e.getMessage())) msg = e.getMessage();
                    logger.error(msg);
                    throw new RuntimeException(msg);
                }
            }
        }
        else {
            // Quantity present: act only when at least one unit price is missing and the quantity
            // is nonzero, which also keeps the divisions below from dividing by zero; with both
            // prices given nothing is checked or changed.
            if ((unitPrice == null || unitPriceWithTax == null) && quantity != null && BigDecimal.ZERO.compareTo(quantity) != 0) {

                try {
                    // Quantity is normalised to 6 decimals and stored before prices are derived
                    // from it, e.g. 2 becomes 2.000000.
                    BigDecimal quantityForItem = quantity.setScale(6, BigDecimal.ROUND_HALF_UP);
                    item.setQuantity(quantityForItem);
                    if(amountWithoutTax != null ) {
                        // Each price is computed as amount divided by quantity at 15 decimals but
                        // stored only when the item lacked that price; a supplied price is
                        // verified instead, e.g. 2.000000 times 5.005 rounds to 10.01 and matches
                        // a supplied 10.01.
                        BigDecimal unitPriceForItem = amountWithoutTax.divide(quantityForItem, 15, BigDecimal.ROUND_HALF_UP);
                        if(unitPrice!=null) {
                            BigDecimal calAmountWithoutTax = quantityForItem.multiply(unitPrice).setScale(2, BigDecimal.ROUND_HALF_UP).abs();
                            // Tax-exclusive check uses diff, so it is exact when qdCalFlag is
                            // false.
                            if (calAmountWithoutTax.subtract(amountWithoutTax.abs()).abs().compareTo(diff) > 0) {
                                throw new RuntimeException("数量 乘以 不含税单价 保留两位4舍5入后:" + calAmountWithoutTax + " 和不含税金额:" + amountWithoutTax + " 有误差不能大于：" + diff);
                            }
                        } else {
                            item.setUnitPrice(unitPriceForItem);
                        }
                    }

                    if(amountWithTax != null ) {
                        BigDecimal unitPriceWithTaxForItem = amountWithTax.divide(quantityForItem, 15, BigDecimal.ROUND_HALF_UP);
                        if(unitPriceWithTax!=null) {
                            BigDecimal calAmountWithTax = quantityForItem.multiply(unitPriceWithTax).setScale(2, BigDecimal.ROUND_HALF_UP).abs();
                            // Tax-inclusive check always allows the fixed 0.01, whatever qdCalFlag
                            // says.
                            if (calAmountWithTax.subtract(amountWithTax.abs()).abs().compareTo(calAoumnt) > 0) {
                                throw new RuntimeException("数量 乘以 含税单价 和含税金额误差大于0.01");
                            }
                        }else {
                            item.setUnitPriceWithTax(unitPriceWithTaxForItem);
                        }
                    }

                } catch (Exception e) {
                    // Fallback message, used only when the caught exception carries no message of
                    // its own.
                    String msg = "单据明细中推算含税单价，不含税单价出现异常";
                    if (!CommonTools.isEmpty(e.getMessage())) msg = e.getMessage();
                    logger.error(msg);
                    throw new RuntimeException(msg);
                }
            }
        }


        return item;
    }

    /**
     * 补充税额
     * @param item 明细
     * @param billEntity 单据
     */
    void supplementTaxAmount(OrdSalesbillInterfaceItemEntity item , OrdSalesbillInterfaceEntity billEntity) {

        // Nothing is done without a price method or tax rate, and an existing tax amount is never
        // overwritten; price methods other than 0 and 1 also leave the item untouched.
        if(billEntity.getPriceMethod() == null || item.getTaxRate() == null || item.getTaxAmount()!= null) return;

        if(billEntity.getPriceMethod()==0) { // 不含税
            if(item.getAmountWithoutTax()!= null) {

                if(item.getDeductions()!= null) {
                    // Tax is rate times (tax-exclusive amount minus deductions) at 2 decimals, but
                    // the tax-inclusive amount adds that tax to the full tax-exclusive amount,
                    // e.g. 100.00 at rate 0.13 with deductions 20.00 gives tax 10.40 and
                    // amountWithTax 110.40.
                    BigDecimal taxAmount = item.getTaxRate().multiply(item.getAmountWithoutTax().subtract(item.getDeductions())).setScale(2, RoundingMode.HALF_UP);
                    item.setTaxAmount(taxAmount);
                    item.setAmountWithTax(taxAmount.add(item.getAmountWithoutTax()));
                }else {
                    BigDecimal taxAmount = item.getTaxRate().multiply(item.getAmountWithoutTax()).setScale(2, RoundingMode.HALF_UP);
                    item.setTaxAmount(taxAmount);
                    item.setAmountWithTax(taxAmount.add(item.getAmountWithoutTax()));
                }
            }
        } else if(billEntity.getPriceMethod()==1) {// 含税

            if(item.getAmountWithTax()!= null) {

                // One plus the rate is the gross-up factor, so taxRate is a fraction such as 0.13.
                BigDecimal tempTaxRate = BigDecimal.ONE.add(item.getTaxRate());
                if(item.getDeductions()!= null) {
                    // Tax is (amountWithTax minus deductions) times rate divided by (1 + rate) at
                    // 2 decimals, and amountWithoutTax is the full amountWithTax minus that tax.
                    BigDecimal taxAmount = item.getAmountWithTax().subtract(item.getDeductions()).multiply(item.getTaxRate()).divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    item.setAmountWithoutTax(item.getAmountWithTax().subtract(taxAmount));
                    item.setTaxAmount(taxAmount);
                }else {
                    // E.g. 113.00 times 0.13 divided by 1.13 gives tax 13.00, leaving 100.00 as
                    // the tax-exclusive amount.
                    BigDecimal taxAmount = item.getAmountWithTax().multiply(item.getTaxRate()).divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    item.setAmountWithoutTax(item.getAmountWithTax().subtract(taxAmount));
                    item.setTaxAmount(taxAmount);
                }
            }
        }

    }

    /**
     * 判断数量或单价的精度是否足够，能按金额截短时截短
     * @param item 明细
     * @param type "unitPrice" 或 "quantity"
     * @param priceMethod 单价方式 0-不含税 1-含税
     * @return 处理后的明细
     */
    private OrdSalesbillInterfaceItemEntity checkNumForShort(OrdSalesbillInterfaceItemEntity item,String type, int priceMethod) {

        BigDecimal amountWithoutTax = item.getAmountWithoutTax();// 不含税金额
        BigDecimal amountWithTax = item.getAmountWithTax();// 含税金额
        BigDecimal unitPrice = item.getUnitPrice();// 不含税单价
        BigDecimal unitPriceWithTax = item.getUnitPriceWithTax();// 含税单价
        BigDecimal quantity = item.getQuantity();//数量

        // The method above only passes "quantity"; the "unitPrice" branch applies the same
        // shortening to the unit price instead.
        if("unitPrice".equals(type)) {
            if(priceMethod==0) {
                String unitPriceStr = unitPrice+"";
                // count is the number of characters after the decimal point in the string form;
                // the loop removes 1 to count minus 1 trailing characters, so at least one decimal
                // is kept, e.g. 33.333333 yields 33.33333 down to 33.3.
                int count = unitPriceStr.length() - (unitPriceStr.indexOf(".")+1);
                for(int i = 1 ; i < count ; i++){
                    String checkUnitPrice = unitPriceStr.substring(0, unitPriceStr.length()-i);
                    BigDecimal newUnitPrice = new BigDecimal(checkUnitPrice);
                    BigDecimal newAmount = quantity.multiply(newUnitPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
                    // compareTo ignores scale, so 100.00 equals 100.0000; the first, and so
                    // longest, matching candidate is stored and the loop stops.
                    if(amountWithoutTax.compareTo(newAmount) ==0) {
                        item.setUnitPrice(newUnitPrice);
                        break;
                    }
                    logger.info("revert cal unitPrice scale :{}",item.getSalesbillItemId());
                }

                // Shortened or not, the final price must reproduce the amount exactly, otherwise
                // the derived price is rejected as too imprecise.
                BigDecimal calcAmountWithoutTax = item.getQuantity().multiply(item.getUnitPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
                if(item.getAmountWithoutTax().compareTo(calcAmountWithoutTax)!=0) {
                    throw new RuntimeException("--反算出的不含税单价"+item.getUnitPrice()+"精度不够--");
                }
                return item;

            }else {
                String unitPriceWithStr = unitPriceWithTax+"";
                int count = unitPriceWithStr.length() - (unitPriceWithStr.indexOf(".")+1);
                for(int i = 1 ; i < count ; i++){
                    String checkUnitPrice = unitPriceWithStr.substring(0, unitPriceWithStr.length()-i);
                    BigDecimal newUnitPrice = new BigDecimal(checkUnitPrice);
                    BigDecimal newAmount = quantity.multiply(newUnitPrice).setScale(2,BigDecimal.ROUND_HALF_UP);
                    // There is no break here, so each matching candidate overwrites the previous
                    // one and the shortest match is kept.
                    if(amountWithTax.compareTo(newAmount) ==0) {
                        item.setUnitPriceWithTax(newUnitPrice);
                    }
                }

                BigDecimal calcAmountWithTax = item.getQuantity().multiply( item.getUnitPriceWithTax()).setScale(2, BigDecimal.ROUND_HALF_UP);
                if(item.getAmountWithTax().compareTo(calcAmountWithTax)!=0) {
                    throw new RuntimeException("--反算出的含税单价"+item.getUnitPriceWithTax()+"精度不够--");
                }
            }
        }
        else if("quantity".equals(type)) {
            String quantityStr = quantity+"";
            int count = quantityStr.length() - (quantityStr.indexOf(".")+1);
            for(int i = 1 ; i < count ; i++){
                String checkQuantityPrice = quantityStr.substring(0, quantityStr.length()-i);
                BigDecimal newQuantity = new BigDecimal(checkQuantityPrice);
                // For price method 0 a candidate must reproduce amountWithoutTax exactly with the
                // tax-exclusive price, and the first match is stored and returned at once, e.g. 3
                // times 33.33333 is 99.99999, which rounds to 100.00, so 33.333333 becomes
                // 33.33333.
                if(priceMethod == 0 && unitPrice != null) {
                    BigDecimal newAmountWithoutTax = unitPrice.multiply(newQuantity).setScale(2, BigDecimal.ROUND_HALF_UP);
                    if(amountWithoutTax.compareTo(newAmountWithoutTax) ==0) {
                        item.setQuantity(newQuantity);
                        return item;
                    }
                }
                logger.info("revert cal quantity scale :{}",item.getSalesbillItemId());

                // Price method 1 does the same with the tax-inclusive price and amount.
                if(priceMethod == 1 && unitPriceWithTax != null) {
                    BigDecimal newAmountWithTax = unitPriceWithTax.multiply(newQuantity).setScale(2, BigDecimal.ROUND_HALF_UP);
                    if(amountWithTax.compareTo(newAmountWithTax) ==0) {
                        item.setQuantity(newQuantity);
                        return item;
                    }
                }
                // A candidate that does not match is followed by a check of the current quantity,
                // which throws if it does not reproduce the amount (the tax-inclusive one within 0.01).
                if(priceMethod == 0 && unitPrice != null) {
                    BigDecimal calcAmountWithoutTax = item.getQuantity().multiply(item.getUnitPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
                    if(item.getAmountWithoutTax().compareTo(calcAmountWithoutTax)!=0) {
                        throw new RuntimeException("--反算出的数量"+item.getQuantity()+"精度不够--");
                    }
                }
                if(priceMethod == 1 && unitPriceWithTax != null) {
                    BigDecimal calcAmountWithTax = item.getQuantity().multiply(item.getUnitPriceWithTax()).setScale(2, BigDecimal.ROUND_HALF_UP);
                    if (item.getAmountWithTax().subtract(calcAmountWithTax).abs().compareTo(calAoumnt) > 0) {
                        throw new RuntimeException("--反算出的数量" + item.getQuantity() + "精度不够--");
                    }
                }
            }
        }

        // Reached when the loop ran without a match and the checks passed, when it ran no
        // iteration because count was 1 or less, or for a price method other than 0 or 1; in these
        // cases the quantity stays as it came in.
        return item;
    }
}
