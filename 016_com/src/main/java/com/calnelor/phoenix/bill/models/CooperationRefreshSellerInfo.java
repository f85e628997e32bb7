package com.calnelor.phoenix.bill.models;

import lombok.Data;

/**
 * A seller's new title, to refresh on the cooperating bills it has with the purchaser.
 */
@Data
public class CooperationRefreshSellerInfo {

    private String sellerName;
    private String sellerTaxNo;
    private String sellerAddress;
    private String sellerTel;
    private String sellerBankName;
    private String sellerBankAccount;
    private String purchaserTaxNo;
}
