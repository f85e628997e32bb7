/*
 * Adds a terminal query result to the fields inherited from CommonResponse.
 */
package com.calnelor.phoenix.bill.proxy.model;

public class RestGetTerminalResponse extends CommonResponse {

    private RestGetTerminalResult result;

    public RestGetTerminalResult getResult() {
        return result;
    }

    public void setResult(RestGetTerminalResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Prints only result; inherited fields are left out because super.toString is not called.
        return "RestGetTerminalResponse{" +
                "result=" + result +
                '}';
    }
}
