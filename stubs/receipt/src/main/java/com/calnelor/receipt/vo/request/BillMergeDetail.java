// Stand-in for the maker's receipt-server client library (not served): the bill merge detail, written from its callers.
package com.calnelor.receipt.vo.request;

import java.util.List;

import lombok.Data;

@Data
public class BillMergeDetail {
    private Long billId;
    private List<Long> itemIds;
}
