/*
 * Response carrying a goods page on top of CommonResponse.
 */
package com.calnelor.phoenix.bill.models;

import com.calnelor.phoenix.bill.models.goods.GoodsPage;

/**
 * goods响应体
 */
public class RestGoodsResponse extends CommonResponse{
    private GoodsPage result;

    public void setResult(final GoodsPage result) {
        this.result = result;
    }

    public GoodsPage getResult() {
        return result;
    }

    /**
     * Unlike the terminal and device responses, the text starts with the parent's toString, so
     * common fields print before the result.
     */
    @Override
    public String toString() {
        return "RestGoodsResponse(super=" + super.toString() + ", result=" + getResult() + ")";
    }
}
