/*
 * Holds one fully formatted header record from CAS: partner, company tax identity, invoice type,
 * contact and bank details.
 */
package com.calnelor.phoenix.casm.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * CAS中台查询全格式抬头信息
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CasHeaderFormattedFullInfo {

    private String partnerType;
    private String companyName;
    private String companyTaxNo;
    private String invoiceType;
    private String remark;
    private String partnerLabel;
    private String email;
    private String partnerNo;
    private String bankName;
    private String bankAccount;
    private String address;
    private String tel;
    /**
     * Boxed, so null is possible besides true and false.
     */
    private Boolean defaultFlag;

}
