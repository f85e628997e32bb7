/*
 * Extends VryInterfaceLogEntity with two text fields, a request message and a response message,
 * each read and written through a plain getter and setter that never validates its input.
 */
package com.calnelor.phoenix.verify.repository.model;

public class VryInterfaceLogWithBLOBs extends VryInterfaceLogEntity {
    private String requestMsg;

    private String responseMsg;

    public String getRequestMsg() {
        return requestMsg;
    }

    public void setRequestMsg(String requestMsg) {
        this.requestMsg = requestMsg;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }
}
