// Stand-in for the maker's ucenter-external client (not served): org list response, written from its callers.
package com.calnelor.ucenter.external.client.model;

import java.util.List;

import lombok.Data;

@Data
public class GetOrgListResponse {

    private Integer code;

    private Long total;

    private List<OrgModel> result;
}
