package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.core.enums.BillHistoryActionType;
import com.calnelor.phoenix.bill.core.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.models.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillItemOperationService;
import com.calnelor.phoenix.bill.utils.FunctionUtil;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.springframework.stereotype.Service;

@Service
public class BillItemOperationServiceImpl implements BillItemOperationService {

    private SalesBillItemMapping salesBillItemMapping;


    /**
     * Splits one line in two: the first gets issuingNumber units and the second gets what is left.
     * Each amount on the second line is the original minus the first, so the two lines always add
     * back to the original exactly. Example: quantity 3, amount 10.00, unit price 3.3333, issuing
     * 1 gives 3.33 and 6.67.
     */
    private List<OrdSalesbillItemEntity> splitByIssuingNumber(
            OrdSalesbillItemEntity item, BigDecimal issuingNumber, Integer priceMethod) {

        BigDecimal quantity = item.getQuantity();
        // 拆分行之前税额
        BigDecimal originTaxAmount = item.getTaxAmount()
                .subtract(item.getOutterDiscountTax())
                .subtract(item.getInnerDiscountTax());

        OrdSalesbillItemEntity first = salesBillItemMapping.copy(item);

        OrdSalesbillItemEntity second = salesBillItemMapping.copy(item);

        // The price method decides which side is split directly: the amount without tax or the
        // amount with tax. The other side is then rebuilt by the FunctionUtil recalculations.
        if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
            BigDecimal netAmount =
                    issuingNumber.multiply(item.getUnitPrice()).setScale(2, RoundingMode.HALF_UP);

            BigDecimal amountWithoutTax = item.getAmountWithoutTax();
            first.setAmountWithoutTax(netAmount);
            second.setAmountWithoutTax(
                    item.getAmountWithoutTax().subtract(first.getAmountWithoutTax()));

            // Ratio of the issued part to the original line, kept to 15 places and cut down rather
            // than rounded. A zero original amount throws ArithmeticException here.
            BigDecimal rate = netAmount.divide(amountWithoutTax, 15, RoundingMode.DOWN);

            // A zero discount is skipped because both copies already carry the original zero.
            // Example: discount 1.00 × rate 0.333 gives 0.33 on the first line and 0.67 on the
            // second.
            if (item.getOutterDiscountWithoutTax().compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal excludedNetAmount =
                        item.getOutterDiscountWithoutTax()
                                .multiply(rate)
                                .setScale(2, RoundingMode.HALF_UP);
                first.setOutterDiscountWithoutTax(excludedNetAmount);
                second.setOutterDiscountWithoutTax(
                        item.getOutterDiscountWithoutTax()
                                .subtract(first.getOutterDiscountWithoutTax()));
            }

            if (item.getInnerDiscountWithoutTax().compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal includedNetAmount =
                        item.getInnerDiscountWithoutTax()
                                .multiply(rate)
                                .setScale(2, RoundingMode.HALF_UP);
                first.setInnerDiscountWithoutTax(includedNetAmount);
                second.setInnerDiscountWithoutTax(
                        item.getInnerDiscountWithoutTax()
                                .subtract(first.getInnerDiscountWithoutTax()));
            }

        } else {
            BigDecimal grossAmount =
                    issuingNumber.multiply(item.getUnitPriceWithTax()).setScale(2, RoundingMode.HALF_UP);
            BigDecimal amountWithTax = item.getAmountWithTax();
            first.setAmountWithTax(grossAmount);
            second.setAmountWithTax(item.getAmountWithTax().subtract(first.getAmountWithTax()));

            BigDecimal rate = grossAmount.divide(amountWithTax, 15, RoundingMode.DOWN);

            if (item.getOutterDiscountWithTax().compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal excludedGrossAmount =
                        item.getOutterDiscountWithTax()
                                .multiply(rate)
                                .setScale(2, RoundingMode.HALF_UP);

                first.setOutterDiscountWithTax(excludedGrossAmount);
                second.setOutterDiscountWithTax(
                        item.getOutterDiscountWithTax()
                                .subtract(first.getOutterDiscountWithTax()));
            }

            if (item.getInnerDiscountWithTax().compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal includedGrossAmount =
                        item.getInnerDiscountWithTax()
                                .multiply(rate)
                                .setScale(2, RoundingMode.HALF_UP);
                first.setInnerDiscountWithTax(includedGrossAmount);
                second.setInnerDiscountWithTax(
                        item.getInnerDiscountWithTax().subtract(first.getInnerDiscountWithTax()));
            }
        }

