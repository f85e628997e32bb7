// Stand-in for the seller config service's client (not served): parser of invoice info rule config, written from its callers.
package com.calnelor.seller.config.client.parse.impl;

import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.parse.ConfigParser;
import com.calnelor.seller.config.client.parse.RuleItems;
import com.calnelor.seller.config.client.parse.bean.InvoiceInfoRuleDTO;
import java.util.List;
import org.springframework.stereotype.Component;

/**
 * Reads the items of a invoice info rule config into a InvoiceInfoRuleDTO, each item setting the field of its name.
 */
@Component
public class InvoiceInfoRlueParser implements ConfigParser {

    @Override
    public InvoiceInfoRuleDTO parse(List<MsConfigItemBean> items) {
        return RuleItems.bind(new InvoiceInfoRuleDTO(), items);
    }
}
