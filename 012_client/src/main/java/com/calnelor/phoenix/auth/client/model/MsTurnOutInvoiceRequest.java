package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 转出的请求
 */
@Data
public class MsTurnOutInvoiceRequest {

    /**
     * 发票id集合
     */
    private List<Long> invoiceIds;

    /**
     * 转出备注
     */
    private String turnOutRemark;

    /**
     * 组织id集合
     */
    private List<Long> orgIdList;

    /**
     * 操作人id
     */
    private Long sysUserId;

    /**
     * 操作人
     */
    private String sysUserName;
}
