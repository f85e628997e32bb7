/*
 * Adjusts bill data before invoices are formed. It rounds unit price and quantity to fit the digit
 * limits of the rule's tax invoice source, and merges groups made only of fully discounted items
 * into other groups. Any source other than QD, including a null source, takes the SK unit price
 * limits and leaves the quantity unchanged.
 */
package com.calnelor.phoenix.split.service;

import com.calnelor.phoenix.split.constant.DataBasicRule;
import com.calnelor.phoenix.split.constant.TaxInvoiceSourceEnum;
import com.calnelor.phoenix.split.domain.ItemGroup;
import com.calnelor.phoenix.split.exception.SplitBizException;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.SplitRule;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * 拆票基础数据处理: 单价、数量精度及全额折扣明细的位置
 */
@Service
public class BasicDataProcessService {

    /**
     * 单价位数及小数位数不超过税票来源的限制(全电 15/13, 税控 19/15), 超出部分四舍五入
     */
    public void adjustBasicUnitPrice(BillItem billItem, SplitRule rule) {
        if (TaxInvoiceSourceEnum.QD.getValue().equals(rule.getTaxInvoiceSource())) {
            billItem.setUnitPrice(limitPrecision(billItem.getUnitPrice(), DataBasicRule.QD_UNIT_PRICE_PRECISION, DataBasicRule.QD_UNIT_PRICE_SCALE));
        } else {
            billItem.setUnitPrice(limitPrecision(billItem.getUnitPrice(), DataBasicRule.SK_UNIT_PRICE_PRECISION, DataBasicRule.SK_UNIT_PRICE_SCALE));
        }
    }

    /**
     * 全电时数量位数及小数位数不超过 15/13
     */
    public void adjustBasicQuantityPrecision(BillItem billItem, SplitRule rule) {
        if (TaxInvoiceSourceEnum.QD.getValue().equals(rule.getTaxInvoiceSource())) {
            billItem.setQuantity(limitPrecision(billItem.getQuantity(), DataBasicRule.QD_QUANTITY_PRECISION, DataBasicRule.QD_QUANTITY_SCALE));
        }
    }

    /**
     * 全额折扣的分组不能单独成票: 其明细移到第一个还能容纳它们的分组最前面, 与该组的明细开在同一张发票
     */
    public List<ItemGroup> adjustInvoiceItemOrder(List<ItemGroup> itemGroups, List<ItemGroup> fullDiscountItemGroups) {
        // Keeps the other groups in their original order. The full-discount groups are found with
        // contains, so ItemGroup equality decides which groups are dropped.
        List<ItemGroup> result = itemGroups.stream().filter(e -> !fullDiscountItemGroups.contains(e)).collect(Collectors.toList());
        for (ItemGroup fullDiscountItemGroup : fullDiscountItemGroups) {
            int size = fullDiscountItemGroup.getBillItems().size();
            // Takes the first remaining group whose capacity covers every item of the
            // full-discount group. It throws SplitBizException when none does, including when no
            // other group exists.
            ItemGroup target = result.stream().filter(e -> e.getContainFullDiscountCapacity() >= size).findFirst()
                    .orElseThrow(() -> new SplitBizException("全额折扣的明细无法与其他明细开具在同一张发票"));
            // Builds a new list with the full-discount items first. Lowering the capacity
            // afterwards stops a later full-discount group from overfilling the same target.
            List<BillItem> billItems = new ArrayList<>(fullDiscountItemGroup.getBillItems());
            billItems.addAll(target.getBillItems());
            target.setBillItems(billItems);
            target.setContainFullDiscountCapacity(target.getContainFullDiscountCapacity() - size);
        }
        return result;
    }

    private BigDecimal limitPrecision(BigDecimal value, int precision, int scale) {
        if (value == null) {
            return null;
        }
        // Digits before the decimal point, counted as at least 1 so that a value below one still
        // has one integer digit. Example with precision 15 and scale 13: 123.456789012345678 has 3
        // integer digits, so maxScale is min(13, 12) = 12 and the value becomes 123.456789012346.
        int integerDigits = Math.max(value.precision() - value.scale(), 1);
        // Clamped at 0, so a value with more integer digits than the precision only loses its
        // fraction and is never rounded in its integer part.
        int maxScale = Math.max(Math.min(scale, precision - integerDigits), 0);
        return value.scale() > maxScale ? value.setScale(maxScale, RoundingMode.HALF_UP) : value;
    }
}
