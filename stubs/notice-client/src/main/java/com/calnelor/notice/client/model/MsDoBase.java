// Stand-in for the maker's notice-client (not served): common header of a write request, written from its callers.
package com.calnelor.notice.client.model;

import lombok.Data;

@Data
public class MsDoBase {

    private String appid;

    private String rid;

    private DoTypeEnum doType;

    private String operater;

    private String operaterid;

    /**
     * I adds, D deletes.
     */
    public enum DoTypeEnum {
        I,
        D
    }
}
