// Stand-in for the seller invoice service's client (not served): model MsQueryInvoiceResponse, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

@Data
public class MsQueryInvoiceResponse {

    private BigDecimal amountWithTax;
    private String billType;
    private Long id;
    private String invoiceColor;
    private String invoiceKind;
    private String invoiceType;
    private Date paperDrawDate;
    private String purchaserTaxNo;
    private Integer redFlag;
    private String sellerTaxNo;
    private Integer status;
}
