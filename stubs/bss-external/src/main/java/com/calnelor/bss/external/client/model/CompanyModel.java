// Stand-in for the maker's bss-external client (not served): company, written from its callers.
package com.calnelor.bss.external.client.model;

import lombok.Data;

@Data
public class CompanyModel {

    private Long companyId;

    private String companyCode;

    private String companyName;

    private String taxNum;

    private Long groupId;

    private String companyPhone;

    private String locationAddr;

    private String bankName;

    private String bankNo;

    private Integer inspectionServiceFlag;

    private Integer speedInspectionChannelFlag;

    private String cquota;

    private String squota;

    private String ceQuota;

    private String juQuota;
}
