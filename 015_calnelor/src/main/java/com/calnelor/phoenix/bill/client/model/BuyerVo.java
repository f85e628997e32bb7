package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class BuyerVo {
    private String buyerAddress;
    private String buyerBankAccount;
    private String buyerBankName;
    private String buyerName;
    private String buyerTaxNo;
    private String buyerTel;
    private Integer purchaserType;
    private String receiveUserEmail;
    private String receiveUserTel;
}
