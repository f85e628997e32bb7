package com.calnelor.phoenix.casm.model;

import lombok.Data;

/**
 * 客商的开票信息; defaultFlag 1 marks the default one
 */
@Data
public class MsCasInvoiceInfo {

    private String address;

    private String tel;

    private String bankName;

    private String bankAccount;

    private Integer defaultFlag;
}
