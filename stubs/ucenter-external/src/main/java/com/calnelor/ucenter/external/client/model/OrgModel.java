// Stand-in for the maker's ucenter-external client (not served): org (organisation structure node), written from its callers.
package com.calnelor.ucenter.external.client.model;

import lombok.Data;

@Data
public class OrgModel {

    private Long orgStructId;

    private String orgName;

    /**
     * 0 for a plain org node; other values mark a company node.
     */
    private Integer orgType;

    private Long companyId;

    private String companyNo;
}
