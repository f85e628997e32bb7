package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class UpdateInvoiceTitleRequest {
    private Long salesbillId;
    private String sellerAddress;
    private String sellerBankAccount;
    private String sellerBankName;
    private String sellerTel;
}
