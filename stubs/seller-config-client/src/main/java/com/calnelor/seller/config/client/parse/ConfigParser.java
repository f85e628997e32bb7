// Stand-in for the seller config service's client (not served): parser of rule configs, written from its callers.
package com.calnelor.seller.config.client.parse;

import com.calnelor.seller.config.client.model.MsConfigItemBean;
import java.util.List;

/**
 * Turns the items of a rule config (name and values) into the rule's bean.
 */
public interface ConfigParser {

    BaseRuleBean parse(List<MsConfigItemBean> items);
}
