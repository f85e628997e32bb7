// Stand-in for the maker's coop-center client (not served): one coordination between two companies, written from its callers.
package com.calnelor.ant.coop.center.client.model;

import lombok.Data;

@Data
public class MsBssCompanyCoordinationRuleDTO {

    private Long sellerTenantId;

    private Long purchaserTenantId;
}
