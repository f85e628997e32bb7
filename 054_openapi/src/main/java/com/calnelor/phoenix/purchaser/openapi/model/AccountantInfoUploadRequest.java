/*
 * Carries a list of accounting vouchers that all share one voucher type code.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import java.util.List;

import lombok.Data;

/**
 * 集成推送的记账凭证.
 */
@Data
public class AccountantInfoUploadRequest {

    private Integer accountantType;
    private List<AccountantInfo> accountantInfo;
}
