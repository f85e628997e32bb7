/*
 * Wraps a list of settlement numbers; the setter stores and the getter returns the same list
 * reference, with no copy.
 */
package com.calnelor.phoenix.bill.core.vo;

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
