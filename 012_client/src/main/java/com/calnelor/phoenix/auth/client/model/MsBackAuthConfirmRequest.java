package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 退税确认的请求
 */
@Data
public class MsBackAuthConfirmRequest {

    /**
     * 集团id
     */
    private Long purchaserGroupId;

    /**
     * 操作人id
     */
    private Long sysUserId;

    /**
     * 操作人
     */
    private String sysUserName;

    /**
     * 发票id
     */
    private List<Long> invoiceIds;

    /**
     * 税款所属期
     */
    private String taxPeriod;
}
