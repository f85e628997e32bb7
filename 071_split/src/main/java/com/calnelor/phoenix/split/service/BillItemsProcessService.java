/*
 * Contract for reworking a bill's line items under one split rule during a split.
 */
package com.calnelor.phoenix.split.service;

import com.calnelor.phoenix.split.model.BillInfo;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.SplitRule;

import java.util.List;

/**
 * 拆分时, 处理提单行项目
 *
 * */
public interface BillItemsProcessService {

    /**
     * Gets the whole bill as well as the items.
     */
    List<BillItem> processItemsByRule(BillInfo billInfo, List<BillItem> items, SplitRule rule);
}
