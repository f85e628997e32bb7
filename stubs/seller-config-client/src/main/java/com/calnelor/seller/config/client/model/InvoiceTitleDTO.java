// Stand-in for the seller config service's client (not served): model InvoiceTitleDTO, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.Data;

@Data
public class InvoiceTitleDTO {

    private String sellerAddress;
    private String sellerBankAccount;
    private String sellerBankName;
    private String sellerTel;
    private String titleId;
    private String sellerName;
    private String sellerTaxNo;
}
