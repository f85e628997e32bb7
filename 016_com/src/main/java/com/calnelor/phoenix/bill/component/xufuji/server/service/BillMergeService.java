/*
 * Declares the merge operations: a manual merge of one request, automatic merges of one or several
 * requests tied to a session number, an asynchronous variant that returns a String, and
 * executeMerge, which applies combine and merge configurations to bill infos already loaded.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.service;

import com.calnelor.phoenix.bill.component.xufuji.server.bean.MergeResp;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillInfo;
import com.calnelor.receipt.dto.config.AbstractCombineConfig;
import com.calnelor.receipt.dto.config.AbstractMergeConfig;
import com.calnelor.receipt.vo.request.BillMergeRequest;

import java.util.List;

public interface BillMergeService {
    MergeResp merge(BillMergeRequest request);

    MergeResp autoMerge(BillMergeRequest request, String sessionNo);

    MergeResp autoMerge(List<BillMergeRequest> request, String sessionNo);

    /**
     * Unlike the synchronous overloads, this one takes the session number as its first argument.
     */
    String autoMergeAsync(String sessionNo, List<BillMergeRequest> request);

    MergeResp executeMerge(List<BillInfo> bills, List<? extends AbstractCombineConfig> combineConfigs, List<? extends AbstractMergeConfig> mergeConfigs);
}
