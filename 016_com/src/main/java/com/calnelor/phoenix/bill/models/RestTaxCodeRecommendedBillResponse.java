/*
 * Response carrying a list of recommended tax code entries on top of CommonResponse.
 */
package com.calnelor.phoenix.bill.models;

import java.util.List;

/**
 * 税编响应体
 */
public class RestTaxCodeRecommendedBillResponse extends CommonResponse {

    /**
     * Null until setResult is called, so a missing list and an empty one are different states.
     */
    private List<RestTaxCodeRecommendedInfo> result;

    public void setResult(final List<RestTaxCodeRecommendedInfo> result) {
        this.result = result;
    }

    public List<RestTaxCodeRecommendedInfo> getResult() {
        return result;
    }

    /**
     * Prefixes the parent's toString so common fields print before the list.
     */
    @Override
    public String toString() {
        return "RestTaxCodeRecommendedBillResponse(super=" + super.toString() + ", result=" + getResult() + ")";
    }
}
