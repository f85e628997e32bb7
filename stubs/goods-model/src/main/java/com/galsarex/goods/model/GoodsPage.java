// Stand-in for the goods service's client model (com.galsarex.goods, not served): a page of goods, written from its callers.
package com.galsarex.goods.model;

import java.util.List;

/**
 * One page of a goods query; callers read it from the result of the goods service's JSON answer.
 */
public class GoodsPage {

    private List<GoodsRecord> goodsRecords;

    public List<GoodsRecord> getGoodsRecords() {
        return goodsRecords;
    }

    public void setGoodsRecords(List<GoodsRecord> goodsRecords) {
        this.goodsRecords = goodsRecords;
    }
}
