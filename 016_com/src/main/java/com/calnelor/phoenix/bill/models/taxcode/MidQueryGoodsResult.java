/*
 * Carries a list of goods records with a separate total count, through plain accessors and a
 * toString that prints both fields.
 */
package com.calnelor.phoenix.bill.models.taxcode;

import java.util.List;

public class MidQueryGoodsResult {

    List<MidGoodsModel> goodsRecords;

    /**
     * Set independently of goodsRecords, so it need not match the list's size.
     */
    Integer total;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<MidGoodsModel> getGoodsRecords() {
        return goodsRecords;
    }

    public void setGoodsRecords(List<MidGoodsModel> goodsRecords) {
        this.goodsRecords = goodsRecords;
    }

    @Override
    public String toString() {
        return "MidQueryGoodsResult{"
                + "goodsRecords=" + goodsRecords
                + ", total=" + total
                + '}';
    }
}
