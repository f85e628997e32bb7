package com.calnelor.phoenix.split.service.dataflow;

import com.calnelor.phoenix.split.domain.ItemGroup;
import com.calnelor.phoenix.split.domain.RuleInfo;

import java.util.List;

/**
 * 数据处理插件点(group调整)
 */
public interface DataProcessPlugin {
    /**
     * Takes the current groups and rule, and returns the adjusted groups to continue with.
     */
    List<ItemGroup> processData(List<ItemGroup> items, RuleInfo rule);
}
