// Stand-in for the maker's coop-center client (not served): a rule config type with its rules, written from its callers.
package com.calnelor.ant.coop.center.client.model;

import java.util.List;

import lombok.Data;

@Data
public class BsRuleConfigTypeModel {

    private String ruleConfigCode;

    private List<BsCoordinationRuleModel> bsCoordinationRuleModelList;
}
