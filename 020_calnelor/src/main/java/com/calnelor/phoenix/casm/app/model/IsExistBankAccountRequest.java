package com.calnelor.phoenix.casm.app.model;

import lombok.Data;

/**
 * 银行账号是否已存在的请求.
 */
@Data
public class IsExistBankAccountRequest {

    /** 银行账号 */
    private String bankAccount;
}
