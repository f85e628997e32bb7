// Stand-in for the maker's coop-center client (not served): one coordination rule, a config code and its value, written from its callers.
package com.calnelor.ant.coop.center.client.model;

import lombok.Data;

@Data
public class BsCoordinationRuleModel {

    private String configCode;

    private String configValue;
}
