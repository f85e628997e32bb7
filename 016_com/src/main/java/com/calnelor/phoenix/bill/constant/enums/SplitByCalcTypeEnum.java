/*
 * Splits each sales bill item into two new items: a share set by scaleValue, and the remainder.
 * The constant chosen decides how unit price and quantity carry over. Each constant's
 * splitSourceBillItems loops over the source items and passes each one, with two results of
 * salesBillItemMapping.covert, to splitTwoItems. That method fills the amounts through
 * setBillItems, then gives both targets new ids through replenishTargetBillItem. It appends them
 * to the shared result list and records the source id and the two target ids in splitRelations.
 * The second target takes source minus first target for every amount, so the pair adds back to the
 * source exactly.
 */
package com.calnelor.phoenix.bill.constant.enums;

import com.google.api.client.util.Lists;
import com.google.common.base.Preconditions;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.tools.enums.base.IEnumIntValue;
import com.calnelor.phoenix.tools.util.SpringContextUtil;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * 计算方式(1-固定单价；2-固定数量；3-无)
 */
public enum SplitByCalcTypeEnum implements IEnumIntValue {
    // 1-固定单价；
    FIXED_PRICE(1) {
        @Override
        public List<OrdSalesbillItemEntity> splitSourceBillItems(UserInfo userInfo, BigDecimal scaleValue, SalesBillItemMapping salesBillItemMapping,
                                                                 OrdSalesbillEntity salesBill, List<OrdSalesbillItemEntity> sourceSalesBillItems,
                                                                 Map<Long, List<Long>> splitRelations) {
            // Holds two entries per source item, the scaled share first and then the remainder; an
            // empty source list gives an empty result and leaves splitRelations untouched.
            List<OrdSalesbillItemEntity> targetSalesBillItems = Lists.newArrayList();
            for (OrdSalesbillItemEntity sourceBillItem : sourceSalesBillItems) {
                // The price method is read from the bill header, so every item of one bill is
                // split on the same amount basis.
                this.splitTwoItems(userInfo, FIXED_PRICE, PriceMethodTypeEnum.fromValue(salesBill.getPriceMethod()), scaleValue, sourceBillItem, targetSalesBillItems,
                        salesBillItemMapping.covert(sourceBillItem), salesBillItemMapping.covert(sourceBillItem), splitRelations);
            }
            return targetSalesBillItems;
        }

    },
    // 2-固定数量；
    FIXED_NUMBER(2) {
        @Override
        public List<OrdSalesbillItemEntity> splitSourceBillItems(UserInfo userInfo, BigDecimal scaleValue, SalesBillItemMapping salesBillItemMapping,
                                                                 OrdSalesbillEntity salesBill, List<OrdSalesbillItemEntity> sourceSalesBillItems,
                                                                 Map<Long, List<Long>> splitRelations) {
            List<OrdSalesbillItemEntity> targetSalesBillItems = Lists.newArrayList();
            for (OrdSalesbillItemEntity sourceBillItem : sourceSalesBillItems) {
                // Same flow as FIXED_PRICE; only the constant passed in changes how unit price and
                // quantity are set in setBillItems.
                this.splitTwoItems(userInfo, FIXED_NUMBER, PriceMethodTypeEnum.fromValue(salesBill.getPriceMethod()), scaleValue, sourceBillItem, targetSalesBillItems,
                        salesBillItemMapping.covert(sourceBillItem), salesBillItemMapping.covert(sourceBillItem), splitRelations);
            }
            return targetSalesBillItems;
        }
    },
    // 3-无；
    NONE(3) {
        @Override
        public List<OrdSalesbillItemEntity> splitSourceBillItems(UserInfo userInfo, BigDecimal scaleValue, SalesBillItemMapping salesBillItemMapping,
                                                                 OrdSalesbillEntity salesBill, List<OrdSalesbillItemEntity> sourceSalesBillItems,
                                                                 Map<Long, List<Long>> splitRelations) {
            List<OrdSalesbillItemEntity> targetSalesBillItems = Lists.newArrayList();
            for (OrdSalesbillItemEntity sourceBillItem : sourceSalesBillItems) {
                // NONE still splits every amount, but zeroes quantity and both unit prices on the
                // two targets.
                this.splitTwoItems(userInfo, NONE, PriceMethodTypeEnum.fromValue(salesBill.getPriceMethod()), scaleValue, sourceBillItem, targetSalesBillItems,
                        salesBillItemMapping.covert(sourceBillItem), salesBillItemMapping.covert(sourceBillItem), splitRelations);
            }
            return targetSalesBillItems;
        }
    },;

