/*
 * Wraps an outcome code, a message and an optional list of MsOrgsRequest items for returning
 * organisation results. Static factories build each form: ok sets the code to OK, failed sets it
 * to Fail, and from accepts any code. Only the variants that take a list set sysOrgs, which
 * otherwise stays null.
 */
package com.calnelor.phoenix.risk.client.model;

import java.util.List;

public class MsBlackOrgsResponse {
    /**
     * Success and failure codes, 1 and 0; code is a plain Integer, so from can store values
     * outside these two, or null.
     */
    public static final Integer OK = 1;
    public static final Integer Fail = 0;

    private Integer code;
    private String message;

    private List<MsOrgsRequest> sysOrgs;


    public static MsBlackOrgsResponse ok(String message) {
        MsBlackOrgsResponse response = new MsBlackOrgsResponse();
        response.setCode(OK);
        response.setMessage(message);
        return response;
    }

    public static <T> MsBlackOrgsResponse ok(String message, List<MsOrgsRequest> sysOrgs) {
        MsBlackOrgsResponse response = new MsBlackOrgsResponse();
        response.setCode(OK);
        response.setMessage(message);
        response.sysOrgs = sysOrgs;
        return response;
    }


    public static MsBlackOrgsResponse failed(String message) {
        MsBlackOrgsResponse response = new MsBlackOrgsResponse();
        response.setCode(Fail);
        response.setMessage(message);
        return response;
    }

    public static MsBlackOrgsResponse from(Integer code, String message) {
        MsBlackOrgsResponse response = new MsBlackOrgsResponse();
        response.setCode(code);
        response.setMessage(message);
        return response;
    }

    /**
     * Works like the two-argument from but also stores the list through the setter; passing null
     * leaves sysOrgs null.
     */
    public static MsBlackOrgsResponse from(Integer code, String message, List<MsOrgsRequest> result) {
        MsBlackOrgsResponse response = new MsBlackOrgsResponse();
        response.setCode(code);
        response.setMessage(message);
        response.setSysOrgs(result);
        return response;
    }


    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<MsOrgsRequest> getSysOrgs() {
        return sysOrgs;
    }

    public void setSysOrgs(List<MsOrgsRequest> sysOrgs) {
        this.sysOrgs = sysOrgs;
    }

    /**
     * Prints sysOrgs under the label result, using the list's own toString for its items.
     */
    @Override
    public String toString() {
        return "MsBlackOrgsResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", result=" + sysOrgs +
                '}';
    }
}
