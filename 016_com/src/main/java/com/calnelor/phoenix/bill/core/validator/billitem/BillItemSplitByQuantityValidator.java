/*
 * Checks a request that splits one sales bill item by quantity, then fills in the derived fields
 * of the split items. The source bill and source item are read from the validator context. Each
 * split item is checked against the source item, and every failure is collected before any is
 * reported. Only when all checks pass is the list handed to
 * BillItemSplitMergeTools.derivationFields and then to apportionFieldsByFormula, so derived
 * amounts are computed only for valid input.
 */
package com.calnelor.phoenix.bill.core.validator.billitem;

import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.client.model.SplitBillItemPreviewRequest;
import com.calnelor.phoenix.bill.constant.enums.BillItemPriceMethod;
import com.calnelor.phoenix.bill.constant.enums.BillItemSplitByMoneyCalcType;
import com.calnelor.phoenix.bill.constant.enums.BillItemSplitType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 按数量拆分单据明细校验器.
 */
@Component
public class BillItemSplitByQuantityValidator extends BillItemSplitBaseValidator {

    private static final Logger logger = LoggerFactory.getLogger(BillItemSplitByQuantityValidator.class);

    @Override
    public boolean validate(ValidatorContext context, SplitBillItemPreviewRequest request) {
        // The context must already hold both "sourceOrdSalesbillEntity" and
        // "sourceOrdSalesbillItemEntity". The parent bill's price method decides whether with-tax
        // or without-tax unit prices are compared and derived.
        OrdSalesbillEntity sourceOrdSalesbillEntity = context.getAttribute("sourceOrdSalesbillEntity",
                OrdSalesbillEntity.class);
        Integer priceMethod = sourceOrdSalesbillEntity.getPriceMethod();

        OrdSalesbillItemEntity sourceBillItem = context.getAttribute("sourceOrdSalesbillItemEntity",
                OrdSalesbillItemEntity.class);

        Boolean checkResult = checkMustFieldsByQuantity(priceMethod, sourceBillItem, request.getSalesbillItemSplitList(),
                context);
        // Returning here on failure keeps derivation from running on rejected input; the error
        // messages are already in the context.
        if (!checkResult) {
            return checkResult;
        }

        // derivationFields overwrites each item's deductions, amounts, tax and unit prices in
        // place, so apportionFieldsByFormula runs on the recalculated items.
        BillItemSplitMergeTools.derivationFields(priceMethod, request.getSalesbillItemSplitList(), sourceBillItem,
                BillItemSplitType.fromValue(request.getSplitType()),
                BillItemSplitByMoneyCalcType.fromValue(request.getSplitByCalcType()));

        apportionFieldsByFormula(sourceBillItem, request.getSalesbillItemSplitList(), BillItemSplitType.fromValue(request.getSplitType()), priceMethod);
        return true;
    }

    /**
     * Collects every broken rule instead of stopping at the first. A rule broken by several items
     * is reported once per item: three items with a wrong tax rate give three copies of that
     * message.
     */
    private boolean checkMustFieldsByQuantity(Integer priceMethod, OrdSalesbillItemEntity sourceBillItemEntity,
            List<SalesbillItem> targetSplitSalesbillItemList, ValidatorContext context) {
        List<String> errorList = Lists.newArrayList();

        // 数据累加总和
        BigDecimal totalQuantity = BigDecimal.ZERO;

        for (SalesbillItem item : targetSplitSalesbillItemList) {

            if (sourceBillItemEntity.getQuantity().compareTo(BigDecimal.ZERO) == 0) {
                errorList.add("按数量拆分,原单据明细【数量】不能是0.");
            }

            // compareTo gives -1, 0 or 1. With a source quantity of -5, every split quantity must
            // be negative. A zero split quantity fails whenever the source quantity is non-zero.
            int quantityPositiveOrNot = sourceBillItemEntity.getQuantity().compareTo(BigDecimal.ZERO);

            if (item.getQuantity().compareTo(BigDecimal.ZERO) != quantityPositiveOrNot) {
                errorList.add("拆分后的单据明细【数量】正负必须和原单保持一致.");
            }

            // 判断税率
            if (item.getTaxRate().compareTo(sourceBillItemEntity.getTaxRate()) != 0) {
                errorList.add("拆分后的单据明细【税率】必须和原单相等");
            }

            if (priceMethod.equals(BillItemPriceMethod.WITH_TAX.value())) {
                BigDecimal itemUnitPriceWithTax = item.getUnitPriceWithTax();
                BigDecimal sourceUnitPriceWithTax = sourceBillItemEntity.getUnitPriceWithTax();
                // Prices are compared after HALF_UP rounding to 6 places, so 10.0000004 and 10
                // count as equal.
                if (itemUnitPriceWithTax.setScale(6, RoundingMode.HALF_UP)
                        .compareTo(sourceUnitPriceWithTax.setScale(6, RoundingMode.HALF_UP)) != 0) {
                    errorList.add("拆分后的单据明细【含税单价】必须和原单相等");
                }
            } else {
                BigDecimal itemUnitPriceWithTax = item.getUnitPrice();
                BigDecimal sourceUnitPriceWithTax = sourceBillItemEntity.getUnitPrice();
                if (itemUnitPriceWithTax.setScale(6, RoundingMode.HALF_UP)
                        .compareTo(sourceUnitPriceWithTax.setScale(6, RoundingMode.HALF_UP)) != 0) {
                    errorList.add("拆分后的单据明细【不含税单价】必须和原单相等");
                }
            }
            totalQuantity = totalQuantity.add(item.getQuantity());
        }

        // The sum is also compared at 6 decimals: 3.3333334 + 6.6666666 = 10.0000000 matches a
        // source of 10. An empty list sums to 0 and then passes only if the source quantity is 0,
        // which the loop cannot flag when there are no items.
        final BigDecimal compTotalQuantity = totalQuantity;
        final BigDecimal sourceQuantity = sourceBillItemEntity.getQuantity();

        // 判断数量
        if (compTotalQuantity.setScale(6, RoundingMode.HALF_UP)
                .compareTo(sourceQuantity.setScale(6, RoundingMode.HALF_UP)) != 0) {
            errorList.add("拆分后的单据明细【数量】累加和必须与原单相等");
        }

        // Messages reach the context in the order they were found.
        if (errorList.size() > 0) {
            errorList.forEach(t -> context.addErrorMsg(t));
            return false;
        }

        return true;
    }

}
