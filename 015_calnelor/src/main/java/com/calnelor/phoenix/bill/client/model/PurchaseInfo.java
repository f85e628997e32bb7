/*
 * Purchaser name, tax number, address, telephone, bank name and account, all as text;
 * MakeoutInvoiceRequest carries the same fields.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class PurchaseInfo {
    private String purchaserAddress;
    private String purchaserBankAccount;
    private String purchaserBankName;
    private String purchaserName;
    private String purchaserTaxNo;
    private String purchaserTel;
}
