// Stand-in for the seller config service's client (not served): parser of system info config, written from its callers.
package com.calnelor.seller.config.client.parse.impl;

import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.parse.ConfigParser;
import com.calnelor.seller.config.client.parse.RuleItems;
import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;
import java.util.List;

/**
 * Reads the items of a system info config into a SysInfoRuleDTO, each item setting the field of its name.
 * Callers extend it with their own items, so it is no bean itself.
 */
public class SysInfoRuleParser implements ConfigParser {

    @Override
    public SysInfoRuleDTO parse(List<MsConfigItemBean> items) {
        return RuleItems.bind(new SysInfoRuleDTO(), items);
    }
}
