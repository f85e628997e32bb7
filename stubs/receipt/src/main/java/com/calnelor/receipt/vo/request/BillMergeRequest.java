// Stand-in for the maker's receipt-server client library (not served): the bill merge request, written from its callers.
package com.calnelor.receipt.vo.request;

import com.calnelor.receipt.enums.ReceiptBillMergeResultOpEnum;
import com.calnelor.receipt.vo.CombineConfigParamAssembly;
import com.calnelor.receipt.vo.MergeConfigParamAssembly;
import java.util.List;

import lombok.Data;

@Data
public class BillMergeRequest {
    private List<BillMergeDetail> bills;
    private List<CombineConfigParamAssembly> combineConfigs;
    private Long itemId;
    private List<MergeConfigParamAssembly> mergeConfigs;
    private ReceiptBillMergeResultOpEnum mergeOp;
    private Integer splitType;
}
