/*
 * Points to a file of accounting vouchers, with the voucher type as an integer code.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * 记账凭证文件地址.
 */
@Data
public class AccountantInfoFileUploadRequest {

    private Integer accountantType;
    private String accountantFileAddress;
}
