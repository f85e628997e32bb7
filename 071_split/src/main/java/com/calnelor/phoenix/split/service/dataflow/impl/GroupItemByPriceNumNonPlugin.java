/*
 * Gives each item a key that singles out items with neither a unit price nor a quantity, and
 * applies only when the rule asks to split by missing price and quantity.
 */
package com.calnelor.phoenix.split.service.dataflow.impl;

import com.calnelor.phoenix.split.domain.ItemGroup;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.phoenix.split.service.dataflow.AbstractBillItemGroupPlugin;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 单价-数量-都不存在/存在分组处理
 */
@Service
public class GroupItemByPriceNumNonPlugin extends AbstractBillItemGroupPlugin {
    @Override
    protected String generateKey(BillItem billItem, SplitRule rule) {
        String priceFlag = "not-non";
        String qualityFlag = "not-non";
        // A null price and a zero price both count as missing; compareTo ignores scale, so 0.00
        // matches zero too.
        if (Objects.isNull(billItem.getUnitPrice()) || billItem.getUnitPrice().compareTo(BigDecimal.ZERO) == 0) {
            priceFlag = "non";
        }
        if (Objects.isNull(billItem.getQuantity()) || billItem.getQuantity().compareTo(BigDecimal.ZERO) == 0) {
            qualityFlag = "non";
        }
       // Only both missing yields non; one missing with the other present, or both present, yields
       // not-non, so those items share one key.
       return StringUtils.equals(qualityFlag, priceFlag) ? qualityFlag : "not-non";
    }

    @Override
    protected boolean support(SplitRule rule, List<ItemGroup> itemGroups) {
        return rule.isSplitByItemPriceQuantityNon();
    }
}
