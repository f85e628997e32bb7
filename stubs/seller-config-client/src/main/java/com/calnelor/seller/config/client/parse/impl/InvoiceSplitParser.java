// Stand-in for the seller config service's client (not served): parser of invoice split rule config, written from its callers.
package com.calnelor.seller.config.client.parse.impl;

import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.parse.ConfigParser;
import com.calnelor.seller.config.client.parse.RuleItems;
import com.calnelor.seller.config.client.parse.bean.InvoiceSplitrRuleDTO;
import java.util.List;
import org.springframework.stereotype.Component;

/**
 * Reads the items of a invoice split rule config into a InvoiceSplitrRuleDTO, each item setting the field of its name.
 */
@Component
public class InvoiceSplitParser implements ConfigParser {

    @Override
    public InvoiceSplitrRuleDTO parse(List<MsConfigItemBean> items) {
        return RuleItems.bind(new InvoiceSplitrRuleDTO(), items);
    }
}
