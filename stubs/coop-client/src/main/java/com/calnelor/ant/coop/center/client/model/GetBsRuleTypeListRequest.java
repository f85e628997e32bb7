// Stand-in for the maker's coop-center client (not served): rule type filter of a coordination query, written from its callers.
package com.calnelor.ant.coop.center.client.model;

import lombok.Data;

@Data
public class GetBsRuleTypeListRequest {

    private String businessUploadPartType;

    private String businessType;
}
