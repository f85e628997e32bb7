/*
 * Plugin contract for adjusting item groups during a split, with and without a tax device type.
 */
package com.calnelor.phoenix.split.service.dataflow;

import com.calnelor.phoenix.split.constant.TaxDeviceType;
import com.calnelor.phoenix.split.domain.ItemGroup;
import com.calnelor.phoenix.split.domain.RuleInfo;
import com.calnelor.phoenix.split.model.BillInfo;
import com.calnelor.phoenix.split.model.BillItem;

import java.math.BigDecimal;
import java.util.List;

/**
 * 数据处理插件点(group调整)
 */
public interface DataProcessPlugin {
    List<ItemGroup> processData(List<ItemGroup> items, BillInfo billInfo, RuleInfo rule);

    /**
     * Same as the other overload, plus the tax device type.
     */
    List<ItemGroup> processData(List<ItemGroup> items, BillInfo billInfo, RuleInfo rule, TaxDeviceType taxDeviceType);

    /**
     * 明细在票面占的行数, 有折扣时多一行折扣行
     */
    default int needLineNum(BillItem item) {
        // Returns 2 when the discount without tax is above zero, for example 5.00, and 1 when it
        // is zero or negative; a null discount throws NullPointerException.
        return item.getDiscountWithoutTax().compareTo(BigDecimal.ZERO) > 0 ? 2 : 1;
    }
}
