// Stand-in for the maker's bss-external client (not served): coordination lookup request, written from its callers.
package com.calnelor.bss.external.client.model;

import lombok.Data;

@Data
public class GetCoordinationInfoRequest {

    private String appid;

    private String rid;

    private Long sellerGroupId;

    private Long sellerCompanyId;

    private Long purchaserGroupId;

    private Long purchaserCompanyId;

    private String coordinationType;

    private String businessType;
}
