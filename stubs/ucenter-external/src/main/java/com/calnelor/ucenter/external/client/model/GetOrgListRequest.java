// Stand-in for the maker's ucenter-external client (not served): org list request, written from its callers.
package com.calnelor.ucenter.external.client.model;

import lombok.Data;

@Data
public class GetOrgListRequest {

    private String appid;

    private String rid;

    private Long groupID;

    private Long userID;

    private Integer singleOrgType;

    private String companyNo;

    private Boolean queryBelongToCountFlag;

    private Integer page;

    private Integer row;
}
