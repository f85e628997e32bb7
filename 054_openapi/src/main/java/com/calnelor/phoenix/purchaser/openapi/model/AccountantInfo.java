/*
 * One accounting voucher: its number, year, company code and text.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * 一条记账凭证.
 */
@Data
public class AccountantInfo {

    private String accountantNo;
    private String accountantYear;
    private String companyCode;
    private String reText;
}
