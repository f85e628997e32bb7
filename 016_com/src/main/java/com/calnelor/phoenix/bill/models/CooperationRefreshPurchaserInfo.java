package com.calnelor.phoenix.bill.models;

import lombok.Data;

/**
 * A purchaser's new title, to refresh on the cooperating bills it has with the seller.
 */
@Data
public class CooperationRefreshPurchaserInfo {

    private String purchaserName;
    private String purchaserTaxNo;
    private String purchaserAddress;
    private String purchaserTel;
    private String purchaserBankName;
    private String purchaserBankAccount;
    private String sellerTaxNo;
}
