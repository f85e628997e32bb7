/*
 * Prepares bill item entities for merging. mergeAndInit clones the first item of a group into a
 * new item with a fresh id, zeroed amounts and normal status, then passes the group and the clone
 * to ItemUtil for summing. The two mergeToDiscount methods fold a negative item's net amount into
 * a positive item's outer discount. They work from either the with-tax or the without-tax figure
 * and derive the other two discount figures from the positive item's tax rate.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.component;

import com.calnelor.phoenix.bill.component.xufuji.converter.CopyServerBillItemMapper;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.sequence.IDSequence;
import com.calnelor.phoenix.bill.component.xufuji.server.utils.ItemUtil;
import com.calnelor.receipt.enums.BillItemStatusEnum;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BillItemMergeComponent {

    private static final Logger log = LoggerFactory.getLogger(BillItemMergeComponent.class);

    /**
     * Supplies the new id for each merged target item.
     */
    @Autowired
    private IDSequence idSequence;

    /**
     * Produces the target item from the first source item.
     */
    @Autowired
    private CopyServerBillItemMapper mapper;

    /**
     * 克隆并初始化明细，为合并做准备
     *
     * @param itemEntities 克隆来源
     * @return 克隆对象
     */
    public OrdSalesbillItemEntity mergeAndInit(List<OrdSalesbillItemEntity> itemEntities) {
        // Only the first item is cloned, so any field not reset below keeps what the clone took
        // from it. An empty list makes get(0) throw IndexOutOfBoundsException.
        OrdSalesbillItemEntity ordSalesbillItemEntity = itemEntities.get(0);
        //目标明细对象
        OrdSalesbillItemEntity targetItem = mapper.clone(ordSalesbillItemEntity);
        // A fresh id keeps the merged item from carrying the first item's id.
        targetItem.setId(idSequence.nextId());
        // Every amount, discount, prepay, freeze, quantity and deduction field is set to zero
        // before calculateAmountSum gets the target, so that call starts from zero rather than
        // from the first item's figures.
        targetItem.setAlreadyAmountWithoutTax(BigDecimal.ZERO);
        targetItem.setAlreadyAmountWithTax(BigDecimal.ZERO);
        targetItem.setAlreadyTaxAmount(BigDecimal.ZERO);
        targetItem.setAmountWithoutTax(BigDecimal.ZERO);
        targetItem.setAmountWithTax(BigDecimal.ZERO);
        targetItem.setTaxAmount(BigDecimal.ZERO);
        targetItem.setInnerDiscountTax(BigDecimal.ZERO);
        targetItem.setInnerDiscountWithTax(BigDecimal.ZERO);
        targetItem.setInnerDiscountWithoutTax(BigDecimal.ZERO);
        targetItem.setInnerPrepayAmountTax(BigDecimal.ZERO);
        targetItem.setInnerPrepayAmountWithoutTax(BigDecimal.ZERO);
        targetItem.setInnerPrepayAmountWithTax(BigDecimal.ZERO);
        targetItem.setOuterDiscountTax(BigDecimal.ZERO);
        targetItem.setOuterDiscountWithoutTax(BigDecimal.ZERO);
        targetItem.setOuterDiscountWithTax(BigDecimal.ZERO);
        targetItem.setOuterPrepayAmountTax(BigDecimal.ZERO);
        targetItem.setOuterPrepayAmountWithoutTax(BigDecimal.ZERO);
        targetItem.setOuterPrepayAmountWithTax(BigDecimal.ZERO);
        targetItem.setQuantity(BigDecimal.ZERO);
        targetItem.setDeductions(BigDecimal.ZERO);
        targetItem.setFreezeAmountTaxAmount(BigDecimal.ZERO);
        targetItem.setFreezeAmountWithoutTax(BigDecimal.ZERO);
        targetItem.setFreezeAmountWithTax(BigDecimal.ZERO);
        // Status becomes NORMAL whatever status the first item had.
        targetItem.setStatus(BillItemStatusEnum.NORMAL.value());
        //计算金额的求和
        ItemUtil.calculateAmountSum(itemEntities, targetItem);
        return targetItem;
    }

    /**
     * 负数明细金额合并到正数明细的折扣金额(含税)
     * @param positiveItem 正数明细
     * @param negativeItem 负数明细
     */
    public void mergeToDiscountWithTax(OrdSalesbillItemEntity positiveItem, OrdSalesbillItemEntity negativeItem) {

        // The outer discount with tax grows by the negated net of the negative item (amount minus
        // its outer and inner discounts). The without-tax part is then recomputed from the
        // cumulative total at scale 2 with HALF_UP rounding, and the tax is the difference.
        // Example: positive amount 100, rate 0.13, negative amount -20 with no discounts gives
        // discount 20, without tax 20/1.13 = 17.70, tax 2.30.
        BigDecimal positiveAmountAbs = positiveItem.getAmountWithTax().abs();
        BigDecimal negativeAmountAbs = negativeItem.getAmountWithTax().abs();
        // Equal magnitudes pass. Only a negative item whose absolute amount is larger than the
        // positive item's is logged and rejected with IllegalArgumentReceiptException, and the
        // positive item is left unchanged.
        if (positiveAmountAbs.compareTo(negativeAmountAbs) < 0) {
            log.info("负数明细金额:[{}]大于正数明细金额:[{}]，不能折扣到价外", negativeAmountAbs.toPlainString(), positiveAmountAbs.toPlainString());
            throw new IllegalArgumentReceiptException("负数明细金额:" + negativeAmountAbs.toPlainString() + "大于正数金额:" + positiveAmountAbs.toPlainString() + "，不能折扣到价外");
        }
        //负数明细金额
        positiveItem.setOuterDiscountWithTax(positiveItem.getOuterDiscountWithTax().add(negativeItem.getAmountWithTax().subtract(negativeItem.getOuterDiscountWithTax()).subtract(negativeItem.getInnerDiscountWithTax()).negate()));
        //计算不含税金额,四舍五入
        positiveItem.setOuterDiscountWithoutTax(positiveItem.getOuterDiscountWithTax().divide(BigDecimal.ONE.add(positiveItem.getTaxRate()), 2, BigDecimal.ROUND_HALF_UP));
        //计算税额=含税金额 - 不含税金额
        positiveItem.setOuterDiscountTax(positiveItem.getOuterDiscountWithTax().subtract(positiveItem.getOuterDiscountWithoutTax()));
    }

    /**
     * 负数明细金额合并到正数明细的折扣金额(不含税)
     * @param positiveItem 正数明细
     * @param negativeItem 负数明细
     */
    public void mergeToDiscountWithoutTax(OrdSalesbillItemEntity positiveItem, OrdSalesbillItemEntity negativeItem) {
        // Mirrors the with-tax variant but starts from the without-tax amounts and derives the
        // with-tax discount by multiplying by one plus the rate, rounded HALF_UP to scale 2.
        // Example: positive 100, rate 0.13, negative -20 with no discounts gives without tax 20,
        // with tax 22.60, tax 2.60.
        BigDecimal positiveAmountAbs = positiveItem.getAmountWithoutTax().abs();
        BigDecimal negativeAmountAbs = negativeItem.getAmountWithoutTax().abs();
        // The guard compares amounts without tax, so a pair can pass here and still fail the
        // with-tax check, or the reverse.
        if (positiveAmountAbs.compareTo(negativeAmountAbs) < 0) {
            log.info("负数明细金额:[{}]大于正数明细金额:[{}]，不能折扣到价外", negativeAmountAbs.toPlainString(), positiveAmountAbs.toPlainString());
            throw new IllegalArgumentReceiptException("负数明细金额:" + negativeAmountAbs.toPlainString() + "大于正数金额:" + positiveAmountAbs.toPlainString() + "，不能折扣到价外");
        }
        //负数明细金额
        positiveItem.setOuterDiscountWithoutTax(positiveItem.getOuterDiscountWithoutTax().add(negativeItem.getAmountWithoutTax().subtract(negativeItem.getOuterDiscountWithoutTax()).subtract(negativeItem.getInnerDiscountWithoutTax()).negate()));
        //计算含税金额,四舍五入
        positiveItem.setOuterDiscountWithTax(positiveItem.getOuterDiscountWithoutTax().multiply(BigDecimal.ONE.add(positiveItem.getTaxRate())).setScale(2, BigDecimal.ROUND_HALF_UP));
        //计算税额=含税金额 - 不含税金额
        positiveItem.setOuterDiscountTax(positiveItem.getOuterDiscountWithTax().subtract(positiveItem.getOuterDiscountWithoutTax()));
    }

}
