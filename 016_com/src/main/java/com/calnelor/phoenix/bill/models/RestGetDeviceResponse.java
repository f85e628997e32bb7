/*
 * Response pairing CommonResponse with a device query result.
 */
package com.calnelor.phoenix.bill.models;

import com.calnelor.micro.tax.device.contract.model.QueryDeviceResponse;

public class RestGetDeviceResponse extends CommonResponse{

    private QueryDeviceResponse result;

    public QueryDeviceResponse getResult() {
        return result;
    }

    public void setResult(QueryDeviceResponse result) {
        this.result = result;
    }

    /**
     * Prints only the result field; nothing from CommonResponse appears in the text.
     */
    @Override
    public String toString() {
        return "RestGetTerminalResponse{" +
                "result=" + result +
                '}';
    }
}
