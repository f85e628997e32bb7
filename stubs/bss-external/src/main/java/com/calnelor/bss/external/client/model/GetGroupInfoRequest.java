// Stand-in for the maker's bss-external client (not served): group lookup request, written from its callers.
package com.calnelor.bss.external.client.model;

import lombok.Data;

@Data
public class GetGroupInfoRequest {

    private String appid;

    private String rid;

    private DataTypeEnum dataType;

    private String dataValue;

    /**
     * What dataValue holds.
     */
    public enum DataTypeEnum {
        GROUPID,
        COMPANYID
    }
}
