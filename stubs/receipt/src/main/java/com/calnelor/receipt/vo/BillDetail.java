// Stand-in for the maker's receipt-server client library (not served): one bill with its items, written from its callers.
package com.calnelor.receipt.vo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class BillDetail {

    private BillMain main;

    private List<BillItem> items;
}
