// Stand-in for the maker's bss-external client (not served): company search request, written from its callers.
package com.calnelor.bss.external.client.model;

import lombok.Data;

@Data
public class SearchCompanyListRequest {

    private String appid;

    private String rid;

    private Long groupId;

    private DataTypeEnum dataType;

    private String dataValue;

    private Integer page;

    private Integer row;

    public SearchCompanyListRequest appid(String appid) {
        this.appid = appid;
        return this;
    }

    public SearchCompanyListRequest dataType(DataTypeEnum dataType) {
        this.dataType = dataType;
        return this;
    }

    public SearchCompanyListRequest dataValue(String dataValue) {
        this.dataValue = dataValue;
        return this;
    }

    /**
     * What dataValue is matched against.
     */
    public enum DataTypeEnum {
        COMPANYNAME
    }
}
