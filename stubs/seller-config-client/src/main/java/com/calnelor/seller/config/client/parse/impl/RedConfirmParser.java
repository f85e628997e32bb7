// Stand-in for the seller config service's client (not served): parser of red confirmation match rule config, written from its callers.
package com.calnelor.seller.config.client.parse.impl;

import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.parse.ConfigParser;
import com.calnelor.seller.config.client.parse.RuleItems;
import com.calnelor.seller.config.client.parse.bean.RedConfirmMatchRuleDTO;
import java.util.List;
import org.springframework.stereotype.Component;

/**
 * Reads the items of a red confirmation match rule config into a RedConfirmMatchRuleDTO, each item setting the field of its name.
 */
@Component
public class RedConfirmParser implements ConfigParser {

    @Override
    public RedConfirmMatchRuleDTO parse(List<MsConfigItemBean> items) {
        return RuleItems.bind(new RedConfirmMatchRuleDTO(), items);
    }
}
