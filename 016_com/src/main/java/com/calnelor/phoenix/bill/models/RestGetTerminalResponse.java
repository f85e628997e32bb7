/*
 * Response wrapping a terminal query result on top of CommonResponse.
 */
package com.calnelor.phoenix.bill.models;

public class RestGetTerminalResponse extends CommonResponse{


    private RestGetTerminalResult result;

    public RestGetTerminalResult getResult() {
        return result;
    }

    public void setResult(RestGetTerminalResult result) {
        this.result = result;
    }

    /**
     * Prints only the result, leaving out any CommonResponse fields.
     */
    @Override
    public String toString() {
        return "RestGetTerminalResponse{" +
                "result=" + result +
                '}';
    }
}
