// Stand-in for the maker's receipt-server client library (not served): the bill update main, written from its callers; they only name it, so it declares no member.
package com.calnelor.receipt.vo;

import lombok.Data;

@Data
public class BillUpdateMain {
    private String originPaperDrawDate;
    private String purchaserAddress;
    private String purchaserBankAccount;
    private String purchaserBankName;
    private String purchaserName;
    private String purchaserNo;
    private String purchaserTaxNo;
    private String purchaserTel;
    private String receiveUserEmail;
    private String receiveUserTel;
    private String redNotification;

}
