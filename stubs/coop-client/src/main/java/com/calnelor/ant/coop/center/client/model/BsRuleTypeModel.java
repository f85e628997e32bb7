// Stand-in for the maker's coop-center client (not served): a rule type of a coordination, written from its callers.
package com.calnelor.ant.coop.center.client.model;

import java.util.List;

import lombok.Data;

@Data
public class BsRuleTypeModel {

    private String businessUploadPartType;

    private String businessType;

    private List<BsRuleConfigTypeModel> bsRuleConfigTypeModelList;
}
