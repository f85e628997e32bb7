/*
 * Carries filters and paging for an authorization query; Lombok's @Data generates its accessors,
 * equals, hashCode and toString.
 */
package com.calnelor.phoenix.casm.model;

import lombok.Data;

import java.util.List;

@Data
public class AuthQueryRequest {
    private List<Long> orgList;
    private List<String> partnerNos;
    private Long tenantId;
    private Integer pageNo;
    private Integer pageSize;
    private String taxNo;
    private String taxName;
    private String casNo;
}
