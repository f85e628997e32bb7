/*
 * Contract for splitting one item's amount data into a list under a split rule.
 */
package com.calnelor.phoenix.split.service;

import com.calnelor.phoenix.split.domain.ItemAmountInfo;
import com.calnelor.phoenix.split.model.SplitRule;

import java.util.List;

public interface SplitBillItemAmountService {
    /**
     * 金额拆分
     *
     */
    List<ItemAmountInfo> splitAmount(ItemAmountInfo itemAmountInfo, SplitRule rule);
}
