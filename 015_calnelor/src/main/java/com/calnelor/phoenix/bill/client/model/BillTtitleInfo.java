/*
 * Contact and bank details: address, bank account, bank name and telephone.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class BillTtitleInfo {
    private String address;
    private String bankAccount;
    private String bankName;
    private String tel;
}
