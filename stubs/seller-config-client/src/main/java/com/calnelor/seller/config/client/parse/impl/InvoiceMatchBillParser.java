// Stand-in for the seller config service's client (not served): parser of invoice-to-bill match rule config, written from its callers.
package com.calnelor.seller.config.client.parse.impl;

import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.parse.ConfigParser;
import com.calnelor.seller.config.client.parse.RuleItems;
import com.calnelor.seller.config.client.parse.bean.InvoiceMatchBillConfigDTO;
import java.util.List;
import org.springframework.stereotype.Component;

/**
 * Reads the items of a invoice-to-bill match rule config into a InvoiceMatchBillConfigDTO, each item setting the field of its name.
 */
@Component
public class InvoiceMatchBillParser implements ConfigParser {

    @Override
    public InvoiceMatchBillConfigDTO parse(List<MsConfigItemBean> items) {
        return RuleItems.bind(new InvoiceMatchBillConfigDTO(), items);
    }
}
