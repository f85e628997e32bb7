package com.calnelor.phoenix.bill.models;

import lombok.Data;

/**
 * A company's bank as its invoice title shows it: bank name, account, address and phone.
 */
@Data
public class BankModel {

    private String bankName;
    private String bankAccount;
    private String bankAddres;
    private String bankTel;
}
