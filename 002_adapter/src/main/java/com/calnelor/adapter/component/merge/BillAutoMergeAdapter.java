package com.calnelor.adapter.component.merge;

import com.calnelor.receipt.vo.response.MergeResponse;
import com.calnelor.seller.config.client.parse.BaseRuleBean;
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;

import java.util.List;
import java.util.Map;

/**
 * Turns an automatic merge's result into split groups, each with the merge and split rule of the
 * source bills it came from.
 */
public interface BillAutoMergeAdapter {

    /**
     * Adds to outSplitGroupList the groups of the merge result; both maps are keyed by source bill
     * id.
     */
    void handleAfterMerge(List outSplitGroupList, MergeResponse result, Map<Long, BillMergerRuleDTO> sourceRuleMap,
                          Map<Long, BaseRuleBean> sourceSplitRuleMap);
}
