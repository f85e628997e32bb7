// Stand-in for the seller config service's client (not served): parsed rule config InvoiceInfoRuleDTO, written from its callers.
package com.calnelor.seller.config.client.parse.bean;

import com.calnelor.seller.config.client.parse.BaseRuleBean;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class InvoiceInfoRuleDTO extends BaseRuleBean {

    private String cashierName;
    private String checkerName;
    private String invoicerName;
    private String purchaserAddress;
    private String purchaserBankAccount;
    private String purchaserBankName;
    private String purchaserTel;
    private String sellerAddress;
    private String sellerBankAccount;
    private String sellerBankName;
    private String sellerTel;
}
