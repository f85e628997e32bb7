/*
 * Buyer title block nested under invoice_title in InvoiceSendOpenModel. Jackson writes its four
 * private fields under their @JsonProperty snake_case names, even though the class has no getters.
 */
package com.calnelor.phoenix.platform.common.alipay.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 发票抬头（购买方）信息
 */
public class InvoiceTitleOpenModel {

    /**
     * 购买方地址电话
     */
    @JsonProperty("payer_address_tel")
    private String payerAddressTel;

    /**
     * 购买方开户行及账号
     */
    @JsonProperty("payer_bank_name_account")
    private String payerBankNameAccount;

    /**
     * 购买方税号
     */
    @JsonProperty("payer_register_no")
    private String payerRegisterNo;

    /**
     * 抬头名称
     */
    @JsonProperty("title_name")
    private String titleName;

    /**
     * The combined address and phone is one free-text string; nothing here splits or formats it.
     */
    public void setPayerAddressTel(String payerAddressTel) {
        this.payerAddressTel = payerAddressTel;
    }

    public void setPayerBankNameAccount(String payerBankNameAccount) {
        this.payerBankNameAccount = payerBankNameAccount;
    }

    /**
     * The tax number is stored as given, with no length or character check.
     */
    public void setPayerRegisterNo(String payerRegisterNo) {
        this.payerRegisterNo = payerRegisterNo;
    }

    /**
     * Written as title_name; it is the only name field in the buyer block.
     */
    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
