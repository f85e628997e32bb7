package com.calnelor.phoenix.casm.app.model;

import lombok.Data;

/**
 * 客商的识别号(商户号)及其联系信息.
 */
@Data
public class CasIdentifierNo {

    /** 识别号 */
    private String identifierNo;

    /** 地址 */
    private String address;

    /** 电话 */
    private String tel;

    /** 开户行 */
    private String bankName;

    /** 银行账号 */
    private String bankAccount;
}
