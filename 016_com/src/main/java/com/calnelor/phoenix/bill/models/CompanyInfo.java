package com.calnelor.phoenix.bill.models;

import lombok.Data;

/**
 * A company's invoicing title: name, tax number, phone, address, bank, and its merchant or company number.
 */
@Data
public class CompanyInfo {

    private String name;
    private String taxNo;
    private String tel;
    private String address;
    private String bankAccount;
    private String bankName;
    private String merchantNo;
    private String companyNo;

    public CompanyInfo name(String name) {
        this.name = name;
        return this;
    }

    public CompanyInfo taxNo(String taxNo) {
        this.taxNo = taxNo;
        return this;
    }

    public CompanyInfo merchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
        return this;
    }
}
