// Stand-in for the maker's bss-external client (not served): group search request, written from its callers.
package com.calnelor.bss.external.client.model;

import lombok.Data;

@Data
public class SearchGroupListRequest {

    private String appid;

    private String rid;

    private String dataValue;

    public SearchGroupListRequest appid(String appid) {
        this.appid = appid;
        return this;
    }

    public SearchGroupListRequest dataValue(String dataValue) {
        this.dataValue = dataValue;
        return this;
    }
}
