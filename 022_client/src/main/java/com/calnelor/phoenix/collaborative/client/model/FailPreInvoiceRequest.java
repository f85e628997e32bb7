/*
 * Request body that wraps a list of FailPreInvoiceInfo entries for the failure-delivery endpoint.
 */
package com.calnelor.phoenix.collaborative.client.model;

import java.util.List;

public class FailPreInvoiceRequest {
    private List<FailPreInvoiceInfo> failPreInvoiceInfoList;

    /**
     * Returns the held list itself with no copy, and it is null if the JSON body omitted the
     * field.
     */
    public List<FailPreInvoiceInfo> getFailPreInvoiceInfoList() {
        return failPreInvoiceInfoList;
    }

    public void setFailPreInvoiceInfoList(List<FailPreInvoiceInfo> failPreInvoiceInfoList) {
        this.failPreInvoiceInfoList = failPreInvoiceInfoList;
    }
}
