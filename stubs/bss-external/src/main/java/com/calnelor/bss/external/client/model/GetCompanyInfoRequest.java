// Stand-in for the maker's bss-external client (not served): company lookup request, written from its callers.
package com.calnelor.bss.external.client.model;

import lombok.Data;

@Data
public class GetCompanyInfoRequest {

    private String appid;

    private String rid;

    private DataTypeEnum dataType;

    private String dataValue;

    /**
     * What dataValue holds.
     */
    public enum DataTypeEnum {
        COMPANYID,
        TAXNUM
    }
}
