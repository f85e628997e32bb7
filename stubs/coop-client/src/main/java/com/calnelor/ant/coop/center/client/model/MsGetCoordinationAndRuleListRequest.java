// Stand-in for the maker's coop-center client (not served): query of the coordinations between two companies and their rules, written from its callers.
package com.calnelor.ant.coop.center.client.model;

import lombok.Data;

@Data
public class MsGetCoordinationAndRuleListRequest {

    private Long sellerTenantId;

    private Long sellerCompanyId;

    private String sellerTenantCode;

    private String sellerTaxNo;

    private Long purchaserTenantId;

    private Long purchaserCompanyId;

    private String purchaserTenantCode;

    private String purchaserTaxNo;

    private Boolean returnRule;

    private GetBsRuleTypeListRequest getBsRuleTypeListRequest;
}
