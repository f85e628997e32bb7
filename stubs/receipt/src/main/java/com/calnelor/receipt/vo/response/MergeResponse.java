// Stand-in for the maker's receipt-server client library (not served): the result of a bill merge, written from its callers.
package com.calnelor.receipt.vo.response;

import com.calnelor.receipt.vo.BillDetail;
import com.calnelor.receipt.vo.MergeRelationVo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * bills are the merged bills, mergeRelations tie each merged item to its sources, and nonMerge
 * holds the bill groups left out of merging with the reason.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MergeResponse {

    private List<BillDetail> bills;

    private List<MergeRelationVo> mergeRelations;

    private List<NonMergeBillVo> nonMerge;

    /**
     * Bills left out of merging, with the code and message saying why.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class NonMergeBillVo {

        private List<BillDetail> bills;

        private String code;

        private String message;
    }
}