        first.setQuantity(issuingNumber);
        second.setQuantity(quantity.subtract(issuingNumber));

        // Both lines must be fully recalculated before the tax totals below are read, because
        // those totals come from these recalculated values.
        try {
            FunctionUtil.recalculateItemAmount().accept(first, priceMethod);
            FunctionUtil.recalculateItemInnerAmount().accept(first, priceMethod);
            FunctionUtil.recalculateItemOuterAmount().accept(first, priceMethod);

            FunctionUtil.recalculateItemAmount().accept(second, priceMethod);
            FunctionUtil.recalculateItemInnerAmount().accept(second, priceMethod);
            FunctionUtil.recalculateItemOuterAmount().accept(second, priceMethod);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        List<OrdSalesbillItemEntity> itemEntities = Arrays.asList(first, second);

        // 拆分后税额合计与原税额的差额分摊回拆分行
        BigDecimal resultTaxAmount =
                itemEntities.stream()
                        .map(
                                i ->
                                        i.getTaxAmount()
                                                .subtract(i.getOutterDiscountTax())
                                                .subtract(i.getInnerDiscountTax()))
                        .reduce(BigDecimal.ZERO, BigDecimal::add);
        // The rounding gap between the original net tax and the sum of the two new net taxes is
        // put back onto the split lines. After that, both lines together keep the original net
        // tax.
        FunctionUtil.adjustTaxDifference().accept(itemEntities, priceMethod, originTaxAmount.subtract(resultTaxAmount));

        // Unit prices are derived last, after the tax adjustment, so they match the final amounts.
        // If issuingNumber equals the whole quantity, the second line has quantity zero and this
        // division throws.
        recalculateByQuantity(first);

        recalculateByQuantity(second);

        return itemEntities;
    }

    /**
     * Sets both unit prices from the amounts at 15 places, cut down rather than rounded. A zero
     * quantity throws ArithmeticException.
     */
    private void recalculateByQuantity(OrdSalesbillItemEntity item) {

        BigDecimal quantity = item.getQuantity();

        BigDecimal unitPrice = item.getAmountWithoutTax().divide(quantity, 15, RoundingMode.DOWN);

        BigDecimal unitPriceWithTax = item.getAmountWithTax().divide(quantity, 15, RoundingMode.DOWN);

        item.setUnitPrice(unitPrice);
        item.setUnitPriceWithTax(unitPriceWithTax);
    }