    /**
     * Numeric code of the calculation type, returned by value() and matched by fromValue.
     */
    private final Integer value;

    /**
     * 商品明细分摊处理入口
     */
    public abstract List<OrdSalesbillItemEntity> splitSourceBillItems(final UserInfo userInfo, final BigDecimal scaleValue, SalesBillItemMapping salesBillItemMapping,
                                                                      OrdSalesbillEntity salesBill, List<OrdSalesbillItemEntity> sourceSalesBillItems,
                                                                      Map<Long, List<Long>> splitRelations);

    /**
     * 拆分每一条明细
     */
    protected void splitTwoItems(final UserInfo userInfo, final SplitByCalcTypeEnum splitByCalcTypeEnum, final PriceMethodTypeEnum priceMethodTypeEnum, final BigDecimal scaleValue,
                                 OrdSalesbillItemEntity sourceBillItem, List<OrdSalesbillItemEntity> targetSalesBillItems,
                                 OrdSalesbillItemEntity targetBillItem1, OrdSalesbillItemEntity targetBillItem2,
                                 Map<Long, List<Long>> splitRelations) {
        // 设置发票明细项的值
        this.setBillItems(splitByCalcTypeEnum, priceMethodTypeEnum, scaleValue, sourceBillItem, targetBillItem1, targetBillItem2);
        // 补充两条新明细的信息并加入结果
        SplitByCalcTypeEnum.this.replenishTargetBillItem(targetBillItem1, userInfo, sourceBillItem.getSalesbillId());
        // Targets are appended in pairs, first then second, after replenishTargetBillItem has
        // given each a fresh id; the splitRelations entry below reads those ids, so it must stay
        // after both calls. A second split of the same source id would replace the earlier entry.
        targetSalesBillItems.add(targetBillItem1);
        SplitByCalcTypeEnum.this.replenishTargetBillItem(targetBillItem2, userInfo, sourceBillItem.getSalesbillId());
        targetSalesBillItems.add(targetBillItem2);
        // The source item id maps to the ids of its two targets, which then take over its special
        // business information.
        splitRelations.put(sourceBillItem.getSalesbillItemId(),
                Arrays.asList(targetBillItem1.getSalesbillItemId(), targetBillItem2.getSalesbillItemId()));
    }

