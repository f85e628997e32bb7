/*
 * Holds a two-part key, a Long id and a String accountantNo, as plain mutable fields whose setters
 * accept any value, including null, without checks.
 */
package com.calnelor.phoenix.bill.repository.model;

public class CustomSumitomocorpAccountantKey {
    private Long id;

    private String accountantNo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccountantNo() {
        return accountantNo;
    }

    public void setAccountantNo(String accountantNo) {
        this.accountantNo = accountantNo;
    }
}
