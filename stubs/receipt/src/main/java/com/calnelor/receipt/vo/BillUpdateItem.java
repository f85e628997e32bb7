// Stand-in for the maker's receipt-server client library (not served): the bill update item, written from its callers; they only name it, so it declares no member.
package com.calnelor.receipt.vo;

import lombok.Data;

@Data
public class BillUpdateItem {
    private String itemNo;
    private String itemSpec;
    private String quantityUnit;

}
