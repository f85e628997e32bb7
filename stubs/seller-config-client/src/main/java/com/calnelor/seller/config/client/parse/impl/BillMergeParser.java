// Stand-in for the seller config service's client (not served): parser of bill merge rule config, written from its callers.
package com.calnelor.seller.config.client.parse.impl;

import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.parse.ConfigParser;
import com.calnelor.seller.config.client.parse.RuleItems;
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;
import java.util.List;
import org.springframework.stereotype.Component;

/**
 * Reads the items of a bill merge rule config into a BillMergerRuleDTO, each item setting the field of its name.
 */
@Component
public class BillMergeParser implements ConfigParser {

    @Override
    public BillMergerRuleDTO parse(List<MsConfigItemBean> items) {
        return RuleItems.bind(new BillMergerRuleDTO(), items);
    }
}
