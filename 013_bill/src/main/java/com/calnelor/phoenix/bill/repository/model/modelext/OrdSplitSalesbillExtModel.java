/*
 * Carries one sales bill id, a list of sales bill ids and an isAuto value, with only getters and
 * setters.
 */
package com.calnelor.phoenix.bill.repository.model.modelext;

import java.util.List;

public class OrdSplitSalesbillExtModel {

    private Long salesbillId;

    /**
     * This field is a primitive int, so it reads 0 when never set, while the other two fields read
     * null.
     */
    private int isAuto;

    private List<Long> salesbillIds;

    public Long getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public int getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(int isAuto) {
        this.isAuto = isAuto;
    }

    public List<Long> getSalesbillIds() {
        return salesbillIds;
    }

    public void setSalesbillIds(List<Long> salesbillIds) {
        this.salesbillIds = salesbillIds;
    }
}
