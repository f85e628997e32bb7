// Stand-in for the maker's bss-external client (not served): request for the companies holding a function package, written from its callers.
package com.calnelor.bss.external.client.model;

import lombok.Data;

@Data
public class GetFuncCompanyListRequest {

    private String appid;

    private String rid;

    private Long groupId;

    private DataTypeEnum dataType;

    /**
     * The function package asked for.
     */
    public enum DataTypeEnum {
        SPEED,
        INSPECTION
    }
}
