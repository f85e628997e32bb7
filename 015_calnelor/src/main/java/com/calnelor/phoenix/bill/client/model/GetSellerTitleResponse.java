/*
 * Extends the platform BaseResponse with one seller title payload, exposed through a plain getter
 * and setter.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

public class GetSellerTitleResponse extends BaseResponse {

    private SellerTitleInfo result;

    public SellerTitleInfo getResult() {
        return result;
    }

    public void setResult(SellerTitleInfo result) {
        this.result = result;
    }

}
