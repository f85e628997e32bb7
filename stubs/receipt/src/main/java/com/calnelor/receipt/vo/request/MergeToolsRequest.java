// Stand-in for the maker's receipt-server client library (not served): the merge tools request, written from its callers.
package com.calnelor.receipt.vo.request;

import com.calnelor.receipt.vo.BillDetail;
import com.calnelor.receipt.vo.CombineConfigParamAssembly;
import com.calnelor.receipt.vo.MergeConfigParamAssembly;
import java.util.List;

import lombok.Data;

@Data
public class MergeToolsRequest {
    private List<BillDetail> bills;
    private List<CombineConfigParamAssembly> combineConfigs;
    private List<MergeConfigParamAssembly> mergeConfigs;
}
