package com.calnelor.phoenix.auth.app.model;

/**
 * 公司的认证额度配置: 限额、已勾选、剩余和超限金额及超限的发票, 即 SendAuthUltralimitInvoiceObj.
 */
public class QuotaConfigInfo extends SendAuthUltralimitInvoiceObj {
}
