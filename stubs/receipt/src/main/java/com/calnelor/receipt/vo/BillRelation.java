// Stand-in for the maker's receipt-server client library (not served): the bill relation, written from its callers; they only name it, so it declares no member.
package com.calnelor.receipt.vo;

import lombok.Data;

@Data
public class BillRelation {
    private String autoItemId;
    private String billNo;
    private String originBillId;
    private String originItemId;

}
