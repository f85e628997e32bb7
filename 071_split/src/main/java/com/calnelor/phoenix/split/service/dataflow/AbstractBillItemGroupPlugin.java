/*
 * Base for pipeline steps that regroup items. Subclasses supply a key per item and a switch, and
 * processData splits each incoming group into one new group per key. When support returns false,
 * the input list is returned unchanged.
 */
package com.calnelor.phoenix.split.service.dataflow;

import com.calnelor.phoenix.split.constant.TaxDeviceType;
import com.calnelor.phoenix.split.domain.ItemGroup;
import com.calnelor.phoenix.split.domain.RuleInfo;
import com.calnelor.phoenix.split.model.BillInfo;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.SplitRule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 按明细的分组键把每个分组再分成若干组, 各组之后分别开票; 分组内明细保持原顺序
 */
public abstract class AbstractBillItemGroupPlugin implements DataProcessPlugin {

    /**
     * 明细的分组键
     */
    protected abstract String generateKey(BillItem billItem, SplitRule rule);

    /**
     * 规则是否启用该分组
     */
    protected abstract boolean support(SplitRule rule, List<ItemGroup> itemGroups);

    @Override
    public List<ItemGroup> processData(List<ItemGroup> itemGroups, BillInfo billInfo, RuleInfo ruleInfo) {
        SplitRule rule = ruleInfo.getSplitRule();
        if (!support(rule, itemGroups)) {
            return itemGroups;
        }
        List<ItemGroup> result = new ArrayList<>();
        for (ItemGroup itemGroup : itemGroups) {
            // LinkedHashMap keeps keys in the order their first item appears, so the new groups
            // follow item order.
            Map<String, List<BillItem>> keyItems = new LinkedHashMap<>();
            for (BillItem billItem : itemGroup.getBillItems()) {
                keyItems.computeIfAbsent(generateKey(billItem, rule), key -> new ArrayList<>()).add(billItem);
            }
            keyItems.forEach((key, billItems) -> {
                // The new flag is the key, prefixed with the parent flag and a hyphen when there
                // is one; parent A and key 0 give A-0. Only the items move to the new group, and
                // other properties of the source group are not copied.
                String parentGroupFlag = itemGroup.getParentGroupFlag();
                ItemGroup newItemGroup = new ItemGroup(parentGroupFlag == null ? key : parentGroupFlag + "-" + key);
                newItemGroup.setBillItems(billItems);
                result.add(newItemGroup);
            });
        }
        return result;
    }

    @Override
    public List<ItemGroup> processData(List<ItemGroup> itemGroups, BillInfo billInfo, RuleInfo ruleInfo, TaxDeviceType taxDeviceType) {
        // The tax device type is ignored, so both overloads group in the same way.
        return processData(itemGroups, billInfo, ruleInfo);
    }
}