    /**
     * 设置发票明细项的值
     */
    protected void setBillItems(final SplitByCalcTypeEnum splitByCalcTypeEnum, final PriceMethodTypeEnum priceMethodTypeEnum, final BigDecimal scaleValue,
                                OrdSalesbillItemEntity sourceBillItem, OrdSalesbillItemEntity targetBillItem1, OrdSalesbillItemEntity targetBillItem2) {
        // taxRate is a fraction such as 0.13. The four results stay zero when the price method is
        // neither WITH_PRICE nor WITHOUT_PRICE, while deductions are still scaled.
        BigDecimal taxRate = sourceBillItem.getTaxRate();
        BigDecimal amountWithTax = BigDecimal.ZERO;
        BigDecimal amountWithoutTax = BigDecimal.ZERO;
        BigDecimal taxAmount = BigDecimal.ZERO;
        BigDecimal quantity = BigDecimal.ZERO;
        BigDecimal deductions = multiplyHalfUp(scaleValue, sourceBillItem.getDeductions(), 6);
        if (PriceMethodTypeEnum.WITH_PRICE.equals(priceMethodTypeEnum)) {
            amountWithTax = multiplyHalfUp(scaleValue, sourceBillItem.getAmountWithTax(), 6);
            // On a gross basis, net is backed out of the scaled gross: gross 113 at rate 0.13 with
            // no deductions gives 113 / 1.13 = 100.000000, and with deductions 10 gives (113 +
            // 1.3) / 1.13 = 101.150442.
            amountWithoutTax =
                    BigDecimal.ZERO.compareTo(deductions) == 0 ? amountWithTax.divide(BigDecimal.ONE.add(taxRate), 6, RoundingMode.HALF_UP) : amountWithTax
                            .add(multiplyHalfUp(deductions, taxRate, 6)).divide(BigDecimal.ONE.add(taxRate), 6, RoundingMode.HALF_UP);
            // Without deductions, tax is gross × rate / (1 + rate), so 14.69 / 1.13 = 13.000000;
            // with deductions it is gross minus the net just derived, 113 − 101.150442 =
            // 11.849558.
            taxAmount =
                    BigDecimal.ZERO.compareTo(deductions) == 0 ? multiplyHalfUp(amountWithTax, taxRate, 6).divide(BigDecimal.ONE.add(taxRate), 6, RoundingMode.HALF_UP)
                            : amountWithTax.subtract(amountWithTax.add(multiplyHalfUp(deductions, taxRate, 6)).divide(BigDecimal.ONE.add(taxRate), 6, RoundingMode.HALF_UP));
            // Quantity is derived only when the source unit price is nonzero and otherwise stays
            // zero; for example, gross 339 at a unit price with tax of 113 gives 3.000000.
            if (sourceBillItem.getUnitPrice().compareTo(BigDecimal.ZERO) != 0) {
                quantity = amountWithTax.divide(sourceBillItem.getUnitPriceWithTax(), 6, RoundingMode.HALF_UP);
            }
        } else if (PriceMethodTypeEnum.WITHOUT_PRICE.equals(priceMethodTypeEnum)) {
            // On a net basis, the scaled net is the starting point and tax is charged on net less
            // deductions, so (100 − 10) × 0.13 = 11.700000.
            amountWithoutTax = multiplyHalfUp(scaleValue, sourceBillItem.getAmountWithoutTax(), 6);
            taxAmount =
                    BigDecimal.ZERO.compareTo(deductions) == 0 ? multiplyHalfUp(amountWithoutTax, taxRate, 6) : multiplyHalfUp(amountWithoutTax.subtract(deductions), taxRate, 6);
            // The gross amount is net plus tax, so 100 at 0.13 gives 113.000000.
            amountWithTax = amountWithoutTax.add(taxAmount);
            if (sourceBillItem.getUnitPrice().compareTo(BigDecimal.ZERO) != 0) {
                // Quantity is the scaled net divided by the source net unit price, so 300 / 100 =
                // 3.000000.
                quantity = amountWithoutTax.divide(sourceBillItem.getUnitPrice(), 6, RoundingMode.HALF_UP);
            }
        }

        // This check runs after the amounts are derived and before any target is written. A
        // failing check throws IllegalArgumentException out through splitSourceBillItems, and
        // items split earlier stay in the result list and in splitRelations.
        if (ZeroTaxEnum.RETREAT.getType().equals(sourceBillItem.getZeroTax())) {
            // 出口退税的税额必须大于0
            Preconditions.checkArgument(taxAmount.compareTo(BigDecimal.ZERO) > 0, "税额必须大于0");
        }

        // 计算单价和数量
        switch (splitByCalcTypeEnum) {
            // The first target takes the derived quantity and the second takes the rest, and each
            // side's unit price is derived again from its own amount. For example, with source
            // quantity 10, net 1000 and share 0.3 on a gross basis, the quantities are 3 and 7,
            // the nets 300 and 700, and the unit price is 100 on both.
            case FIXED_PRICE:
                targetBillItem1.setQuantity(quantity.setScale(6, RoundingMode.HALF_UP));
                targetBillItem2.setQuantity(sourceBillItem.getQuantity().subtract(targetBillItem1.getQuantity()));
                if (PriceMethodTypeEnum.WITH_PRICE.equals(priceMethodTypeEnum)) {
                    BigDecimal remainAmountWithoutTax = sourceBillItem.getAmountWithoutTax().subtract(amountWithoutTax);
                    // A zero quantity on either side makes divide throw ArithmeticException, as
                    // when the derived quantity stays zero or the first target takes the whole
                    // source quantity.
                    targetBillItem1.setUnitPrice(amountWithoutTax.divide(targetBillItem1.getQuantity(), 15, RoundingMode.HALF_UP));
                    targetBillItem2.setUnitPrice(remainAmountWithoutTax.divide(targetBillItem2.getQuantity(), 15, RoundingMode.HALF_UP));
                } else {
                    // On a net basis the unit price with tax is set instead, from the gross
                    // amounts.
                    BigDecimal remainAmountWithTax = sourceBillItem.getAmountWithTax().subtract(amountWithTax);
                    targetBillItem1.setUnitPriceWithTax(amountWithTax.divide(targetBillItem1.getQuantity(), 15, RoundingMode.HALF_UP));
                    targetBillItem2.setUnitPriceWithTax(remainAmountWithTax.divide(targetBillItem2.getQuantity(), 15, RoundingMode.HALF_UP));
                }
                break;
            // The source quantity is not split here; the unit prices are split instead, so the two
            // targets' prices add up to the source price. For example, source quantity 10, unit
            // price 100 and net share 300 give the first target 30 and the second 70. A zero
            // source quantity makes divide throw ArithmeticException.
            case FIXED_NUMBER:
                targetBillItem1.setUnitPriceWithTax(amountWithTax.divide(sourceBillItem.getQuantity(), 15, RoundingMode.HALF_UP));
                targetBillItem2.setUnitPriceWithTax(sourceBillItem.getUnitPriceWithTax().subtract(targetBillItem1.getUnitPriceWithTax()));
                targetBillItem1.setUnitPrice(amountWithoutTax.divide(sourceBillItem.getQuantity(), 15, RoundingMode.HALF_UP));
                targetBillItem2.setUnitPrice(sourceBillItem.getUnitPrice().subtract(targetBillItem1.getUnitPrice()));
                break;
            // NONE
            case NONE:
                // Both targets keep only their amounts; quantity and both unit prices are set to
                // zero.
                clearUnitPriceAndQuantity(targetBillItem1);
                clearUnitPriceAndQuantity(targetBillItem2);
                break;
            // None of the three constants reaches this branch; here the targets would keep
            // whatever unit price and quantity the converted items carry.
            default:
                break;
        }
        // 设置金额
        targetBillItem1.setAmountWithTax(amountWithTax);
        // The first target takes the scaled share of every amount, each discount and prepay field
        // multiplied by scaleValue and rounded to 6 places; a null source field makes multiply
        // throw NullPointerException.
        targetBillItem1.setAmountWithoutTax(amountWithoutTax);
        targetBillItem1.setTaxAmount(taxAmount);
        targetBillItem1.setInnerDiscountTax(multiplyHalfUp(scaleValue, sourceBillItem.getInnerDiscountTax(), 6));
        targetBillItem1.setInnerDiscountWithTax(multiplyHalfUp(scaleValue, sourceBillItem.getInnerDiscountWithTax(), 6));
        targetBillItem1.setInnerDiscountWithoutTax(multiplyHalfUp(scaleValue, sourceBillItem.getInnerDiscountWithoutTax(), 6));
        targetBillItem1.setInnerPrepayAmountWithTax(multiplyHalfUp(scaleValue, sourceBillItem.getInnerPrepayAmountWithTax(), 6));
        targetBillItem1.setInnerPrepayAmountWithoutTax(multiplyHalfUp(scaleValue, sourceBillItem.getInnerPrepayAmountWithoutTax(), 6));
        targetBillItem1.setInnerPrepayAmountTax(multiplyHalfUp(scaleValue, sourceBillItem.getInnerPrepayAmountTax(), 6));
        targetBillItem1.setOutterDiscountTax(multiplyHalfUp(scaleValue, sourceBillItem.getOutterDiscountTax(), 6));
        targetBillItem1.setOutterDiscountWithTax(multiplyHalfUp(scaleValue, sourceBillItem.getOutterDiscountWithTax(), 6));
        targetBillItem1.setOutterDiscountWithoutTax(multiplyHalfUp(scaleValue, sourceBillItem.getOutterDiscountWithoutTax(), 6));
        targetBillItem1.setOutterPrepayAmountWithTax(multiplyHalfUp(scaleValue, sourceBillItem.getOutterPrepayAmountWithTax(), 6));
        targetBillItem1.setOutterPrepayAmountWithoutTax(multiplyHalfUp(scaleValue, sourceBillItem.getOutterPrepayAmountWithoutTax(), 6));
        targetBillItem1.setOutterPrepayAmountTax(multiplyHalfUp(scaleValue, sourceBillItem.getOutterPrepayAmountTax(), 6));
        targetBillItem1.setDeductions(deductions);

        // The second target is source minus first target for each field, so rounding differences
        // land here and each pair sums to the source value exactly.
        targetBillItem2.setAmountWithTax(sourceBillItem.getAmountWithTax().subtract(targetBillItem1.getAmountWithTax()));
        targetBillItem2.setAmountWithoutTax(sourceBillItem.getAmountWithoutTax().subtract(targetBillItem1.getAmountWithoutTax()));
        targetBillItem2.setTaxAmount(sourceBillItem.getTaxAmount().subtract(targetBillItem1.getTaxAmount()));
        targetBillItem2.setInnerDiscountTax(sourceBillItem.getInnerDiscountTax().subtract(targetBillItem1.getInnerDiscountTax()));
        targetBillItem2.setInnerDiscountWithTax(sourceBillItem.getInnerDiscountWithTax().subtract(targetBillItem1.getInnerDiscountWithTax()));
        targetBillItem2.setInnerDiscountWithoutTax(sourceBillItem.getInnerDiscountWithoutTax().subtract(targetBillItem1.getInnerDiscountWithoutTax()));
        targetBillItem2.setInnerPrepayAmountWithTax(sourceBillItem.getInnerPrepayAmountWithTax().subtract(targetBillItem1.getInnerPrepayAmountWithTax()));
        targetBillItem2.setInnerPrepayAmountWithoutTax(sourceBillItem.getInnerPrepayAmountWithoutTax().subtract(targetBillItem1.getInnerPrepayAmountWithoutTax()));
        targetBillItem2.setInnerPrepayAmountTax(sourceBillItem.getInnerPrepayAmountTax().subtract(targetBillItem1.getInnerPrepayAmountTax()));
        targetBillItem2.setOutterDiscountTax(sourceBillItem.getOutterDiscountTax().subtract(targetBillItem1.getOutterDiscountTax()));
        targetBillItem2.setOutterDiscountWithTax(sourceBillItem.getOutterDiscountWithTax().subtract(targetBillItem1.getOutterDiscountWithTax()));
        targetBillItem2.setOutterDiscountWithoutTax(sourceBillItem.getOutterDiscountWithoutTax().subtract(targetBillItem1.getOutterDiscountWithoutTax()));
        targetBillItem2.setOutterPrepayAmountWithTax(sourceBillItem.getOutterPrepayAmountWithTax().subtract(targetBillItem1.getOutterPrepayAmountWithTax()));
        targetBillItem2.setOutterPrepayAmountWithoutTax(sourceBillItem.getOutterPrepayAmountWithoutTax().subtract(targetBillItem1.getOutterPrepayAmountWithoutTax()));
        targetBillItem2.setOutterPrepayAmountTax(sourceBillItem.getOutterPrepayAmountTax().subtract(targetBillItem1.getOutterPrepayAmountTax()));
        targetBillItem2.setDeductions(sourceBillItem.getDeductions().subtract(targetBillItem1.getDeductions()));
    }

