/*
 * Checks a request to split one sales bill item into several by quantity, and then fills in the
 * split items' derived and amount fields. validate reads the source bill and source item from
 * validator context attributes and runs the quantity checks. Only if those pass does it call the
 * shared tools, in order: derive metadata fields, apportion amounts by formula, adjust amounts by
 * split quantity, then adjust total discount amounts. Failures are reported as context error
 * messages, not exceptions.
 */
package com.calnelor.phoenix.bill.services.validator.billitem;

import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.client.model.SplitBillItemPreviewRequest;
import com.calnelor.phoenix.bill.core.enums.BillItemPriceMethod;
import com.calnelor.phoenix.bill.core.enums.BillItemSplitByMoneyCalcType;
import com.calnelor.phoenix.bill.core.enums.BillItemSplitType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class BillItemSplitByQuantityValidator extends BillItemSplitBaseValidator {

    private static final Logger logger = LoggerFactory.getLogger(BillItemSplitByQuantityValidator.class);

    @Override
    public boolean validate(ValidatorContext context, SplitBillItemPreviewRequest request) {
        //retrieve source ordSalesbillEntity
        OrdSalesbillEntity sourceOrdSalesbillEntity = context.getAttribute("sourceOrdSalesbillEntity", OrdSalesbillEntity.class);
        // The source bill's price method decides which unit price the checks compare and is passed
        // on to every later step.
        Integer priceMethod = sourceOrdSalesbillEntity.getPriceMethod();
        //retrieve source ordSalesbillItemEntity
        OrdSalesbillItemEntity sourceBillItem = context.getAttribute("sourceOrdSalesbillItemEntity", OrdSalesbillItemEntity.class);
        //校验输入的拆分后的单据明细对象
        Boolean checkResult = checkMustFieldsByQuantity(priceMethod, sourceBillItem, request.getSalesbillItemSplitList(), context);
        // Stopping here keeps derivation and apportioning from running on inconsistent split
        // items; the error messages are already in the context.
        if (!checkResult) {
            return checkResult;
        }
        //元数据字段按照单据明细推导赋值
        BillItemSplitMergeTools.derivationFields(priceMethod,
                request.getSalesbillItemSplitList(), sourceBillItem,
                BillItemSplitType.fromValue(request.getSplitType()),
                BillItemSplitByMoneyCalcType.fromValue(request.getSplitByCalcType()));
        //金额相关字段按照公式按比例分摊
        apportionFieldsByFormula(sourceBillItem, request.getSalesbillItemSplitList(), BillItemSplitType.fromValue(request.getSplitType()), priceMethod);
        //金额相关字段按照数量调整
        BillItemSplitMergeTools.adjustBillItemAmtFieldsBySplitQuantity(priceMethod, sourceBillItem, request.getSalesbillItemSplitList());
        //总折扣金额相关字段调整
        BillItemSplitMergeTools.adjustBillItemAllDiscountAmtFields(sourceBillItem, request.getSalesbillItemSplitList());
        return true;
    }


    /**
     * Collects every violation instead of stopping at the first, so the caller gets all messages
     * together; a null quantity, tax rate or price on an item throws instead of being reported.
     */
    private boolean checkMustFieldsByQuantity(Integer priceMethod, OrdSalesbillItemEntity sourceBillItemEntity, List<SalesbillItem> targetSplitSalesbillItemList, ValidatorContext context) {
        List<String> errorList = Lists.newArrayList();
        BigDecimal totalQuantity = BigDecimal.ZERO;
        for (SalesbillItem item : targetSplitSalesbillItemList) {
            //当数量为0时,数量不能存在比例
            if (sourceBillItemEntity.getQuantity().compareTo(BigDecimal.ZERO) == 0) {
                errorList.add("按数量拆分,原单据明细【数量】不能是0.");
            }
            //每条拆分后的单据明细数量正负要和原单据数量一致(零-零 负-负 正-正)
            int quantityPositiveOrNot = sourceBillItemEntity.getQuantity().compareTo(BigDecimal.ZERO); //正 or 负
            // BigDecimal.compareTo returns only -1, 0 or 1, so this compares signs: with source
            // -5, an item of -2 passes (-1 equals -1) while an item of 3 fails.
            if (item.getQuantity().compareTo(BigDecimal.ZERO) != quantityPositiveOrNot) {
                errorList.add("拆分后的单据明细【数量】正负必须和原单保持一致.");
            }
            //拆分后的单据明细的【税率】要一致
            if (item.getTaxRate().compareTo(sourceBillItemEntity.getTaxRate()) != 0) {
                errorList.add("拆分后的单据明细【税率】必须和原单相等");
            }
            //如果是含税，拆分后的单据明细的【含税单价】要一致
            if (priceMethod.equals(BillItemPriceMethod.WITH_TAX.value())) {
                BigDecimal itemUnitPriceWithTax = item.getUnitPriceWithTax();
                BigDecimal sourceUnitPriceWithTax = sourceBillItemEntity.getUnitPriceWithTax();
                // Both prices are rounded to 6 places half-up first, so 9.9999996 and 10 count as
                // equal; compareTo also ignores scale, so 10.0 equals 10.00.
                if (itemUnitPriceWithTax.setScale(6, RoundingMode.HALF_UP).compareTo(sourceUnitPriceWithTax.setScale(6, RoundingMode.HALF_UP)) != 0) {
                    errorList.add("拆分后的单据明细【含税单价】必须和原单相等");
                }
            } else {//不含税，拆分后的单据明细的【不含税单价】要一致
                BigDecimal itemUnitPriceWithTax = item.getUnitPrice();
                BigDecimal sourceUnitPriceWithTax = sourceBillItemEntity.getUnitPrice();
                if (itemUnitPriceWithTax.setScale(6, RoundingMode.HALF_UP).compareTo(sourceUnitPriceWithTax.setScale(6, RoundingMode.HALF_UP)) != 0) {
                    errorList.add("拆分后的单据明细【不含税单价】必须和原单相等");
                }
            }
            //拆分后的数量进行累加
            totalQuantity = totalQuantity.add(item.getQuantity());
        }
        //拆分后的单据明细的总数量和原单总数量要相等
        BigDecimal compTotalQuantity = totalQuantity;
        BigDecimal sourceQuantity = sourceBillItemEntity.getQuantity();
        // The sum is compared at 6 places half-up: with source 10, items 4 and 6 pass, while 4 and
        // 5 give 9 and fail.
        if (compTotalQuantity.setScale(6, RoundingMode.HALF_UP).compareTo(sourceQuantity.setScale(6, RoundingMode.HALF_UP)) != 0) {
            errorList.add("拆分后的单据明细【数量】累加和必须与原单相等");
        }
        if (errorList.size() > 0) {
            // Messages reach the context in the order they were found, item by item, with the
            // total check last.
            errorList.forEach(t -> context.addErrorMsg(t));
            return false;
        }
        return true;
    }
}
