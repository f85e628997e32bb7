// Stand-in for the maker's receipt-server client library (not served): the bill main query request, written from its callers.
package com.calnelor.receipt.vo.request;

import java.util.List;

import lombok.Data;

@Data
public class BillMainQueryRequest {
    private List<Long> billIds;
    private List<String> billNos;
}
