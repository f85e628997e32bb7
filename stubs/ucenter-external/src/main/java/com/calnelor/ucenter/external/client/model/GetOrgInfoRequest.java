// Stand-in for the maker's ucenter-external client (not served): org lookup request, written from its callers.
package com.calnelor.ucenter.external.client.model;

import lombok.Data;

@Data
public class GetOrgInfoRequest {

    private String appid;

    private String rid;

    private Long groupID;

    private DataTypeEnum dataType;

    private String dataValue;

    /**
     * What dataValue holds.
     */
    public enum DataTypeEnum {
        ORGCODE,
        COMPANYID
    }
}
