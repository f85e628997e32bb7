// Stand-in for the maker's coop-center client (not served): coordinations between two companies, written from its callers.
package com.calnelor.ant.coop.center.client.model;

import java.util.List;

import lombok.Data;

@Data
public class MsGetCooListResponse {

    private Integer code;

    private String message;

    private List<MsBssCompanyCoordinationRuleDTO> result;
}
