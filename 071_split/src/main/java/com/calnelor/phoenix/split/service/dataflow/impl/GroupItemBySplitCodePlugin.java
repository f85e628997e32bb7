/*
 * Keys each item by its split code, with items lacking one sharing a fixed default key.
 */
package com.calnelor.phoenix.split.service.dataflow.impl;

import com.calnelor.phoenix.split.domain.ItemGroup;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.phoenix.split.service.dataflow.AbstractBillItemGroupPlugin;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 分票码分组
 */
@Service
public class GroupItemBySplitCodePlugin extends AbstractBillItemGroupPlugin {

    private static final String DEFAULT_SPLIT_CODE = "default_split_code";

    @Override
    protected String generateKey(BillItem billItem, SplitRule rule) {
        // Null and empty codes both map to the default key, so they fall together with any item
        // whose code is literally that string.
        return StringUtils.isEmpty(billItem.getSplitCode()) ? DEFAULT_SPLIT_CODE : billItem.getSplitCode();
    }

    @Override
    protected boolean support(SplitRule rule, List<ItemGroup> itemGroups) {
        return false;
    }
}