    /**
     * 乘积四舍五入封装一下
     */
    private BigDecimal multiplyHalfUp(final BigDecimal amount1, BigDecimal amount2, int scale) {
        // Rounds the product half-up to scale places: 0.3 × 12.3456789 = 3.70370367 becomes
        // 3.703704 at scale 6.
        return amount1.multiply(amount2).setScale(scale, RoundingMode.HALF_UP);
    }

    /**
     * 清空目标明细项的单价和数量
     */
    protected void clearUnitPriceAndQuantity(OrdSalesbillItemEntity targetBillItem) {
        // Within this enum, only the NONE branch of setBillItems calls this.
        targetBillItem.setQuantity(BigDecimal.ZERO);
        targetBillItem.setUnitPrice(BigDecimal.ZERO);
        targetBillItem.setUnitPriceWithTax(BigDecimal.ZERO);
    }

    /**
     * 为新明细生成id，并设置所属销项单id、创建/更新信息、来源和锁定标记
     *
     * @param targetBillItem 新的明细
     * @param userInfo       当前用户
     * @param sourceSalesBillId 原明细所属销项单id
     */
    public void replenishTargetBillItem(OrdSalesbillItemEntity targetBillItem, UserInfo userInfo, Long sourceSalesBillId) {
        // The IDGenerator bean is looked up from the Spring context on every call, so the
        // application context must be up before any split runs.
        IDGenerator idGenerator = SpringContextUtil.getBean(IDGenerator.class);
        targetBillItem.setSalesbillItemId(idGenerator.nextId());
        // The new item stays under the same sales bill as its source item.
        targetBillItem.setSalesbillId(sourceSalesBillId);
        // Creation and update times come from two separate Date instances and can differ by a few
        // milliseconds.
        targetBillItem.setCreateTime(new Date());
        targetBillItem.setCreateUser(userInfo.getUserId());
        targetBillItem.setUpdateTime(new Date());
        targetBillItem.setUpdateUser(userInfo.getUserId());
        // Marks the item as produced by a split and sets its lock flag to 0.
        targetBillItem.setOrigin(BillItemOrigin.SPLIT.value());
        targetBillItem.setLockFlag(0);
    }

    SplitByCalcTypeEnum(Integer value) {
        this.value = value;
    }

    @Override
    public Integer value() {
        return value;
    }

    /**
     * Searches the constants in order; an unknown or null code gives null, not an exception. For
     * example, fromValue(2) is FIXED_NUMBER and fromValue(4) is null.
     */
    public static SplitByCalcTypeEnum fromValue(Integer value) {
        return Stream.of(SplitByCalcTypeEnum.values())
                .filter(t -> t.value().equals(value)).findFirst().orElse(null);
    }
}
