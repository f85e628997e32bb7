/*
 * Seller name, tax number, address, telephone, bank name and account, with the seller group id and
 * sysOrgId.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class SellerVo {
    private String sellerAddress;
    private String sellerBankAccount;
    private String sellerBankName;
    private Long sellerGroupId;
    private String sellerName;
    private String sellerTaxNo;
    private String sellerTel;
    private Long sysOrgId;
}
