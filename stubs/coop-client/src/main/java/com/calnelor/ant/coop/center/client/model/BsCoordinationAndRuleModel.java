// Stand-in for the maker's coop-center client (not served): one coordination with its rule types, written from its callers.
package com.calnelor.ant.coop.center.client.model;

import java.util.List;

import lombok.Data;

@Data
public class BsCoordinationAndRuleModel {

    private Long sellerTenantId;

    private Long purchaserTenantId;

    private List<BsRuleTypeModel> bsRuleTypeModelList;
}
