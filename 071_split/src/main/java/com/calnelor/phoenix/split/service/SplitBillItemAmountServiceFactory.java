/*
 * Picks one of three injected SplitBillItemAmountService beans for the bill item now being split.
 * The item is read from a thread-local that is set elsewhere, so getByRule sees the right item
 * only on the same thread and after the item was stored. If the thread-local holds no BillItem,
 * the quantity path is skipped and the choice falls back to the tax-inclusive or tax-exclusive
 * amount service.
 */
package com.calnelor.phoenix.split.service;

import com.calnelor.phoenix.split.constant.TaxDeviceType;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.phoenix.split.util.ThreadLocalFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 按拆票规则选择明细金额拆分方式
 */
@Component
public class SplitBillItemAmountServiceFactory {

    @Autowired
    @Qualifier("defaultSplitBillItemAmountServiceImpl")
    private SplitBillItemAmountService splitByAmountWithoutTaxService;

    @Autowired
    @Qualifier("splitBillItemByAmountWithTaxServiceImpl")
    private SplitBillItemAmountService splitByAmountWithTaxService;

    @Autowired
    @Qualifier("splitBillItemAmountByQuantityAndAmountLimitServiceImpl")
    private SplitBillItemAmountService splitByQuantityAndAmountLimitService;

    /**
     * 当前明细(线程上下文中)的单位配置了数量限额时按数量和金额限额拆分, 否则按含税或不含税金额限额拆分
     */
    public SplitBillItemAmountService getByRule(SplitRule rule, TaxDeviceType taxDeviceType) {
        if (hasQuantityLimit(rule)) {
            return splitByQuantityAndAmountLimitService;
        }
        return rule.isLimitIsAmountWithTax() ? splitByAmountWithTaxService : splitByAmountWithoutTaxService;
    }

    private boolean hasQuantityLimit(SplitRule rule) {
        Object current = ThreadLocalFactory.fetchThreadLocal().get();
        // True only when the rule has a non-empty quantityLimitMap, the thread holds a BillItem,
        // and the map has a non-null limit for that item's unit.
        return !CollectionUtils.isEmpty(rule.getQuantityLimitMap()) && current instanceof BillItem
                && rule.getQuantityLimitMap().get(((BillItem) current).getQuantityUnit()) != null;
    }
}
