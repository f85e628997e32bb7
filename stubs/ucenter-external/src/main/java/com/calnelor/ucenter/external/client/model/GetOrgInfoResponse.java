// Stand-in for the maker's ucenter-external client (not served): org lookup response, written from its callers.
package com.calnelor.ucenter.external.client.model;

import lombok.Data;

@Data
public class GetOrgInfoResponse {

    private OrgModel result;
}
