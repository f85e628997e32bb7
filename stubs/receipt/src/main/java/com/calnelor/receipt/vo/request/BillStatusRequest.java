// Stand-in for the maker's receipt-server client library (not served): the bill status request, written from its callers.
package com.calnelor.receipt.vo.request;

import java.util.List;

import lombok.Data;

@Data
public class BillStatusRequest {
    private List<Long> batchNos;
    private Integer usingStatus;
}
