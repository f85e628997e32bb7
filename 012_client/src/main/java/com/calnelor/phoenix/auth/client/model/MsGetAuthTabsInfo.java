package com.calnelor.phoenix.auth.client.model;

import lombok.Data;

/**
 * 认证tab
 */
@Data
public class MsGetAuthTabsInfo {

    /**
     * 认证tab状态
     */
    private Integer authTabStatus;

    /**
     * 发票数
     */
    private Integer invoiceNum;
}
