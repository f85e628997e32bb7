/*
 * A plain carrier with Lombok accessors, equals and hashCode for a party returned by the CASM
 * lookup, whose person flag tells a company from an individual.
 */
package com.calnelor.phoenix.sourcebill.domain.adapter.model;

import lombok.Data;

/**
 * 客商（超级模型）中查到的公司
 */
@Data
public class CasmCompany {

    /**
     * 税号；个人时为身份证号
     */
    private String taxNo;

    private String companyName;

    private String companyNo;

    /**
     * 是否个人
     */
    private boolean person;

    private String invoiceType;

    private String address;

    private String tel;

    private String bankName;

    private String bankAccount;
}
