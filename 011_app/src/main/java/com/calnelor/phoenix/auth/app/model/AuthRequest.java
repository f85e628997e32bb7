package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 发送认证的请求.
 */
@Data
public class AuthRequest {

    /** 认证发票 */
    private List<AuthInvoiceModel> invoices;
}
