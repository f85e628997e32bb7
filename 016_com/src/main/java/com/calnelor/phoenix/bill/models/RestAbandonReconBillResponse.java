/*
 * Response that adds an untyped result to CommonResponse; callers must cast it to whatever the
 * service returned.
 */
package com.calnelor.phoenix.bill.models;

public class RestAbandonReconBillResponse extends CommonResponse{

    private Object result;

    public Object getResult() {
        return result;
    }

    public void setResult(final Object result) {
        this.result = result;
    }
}
