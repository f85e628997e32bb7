package com.calnelor.phoenix.casm.app.model;

import lombok.Data;

/**
 * 客商的开票信息.
 */
@Data
public class CasInvoiceInfo {

    /** 地址 */
    private String address;

    /** 电话 */
    private String tel;

    /** 开户行 */
    private String bankName;

    /** 银行账号 */
    private String bankAccount;

    /** 1 默认 */
    private Integer defaultFlag;
}
