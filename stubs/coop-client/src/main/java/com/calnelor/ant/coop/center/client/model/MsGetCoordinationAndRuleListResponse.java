// Stand-in for the maker's coop-center client (not served): coordinations with their rules, written from its callers.
package com.calnelor.ant.coop.center.client.model;

import java.util.List;

import lombok.Data;

@Data
public class MsGetCoordinationAndRuleListResponse {

    private Integer code;

    private String message;

    private List<BsCoordinationAndRuleModel> result;
}
