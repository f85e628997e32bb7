// Stand-in for the seller config service's client (not served): parsed rule config InvoiceMatchBillConfigDTO, written from its callers.
package com.calnelor.seller.config.client.parse.bean;

import java.util.List;
import java.math.BigDecimal;
import com.calnelor.seller.config.client.parse.BaseRuleBean;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class InvoiceMatchBillConfigDTO extends BaseRuleBean {

    private BigDecimal allowanceNum;
    private Boolean ignoreElectricInvoiceType;
    private List<String> invoiceMatchOptionalFieldList;
    private List<String> invoiceMatchStandardFieldList;
    private List<String> invoiceOrigin;
}
