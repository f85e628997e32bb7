/*
 * Asks the service whether a bank account already exists within a group.
 */
package com.calnelor.phoenix.casm.model;

import lombok.Data;

/**
 * 判断银行账号是否重复的请求
 */
@Data
public class MsIsExistBankAccountRequest {

    private Long groupid;

    private Long operatorId;

    private String bankAccount;
}
