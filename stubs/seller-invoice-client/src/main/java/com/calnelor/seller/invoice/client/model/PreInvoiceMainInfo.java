// Stand-in for the seller invoice service's client (not served): model PreInvoiceMainInfo, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.math.BigDecimal;
import java.util.List;
import lombok.Data;

@Data
public class PreInvoiceMainInfo {

    private BigDecimal amountWithoutTax;
    private Long batchNo;
    private List<PreInvoiceDetail> preInvoiceDetails;
    private String purchaserAddress;
    private String purchaserBankAccount;
    private String purchaserBankName;
    private String purchaserName;
    private String purchaserTel;
    private String remark;
    private List<Long> salesBillIds;
    private String salesbillNo;
    private Integer status;
    private BigDecimal taxAmount;
    private Long id;
    private String sellerName;
    private BigDecimal amountWithTax;
}
