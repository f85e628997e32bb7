// Stand-in for the seller invoice service's client (not served): model PreInvoiceCompanyNameVo, written from its callers.
package com.calnelor.seller.invoice.client.model;

import lombok.Data;

/**
 * A company title moved from oldCompanyName to newCompanyName, copied from the bill service's BillCompanyNameRequest.
 */
@Data
public class PreInvoiceCompanyNameVo {
    private int updateBill;
    private String newCompanyName;
    private String oldCompanyName;
    private String companyTaxNo;
    private String businessBillType;
}
