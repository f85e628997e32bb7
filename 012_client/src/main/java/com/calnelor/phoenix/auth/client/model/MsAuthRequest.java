package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 发送认证的请求
 */
@Data
public class MsAuthRequest {

    /**
     * 操作人id
     */
    private Long sysUserId;

    /**
     * 操作人
     */
    private String sysUserName;

    /**
     * 组织id集合
     */
    private List<Long> orgIds;

    /**
     * 认证发票
     */
    private List<MsAuthInvoiceModel> invoices;
}
