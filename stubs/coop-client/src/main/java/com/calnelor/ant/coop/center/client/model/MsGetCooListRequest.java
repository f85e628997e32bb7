// Stand-in for the maker's coop-center client (not served): query of the coordinations between two companies, written from its callers.
package com.calnelor.ant.coop.center.client.model;

import lombok.Data;

@Data
public class MsGetCooListRequest {

    private String sellerGroupId;

    private String sellerCompanyId;

    private String purchaserGroupId;

    private String purchaserCompanyId;

    private String coordinationType;

    private String businessType;
}
