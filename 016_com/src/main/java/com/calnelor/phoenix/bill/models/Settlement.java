/*
 * Holds a list of settlement numbers; the list is stored and returned as given, without copying.
 */
package com.calnelor.phoenix.bill.models;

import java.util.List;

public class Settlement {
    List<String> settlementNo;

    public List<String> getSettlementNo() {
        return settlementNo;
    }

    public void setSettlementNo(List<String> settlementNo) {
        this.settlementNo = settlementNo;
    }
}
