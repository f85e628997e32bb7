// Stand-in for the maker's receipt-server client library (not served): the bill source, written from its callers; they only name it, so it declares no member.
package com.calnelor.receipt.vo;

import lombok.Data;

@Data
public class BillSource {
    private String billNo;
    private String id;
    private String sourceBillId;
    private String sourceItemId;
    private String sourceItemNo;
    private String targetBillId;
    private String targetItemId;

}