    /**
     * Builds one history entry per declared field whose value differs between the changed item and
     * the stored one. Inherited fields are not compared.
     */
    private List<BillUpdateOperationBean> filterChangedContent(OrdSalesbillItemEntity changedItem, OrdSalesbillItemEntity itemEntity, Map<String, MsBusinessObjMetadataBean> metaDataMap) {
        List<BillUpdateOperationBean> billItemUpdateList = Lists.newArrayList();
        Field[] fields = changedItem.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            try {
                Object newValue = field.get(changedItem);
                // A null in the changed item means the field was not sent, so it is never logged
                // as a change.
                if (Objects.isNull(newValue)) {
                    continue;
                }
                String fieldName = field.getName();
                String dispayName = "未知字段";
                // Metadata is looked up under the field name plus "#1". Without a match, the
                // built-in names below are used.
                MsBusinessObjMetadataBean metadataBean = metaDataMap.get(field.getName() + "#1");
                if (Objects.nonNull(metadataBean)) {
                    dispayName = metadataBean.getFieldDisplayName();
                } else {
                    dispayName = convertToDisplayName(fieldName);
                }
                Object oldValue = field.get(itemEntity);
                // BigDecimals are compared with compareTo, so 1.0 and 1.00 count as equal. A
                // missing old value always counts as a change.
                if (newValue instanceof BigDecimal) {
                    BigDecimal newDecimal = new BigDecimal(String.valueOf(newValue));
                    BigDecimal oldDecimal = Objects.isNull(oldValue) ? null : new BigDecimal(String.valueOf(oldValue));
                    if (Objects.isNull(oldDecimal) || newDecimal.compareTo(oldDecimal) != 0) {
                        BillUpdateOperationBean billUpdateOperationBean = buildOperationBean(newValue, oldValue, BillHistoryTargetType.BILL_ITEM, BillHistoryActionType.UPDATE, fieldName, dispayName, itemEntity.getSalesbillItemId());
                        billUpdateOperationBean.setGoodsName(itemEntity.getItemName());
                        billItemUpdateList.add(billUpdateOperationBean);
                    }
                } else {
                    // Other types are compared by their string form, so a null old value compares
                    // as "null".
                    if (!String.valueOf(newValue).equals(String.valueOf(oldValue))) {
                        BillUpdateOperationBean billUpdateOperationBean = buildOperationBean(newValue, oldValue, BillHistoryTargetType.BILL_ITEM, BillHistoryActionType.UPDATE, field.getName(), dispayName, itemEntity.getSalesbillItemId());
                        billUpdateOperationBean.setGoodsName(itemEntity.getItemName());
                        billItemUpdateList.add(billUpdateOperationBean);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return billItemUpdateList;
    }

    /**
     * Field names not listed here give an empty display name, except names starting with "e",
     * which are shown as they are.
     */
    private String convertToDisplayName(String fieldName) {
        String dispayName = "";
        if ("unitPriceWithTax".equals(fieldName)) {
            dispayName = "含税单价";
        } else if ("quantity".equals(fieldName)) {
            dispayName = "数量";
        } else if ("unitPrice".equals(fieldName)) {
            dispayName = "不含税单价";
        } else if ("itemTypeCode".equals(fieldName)) {
            dispayName = "分类编码";
        } else if ("itemShortName".equals(fieldName)) {
            dispayName = "商品简称";
        } else if ("itemSpec".equals(fieldName)) {
            dispayName = "型号规格";
        } else if ("outterDiscountWithTax".equals(fieldName)) {
            dispayName = "价外含税折扣";
        } else if ("outterDiscountWithoutTax".equals(fieldName)) {
            dispayName = "价外不含税折扣";
        } else if ("outterDiscountTax".equals(fieldName)) {
            dispayName = "价外折扣税额";
        } else if ("innerDiscountWithTax".equals(fieldName)) {
            dispayName = "价内含税折扣";
        } else if ("innerDiscountWithoutTax".equals(fieldName)) {
            dispayName = "价内不含税折扣";
        } else if ("innerDiscountTax".equals(fieldName)) {
            dispayName = "价内折扣税额";
        } else if ("quantityUnit".equals(fieldName)) {
            dispayName = "数量单位";
        } else if ("taxPre".equals(fieldName)) {
            dispayName = "是否享受税收优惠政策";
        } else if ("taxPreCon".equals(fieldName)) {
            dispayName = "享受税收优惠政策内容";
        } else if ("zeroTax".equals(fieldName)) {
            dispayName = "零税率标识";
        } else if ("deductions".equals(fieldName)) {
            dispayName = "扣除额";
        } else if ("goodsTaxNo".equals(fieldName)) {
            dispayName = "税收分类编码";
        } else if ("taxConvertCode".equals(fieldName)) {
            dispayName = "税编转换代码";
        } else if ("goodsNoVer".equals(fieldName)) {
            dispayName = "编码版本号";
        }else if("largeCategoryName".equals(fieldName)){
            dispayName ="大类名称";
        }else if("medianCategoryName".equals(fieldName)){
            dispayName ="中类名称";
        }else if("smallCategoryName".equals(fieldName)){
            dispayName ="小类名称";
        } else if (fieldName.startsWith("e")) {
            dispayName = fieldName;
        }
        return dispayName;
    }


    /**
     * Old and new values are stored with String.valueOf, so a null is recorded as the text "null".
     */
    private BillUpdateOperationBean buildOperationBean(Object newValue, Object oldValue, BillHistoryTargetType billItem, BillHistoryActionType actionType, String name, String fieldDisplayName, Long id) {
        BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
        billUpdateOperationBean.setOldValue(String.valueOf(oldValue));
        billUpdateOperationBean.setNewValue(String.valueOf(newValue));
        billUpdateOperationBean.setFieldName(name);
        billUpdateOperationBean.setFieldCname(fieldDisplayName);
        billUpdateOperationBean.setId(id);
        billUpdateOperationBean.setBillHistoryTargetType(billItem);
        billUpdateOperationBean.setBillHistoryOperation(actionType);
        return billUpdateOperationBean;
    }

}
