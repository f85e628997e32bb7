/*
 * Contact and bank details kept per identifier number, used in details, list entries and save
 * requests.
 */
package com.calnelor.phoenix.casm.model;

import lombok.Data;

/**
 * 客商的识别号(商户号)及其联系信息
 */
@Data
public class MsCasIdentifierNo {

    private String identifierNo;

    private String address;

    private String tel;

    private String bankName;

    private String bankAccount;
}
